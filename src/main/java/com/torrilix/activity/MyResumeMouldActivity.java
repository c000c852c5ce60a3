/*
 * Lists resume templates in a grid and lets the user preview and choose one in a dialog.
 * getDataFromSer, started from onCreate, fetches the template JSON array and builds the
 * ResumeMould list and the grid adapter. prepareData then builds one image per template for the
 * dialog's ViewPager. Tapping a grid cell opens the dialog at that template. The confirm button
 * sends the page last selected in the pager, kept in scrolllocation, to the server, and on success
 * the grid adapter is told which template is now in use.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.ResumeMouldAdapter;
import com.torrilix.adapter.SplashAdapter;
import com.torrilix.bean.ResumeMould;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyResumeMouldActivity extends Activity implements
		ViewPager.OnPageChangeListener {
	private GridView gv;
	private ResumeMouldAdapter adapter;
	private List<ResumeMould> list;
	private int location = 0;
	private Dialog dialog;
	private ViewPager viewpager;
	private List<ImageView> imageViewList;
	private SplashAdapter sadapter;
	private ImageView backimage;
	/**
	 * Mirrors the pager's selected page through onPageSelected and indexes list in
	 * useThisMouldToSer, so the template sent is the one on screen when confirm is pressed, even
	 * after swiping away from the tapped cell.
	 */
	private int scrolllocation = 0;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_resume_mould);
		initView();
		getDataFromSer();
	}

	private void initView() {
		// The dialog and its pager are created once here and reused for every grid tap; the pager
		// gets its adapter only later, in prepareData.
		dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.myresume_mould_choose_dialog);
		viewpager = (ViewPager) dialog.findViewById(R.id.viewpager);
		gv = (GridView) findViewById(R.id.gv);

		new BitmapUtils(this);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				location = position;
				dialog.show();
				// Moving the pager to the tapped position fires onPageSelected when the page
				// changes, which keeps scrolllocation equal to the template on screen.
				viewpager.setCurrentItem(position);
				sadapter.notifyDataSetChanged();
			}
		});
		dialog.findViewById(R.id.backimage).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					// 发送模板id和userid到服务器。
					useThisMouldToSer();
				}
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void prepareData(List<ResumeMould> list) {
		imageViewList = new ArrayList<ImageView>();
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// Creates one ImageView per template in list order, so pager page i and grid position i
		// both refer to list element i; BitmapUtils loads each image from the template's img
		// value.
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(imageView, list.get(i).getImg());
			imageViewList.add(imageView);
		}
		sadapter = new SplashAdapter(imageViewList);
		viewpager.setAdapter(sadapter);
		viewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
				
	}

	@Override
	public void onPageSelected(int arg0) {
		scrolllocation = arg0;
	}

	private void useThisMouldToSer() {
		uid = getSharedPreferences("config", MODE_PRIVATE).getString("userId",
				"");
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		// The template's id is sent as kind, not its position.
		params.addBodyParameter("kind", list.get(scrolllocation).getId());
		HttpUtil.getdataPost("http://www.resumeapp.example/Itf_resume/mb_chose", params, new DonwloadBack() {
			@Override
			public void getDataString(String data) {
				try {
					JSONObject json = new JSONObject(data);
					String result = json.getString("result");
					// On result "1", the grid adapter receives the chosen position so it can
					// redraw the choice; any other result shows the same failure toast.
					if (result.equals("1")) {
						Toast.makeText(MyResumeMouldActivity.this, "使用成功！",
								Toast.LENGTH_SHORT).show();
						// 刷新adapter
						adapter.setData(scrolllocation);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(MyResumeMouldActivity.this, "网络太差！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.resumeapp.example/Itf_resume/mb_list",
				new DonwloadBack() {
					public void getDataString(String data) {
						// The list is rebuilt from scratch on each reply, and both adapters are
						// created only after every element has parsed.
						list = new ArrayList<ResumeMould>();
						try {
							JSONArray arr = new JSONArray(data);
							for (int i = 0; i < arr.length(); i++) {
								JSONObject o = arr.getJSONObject(i);
								String id = o.getString("id");
								String nickname = o.getString("nickname");
								String name = o.getString("name");
								String img = o.getString("img");
								ResumeMould resumeMould = new ResumeMould(id,
										nickname, name, img);
								list.add(resumeMould);
							}
							adapter = new ResumeMouldAdapter(list,
									MyResumeMouldActivity.this);
							gv.setAdapter(adapter);
							prepareData(list);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String error) {

					}
				});
	}

}
