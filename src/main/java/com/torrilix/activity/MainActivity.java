/*
 * Hosts the app's four bottom tabs as fragments and turns push-notification broadcasts into detail
 * screens. onCreate fetches a chat token from the server and connects RongIM with it, starts two
 * background services and registers the JPush id with the server. It then shows the home tab and
 * starts a repeating five-second banner timer. Tab clicks go through onClick, which restyles the
 * tab icons and labels by index and swaps fragments by tag through checkedFragment;
 * currentFragment is the shared record of which tag is showing. The "ismvp" and "isFirstUser"
 * values in the "config" preferences decide which publish options the add button offers and
 * whether a one-time reminder dialog appears.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.fragment.MvpFragment;
import com.torrilix.fragment.NewHomePageFragment;
import com.torrilix.fragment.PersonalFragment;
import com.torrilix.fragment.StudyVideoFragment;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;
import com.torrilix.services.FirstService;
import com.torrilix.services.SecondService;
import com.torrilix.view.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    private static final String TAG="ManActity";
    /**
     * Tags under which each tab fragment is added to the fragment manager. checkedFragment looks
     * fragments up again by these strings, so each tab needs a distinct tag.
     */
    public static final String FIRST = "first";// 首页
    public static final String MVP="mvp";
    public static final String FIND = "find";// 发现
    public static final String MESSAGE = "message";// 消息
    public static final String PERSONAL = "personal";// 个人

    /**
     * Tag of the fragment currently shown, empty before the first switch. onSaveInstanceState
     * saves it across recreation.
     */
    private String currentFragment = "";
    /**
     * Assigned the most recently created instance in onCreate.
     */
    public static Activity mainActivity;

    /**
     * Created in initFragment and added to the fragment manager only the first time their tab is
     * selected.
     */
    private NewHomePageFragment homePageFragment;
    private MvpFragment mvpFragment;
    private StudyVideoFragment studyVideoFragment;
    private PersonalFragment personalFragment;


    private RadioButton first;
    private RadioButton find;
    private RadioButton message;
    private RadioButton personal;

    private FragmentManager mFragmentManager;

    private ImageView imagehome;
    private ImageView imageposition;
    private ImageView imageperson;
    private ImageView imagehomeno;
    private ImageView imagepositionno;
    private ImageView imagepersonno;
    private ImageView imagemvp;
    private ImageView imagemvpno;
    /**
     * Index-aligned lists: position 0 is home, 1 mvp, 2 position, 3 person, matching the indexes
     * onClick passes to menuTagShowOrHide. imagelist holds the selected icons and imagelistno the
     * unselected ones.
     */
    private List<ImageView> imagelist;
    private List<ImageView> imagelistno;

    private RelativeLayout onerel;
    private RelativeLayout tworel;
    private RelativeLayout thrrel;
    private RelativeLayout forrel;
    private RelativeLayout mvprel;

    private ImageView imagefind;
    private ImageView imagefindno;

    private RelativeLayout addrel;
    private SharedPreferences sp;
    private Dialog dialog;
    private RelativeLayout addxuqiurel;
    private RelativeLayout addzuopinrel;
    private RelativeLayout addfuwurel;
    private ImageView closeimage;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as the first of a pair.
     */
    private long firstTime = 0;
    private String ismvp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        mFragmentManager = getSupportFragmentManager();
        mainActivity = this;

        // The chat connection uses the stored user id. If none is stored, the request goes out
        // with an empty uid.
        getTokenFromSer(getSharedPreferences("config",MODE_PRIVATE).getString("userId", ""));
        Intent intentSensorFirst = new Intent(MainActivity.this, FirstService.class);
        Intent intentSensorSecond = new Intent(MainActivity.this, SecondService.class);
        startService(intentSensorFirst);
        startService(intentSensorSecond);
        JPushInterface.init(getApplicationContext());
        // Sends the JPush registration id to the server right after init, together with the stored
        // user id.
        postjpushToSer(JPushInterface.getRegistrationID(this));




        initFragment();
        // Restores the previous tab tag before the first switch. checkedFragment below can then
        // hide a fragment that survived recreation under that tag, instead of leaving it visible
        // under the home tab.
        if (savedInstanceState != null) {
            currentFragment = savedInstanceState.getString("currentFragment", "");
        }
        initView();
        checkedFragment(homePageFragment, null, FIRST);
        // Five-second countdown with one-second ticks. Each finish broadcasts a banner advance and
        // restarts the timer; see TimeCount.onFinish.
        time=new TimeCount(5000,1000);
        time.start();
        filterPush =new IntentFilter("sendBroadcastJPush.push");
        // Only senders holding the JPUSH_MESSAGE permission can deliver this action to the
        // receiver. The receiver stays registered until onDestroy.
        registerReceiver(broadcastReceiverPush,filterPush,Manifest.permission.JPUSH_MESSAGE,null);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the visible tab's tag so onCreate can hide that fragment after recreation.
        outState.putString("currentFragment", currentFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's own lifecycle hook, paired with the call in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Binds the tab views into index-aligned lists and builds the publish chooser dialog. The
     * chooser's work and service options are shown only when "ismvp" is "1". That flag is read
     * once here, so a later change does not update the options until the activity is recreated.
     */
    private void initView() {
        imagehome = (ImageView) findViewById(R.id.imagehome);
        imageposition = (ImageView) findViewById(R.id.imageposition);
        imageperson = (ImageView) findViewById(R.id.imageperson);
        imagehomeno = (ImageView) findViewById(R.id.imagehomeno);
        imagepositionno = (ImageView) findViewById(R.id.imagepositionno);
        imagepersonno = (ImageView) findViewById(R.id.imagepersonno);
        imagemvp = (ImageView) findViewById(R.id.imagemvp);
        imagemvpno = (ImageView) findViewById(R.id.imagemvpno);

        imagelist=new ArrayList<ImageView>();
        imagelist.add(imagehome);
        imagelist.add(imagemvp);
        imagelist.add(imageposition);
        imagelist.add(imageperson);

        imagelistno=new ArrayList<ImageView>();
        imagelistno.add(imagehomeno);
        imagelistno.add(imagemvpno);
        imagelistno.add(imagepositionno);
        imagelistno.add(imagepersonno);
        
        onerel=(RelativeLayout)findViewById(R.id.onerel);
        tworel=(RelativeLayout)findViewById(R.id.tworel);
        mvprel=(RelativeLayout) findViewById(R.id.mvprel);
        forrel=(RelativeLayout)findViewById(R.id.forrel);
        addrel=(RelativeLayout)findViewById(R.id.addrel);
        
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        
        tvlist=new ArrayList<TextView>();
        tvlist.add(tv1);
        tvlist.add(tv2);
        tvlist.add(tv3);
        tvlist.add(tv4);

        dialog=new Dialog(MainActivity.this,R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.main_add_include);
        closeimage=(ImageView)dialog.findViewById(R.id.closeimage);
        addxuqiurel=(RelativeLayout)dialog.findViewById(R.id.addxuqiurel);
        addzuopinrel=(RelativeLayout)dialog.findViewById(R.id.addzuopinrel);
        addfuwurel=(RelativeLayout)dialog.findViewById(R.id.addfuwurel);
        if(sp.getString("ismvp", "").equals("1")){
            addzuopinrel.setVisibility(View.VISIBLE);
            addfuwurel.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the space of the hidden options in the dialog
            // layout.
            addzuopinrel.setVisibility(View.INVISIBLE);
            addfuwurel.setVisibility(View.INVISIBLE);
        }

        // The add button rereads "ismvp" on each click. Other users go straight to
        // AddNeedActivity, while an mvp user gets the chooser dialog, shown only if it is not
        // already open.
        addrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sp.getString("ismvp", "").equals("1")) {//不是mvp
                    Intent intent = new Intent(MainActivity.this, AddNeedActivity.class);
                    startActivity(intent);
                } else {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });

        // Each chooser option dismisses the dialog before starting its screen, so the dialog is
        // not still open on return.
        addfuwurel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Bundle bundle=new Bundle();
                // Passes "where" = "main" to the publish screen as the caller marker.
                bundle.putString("where","main");
                Intent intent=new Intent(MainActivity.this,PublishFuWuActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        addzuopinrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }

                Intent intent=new Intent(MainActivity.this, MyAddPitureActivity.class);
                startActivity(intent);
            }
        });

        addxuqiurel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Intent intent=new Intent(MainActivity.this,AddNeedActivity.class);
                startActivity(intent);
            }
        });

        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Must run after the chooser dialog is built, because the reminder's click handler can
        // show that dialog.
        setNewUserRemind();



    }

    /**
     * Fetches a chat token for uid with a GET request and hands the "token" field of the JSON
     * reply to conectRongIM. A malformed reply only prints a stack trace and a failed request is
     * ignored. In either case the chat stays unconnected and the user sees no message.
     */
    private void getTokenFromSer(String uid) {
        HttpUtil.getStringDataGet("http://www.appserver.example/itf_chat/getToken?uid="+uid, new DonwloadBack() {
            @Override
            public void getDataString(String data) {
                try {
                    JSONObject object=new JSONObject(data);
                    conectRongIM(object.getString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new DonwloadonFailure(){
            @Override
            public void onFailure(String e) {
            }
        });
    }

    /**
     * Connects RongIM with the token. On success, the returned user id drives a second request
     * whose "data" object supplies the name and photo for the current user. Connection errors and
     * a rejected token are ignored.
     */
    private void conectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                getUserInfo(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {

            }
            private void getUserInfo(final String userId) {
                HttpUtil.getStringDataGet("http://www.appserver.example/itf_chat/getmem?uid="+userId, new DonwloadBack() {
                    @Override
                    public void getDataString(String data) {
                        try {
                            JSONObject object=new JSONObject(data);
                            JSONObject json=object.getJSONObject("data");
                            // The same name and photo are set as RongIM's current user and also
                            // pushed into its user info cache.
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, json.getString("name"),  Uri.parse(json.getString("photo"))));
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, json.getString("name"),  Uri.parse(json.getString("photo"))));
                            //设置消息体内是否携带用户信息。
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new DonwloadonFailure(){
                    @Override
                    public void onFailure(String e) {
                    }
                });
            }
        });
    }
    /**
     * Shows a one-time reminder dialog. "isFirstUser" defaults to true, so the dialog appears on
     * first launch; the flag is then written false with commit, which saves synchronously. The
     * image background and the click target depend on whether "ismvp" is "1".
     */
    private void setNewUserRemind() {
        remindDialog=new Dialog(MainActivity.this,R.style.MyDialogStyleBottom);
        remindDialog.setContentView(R.layout.homepage_newuserremind_dialog);
        // Captured once here, so the reminder click keeps routing by the value at setup even if
        // "ismvp" changes later.
        final boolean isOrNot=sp.getString("ismvp", "").equals("1")?true:false;

        ImageView image=(ImageView)remindDialog.findViewById(R.id.imageremind);
        boolean isFirstUser=sp.getBoolean("isFirstUser",true);
        if(isFirstUser){
            remindDialog.show(); //显示dialog
            if(isOrNot){
                image.setBackgroundResource(R.drawable.ic_newuser_remind_fbbg);
            }else{
                image.setBackgroundResource(R.drawable.ic_newuser_remind_xqbg);
            }
            SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean("isFirstUser",false);
            editor.commit();
        }

        // Tapping the reminder image dismisses it and routes like the add button: AddNeedActivity
        // for non-mvp users, the chooser dialog for mvp users.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remindDialog.isShowing()) {
                    remindDialog.dismiss();
                }

                if (!isOrNot) {
                    Intent intent = new Intent(MainActivity.this, AddNeedActivity.class);
                    startActivity(intent);
                } else {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Reports the JPush registration id with the stored user id and a fixed pho=2 parameter. Both
     * the reply and any failure are ignored.
     */
    private void postjpushToSer(String name) {
        HttpUtil.getStringDataGet("http://www.appserver.example/Itf_regist/edit_regid?registration_id="+name+"&id="+ getSharedPreferences("config", MODE_PRIVATE).getString("userId", "")+"&pho=2", new DonwloadBack() {
            @Override
            public void getDataString(String data) {
            }
        },new DonwloadonFailure(){
            @Override
            public void onFailure(String e) {
            }
        });
    }


    /**
     * Highlights tab index (0 home, 1 mvp, 2 study video, 3 personal) and dims the other three,
     * setting both icon pairs and label colours. All three lists must hold exactly four entries;
     * for example, index 2 makes imageposition and tv3 active. Every tab switch also empties the
     * image loader's memory and disk caches, so images load anew afterwards.
     */
    private void menuTagShowOrHide(int index) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        for(int i=0;i<4;i++){
            if(i==index){
                imagelist.get(i).setVisibility(View.VISIBLE);
                imagelistno.get(i).setVisibility(View.INVISIBLE);
                tvlist.get(i).setTextColor(getResources().getColor(R.color.main_tab_color));
            }else{
                imagelist.get(i).setVisibility(View.INVISIBLE);
                imagelistno.get(i).setVisibility(View.VISIBLE);
                tvlist.get(i).setTextColor(getResources().getColor(R.color.basic_msg_bg));
            }
        }
    }

    /**
     * Fresh instances are made on every onCreate. After recreation, checkedFragment prefers a
     * fragment already registered under the tag, so these new ones are added only if no such
     * fragment exists.
     */
    private void initFragment() {
        homePageFragment = new NewHomePageFragment();
        mvpFragment=new MvpFragment();
        studyVideoFragment = new StudyVideoFragment();
        personalFragment = new PersonalFragment();
    }

    /**
     * Tab click handler keyed by container id. The home tab restarts the banner timer and the
     * others cancel it, so banner broadcasts run only while home is selected. The personal tab
     * also sends "broadcast.personalmsg" before switching.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onerel:
                time.start();
                menuTagShowOrHide(0);
                checkedFragment(homePageFragment, null, FIRST);
                break;
            case R.id.mvprel:
                time.cancel();
                menuTagShowOrHide(1);
                checkedFragment(mvpFragment, null, MVP);
                break;

            case R.id.tworel:
                time.cancel();
                menuTagShowOrHide(2);
                // The study-video fragment is registered under the MESSAGE tag, so that is the tag
                // it is found by later.
                checkedFragment(studyVideoFragment, null, MESSAGE);

                break;
            case R.id.forrel:
                time.cancel();
                Intent intent=new Intent("broadcast.personalmsg");
                sendBroadcast(intent);
                menuTagShowOrHide(3);
                checkedFragment(personalFragment, null, PERSONAL);
                break;
        }
    }

    /**
     * Hides the fragment under currentFragment and shows the one under tag, each in its own
     * transaction. If nothing is added under tag yet, f gets bundle as its arguments (null from
     * every shown caller) and is added to main_activity_layout under tag. Selecting the tab that
     * is already current does nothing. Example: switching from FIRST to MVP hides the home
     * fragment and adds mvpFragment; on later visits it is only shown.
     */
    public void checkedFragment(Fragment f, Bundle bundle, String tag) {
        if (currentFragment != tag) {
            FragmentTransaction transaction = mFragmentManager
                    .beginTransaction();
            Fragment currentFragment = mFragmentManager
                    .findFragmentByTag(this.currentFragment);
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (currentFragment != null && currentFragment.isAdded()) {
                mFragmentManager.beginTransaction().hide(currentFragment)
                        .commit();
            }
            if (fragment != null && fragment.isAdded()) {
                mFragmentManager.beginTransaction().show(fragment).commit();
            } else {
                f.setArguments(bundle);
                transaction.add(R.id.main_activity_layout, f, tag);
                transaction.commit();
            }
            // Updated on every switch so the next call knows which fragment to hide.
            this.currentFragment = tag;
        }
    }

    /**
     * 连续按两次返回键退出程序
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. Example: a first press at t=10000 gives
        // 10000-0>2000, so the toast shows, firstTime becomes 10000 and the event is consumed. A
        // press at t=11500 gives 1500, so finish() runs and the event falls through to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                new MyToast(MainActivity.this, "再按一次退出示例应用");
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {// 两次按键小于2秒时，退出应用
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. The image loader caches are also cleared
        // on teardown.
        unregisterReceiver(broadcastReceiverPush);
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The banner timer is cancelled when the activity stops. Only selecting the home tab
        // restarts it afterwards.
        time.cancel();
    }
    private TimeCount time;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private List<TextView> tvlist;
    /**
     * Count of banner broadcasts sent. It is never reset, so it caps the total over the activity's
     * life.
     */
    private int bannerNum=0;

    /**
     * A CountDownTimer used as a repeating timer: onTick is empty and all work happens in
     * onFinish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            time.cancel();
            // bannerNum is 0 through 4 before each increment, so "broadcast.banner" is sent at
            // most five times. Once bannerNum reaches 5 the timer is not restarted, and a later
            // home-tab click runs it once more without sending anything.
            if(bannerNum<=4){
                bannerNum++;
                Intent intent=new Intent("broadcast.banner");
                sendBroadcast(intent);
                time.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {


        }
    }

    /**
     * Maps a push's "type" extra to a detail screen and forwards "typeid" under a key that depends
     * on the type: "mvpid" for 7 and 15, "pid" for 12 to 14, "id" for the rest. The incoming
     * intent itself is reused and retargeted with setClass. Type 0 and any unlisted value start
     * nothing. The broadcast must carry extras with a non-null type.
     */
    BroadcastReceiver broadcastReceiverPush=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type=intent.getExtras().getString("type");
            String id=intent.getExtras().getString("typeid");
            Bundle bundle=null;
            bundle=new Bundle();
            if (type.equals("3")){
               bundle.putString("id",id);
               intent.putExtras(bundle);
               intent.setClass(context,AskDetailActivity.class);
               // NEW_TASK lets the start go through from the receiver's context. CLEAR_TOP closes
               // activities above an existing instance of the target in the task.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
               context.startActivity(intent);
           }
            if (type.equals("4")){
                bundle.putString("id",id);
                intent.putExtras(bundle);
                intent.setClass(context,VideoDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("5")){
                bundle.putString("id",id);
                intent.putExtras(bundle);
                intent.setClass(context,FindDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("6")){
                bundle.putString("id",id);
                intent.putExtras(bundle);
                intent.setClass(context,PutIdeaNewDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("7")){
                bundle.putString("mvpid",id);
                intent.putExtras(bundle);
                intent.setClass(context,MvpDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

            if (type.equals("8")){
                bundle.putString("id",id);
                // Types 8 and 9 also pass "oral" as "mvp" or "xiaobai", depending on the "ismvp"
                // preference read at receive time.
                if(sp.getString("ismvp", "").equals("1"))
                {
                    bundle.putString("oral","mvp");
                }else{
                    bundle.putString("oral","xiaobai");
                }
                intent.putExtras(bundle);
                intent.setClass(context,MyBuyGoodsCooksDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("9")){
                bundle.putString("id",id);
                if(sp.getString("ismvp", "").equals("1"))
                {
                    bundle.putString("oral","mvp");
                }else{
                    bundle.putString("oral","xiaobai");
                }
                intent.putExtras(bundle);
                intent.setClass(context,NeedOrderDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("10")){
                bundle.putString("id",id);
                intent.putExtras(bundle);
                intent.setClass(context,NeedOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("12")||type.equals("13")||type.equals("14")){
                bundle.putString("pid",id);
                intent.putExtras(bundle);
                intent.setClass(context,MvpDetailsImageInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            if (type.equals("15")){
                bundle.putString("mvpid",id);
                intent.putExtras(bundle);
                intent.setClass(context,MyGoldActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

            if (type.equals("0")){

            }

        }
    };



    private IntentFilter filter;
    private IntentFilter filterPush;
    private Dialog remindDialog;

}
