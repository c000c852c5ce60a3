/*
 * Shows one designer's profile: a header with photo, name and profession, and a resume list under
 * it. The ids from the launching intent go into two GET requests. One response fills the header
 * and keeps its first entry in linkBean, and the other hands its list to the resume adapter. A
 * broadcast whose where extra is addDesignerMvp repeats both requests. The edit entry reads
 * linkBean to open EditDesignerActivity, so it does nothing until the header response has arrived.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrilix.adapter.MvpResumeAdapter;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.List;

/**
 * 查看设计师信息界面
 */
public class ShowDesignerMsgActivity extends Activity {

    private ImageView cover;
    private TextView name;
    private TextView type;
    private MyListView resumelv;
    /**
     * Designer id from the intent extra mvpid; it goes into both requests and is passed on to the
     * edit screen.
     */
    private String mvpid;
    /**
     * Sent as the id parameter in the header request and as organ_mvp_id in the resume request.
     */
    private String uMvpId;
    /**
     * Resume entries from the latest list response; the receiver empties it before repeating the
     * requests.
     */
    private List<LinkBean> data;
    private MvpResumeAdapter mvpResumeAdapter;
    /**
     * Intent extra that decides whether the edit entry is shown.
     */
    private String isMvpOrNot;
    private RelativeLayout nextrel;
    /**
     * First entry of the header response; it stays null until that response arrives, and the edit
     * click checks for that.
     */
    private LinkBean linkBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_designer_msg);
        cover = (ImageView) findViewById(R.id.cover);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        // getExtras() is dereferenced directly, so the activity must be started with extras
        // holding mvpid, uMvpId and isMvpOrNot.
        mvpid = getIntent().getExtras().getString("mvpid");

        uMvpId = getIntent().getExtras().getString("uMvpId");
        isMvpOrNot = getIntent().getExtras().getString("isMvpOrNot");


        // initView must run before the two requests, because their response callbacks write
        // into the views and mvpResumeAdapter, which initView creates.
        initView();
        getDataFromSer();
        getDataFromSerList();
        // Only broadcasts with this exact action reach the receiver; the registration lasts until
        // onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter("boadcastReceverChangeMvpMsg.SuccAll");
        registerReceiver(boadcastReceverChangeMvpMsgSuccAll, intentFilter);


    }


    BroadcastReceiver boadcastReceverChangeMvpMsgSuccAll = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String where = intent.getExtras().getString("where");
            // Only the addDesignerMvp value triggers a refresh; other values, such as spacialChang
            // sent by SpecialServiceActivity, are ignored.
            if (where.equals("addDesignerMvp")) {
                // Empties the previous resume entries before both requests run again; a null or
                // already empty list is skipped.
                if (data != null && data.size() != 0) {
                    data.clear();
                }
                getDataFromSer();
                getDataFromSerList();

            }

        }
    };

    private void getDataFromSer() {
        HttpUtil.getStringDataGet("http://www.service.example/Itf_organzone/mvplist?uid=" + mvpid + "&id=" + uMvpId, new DonwloadBack() {


            @Override
            public void getDataString(String string) {
                JsonUtils jsonUtils = new JsonUtils();
                ReturnMsg returnMsg = jsonUtils.getReturnMsg(string);
                // The header uses only the first entry of the returned data list; any further
                // entries are ignored.
                linkBean = returnMsg.getData().get(0);
                Glide.with(ShowDesignerMsgActivity.this).load(linkBean.getMvp_header_photo()).asBitmap().into(cover);
                name.setText(linkBean.getMvp_name());
                type.setText(linkBean.getMvp_profession());


            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void getDataFromSerList() {
        // Uses the same two ids as the header request under different parameter names, and on a
        // response replaces the rows shown by the list.
        HttpUtil.getStringDataGet("http://www.service.example/Itf_zone/showResume?mvpid=" + mvpid + "&organ_mvp_id=" + uMvpId, new DonwloadBack() {


            @Override
            public void getDataString(String string) {
                JsonUtils jsonUtils = new JsonUtils();
                ReturnMsg returnMsg = jsonUtils.getReturnMsg(string);
                // The response list replaces data and is handed to the adapter that initView
                // created, then the list is redrawn.
                data = returnMsg.getData();
                mvpResumeAdapter.setData(data);
                mvpResumeAdapter.notifyDataSetChanged();
            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void initView() {
        resumelv = (MyListView) findViewById(R.id.resumelv);
        mvpResumeAdapter = new MvpResumeAdapter(ShowDesignerMsgActivity.this);
        resumelv.setAdapter(mvpResumeAdapter);

        nextrel = (RelativeLayout) findViewById(R.id.nextrel);

        // Example: "0" shows the edit entry; "1" or any other value makes it INVISIBLE, which
        // still keeps its space in the layout.
        if (isMvpOrNot.equals("0")) {
            nextrel.setVisibility(View.VISIBLE);
        } else {
            nextrel.setVisibility(View.INVISIBLE);
        }
        nextrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the header response has set linkBean returns without opening the
                // edit screen.
                if (linkBean == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The edit screen gets the header entry's id as uMvpId, plus this screen's mvpid
                // and the name and profession shown in the header.
                bundle.putString("uMvpId", linkBean.getId());
                bundle.putString("mvpid", mvpid);
                bundle.putString("name", linkBean.getMvp_name());
                bundle.putString("type", linkBean.getMvp_profession());
                intent.setClass(ShowDesignerMsgActivity.this, EditDesignerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });
        findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; without it the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(boadcastReceverChangeMvpMsgSuccAll);
    }
}
