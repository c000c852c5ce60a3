/*
 * Runs a two-mode screen for a portfolio work. When the "where" extra is "addpic" it publishes a
 * new work from a title, a description, a chosen cover and the image paths passed in "pathArry".
 * Otherwise it edits the existing work identified by "id", prefilling the fields and offering
 * delete. The cover comes from a gallery pick, then a square crop, then setPicToView, which writes
 * the cropped bitmap to a private file and stores its path in cover_path. Publish, update and
 * delete each post to their own endpoint and, on success, send the
 * "boadcastReceverChangeMvpMsg.SuccAll" broadcast with where = "addPicture" before finishing.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.poho.util.Bimp;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCoverPictureActivity extends Activity {

	private String[] stringArray;
	private RelativeLayout relativeLayout2;
	private ImageView cover;
	/**
	 * Empty means no cover has been cropped on this screen; add mode requires one, while edit mode
	 * then keeps the server's existing cover.
	 */
	private String cover_path = "";
	private Dialog dialog;
	private TextView textView5;
	private RelativeLayout bot;
	private EditText editText1;
	private EditText editText2;
	/**
	 * Work id, set only in edit mode; in add mode it stays null.
	 */
	private String id;
	/**
	 * Mode selector, read once in initView and checked again by the bottom button to choose
	 * between publishing and updating.
	 */
	private String where;
	private RelativeLayout statrel;
	private Dialog addDialog;
	private ProgressBar progressBar;
	private TextView statutv;
	private ImageView imagesta;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_cover_picture);
		initView();
	}

	private void initView() {
		addDialog = new Dialog(this, R.style.MyDialog);
		addDialog.setContentView(R.layout.my_dialog_up);
		// Touches outside this progress dialog do not cancel it.
		addDialog.setCanceledOnTouchOutside(false);
		progressBar = (ProgressBar) addDialog.findViewById(R.id.progressBar);
		statutv = (TextView) addDialog.findViewById(R.id.statutv);
		statutv.setText("");
		imagesta = (ImageView) addDialog.findViewById(R.id.image);
		statrel = (RelativeLayout) findViewById(R.id.statrel);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		bot = (RelativeLayout) findViewById(R.id.bot);
		cover = (ImageView) findViewById(R.id.coverimge);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		textView5 = (TextView) findViewById(R.id.textView5);

		// The extras and the "where" key are required: if either is missing, the equals call below
		// throws a NullPointerException.
		Bundle bundle = getIntent().getExtras();
		where = bundle.getString("where");
		if (where.equals("addpic")) {
			// The delete row is hidden when publishing, because there is no server id to delete
			// yet.
			statrel.setVisibility(View.INVISIBLE);
			textView5.setText("发布作品");
			stringArray = getIntent().getExtras().getStringArray("pathArry");

		} else {
			textView5.setText("修改作品");
			statrel.setVisibility(View.VISIBLE);
			String Pro_img = bundle.getString("Pro_img");
			String title = bundle.getString("title");
			String info = bundle.getString("info");
			id = bundle.getString("id");
			editText1.setText(title);
			editText2.setText(info);
			// Edit mode shows the current cover from its URL, while cover_path stays empty, so an
			// unchanged cover is not uploaded again.
			BitmapUtils utils = new BitmapUtils(this);
			utils.display(cover, Pro_img);
		}
		setClickList();

	}

	private void postDataToSer(RequestParams params) {
		textView5.setText("作品上传中...");
		// Disabling and greying the button blocks a second submit while the request runs; the
		// failure branch restores both.
		bot.setEnabled(false);
		bot.setBackgroundColor(getResources().getColor(R.color.no_select_col));
		HttpUtil.getdataPost("http://www.appserver.example/Itf_mvp/mvp_product_add", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String datastr) {
						try {
							JSONObject jo = new JSONObject(datastr);
							// This endpoint reports success with "0", whereas the delete endpoint
							// uses "1".
							if (jo.getString("result").equals("0")) {
								Toast.makeText(AddCoverPictureActivity.this,
										"上传成功", Toast.LENGTH_SHORT).show();
								if (addDialog.isShowing()) {
									addDialog.dismiss();
								}
								// Closes the image-picking screen held in a static field and
								// resets the shared Bimp selection, so the next publish starts
								// with nothing selected.
								if (MyAddPitureActivity.myAddPitureActivity != null) {
									MyAddPitureActivity.myAddPitureActivity
											.finish();
									Bimp.tempSelectBitmap.clear();
									Bimp.max = 0;
								}
								Bundle bundle = new Bundle();
								bundle.putString("where", "addPicture");
								Intent intentBoadcast = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intentBoadcast.putExtras(bundle);
								// The broadcast carries where = "addPicture" so receivers can tell
								// which screen changed the data.
								sendBroadcast(intentBoadcast);
								finish();
							} else {
								Toast.makeText(AddCoverPictureActivity.this,
										"上传失败", Toast.LENGTH_SHORT).show();
								textView5.setText("上传作品");
								bot.setEnabled(true);
								bot.setBackgroundColor(getResources()
										.getColor(R.color.main_tab_color));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setClickList() {
		relativeLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setDiaogContentView();
			}
		});
		bot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button publishes in add mode and saves changes in edit mode.
				if (where.equals("addpic")) {
					judgeLegality();

				} else {
					changZuoPinStatus();
				}
			}
		});
		statrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delFuWuPostSer();
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void delFuWuPostSer() {
		RequestParams params = new RequestParams();
		// id is the edit-mode work id; the delete row is visible only in that mode.
		params.addBodyParameter("pid", id);
		HttpUtil.getdataPost("http://www.appserver.example/Itf_mvp/mvp_delete_product", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String datastr) {
						try {
							JSONObject jo = new JSONObject(datastr);
							if (jo.getString("result").equals("1")) {
								Toast.makeText(AddCoverPictureActivity.this,
										"删除成功", Toast.LENGTH_SHORT).show();
								Bundle bundle = new Bundle();
								bundle.putString("where", "addPicture");
								Intent intentBoadcast = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intentBoadcast.putExtras(bundle);
								sendBroadcast(intentBoadcast);
								finish();
							} else {
								Toast.makeText(AddCoverPictureActivity.this,
										"删除失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void changZuoPinStatus() {
		textView5.setText("作品修改中...");
		bot.setEnabled(false);
		bot.setBackgroundColor(getResources().getColor(R.color.no_select_col));
		String title = editText1.getText().toString().trim();
		String info = editText2.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pid", id);
		params.addBodyParameter("pro_title", title);
		params.addBodyParameter("pro_info", info);
		// The cover part is attached only when a new cover was cropped; otherwise the request has
		// no cover part.
		if (!cover_path.equals("")) {
			params.addBodyParameter("cover", new File(cover_path));
		}
		HttpUtil.getdataPost("http://www.appserver.example/Itf_mvp/mvp_product_update", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String datastr) {
						try {
							JSONObject jo = new JSONObject(datastr);
							if (jo.getString("result").equals("0")) {
								Bundle bundle = new Bundle();
								bundle.putString("where", "addPicture");
								Intent intentBoadcast = new Intent(
										"boadcastReceverChangeMvpMsg.SuccAll");
								intentBoadcast.putExtras(bundle);
								sendBroadcast(intentBoadcast);
								Toast.makeText(AddCoverPictureActivity.this,
										"修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(AddCoverPictureActivity.this,
										"修改失败", Toast.LENGTH_SHORT).show();
								textView5.setText("修改作品");
								bot.setEnabled(true);
								bot.setBackgroundColor(getResources()
										.getColor(R.color.main_tab_color));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void judgeLegality() {
		String title = editText1.getText().toString().trim();
		String info = editText2.getText().toString().trim();
		// Checks stop at the first failure, in this order: cover, title present, title length,
		// description present, description length. A 9-character title is rejected and a
		// 10-character one passes.
		if (cover_path.equals("")) {
			Toast.makeText(this, "请选择封面！", Toast.LENGTH_SHORT).show();
		} else if (title.equals("")) {
			Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if (title.length() < 10) {
			Toast.makeText(this, "标题不能少于10个字！！", Toast.LENGTH_SHORT).show();
		} else if (info.equals("")) {
			Toast.makeText(this, "描述不能为空！！", Toast.LENGTH_SHORT).show();
		} else if (info.length() < 10) {
			Toast.makeText(this, "描述不能少于50个字！！", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// The publisher id comes from the private "config" preferences and is empty if none
			// was saved.
			params.addBodyParameter("mId",
					getSharedPreferences("config", MODE_PRIVATE).getString("userId", ""));
			params.addBodyParameter("pro_title", title);
			params.addBodyParameter("pro_info", info);
			params.addBodyParameter("cover", new File(cover_path));
			// Each picked image becomes its own numbered part, so two paths give pro_pic0 and
			// pro_pic1. stringArray is set only in add mode, and only add mode reaches this
			// branch.
			for (int i = 0; i < stringArray.length; i++) {
				params.addBodyParameter("pro_pic" + i,
						new File(stringArray[i]));
			}
			postDataToSer(params);
		}
	}

	// 选择图片
	private void setDiaogContentView() {
		// These locals shadow the fields of the same name, so the listeners below go on the
		// dialog's rows, not on the page's relativeLayout2.
		RelativeLayout relativeLayout2;
		RelativeLayout relativeLayout1;
		// A new dialog is built on every open and stored in the field so that the row listeners
		// can dismiss it.
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.picture_select_dialog);
		relativeLayout2 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout2);
		relativeLayout1 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout1);
		dialog.show();
		relativeLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					// 直接调用手机里自带的相册
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// Request code 1 sends the picked image to the crop step in onActivityResult.
					AddCoverPictureActivity.this.startActivityForResult(intent,
							1);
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes chain the cover flow: 1 (gallery) and 2 (the file renyi.jpg on external
		// storage) both lead to startPhotoZoom, whose crop result comes back as 3 and is saved by
		// setPicToView.
		switch (requestCode) {
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/renyi.jpg");
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(Uri.fromFile(temp));
			break;
		case 1:
			if (resultCode == RESULT_CANCELED) {
			} else {
				// data.getData() is the picked image's URI; a null URI makes startPhotoZoom return
				// without cropping.
				startPhotoZoom(data.getData());
			}
			break;
		case 3:
			if (data != null && resultCode != RESULT_CANCELED) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The crop was launched with return-data, so the cropped bitmap arrives in the "data"
			// extra rather than as a file.
			Bitmap photo = extras.getParcelable("data");
			try {

				// 处理文件转字节流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG quality 60 keeps the uploaded cover small; the fixed file name means each
				// new crop overwrites the last one.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				byte[] byteArray = baos.toByteArray();
				SDCardUtils.saveDataIntoSDCardPrivate(byteArray, this,
						Environment.DIRECTORY_PICTURES, "cover_url.jpeg");
				// This path is the one that judgeLegality and changZuoPinStatus upload as the
				// cover part.
				cover_path = SDCardUtils.getPrivatePath(this,
						Environment.DIRECTORY_PICTURES) + "/cover_url.jpeg";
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
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		if (uri == null) {
			return;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values and a 300 by 300 output give a square cover.
		intent.putExtra("aspectX", 300);
		intent.putExtra("aspectY", 300);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// Asks the crop activity to return the bitmap inside the result intent, which is where
		// setPicToView reads it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

}
