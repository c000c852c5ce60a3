/*
 * Shows the cards handed in through setData as bankcard_list_item rows with bank name, holder name
 * and card number. Until setData runs the list is null and getCount reports zero, so getItem and
 * getView are never asked for a row.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.BankCard;

import java.util.List;

/**
 * The user's bound bank cards (BankManageActivity).
 */
public class BankcardListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCard> list;

	public BankcardListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Keeps the list itself: the screen removes deleted cards from it. */
	public void setData(List<BankCard> list) {
		this.list = list;
		// Redraws at once; removals made later from the same list need another
		// notifyDataSetChanged before they show.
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
		// A recycled row is reused as is, and all three texts are overwritten, so none of the
		// previous card's values remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bankcard_list_item, null);
		}
		BankCard card = list.get(position);
		((TextView) convertView.findViewById(R.id.bankname)).setText(card.getBankname());
		((TextView) convertView.findViewById(R.id.name)).setText(card.getName());
		((TextView) convertView.findViewById(R.id.cardnum)).setText(card.getCard_no());
		return convertView;
	}
}
