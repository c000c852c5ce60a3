/*
 * Lists the current user's video collection records, fetched by a POST carrying the stored user
 * id, and opens the video detail screen on tap. initView must run first, since the request reads
 * uid and the reply fills the adapter, list and empty-state view that initView sets up. Each load
 * parses the reply into a new list that replaces the old one rather than appending to it.
 * Pull-to-refresh repeats the load after a delay. Pull-up only closes its indicator, since the
 * request has no page and all records come in one reply.
 */
package com.torrilix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.adapter.PersonalVideoCollectionAdapter;
import com.torrilix.bean.VideoCollection;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionVideoCooksFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {
    private ListView lv;
    private View view;
    private SharedPreferences sp;
    private String uid;
    /**
     * Replaced on each successful load. Item clicks index into it, so it must match what the
     * adapter shows.
     */
    private List<VideoCollection> list;
    private PersonalVideoCollectionAdapter adapter;
    /**
     * Empty-state view, shown only when the reply holds no records.
     */
    private RelativeLayout mycollec;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_personal_video_collection, null);
        initView();
        getVideoCollectionData();
        return view;
    }

    private void initView() {
        adapter = new PersonalVideoCollectionAdapter(getActivity());
        mycollec=(RelativeLayout)view.findViewById(R.id.mycollec);
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // With no stored userId, the request is sent with an empty user_id.
        uid = sp.getString("userId", "");
        PullToRefreshLayout ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(this);
        lv = (ListView) view.findViewById(R.id.lv);
        title = (TextView) view.findViewById(R.id.title);
        // Sets the header text, which reads "learning records".
        title.setText("学习记录");

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // VideoDetailActivity receives the record's vc_id value under the key id.
                bundle.putString("id", list.get(position).getVc_id());
                intent.setClass(getActivity(), VideoDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    private void getVideoCollectionData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", uid);
        HttpUtil.getdataPost("http://www.jobsite.example/itf_buy/get_Mycollect", params, new DonwloadBack() {
            @Override
            public void getDataString(String data) {
                try {
                    // The reply must be a top-level JSON array. Anything else throws
                    // JSONException, and the list is left as it was.
                    JSONArray jsonArray = new JSONArray(data);
                    list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // A missing key makes getString throw. The loop then stops and the adapter
                        // update below is skipped.
                        String course_id = jo.getString("id");
                        String course_name = jo.getString("course_name");
                        String course_pic = jo.getString("course_pic");
                        String course_count = jo.getString("course_count");
                        String study_count = jo.getString("study_count");

                        String vc_id = jo.getString("vc_id");
                        // video_id is not read from the reply; it reuses the record's id value.
                        String video_id = course_id;
                        String clt_date = jo.getString("study_count");

                        VideoCollection collection = new VideoCollection(video_id, course_id, vc_id, clt_date, course_name,
                                course_pic, course_count, study_count);
                        list.add(collection);
                    }

                    if(list.size()==0){
                        mycollec.setVisibility(View.VISIBLE);
                    }else{
                        mycollec.setVisibility(View.INVISIBLE);
                    }



                    adapter.setData(list);
                    // The adapter is set again on every load, so the list view is rebound to it
                    // each time.
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                getVideoCollectionData();
                // 千万别忘了告诉控件刷新完毕了哦！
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

                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);

            }
        }.sendEmptyMessageDelayed(0, 300);
    }
}
