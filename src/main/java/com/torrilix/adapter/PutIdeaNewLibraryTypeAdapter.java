/*
 * Reuses the type list's adapter unchanged: the same row layout, the same setData and the same
 * title binding.
 */
package com.torrilix.adapter;

import android.content.Context;

/** The ideas of one type, or the collected ideas: rows as the type list's, one title each. */
public class PutIdeaNewLibraryTypeAdapter extends PutIdeaNewLibraryAdapter {

	public PutIdeaNewLibraryTypeAdapter(Context context) {
		super(context);
	}
}
