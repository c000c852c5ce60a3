/*
 * Shows a list of FirstHotJob postings as home_hotjob_item rows, with no colouring by position.
 * setData replaces the list and redraws, and getCount returns zero while no list is set. getView
 * reuses recycled rows through the ViewHolder stored as the view tag. It fills the text fields,
 * shortens long titles and loads the company logo.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.FirstHotJob;

import java.util.List;

/**
 * @desprition 热门职位
 */
public class FirstHotJobAdapter extends BaseAdapter{
    private List<FirstHotJob> list;
    private LayoutInflater inflater;
    private Context context;

    public FirstHotJobAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * Keeps the caller's list reference rather than a copy, then notifies observers so the rows
     * are rebound.
     */
    public void setData(List<FirstHotJob> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // replaced.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row pays for inflation and findViewById. A recycled row returns its holder
        // from the tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.home_hotjob_item, null);
            holder = new ViewHolder();
            holder.pname = (TextView) convertView.findViewById(R.id.jobposition);
            holder.name = (TextView) convertView.findViewById(R.id.company);
            holder.salary = (TextView) convertView.findViewById(R.id.salary);
            holder.work_city = (TextView) convertView.findViewById(R.id.position);
            holder.pub_date = (TextView) convertView.findViewById(R.id.time);
            holder.work_expc = (TextView) convertView.findViewById(R.id.Workyears);
            holder.degree = (TextView) convertView.findViewById(R.id.degree);
            holder.firstcolor = (RelativeLayout) convertView.findViewById(R.id.firstcolor);
            holder.logo = (ImageView) convertView.findViewById(R.id.imagelogo);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.degree.setText(list.get(position).getDegree());
        holder.name.setText(list.get(position).getBname());
        holder.pub_date.setText(list.get(position).getLast_active_date());
        holder.work_expc.setText(list.get(position).getWork_expc());
        // Titles of at least 15 characters are cut to 13 characters plus "...", so an 18-character
        // title displays as 16 characters.
        if (list.get(position).getPname().length()>=15){
            String substring = list.get(position).getPname().substring(0, 13);
            holder.pname.setText(substring+"...");
        }else {
            holder.pname.setText(list.get(position).getPname());
        }
        // The bounds are concatenated as a range, so begin 5 and end 10 read "5-10K".
        holder.salary.setText(list.get(position).getSalary_begin()+"-"+list.get(position).getSalary_end()+"K");
        holder.work_city.setText(list.get(position).getWork_city());
        // A new BitmapUtils is made for each bind and told to display the logo address in the
        // reused ImageView.
        BitmapUtils bu = new BitmapUtils(context);
        bu.display(holder.logo,list.get(position).getLogo());
        return convertView;
    }
    /**
     * Cached child views of one inflated row.
     */
    class ViewHolder{
        TextView pname;
        TextView name;
        TextView salary;
        TextView work_city;
        TextView pub_date;
        TextView work_expc;
        TextView degree;
        RelativeLayout firstcolor;
        ImageView logo;
    }
}
