package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torrilix.activity.R;
import com.torrilix.bean.NeedHallBean;

import java.util.List;

/**
 * 需求大厅列表
 */
public class NeedHallAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NeedHallBean> list;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(120)).build();

	public NeedHallAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<NeedHallBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.need_hall_item, null);
			holder = new ViewHolder();
			holder.imagehand = (ImageView) convertView.findViewById(R.id.imagehand);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NeedHallBean bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getHeader_photo(), holder.imagehand, options);
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getContent());
		holder.money.setText(bean.getExpect_fee() + "元");
		holder.time.setText(bean.getOrder_date() + "  剩余" + bean.getDiff_days() + "天");
		holder.num.setText(bean.getJoin_nums() + "人接稿");
		return convertView;
	}

	class ViewHolder {
		ImageView imagehand;
		TextView title;
		TextView info;
		TextView money;
		TextView time;
		TextView num;
	}
}
