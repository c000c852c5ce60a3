/*
 * Adds, edits or deletes one education entry (college, major, degree, begin month and end month)
 * on the resume service. The changeOradd extra picks the mode: add leaves the form empty and hides
 * delete, while any other value prefills the fields from extras and keeps edu_id for update and
 * delete. The degree comes from a grid dialog and the two months from a year/month wheel dialog,
 * with tag telling the shared wheel dialog which field to fill. compareData validates the form and
 * posts to add_education or up_education, and delete posts straight to del_education. Both route
 * the reply through postDataToServer.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.wheelView.NumericWheelAdapter;
import com.torrilix.wheelView.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStudyExperActivity extends Activity {

    private RelativeLayout time_beginRL,time_endRL,educationRL,seave;
    private EditText company_nameET,positionET,work_contentET;
    private WheelView year, month;
    private Dialog dialogTime,dialogEducation;
    /**
     * Tells the wheel dialog which time field to write: 1 means begin, and any other value (set to
     * 2) means end. Each time row sets it just before calling getDataPick.
     */
    private int tag = 0;
    private GridView gvEducation;
    /**
     * Labels shown in the degree grid; a grid position indexes straight into this array.
     */
    private String[] educationSta = new String[]{"大专","本科","硕士","博士","博士后","其他"};
    private String[] educationStaID = new String[]{"764","765","766","767","777","1413"};
    /**
     * Holds one map per label under the key education, which SimpleAdapter binds to the sta text
     * view.
     */
    private List<Map<String,String>> listEducation;
    private SimpleAdapter educationAdapter;
    private TextView time_beginTV,time_endTV,degreeTV;
    private SharedPreferences sp;
    /**
     * flag holds the changeOradd extra for the life of the screen. edu_id is set only in edit mode
     * and is null in add mode.
     */
    private String user_id,companyName,position,workTimeBegin,workTimeEnd,url,flag,edu_id;
    private String degree;
    private ImageView delmsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mystudyexper);

        initView();
        findViewById(R.id.myback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        user_id = sp.getString("userId","");

        time_beginRL = (RelativeLayout) findViewById(R.id.time_begin);
        time_endRL = (RelativeLayout) findViewById(R.id.time_end);
        educationRL = (RelativeLayout) findViewById(R.id.education);
        seave = (RelativeLayout) findViewById(R.id.seave);


        time_beginTV = (TextView) findViewById(R.id.time_beginTV);
        time_endTV = (TextView) findViewById(R.id.time_endTV);
        degreeTV = (TextView) findViewById(R.id.degreeTV);

        delmsg = (ImageView) findViewById(R.id.delmsg);

        company_nameET = (EditText) findViewById(R.id.company_nameET);
        positionET = (EditText) findViewById(R.id.positionET);
        work_contentET = (EditText) findViewById(R.id.work_contentET);

        Bundle extras = getIntent().getExtras();
        flag = extras.getString("changeOradd");
        // Only the exact value add selects add mode; every other value is handled as an edit of
        // the entry named by edu_id.
        if (!flag.equals("add")) {
            delmsg.setVisibility(View.VISIBLE);
            edu_id = extras.getString("edu_id");
            company_nameET.setText(extras.getString("collegeName"));
            positionET.setText(extras.getString("major"));
            degreeTV.setText(extras.getString("degree"));
            time_beginTV.setText(extras.getString("dateBegin"));
            time_endTV.setText(extras.getString("dateEnd"));
        }else {
            delmsg.setVisibility(View.INVISIBLE);
        }

        // This listener is attached before dialogEducation is created further down. That works
        // because a click can only arrive after initView has returned.
        educationRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEducation.show();
            }
        });
        time_beginRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 1;
                getDataPick();
            }
        });
        time_endRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 2;
                getDataPick();
            }
        });
        seave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareData();
            }
        });
        // Delete sends at once with no confirmation, and its reply goes through the same result
        // codes as a save.
        delmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_id",user_id);
                params.addBodyParameter("edu_id",edu_id);
                postDataToServer("http://www.resume-service.example/itf_resume/del_education",params);
            }
        });
        dialogEducation = new Dialog(this,R.style.MyDialog);
        dialogEducation.setContentView(R.layout.mycard_dialog_status);
        gvEducation = (GridView) dialogEducation.findViewById(R.id.statusgv);
        listEducation = new ArrayList<>();
        for (int i = 0; i<educationSta.length;i++) {
            Map<String,String> map = new HashMap<>();
            map.put("education",educationSta[i]);
            listEducation.add(map);
        }
        educationAdapter = new SimpleAdapter(this,listEducation,R.layout.mycard_dialog_status_item,new String[]{"education"},new int[]{R.id.sta});
        gvEducation.setAdapter(educationAdapter);
        gvEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked position, so the chosen label text is what later gets sent
                // as degree.
                degreeTV.setText(educationSta[arg2]);
                dialogEducation.dismiss();
            }
        });
    }
    /**
     * Builds a new time dialog on every call, with both wheels starting at the current year and
     * month, and writes the chosen value into the field selected by tag.
     */
    private void getDataPick() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get a value from 1 to 12.
        int curMonth = c.get(Calendar.MONTH) + 1;
        c.get(Calendar.DAY_OF_MONTH);

        dialogTime = new Dialog(this, R.style.MyDialog);
        dialogTime.setContentView(R.layout.dialog_time_select);
        year = (WheelView) dialogTime.findViewById(R.id.year);
        // Years run from 1950 to the current year. A wheel index is the year minus 1950, so index
        // 40 means 1990.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        // The year wheel wraps around at both ends; the month wheel does not.
        year.setCyclic(true);

        month = (WheelView) dialogTime.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(false);


        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        dialogTime.show();
        TextView bt = (TextView) dialogTime.findViewById(R.id.set);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns indexes back into values: year index 40 and month index 8 give 1990-9. The
                // month is not zero-padded, which the yyyy-MM parse in compareData still accepts.
                String str = new StringBuilder().append(year.getCurrentItem() + 1950).append("-")
                        .append(month.getCurrentItem() + 1).toString();
                if (tag == 1){
                    time_beginTV.setText(str);
                } else {
                    time_endTV.setText(str);
                }
                dialogTime.dismiss();
            }
        });
        TextView cancel = (TextView) dialogTime.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTime.dismiss();
            }
        });
    }
    private void compareData() {
        companyName = company_nameET.getText().toString().trim();
        position = positionET.getText().toString().trim();
        degree = degreeTV.getText().toString().trim();
        workTimeBegin = time_beginTV.getText().toString();
        workTimeEnd = time_endTV.getText().toString().trim();
        // College, major and both months must be non-empty. The degree is sent as whatever the
        // label shows.
        if (companyName.isEmpty() || position.isEmpty() || workTimeBegin.isEmpty() || workTimeEnd.isEmpty()) {
            Toast.makeText(getApplicationContext(), "亲！请完善信息", Toast.LENGTH_LONG).show();
            return;
        }
        // Both values parse to the first day of their month, so equal months pass. Only a begin
        // month strictly after the end month is rejected, for example 1990-9 to 1990-6.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            Date str_begin = sdf.parse(workTimeBegin);
            Date str_end = sdf.parse(workTimeEnd);

            if (str_begin.getTime()>str_end.getTime()){
                Toast.makeText(getApplicationContext(), "结束时间不能比开始时间早！", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        // 提交到服务器
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("collegeName", companyName);
        params.addBodyParameter("major", position);
        params.addBodyParameter("degree", degree);
        params.addBodyParameter("dateBegin", workTimeBegin);
        params.addBodyParameter("dateEnd", workTimeEnd);
        // Add mode posts to add_education. Edit mode also sends edu_id and posts to up_education.
        if (flag.equals("add")){
            url = "http://www.resume-service.example/itf_resume/add_education";
        }
        else {
            params.addBodyParameter("edu_id", edu_id);
            url = "http://www.resume-service.example/itf_resume/up_education";
        }
        postDataToServer(url,params);
    }

    /**
     * Shared by save and delete; the reply's result string decides what happens next.
     */
    private void postDataToServer(String url,RequestParams params) {
        HttpUtil.getdataPost(url, params, new DonwloadBack() {
            @Override
            public void getDataString(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    // Results 0 and 2 only show a toast and keep the form open. Result 1 finishes
                    // the resume detail screen through its static field, starts a fresh one and
                    // closes this screen. Any other value, or a reply that is not JSON, is ignored
                    // apart from a logged trace.
                    if (result.equals("0")) {
                        Toast.makeText(getApplicationContext(), "您未修改信息！", Toast.LENGTH_LONG).show();
                    }
                    if (result.equals("1")) {
                        MyResumeDetailActivity.myResumeActivity.finish();
                        Intent i = new Intent(getApplicationContext(),MyResumeDetailActivity.class);
                        startActivity(i);
                        finish();
                    }
                    if (result.equals("2")) {
                        Toast.makeText(getApplicationContext(), "还未编辑简历！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
