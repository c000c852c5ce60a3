/*
 * Binds order records to rows of title, price, order date and kind. setData may take null. A
 * ViewHolder in each row's tag keeps the four TextViews between binds, and the kind column is
 * derived from product_type.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.BuyOrderBean;

import java.util.List;

/**
 * 订单列表（需求订单和服务订单）
 */
public class MyOrderByMvpAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BuyOrderBean> list;

	public MyOrderByMvpAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/** The list may be null (an empty answer): no rows then. */
	public void setData(List<BuyOrderBean> list) {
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
			convertView = inflater.inflate(R.layout.myorder_bymvp_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BuyOrderBean bean = list.get(position);
		holder.title.setText(bean.getTitle());
		// The price is framed with a yuan sign in front and 元 after it: a price of 200 shows
		// ￥200元.
		holder.money.setText("￥" + bean.getPrice() + "元");
		holder.time.setText(bean.getOrder_date());
		// Only the exact string "3" shows 需求. Any other value, for example "1", shows 服务.
		holder.type.setText(bean.getProduct_type().equals("3") ? "需求" : "服务");
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView money;
		TextView time;
		TextView type;
	}
}
