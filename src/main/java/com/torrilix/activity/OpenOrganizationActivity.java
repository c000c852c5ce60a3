/*
 * Collects an organization application (name, contact, phone, city, address, category, optional
 * code and an optional cover picture) and posts it to the server. The cover comes from the camera
 * or the gallery, passes through a square crop and is saved as a JPEG in an app-private pictures
 * directory; privatePath records that file for upload. onActivityResult dispatches on request
 * code: 1 is the gallery, 2 the camera, 3 the crop, and 0 the city and category pickers, which are
 * told apart by result code. A reply code of "800" records ismvp = "2", broadcasts, and closes
 * this screen and the intro web page.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenOrganizationActivity extends Activity {
	private RelativeLayout relativeLayout4, phonerel;
	private SharedPreferences sp;
	private String user_id;

	private String cityid = "";
	private TextView city, position, protv;
	private EditText phone;

	private String uid;
	private RelativeLayout postrel;
	private EditText address, name, code, linkname;
	private String strjob = "";
	/**
	 * Null until a crop is saved; postDataToSer attaches the picture only when this is set and
	 * non-empty.
	 */
	private String privatePath;
	private ImageView coverimage;

	/**
	 * Replaced by a new Dialog each time the cover is tapped; the row handlers read this field to
	 * dismiss it.
	 */
	private Dialog dialogDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_open_organization);
		sp = getSharedPreferences("config", MODE_PRIVATE);

		uid = sp.getString("userId", "");
		coverimage = (ImageView) findViewById(R.id.coverimage);

		protv = (TextView) findViewById(R.id.protv);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		postrel = (RelativeLayout) findViewById(R.id.postrel);
		phonerel = (RelativeLayout) findViewById(R.id.phonerel);
		name = (EditText) findViewById(R.id.name);
		code = (EditText) findViewById(R.id.code);
		linkname = (EditText) findViewById(R.id.linkname);
		address = (EditText) findViewById(R.id.address);
		name = (EditText) findViewById(R.id.name);
		city = (TextView) findViewById(R.id.city);
		position = (TextView) findViewById(R.id.position);
		// Unlike the personal form, the phone number is typed in here and sent as tel_num.
		phone = (EditText) findViewById(R.id.phone);

		protv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://www.app-host.example/itf_mvp_third/service_agreement");
				Intent toHome = new Intent();
				toHome.setClass(OpenOrganizationActivity.this,ProtocolActivity.class);
				toHome.putExtras(bundle);
				startActivity(toHome);
			}
		});

		phonerel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent toPhone = new Intent(OpenOrganizationActivity.this,
						ChangeCityActivity.class);
				startActivityForResult(toPhone, 0);
			}
		});

		coverimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setDialogView();
			}
		});

		relativeLayout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();

				Intent toPhone = new Intent(OpenOrganizationActivity.this,
						NewMvpSelectActivity.class);
				mBundle.putInt("position", -1);
				toPhone.putExtras(mBundle);
				startActivityForResult(toPhone, 0);
			}
		});

		postrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run top to bottom and stop at the first missing value; the picture and
				// the code are not required.
				if (name.getText().toString().trim().equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "机构名不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (linkname.getText().toString().trim().equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "联系人不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (phone.getText().toString().trim().equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "联系电话不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (cityid.equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "城市不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (address.getText().toString().trim().equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "地址不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (strjob.equals("")) {
					Toast.makeText(OpenOrganizationActivity.this, "类别不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				postDataToSer();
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

		// The user id goes under "uid" here, where the personal form sends "user_id".
		params.addBodyParameter("uid", sp.getString("userId", ""));
		params.addBodyParameter("city", cityid);
		params.addBodyParameter("real_name", linkname.getText().toString()
				.trim());
		params.addBodyParameter("organ_name", name.getText().toString().trim());

		params.addBodyParameter("tel_num", phone.getText().toString().trim());
		params.addBodyParameter("profession", strjob);
		params.addBodyParameter("address", address.getText().toString().trim());
		if (!code.getText().toString().trim().equals("")) {
			params.addBodyParameter("code", code.getText().toString().trim());
		}

		// 未选择封面图时不上传图片
		if (privatePath != null && !privatePath.equals("")) {
			params.addBodyParameter("picture", new File(privatePath));
		}

		// Success is read from the "code" field and must equal "800". Any other value except
		// "error" shows the failure toast. A reply that is not JSON or lacks "code" only prints a
		// stack trace.
		HttpUtil.getdataPost("http://www.app-host.example/Itf_organzone/organAdd", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject js = new JSONObject(json);
							String result = js.getString("code");
							if (result.equals("800")) {
								Toast.makeText(OpenOrganizationActivity.this,
										"提交成功等待审核", Toast.LENGTH_LONG).show();

								Intent broadIntent = new Intent(
										"sendBroadcastmvp.Open");
								sendBroadcast(broadIntent);

								SharedPreferences.Editor edit = sp.edit();
								edit.putString("ismvp", "2");
								edit.commit();

								finish();
								// Uses the static reference that the intro page sets in its own
								// onCreate.
								OpenMvpWebActivity.openMvpWebActivity.finish();

							} else if (result.equals("error")) {
								Toast.makeText(OpenOrganizationActivity.this,
										"已经提交过申请！", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(OpenOrganizationActivity.this,
										"提交失败！", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Case 1 passes the picked image's Uri to the crop. Case 2 ignores data, because the
		// camera was told to write to a fixed file.
		switch (requestCode) {
		case 1:
			// Cancelling the gallery starts no crop.
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(data.getData());
			break;

		case 2:
			// Must match the path given as EXTRA_OUTPUT in setDialogView, or the crop would read a
			// different file.
			File temp = new File(
					Environment.getExternalStorageDirectory()
							+ "/DesignerCoverImage.jpg");
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(Uri.fromFile(temp));
			break;

		// The crop returns its bitmap inside the intent, because startPhotoZoom asks for
		// return-data.
		case 3:
			if (data != null && resultCode != RESULT_CANCELED) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

		// 得到最终的编辑内容
		if (requestCode == 0 && resultCode == 1) {
			cityid = data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
		}
		if (requestCode == 0 && resultCode == 3) {

			strjob = data.getExtras().getString("job");
			position.setText(strjob);
		}

		if (requestCode == 0 && resultCode == 4) {

			phone.setText(sp.getString("tel_num", ""));
		}

	}

	private void setDialogView() {
		dialogDel = new Dialog(this, R.style.MyDialogStyle);
		dialogDel.setContentView(R.layout.picture_select_dialog);

		RelativeLayout relativeLayout3 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout3);
		RelativeLayout relativeLayout2 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialogDel
				.findViewById(R.id.relativeLayout1);
		// Made visible explicitly; the other two rows keep the visibility the layout gives them.
		relativeLayout3.setVisibility(View.VISIBLE);

		dialogDel.show();
		relativeLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				// The camera writes its image to DesignerCoverImage.jpg on external storage, and
				// case 2 in onActivityResult reads it back from there.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"DesignerCoverImage.jpg")));
				startActivityForResult(intent, 2);
			}
		});
		relativeLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				// The gallery returns the chosen image's Uri in data, which case 1 hands to
				// startPhotoZoom.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
			}
		});
		// The cancel row only closes the dialog.
		relativeLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
			}
		});
	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// With no extras there is no bitmap, so the cover stays unchanged.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// JPEG at quality 60 out of 100 shrinks the file before it is saved.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				byte[] b = stream.toByteArray();
				// 将裁剪后的图片保存到私有目录
				SDCardUtils.saveDataIntoSDCardPrivate(b, this,
						Environment.DIRECTORY_PICTURES,
						"DesignerCoverImage.jpeg");
				// Built from the same directory and name passed to saveDataIntoSDCardPrivate. It
				// ends in .jpeg, so it names a different file from the camera's .jpg capture.
				privatePath = SDCardUtils.getPrivatePath(this,
						Environment.DIRECTORY_PICTURES)
						+ "/DesignerCoverImage.jpeg";
				Glide.with(this).load(privatePath).into(coverimage);
				stream.close();
			} catch (IOException e) {
				// If saving throws, the lines after it are skipped, so privatePath and the preview
				// keep their earlier values.
				e.printStackTrace();
			}
		}

	}

	public void startPhotoZoom(Uri uri) {
		// A null Uri starts no crop, so no request code 3 result follows.
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			// Asks the crop screen to put the 300 by 300 bitmap in the result extras under "data",
			// which is where setPicToView reads it.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
