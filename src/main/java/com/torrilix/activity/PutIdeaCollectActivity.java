/*
 * Shows the user's collected ideas in a list that loads more pages as it is scrolled to the end.
 * getDataFromSer requests the page held in page, appends the result to ideasArrAll and gives the
 * adapter the whole accumulated list. The scroll listener raises page and calls getDataFromSer
 * again while pages remain, and a failed request lowers page back. Tapping an item opens its
 * details by pid, and the purchase dialog's buy button opens the payment screen, whose result code
 * 1 stores a bought flag in preferences.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.adapter.PutIdeaNewLibraryTypeAdapter;
import com.torrilix.bean.PutIdeaCollectionBean;
import com.torrilix.bean.PutIdeaNewLibrary;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class PutIdeaCollectActivity extends Activity {
	private ListView lv;
	private List<PutIdeaNewLibrary> ideasArr;
	/**
	 * Grows with every loaded page and is never cleared; list positions index into it.
	 */
	private List<PutIdeaNewLibrary> ideasArrAll = new ArrayList<PutIdeaNewLibrary>();
	private PutIdeaNewLibraryTypeAdapter adapter;
	private TextView buytv;
	private Dialog dialog;
	private ImageView imageView1;
	private SharedPreferences sp;
	private int page=1;
	/**
	 * Set by onScroll when the last row is visible and consumed on the next idle state, so one
	 * scroll to the end loads one page.
	 */
	private boolean isBottom=false;
	private PutIdeaCollectionBean putIdeaCollectionBean;
	private RelativeLayout mycollec;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea_collect);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		mycollec = (RelativeLayout) findViewById(R.id.mycollec);
		initView();
		adapter = new PutIdeaNewLibraryTypeAdapter(this);
		lv.setAdapter(adapter);
		getDataFromSer();
	}
	private void getDataFromSer() {
		String userId = sp.getString("userId", "");
		// type=4 is fixed and the page number is appended last; for example, page 2 ends the URL
		// with &page=2.
		String url = "http://www.api.example/Itf_mvp/collect_list?user_id="+userId+"&type=4&page=";
		url = url+page;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			@Override
			public void getDataString(String content) {
				JsonUtils jsonUtils = new JsonUtils();
				putIdeaCollectionBean = jsonUtils.getPutIdeaCollectionBean(content);
				ideasArr = putIdeaCollectionBean.getCollect_list();
				// The empty-state view reflects only the page just loaded, so an empty later page
				// also makes it visible.
				if(ideasArr==null||ideasArr.size()==0){
					mycollec.setVisibility(View.VISIBLE);
				}else{
					mycollec.setVisibility(View.INVISIBLE);
				}
				if(ideasArr!=null){
					ideasArrAll.addAll(ideasArr);
				}
				adapter.setData(ideasArrAll);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String status) {
				// page was raised before the request, so undoing it here makes the next scroll to
				// the end ask for the same page again. Page 1 is never lowered.
				if(page>1){
					page--;
				}
			}
		});
	}

	private void initView() {
		dialog = new Dialog(this, R.style.MyDialogStyle);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.buy_putideas_layout_dialog, null);
		dialog.setContentView(dialogView);
		buytv = (TextView) dialog.findViewById(R.id.buytv);
		imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
		lv = (ListView) findViewById(R.id.lv);
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		buytv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				Intent intent = new Intent();
				intent.setClass(PutIdeaCollectActivity.this, PayIdeasActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Needs a loaded bean because the total page count comes from its page info.
				if(isBottom&&scrollState==SCROLL_STATE_IDLE&&putIdeaCollectionBean!=null){
					isBottom=false;
					page++;
					// Example: with pageCount 3, after page 3 loads, page becomes 4 and no request
					// is made. A non-numeric count makes parseInt throw.
					String pageCount = putIdeaCollectionBean.getPageInfo().getPageCount();
					int pageInt = Integer.parseInt(pageCount);
					if(page<=pageInt){
						getDataFromSer();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Also true for an empty list, where 0 + 0 equals 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
	                isBottom=true;
	            }
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes the accumulated list the adapter was given, and the item's
				// pid is passed on as the id extra.
				bundle.putString("id", ideasArrAll.get(position).getPid());
				Intent intent = new Intent(PutIdeaCollectActivity.this, PutIdeaNewDetailsActivity.class);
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
		// Request code 0 is the payment screen started from the buy button. Only result code 1
		// records the purchase, and commit writes it synchronously.
		if(requestCode==0&&resultCode==1){
			Editor edit = getSharedPreferences("config", MODE_PRIVATE).edit();
			edit.putString("buy_ideas", "1");
			edit.commit();
		}
	}

}
