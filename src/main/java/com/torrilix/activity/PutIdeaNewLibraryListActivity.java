/*
 * Shows the ideas of one category, given by the "title" extra, in a paged list that loads the next
 * page once scrolling stops at the bottom. Each page response is appended to ideasArrAll, and the
 * whole accumulated list goes to the adapter, so list positions index ideasArrAll. page holds the
 * last page requested: the scroll listener raises it and the failure callback lowers it back.
 * Tapping a row opens PutIdeaNewDetailsActivity with that idea's id. A purchase dialog built here
 * leads to PayIdeasActivity, and a result code of 1 from it is recorded in the "config"
 * preferences.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.adapter.PutIdeaNewLibraryTypeAdapter;
import com.torrilix.bean.PutIdeaNewLibrary;
import com.torrilix.bean.PutIdeaNewLibraryList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class PutIdeaNewLibraryListActivity extends Activity{
	
	private ListView lv;
	private PutIdeaNewLibraryTypeAdapter adapter;
	private List<PutIdeaNewLibrary> ideasArr;
	private TextView type;
	private String typestr;
	private PutIdeaNewLibraryList putIdeaNewLibrary;
	/**
	 * Holds the rows of every loaded page in arrival order; nothing in this class clears it.
	 */
	private List<PutIdeaNewLibrary> ideasArrAll = new ArrayList<PutIdeaNewLibrary>();
	/**
	 * A 1-based number for the most recently requested page.
	 */
	private int page=1;
	/**
	 * Set by onScroll when the last row is visible, and consumed by onScrollStateChanged.
	 */
	private boolean isBottom = false;
	private TextView buytv;
	private Dialog dialog;
	private ImageView imageView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea_new_library_list);
		initView();
		adapter=new PutIdeaNewLibraryTypeAdapter(this);
		// The adapter is attached before any data arrives, so each response only needs setData.
		lv.setAdapter(adapter);
		getDataFromSer();
	}
	private void getDataFromSer(){
		// The category title is inserted into the query unencoded, followed by the current page
		// number.
		HttpUtil.getStringDataGet("http://www.ideas.example/Itf_mvp/ideas_typelist?title=" + typestr + "&page=" + page,
				new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JsonUtils util=new JsonUtils();
				putIdeaNewLibrary=util.getPutIdeaNewLibrary(str);
				ideasArr=putIdeaNewLibrary.getList();
				// Appending rather than replacing keeps page 1's rows above page 2's.
				ideasArrAll.addAll(ideasArr);
				adapter.setData(ideasArrAll);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String str) {
				// Undoes the scroll listener's increment so the same page is requested again on
				// the next idle stop at the bottom. For example, if page 3 fails, page goes back
				// to 2, and the next bottom stop raises it to 3 again. Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
			}
		});
	}
	private void initView() {
		// The dialog's own views must be looked up through dialog.findViewById after its content
		// view is set.
		dialog = new Dialog(this, R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.buy_putideas_layout_dialog, null);
		dialog.setContentView(view);
		buytv=(TextView)dialog.findViewById(R.id.buytv);
		imageView1=(ImageView)dialog.findViewById(R.id.imageView1);
		
		lv=(ListView) findViewById(R.id.lv);
		type=(TextView)findViewById(R.id.type);
		// The extras must contain "title", as PutIdeaNewLibraryActivity supplies.
		typestr=getIntent().getExtras().getString("title");
		type.setText(typestr);

		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		
		buytv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(PutIdeaNewLibraryListActivity.this,PayIdeasActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A next page is loaded only after a first response exists, since its pageInfo
				// supplies the page count, and only when the list comes to rest at the bottom.
				if (isBottom && putIdeaNewLibrary != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // isBottom为判断滑到底部的一个boolean型
					// Clearing the flag means one idle event triggers at most one request.
					isBottom = false; //之后让它获取下一页数据
					page=page+1;
					String dataCount =  putIdeaNewLibrary.getPageInfo().getPageCount();// api获得的json数据中的总页数
					// pageCount must be a numeric string. With pageCount "3" and page now 4, no
					// request is sent.
					int pareseInt = Integer.parseInt(dataCount);
					if(page <=pareseInt )
					getDataFromSer();//执行读下一页
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, 
					int visibleItemCount, int totalItemCount) {
				// This also holds when every row fits on screen, including an empty list, where 0
				// + 0 == 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount)
					isBottom = true;
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle=new Bundle();
				// The position indexes ideasArrAll, the same list the adapter shows.
				bundle.putString("id", ideasArrAll.get(arg2).getId());
				Intent intent = new Intent(PutIdeaNewLibraryListActivity.this,
						PutIdeaNewDetailsActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the PayIdeasActivity launch; result code 1 stores buy_ideas as "1".
		if (requestCode == 0 && resultCode==1) {
			SharedPreferences.Editor editor=getSharedPreferences("config", MODE_PRIVATE).edit();
			editor.putString("buy_ideas", "1");
			// commit writes the preference synchronously before returning.
			editor.commit();
		} 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This clears the shared ImageLoader caches, the same as in PutIdeaNewLibraryActivity.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

}
