/*
 * Builds on CommonAdapter. The public constructor makes an empty list, passes that list to
 * CommonAdapter and keeps its own reference to it. setData then clears and refills that same list
 * in place instead of replacing it, and convert fills each row.
 */
package com.torrilix.adapter;

import android.content.Context;

import com.torrilix.activity.R;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.Hotmvp;

import java.util.ArrayList;
import java.util.List;

/** The hot designers of the home tab: photo, name and profession. */
public class HotMvpListAdapter extends CommonAdapter<Hotmvp> {
	private final List<Hotmvp> list;

	public HotMvpListAdapter(Context context) {
		this(context, new ArrayList<Hotmvp>());
	}

	private HotMvpListAdapter(Context context, List<Hotmvp> list) {
		super(context, R.layout.hot_mvp_list_item, list);
		this.list = list;
	}

	public void setData(List<Hotmvp> data) {
		list.clear();
		// A null argument just leaves the list empty.
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder viewHolder, Hotmvp item, int position) {
		// Joins name and profession as "name / profession"; the photo URL goes to ViewHolder's
		// loader.
		viewHolder.setText(R.id.id, item.getReal_name() + " / " + item.getProfession());
		viewHolder.setImageViewNetUrl(R.id.img, item.getHeader_photo());
	}
}
