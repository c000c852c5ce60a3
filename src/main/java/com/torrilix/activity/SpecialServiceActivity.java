/*
 * Lets the signed-in organization manage its special-service labels: list them, add one typed into
 * the text field, and delete one from its row. The user id comes from the config shared
 * preferences and is sent as organ_id in every request. A successful add fetches the list again,
 * and a delete removes the row locally. Deletes, and adds made while the list already has entries,
 * send the boadcastReceverChangeMvpMsg.SuccAll broadcast with where set to spacialChang.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.ResultCodeList;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.utils.SPUtils;
import com.torrilix.view.MyListView;

import java.util.List;

/**
 * 特色服务界面
 */
public class SpecialServiceActivity extends Activity {
    private MyListView lv;
    private EditText editText1;
    private CommonAdapter commonDesignerClassAdapter;
    /**
     * Labels from the last non-empty list response; both the adapter and the delete handler index
     * into this list.
     */
    private List<LinkBean> data;
    private ReturnMsg designerDataList;
    /**
     * Trimmed text from the input field at the moment of the add click.
     */
    private String spical;
    /**
     * Empty string when no userId is stored in the config preferences.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special_service);
        lv = (MyListView) findViewById(R.id.lv);
        editText1 = (EditText) findViewById(R.id.editText1);
        uid = new SPUtils(SpecialServiceActivity.this, "config").getString("userId", "");
        findViewById(R.id.addrel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops leading and trailing spaces; the request is still posted when the
                // result is empty.
                spical = editText1.getText().toString().trim();
                postDataToSer();
            }
        });
        findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSpecialFromSer();


    }

    private void postDataToSer() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("organ_id", uid);
        requestParams.addBodyParameter("special", spical);
        HttpUtil.getdataPost("http://www.service.example/Itf_organzone/addSpecial", requestParams, new DonwloadBack() {

            @Override
            public void getDataString(String string) {

                JsonUtils jsonUtils = new JsonUtils();
                ResultCodeList resultCodeList = jsonUtils.getResultCodeList(string,ResultCodeList.class);
                if (resultCodeList == null) {
                    return;
                }
                // Code 800 means the add succeeded, and the list is fetched again. The field is
                // cleared and the broadcast sent only when data already had entries, so adding the
                // first label to an empty list leaves the text in place and sends no broadcast.
                if (resultCodeList.getCode().equals("800")) {
                    if (data != null && data.size()!=0) {
                        // Emptying data leaves the rows blank until the new list response builds a
                        // fresh adapter.
                        data.clear();
                        editText1.setText("");
                        Bundle bundle = new Bundle();
                        bundle.putString("where", "spacialChang");
                        Intent intent = new Intent("boadcastReceverChangeMvpMsg.SuccAll");
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                    }  getSpecialFromSer();
                }

                // 902 reports the six-label limit and 901 a label that already exists; any other
                // code besides 800 shows nothing.
                if (resultCodeList.getCode().equals("902")){
                    Toast.makeText(SpecialServiceActivity.this, "只能添加6个特色服务", Toast.LENGTH_SHORT).show();
                }
                if (resultCodeList.getCode().equals("901")){
                    Toast.makeText(SpecialServiceActivity.this, "特色已存在", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    private void getSpecialFromSer() {
        HttpUtil.getStringDataGet("http://www.service.example/Itf_organzone/showSpecial?organ_id=" + uid, new DonwloadBack() {
            @Override
            public void getDataString(String string) {
                JsonUtils jsonUtils = new JsonUtils();
                ReturnMsg returnMsg = jsonUtils.getResultCodeList(string, ReturnMsg.class);
                // If parsing gives null, the currently shown list stays as it is.
                if (returnMsg == null) {
                    return;
                }
                if (returnMsg.getCode().equals("800")) {
                    // A null or empty list returns early, so an adapter set by an earlier response
                    // keeps its rows.
                    if (returnMsg.getData() == null || returnMsg.getData().size() == 0) {
                        return;
                    }
                    data = returnMsg.getData();
                    // Each successful non-empty response builds a new adapter over the returned
                    // list.
                    commonDesignerClassAdapter = new CommonAdapter<LinkBean>(SpecialServiceActivity.this, R.layout.org_spacial_item_layout, data) {
                        @Override
                        public void onViewHolderCreated(ViewHolder holder, View itemView) {
                            super.onViewHolderCreated(holder, itemView);
                        }

                        // item and position are captured when the row is bound; its delete click
                        // uses them later to build the request and remove the entry.
                        @Override
                        protected void convert(ViewHolder viewHolder, final LinkBean item, final int position) {
                            viewHolder.setText(R.id.spacial, item.getSpecial());
                            viewHolder.setOnClickListener(R.id.del, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RequestParams requestParams = new RequestParams();
                                    requestParams.addBodyParameter("organ_id", uid);
                                    requestParams.addBodyParameter("id", item.getId());
                                    requestParams.addBodyParameter("special", item.getSpecial());
                                    // The delete response is not checked: any reply sends the
                                    // broadcast and removes the row from the local list.
                                    HttpUtil.getdataPost("http://www.service.example/Itf_organzone/deleteSpecial", requestParams, new DonwloadBack() {
                                        @Override
                                        public void getDataString(String string) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("where", "spacialChang");
                                            Intent intent = new Intent("boadcastReceverChangeMvpMsg.SuccAll");
                                            intent.putExtras(bundle);
                                            sendBroadcast(intent);

                                            // Example: deleting the row at position 2 removes
                                            // data.get(2) and redraws, so the rows after it each
                                            // move up one position.
                                            data.remove(position);
                                            commonDesignerClassAdapter.notifyDataSetChanged();


                                        }
                                    });
                                }
                            });
                        }
                    };
                    lv.setAdapter(commonDesignerClassAdapter);
                    commonDesignerClassAdapter.notifyDataSetChanged();
                }
            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String error) {

            }
        });
    }
}
