/*
 * Starts adding a designer under the account passed as "mvpid". The user types a name, may pick a
 * profession from NewMvpSelectActivity, and then submits both to the add endpoint. On a "800"
 * reply, the new record id from "data" is passed with mvpid to ChangeDesignerActivity, and this
 * screen stays open beneath it. Each time the screen is destroyed it broadcasts a change notice,
 * whether or not anything was added.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 *         添加mvp页
 */
public class AddDesignerActivity extends Activity {

	private EditText name;
	private RelativeLayout typerel;
	private RelativeLayout nextrel;
	private String nameStr;
	private String typeStr;
	private TextView type;
	private String mvpid;
	/**
	 * Set to the current instance in onCreate; this class never clears it.
	 */
	public static AddDesignerActivity addDesignerActivity;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_designer);
		addDesignerActivity = this;
		initView();
	}

	private void initView() {
		name = (EditText) findViewById(R.id.name);
		typerel = (RelativeLayout) findViewById(R.id.typerel);
		nextrel = (RelativeLayout) findViewById(R.id.nextrel);
		type = (TextView) findViewById(R.id.type);
		// The "mvpid" extra is required; a missing extras bundle throws here.
		mvpid = getIntent().getExtras().getString("mvpid");
		nextrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nameStr = name.getText().toString().trim();
				// Only the name is required; if no profession was picked, whatever text the type
				// view shows is sent.
				typeStr = type.getText().toString().trim();
				if (TextUtils.isEmpty(nameStr)) {
					Toast.makeText(AddDesignerActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else {
					postDataToSer();
				}
			}
		});
		typerel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(AddDesignerActivity.this,
						NewMvpSelectActivity.class);
				bundle.putInt("position", -1);
				intent.putExtras(bundle);
				// Request code 0 is matched, together with the picker's result code 3, in
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void postDataToSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", mvpid);
		params.addBodyParameter("mvp_name", nameStr);
		params.addBodyParameter("mvp_profession", typeStr);
		HttpUtil.getdataPost("http://www.appserver.example/Itf_organzone/addmvp", params, new DonwloadBack() {
			@Override
			public void getDataString(String datastr) {
				try {
					JSONObject jo = new JSONObject(datastr);
					// Success is code "800" and any other code shows the failure toast; a reply
					// that is not JSON is only logged.
					if (jo.getString("code").equals("800")) {
						String uMvpId = jo.getString("data");
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						intent.setClass(AddDesignerActivity.this,
								ChangeDesignerActivity.class);
						bundle.putString("uMvpId", uMvpId);
						bundle.putString("mvpid", mvpid);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Toast.makeText(AddDesignerActivity.this, "提交失败！", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 for request 0 carries a profession in "job"; backing out of the
		// picker leaves the type unchanged.
		if (requestCode == 0 && resultCode == 3) {
			typeStr = data.getExtras().getString("job");
			type.setText(typeStr);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent on every destroy, including a plain back press, with where = "addDesignerMvp" so
		// receivers can tell which screen sent it.
		Bundle bundle = new Bundle();
		bundle.putString("where", "addDesignerMvp");
		Intent intentBoadcast = new Intent(
				"boadcastReceverChangeMvpMsg.SuccAll");
		intentBoadcast.putExtras(bundle);
		sendBroadcast(intentBoadcast);
	}
}
