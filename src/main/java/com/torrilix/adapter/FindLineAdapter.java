/*
 * Shows recommended-activity entries (FindData.FindListEntity) as rows with an image, title, time,
 * city and a status label. Images go through Universal Image Loader's shared instance, with disk
 * caching and one placeholder for loading, empty and failed URLs. The image view's tag holds the
 * URL it last loaded, so a rebind with the same URL does not load it again. setData replaces the
 * list and refreshes the view; with no list the count is zero.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torrilix.activity.R;
import com.torrilix.bean.FindData;

import java.util.List;

/** 首页—发现页—推荐活动 适配器 */
public class FindLineAdapter extends BaseAdapter{
	private List<FindData.FindListEntity> list;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	public FindLineAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	public void setData(List<FindData.FindListEntity> l) {
		this.list = l;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.find_line_fragment_item,null);
			holder = new ViewHolder();
			holder.findimage01 = (ImageView)convertView.findViewById(R.id.findimage01);
			holder.findtitle = (TextView)convertView.findViewById(R.id.findtitle);
			holder.findtime = (TextView)convertView.findViewById(R.id.findp);
			holder.findposition = (TextView)convertView.findViewById(R.id.findp);
			holder.findSurplus = (TextView)convertView.findViewById(R.id.findSurplus);
			holder.findt = (TextView)convertView.findViewById(R.id.findt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Comparing the URL with the tag from the last load avoids restarting a load when a
		// recycled row already shows the same image. getActive_img must not be null, or equals
		// throws.
		if(!list.get(position).getActive_img().equals(holder.findimage01.getTag())){
			imageLoader = ImageLoader.getInstance();
			// The options use RGB_565 and IN_SAMPLE_INT scaling, with the memory cache off and the
			// disk cache on. This gives smaller bitmaps in exchange for colour depth and in-memory
			// reuse.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_vedio)
					.showImageForEmptyUri(R.drawable.ic_vedio).showImageOnFail(R.drawable.ic_vedio)
					.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			
			imageLoader.displayImage(list.get(position).getActive_img(), holder.findimage01, options);
			holder.findimage01.setTag(list.get(position).getActive_img());
		}
		holder.findtitle.setText(list.get(position).getTitle());
		holder.findtime.setText(list.get(position).getActive_time());
		holder.findt.setText(list.get(position).getCity());
		String bm_type = list.get(position).getBm_type();		
		// bm_type "2" and "3" both show the in-progress label 活动进行中. Any other value shows the
		// ended label 活动已结束. A null bm_type throws here.
		if(bm_type.equals("3")){
			holder.findSurplus.setText("活动进行中");
		}else if(bm_type.equals("2")){
			holder.findSurplus.setText("活动进行中");
		}else {
			holder.findSurplus.setText("活动已结束");
		}
		return convertView;
	}
	class ViewHolder{
		ImageView findimage01 ;
		TextView findtitle;
		TextView findtime;
		TextView findposition;
		TextView findSurplus;
		TextView findt;
	}

}
