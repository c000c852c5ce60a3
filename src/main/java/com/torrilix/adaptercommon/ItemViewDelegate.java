/*
 * Contract for one item view type: its layout, type matching and binding.
 */
package com.torrilix.adaptercommon;

public interface ItemViewDelegate<T> {

	int getItemViewLayoutId();

	boolean isForViewType(T item, int position);

	void convert(ViewHolder holder, T t, int position);
}
