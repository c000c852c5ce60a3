/*
 * Lets the user edit a self-introduction, prefilled from the launching intent, and posts it with
 * the stored user id to a server. On save, blank text shows a toast instead of sending; otherwise
 * HttpUtil.getdataPost hands the response string to a callback. A result of "1" finishes the
 * MyResumeDetailActivity instance held in its static field, starts a new one and closes this
 * screen, while "2" shows a toast.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfMsgActivity extends Activity {
    private SharedPreferences sp;
    private EditText myself_contentET;
    private String user_id,extra_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myselfmsg);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Falls back to an empty string when no id is stored, and that value is still sent as
        // user_id.
        user_id = sp.getString("userId", "");

        myself_contentET = (EditText) findViewById(R.id.myself_contentET);
        Bundle extras = getIntent().getExtras();
        // The caller's text under "extra_message" becomes the field's starting content.
        String extraMessage = extras.getString("extra_message");
        myself_contentET.setText(extraMessage);
        findViewById(R.id.myback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.seave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; the value is kept in a
                // field because postDataToServer reads it from there.
                extra_message = myself_contentET.getText().toString().trim();
                if (extra_message.isEmpty()){
                    Toast.makeText(getApplicationContext(),"输入内容不能为空！",Toast.LENGTH_LONG).show();
                } else {
                    postDataToServer();
                }
            }

            // Sends a form body of user_id and self_intro; the reply arrives later through the
            // DonwloadBack callback.
            private void postDataToServer() {
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_id",user_id);
                params.addBodyParameter("self_intro",extra_message);
                HttpUtil.getdataPost("http://www.resume-service.example/itf_resume/up_self_intro", params, new DonwloadBack() {
                    @Override
                    public void getDataString(String s) {
                        try {
                            // A reply without a "result" key or one that isn't JSON throws
                            // JSONException, which is only logged below.
                            String result = new JSONObject(s).getString("result");
                            if (result.equals("1")) {
                                // The old detail screen is closed first so the back stack does not
                                // keep it under the newly started one.
                                MyResumeDetailActivity.myResumeActivity.finish();
                                Intent i = new Intent(getApplicationContext(),MyResumeDetailActivity.class);
                                startActivity(i);
                                finish();
                            }
                            // Any result other than "1" or "2" gives the user no feedback.
                            if (result.equals("2")) {
                                Toast.makeText(getApplicationContext(), "还未编辑简历！", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
