/*
 * Settings screen that reads the shared "config" preferences to show the saved phone number, the
 * login state and the push toggle, and sends taps on to the sub-screens. The push toggle is two
 * overlapping images; the code keeps one visible and one hidden, and tapping the visible one stops
 * or resumes JPush and records the choice under "push". A receiver is registered in onCreate and
 * unregistered in onDestroy. It refreshes the phone label when "broadcast.setphone" arrives, which
 * the second phone-change step sends after saving a new number. Logout in onClick rewrites the
 * login keys, clears the image caches and returns to the login screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 设置频道界面
 * 
 */
public class SettingActivity extends Activity {
    /**
     * Label for login status; it is changed to the logged-out text only when onCreate finds no
     * session stored.
     */
    private TextView state;
    private SharedPreferences sp;
    private TextView phonenum;
    private RelativeLayout outlogin;
    private ImageView yespush;
    private ImageView nopush;

    private RelativeLayout phoneset;
    private RelativeLayout passet;
    private RelativeLayout sanset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有标题
        setContentView(R.layout.activity_setting);
        // 初始化控件
        state = (TextView) findViewById(R.id.loginOrout);
        phonenum = (TextView) findViewById(R.id.phonenum);
        // Every settings screen shares this "config" file; "tel_num" falls back to "000" when no
        // number was ever saved, and that value is shown as is.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        phonenum.setText(sp.getString("tel_num", "000"));
        outlogin = (RelativeLayout) findViewById(R.id.outlogin);
        phoneset = (RelativeLayout) findViewById(R.id.phoneset);
        passet = (RelativeLayout) findViewById(R.id.passet);
        sanset = (RelativeLayout) findViewById(R.id.sanset);
        yespush = (ImageView) findViewById(R.id.yespush);
        nopush = (ImageView) findViewById(R.id.nopush);
        // 未登录时
        boolean isLogin = sp.getBoolean("isLogin", false);
        String uid = sp.getString("userId", "000");
        if (!isLogin && uid.equals("000")) {
            state.setText("未登录");
            outlogin.setEnabled(false);
        }

        // Three stored states are handled: "push" means notifications were stopped, so the "off"
        // image shows. "nopush", or an empty value when the toggle was never used, means they are
        // running. Any other value leaves the layout's default visibility.
        String push = sp.getString("push", "");
        if (push.equals("push")) {
            yespush.setVisibility(View.INVISIBLE);
            nopush.setVisibility(View.VISIBLE);
        }
        if (push.equals("")) {
            yespush.setVisibility(View.VISIBLE);
            nopush.setVisibility(View.INVISIBLE);
        }
        if (push.equals("nopush")) {
            yespush.setVisibility(View.VISIBLE);
            nopush.setVisibility(View.INVISIBLE);
        }
        // Stops JPush, swaps the images and stores "push"; commit writes synchronously, so the
        // next onCreate reads the new state.
        yespush.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                yespush.setVisibility(View.INVISIBLE);
                nopush.setVisibility(View.VISIBLE);
                JPushInterface.stopPush(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("push", "push");
                editor.commit();
            }
        });
        // Mirror of the handler above: it resumes JPush and stores "nopush".
        nopush.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                yespush.setVisibility(View.VISIBLE);
                nopush.setVisibility(View.INVISIBLE);
                JPushInterface.resumePush(getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("push", "nopush");
                editor.commit();
            }
        });
        // 返回
        findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created once per screen and captured by the cache-clear handler. It is separate from the
        // ImageLoader caches that are cleared at logout.
        final BitmapUtils utils = new BitmapUtils(this);
        // 清空缓存
        findViewById(R.id.relativeLayout4).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(SettingActivity.this, "已清除缓存！", Toast.LENGTH_SHORT).show();
                utils.clearCache();
            }
        });
        // 关于我们
        findViewById(R.id.myren).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        AboutRenYiActivity.class);
                startActivity(intent);
            }
        });
        // 我要投诉
        findViewById(R.id.myadv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        ComplaintActivity.class);
                startActivity(intent);
            }
        });
        // 手机号的设置
        phoneset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,
                        SettingPhoneActivity.class));

            }
        });
        // 密码的设置
        passet.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,
                        SettingPassWordActivity.class));

            }
        });
        // 打开关于页面
        sanset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,
                        AboutRenYiActivity.class));

            }
        });
        
        //注册广播.为了设置手机号码
        IntentFilter filterPush = new IntentFilter("broadcast.setphone");
        // The receiver stays registered for the whole life of this activity, so the label updates
        // while a sub-screen is on top. The matching unregister in onDestroy must stay paired with
        // this call.
        registerReceiver(broadcastReceiverSetPhone, filterPush);
    }
      //广播设置手机号码
    BroadcastReceiver broadcastReceiverSetPhone = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            
            // Reads "tel_num" again from preferences instead of the intent, because the sender
            // commits the new number before broadcasting.
            phonenum.setText(sp.getString("tel_num", "000"));
        }
    };

    /**
     * Public with a View parameter, which is the signature a layout's onClick attribute needs. It
     * dispatches on the tapped view's id, and only outlogin has an action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.outlogin:
            // 退出登陆
            Editor editor = sp.edit();
            editor.putBoolean("isLogin", false);
            editor.putString("pass", "000");
            editor.putString("userId", "000");
            editor.commit();
            // 退出登陆清空缓存
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();

            // Starts the login screen before finishing this one and the screen held in
            // MainActivity.mainActivity, so the task still has an activity once both close.
            startActivity(new Intent(this, LoginMainActivity.class));
            finish();
            MainActivity.mainActivity.finish();

            break;
        default:
            break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiverSetPhone);
    }

}
