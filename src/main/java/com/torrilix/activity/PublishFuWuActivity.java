/*
 * Lets a user fill in a service listing and either create it or load, edit and delete an existing
 * one, chosen by the launching intent's "where" extra ("main" means create). The fields strLeix,
 * strType, timestr, cityid and cover_path hold the form state. Click listeners, the two wheel
 * dialogs and activity results write them, and judgeLegal or xiuGaiFuWu read them when building
 * the POST. The cover image goes through a chain of results: gallery pick (request 1), then crop
 * (request 3), then setPicToView, which saves a JPEG and records its path. Each of the add, update
 * and delete requests finishes the screen only on a "result" of "1", after broadcasting a refresh.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.R;
import com.torrilix.bean.ServiceYuTa;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.sdcard.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrilix.wheelView.WheelView;

public class PublishFuWuActivity extends Activity {
	private ImageView cover,imagesat;
	private EditText title,info,money,atten;
	private TextView type,time,city,online,line;
	private RelativeLayout typerel,timerel,positionrel,coverrel,bottomrel;
	private TextView sendfu,del;
	/**
	 * Items for the category wheel. The chosen item lands in the type label, and that label text
	 * is what gets sent as service_type.
	 */
	private String[] typeList={"平面设计","摄影艺术","插画设计","艺术留学","UI设计","用户体验","工业设计","服装时尚","环境艺术","纯艺术","数字媒体","影视动画","编导"};
	/**
	 * Items for the duration wheel. The chosen item is stored in timestr and sent as holdtime.
	 */
	private String[] timeList = { "<1小时", "1-2小时", "2-3小时", "3-4小时", ">4小时" };
	/**
	 * Empty until a cropped cover has been written to disk. Publishing refuses to proceed while it
	 * is empty, and editing attaches a file only when it is set.
	 */
	private String cover_path="";
	private String strType = "";
	/**
	 * Filled only from the city picker result. An empty value blocks publishing and makes an
	 * update omit "place".
	 */
	private String cityid= "";
	/**
	 * dialogType and dialogTime are built once in initView, so their row clicks only show them.
	 * dialog is rebuilt on every cover click.
	 */
	private Dialog dialogTime,dialogType,dialog;
	private String timestr = "";
	private String strLeix="1";//1表示线上 2表示线下
	/**
	 * fw_Id is only assigned in edit mode, read from the "mvp_space_service" extra. Delete, load
	 * and update all send it as "id".
	 */
	private String where,fw_Id;
	private ServiceYuTa serviceYuTa;//服务实体类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_fu_wu);
		where=getIntent().getExtras().getString("where");
		initView();//初始化控件
	}


	private void initView() {
		cover=(ImageView) findViewById(R.id.cover);
		
		imagesat=(ImageView) findViewById(R.id.imagesat);
		
		title=(EditText) findViewById(R.id.title);
		info=(EditText) findViewById(R.id.info);
		money=(EditText) findViewById(R.id.money);
		atten=(EditText) findViewById(R.id.atten);
		
		sendfu=(TextView) findViewById(R.id.sendfu);
		del=(TextView) findViewById(R.id.del);
		type=(TextView) findViewById(R.id.type);
		city=(TextView) findViewById(R.id.city);
		time=(TextView) findViewById(R.id.time);
		online=(TextView) findViewById(R.id.online);
		line=(TextView) findViewById(R.id.line);
		
		coverrel=(RelativeLayout) findViewById(R.id.coverrel);
		typerel=(RelativeLayout) findViewById(R.id.typerel);
		positionrel=(RelativeLayout) findViewById(R.id.positionrel);
		timerel=(RelativeLayout) findViewById(R.id.timerel);
		bottomrel= (RelativeLayout) findViewById(R.id.bottomrel);
		
		// "main" shows the publish label and hides delete. Any other value switches to edit mode
		// and starts loading the existing service.
		if(where.equals("main")){
			sendfu.setText("发布");
			del.setVisibility(View.INVISIBLE);
		}else{
			sendfu.setText("修改");
			del.setVisibility(View.VISIBLE);
			fw_Id=getIntent().getExtras().getString("mvp_space_service");
			// The load is asynchronous, so the form starts empty and is filled by setDataToView
			// when the response arrives.
			getDataFormSer();//根据id请求数据
			
		}
		
		
		//线上点击
		online.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode toggle sets strLeix and swaps the indicator background and the two text
				// colours. setDataToView repeats the same three updates for loaded data.
				strLeix="1";
				imagesat.setBackgroundResource(R.drawable.ic_line_bg);
				online.setTextColor(getResources().getColor(R.color.text_bg_color));
				line.setTextColor(getResources().getColor(R.color.main_tab_color));
			}
		});
		//线下点击
		line.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				strLeix="2";
				imagesat.setBackgroundResource(R.drawable.ic_online_bg);
				line.setTextColor(getResources().getColor(R.color.text_bg_color));
				online.setTextColor(getResources().getColor(R.color.main_tab_color));
			}
		});
		
		//服务封面
		coverrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setDiaogContentView();
			}
		});
		
		//服务删除
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delFuWuPostSer();
			}
		});
		
		//服务分类
		typerel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialogType is created further down this method. Listeners run only after
				// initView returns, so the dialog exists by the time of a click.
				dialogType.show();
			}
		});
		
		//服务时间
		timerel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTime.show();
			}
		});
		
		//底部点击事件
		bottomrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Create mode validates and then posts. Edit mode posts the current fields without
				// any validation.
				if(where.equals("main")){
					judgeLegal();//判断合法操作包括判断，合法所有请求数据
				}else{
					xiuGaiFuWu();
				}
			}
		});
		
		//选择城市
		positionrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishFuWuActivity.this,ChangeCityActivity.class);
				// Request code 0. onActivityResult accepts the city only when the result code is
				// 1.
				startActivityForResult(intent, 0);
			}
		});
		//返回
		this.findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 服务分类选择框
				List<String> education = new ArrayList<String>();

				// The array is copied into a List because setItems takes a List.
				for (int i = 0; i < typeList.length; i++) {
					education.add(typeList[i]);
				}

				dialogType = new Dialog(this, R.style.MyDialogStyleBottom);
				dialogType.setContentView(R.layout.wheel_view);

				WheelView DegreeWV = (WheelView) dialogType
						.findViewById(R.id.wheel_view_wv);
				DegreeWV.setOffset(2);
				DegreeWV.setItems(education);
				DegreeWV.setSeletion(3);
				DegreeWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						Log.d("---", "[Dialog]selectedIndex: " + selectedIndex
								+ ", item: " + item);
						// strType here is the field, but the request builders declare a local
						// strType read from the type label. The label is therefore what actually
						// gets sent.
						strType = item;
						type.setText(item);
					}
				});
				
				dialogType.findViewById(R.id.cancel).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogType.dismiss();
							}
						});

				dialogType.findViewById(R.id.yes).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The value is already applied on every onSelected, so "yes" and
								// "cancel" both just dismiss.
								dialogType.dismiss();

							}
						});

				// 服务时间选择框
				List<String> timeli = new ArrayList<String>();

				for (int i = 0; i < timeList.length; i++) {
					timeli.add(timeList[i]);
				}

				// A separate Dialog with the same wheel layout, so each wheel keeps its own
				// selection.
				dialogTime = new Dialog(this, R.style.MyDialogStyleBottom);
				dialogTime.setContentView(R.layout.wheel_view);

				WheelView DegreeWV1 = (WheelView) dialogTime
						.findViewById(R.id.wheel_view_wv);
				DegreeWV1.setOffset(2);
				DegreeWV1.setItems(timeli);
				DegreeWV1.setSeletion(3);
				DegreeWV1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						Log.d("---", "[Dialog]selectedIndex: " + selectedIndex
								+ ", item: " + item);
						// holdtime is sent from timestr, which this wheel and setDataToView set.
						timestr = item;
						time.setText(item);
					}
				});
				dialogTime.findViewById(R.id.cancel).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogTime.dismiss();
							}
						});

				dialogTime.findViewById(R.id.yes).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogTime.dismiss();
							}
						});
	}

	//数据请求
	private void getDataFormSer() {
		// Posts the id and parses the "service" string with JsonUtils. A null parse result leaves
		// the form blank, and a JSON error is only logged.
		RequestParams params=new RequestParams();
		params.addBodyParameter("id",fw_Id);
		HttpUtil.getdataPost("http://www.service-host.example/Itf_mvp/mvp_service_show", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					JsonUtils utils=new JsonUtils();//自定义解析类
					ServiceYuTa end=utils.getServiceYuTa(object.getString("service"));
					if(end!=null){
						setDataToView(end);//接下来填充数据
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//填充数据
	private void setDataToView(ServiceYuTa serviceYuTa) {
		// Any type other than "1" is shown and stored as offline ("2").
		if(serviceYuTa.getType().equals("1")){
			strLeix="1";
			imagesat.setBackgroundResource(R.drawable.ic_line_bg);
			online.setTextColor(getResources().getColor(R.color.text_bg_color));
			line.setTextColor(getResources().getColor(R.color.main_tab_color));
		}else{
			strLeix="2";
			imagesat.setBackgroundResource(R.drawable.ic_online_bg);
			line.setTextColor(getResources().getColor(R.color.text_bg_color));
			online.setTextColor(getResources().getColor(R.color.main_tab_color));
		}
		title.setText(serviceYuTa.getTitle());
		info.setText(serviceYuTa.getDescription());
		money.setText(serviceYuTa.getPrice());
		// Copying holdtime into timestr means an update resends the loaded duration unless the
		// wheel changes it.
		timestr = serviceYuTa.getHoldtime();
		time.setText(serviceYuTa.getHoldtime());
		atten.setText(serviceYuTa.getAttention());
		type.setText(serviceYuTa.getService_type());
		// Only the place text is shown. cityid stays empty, so an update leaves "place" out unless
		// a new city is picked.
		city.setText(serviceYuTa.getPlace());
		BitmapUtils utils=new BitmapUtils(this);
		// BitmapUtils loads the remote cover into the view. cover_path stays empty, so no file is
		// uploaded unless a new cover is cropped.
		utils.display(cover, serviceYuTa.getCover());
	}
	
	//判断合法操作包括判断，合法所有请求数据（发布服务）
	private void judgeLegal() {
		String strTitle=title.getText().toString().trim();
		String strInfo=info.getText().toString().trim();
		String strMoney=money.getText().toString().trim();
		String strType=type.getText().toString().trim();
		String strAtten=atten.getText().toString().trim();
		
		// Checks run in order and the first failure shows its toast and stops. For example, the
		// trimmed title "abc" passes the empty check but fails the 8-character minimum.
		if(strTitle.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "标题不能为空！", Toast.LENGTH_SHORT).show();
		}else if(strTitle.length()<8){
			Toast.makeText(PublishFuWuActivity.this, "标题不能少于8个字！", Toast.LENGTH_SHORT).show();
		}else if(strInfo.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
		}else if(strInfo.length()<20){
			Toast.makeText(PublishFuWuActivity.this, "内容不能少于20字！", Toast.LENGTH_SHORT).show();
		}else if(strType.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "类型不能为空！", Toast.LENGTH_SHORT).show();
		}else if(strMoney.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "预算不能为空！", Toast.LENGTH_SHORT).show();
		}else if(cover_path.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "请选择封面！", Toast.LENGTH_SHORT).show();
		}else if(cityid.equals("")){
			Toast.makeText(PublishFuWuActivity.this, "请选择城市！", Toast.LENGTH_SHORT).show();
		}else{
			// Only the first non-zero digit ends the scan. For an all-zero "000" the loop runs out
			// with start = 2, so newMon becomes "0".
			String strMon=strMoney;
			String newMon="";
			int start=0;
			int i=0;
			// Leading zeros are dropped: "0150" is sent as "150".
			for (; i < strMon.length(); i++) {
				newMon=strMon.charAt(i)+"";
				start=i;
				if (!newMon.equals("0")) {
					break;
				}
			}
			newMon=strMon.substring(start, strMon.length());
			
			RequestParams params=new RequestParams();
			// The user id comes from the "config" preferences and is an empty string when none has
			// been stored.
			SharedPreferences sp=getSharedPreferences("config", Context.MODE_PRIVATE);
			String id=sp.getString("userId", "");
			params.addBodyParameter("uid",id);
			params.addBodyParameter("title",strTitle);
			params.addBodyParameter("description",strInfo);
			params.addBodyParameter("cover",strMoney);
			params.addBodyParameter("service_type",strType);
			
			params.addBodyParameter("cover", new File(cover_path));
			params.addBodyParameter("price",strMoney);
			params.addBodyParameter("place",cityid);
			params.addBodyParameter("holdtime",timestr);
			params.addBodyParameter("attention",strAtten);
			params.addBodyParameter("type",strLeix);
			
			
			
			params.addBodyParameter("price",newMon);
			
			// Only reached when every check above has passed.
			postDataToSer(params);
		}
	}

	
	//服务删除
	private void delFuWuPostSer() {
		// Sends only the id. A "result" of "1" toasts success, broadcasts the refresh and closes
		// the screen; any other value only toasts failure.
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("id",fw_Id);
		
		HttpUtil.getdataPost("http://www.service-host.example/Itf_mvp/mvp_service_delete", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					String strJG=object.getString("result");
					if(strJG.equals("1")){
						Toast.makeText(PublishFuWuActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						bundle.putString("where", "addService");
						// The "where" = "addService" extra travels with this action. The add and
						// update callbacks send the identical broadcast.
						Intent intent=new Intent("boadcastReceverChangeMvpMsg.SuccAll");
						intent.putExtras(bundle);
						sendBroadcast(intent);
						finish();
					}else{
						Toast.makeText(PublishFuWuActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//请求数据 （修改服务）
	private void xiuGaiFuWu() {
		// Unlike judgeLegal, nothing here is validated and the price is sent as typed, with
		// leading zeros kept.
		String strTitle=title.getText().toString().trim();
		String strInfo=info.getText().toString().trim();
		String strMoney=money.getText().toString().trim();
		String strType=type.getText().toString().trim();
		String strAtten=atten.getText().toString().trim();
		
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("id",fw_Id);
		
		
		params.addBodyParameter("title",strTitle);
		params.addBodyParameter("description",strInfo);
		params.addBodyParameter("service_type",strType);
		
		// Cover and place are sent only when the user picked new ones on this screen.
		if(!cover_path.equals("")){
			params.addBodyParameter("cover", new File(cover_path));
		}
		params.addBodyParameter("price",strMoney);
		if(!cityid.equals("")){
			params.addBodyParameter("place",cityid);
		}
		
		params.addBodyParameter("holdtime",timestr);
		params.addBodyParameter("attention",strAtten);
		params.addBodyParameter("type",strLeix);
		
		
		
		params.addBodyParameter("price",strMoney);
		
		// Success and failure are handled the same way as in the delete callback.
		HttpUtil.getdataPost("http://www.service-host.example/Itf_mvp/mvp_service_update",params, new DonwloadBack() {
			
			@Override
			public void getDataString(String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					String strJG=object.getString("result");
					if(strJG.equals("1")){
						Toast.makeText(PublishFuWuActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						bundle.putString("where", "addService");
						Intent intent=new Intent("boadcastReceverChangeMvpMsg.SuccAll");
						intent.putExtras(bundle);
						sendBroadcast(intent);
						finish();
					}else{
						Toast.makeText(PublishFuWuActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//请求数据 （发布服务）
	private void postDataToSer(RequestParams params) {
		// Receives parameters already validated and assembled by judgeLegal. The response is
		// handled like the delete and update responses.
		HttpUtil.getdataPost("http://www.service-host.example/Itf_mvp/mvp_service_add", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					String strJG=object.getString("result");
					if(strJG.equals("1")){
						Toast.makeText(PublishFuWuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						bundle.putString("where", "addService");
						Intent intent=new Intent("boadcastReceverChangeMvpMsg.SuccAll");
						intent.putExtras(bundle);
						sendBroadcast(intent);
						finish();
					}else{
						Toast.makeText(PublishFuWuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 设置Dailog布局
	 */
	private void setDiaogContentView() {
		// A new picker dialog is built on every cover click, replacing the previous reference.
		dialog = new Dialog(this,
				R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.picture_select_dialog);
		RelativeLayout relativeLayout2 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout3 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout3);

		relativeLayout3.setVisibility(View.VISIBLE);

		TextView dotv = (TextView) dialog.findViewById(R.id.dotv);

		dotv.setText("选择服务封面");

		dialog.show();

		/**
		 * 选择相册
		 */
		relativeLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					// Opens the gallery on external images with request code 1. The returned URI
					// is passed straight to the cropper.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 1);
				}

			}
		});

		/**
		 * 关闭对话框
		 */
		relativeLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	// 获取图片位置的回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cover images take two steps. A picked gallery image (1) or the camera file at the
		// external storage root (2) is sent to the cropper, and the crop result (3) is saved.
		switch (requestCode) {
		case 1:
			// Backing out of the gallery or crop screen leaves the current cover untouched.
			if (resultCode != RESULT_CANCELED) {
				Uri uri1 = data.getData();
				startPhotoZoom(uri1);
			}
			break;

		case 2: // 如果是直接从相机获取
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/renyi.jpg");
			if (resultCode != RESULT_CANCELED)
				startPhotoZoom(Uri.fromFile(temp));

			break;

		case 3:// 取得裁剪后的图片
			// The crop result is used only when an intent came back and the user did not cancel.
			if (data != null) {
				if (resultCode != RESULT_CANCELED) {
					setPicToView(data);
				}
			}
			break;

		default:
			break;
		}

		// Request code 0 falls through the switch to default and is handled here instead.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == 1) {
			// The picker's extras supply "id", kept for the request, and "city", shown in the
			// label.
			cityid = data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
		}

	}

	/**
	 * 将图片进行存储
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// The crop intent asked for return-data, so the cropped Bitmap arrives in the "data"
		// extra.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			ByteArrayOutputStream stream;
			try {
				stream = new ByteArrayOutputStream();
				// JPEG at quality 60, written to the app's private pictures directory under one
				// fixed file name, so each new crop overwrites the previous one.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				byte[] b = stream.toByteArray();
				SDCardUtils.saveDataIntoSDCardPrivate(b, this,
						Environment.DIRECTORY_PICTURES, "cover_url_fuwu.jpeg");
				// cover_path is assigned only after the save call returns. If saving throws an
				// IOException, the old path remains.
				cover_path = SDCardUtils
						.getPrivatePath(this, Environment.DIRECTORY_PICTURES)
						+ "/cover_url_fuwu.jpeg";
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The preview shows the in-memory bitmap whether or not saving succeeded.
			cover.setImageBitmap(photo);
		}
	}

	// 从相册照片调用该方法，此方法可以裁剪
	public void startPhotoZoom(Uri uri) {

		// A null URI starts nothing, so the cover stays as it was.
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 320);
			// An aspect of 320:180 (16:9) plus outputX and outputY of 320 and 180 gives a cropped
			// cover of 320 by 180 pixels.
			intent.putExtra("aspectY", 180);
			// outputX,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 180);
			// return-data true makes the cropper put the bitmap in the result extras, which
			// setPicToView reads. The result comes back under request code 3.
			intent.putExtra("return-data", true);
			// 关键的一点，如果不设置return —data为true
			// 则不会返回缩略图也就是data为null
			startActivityForResult(intent, 3);
		}
	}
}
