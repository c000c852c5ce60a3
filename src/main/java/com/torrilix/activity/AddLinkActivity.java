/*
 * Lets the user view, add and delete the link URLs attached to their profile, identified by the
 * userId saved in the "config" preferences. The list comes from getDataFromSer into the adapter. A
 * footer with a text field and an add button sits below the rows, and tapping a row opens a
 * confirm dialog. Adding and deleting are POSTs; after either succeeds, a broadcast tells other
 * screens the profile changed. The list is then refreshed by reloading after an add, or by
 * removing the row locally after a delete. The TextWatcher only recolours the add button as the
 * field becomes empty or non-empty.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.AddLinkAdapter;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加链接
 */

public class AddLinkActivity extends Activity implements TextWatcher {
	/**
	 * This holds the last list returned by the server and is null until the first load; row
	 * positions index into it.
	 */
	private List<LinkBean> data;
	private ListView lv;
	private RelativeLayout inflate, butrel, reledit;
	private AddLinkAdapter addLinkAdapter;
	private EditText linket;
	private Dialog dialogDel;
	private TextView tvdialog, cancle, tvdel;
	/**
	 * This is the row chosen by the last tap, which the dialog's delete button reads.
	 */
	private int selectedPosition = 0;
	/**
	 * The stored user id is sent as mvpid in every request; it is empty when no userId was saved.
	 */
	private String id = "";
	private boolean enabled = true;
	private SharedPreferences sp;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_link);
		setSP();
		initView();
		getDataFromSer();

	}

	private void setSP() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// This must run before initView and getDataFromSer, because the requests read id.
		id = sp.getString("userId", "");
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		addLinkAdapter = new AddLinkAdapter(this);
		lv.setAdapter(addLinkAdapter);
		inflate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.add_link_footer_layout, null);
		linket = (EditText) inflate.findViewById(R.id.linket);
		linket.addTextChangedListener(this);
		butrel = (RelativeLayout) inflate.findViewById(R.id.butrel);
		reledit = (RelativeLayout) inflate.findViewById(R.id.reledit);
		// The footer holds the input field and the add button, so they scroll with the list below
		// the last link.
		lv.addFooterView(inflate);

		// The dialog is built once and reused; each row tap only updates selectedPosition and
		// shows it.
		dialogDel = new Dialog(this, R.style.MyDialogStyle);
		dialogDel.setContentView(R.layout.my_dialog_del);
		tvdialog = (TextView) dialogDel.findViewById(R.id.tvdialog);
		cancle = (TextView) dialogDel.findViewById(R.id.cancle);
		tvdel = (TextView) dialogDel.findViewById(R.id.tvdel);
		tvdialog.setText("确定要删除吗？");
		tvdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				// The tapped row's URL is the key for deletion. Its position is passed along, so
				// the same row is removed when the reply arrives.
				setGuanZhu(data.get(selectedPosition).getUrl(), selectedPosition);

			}

		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				dialogDel.show();
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		butrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String trim = linket.getText().toString().trim();
				String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
				Pattern compile = Pattern.compile(regex);
				if (TextUtils.isEmpty(trim)) {
					Toast.makeText( AddLinkActivity.this, "输入为空", Toast.LENGTH_SHORT).show();
				} else {
					String str = "http://" + trim;
					postDataToSer(str);
				}
			}
		});
	}

	/**
	 * 删除
	 */
	private void setGuanZhu(String url, final int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("url", url);
		params.addBodyParameter("mvpid", id);
		HttpUtil.getdataPost("http://www.app-server.example/Itf_zone/delUrl", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String str) {

						try {
							JSONObject jsonObject = new JSONObject(str);
							String code = jsonObject.getString("code");
							if (code.equals("800")) {
								Bundle bundle = new Bundle();
								bundle.putString("where", "addLink");
								// This uses the same action and "addLink" extra as after adding,
								// so listeners treat add and delete alike.
								Intent intent = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intent.putExtras(bundle);
								sendBroadcast(intent);
								// Removing the row locally avoids a reload. The position was
								// captured when the row was tapped, so it refers to the row the
								// dialog was opened for.
								data.remove(position);
								addLinkAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(AddLinkActivity.this, "删除失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * 提交数据
	 */
	private void postDataToSer(String url) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mvpid", id);
		params.addBodyParameter("url", url);
		HttpUtil.getdataPost("http://www.app-server.example/Itf_zone/addMvpUrl",
				params, new DonwloadBack() {

					@Override
					public void getDataString(String str) {
						try {
							JSONObject jsonObject = new JSONObject(str);
							if (jsonObject.getString("code").equals("800")) {
								Bundle bundle = new Bundle();
								bundle.putString("where", "addLink");
								Intent intent = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intent.putExtras(bundle);
								sendBroadcast(intent);
								linket.setText("");
								// Reloading replaces data with the server's full list, so the new
								// link appears with the rest.
								getDataFromSer();
							}
							if (jsonObject.getString("code").equals("903")) {
								Toast.makeText( AddLinkActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
							}
							if (jsonObject.getString("code").equals("902")) {

								Toast.makeText( AddLinkActivity.this, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	private void getDataFromSer() {
		HttpUtil.getStringDataGet(
				"http://www.app-server.example/Itf_zone/showUrl?mvpid=" + id,
				new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						JsonUtils jsonUtils = new JsonUtils();
						ReturnMsg returnmsg = jsonUtils.getReturnMsg(str);
						// data is replaced on every load; a later delete removes from this list
						// and calls notifyDataSetChanged.
						data = returnmsg.getData();
						addLinkAdapter.setData(data);
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String str) {
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This reads the field rather than s; both hold the same text at this point.
		String trim = linket.getText().toString().trim();
		if (TextUtils.isEmpty(trim)) {
			// Only the background changes. The add button stays clickable, and the empty check
			// happens again on click.
			butrel.setBackgroundResource(R.drawable.add_link_nor);
		} else {
			butrel.setBackgroundResource(R.drawable.add_link_ard);
		}
	}
}
