/*
 * Shows a paged list of articles and opens a detail screen when one is tapped. The first page is
 * fetched when the view is created. Each later page is requested when the user stops scrolling
 * with the last row visible, and each reply is appended to listAll, which the adapter always
 * shows. The scroll listener and the download callbacks share the page field: scrolling advances
 * it before the request, and a failure moves it back so the same page is tried again.
 */
package com.torrilix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.FindSelectAskAdapter;
import com.torrilix.bean.FindAsk;
import com.torrilix.bean.FindEntityList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AskNewsFragment extends Fragment {
    private ListView asklv;
    private View view;
    /**
     * Reply for the most recent page. Its page info supplies the page count, and while it is null
     * no further paging is attempted.
     */
    private FindEntityList findSelected;
    private List<FindAsk> selectArt;
    private FindSelectAskAdapter findSelectAskAdapter;
    /**
     * 1-based number of the next page to request.
     */
    private int page = 1;
    private int flag = 0;
    /**
     * Set by onScroll once the last row is on screen and cleared when a load is triggered, so one
     * stop at the bottom causes at most one request.
     */
    private boolean isBottom = false;
    /**
     * Every row loaded so far, in page order; click positions index into it.
     */
    private List<FindAsk> listAll = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_asknews_frag, null);
        asklv = (ListView) view.findViewById(R.id.asklv);
        findSelectAskAdapter = new FindSelectAskAdapter(getActivity());
        asklv.setAdapter(findSelectAskAdapter);
        getDataFromSer();
        asklv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position counts rows in listAll, because the same list was handed to the
                // adapter.
                bundle.putString("id", listAll.get(position).getId());
                intent.setClass(getActivity(), AskDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        asklv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isBottom && findSelected != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isBottom = false;
                    page++;
                    // pageCount arrives as text, and a non-numeric value would make parseInt
                    // throw.
                    String dataCount = findSelected.getPageInfo().getPageCount();
                    int parseInt = Integer.parseInt(dataCount);
                    // With a page count of 3, loads happen for pages 2 and 3. The next stop makes
                    // page 4 and nothing is fetched, and page keeps rising on later stops without
                    // any request.
                    if (page <= parseInt) {
                        getDataFromSer();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Also true for an empty list, since 0 + 0 == 0, which is why the idle check also
                // needs findSelected.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isBottom = true;
                }
            }
        });


        return view;
    }

    private void getDataFromSer() {
        HttpUtil.getStringDataGet("http://www.jobsite.example/Itf_module/artList?page=" + page, new DonwloadBack() {
            @Override
            public void getDataString(String data) {
                JsonUtils jsonUtils = new JsonUtils();
                findSelected = jsonUtils.getFindSelected(data);
                selectArt = findSelected.getSelectArt();
                // Appends rather than replaces, so fetching the same page twice would show its
                // rows twice.
                listAll.addAll(selectArt);
                findSelectAskAdapter.setData(listAll);
                findSelectAskAdapter.notifyDataSetChanged();
            }
        }, new DonwloadonFailure() {
            @Override
            public void onFailure(String msg) {
                // Undoes the increment made before the request. If page 3 fails, page returns to 2
                // and the next idle stop at the bottom asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });

    }
}
