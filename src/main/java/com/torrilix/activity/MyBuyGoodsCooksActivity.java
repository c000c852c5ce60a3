/*
 * Shows the current user's purchase records as a paged list, fetched from the server and appended
 * to one accumulated list that backs the adapter. onCreate reads the stored user id, builds the
 * views, then requests page 1. Stopping a scroll at the end of the list advances the shared page
 * counter and requests the next page while it stays within the server's page count.
 * Pull-to-refresh clears the list and restarts at page 1 after a delay, and a failed request rolls
 * the page counter back.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrilix.R;
import com.torrilix.adapter.MySomBuyCookAdapter;
import com.torrilix.bean.BuyCooksBean;
import com.torrilix.bean.BuyCooksBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

// 我的购买菜谱
public class MyBuyGoodsCooksActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {
    private ListView lv;
    private RelativeLayout mybuy;
    private MySomBuyCookAdapter adapter;
    /**
     * One-based page number sent with each request; the scroll listener advances it, refresh
     * resets it and a failure steps it back.
     */
    private int page = 1;
    /**
     * Set while the last row is visible and consumed when scrolling stops, so each stop at the
     * bottom triggers at most one fetch.
     */
    private boolean isBottom = false;
    /**
     * All records loaded so far across pages; item clicks index into it by position, so it must
     * stay in step with the adapter's data.
     */
    private List<BuyCooksBean> buy_recordAll = new ArrayList<>();
    private SharedPreferences sp;
    private String user_id;
    /**
     * Most recent parsed response; its page info decides whether another page exists.
     */
    private BuyCooksBeanList buyCooksBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_buy_goods_cooks);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // Empty string when no user id is stored; it is still sent as the user_id parameter.
        user_id = sp.getString("userId", "");
        initView();
        getDataFromSer(); // 联网获取购买的记录
    }

    /**
     * Requests whatever page holds at call time and appends the result, so callers set page before
     * calling.
     */
    private void getDataFromSer() {
        HttpUtil.getStringDataGet("http://shop.example/Itf_mvp/buy_record?user_id=" + user_id + "&page=" + page,
                new DonwloadBack() {


                    @Override
                    public void getDataString(String json) {
                        System.out.println("----我的购买记录--------" + json);
                        buyCooksBeanList = new JsonUtils().getBuyCooksBeanList(json);
                        List<BuyCooksBean> buy_record = buyCooksBeanList.getBuy_record();
                        // An empty page changes neither the list nor the visibility of mybuy.
                        if (buy_record == null || buy_record.size() == 0) {
                            return;
                        }
                        // Hides mybuy once any record has arrived.
                        mybuy.setVisibility(View.INVISIBLE);
                        buy_recordAll.addAll(buy_record);
                        adapter.setData(buy_recordAll);
                    }
                }, new DonwloadonFailure() {
                    @Override
                    public void onFailure(String message) {
                        // Undoes the increment made before a later page was requested. For
                        // example, if loading page 3 fails, page returns to 2 and the next stop at
                        // the bottom asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void initView() {
        PullToRefreshLayout ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(this);

        lv = (ListView) findViewById(R.id.lv);
        mybuy = (RelativeLayout) findViewById(R.id.mybuy);
        adapter = new MySomBuyCookAdapter(this);
        lv.setAdapter(adapter);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isBottom = false;// 回置false
                    // Without a parsed response there is no page count to compare against, so
                    // nothing is requested.
                    if (buyCooksBeanList == null || buyCooksBeanList.getPageInfo() == null) {
                        return;
                    }
                    page++;
                    String dataCount = buyCooksBeanList.getPageInfo().getPageCount();
                    // The page count arrives as a string. With pageCount "3" and page now 3 the
                    // fetch runs; on the next stop page becomes 4, which exceeds 3, so nothing is
                    // requested.
                    int parseInt = Integer.parseInt(dataCount);
                    if (page <= parseInt) {
                        getDataFromSer(); // 联网加载数据--加载下一页
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int count) {
                // True when the last adapter row is on screen, including when every row fits on
                // one screen.
                if (first + visibleCount == count) {
                    isBottom = true;// 在滑动的过程中一直不停的改变isBottom值
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Product type "1" opens the video detail with the product id; any other type
                // opens the purchase detail with the record's own id.
                if (buy_recordAll.get(position).getProduct_type().equals("1")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", buy_recordAll.get(position).getProduct_id());
                    intent.setClass(MyBuyGoodsCooksActivity.this, VideoDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", buy_recordAll.get(position).getId());
                    bundle.putString("oral", "xiaobai");
                    Intent intent = new Intent();
                    intent.setClass(MyBuyGoodsCooksActivity.this, MyBuyGoodsCooksDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // 返回点击
        findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs 1.5 seconds after the pull. Clearing first keeps old pages from being
                // appended ahead of the fresh page 1.
                buy_recordAll.clear();
                page = 1;
                getDataFromSer();
                // Redraws from the cleared list at once; the new records arrive later through
                // setData in the fetch callback.
                adapter.notifyDataSetChanged();
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 1500);

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only ends the load-more indicator after 300 ms; paging itself is driven by the
                // scroll listener.
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 300);

    }
}
