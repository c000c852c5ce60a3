/*
 * Shows the user's videos in a grid with title, thumbnail and status marks, plus an optional
 * selection mode. Selection lives in the static isSelected map keyed by position. initDate resets
 * that map to all false at construction, and setShowOrHideCheck resets it again. setData("manage")
 * shows the check boxes, and clicking a box flips its entry. Because the map is static, each new
 * VideoAdapter replaces it, and callers read it through getIsSelected or getIsSelectedChoose.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.Video;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Video> list;
	/**
	 * Only the value "manage" turns on selection mode; any other value hides the check boxes.
	 */
	private String choose = "";
	private int uploaditem = 0;
	public static HashMap<Integer, Boolean> isSelected;
	private Context context;

	public VideoAdapter(List<Video> list,Context context) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		// This must run before any bind, because getView unboxes isSelected.get(position) and a
		// missing key throws.
		initDate();
	}

	public void setData(String choose) {
		this.choose = choose;
		notifyDataSetChanged();
	}

	/**
	 * Resets every position to unselected without notifying, so the views update only on the next
	 * rebind. It also adds keys for positions that joined the list after construction.
	 */
	public void setShowOrHideCheck() {
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public HashMap<Integer, Boolean> getIsSelectedChoose() {
		return getIsSelected();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_grid_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.flag=(ImageView) convertView.findViewById(R.id.imagef);
			holder.imageshehe=(ImageView)convertView.findViewById(R.id.imageshehe);
			holder.showe = (CheckBox) convertView.findViewById(R.id.choose);
			holder.title = (TextView)convertView.findViewById(R.id.titlename);
			holder.imag.setTag(list.get(position).getVedio_img());
			convertView.setTag(holder);
		} else {
				holder = (ViewHolder) convertView.getTag();
		}
		
		BitmapUtils util=new BitmapUtils(context);
		util.configDefaultAutoRotation(false);
		holder.title.setText(list.get(position).getPicintro());
		// Clearing both images and hiding the flag first stops a recycled view from showing the
		// previous row's pictures.
		holder.imag.setImageDrawable(null);
		holder.imageshehe.setImageDrawable(null);
		holder.flag.setVisibility(View.INVISIBLE);
		// Only type 3 items get pictures. Status 0 shows the ic_works_video_shenhe drawable with
		// no thumbnail, and any other status loads the thumbnail and shows the flag. All other
		// types stay blank apart from the title.
		if (list.get(position).getType().equals("3")) {
			if (list.get(position).getStatus().equals("0")) {
				holder.flag.setVisibility(View.INVISIBLE);
				holder.imageshehe.setImageResource(R.drawable.ic_works_video_shenhe);
			} else {
				util.display(holder.imag, list.get(position).getVedio_img());
				holder.flag.setVisibility(View.VISIBLE);
			}
		}
		if (choose.equals("manage")) {
			// Both branches show the box; only the background drawable tells a selected item from
			// an unselected one.
			if (isSelected.get(position)) {
				holder.showe.setVisibility(View.VISIBLE);
				holder.showe.setBackgroundResource(R.drawable.ic_choose);
			} else {
				holder.showe.setVisibility(View.VISIBLE);
				holder.showe.setBackgroundResource(R.drawable.ic_no_choose);
			}
		} else {
			holder.showe.setVisibility(View.INVISIBLE);
		}
		final ViewHolder holderRef = holder;
		holder.showe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle updates the map and this holder's drawable directly, without calling
				// notifyDataSetChanged.
				if (isSelected.get(position)) {
					VideoAdapter.isSelected.put(position, false);
					holderRef.showe.setVisibility(View.VISIBLE);
					holderRef.showe
							.setBackgroundResource(R.drawable.ic_no_choose);
					setIsSelected(isSelected);
				} else {
					VideoAdapter.isSelected.put(position, true);
					setIsSelected(isSelected);
					holderRef.showe.setVisibility(View.VISIBLE);
					holderRef.showe.setBackgroundResource(R.drawable.ic_choose);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imag;
		ImageView flag;
		CheckBox showe;
		TextView title;
		ImageView imageshehe;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		VideoAdapter.isSelected = isSelected;
	}
}
