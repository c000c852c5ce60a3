/*
 * Builds an MVP's space page from five independent GET requests, all keyed by "mvpid" from the
 * "config" preferences: resume entries, up to three link images, services, intro image with
 * description, and comments. `initView` must run before the requests, because every callback
 * writes into adapters or views that it creates. Each callback updates only its own field and
 * widgets, so responses may arrive in any order. A broadcast receiver, registered in
 * `onCreateView` and unregistered in `onDestroy`, re-runs a single request when another screen
 * reports a change through the "where" extra.
 */
package com.torrilix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.activity.LinkToWebActivity;
import com.torrilix.activity.PublishFuWuActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.YueTaActivity;
import com.torrilix.adapter.CommentListAdapter;
import com.torrilix.adapter.MvpRequestNewListAdapter;
import com.torrilix.adapter.MvpResumeAdapter;
import com.torrilix.bean.CommentList;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.bean.Services;
import com.torrilix.bean.ServicesList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.utils.SPUtils;
import com.torrilix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MVPRequestFragment extends Fragment {
	private TextView info;
	private ImageView image;
	private View view;
	private MvpResumeAdapter mvpResumeAdapter;
	private MyListView resumelv;
	private List<LinkBean> data;
	private MyListView fuwulv;
	private MvpRequestNewListAdapter adapter;
	private List<Services> mvp_space_service;
	private MyListView pinglv;
	private CommentListAdapter commentListAdapter;
	private JsonUtils jsonUtils;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SharedPreferences sp;
	private List<ImageView> imageList;
	private ImageView imagelink1, imagelink2, imagelink3;
	private List<LinkBean> linkList;
	private TextView pingnumtv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mvp_request_frg, null);
		sp = getActivity().getSharedPreferences("config",Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		// Every `displayImage` call here uses these options: images are cached on disk but not in
		// memory.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true).build();

		jsonUtils = new JsonUtils();
		// Must precede the fetches, since their callbacks dereference the adapters and `imageList`
		// created here.
		initView();
		getResumeFromSer();
		getlinkFromSer();
		getDataFromSer();
		getMvpData();
		getCommentData();
		// Listens for change notices, dispatched by the "where" extra in
		// `boadcastReceverChangeMvpMsgSuccAll`.
		IntentFilter filter = new IntentFilter(
				"boadcastReceverChangeMvpMsg.SuccAll");
		getActivity().registerReceiver(boadcastReceverChangeMvpMsgSuccAll,
				filter);
		return view;

	}

	private void getResumeFromSer() {
		String url ="http://www.app-server.example/Itf_zone/showResume?mvpid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils=new JsonUtils();
				ReturnMsg results = jsonUtils.getReturnMsg(s);
				// Kept in a field so the receiver can clear this list before re-fetching the
				// resume.
				data = results.getData();
				mvpResumeAdapter.setData(data);
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});
	}
	private void getCommentData() {
		String url1="http://www.app-server.example/Itf_mvp/mvp_space_comment?mid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(url1, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				CommentList commentList = jsonUtils.getCommentList(s);
				commentListAdapter.setData(commentList.getCommentData());
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});
	}
	private void getlinkFromSer() {
		String url ="http://www.app-server.example/Itf_zone/showUrl?mvpid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils=new JsonUtils();
				ReturnMsg results = jsonUtils.getReturnMsg(s);
				linkList = results.getData();
				// All three slots are hidden first, so a refetch with fewer links leaves no stale
				// image visible; for example, two links leave slot 2 hidden.
				imageList.get(0).setVisibility(View.INVISIBLE);
				imageList.get(1).setVisibility(View.INVISIBLE);
				imageList.get(2).setVisibility(View.INVISIBLE);
				// With no links, all three slots stay hidden and the click handlers are never
				// reachable.
				if (linkList==null||linkList.size()==0) {
					return;
				}
				// Link `i` is loaded into slot `i`, matching the index each slot's click handler
				// reads.
				for (int i = 0; i < linkList.size(); i++) {
					 imageLoader.displayImage(linkList.get(i).getImg(),imageList.get(i),options);
				}
				// Reveals exactly the first `linkList.size()` slots.
				if (linkList.size() != 0) {
					 for (int i = 0; i < linkList.size(); i++) {
					 imageList.get(i).setVisibility(View.VISIBLE);
					
					 }
				}
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});

	}
	private void initView() {
		resumelv = (MyListView) view.findViewById(R.id.resumelv);
		mvpResumeAdapter = new MvpResumeAdapter(getActivity());
		resumelv.setAdapter(mvpResumeAdapter);

		pinglv = (MyListView) view.findViewById(R.id.pinglv);
		// Keeps the nested comment list from taking focus.
		pinglv.setFocusable(false);
		commentListAdapter = new CommentListAdapter(getActivity());
		pinglv.setAdapter(commentListAdapter);

		// Slot order 0, 1, 2 matches `imagelink1`, `imagelink2` and `imagelink3`, which is the
		// order the click handlers and `getlinkFromSer` rely on.
		imageList = new ArrayList<ImageView>();
		imagelink1 = (ImageView) view.findViewById(R.id.imagelink1);
		imagelink2 = (ImageView) view.findViewById(R.id.imagelink2);
		imagelink3 = (ImageView) view.findViewById(R.id.imagelink3);
		imageList.add(imagelink1);
		imageList.add(imagelink2);
		imageList.add(imagelink3);
		image = (ImageView) view.findViewById(R.id.image);
		info = (TextView) view.findViewById(R.id.info);
		pingnumtv = (TextView) view.findViewById(R.id.pingnumtv);

		fuwulv = (MyListView) view.findViewById(R.id.fuwulv);
		fuwulv.setFocusable(false);
		adapter = new MvpRequestNewListAdapter(getActivity());
		fuwulv.setAdapter(adapter);
		fuwulv.setFocusable(false);
		fuwulv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("mvp_space_service", mvp_space_service.get(position).getId());
				bundle.putString("where", "space");
				Intent intent = new Intent();
				SPUtils spUtils=new SPUtils(getActivity(), "config");
				// A "status" of "0" opens `PublishFuWuActivity`; any other value opens
				// `YueTaActivity`. Both receive the service id and `where`="space".
				if (spUtils.getString("status").equals("0")) {
					intent.setClass(getActivity(), PublishFuWuActivity.class);
				}else{
					intent.setClass(getActivity(), YueTaActivity.class);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		imagelink1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("what", "link");
				// Each link slot opens the URL at its own index in `linkList`; a slot is visible
				// only when that index exists.
				bundle.putString("url", linkList.get(0).getUrl());
				i.setClass(getActivity(), LinkToWebActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		imagelink2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("what", "link");
				bundle.putString("url", linkList.get(1).getUrl());
				i.setClass(getActivity(), LinkToWebActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});

		imagelink3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("what", "link");
				bundle.putString("url", linkList.get(2).getUrl());
				i.setClass(getActivity(), LinkToWebActivity.class);
				i.putExtras(bundle);
				startActivity(i);

			}
		});
	}

	/**
	 * 获得mvp数据
	 */
	private void getMvpData() {
		String url = "http://www.app-server.example/Itf_mvp/mvp_space_intro?mid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				setImageData(json);
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});

	}

	/**
	 * Reads the "tapic" image URL and then "description". If either key is missing, a
	 * `JSONException` is thrown before any view changes, and it is only printed.
	 */
	private void setImageData(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			String path = obj.getString("tapic");
			String desc = obj.getString("description");
			info.setText(desc);
			imageLoader.displayImage(path, image,options);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void getDataFromSer() {
		String url = "http://www.app-server.example/Itf_mvp/mvp_space_service?mid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				// Uses the shared `jsonUtils` field, which is created in `onCreateView` before
				// this request is sent.
				ServicesList mmServicesList = jsonUtils.getServices(s);
				mvp_space_service = mmServicesList.getMvp_space_service();
				// On an empty or null list the adapter is left unchanged; `setData` and `setCount`
				// run only when there is at least one service.
				if (mvp_space_service==null||mvp_space_service.size()==0) {
					return;
				}
				adapter.setData(mvp_space_service);
				// The count is set to the list size, so three services yield three rows.
				adapter.setCount(mvp_space_service.size());
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String errorMessage) {
			}
		});

	}

	/**
	 * Maps each "where" value to one refetch: "baseMsg" reloads the intro, "addLink" the link
	 * images, "addResum" the resume, and "addService" the services; any other value does nothing.
	 */
	BroadcastReceiver boadcastReceverChangeMvpMsgSuccAll = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String where = intent.getExtras().getString("where");
			if (where.equals("baseMsg")) {
				getMvpData();
			}
			if (where.equals("addLink")) {
				getlinkFromSer();
			}
			if (where.equals("addResum")) {
				if (data!=null&&data.size()!=0) {
					// Empties the list last handed to the resume adapter before the new data
					// arrives.
					data.clear();//先清空集合
				}
				getResumeFromSer();
			}
			if (where.equals("addService")) {
				if (mvp_space_service!=null&&mvp_space_service.size()!=0) {
					mvp_space_service.clear();//先清空
				}
				// Redraws the service list after it is emptied in place, before the refetch
				// completes.
				adapter.notifyDataSetChanged();
				getDataFromSer();
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in `onCreateView`, using the same activity the receiver was
		// registered on.
		getActivity().unregisterReceiver(boadcastReceverChangeMvpMsgSuccAll);
	}

}
