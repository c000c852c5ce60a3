/*
 * Collects a cardholder name and a card number, checks the number against its Luhn check digit,
 * and posts both with the stored user id to the add-card endpoint. The takemoey click handler runs
 * the checks in order and calls addBankCard only when all of them pass. The server reply then
 * either shows a failure toast or returns result code 2 to the caller and finishes. The activity
 * is its own TextWatcher, so the clear icon follows whether the number field has text.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends Activity implements TextWatcher {

	private EditText editText1;
	private EditText editText2;
	private TextView takemoey;
	private ImageView imageView2;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_bank);
		initView();
	}

	private void initView() {
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		takemoey = (TextView) findViewById(R.id.takemoey);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		// Only the card-number field is watched; onTextChanged ignores its arguments and re-reads
		// editText2, so the clear icon tracks that field alone.
		editText2.addTextChangedListener(this);

		takemoey.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = editText1.getText().toString().trim();
				String cardnum = editText2.getText().toString().trim();
				// Checks stop at the first failure; because an empty number is rejected here,
				// checkBankCard never receives an empty string.
				if (name.equals("")) {
					Toast.makeText(AddBankActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				} else if (cardnum.equals("")) {
					Toast.makeText(AddBankActivity.this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
				} else if (checkBankCard(cardnum)) {
					addBankCard();
				} else {
					Toast.makeText(AddBankActivity.this, "银行卡号不合法", Toast.LENGTH_SHORT).show();
				}
			}
		});
		imageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, which then hides this same icon.
				editText2.setText("");
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void addBankCard() {
		RequestParams params = new RequestParams();
		// The user id comes from the private "config" preferences; if none was saved, an empty id
		// is sent.
		params.addBodyParameter("id", getSharedPreferences("config", MODE_PRIVATE)
				.getString("userId", ""));
		// Both fields are read again at send time and trimmed the same way as in the click check.
		params.addBodyParameter("card_no", editText2.getText().toString().trim());
		params.addBodyParameter("name", editText1.getText().toString().trim());
		HttpUtil.getdataPost("http://www.appserver.example/Itf_mvp/add_bank_card", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String datastr) {
						
						try {
							JSONObject jo = new JSONObject(datastr);
							// Only a result of "1" counts as success; any other value shows the
							// failure toast and keeps the screen open for another try. A reply
							// that is not JSON or has no "result" key is only logged.
							if (jo.getString("result").equals("1")) {
								Toast.makeText(AddBankActivity.this, "添加成功", Toast.LENGTH_SHORT)
										.show();
								Intent intent=new Intent(AddBankActivity.this,BankManageActivity.class);
								// Result code 2 tells the calling activity that a card was added;
								// the intent carries no extras.
								setResult(2, intent);
								finish();
							} else {
								Toast.makeText(AddBankActivity.this, "添加失败", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/** 
	     * 判断银行卡合法性; 
	     * @param cardId 
	     * @return 
	     */  
	    public boolean checkBankCard(String cardId) {  
	        // Splits off the last digit, feeds the rest to the Luhn routine, and requires the
	        // returned digit to equal it. For "125", "12" yields '5', so it passes, and "124"
	        // fails. A one-digit number leaves an empty payload, which gives 'N' and so false.
	        char bit = getBankCardCheckCode(cardId  
	                .substring(0, cardId.length() - 1));  
	        if (bit == 'N') {  
	            return false;  
	        }  
	        return cardId.charAt(cardId.length() - 1) == bit;  
	    }  
	  
	    /** 
	     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位; 
	     * @param nonCheckCodeCardId 
	     * @return 
	     */  
	    public  char getBankCardCheckCode(String nonCheckCodeCardId) {  
	        // 'N' is the no-digit sentinel, returned for null, blank, or any non-digit character
	        // such as an inner space.
	        if (nonCheckCodeCardId == null  
	                || nonCheckCodeCardId.trim().length() == 0  
	                || !nonCheckCodeCardId.matches("\\d+")) {  
	            // 如果传的不是数据返回N  
	            return 'N';  
	        }  
	        char[] chs = nonCheckCodeCardId.trim().toCharArray();  
	        int luhmSum = 0;  
	        // Walks from the rightmost payload digit leftward, with j counting positions from the
	        // right. The rightmost digit (j = 0) is doubled because it sits next to the absent
	        // check digit.
	        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {  
	            int k = chs[i] - '0';  
	            if (j % 2 == 0) {  
	                k *= 2;  
	                // Sums the digits of the doubled value: 8 doubles to 16, which becomes 1 + 6 =
	                // 7.
	                k = k / 10 + k % 10;  
	            }  
	            luhmSum += k;  
	        }  
	        // Returns the digit that brings the sum up to a multiple of 10. For "12", 2 doubles to
	        // 4, adding 1 gives 5, so the check digit is '5'; a sum of 20 gives '0'.
	        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');  
	    } 

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText2.getText().toString().trim().length() > 0) {
			imageView2.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
			// it hides.
			imageView2.setVisibility(View.INVISIBLE);
		}
	}
}
