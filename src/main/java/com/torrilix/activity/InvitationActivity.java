/*
 * Paged list of the current user's invitations. The user id is read from preferences once at
 * startup and sent with every page request. Replies are parsed into personalInvitationString and
 * appended to listAll, and the full list is passed to the adapter. The scroll listener loads the
 * next page when scrolling stops at the bottom. An empty page shows findrela, and tapping a row
 * opens FindDetailActivity with a slide animation.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.InvitationAdapter;
import com.torrilix.bean.PersonalInvitation;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 受邀请 更多
 */
public class InvitationActivity extends Activity {
	private ListView findlv;
	private InvitationAdapter adapter;
	private int page = 1;
	private PersonalInvitation personalInvitationString;
	private int flag=0;
	private List<PersonalInvitation.FindListEntity> listAll=new ArrayList<PersonalInvitation.FindListEntity>();
	private SharedPreferences sp;
	private String uid;
	private boolean isLogin;
	private RelativeLayout findrela;
	private boolean isBottom=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invitation);
		sp = getSharedPreferences("config",Context.MODE_PRIVATE);
		// Read only once, so every page request in this screen uses the user id stored when it
		// opened.
		uid = sp.getString("userId", "");
		isLogin = sp.getBoolean("isLogin", false);
		
		findrela=(RelativeLayout) findViewById(R.id.findrela);
		findlv = (ListView) findViewById(R.id.findlv);
		getStringData();
		adapter = new InvitationAdapter(this);
		findlv.setAdapter(adapter);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		setLimitPage();
	}
	
	private void setLimitPage(){
		findlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(isBottom&&scrollState==SCROLL_STATE_IDLE)
				{
				    isBottom=false;
					// Returns before page++, so the page does not advance until a reply carrying
					// page info has arrived.
					if(personalInvitationString==null||personalInvitationString.getPageInfoArr()==null)
					{
						return;
					}
					// With pageCount 2 and page 2, page becomes 3 and no request is made; page is
					// not reset, so later scrolls also skip.
					page++;
					String pageCountStr = personalInvitationString.getPageInfoArr().getPageCount();
					int pageCount=Integer.parseInt(pageCountStr);
					if(page<=pageCount)
					{
						getStringData();
					}
					// Runs whether or not a new page was requested; new rows come later from the
					// callback.
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Also true when all rows fit on screen.
				if (firstVisibleItem+visibleItemCount==totalItemCount) {
					
					isBottom=true;
					
				}
			}
		});
		findlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("id", listAll.get(position).getId());
                intent.putExtras(bundle);
                intent.setClass(InvitationActivity.this, FindDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                
			}
		});
		
	}
	/**
	 * 获取受邀请返回的json数据
	 * 
	 */

	private void getStringData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("page", page+"");
		HttpUtil.getdataPost("http://www.app-service.example/Itf_find/getMyfind",params,
				new DonwloadBack() {
					@Override
					public void getDataString(String jsonString) {
						// Prints the raw reply to standard output.
						System.out.println("------00000--"+jsonString);
						JsonUtils jsonUtils = new JsonUtils();
						personalInvitationString = jsonUtils.getPersonalInvitationString(jsonString);
						List<PersonalInvitation.FindListEntity> findList = personalInvitationString.getFindList();
						// Any empty page, not only the first, shows findrela, and nothing in this
						// screen hides it again.
						if (findList.isEmpty()) {
							findrela.setVisibility(View.VISIBLE);
						}
						listAll.addAll(findList);
						adapter.setData(listAll);
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String string) {
						// Rolls page back so the next bottom scroll requests the same page again;
						// page never drops below 1.
						if (page>1) {
							page--;
						}
					}
				});
	}
	
}
