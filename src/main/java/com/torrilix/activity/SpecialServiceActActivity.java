/*
 * Lists the special-offer services for one price tier, passed in the intent extra price. The tier
 * picks a fixed banner image and title. The same value goes into a GET request whose response list
 * becomes the data of a CommonAdapter on the list view. Tapping a row opens YueTaActivity with
 * that service's id.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrilix.adapter.MvpRequestNewListAdapter;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.HomePageServiceBean;
import com.torrilix.bean.ReturnMsgT;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.List;

/**
 * 活动界面
 */
public class SpecialServiceActActivity extends Activity {

    private MyListView fuwulv;
    /**
     * Services from the response; only the request callback sets it, and the item click handler
     * reads it by position.
     */
    private List<HomePageServiceBean> data;
    private MvpRequestNewListAdapter adapter;
    /**
     * Price tier from the intent; it selects the banner and title and is sent as the price query
     * parameter.
     */
    private String price;
    private ImageView cover;
    private TextView pricenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special_service_act);
        price = getIntent().getExtras().getString("price");

        // The request is sent first, and its response callback sets an adapter on fuwulv, which
        // initView assigns.
        getDataFromSer();
        initView();

    }

    private void initView() {
        fuwulv = (MyListView) findViewById(R.id.fuwulv);
        cover = (ImageView) findViewById(R.id.cover);
        pricenum = (TextView) findViewById(R.id.pricenum);
        fuwulv.setFocusable(false);
        // Example: price "1" loads the ic_1money_bg banner and its title; any other value, such as
        // "99", falls through to the ic_99money_bg banner and its title.
        if (price.equals("1")){
            Glide.with(SpecialServiceActActivity.this).load(R.drawable.ic_1money_bg).asBitmap().into(cover);
            pricenum.setText("1元留学");
        }else {

            Glide.with(SpecialServiceActActivity.this).load(R.drawable.ic_99money_bg).asBitmap().into(cover);
            pricenum.setText("99元超值约拍");
        }




        findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fuwulv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position indexes data directly, since data is the list the adapter was built
                // from; the service id is passed on with where set to space.
                bundle.putString("mvp_space_service", data.get(position).getId());
                bundle.putString("where", "space");
                intent.setClass(SpecialServiceActActivity.this, YueTaActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });

    }

    private void getDataFromSer() {
        HttpUtil.getStringDataGet("http://www.service.example/Itf_index/searchService?price=" + price, new DonwloadBack() {
            @Override
            public void getDataString(String string) {
                JsonUtils jsonUtils = new JsonUtils();
                // If parsing gives null, the method returns, and data and the list stay as they
                // were.
                ReturnMsgT returnMsgT = jsonUtils.getResultCodeList(string, ReturnMsgT.class);
                if (returnMsgT == null) {
                    return;
                }
                data = returnMsgT.getData();
                // Each response builds a new adapter over the returned list instead of updating an
                // existing one.
                CommonAdapter commonAdapter = new CommonAdapter<HomePageServiceBean>(SpecialServiceActActivity.this, R.layout.mvp_fuwu_new_list_item, data) {
                    @Override
                    protected void convert(ViewHolder viewHolder, HomePageServiceBean item, int position) {
                        viewHolder.setText(R.id.title, item.getTitle());
                        // The price is shown with a currency sign in front of the item's price
                        // value.
                        viewHolder.setText(R.id.pice, "￥"+item.getPrice());
                        // The cover image is loaded from the item's URL through the ViewHolder
                        // helper.
                        viewHolder.setImageViewNetUrl(R.id.imagecover, item.getCover());

                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        // Only delegates to the superclass; no per-holder setup is added.
                        super.onViewHolderCreated(holder, itemView);
                    }
                };
                fuwulv.setAdapter(commonAdapter);

            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String error) {

            }
        });
    }
}
