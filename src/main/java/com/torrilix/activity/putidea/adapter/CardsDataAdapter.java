/*
 * Fills a recycled card view with one idea's title, shortened description, type and picture,
 * taking each value from the list given to setData and loading the picture through the shared
 * image loader.
 */
package com.torrilix.activity.putidea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.activity.R;
import com.torrilix.bean.PutIdea;

import java.util.List;

public class CardsDataAdapter extends ArrayAdapter<String>{
	private Context context;
	private List<PutIdea> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The item count comes from the String items held by ArrayAdapter, while getView reads list,
	 * so setData must be called before the cards are drawn.
	 */
	public CardsDataAdapter(Context context,int resourceId) {
		super(context, resourceId);
		this.context = context;
	}
	public void setData(List<PutIdea> list){
		this.list = list;
	}
	@Override

	public View getView(int position, View contentView, ViewGroup parent) {
		// contentView must be a non-null view already holding these ids, as getView never inflates
		// one.
		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView info = (TextView) contentView.findViewById(R.id.textView1);
		TextView type = (TextView) contentView.findViewById(R.id.textView2);
		ImageView getpic = (ImageView)contentView.findViewById(R.id.imageView1);
		title.setText(list.get(position).getTitle());
		// A description of 151 or more characters keeps its first 150 plus "......", so 200
		// characters become 156; one of 150 is shown whole.
		if (list.get(position).getDescription().length() >=151) {
			info.setText(list.get(position).getDescription().substring(0,150)+"......");
		}else{
			info.setText(list.get(position).getDescription());
		}
		type.setText("—"+list.get(position).getType()+"—");
		imageLoader=ImageLoader.getInstance();
		// Images are cached on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
		imageLoader.displayImage(list.get(position).getPic(), getpic,options);
		return contentView;
	}
}
