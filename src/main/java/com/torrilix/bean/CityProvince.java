/*
 * Parses nested JSON text into a list of provinces, each with a name in state and a list of
 * CityDetail entries holding a name and coordinates. parseList walks array then dict at two levels
 * and reads the fixed keys string, array, dict and real. Keys that are missing or JSON null are
 * skipped rather than failing. A key whose value has the wrong shape, such as an array where an
 * object is expected, throws JSONException.
 */
package com.torrilix.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区
 */
public class CityProvince {

    private String state;//省
    private List<CityDetail> details;

    public List<CityDetail> getDetails() {
        return details;
    }

    public void setDetails(List<CityDetail> details) {
        this.details = details;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns an empty list when the top-level array or its dict is missing or null. Text that is
     * not valid JSON throws JSONException from the constructor.
     */
    public static List<CityProvince> parseList(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        List<CityProvince> list = new ArrayList<>();
        if (object.isNull("array")) return list;
        JSONObject jsonObject = object.getJSONObject("array");
        if (jsonObject.isNull("dict")) return list;
        JSONArray array = jsonObject.getJSONArray("dict");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object2 = array.getJSONObject(i);
            CityProvince cityProvince = new CityProvince();
            if (!object2.isNull("string")) {
                String str = object2.getString("string");
                cityProvince.setState(str);
            }
            // details stays null, not empty, for a province without array or dict, so callers must
            // check getDetails for null.
            if (!object2.isNull("array")) {
                JSONObject object3 = object2.getJSONObject("array");
                if (!object3.isNull("dict")) {
                    JSONArray array2 = object3.getJSONArray("dict");
                    List<CityDetail> details = new ArrayList<CityDetail>();
                    for (int j = 0; j < array2.length(); j++) {
                        CityDetail cityDetail = new CityDetail();
                        JSONObject object4 = array2.getJSONObject(j);
                        if (!object4.isNull("string")) {
                            String str = object4.getString("string");
                            cityDetail.setCity_name(str);
                        }
                        // The real array is read by position: index 0 goes to city_lat and index 1
                        // to city_lon. Further entries are ignored, and with a single entry
                        // city_lon is never set. For [39.9, 116.4], lat becomes 39.9 and lon
                        // 116.4.
                        if (!object4.isNull("real")) {
                            JSONArray array3 = object4.getJSONArray("real");
                            for (int k = 0; k < array3.length(); k++) {
                                Double lat_lon = array3.getDouble(k);
                                if (k == 0) {
                                    cityDetail.setCity_lat(lat_lon);
                                } else if (k == 1) {
                                    cityDetail.setCity_lon(lat_lon);
                                }
                            }
                        }
                        details.add(cityDetail);
                    }
                    cityProvince.setDetails(details);
                }
            }
            list.add(cityProvince);

        }
        return list;

    }
}
