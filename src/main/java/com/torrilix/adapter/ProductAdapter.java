/*
 * Shows the user's works as a picture grid. setData sets a mode string, and the toggles show only
 * in "manage" mode. A click flips the map entry and the toggle's drawable together. The
 * constructor replaces the map, which all instances share, and fills it with false for every
 * position; setShowOrHideCheck clears it again. Callers read the choices through
 * getIsSelectedChoose.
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
import com.torrilix.bean.Product;

import java.util.HashMap;
import java.util.List;

/**
 * Picture grid of the user's works with a manage mode, in which each item shows a choose toggle.
 * Selection lives in the static isSelected map, keyed by position (as in VideoAdapter).
 */
public class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Product> list;
	/**
	 * The empty string means the grid is not in manage mode, so no toggles show.
	 */
	private String choose = "";
	public static HashMap<Integer, Boolean> isSelected;
	private Context context;

	public ProductAdapter(List<Product> list, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * "manage" shows the toggles; any other value hides them.
	 */
	public void setData(String choose) {
		this.choose = choose;
		notifyDataSetChanged();
	}

	public void setShowOrHideCheck() {
		initDate();
	}

	/**
	 * Puts one false entry for every position from 0 to size-1; with 4 works, the keys are 0 to 3.
	 * getView reads the entry by position, so the map must hold every position the grid shows.
	 */
	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getIsSelectedChoose() {
		return isSelected;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_grid_item, null);
		}
		ImageView imag = (ImageView) convertView.findViewById(R.id.image);
		final CheckBox showe = (CheckBox) convertView.findViewById(R.id.choose);
		((TextView) convertView.findViewById(R.id.titlename)).setText(list.get(position).getPicintro());
		new BitmapUtils(context).display(imag, list.get(position).getThumb_img());
		if (choose.equals("manage")) {
			showe.setVisibility(View.VISIBLE);
			// The toggle's state is drawn by its background drawable, not by its checked state.
			showe.setBackgroundResource(isSelected.get(position) ? R.drawable.ic_choose : R.drawable.ic_no_choose);
		} else {
			showe.setVisibility(View.INVISIBLE);
		}
		// A listener is set on every bind and replaces the one from the row's earlier position, so
		// a click acts on the current position. Example: a false entry becomes true, and the
		// drawable switches to ic_choose.
		showe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean chosen = !isSelected.get(position);
				isSelected.put(position, chosen);
				showe.setBackgroundResource(chosen ? R.drawable.ic_choose : R.drawable.ic_no_choose);
			}
		});
		return convertView;
	}
}
