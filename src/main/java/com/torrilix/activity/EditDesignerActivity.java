/*
 * Lets the user edit the name and profession of the entry identified by the mvpid and uMvpId
 * extras, and replace its cover picture. Saving posts the fields to the update endpoint; a reply
 * code of 800 broadcasts an action and closes the screen. Child screens are started by request
 * code: 0 for the profession picker, 1 for the gallery, 2 for the camera and 3 for the crop
 * screen. onActivityResult sends gallery and camera results into startPhotoZoom, and the cropped
 * bitmap then goes to setPicToView, which writes it to the app's private pictures directory and
 * uploads that file.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDesignerActivity extends Activity {
	private EditText name;
	private RelativeLayout typerel;
	private RelativeLayout nextrel;
	private TextView type;
	/**
	 * Both are captured from the views when save is clicked and read by postDataToSer.
	 */
	private String nameStr;
	private String typeStr;
	/**
	 * Both come from the launch extras; mvpid is sent as uid and uMvpId as id in both posts.
	 */
	private String mvpid;
	private String uMvpId;
	/**
	 * Replaced by a new dialog on each setDialogView call; every row listener dismisses the
	 * current one.
	 */
	private Dialog dialogDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_designer);
		name = (EditText) findViewById(R.id.name);
		typerel = (RelativeLayout) findViewById(R.id.typerel);
		nextrel = (RelativeLayout) findViewById(R.id.nextrel);
		type = (TextView) findViewById(R.id.type);
		// The launching intent must carry extras with mvpid, uMvpId, name and type.
		Bundle bundle = getIntent().getExtras();
		mvpid = bundle.getString("mvpid");
		uMvpId = bundle.getString("uMvpId");
		name.setText(bundle.getString("name"));
		type.setText(bundle.getString("type"));
		typerel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(EditDesignerActivity.this,
						NewMvpSelectActivity.class);
				// Started with request code 0; onActivityResult only uses the reply when the
				// picker returns result code 3 with a job extra.
				bundle.putInt("position", -1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		nextrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a name of only spaces is rejected; the profession is not checked and
				// may be sent empty.
				nameStr = name.getText().toString().trim();
				typeStr = type.getText().toString().trim();
				if (TextUtils.isEmpty(nameStr)) {
					Toast.makeText(EditDesignerActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else {
					postDataToSer();
				}
			}
		});
		findViewById(R.id.coverrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setDialogView();
			}
		});
		findViewById(R.id.aboutrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uMvpId", uMvpId);
				bundle.putString("mvpid", mvpid);
				Intent intent = new Intent(EditDesignerActivity.this,
						AddDesignerResumeActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 提交数据到服务器
	private void postDataToSer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", mvpid);
		params.addBodyParameter("mvp_name", nameStr);
		params.addBodyParameter("mvp_profession", typeStr);
		params.addBodyParameter("id", uMvpId);
		HttpUtil.getdataPost("http://www.app-service.example/Itf_organzone/updatemvp", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String string) {
						try {
							JSONObject jsonObject = new JSONObject(string);
							String code = jsonObject.getString("code");
							// Any code other than 800 shows the failure toast; a reply that is not
							// JSON or has no code is only logged, and the screen stays open.
							if (code.equals("800")) {
								Bundle bundle = new Bundle();
								bundle.putString("where", "addDesignerMvp");
								Intent intent = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intent.putExtras(bundle);
								sendBroadcast(intent);
								finish();
							} else {
								Toast.makeText(EditDesignerActivity.this,
										"提交失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setDialogView() {
		// A new dialog is built on every cover click; only the camera row is forced visible here.
		dialogDel = new Dialog(this, R.style.MyDialogStyle);
		dialogDel.setContentView(R.layout.picture_select_dialog);
		RelativeLayout relativeLayout3 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout3);
		RelativeLayout relativeLayout2 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout1);
		relativeLayout3.setVisibility(View.VISIBLE);
		dialogDel.show();
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				// The camera writes the full-size photo to a fixed file at the external storage
				// root, which case 2 reads back by the same name.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"DesignerCoverImage.jpg")));
				startActivityForResult(intent, 2);
			}
		});
		relativeLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				// Gallery pick uses request code 1; the chosen image URI comes back in the result
				// data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
				startActivityForResult(intent, 1);
			}
		});
		// This row only closes the dialog.
		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request flow: 0 is the profession picker (result 3); 1 (gallery) and 2 (camera) both lead
		// to the crop screen, and 3 (crop) leads to the upload.
		switch (requestCode) {
		case 0:
			// The chosen profession arrives in the job extra and is shown in the type view; it is
			// only sent on the next save.
			if (resultCode == 3)
				type.setText(data.getExtras().getString("job"));
			break;
		case 1:
			// 如果是直接从相册获取
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(data.getData());
			break;
		case 2:
			// 如果是调用相机拍照时
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/DesignerCoverImage.jpg");
			// This path must match the EXTRA_OUTPUT file given to the camera, or the crop screen
			// gets a missing image.
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			// 取得裁剪后的图片
			if (data != null) {
				if (resultCode != RESULT_CANCELED) {
					setPicToView(data);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap is in the data extra because startPhotoZoom asks for return-data.
			Bitmap photo = extras.getParcelable("data");
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Compressed at JPEG quality 60 before it is written and uploaded.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				byte[] bytes = baos.toByteArray();
				// SdCard私有目录
				SDCardUtils.saveDataIntoSDCardPrivate(bytes,
						EditDesignerActivity.this, Environment.DIRECTORY_PICTURES,
						"DesignerCoverImage.jpeg");
				// The path is rebuilt from the same directory and file name just saved, so the two
				// names must stay in step.
				String privatePath = SDCardUtils.getPrivatePath(
						EditDesignerActivity.this, Environment.DIRECTORY_PICTURES)+"/DesignerCoverImage.jpeg";
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", mvpid);
				params.addBodyParameter("id", uMvpId);
				params.addBodyParameter("picture", new File(privatePath));
				// The upload reply is ignored, so the user gets no success or failure feedback.
				HttpUtil.getdataPost("http://www.app-service.example/Itf_organzone/addphoto", params, new DonwloadBack() {
					@Override
					public void getDataString(String string) {
						
					}
				});
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void startPhotoZoom(Uri uri) {
		// A null URI, such as a gallery result without data, starts no crop.
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 16);
			intent.putExtra("aspectY", 9);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			// 320 by 180 keeps the same 16:9 ratio as the aspect extras.
			intent.putExtra("outputY", 180);
			// This makes the crop screen return the bitmap in the result extras; setPicToView
			// reads it from there.
			intent.putExtra("return-data", true);
			// Request code 3 sends the result to the crop case of onActivityResult.
			startActivityForResult(intent, 3);
		}
	}
}
