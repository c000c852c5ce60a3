/*
 * Loads the user's bank cards from the server into a list, lets the user delete one through a
 * bottom dialog, and opens AddBankActivity to add one. Tapping a row stores its index in
 * selectedPosition and shows the dialog. Confirming calls delBankCard, which uses that index both
 * to build the request and, on success, to remove the card from list. list is shared by the fetch,
 * the delete and the result handler, and it is replaced on every fetch response.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrilix.adapter.BankcardListAdapter;
import com.torrilix.bean.BankCard;
import com.torrilix.bean.BankCardList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 银行卡管理
 */
public class BankManageActivity extends Activity {
	private ListView lv;
	private BankcardListAdapter adapter;
	private Dialog dialog;
	/**
	 * Starts at -1. A row tap sets it before the dialog can be shown, so delBankCard always sees a
	 * real index.
	 */
	private int selectedPosition = -1;
	/**
	 * Null until the first fetch response arrives. It is reassigned by each response, cleared on
	 * reload and shrunk by a successful delete.
	 */
	private List<BankCard> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank_manage);

		lv = (ListView) findViewById(R.id.lv);
		adapter = new BankcardListAdapter(this);
		lv.setAdapter(adapter);
		// The fetch only starts here; the cards arrive later through the callback in
		// getDataFromSer.
		getDataFromSer();
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		View view = LayoutInflater.from(this).inflate(
				R.layout.del_bank_card_dialog, null);
		dialog.setContentView(view);

		// rel02 confirms the deletion and rel03 only closes the dialog.
		RelativeLayout rel02 = (RelativeLayout) dialog.findViewById(R.id.rel02);
		RelativeLayout rel03 = (RelativeLayout) dialog.findViewById(R.id.rel03);

		rel02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog closes first, then the delete request is sent for the row chosen by
				// the last tap.
				delBankCard();
			}
		});
		rel03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				// The guard keeps a second tap from re-showing a dialog that is already open, but
				// the tap still updates selectedPosition.
				if (!dialog.isShowing()) {
					dialog.show();
				}

			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BankManageActivity.this.finish();
			}
		});
		findViewById(R.id.addrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BankManageActivity.this,
						AddBankActivity.class);
				// Request code 0 pairs with the check in onActivityResult, which reloads only when
				// AddBankActivity returns result code 2.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == 2) {
			// Clearing and notifying empties the view before the new fetch fills it. list can
			// still be null here if no fetch has answered yet.
			if (list != null) list.clear();
			adapter.notifyDataSetChanged();
			getDataFromSer();
		}
	}

	/**
	 * 删除银行卡
	 */
	private void delBankCard() {
		String url1 = "http://www.app-server.example/Itf_mvp/delete_bankcard";
		// The user id comes from the "config" preferences and defaults to an empty string; it is
		// sent as mvp_id.
		String userid = getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("userId", "");
		String url = url1 + "?mvp_id=" + userid + "&id="
				+ list.get(selectedPosition).getId();
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					String result = obj.getString("result");
					// Only result "1" counts as deleted. Any other value, a parse error or a
					// network failure leaves list and the view unchanged.
					if (result.equals("1")) {
						list.remove(selectedPosition);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String str) {

			}
		});
	}

	/**
	 * 展示银行卡数据
	 */
	private void getDataFromSer() {
		String url1 = "http://www.app-server.example/Itf_mvp/bankcard_show";
		String userid = getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("userId", "");
		String url = url1 + "?mvp_id=" + userid;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				JsonUtils utils = new JsonUtils();
				BankCardList bankCardList = utils.getBankCardList(json);
				list = bankCardList.getList();
				// list is reassigned even when empty. An empty or null response therefore leaves
				// the adapter showing its previous rows.
				if (list != null && list.size() != 0) {
					adapter.setData(list);
				}
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String str) {

			}
		});
	}

}
