/*
 * Binds idea types to rows that hold one title each, through CommonAdapter. The adapter owns one
 * list, created empty in the public constructor and handed to the base class.
 */
package com.torrilix.adapter;

import android.content.Context;

import com.torrilix.activity.R;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.PutIdeaNewLibrary;

import java.util.ArrayList;
import java.util.List;

/** The idea types of the ideas library: one title a row. */
public class PutIdeaNewLibraryAdapter extends CommonAdapter<PutIdeaNewLibrary> {
	private final List<PutIdeaNewLibrary> list;

	public PutIdeaNewLibraryAdapter(Context context) {
		this(context, new ArrayList<PutIdeaNewLibrary>());
	}

	private PutIdeaNewLibraryAdapter(Context context, List<PutIdeaNewLibrary> list) {
		super(context, R.layout.put_idea_new_library_item, list);
		this.list = list;
	}

	/**
	 * Refills that same list in place, because the base class keeps a reference to it; null leaves
	 * the list empty.
	 */
	public void setData(List<PutIdeaNewLibrary> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder viewHolder, PutIdeaNewLibrary item, int position) {
		viewHolder.setText(R.id.title, item.getTitle());
	}
}
