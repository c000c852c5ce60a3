/*
 * Shows recommended-video entries (FindVideo) as rows with a cover, course name, click count, like
 * count, description and type. Covers load through Universal Image Loader's shared instance, with
 * disk caching and one placeholder for loading, empty and failed URLs. The cover's tag records the
 * URL last requested, so a recycled row that already shows that URL is not reloaded. setData
 * replaces the list and refreshes the view; with no list the count is zero.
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
import com.torrilix.bean.FindVideo;

import java.util.List;

/**
* @Description:首页—发现—推荐视频
 */
public class FindSelectVideoadapter extends BaseAdapter {
	private List<FindVideo> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public FindSelectVideoadapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FindVideo> list2) {
		this.list = list2;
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.find_studyvideo_item,null);
			holder = new ViewHolder();
			holder.imag = (ImageView)convertView.findViewById(R.id.imagevideof);
			holder.title = (TextView)convertView.findViewById(R.id.titlename);
			holder.zannum = (TextView)convertView.findViewById(R.id.zannum);
			holder.look = (TextView)convertView.findViewById(R.id.look);
			holder.textView1 = (TextView)convertView.findViewById(R.id.textView1);
			holder.vtype =(TextView)convertView.findViewById(R.id.vtype);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Skips the load when the tag already equals the course picture URL. A null getCourse_pic
		// throws on equals. The loader and the options fields are set again on every load and hold
		// only the latest values.
		if(!list.get(position).getCourse_pic().equals(holder.imag.getTag())){
			imageLoader = ImageLoader.getInstance();
			// EXACTLY scales the decoded image to the target view size, unlike the power-of-two
			// sampling of IN_SAMPLE_INT. RGB_565 uses half the memory per pixel of ARGB_8888.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_vedio)
					.showImageForEmptyUri(R.drawable.ic_vedio).showImageOnFail(R.drawable.ic_vedio)
					.cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.displayImage(list.get(position).getCourse_pic(), holder.imag, options);
			holder.imag.setTag(list.get(position).getCourse_pic());
		}
		holder.title.setText(list.get(position).getCourse_name());
		holder.look.setText(list.get(position).getClicknum());
		holder.zannum.setText(list.get(position).getZannum());
		holder.textView1.setText(list.get(position).getCourse_description());
		holder.vtype.setText(list.get(position).getType());
		return convertView;
	}
	class ViewHolder{
		ImageView imag ;
		TextView title ;
		TextView zannum;
		TextView look;
		TextView textView1;
		TextView vtype;
	}

}
