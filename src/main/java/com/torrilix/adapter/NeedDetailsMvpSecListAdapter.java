/*
 * Shows the designers who took a request, each with a round-cornered head photo and a name, and
 * marks at most one row as chosen. setData replaces the list and redraws. setSelectedPosition only
 * records the index, so the caller must call notifyDataSetChanged for the mark to move. Photos
 * come from the shared Universal Image Loader instance.
 */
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
import com.torrilix.bean.NeedSelectMvpBean;

import java.util.List;

/**
 * 需求单中接稿的MVP列表，选中的一行显示选中标记
 */
public class NeedDetailsMvpSecListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NeedSelectMvpBean> list;
	/**
	 * -1 matches no row, so no mark shows at first.
	 */
	private int selectedPosition = -1;
	/**
	 * Photos are cached on disk but not in memory, and drawn with rounded corners of 120 pixels.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(120)).build();

	public NeedDetailsMvpSecListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<NeedSelectMvpBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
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
			convertView = inflater.inflate(R.layout.need_mvp_select_item, null);
			holder = new ViewHolder();
			holder.imagehand = (ImageView) convertView.findViewById(R.id.imagehand);
			holder.mname = (TextView) convertView.findViewById(R.id.mname);
			holder.change = (ImageView) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NeedSelectMvpBean bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getHeader_photo(), holder.imagehand, options);
		holder.mname.setText(bean.getName());
		// INVISIBLE, unlike GONE, keeps the mark's space in the layout whether the row is marked
		// or not.
		holder.change.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		ImageView imagehand;
		TextView mname;
		ImageView change;
	}
}
