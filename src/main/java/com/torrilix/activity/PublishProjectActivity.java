/*
 * Collects a design-project request from eleven text fields, checks the required ones in a fixed
 * order, and posts all of them as form parameters along with the stored user id. The send button's
 * listener reads and trims every field into the string members. It stops at the first failed check
 * with a toast. Only when every check passes does it build the request and hand it to
 * postDataToSer, whose callback parses the reply and closes the screen on success.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishProjectActivity extends Activity {
	private RelativeLayout sendrel;
	private SharedPreferences sp;
	/**
	 * Trimmed copies of the field texts, refreshed on every send tap. user_id is read once in
	 * initView and is an empty string when the config preferences hold no userId.
	 */
	private String user_id,sname,sposition,semail,spnone,ssheinfo,suser,shangye,sjieduan,sstyle,sptime,spmoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_project);
		initView();
	}
	private EditText name,position,email,pnone,sheinfo,user,hangye,jieduan,style,ptime,pmoney;
	private void initView(){
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		user_id = sp.getString("userId", "");
		name = (EditText) findViewById(R.id.name);
		position = (EditText) findViewById(R.id.position);
		email = (EditText) findViewById(R.id.email);
		pnone = (EditText) findViewById(R.id.pnone);
		sheinfo = (EditText) findViewById(R.id.sheinfo);
		user = (EditText) findViewById(R.id.user);
		hangye = (EditText) findViewById(R.id.hangye);
		jieduan = (EditText) findViewById(R.id.jieduan);
		style = (EditText) findViewById(R.id.style);
		ptime = (EditText) findViewById(R.id.ptime);
		pmoney = (EditText) findViewById(R.id.pmoney);
		sendrel = (RelativeLayout) findViewById(R.id.sendrel);
		sendrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sname = name.getText().toString().trim();
				sposition = position.getText().toString().trim();
				semail = email.getText().toString().trim();
				spnone = pnone.getText().toString().trim();
				ssheinfo = sheinfo.getText().toString().trim();
				suser = user.getText().toString().trim();
				shangye = hangye.getText().toString().trim();
				sjieduan = jieduan.getText().toString().trim();
				sstyle = style.getText().toString().trim();
				sptime = ptime.getText().toString().trim();
				spmoney = pmoney.getText().toString().trim();
				String checkEmail = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
				// Checks run in the order name, position, email, phone, content. The first one
				// that fails shows its toast and nothing is sent, so each tap produces at most one
				// message.
				if(sname.length()>0){
					System.out.println("----name--"+sname);
					if(sposition.length()>0){
						boolean isemail = checkInput(checkEmail, semail);
						if(isemail){
							// The phone is accepted on length alone, so any 11 characters pass,
							// digits or not.
							if(spnone.length()==11){
								if(ssheinfo.length()>0){
									// Target user, industry, phase, style, cycle and budget are
									// optional and are sent even when empty.
									RequestParams p = new RequestParams();
									p.addBodyParameter("user_id", user_id);
									p.addBodyParameter("name", sname);
									p.addBodyParameter("position", sposition);
									p.addBodyParameter("email", semail);
									p.addBodyParameter("tel", spnone);
									p.addBodyParameter("content", ssheinfo);
									p.addBodyParameter("target_user", suser);
									p.addBodyParameter("industry", shangye);
									p.addBodyParameter("pro_phase", sjieduan);
									p.addBodyParameter("design_style", sstyle);
									p.addBodyParameter("pro_cycle", sptime);
									p.addBodyParameter("pro_budget", spmoney);
									postDataToSer(p);
								}else{
									Toast.makeText(PublishProjectActivity.this, "设计内容不能为空！", Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(PublishProjectActivity.this, "手机号不合法！", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(PublishProjectActivity.this, "邮箱不合法！", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(PublishProjectActivity.this, "职位不能为空！", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(PublishProjectActivity.this, "姓名不能为空！", Toast.LENGTH_LONG).show();
				}
			}
			// Compiles the pattern on every call and uses matches(), so the whole trimmed email
			// text must fit the pattern, not just a substring.
			private boolean checkInput(String checkEmail, String input) {
				Pattern regex = Pattern.compile(checkEmail);
				Matcher matcher = regex.matcher(semail);
				boolean isMatched = matcher.matches();
				return isMatched;
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Posts to the addProject endpoint and expects a JSON object whose result field equals
	 * success. On success it toasts and finishes this activity; any other value only toasts and
	 * leaves the form filled for another try.
	 */
	private void postDataToSer(RequestParams p) {
		String url = "http://www.api.example/Itf_mvp/addProject";
		HttpUtil.getdataPost(url,p, new DonwloadBack() {
			@Override
			public void getDataString(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String result = jsonObject.getString("result");
					if(result.equals("success")){
						Toast.makeText(PublishProjectActivity.this, "发布成功！", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(PublishProjectActivity.this, "发布失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
