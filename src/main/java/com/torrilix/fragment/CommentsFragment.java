/*
 * Shows a paged list of comment messages for the stored user and opens an image detail screen for
 * some of them. Pages are fetched when the user stops scrolling at the bottom, appended to listAll
 * and passed to the adapter. The page counter goes forward before each request and back on
 * failure. Because listAll is a field of the fragment, it survives the view being rebuilt, so a
 * new view reuses the loaded rows instead of fetching again.
 */
package com.torrilix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.CommentFragmentListAdapter;
import com.torrilix.bean.MsgBean;
import com.torrilix.bean.MsgBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsFragment extends Fragment{
    private View view;
    private ListView lv;
    private int page = 1;
    private boolean isBottom = false;
    private MsgBeanList msgBeanList;
    private List<MsgBean> listAll = new ArrayList<>();
    private CommentFragmentListAdapter commentFragmentListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.comments_frag_layout, null);
        initView();
        // On a rebuilt view, page still points at the last loaded page, so paging continues from
        // there.
        if (listAll.isEmpty()) {
            getDataFromSer();
        } else {
            commentFragmentListAdapter.setData(listAll);
        }
        return view;
        }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv);
        commentFragmentListAdapter = new CommentFragmentListAdapter(getActivity());
        lv.setAdapter(commentFragmentListAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are indexed by their position in listAll, the list the adapter was given.
                String type = listAll.get(position).getType();
                String typeid =listAll.get(position).getTypeid();
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // Only types 12, 13 and 14 open a screen, passing typeid as pid; taps on any other
                // type do nothing.
                if(type.equals("12")|| type.equals("13") || type.equals("14")){
                    bundle.putString("pid",typeid);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(),MvpDetailsImageInfoActivity.class);
                    startActivity(intent);

                }

            }
        });





        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isBottom && msgBeanList != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isBottom = false;
                    page++;
                    // msgBeanList is the latest page's reply, and a non-numeric page count would
                    // make parseInt throw.
                    String dataCount = msgBeanList.getPageInfo().getPageCount();
                    int parseInt = Integer.parseInt(dataCount);
                    if (page <= parseInt) {
                        getDataFromSer();
                        // Runs before the reply arrives; the new rows reach the adapter through
                        // setData in the callback.
                        commentFragmentListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // An empty list also matches, since 0 + 0 == 0, so the null check on msgBeanList
                // is what stops paging before the first reply.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isBottom = true;
                }
            }
        });





    }

    private void getDataFromSer() {
        SharedPreferences sp =getActivity().getSharedPreferences("config",Context.MODE_PRIVATE);
        // Without a stored userId, the request uses 000 as user_id.
        String userId = sp.getString("userId","000");
        // type is always 1 in this request; only user_id and page vary.
        HttpUtil.getStringDataGet("http://www.jobsite.example/Itf_mvp_third/message_comment"+"?user_id="+userId+"&page="+page+"&type="+ "1", new DonwloadBack() {
            @Override
            public void getDataString(String data) {
                JsonUtils utils = new JsonUtils();
                msgBeanList = utils.getMsgBeanList(data);
                List<MsgBean> list = msgBeanList.getList();
                listAll.addAll(list);
                commentFragmentListAdapter.setData(listAll);
            }


        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String msg) {
                // A failed request moves page back by one, so the same page is requested on the
                // next stop at the bottom. page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
        }
}
