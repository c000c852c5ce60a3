/*
 * Shows the comment list for one item and lets the user post a comment or reply to one. onCreate
 * reads "uid", "type" and "pid" from the extras, starts an async profile fetch for the poster's
 * name and photo, then loads page 1 of comments. Fetched pages are appended to clistAll, which
 * backs the adapter. The field flag links the list, the edit box and the send button: -1 means a
 * plain comment, and any other value is the clistAll index of the comment being replied to. A
 * successful post inserts the new comment locally at the top and sends a broadcast.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.CommentListAdapter;
import com.torrilix.bean.CommentData;
import com.torrilix.bean.PageInfoEntity;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: CommentActivity  
 * @Description: 评论
 */
public class CommentActivity extends Activity {
	private EditText pedit;
	private ListView lv;
	/**
	 * Holds only the latest fetched page; clistAll accumulates every page plus locally posted
	 * comments.
	 */
	private List<CommentData> clist;
	private List<CommentData> clistAll = new ArrayList<CommentData>();
	private CommentListAdapter adapter;
	private SharedPreferences sp;
	private String uid, type, id, name, photo;
	private PageInfoEntity pageInfo;
	/**
	 * page is the 1-based page requested next; flag is -1 or the clistAll index of the reply
	 * target.
	 */
	private int page = 1,flag=-1;
	/**
	 * Set by onScroll once the last row is visible; consumed when scrolling goes idle.
	 */
	private boolean isBottom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		uid = getIntent().getExtras().getString("uid");
		type = getIntent().getExtras().getString("type");
		// Asynchronous, so name and photo stay null until the response arrives, and a comment sent
		// before then carries null for both.
		getStringData();
		initView();
		getDataFromSer();
	}

	private void initView() {
		id = getIntent().getExtras().getString("pid");
		pedit = (EditText) findViewById(R.id.pedit);
		lv = (ListView) findViewById(R.id.pinglv);
		adapter = new CommentListAdapter(this);
		lv.setAdapter(adapter);
		pedit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					// Deleting the leading "@" cancels reply mode, so the text is sent as a plain
					// comment.
					if(s.charAt(0)!='@'){
						flag=-1;
					}else{
						//如果flag是点击的状态，字符串前一个必是@不能改变
						if(flag!=-1){
							// In reply mode the cursor is kept at the end so typing stays after
							// the "@" prefix.
							pedit.setSelection(s.length());
						}else{//清空字符串后flag设为-1
							flag=-1;
						}
					}
				}else{//清空字符串
					pedit.setHint("说点什么吧亲...");
				}
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// position indexes clistAll directly, because the adapter was given clistAll.
				flag = position;

				pedit.setFocusable(true);
				pedit.setText("@");
				pedit.setHint("回复" + clistAll.get(position).getName());
				pedit.setHintTextColor(getResources().getColor(
						R.color.pic_title_color));
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		findViewById(R.id.sendmsg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String pingstr1 = pedit.getText().toString().trim();
				String pingstr;
				//flag=-1说明没有回复某人，并且内容首字母不为@
				if(flag==-1 || pingstr1.isEmpty()){
					pingstr = pingstr1;
				}else{//回复某人后 字符串第一个必为@，去除这个@
					// In reply mode the leading "@" placed by onItemClick is stripped, so "@hello"
					// is sent as "hello", and a lone "@" becomes empty and triggers the toast
					// below.
					pingstr = pingstr1.substring(1, pingstr1.length());
				}
				if (pingstr.length() >= 1) {
					final CommentData commentData = new CommentData();
					commentData.setName(name);
					if(flag!=-1){
						commentData.setReply_name(clistAll.get(flag).getName());
					}
					commentData.setContent(pingstr);
					commentData.setHeader_photo(photo);
					postDataToSer(commentData,pingstr);
				} else {
					Toast.makeText(CommentActivity.this, "请输入评论内容", Toast.LENGTH_LONG).show();
				}
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int state) {
				// pageInfo is null until the first page loads, which stops paging before any data
				// arrives.
				if (isBottom && state == SCROLL_STATE_IDLE && pageInfo != null) {
					isBottom = false;
					// page is advanced before the bound check. For example, with pageCount "3" and
					// page 2, page becomes 3, 3 <= 3 holds, and page 3 is fetched.
					page += 1;
					String dataCount = pageInfo.getPageCount();
					int parseInt = Integer.parseInt(dataCount);
					if (page <= parseInt) {
						getDataFromSer();
					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This is true when the last adapter row is on screen.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					isBottom = true;
				}
			}
		});
	}
	/**
	 * 
	 * 获取评论用户信息
	 */
	private void getStringData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		String urlRequest = "http://www.backend.example/itf_buy/user_center";
		HttpUtil.getdataPost(urlRequest, params, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				JSONObject jobject;
				try {
					jobject = new JSONObject(json);
					name = jobject.getString("name");
					photo = jobject.getString("photo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 
	 * @Title: postDataToSer  
	 * @Description: 上传到后台
	 * @param commentData 
	 * @param pingstr 
	 */
	private void postDataToSer(final CommentData commentData, String pingstr) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("content", pingstr);
		params.addBodyParameter("pid", id);
		if(flag!=-1){
			// top_id is taken from the comment at index flag, so flag must still point at the
			// reply target when this runs.
			params.addBodyParameter("top_id", clistAll.get(flag).getId());
		}
		params.addBodyParameter("type", type);
		String urlRequest = "http://www.backend.example/Itf_info/addcomment";
		HttpUtil.getdataPost(urlRequest, params, new DonwloadBack() {
			@Override
			public void getDataString(String jsonString) {
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject(jsonString);
					String code = mJsonObject.getString("code");
					if(code.equals("800")){//发表评论成功
						// Inserting at index 0 shifts every existing position by one, which is why
						// flag is reset to -1 just after.
						clistAll.add(0,commentData);
						adapter.notifyDataSetChanged();
						pedit.setText("");
						pedit.setHint("说点什么吧亲...");
						flag=-1;
						//发广播
						 Intent intent=new Intent("addAskNewsAndProj.Add");
						 sendBroadcast(intent);//评论成功
					}else{
						Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests the current page and appends the result to clistAll, so the calls must run in page
	 * order to keep the list ordered.
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.backend.example/Itf_mvp/commentList?id="+id+"&page="+page+"&type="+type,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						System.out.println("----我的评论--------"+json);
						JsonUtils jsonUtils = new JsonUtils();
						// The response is parsed twice, once for the page info and once for the
						// comment list.
						pageInfo = jsonUtils.getCommentList(json).getPageInfo();
						clist = jsonUtils.getCommentList(json).getCommentData();
						clistAll.addAll(clist);
						adapter.setData(clistAll);
					}
				},new DonwloadonFailure() {
					@Override
					public void onFailure(String arg0) {
						// Rolls back the increment made by the scroll listener, so a retry asks
						// for the same page. It never goes below 1.
						if (page > 1) {
							page--;
						}
					}
				});
	}

}
