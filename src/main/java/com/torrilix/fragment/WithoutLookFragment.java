/*
 * Lists the user's job applications with status 5, loading one page at a time and fetching the
 * next page when the list is scrolled to the bottom and stops. onCreateView stores preferences,
 * registers a receiver on "broadcast.action", attaches the adapter and then calls loginOrOut,
 * which either shows the empty placeholder or fetches the first page. Every response is appended
 * to listAll, the single list the adapter displays. The page counter is advanced by the scroll
 * listener, rolled back when a request fails and reset to 1 by the broadcast, while deliverMessage
 * keeps the last response so its page count can stop paging.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.JobDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MessageWithOutAdapter;
import com.torrilix.bean.DeliverMessage;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class WithoutLookFragment extends Fragment {
    public static final int REFRESH_DELAY = 2000;

    private View view;
    private ListView lv;
    private MessageWithOutAdapter adapter;
    private Activity activity;
    /**
     * One-based page number sent with every request.
     */
    private int page = 1;
    private int flag = 0;
    private String uid;
    private SharedPreferences sp;
    private boolean isLogin;
    /**
     * Set by onScroll when the last row is visible and cleared by onScrollStateChanged once it
     * acts on it.
     */
    private boolean isBottom = false;
    private Handler handler = new Handler();
    private DeliverMessage deliverMessage;
    /**
     * Accumulates all pages fetched; the adapter is given this same list, so clearing it empties
     * the view.
     */
    private List<DeliverMessage.DeliverDataArrEntity> listAll = new ArrayList<DeliverMessage.DeliverDataArrEntity>();
    private RelativeLayout nothing;
    private boolean linked;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onCreateView can open preferences through it; onAttach runs before onCreateView.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.msg_alreadymailing_fragment, null);
        sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        uid = sp.getString("userId", "");
        isLogin = sp.getBoolean("isLogin", false);
        IntentFilter filter = new IntentFilter("broadcast.action");
        getActivity().registerReceiver(broadcastReceiverOut, filter);
        initView();
        adapter = new MessageWithOutAdapter(getActivity());

        lv.setAdapter(adapter);
        linked = CheckNetworkUtil.isNetworkAvailable(getActivity());
        // Needs sp, nothing and adapter to be set, so it has to come after initView and the
        // adapter setup.
        loginOrOut();
        setListViewListener();
        return view;
    }

    private void loginOrOut() {
        // Login state and network are read again on every call, because the broadcast that
        // triggers a reload follows a login or logout.
        isLogin = sp.getBoolean("isLogin", false);
        linked = CheckNetworkUtil.isNetworkAvailable(getActivity());
        // With no network or a stored userId of "000", only the placeholder is shown and no
        // request is made.
        if (!linked || sp.getString("userId", "").equals("000")) {
            nothing.setVisibility(View.VISIBLE);
            // Clearing listAll and passing it to the adapter makes the list render empty under the
            // placeholder.
            listAll.clear();
            adapter.setData(listAll);
            adapter.notifyDataSetChanged();
        } else {
            if (isLogin == true) {
                listAll.clear();
                adapter.notifyDataSetChanged();
                // The user id is read again here because it may have changed since onCreateView
                // stored uid.
                uid = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString("userId", "");
                getFirstData();
            } else {
                nothing.setVisibility(View.VISIBLE);
                listAll.clear();
                adapter.setData(listAll);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 登录退出广播
    BroadcastReceiver broadcastReceiverOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reset first so the reload triggered by a login change starts from the first page
            // instead of the page last scrolled to.
            page = 1;
            loginOrOut();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiverOut);
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.list_view);
        nothing = (RelativeLayout) view.findViewById(R.id.nothing);
    }

    private void getFirstData() {
        final String url = "http://www.app.example/Itf_position/getpositionList";
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", uid);
        params.addBodyParameter("page", page + "");
        // Status 5 selects the category of applications this list shows.
        params.addBodyParameter("status", 5 + "");
        HttpUtil.getdataPost(url, params, new DonwloadBack() {
            @Override
            public void getDataString(String json) {
                JsonUtils util = new JsonUtils();
                deliverMessage = util.getMessageString(json);
                List<DeliverMessage.DeliverDataArrEntity> deliverDataArr = deliverMessage
                        .getDeliverDataArr();
                // New results are appended, so each scroll-triggered page extends the list rather
                // than replacing it.
                listAll.addAll(deliverDataArr);
                adapter.setData(listAll);
                adapter.notifyDataSetChanged();
                // The placeholder follows only this response's size, not the total in listAll.
                if (deliverDataArr.isEmpty()) {
                    nothing.setVisibility(View.VISIBLE);
                } else {
                    nothing.setVisibility(View.INVISIBLE);
                }
            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String string) {
                // Undoes the increment made by the scroll listener so the same page is asked for
                // next time; page never goes below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void setListViewListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Position i indexes listAll directly because the adapter displays that list.
                // Example: salary_begin "8" and salary_end "12" become "8-12K".
                bundle.putString("id", listAll.get(i).getPid());
                bundle.putString("salary", listAll.get(i).getSalary_begin()
                        + "-" + listAll.get(i).getSalary_end() + "K");
                bundle.putString("pname", listAll.get(i).getPname());
                intent.putExtras(bundle);
                intent.setClass(getActivity(), JobDetailActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            /*
             * firstVisibleItem 表示在当前屏幕显示的第一个listItem在整个listView里面的位置(下标从0开始)
             * visibleItemCount 表示在现实的时候,每一个item都是一个view对象,
             * 这个参数表示当前屏幕显示了多少个这样的item对象 totalItemCount
             * 表示listView的item总数 滚动的过程中，侦听到不断的刷新，firstVisibleItem 和 visibleItemCount
             * 不断的变化，当 firstVisibleItem + visibleItemCount的结果 和 totalItemCount
             * 相等说明已经滚动到最底部了
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, visible 5, total 15 gives 15 == 15, so the bottom is
                // reached; the flag is not cleared here.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isBottom = true;
                }
            }

            /*
             * 正在滚动： 当屏幕停止滚动时为0；
             * 当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于惯性，
             * 当用户的手指离开屏幕之后，绝对不是戛然而止，而是要慢慢滑行一段距离以停下
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // deliverMessage is null until the first response, so no paging happens before
                // then.
                if (isBottom && scrollState == SCROLL_STATE_IDLE && deliverMessage != null) {
                    isBottom = false;
                    // Example: with a pageCount of "3" and page at 3, page becomes 4 and no
                    // request is sent; each further scroll to the bottom raises page again without
                    // fetching.
                    page++;
                    String pageStr = deliverMessage.getPageInfoArr()
                            .getPageCount();
                    // Throws NumberFormatException if the server's page count is not a whole
                    // number.
                    int parseInt = Integer.parseInt(pageStr);
                    if (page <= parseInt) {
                        getFirstData();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
