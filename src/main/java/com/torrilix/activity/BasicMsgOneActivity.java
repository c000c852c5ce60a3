/*
 * Collects a name, a sex and a city on one screen and posts them as a base-info record for the
 * user id held in the config preferences. The city comes back from ChangeCityActivity through
 * onActivityResult, and the sex comes from a two-row dialog. The next button checks all three
 * values before postDataToService runs. If the reply's result is Success, the activity opens
 * MainActivity, sets the isLogin flag and finishes itself.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicMsgOneActivity extends Activity{

	private TextView sex,cityTV,next;
	private EditText name;
	/**
	 * onCreate sets this to the current instance so that BasicMsgTwoActivity can finish this
	 * screen once its own upload succeeds. Nothing shown here clears it.
	 */
	public static Activity activity;
    /**
     * city holds the id from the city picker, not its display name. manOrwo holds the label picked
     * in the sex dialog. Both stay null until chosen, and the next button checks them for that.
     */
    private String item,city,manOrwo,email;
	private Dialog dialog,dialogSex;
    private RelativeLayout man,woman;
	private View inflate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hop_job);
		activity=this;
		initView();
	}
	private void initView() {
		name = (EditText)findViewById(R.id.name);
		sex = (TextView)findViewById(R.id.sex);
		cityTV = (TextView)findViewById(R.id.city);
		findViewById(R.id.relativeLayout4).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BasicMsgOneActivity.this, ChangeCityActivity.class);
				// Request code 0 is the only code that onActivityResult handles.
				startActivityForResult(intent, 0);
			}
		});
		// The dialog is built once and reused. The man and woman rows are looked up in the
		// dialog's own content view, not in the activity's layout.
		dialogSex = new Dialog(this, R.style.MyDialogStyle);
		dialogSex.setContentView(R.layout.mycard_dialog_sex);

		man = (RelativeLayout) dialogSex.findViewById(R.id.man);
		woman = (RelativeLayout) dialogSex.findViewById(R.id.woman);
        findViewById(R.id.relativeLayout5).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialogSex.show();
            }
        });
		man.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				// The isShowing guard means a row tap counts only while the dialog is open. The
				// visible label and the value sent to the server are set together.
				if (dialogSex.isShowing()) {
					dialogSex.dismiss();
		            sex.setText("男");
		            manOrwo="男";
				}
			}
		});
		woman.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialogSex.isShowing()) {
					dialogSex.dismiss();
		            sex.setText("女");
		            manOrwo="女";
				}
			}
		});
		
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A send needs three things: a name that is not blank after trimming, a city id
				// from the picker and a sex choice. If any is missing, only a toast appears and
				// nothing is posted.
				if (!name.getText().toString().trim().isEmpty()&&city != null&&!city.isEmpty()&&manOrwo != null&&!manOrwo.isEmpty()) {
					postDataToService();
				}
				else {
					Toast.makeText(BasicMsgOneActivity.this, "请完善基本信息", Toast.LENGTH_SHORT).show();;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for request 0 is taken. The extras carry the city id under "id" and
		// the display name under "city". The id goes into the request and the name goes onto the
		// label.
		if (requestCode== 0 && resultCode== 1) {
			city = data.getExtras().getString("id");
			cityTV.setText(data.getExtras().getString("city"));
		}
	}
	
	private void postDataToService() {
		// The user id defaults to an empty string if the config preferences hold none.
		SharedPreferences sp=getSharedPreferences("config", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", sp.getString("userId", ""));
		params.addBodyParameter("name", name.getText().toString().trim());
		params.addBodyParameter("sex", manOrwo);
		params.addBodyParameter("city", city);
		// The callback receives the raw response text. Only a top-level result equal to Success
		// counts as accepted, and any other value shows a toast. A body that is not JSON, or that
		// lacks a result field, throws JSONException, which is only logged.
		HttpUtil.getdataPost("http://www.jobsite.example/Itf_resume/new_insert_baseinfo", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(str);
					if (jobj.getString("result").equals("Success")) {
						// MainActivity is started before the preferences are written and before
						// this screen finishes. commit writes synchronously.
						Intent intent = new Intent();
						intent.setClass(BasicMsgOneActivity.this, MainActivity.class);
						startActivity(intent);

						SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
						SharedPreferences.Editor ed = sp.edit();
						ed.putBoolean("isLogin", true);
						// email and userId are written back with the values they already hold, so
						// isLogin is the only key whose value changes.
						ed.putString("email", sp.getString("email", ""));
						ed.putString("userId", sp.getString("userId", ""));
						ed.commit();
						finish();
					} else {
						Toast.makeText(BasicMsgOneActivity.this, "邮箱格式错误！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
