/*
 * Shows a fixed list of HotJob postings as find_hotjob rows, with the list passed once to the
 * constructor. Each row shows the position name, a "city | experience | degree" line, a salary
 * range and a date. Recycled rows are reused through a tag-stored ViewHolder.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.HotJob;

import java.util.List;

/**
 * description:热门职位adapter
 */
public class HotJobAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HotJob> list;

    /**
     * The list must be non-null, because getCount calls size on it without a check. No method here
     * replaces the list after construction.
     */
    public HotJobAdapter(Context context, List<HotJob> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder = null;
        // A fresh row is inflated and its children are found once. Recycled rows reuse the holder
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.find_hotjob, null);
            holder = new ViewHolder();
            holder.pname = (TextView) convertView.findViewById(R.id.pname);
            holder.preq = (TextView) convertView.findViewById(R.id.preq);
            holder.pmone = (TextView) convertView.findViewById(R.id.pmone);
            holder.ptime = (TextView) convertView.findViewById(R.id.ptime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pname.setText(list.get(position).getPosition_name());
        // The three values are joined with " | ", so city "Beijing", experience "3 years" and
        // degree "BA" give "Beijing | 3 years | BA".
        holder.preq.setText(list.get(position).getWork_city() + " | " + list.get(position).getWork_expc() + " | " + list.get(position).getDegree());
        holder.pmone.setText(list.get(position).getSalary_begin()+"-"+list.get(position).getSalary_end()+"K");
        holder.ptime.setText(list.get(position).getLast_active_date());
        return convertView;
    }

    class ViewHolder {
        TextView pname;
        TextView preq;
        TextView pmone;
        TextView ptime;
    }

}
