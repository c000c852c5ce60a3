/*
 * Shows the signed-in user's videos in a grid and lets the user play approved ones or select
 * several and delete them. The video list comes from a POST carrying the user id read from the
 * "config" preferences. Its callback builds a fresh list and adapter and puts them on the grid.
 * Local broadcasts with action "sendBroadcastToFrg.manage" switch modes: "manage" and "cancel"
 * change the adapter's checkbox state, and "delloadvideo" posts the checked ids for deletion.
 * After a successful delete, the list is cleared and fetched again.
 */
package com.torrilix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.activity.VideoPlayer;
import com.torrilix.adapter.VideoAdapter;
import com.torrilix.bean.Video;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {
    private GridView gv;
    private View view;
    private List<Video> vList;
    private VideoAdapter adapter;
    private Video video;
    private String uid = "";
    private SharedPreferences sp;
    private String flage;
    /**
     * Reads the mode from the "data" extra. Does nothing until the first fetch has set vList.
     */
    BroadcastReceiver broadcastReceiverManager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vList != null) {
                flage = intent.getExtras().getString("data");
                // Both modes pass the mode string to the adapter before toggling checkbox
                // visibility, then redraw the grid.
                if (flage.equals("manage") || flage.equals("cancel")) {
                    System.out.println("--------\u89c6\u9891\u5217\u8868\u7684\u7ed3\u679c----" + vList);
                    System.out.println("--------shif----" + vList.isEmpty());
                    adapter.setData(flage);
                    adapter.setShowOrHideCheck();
                    adapter.notifyDataSetChanged();
                }
                if (flage.equals("delloadvideo")) {
                    // The map is keyed by grid position, so each checked position indexes straight
                    // into vList.
                    HashMap<Integer, Boolean> isSelectedChoose = adapter.getIsSelectedChoose();
                    // The adapter is put back into "cancel" mode before the request is made.
                    adapter.setData("cancel");
                    StringBuffer buf = new StringBuffer();
                    // Walks positions 0 to size-1 and collects the checked ids. For example, if
                    // positions 0 and 2 are checked with ids "7" and "9", the buffer becomes
                    // "7,9,".
                    for (int i = 0; i < isSelectedChoose.size(); i++) {
                        if (isSelectedChoose.get(i)) {
                            buf.append(vList.get(i).getId() + ",");
                        }
                    }
                    String str = buf.toString();
                    // An empty buffer means nothing is checked, so this shows a toast and returns
                    // without sending a request.
                    if (str.length() == 0) {
                        Toast.makeText(getActivity(), "请选择要删除的作品！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String delPicUrl = "http://www.app.example/itf_resume/Pic_some_delete";
                    // Drops the trailing comma, so "7,9," is sent as "7,9".
                    delloadVidData(delPicUrl, str.subSequence(0, str.length() - 1).toString());
                    adapter.setShowOrHideCheck();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * initView must run before getServerData, because it loads uid and the grid that the fetch
     * callback relies on.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.picture_frg, null);
        initView();
        getServerData();
        IntentFilter filter = new IntentFilter("sendBroadcastToFrg.manage");
        // The receiver stays registered until onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiverManager, filter);
        return view;
    }

    /**
     * Sends the comma-separated ids as "id_arr". The reply must be a JSON object with a "result"
     * field, and a parse failure is only logged.
     */
    private void delloadVidData(String delPicUrl, String picId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id_arr", picId);
        HttpUtil.getdataPost(delPicUrl, params, new DonwloadBack() {
            @Override
            public void getDataString(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String string = jsonObject.getString("result");
                    // A result of "1" means the delete worked. The grid is emptied at once and
                    // then refilled when the new fetch returns; that fetch replaces both vList and
                    // the adapter.
                    if (string.equals("1")) {
                        vList.clear();
                        adapter.notifyDataSetChanged();
                        getServerData();
                        // This "manage" call affects the adapter that exists now, not the one the
                        // new fetch will create.
                        adapter.setData("manage");
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "删除失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        gv = (GridView) view.findViewById(R.id.progv);
        // uid is an empty string when no "userId" has been stored.
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        uid = sp.getString("userId", "");
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i,
                                    long id) {
                // Only status "1" can be played, and the player is sent just the video link under
                // the key "vedio". Any other status shows a toast instead.
                if (vList.get(i).getStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vedio", vList.get(i).getVedio_link());
                    Intent intent2 = new Intent(getActivity(), VideoPlayer.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    Toast.makeText(getActivity(), "视频审核中无法观看！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getServerData() {
        final String url = "http://www.app.example/itf_resume/getProduct_Video";
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", uid);
        HttpUtil.getdataPost(url, params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                // A new list is created for every response, so the receiver and click listener
                // then work on the newest data.
                vList = new ArrayList<Video>();
                try {
                    // The response must be a JSON array. If an element lacks any of the seven
                    // keys, getString throws. The exception is only logged, and no adapter is
                    // built for that response.
                    JSONArray arr = new JSONArray(json);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject JsonObject = arr.getJSONObject(i);
                        String vedio_link = JsonObject.getString("vedio_link");
                        String id = JsonObject.getString("id");
                        String vedio_img = JsonObject.getString("vedio_img");
                        String picintro = JsonObject.getString("picintro");
                        String type = JsonObject.getString("type");
                        String vedio_long = JsonObject.getString("vedio_long");
                        String status = JsonObject.getString("status");
                        video = new Video(id, picintro, type, vedio_link,
                                vedio_img, vedio_long, status);
                        vList.add(video);
                    }
                    // A new adapter is built on every fetch, so earlier selection state is lost.
                    adapter = new VideoAdapter(vList, getActivity());
                    gv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreateView, so no broadcasts reach it after
        // destruction.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiverManager);
    }
}
