/*
 * First step of changing the phone number. A code is sent to the number currently saved in
 * "config", and the user must enter it before moving on. The code returned by the request callback
 * is compared with the input, then sent back with the user id and number, and result "1" opens
 * SettingPhoneWordTwoActivity. This screen stays on the back stack and publishes itself in
 * settingPhoneActivity, so the second step can finish it after the new number is bound.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * 设置手机号第一步
 * 
 */
public class SettingPhoneActivity extends Activity {

    private EditText editText1;
    private TextView phone;
    private TextView send;
    private TextView submit;
    private SharedPreferences sp;
    private String userId;
    private String tel_num;
    /**
     * Filled by the code request callback and sent back unchanged by postDataToSer.
     */
    private String code = "";
    /**
     * Set in onCreate and never cleared here; SettingPhoneWordTwoActivity calls finish on it after
     * a successful bind.
     */
    public static SettingPhoneActivity settingPhoneActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有标题
        setContentView(R.layout.activity_setting_phone);
        settingPhoneActivity = this;

        editText1 = (EditText) findViewById(R.id.editText1);
        phone = (TextView) findViewById(R.id.phone);
        send = (TextView) findViewById(R.id.send);
        submit = (TextView) findViewById(R.id.submit);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        userId = sp.getString("userId", "");
        tel_num = sp.getString("tel_num", "");
        // The number is shown in a TextView, not an editable field, so the code always goes to the
        // stored number.
        phone.setText(tel_num);
        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Greys the button, starts the 60-second lockout and requests a code; onTick then
                // keeps the button disabled until onFinish.
                send.setTextColor(getResources().getColor(
                        R.color.pic_title_color));
                send.setBackgroundColor(getResources().getColor(
                        R.color.find_join_color));
                time = new TimeCount(60000, 1000);
                time.start();
                getVerificationCode(tel_num);
            }
        });

        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The input is trimmed before it is compared; a mismatch does nothing and shows no
                // message.
                if (code.equals(editText1.getText().toString().trim())) {
                    postDataToSer();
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
     * 提交验证码数据到服务器
     */
    private void postDataToSer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("tel_num", tel_num);
        // Sends the received code rather than the typed text; the two are equal after trimming
        // once submit's check passes.
        params.addBodyParameter("code", code);
        String url = "http://www.service.example/Itf_mvp/validation";
        HttpUtil.getdataPost(url, params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    String result = j.getString("result");
                    // On success this activity is not finished, so the second step can still close
                    // it through settingPhoneActivity.
                    if (result.equals("1")) {
                        startActivity(new Intent(SettingPhoneActivity.this,
                                SettingPhoneWordTwoActivity.class));
                    } else {
                        Toast.makeText(SettingPhoneActivity.this, "短信验证失败！", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 
     * 获取验证码方法
     * 
     * @param tel
     *            手机号码
     */
    private void getVerificationCode(String tel) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("type", "2");
        String url = "http://www.service.example/itf_regist/cel_Code";
        HttpUtil.getdataPost(url, params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    String result = j.getString("result");
                    // Result "1" stores the code, "2" and "3" each show their own long toast, and
                    // any other result does nothing.
                    if (result.equals("1")) {
                        code = j.getString("code");
                    }
                    if (result.equals("2")) {
                        Toast.makeText(SettingPhoneActivity.this, "手机格式不正确",
                                Toast.LENGTH_LONG).show();
                    }
                    if (result.equals("3")) {
                        Toast.makeText(SettingPhoneActivity.this, "手机号已经注册！",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private TimeCount time;

    /**
     * Same 60-second, one-second-step countdown as the other settings screens; onTick shows whole
     * seconds left, for example 30000 ms shows "(30S)".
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
            // Restores the send button's label, enabled state and colours once the countdown ends.
            send.setText("重新获取验证码");
            send.setEnabled(true);
            send.setBackgroundColor(getResources().getColor(R.color.send_msg));
            send.setTextColor(getResources().getColor(R.color.text_bg_color));
        }
    }

}
