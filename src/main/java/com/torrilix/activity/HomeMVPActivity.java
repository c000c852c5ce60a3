/*
 * Shows the MVP page. It reads the stored user id, asks the server for that user's MVP status, and
 * then switches between the member and non-member layouts and the sign-up and under-review images.
 * Tapping the sign-up image sends a join request, whose reply goes through the same handler with a
 * different request type. For a member, the photo from the status reply is fetched on a background
 * thread, cut to a circle and posted back to the UI thread. Four benefit sections share one
 * inflated text view, which onClick and showOrHideLayout move between them while swapping each
 * section's yellow and grey dots.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torrilix.R;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMVPActivity extends Activity{
	private RelativeLayout ismvp;
	private RelativeLayout nomvp;
	private RelativeLayout oneincluderel;
	private RelativeLayout twoincluderel;
	private RelativeLayout thrincluderel;
	private RelativeLayout fourincluderel;
	/**
	 * Holds the four content sections in order, so index 0 to 3 in onClick and showOrHideLayout
	 * picks a section. relListyes and relListNo follow the same order.
	 */
	private List<RelativeLayout> includList;
	/**
	 * The one text item view that is moved among the sections. A view can have only one parent, so
	 * it must be removed from its current section before it is added to another.
	 */
	private View inflate;
	private TextView tv;
	private RelativeLayout onerelyes;
	private RelativeLayout tworelyes;
	private RelativeLayout thrrelyes;
	private RelativeLayout fourrelyes;
	private List<RelativeLayout> relListyes;
	private RelativeLayout onerelno;
	private RelativeLayout tworelno;
	private RelativeLayout thrrelno;
	private RelativeLayout fourrelno;
	private List<RelativeLayout> relListNo;
	/**
	 * Index of the section that last got the text view through showOrHideLayout with 0 to 3. The
	 * hide branch leaves it unchanged.
	 */
	private int position=0;
	private MyGridView gv;
	private SharedPreferences sp;
	private String userId;
	/**
	 * Created with the activity on the main thread, so runnables posted from the photo download
	 * thread run where views may be touched.
	 */
	private Handler handler=new Handler();
	private ImageView imagepic;
	/** 未报名 */
	private ImageView imageopen;
	/** 审核中 */
	private ImageView imageshen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_mvp);
		sp=getSharedPreferences("config", MODE_PRIVATE);
		// Empty string when no id has been saved, and it is still appended to both request URLs.
		userId=sp.getString("userId", "");
		// Views must be looked up before the status request, because its callback sets their
		// visibility.
		initView();
		String url="http://www.service.example/Itf_module/mvpStatus?id="+userId;
		getMvpStatus(0, url);
		
	}
	/**
	 * 获取mvp报名的状态
	 * @param url
	 */
	private void getMvpStatus(final int requestType, String url) {
		// requestType 0 reads the reply as a status reply keyed by mvp_status. Any other value
		// reads it as a join reply keyed by result.
		HttpUtil.getStringDataGet(url,new DonwloadBack() {
    		@Override
    		public void getDataString(String result) {
    			try {
    				JSONObject json = new JSONObject(result);
    				if(requestType==0){
    					String mvp_status = json.getString("mvp_status");
    					// Status 4 means not signed up, so only the sign-up image shows, with the
    					// non-member layout. Status 0 shows the under-review image instead.
    					if(mvp_status.equals("4")){
        					imageopen.setVisibility(View.VISIBLE);
        					imageshen.setVisibility(View.INVISIBLE);
        				    ismvp.setVisibility(View.INVISIBLE);
        					nomvp.setVisibility(View.VISIBLE);
        				}
        				if(mvp_status.equals("0")){
        					ismvp.setVisibility(View.INVISIBLE);
        					nomvp.setVisibility(View.VISIBLE);
        					imageopen.setVisibility(View.INVISIBLE);
        					imageshen.setVisibility(View.VISIBLE);
        				}
        				//mvp_status=1 是MVP
        				if(mvp_status.equals("1")){
        					// Status 1 shows the member layout and both images. Any other status
        					// value leaves every visibility as it was.
        					ismvp.setVisibility(View.VISIBLE);
        					nomvp.setVisibility(View.INVISIBLE);
        					imageopen.setVisibility(View.VISIBLE);
        					imageshen.setVisibility(View.VISIBLE);
        					json.getString("name");
							String photo = json.getString("photo");
							if(photo!=null){
								//显示头像
								getPhotoImage(photo);
							}
        				}
    				}else{
    					//result为1表示报名成功
    					String result2 = json.getString("result");
    					// On success the sign-up image is hidden and the under-review image shown,
    					// the same image state as status 0.
    					if(result2.equals("1")){
    						imageopen.setVisibility(View.INVISIBLE);
        					imageshen.setVisibility(View.VISIBLE);
    						Toast.makeText(HomeMVPActivity.this, "报名成功！", Toast.LENGTH_SHORT).show();
    					}else{
    						Toast.makeText(HomeMVPActivity.this, "报名失败！", Toast.LENGTH_SHORT).show();
    					}
    				}
    				
    			}catch (JSONException e) {
    				// A missing key or a malformed reply ends here. Visibility changes made before
    				// the failing key, such as those for status 1 before reading photo, are kept.
    				e.printStackTrace();
    			}
    			
    		}
    	},new DonwloadonFailure() {
			@Override
			public void onFailure(String result) {
				
			}
		});
		
	}
	private void initView() {
		//是MVP
		ismvp = (RelativeLayout) findViewById(R.id.ismvp);
		//不是MVP
		nomvp = (RelativeLayout) findViewById(R.id.nomvp);
		//内容部分
		oneincluderel = (RelativeLayout) findViewById(R.id.oneincluderel);
		twoincluderel = (RelativeLayout) findViewById(R.id.twoincluderel);
		thrincluderel = (RelativeLayout) findViewById(R.id.thrincluderel);
		fourincluderel = (RelativeLayout) findViewById(R.id.fourincluderel);
		includList = new ArrayList<RelativeLayout>();
		includList.add(oneincluderel);
		includList.add(twoincluderel);
		includList.add(thrincluderel);
		includList.add(fourincluderel);
		//黄色小点
		onerelyes = (RelativeLayout) findViewById(R.id.onerelyes);
		tworelyes = (RelativeLayout) findViewById(R.id.tworelyes);
		thrrelyes = (RelativeLayout) findViewById(R.id.thrrelyes);
		fourrelyes = (RelativeLayout) findViewById(R.id.fourrelyes);
		relListyes = new ArrayList<RelativeLayout>();
		relListyes.add(onerelyes);
		relListyes.add(tworelyes);
		relListyes.add(thrrelyes);
		relListyes.add(fourrelyes);
		//灰色 小点
		onerelno = (RelativeLayout) findViewById(R.id.onerelno);
		tworelno = (RelativeLayout) findViewById(R.id.tworelno);
		thrrelno = (RelativeLayout) findViewById(R.id.thrrelno);
		fourrelno = (RelativeLayout) findViewById(R.id.fourrelno);
		relListNo = new ArrayList<RelativeLayout>();
		relListNo.add(onerelno);
		relListNo.add(tworelno);
		relListNo.add(thrrelno);
		relListNo.add(fourrelno);
		
		imageopen = (ImageView) findViewById(R.id.imageopen);
		imageshen = (ImageView) findViewById(R.id.imageshen);
		imagepic= (ImageView) findViewById(R.id.imagepic);
		//点击报名
		imageopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url="http://www.service.example/Itf_module/joinmvp?id="+userId;
				// Reuses getMvpStatus with request type 1, so the reply is read as a join result.
				getMvpStatus(1, url);
			}
		});
		
		//默认显示第一个
		inflate = LayoutInflater.from(this).inflate(R.layout.home_mvp_include_item, null);
		tv = (TextView) inflate.findViewById(R.id.home_include_tv);
		tv.setText("示例MVP将可以参加示例科技组织的行业大咖沙龙，职场分享会等。");
		includList.get(0).addView(inflate);
		gv = (MyGridView)findViewById(R.id.mvppeo);
		List<Map<String, Object>> data=new ArrayList<Map<String,Object>>();
		String[] name={"Avery Lin","Bianca","Mei","Sofia","Harper","Quinn"};
		String[] info={"University of Liverpool","Central Saint Martins College of Art and Design","Camberbwell College of Arts","Politecnico di Mila no","London College of Fashion","Chelsea College of Art and Design" };
		String[] major={"建筑设计","平面设计","3D产品设计","工业设计","服装设计","纯艺术"};
		//图片
		int[] pic={R.drawable.mvp_photo_zhangpingxi,R.drawable.mvp_photo_yetingyu,R.drawable.mvp_photo_fangjingyi,R.drawable.mvp_photo_liqinmeng,R.drawable.mvp_photo_yeyizhou,R.drawable.mvp_photo_tanglili};
		// The bound of 6 must match the lengths of the four arrays above, or indexing throws.
		for(int i=0;i<6;i++){
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("name", name[i]);
			map.put("info", info[i]);
			map.put("major", major[i]);
			map.put("pic", pic[i]);
			data.add(map);
		}

		// The keys map in order onto the item view ids. The pic value is a drawable resource id,
		// which SimpleAdapter sets on the image view.
		SimpleAdapter sa=new SimpleAdapter(this, data, R.layout.home_mvp_people_item, new String[]{"name","info","major","pic"}, new int[]{R.id.name,R.id.info,R.id.major,R.id.imageView1});
		gv.setAdapter(sa);
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	private void getPhotoImage(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread because the request blocks.
				HttpClient client = new DefaultHttpClient();
				// the JVM's proxy setting, which this client does not read by itself
				if (System.getProperty("http.proxyHost") != null) {
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
				}
				HttpGet get = new HttpGet(url);
				HttpResponse res;
				try {
					res = client.execute(get);
					// Only a 200 reply is decoded. Other statuses and I/O errors leave the image
					// view unchanged.
					if(res.getStatusLine().getStatusCode()==200){
						final byte[] b = EntityUtils.toByteArray(res.getEntity());
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
								//把图片变成圆形
								Bitmap bmBitmap = toRoundBitmap(bitmap);
								imagepic.setImageBitmap(bmBitmap);
							}
						});
						
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * 把方形的图变成圆形的图
	 */
	 public Bitmap toRoundBitmap(Bitmap bitmap) {
	        // Crops the largest square from the bitmap and clips it to a circle whose diameter is
	        // the shorter side.
	        int width = bitmap.getWidth();
	        int height = bitmap.getHeight();
	        float roundPx;
	        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
	        // A portrait or square image keeps its top square. For 200x300 the source rect is
	        // (0,0,200,200) and the output is 200x200 with radius 100.
	        if (width <= height) {
	            roundPx = width / 2;
	            top = 0;
	            bottom = width;
	            left = 0;
	            right = width;
	            height = width;
	            dst_left = 0;
	            dst_top = 0;
	            dst_right = width;
	            dst_bottom = width;
	        } else {
	            // A landscape image keeps its centre square. For 300x200, clip is 50 and the
	            // source rect is (50,0,250,200). For an odd difference the integer division drops
	            // half a pixel, so 301x200 gives a 201-wide source scaled into the 200-wide
	            // target.
	            roundPx = height / 2;
	            float clip = (width - height) / 2;
	            left = clip;
	            right = width - clip;
	            top = 0;
	            bottom = height;
	            width = height;
	            dst_left = 0;
	            dst_top = 0;
	            dst_right = height;
	            dst_bottom = height;
	        }
	 
	        Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	 
	        final Paint paint = new Paint();
	        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
	        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
	        final RectF rectF = new RectF(dst);
	 
	        paint.setAntiAlias(true);
	 
	        // Clears the new bitmap to transparent, then draws a rounded rect whose radius is half
	        // the side, which makes a filled circle.
	        canvas.drawARGB(0, 0, 0, 0);
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
	        // SRC_IN keeps the photo's pixels only where the circle was drawn, so the corners stay
	        // transparent.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, src, dst, paint);
	        return output;
	    }
	/**
	 * Dispatches by view id. Each grey control opens its section by moving the text view there and
	 * setting that section's text. Each yellow control closes its section by passing its index
	 * plus 4.
	 */
	public void onClick(View view){
		int id = view.getId();
		switch (id) {
		case R.id.oncn:
			showOrHideLayout(0);
			// Must come after showOrHideLayout, which first removes the text view from its
			// previous section.
			includList.get(0).addView(inflate);
			tv.setText("示例MVP将可以参加示例科技组织的行业大咖沙龙，职场分享会等。");
			break;
		case R.id.oncy:
			showOrHideLayout(4);
			break;
		case R.id.twoimageno:
			showOrHideLayout(1);
			includList.get(1).addView(inflate);
			tv.setText("示例MVP如有创业融资需求，将直接获得远景创投联合的各大创投基金/孵化器商业计划书等直达通道。");
			break;
		case R.id.twoimageyes:
			showOrHideLayout(5);
			break;
		case R.id.thrimageno:
			showOrHideLayout(2);
			includList.get(2).addView(inflate);
			tv.setText("示例MVP将优先获得示例科技MAXLAB高价值分发项目。");
			break;
		case R.id.thrimageyes:
			showOrHideLayout(6);
			break;
		case R.id.fourimageno:
			showOrHideLayout(3);
			includList.get(3).addView(inflate);
			tv.setText("示例MVP将优先获得示例GET录制课程机会，示例科技将会提供品牌，包装，市场营销等全方位支持。");
			break;
		case R.id.fourimageyes:
			showOrHideLayout(7);
			break;
		}
		
	}
	/**
	 * 显示和隐藏布局
	 * index为0到3时显示对应的那一层（第一层是0，第二层是1，第三层是2，第四层是3），
	 * 该层显示黄点，其他层显示灰点
	 * index为4到7时隐藏对应的那一层（index-4），该层重新显示灰点
	 * 
	 * @param index
	 */
	private void showOrHideLayout(int index) {
		// Opening a section removes the text view from the section at position, shows the yellow
		// dot only for index and grey dots for the rest, then records index.
		if(index<4){   //该层显示黄点，其他层显示灰点
			//吧之前的布局删除
			includList.get(position).removeView(inflate);
			for(int i=0; i<4;i++){
				if(i==index){
					//显示黄点
					relListNo.get(index).setVisibility(View.INVISIBLE);
					relListyes.get(index).setVisibility(View.VISIBLE);
				}else{
					//隐藏黄点
					relListNo.get(i).setVisibility(View.VISIBLE);
					relListyes.get(i).setVisibility(View.INVISIBLE);
				}
			}
			position=index;
		}else{//隐藏黄点，显示灰点
			//吧之前的布局删除
			includList.get(index-4).removeView(inflate);
			for(int i=0; i<4;i++){
				if(index-4==i){
					//隐藏黄点
					relListNo.get(i).setVisibility(View.VISIBLE);
					relListyes.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

}
