/*
 * Shows delivery records, a list of DeliverMessage.DeliverDataArrEntity, as
 * msg_alreadymailing_fragment_item rows. setData replaces the list and redraws, and getCount is
 * zero until then. getView recycles rows through a tag-stored ViewHolder and fills the date,
 * company, title, salary and city. It also stripes the background by position and loads the logo
 * into the view held in firstor.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.DeliverMessage;

import java.util.List;

/**
 * description:    投递岗位记录 adapter
 */
public class MessageLookAdapter extends BaseAdapter{
    private List<DeliverMessage.DeliverDataArrEntity> list;
    private LayoutInflater inflater;
    private Context context;

    public MessageLookAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * Holds the caller's list by reference and notifies so the rows are rebound.
     */
    public void setData(List<DeliverMessage.DeliverDataArrEntity> list){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Fresh rows are inflated and their children cached once. Recycled rows reuse that holder,
        // and every field is reset below.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.msg_alreadymailing_fragment_item, null);
            holder = new ViewHolder();
            holder.pname = (TextView) convertView.findViewById(R.id.jobposition);
            holder.name = (TextView) convertView.findViewById(R.id.company);
            holder.salary = (TextView) convertView.findViewById(R.id.salary);
            holder.work_city = (TextView) convertView.findViewById(R.id.position);
            holder.pub_date = (TextView) convertView.findViewById(R.id.time);
            holder.firstcolor = (RelativeLayout) convertView.findViewById(R.id.firstcolor);
            holder.firstor = (ImageView) convertView.findViewById(R.id.imagelogo);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pub_date.setText(list.get(position).getDeliver_date());
        holder.name.setText(list.get(position).getBname());
        // This adapter keeps 14 characters, so a 20-character title shows as its first 14
        // characters plus "...". A 14-character title is shown whole.
        if (list.get(position).getPname().length()>=15){
            String substring = list.get(position).getPname().substring(0, 14);
            holder.pname.setText(substring+"...");
        }else {
            holder.pname.setText(list.get(position).getPname());
        }
        // The range is concatenated, so 7 and 10 give "7-10K".
        holder.salary.setText(list.get(position).getSalary_begin()+"-"+list.get(position).getSalary_end()+"K");
        holder.work_city.setText(list.get(position).getWork_city());
        // Even positions get the #f0f4f6 background and odd positions get white. Both branches set
        // a colour, so a recycled row never keeps its old stripe.
        if (position%2==0){
            convertView.setBackgroundColor(Color.parseColor("#f0f4f6"));
        }else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        BitmapUtils bu = new BitmapUtils(context);
        bu.display(holder.firstor,list.get(position).getLogo());
        return convertView;
    }
    /**
     * Child views of one row, stored as its tag.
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
        ImageView firstor;
    }
}
