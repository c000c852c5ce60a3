/*
 * Second step of changing the phone number. The user types a new 11-character number, requests a
 * code for it, and submits the code to bind that number to the user id. strphone is captured when
 * the code is requested and reused for the bind, so the bound number is the one the code went to
 * even if the field changes later. On success the number is saved as "tel_num", both steps close,
 * and a "broadcast.setphone" broadcast makes SettingActivity read it again.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 修改手机号码
 * 
 */
public class SettingPhoneWordTwoActivity extends Activity {
    private EditText editText1;
    private EditText phonenum;
    private TextView send;
    private TextView submit;
    private SharedPreferences sp;
    private String userId;
    /**
     * Set on every send tap, even when the length check then fails; it is null until the first
     * tap.
     */
    private String strphone;
    /**
     * Holds the last code the server returned; submit does nothing while it is still empty.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有标题
        setContentView(R.layout.activity_setting_pass_word_two);

        editText1 = (EditText) findViewById(R.id.editText1);
        phonenum = (EditText) findViewById(R.id.phonenum);
        send = (TextView) findViewById(R.id.send);
        submit = (TextView) findViewById(R.id.submit);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        userId = sp.getString("userId", "");
        // 请求验证码事件
        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                send.setTextColor(getResources().getColor(
                        R.color.pic_title_color));
                send.setBackgroundColor(getResources().getColor(
                        R.color.find_join_color));
                // The countdown starts before the length check. An entry of, for example, ten
                // characters still locks the button for 60 seconds but sends no request.
                time = new TimeCount(60000, 1000);
                time.start();
                strphone = phonenum.getText().toString().trim();
                if (strphone.length() == 11) {
                    getVerificationCode(strphone);
                }

            }
        });
        // 提交验证码到服务器
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Until a code has arrived, a tap has no effect and shows no toast; after that, a
                // mismatch shows the incorrect-code toast.
                if (!code.equals("")) {
                    if (code.equals(editText1.getText().toString().trim())) {
                        postDataToSer();
                    } else {
                        Toast.makeText(SettingPhoneWordTwoActivity.this,
                                "输入验证码不正确", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 提交服务器
     */
    private void postDataToSer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", userId);
        // Uses the number captured at the last send tap, not the field's current text.
        params.addBodyParameter("tel_num", strphone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("type", "2");
        String url = "http://www.service.example/Itf_mvp/bind_telnum";
        HttpUtil.getdataPost(url, params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    String result = j.getString("result");
                    if (result.equals("1")) {
                        Editor editor = sp.edit();
                        // Committed before the broadcast, so SettingActivity's receiver, which
                        // reads preferences, sees the new number.
                        editor.putString("tel_num", strphone);
                        editor.commit();
                        // Closes step one through the static reference it set in its onCreate,
                        // then this screen, so the back stack returns to SettingActivity.
                        SettingPhoneActivity.settingPhoneActivity.finish();
                        SettingPhoneWordTwoActivity.this.finish();
                        
                        Intent intent = new Intent("broadcast.setphone");
                        // finish only schedules the close, so this activity is still a usable
                        // context for sendBroadcast.
                        sendBroadcast(intent);
                    } else {
                        Toast.makeText(SettingPhoneWordTwoActivity.this,
                                "短信验证失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 
     * 获取验证码请求
     * 
     * @param tel
     *            输入手机号码
     */
    private void getVerificationCode(String tel) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("type", "1");
        String url = "http://www.service.example/itf_regist/cel_Code";
        HttpUtil.getdataPost(url, params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    String result = j.getString("result");
                    // Any result other than "1" shows one general failure toast; step one instead
                    // tells results "2" and "3" apart.
                    if (result.equals("1")) {
                        code = j.getString("code");
                    } else {
                        Toast.makeText(SettingPhoneWordTwoActivity.this,
                                "获取验证失败", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private TimeCount time;

    /**
     * Same countdown as step one: 60000 ms in one-second ticks, with the button disabled until
     * onFinish.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和间隔时间
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send.setEnabled(false);
            send.setText("(" + millisUntilFinished / 1000 + "S)");
        }

        @Override
        public void onFinish() {
            // Restores the send button once the countdown ends, so a code can be requested for a
            // corrected number.
            send.setText("重新获取验证码");
            send.setEnabled(true);
            send.setBackgroundColor(getResources().getColor(R.color.send_msg));
            send.setTextColor(getResources().getColor(R.color.text_bg_color));
        }
    }

}
