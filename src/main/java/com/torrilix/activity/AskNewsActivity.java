/*
 * Shows the paged list of selected articles and opens AskDetailActivity for a tapped row.
 * getDataFromSer fetches the current page and appends it to listAll, which the adapter displays.
 * When the list comes to rest at the bottom, the scroll listener advances page and fetches again
 * as long as page does not pass the server's page count. A failed fetch steps page back so the
 * same page is requested next time.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.adapter.FindSelectAskAdapter;
import com.torrilix.bean.FindAsk;
import com.torrilix.bean.FindEntityList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现中的精选
 *
 */
public class AskNewsActivity extends Activity{
	
	private ListView asklv;
	private FindSelectAskAdapter findSelectAskAdapter;
	/**
	 * The last parsed response; its page info gives the total page count used by the scroll
	 * listener.
	 */
	private FindEntityList findSelected;
	private List<FindAsk> selectArt;
	/**
	 * Starts at 1 and is incremented before each further fetch.
	 */
	private int page=1;
	/**
	 * Set by onScroll when the last row is visible and reset by onScrollStateChanged, so one stop
	 * at the bottom triggers at most one fetch.
	 */
	private boolean isBottom=false;
	private List<FindAsk> listAll=new ArrayList<FindAsk>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ask_news);
		asklv=(ListView) findViewById(R.id.asklv);
		findSelectAskAdapter=new FindSelectAskAdapter(this);
		asklv.setAdapter(findSelectAskAdapter);
		
		getDataFromSer();//从服务器获取数据
		
		asklv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// Indexes listAll, which matches the adapter's rows because every page is appended
				// to it.
				bundle.putString("id",listAll.get(position).getId());
				intent.setClass(AskNewsActivity.this, AskDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AskNewsActivity.this.finish();
			}
		});
		
		asklv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int pagebumb;
				// Loading waits until the scroll is idle at the bottom and at least one response
				// has arrived.
				if(isBottom&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&findSelected!=null){
					isBottom=false;
					// Incremented even when it then passes the count. With a count of 3, a stop at
					// page 3 moves page to 4 and no request is sent, and later stops keep raising
					// it.
					page++;					 
					String pagecount=findSelected.getPageInfo().getPageCount();
					pagebumb=Integer.parseInt(pagecount);
					if(page<=pagebumb){
						getDataFromSer();
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last visible row is the last row; for example, rows 10 to 19
				// visible out of 20 gives 10 + 10 == 20.
				if(firstVisibleItem+visibleItemCount==totalItemCount){
					isBottom=true;
				}
				
			}
		});
	}
	
	/**
	 * 从服务器获取数据
	 */
	private void getDataFromSer() {
		String url="http://www.service.example/Itf_module/artList?page="+page;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			
			@Override
			public void getDataString(String result) {
				JsonUtils jsonUtils=new JsonUtils();
				findSelected=jsonUtils.getFindSelected(result);
				selectArt=findSelected.getSelectArt();
				
				listAll.addAll(selectArt);
				
				findSelectAskAdapter.setData(listAll);
				findSelectAskAdapter.notifyDataSetChanged();			
				
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String string) {
				if(page>1){
					// Undoes the scroll listener's increment so the failed page is requested again
					// on the next stop at the bottom; page never drops below 1.
					page--;
				}
			}
		});
		
	}
}
