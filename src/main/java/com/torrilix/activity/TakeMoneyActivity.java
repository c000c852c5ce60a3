/*
 * Lets the user pick one of their bank cards and enter a whole-number amount, then opens
 * PostMoneyCodeActivity with the user id, the chosen card's id and the amount. On creation it
 * builds the views and then requests the card list over HTTP. JsonUtils parses the response, and
 * the callback fills list, the labels and adapter. The list, the selected index post and adapter
 * are shared by the fetch callback, the popup's item clicks and the submit button. The static
 * takeMoneyActivity field exposes the running instance.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilix.adapter.BankAdapter;
import com.torrilix.bean.BankCard;
import com.torrilix.bean.BankCardList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.List;

public class TakeMoneyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_money);
		// The static reference is set before the views are built, so it is available as soon as
		// the screen exists.
		takeMoneyActivity=this;
		initView();
		// The fetch runs after initView because its callback writes to bankcard and name, which
		// must already be bound.
		getDataFromSer();
	}

	private TextView textView5,name,bankcard,takemoey;
	private Spinner spinner;
	public static TakeMoneyActivity takeMoneyActivity;
	private EditText editText1;
	private String id="",bankname="",info="";
	private void initView() {
		textView5 = (TextView) findViewById(R.id.textView5);
		name = (TextView) findViewById(R.id.name);
		bankcard = (TextView) findViewById(R.id.bankcard);
		takemoey = (TextView) findViewById(R.id.takemoey);
		editText1 = (EditText) findViewById(R.id.editText1);
		// Only the digits 0 to 9 are accepted, so the fee has no sign or decimal point; an empty
		// field is still possible and is checked at submit.
		editText1.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		relativeLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(bankcard);

			}
		});
		takemoey.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The amount is checked first, then whether a card exists at index post. The list
				// stays null until a fetch succeeds, so with no response, or with an empty list
				// and post 0, the no-card toast is shown.
				if (editText1.getText().toString().trim().equals("")) {
					Toast.makeText(TakeMoneyActivity.this, "提现金额不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (list == null || post >= list.size()) {
					Toast.makeText(TakeMoneyActivity.this, "暂无可用银行卡", Toast.LENGTH_SHORT)
							.show();
				} else {
					Bundle bundle = new Bundle();
					// The user id comes from the "config" preferences and is an empty string when
					// absent.
					bundle.putString(
							"userId",
							getSharedPreferences("config", MODE_PRIVATE).getString(
									"userId", ""));
					bundle.putString("card_id", list.get(post).getId());
					bundle.putString("fee", editText1.getText().toString()
							.trim());
					Intent intent = new Intent(TakeMoneyActivity.this,
							PostMoneyCodeActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private RelativeLayout relativeLayout3;
	private PopupWindow popupWindow;
	private BankAdapter adapter;
	private ListView lv;

	/**
	 * showWindow builds a new popup on every call. It is then shown below the parent, shifted
	 * right by half the parent's layout width and 18 px down.
	 */
	public void showPopupWindow(View parent) {
		showWindow(parent);
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
		} else {
			popupWindow.dismiss();
		}
	}

	private void showWindow(View parent) {
			popupWindow=new PopupWindow(parent, 200,200);
	        LayoutInflater inflater = (LayoutInflater)
	                this.getSystemService(LAYOUT_INFLATER_SERVICE);    
	        View conentView = inflater.inflate(R.layout.bank_card_popu_layout, null);
	        lv = (ListView) conentView.findViewById(R.id.lv);
	        // The adapter stays null until the fetch callback creates it, so opening the popup
	        // earlier shows an empty list.
	        lv.setAdapter(adapter);
	        conentView.setPadding(0, 0, 10, 0);
	        popupWindow.setContentView(conentView);
	        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);    
	        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);   
	        popupWindow.setFocusable(true);  
	        // Focusable plus outside-touchable, together with the background drawable set below,
	        // lets a tap outside the popup dismiss it.
	        popupWindow.setOutsideTouchable(true);   
	        popupWindow.update();  
	        ColorDrawable dw = new ColorDrawable(0x0000);  
	        popupWindow.setBackgroundDrawable(dw);    
	        popupWindow.setAnimationStyle(R.style.AnimationPreview);
	        lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
	            public void onItemClick(AdapterView<?> parent, View view, int position,
	                    long id) {
					// The popup lists the same list the submit button reads, so the recorded
					// position is always a valid index into it.
					post = position;
					// A selection shows the card's info text, while the initial label from the
					// fetch shows its bank name.
					bankcard.setText(list.get(position).getInfo());
					name.setText(list.get(position).getName());
					popupWindow.dismiss();
	            }
	        });
	}
	/**
	 * Defaults to 0, so if the user never opens the popup the first card is submitted, matching
	 * the labels set by the fetch.
	 */
	private int post=0;
	private List<BankCard> list;

	/**
	 * The user id is appended as the query value. A failed request is ignored, leaving list null.
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.learnhub.example/Itf_mvp/deposit_card?id="
				+ getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""),
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils utils = new JsonUtils();
						BankCardList bankCardList = utils.getBankCardList(json);
						list = bankCardList.getList();
						if (list != null) {
							// A null or empty list returns early, so the labels keep their layout
							// text and adapter stays null.
							if (list.size() == 0) {
								return;
							}
						} else {
							return;
						}
						bankcard.setText(list.get(0).getBankname());
						name.setText(list.get(0).getName());
						adapter = new BankAdapter(TakeMoneyActivity.this, list);
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String error) {
					}
				});
	}

}
