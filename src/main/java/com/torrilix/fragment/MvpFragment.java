/*
 * Shows a paged, filterable list of MvpBean entries from the server and opens a detail screen for
 * the tapped one. Every fetched page is appended to listAll, which the adapter displays. Two
 * picker activities share request code 0. Their results, told apart by result code, set cityid or
 * zhiye, clear listAll and restart at page 1. Scrolling to the end and then stopping requests the
 * next page while it stays within the server's page count. The tapped uid is saved as "mvpid" in
 * the "config" preferences, where MvpProductFragment reads it.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilix.activity.ChangeCityActivity;
import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.NewMvpSelectActivity;
import com.torrilix.activity.OrganizationDetailsActivity;
import com.torrilix.activity.R;
import com.torrilix.adapter.MvpFrgListAdapter;
import com.torrilix.bean.MvpBean;
import com.torrilix.bean.MvpBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MvpFragment extends Fragment {
	private View view;
	private ListView lv;
	private SharedPreferences sp;
	private MvpBeanList mvpBeanList;
	private MvpFrgListAdapter mvpFrgListAdapter;
	/**
	 * 1-based page number. It is incremented by the scroll listener, stepped back on a failed
	 * request, and reset to 1 when a filter changes.
	 */
	private int page = 1;// 請求頁數
	private int flag = 0;
	/**
	 * Set by onScroll when the last row is visible and cleared only in onScrollStateChanged once
	 * the list goes idle, so scrolling back up does not unset it.
	 */
	private boolean isBottom = false;
	private List<MvpBean> list;
	/**
	 * Accumulates every page loaded since the last filter reset. The adapter is given this list,
	 * so click positions index it directly.
	 */
	private List<MvpBean> listAll = new ArrayList<MvpBean>();;
	private String cityid = "";
	private String zhiye = "";
	/**
	 * Selection index sent to NewMvpSelectActivity so it can show the current choice. It is -1
	 * until a result with code 3 supplies one.
	 */
	private int position = -1;
	private TextView city, type;
	private RelativeLayout loadanimrel,relativeLayout3;
	private ImageView animationIV;
	private AnimationDrawable animationDrawable;
	private RelativeLayout mycollec;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mvp_fragment, null);
		initView();
		return view;
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.mvplv);
		mycollec = (RelativeLayout) view.findViewById(R.id.mycollec);
		/**
		 * 这是顶部筛选项
		 * */
		relativeLayout3 = (RelativeLayout) view.findViewById(R.id.relativeLayout3);
		// The filter bar is inflated separately and added as a child of relativeLayout3. Its city
		// and type labels are updated from onActivityResult.
		RelativeLayout incview=(RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.mvp_condition_screen_include, null);
		relativeLayout3.addView(incview);
		city = (TextView) incview.findViewById(R.id.city);
		type = (TextView) incview.findViewById(R.id.type);
		incview.findViewById(R.id.cityrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ChangeCityActivity.class);
				 // Both pickers use request code 0. onActivityResult tells them apart by result
				 // code: 1 for city, 3 for type.
				 startActivityForResult(intent, 0);
			}
		});
		incview.findViewById(R.id.typerel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("position", position);
				intent.setClass(getActivity(), NewMvpSelectActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		// sp must be assigned before the getDataFromSer call below, because the request URL reads
		// "userId" from it.
		sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
		mvpFrgListAdapter = new MvpFrgListAdapter(getActivity());
		lv.setAdapter(mvpFrgListAdapter);
		getDataFromSer();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("mvpid", listAll.get(position).getUid());
				if(listAll.get(position).getType().equals("2")){
					intent.setClass(getActivity(), OrganizationDetailsActivity.class);
				}else{
					intent.setClass(getActivity(), MvpDetailsActivity.class);
				}
				
				intent.putExtras(bundle);
				startActivity(intent);
				// The detail screen slides in from the left. The stored "mvpid" is what
				// MvpProductFragment later uses as its mid.
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				SharedPreferences.Editor editor=sp.edit();
				editor.putString("mvpid", listAll.get(position).getUid());
				editor.commit();
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// mvpBeanList stays null until a page has parsed, so no paging happens before the
				// first successful load.
				if (isBottom && mvpBeanList != null) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						isBottom = false;
						// page is raised before the bound check. With pageCount "3" and page 3,
						// page becomes 4, 4 <= 3 fails, and no request is sent. Integer.parseInt
						// throws if pageCount is not numeric.
						page++;
						String dataCount = mvpBeanList.getPageInfo()
								.getPageCount();
						int cont = Integer.parseInt(dataCount);
						if (page <= cont)
							getDataFromSer();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows, first visible 12 and 8 visible, 12 + 8 == 20, so the
				// bottom is reached.
				if (firstVisibleItem + visibleItemCount == totalItemCount)
					isBottom = true;
			}
		});

	}

	/**
	 * 切换城市的返回信息
	 * */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker result carries "id" and "city" extras, and data must be non-null. zhiye
		// is left as is, so city and type filters combine.
		if (requestCode == 0 && resultCode == 1) {
			cityid = data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
			// Clearing listAll before resetting page keeps new filter results from being appended
			// after rows from the old filter.
			listAll.clear();
			page = 1;
			getDataFromSer();
		}
		if (requestCode == 0 && resultCode == 3) {
			zhiye = data.getExtras().getString("type");
			type.setText(zhiye);
			position=data.getExtras().getInt("position");
			listAll.clear();
			page = 1;
			getDataFromSer();
		}
	}

	private void getDataFromSer() {
		// The overlay views are looked up on each call, and the frame animation restarts for every
		// request, including later pages.
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);
		animationIV = (ImageView) view.findViewById(R.id.imageanim);
		animationIV.setImageResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		
		// Empty cityid or zhiye send empty filter parameters. The userId falls back to an empty
		// string when none is stored.
		HttpUtil.getStringDataGet("http://www.api.example/Itf_mvp/mvp_list?user_id="
				+ sp.getString("userId", "") + "&page=" + page + "&city="
				+ cityid + "&zhiye=" + zhiye, new DonwloadBack() {
			public void getDataString(String object) {
				JsonUtils jsonUtils = new JsonUtils();
				MvpBeanList result = jsonUtils.getMvpBeanList(object);
				// An unparseable response only hides the loading overlay. page and listAll are
				// left untouched.
				if (result == null) {
					animationDrawable.stop();
					animationIV.clearAnimation();
					loadanimrel.setVisibility(View.GONE);
					return;
				}
				mvpBeanList = result;
				list = mvpBeanList.getMvp_list();
				listAll.addAll(list);
				mvpFrgListAdapter.setData(listAll);
				mvpFrgListAdapter.notifyDataSetChanged();
				//第一次下载完毕
				if(mvpBeanList!=null&&page<=1){
					lv.setVisibility(View.VISIBLE);
					animationDrawable.stop();
					animationIV.clearAnimation();
					loadanimrel.setVisibility(View.GONE);
				}
				// The mycollec placeholder is shown only when nothing has accumulated. INVISIBLE
				// keeps its layout space.
				if(listAll==null||listAll.size()==0){
					mycollec.setVisibility(View.VISIBLE);
				}else{
					mycollec.setVisibility(View.INVISIBLE);
				}
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String error) {
				// Rolling page back lets the next bottom-and-idle scroll retry the same page. page
				// never drops below 1.
				if (page > 1) {
					page--;
				}
				animationDrawable.stop();
				animationIV.clearAnimation();
				loadanimrel.setVisibility(View.GONE);
				// getActivity() is null once the fragment is detached, so the toast is skipped in
				// that case.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
				}
			}

		});
	}
}
