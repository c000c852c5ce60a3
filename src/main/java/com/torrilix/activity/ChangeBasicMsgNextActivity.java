/*
 * Lets the user edit a description and a cover image, both prefilled from the server, and hands
 * them back to the calling screen. onCreate opens the "config" preferences before getMvpData runs,
 * so the mvpid is available for the request, and the JSON reply fills the text field and the
 * cover. A new cover is chosen through a chain of activity results: the bottom dialog starts a
 * gallery pick (request 1), the picked Uri goes to a 16:9 crop (request 3), and the cropped bitmap
 * is saved as a JPEG in the app's private pictures directory. Save returns the trimmed text and
 * the saved path with result code 2.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBasicMsgNextActivity extends Activity{
	private EditText mymsg;
	private ImageView cover;
	private BitmapUtils utils;
	private SharedPreferences sp;
	private RelativeLayout selrel,saverel;
	private Dialog dialog;
	/**
	 * Absolute path of the saved cropped cover. It keeps its initial value unless a crop result
	 * was written successfully, and it is always sent back as "path" on save.
	 */
	private String  privatePath="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_basic_msg_next);
		
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		
		initView();
		getMvpData();
	}

	private void initView() {
		utils = new BitmapUtils(this);
		mymsg = (EditText) findViewById(R.id.mymsg);
		cover = (ImageView) findViewById(R.id.cover);
		selrel = (RelativeLayout) findViewById(R.id.selrel);
		saverel = (RelativeLayout) findViewById(R.id.saverel);
		
		selrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDiaogContentView();
			}
		});
		
		saverel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is trimmed so leading and trailing spaces are not returned. The extras
				// "description" and "path" travel with result code 2 to the activity that started
				// this one for a result.
				String mymsgstring = mymsg.getText().toString().trim();
				Bundle bundle = new Bundle();
				bundle.putString("description", mymsgstring);
				bundle.putString("path", privatePath);
				Intent intent = new Intent(ChangeBasicMsgNextActivity.this,ChangeBasicMsgActivity.class);
				intent.putExtras(bundle);
				setResult(2, intent);
				ChangeBasicMsgNextActivity.this.finish();
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeBasicMsgNextActivity.this.finish();
			}
		});
		
	}

	private void getMvpData() {
		String dataurl="http://www.appserver.example/Itf_mvp/mvp_space_intro?mid="+sp.getString("mvpid", "");
		HttpUtil.getStringDataGet(dataurl, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				setImageData(str);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String str) {
				
			}
		});
	}
	/**
	 * Expects a JSON object with "tapic" (passed to BitmapUtils as the image location) and
	 * "description". A missing or malformed field throws JSONException, which is only logged, and
	 * the remaining steps are skipped; for example, with no "description" key the cover still
	 * loads but the text field stays as it was.
	 */
	private void setImageData(String str) {
		try {
			JSONObject jsobj = new JSONObject(str);
			String tapic = jsobj.getString("tapic");
			utils.display(cover,tapic);
			mymsg.setText(jsobj.getString("description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a new bottom-styled dialog on each call and keeps it in the field so both click
	 * handlers can dismiss it. relativeLayout2 opens the gallery picker, while relativeLayout1
	 * only closes the dialog.
	 */
	private void setDiaogContentView() {
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);

		dialog.setContentView(R.layout.picture_select_dialog);
		RelativeLayout relativeLayout2 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout1);
		dialog.show();
		relativeLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The isShowing check makes a tap after dismissal do nothing, so each dialog
				// starts at most one picker.
				if (dialog.isShowing()) {
					dialog.dismiss();
					Intent getImage = new Intent(Intent.ACTION_PICK, null);
			        getImage.setDataAndType(
			        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			        startActivityForResult(getImage, 1);
				}
			}
		});

		relativeLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}
	/**
	 * Request codes link the steps: 1 is the gallery pick and 3 is the crop. Codes 1 and 2 both
	 * feed a Uri into startPhotoZoom, and code 2 uses the fixed renyi.jpg at the external storage
	 * root. Cancelled results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_CANCELED) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/renyi.jpg");
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			// The crop is started with return-data set to true, so the bitmap arrives in the
			// Intent extras. data is checked for null before those extras are read.
			if (data != null && resultCode != RESULT_CANCELED) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Reads the cropped bitmap from the "data" extra, compresses it to JPEG at quality 60, writes
	 * the bytes through SDCardUtils and then records the path. If writing throws IOException,
	 * privatePath is not updated, but the bitmap is still shown in the cover.
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			
			// 获取图片二进制数组
			ByteArrayOutputStream baos;
			try {
				baos = new ByteArrayOutputStream();
				photo.compress(CompressFormat.JPEG, 60, baos);
				byte[] bufferByte = baos.toByteArray();
				
				//保存图片到私有目录
				SDCardUtils.saveDataIntoSDCardPrivate(bufferByte, this, Environment.DIRECTORY_PICTURES,"cover_image_path.jpeg");
				privatePath=SDCardUtils.getPrivatePath(this, Environment.DIRECTORY_PICTURES)+"/cover_image_path.jpeg";
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			cover.setImageBitmap(photo);
		}
	}
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri 要裁剪的图片
	 */
	public void startPhotoZoom(Uri uri) {
		// aspectX 16 : aspectY 9 matches the output size 320 x 180, because 320/16 = 180/9 = 20,
		// so the crop frame and the returned bitmap have the same ratio. A null Uri starts no
		// crop.
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 16);
			intent.putExtra("aspectY", 9);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 180);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}
	
	
}
