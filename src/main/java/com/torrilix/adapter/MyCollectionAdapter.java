/*
 * Binds the user's saved job postings to list rows and lets each row either send a resume for that
 * posting or remove it from the saved list. Rows appear only after setData supplies a list; until
 * then the count is zero. A row's send state comes from the entity's hasDelive flag plus an
 * in-memory set of postings whose send request has not yet been answered. After a server reply the
 * entity or list is updated and the whole list is rebound. The user id is read once from the
 * "config" preferences and sent with both requests.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.bean.PersonalCollection;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description  我的收藏界面的adapter
 */
public class MyCollectionAdapter extends BaseAdapter{
    private List<PersonalCollection.CollectListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private SharedPreferences sp;
    private String uid;
    /**
     * Position ids whose send request is still waiting for a reply. Because it lives in the
     * adapter and not in a view, a recycled row still shows the "sending" state when rebound.
     */
    private Set<String> sendingIds = new HashSet<String>();

    public MyCollectionAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user id is stored; that value is then posted as
        // user_id.
        uid = sp.getString("userId", "");
    }
    public void setData(List<PersonalCollection.CollectListEntity> list){
        // Keeps the caller's list reference, so removals made by the cancel callback change the
        // caller's list too.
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
        // The row index doubles as the id, so ids shift after a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView==null){
            convertView = inflater.inflate(R.layout.personal_mycoll_item, null);
            holder = new ViewHolder();
            holder.pname = (TextView) convertView.findViewById(R.id.jobposition);
            holder.name = (TextView) convertView.findViewById(R.id.company);
            holder.salary = (TextView) convertView.findViewById(R.id.salary);
            holder.work_city = (TextView) convertView.findViewById(R.id.position);
            holder.pub_date = (TextView) convertView.findViewById(R.id.time);
            holder.firstor = (ImageView) convertView.findViewById(R.id.imagelogo);
            holder.deliverimag = (ImageView) convertView.findViewById(R.id.deliverimag);
            holder.toudi = (TextView) convertView.findViewById(R.id.toudi);
            holder.mycollcancle = (RelativeLayout) convertView.findViewById(R.id.mycollcancle);
            holder.toujirel = (RelativeLayout) convertView.findViewById(R.id.toujirel);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getCompany_name());
        holder.pname.setText(list.get(position).getPosition_name());
        holder.pub_date.setText(list.get(position).getCollect_date());
        // For a salary_begin of 8 and a salary_end of 12 this shows "8-12K".
        holder.salary.setText(list.get(position).getSalary_begin()+"-"+list.get(position).getSalary_end()+"K");
        // Joins city, experience and degree with " | ", for example "CityA | 3 years | Bachelor".
        holder.work_city.setText(list.get(position).getWork_city()+" | "+list.get(position).getWork_expc()+" | "+list.get(position).getDegree());

        final String positionId = list.get(position).getPosition_id();
        final PersonalCollection.CollectListEntity row = list.get(position);
        // Only the exact value "1" counts as sent; any other value leaves the row sendable.
        final boolean delivered = list.get(position).getHasDelive().equals("1");
        if (delivered){
            holder.toudi.setText("已发送简历");
            holder.deliverimag.setBackgroundResource(R.drawable.ic_arid_send);
        }else if (sendingIds.contains(positionId)){
            holder.toudi.setText("简历发送中");
            holder.deliverimag.setBackgroundResource(R.drawable.ic_arid_send);
        }else {
            holder.deliverimag.setBackgroundResource(R.drawable.ic_msg_td_nor);
            holder.toudi.setText("发送简历");
        }

        holder.toujirel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops a second tap from posting a duplicate request, whether the
                // posting was already sent or is still in flight.
                if (!delivered && !sendingIds.contains(positionId)){
                    // The id is added before the request goes out so that any rebind during the
                    // wait keeps showing "sending".
                    sendingIds.add(positionId);
                    holder.toudi.setText("简历发送中");
                    holder.deliverimag.setBackgroundResource(R.drawable.ic_arid_send);
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("user_id",uid);
                    params.addBodyParameter("position_id",list.get(position).getPosition_id());
                    HttpUtil.getdataPost("http://www.jobs.example/itf_position/getpositionDelive", params, new DonwloadBack() {
                        @Override
                        public void getDataString(String s) {
                            // The id is cleared on every reply, so a failed send can be tried
                            // again.
                            sendingIds.remove(positionId);
                            String result = "";
                            try {
                                // If parsing fails, result stays empty and falls through to the
                                // else branch, which restores the send label.
                                result = new JSONObject(s).getString("result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // "1" sent it now, "2" had sent it before; any other result sent nothing
                            if (result.equals("1") || result.equals("2")) {
                                // This updates the captured entity and not the index, so the next
                                // bind reads hasDelive "1" and shows the row as sent.
                                row.setHasDelive("1");
                                holder.toudi.setText("已发送简历");
                                holder.toudi.setEnabled(false);
                            } else {
                                holder.toudi.setText("发送简历");
                                holder.deliverimag.setBackgroundResource(R.drawable.ic_msg_td_nor);
                            }
                            // Rebinding here redraws every row from the updated entities and the
                            // sendingIds set.
                            MyCollectionAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        holder.mycollcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_id",uid);
                params.addBodyParameter("position_id",list.get(position).getPosition_id());
                // The callback removes the row at the captured index whatever the server replies,
                // then rebinds the list.
                HttpUtil.getdataPost("http://www.jobs.example/itf_position/cancleCollect", params, new DonwloadBack() {
                    @Override
                    public void getDataString(String s) {
                        MyCollectionAdapter.this.notifyDataSetChanged();
                        list.remove(position);
                        MyCollectionAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });
        convertView.setBackgroundColor(Color.parseColor("#b3FAFAFA"));
        // Each bind creates a BitmapUtils that loads the logo URL into the image view.
        BitmapUtils bu = new BitmapUtils(context);
        bu.display(holder.firstor,list.get(position).getLogo());
        return convertView;
    }

    /**
     * Holds the row's looked-up views so getView can skip findViewById when a row is recycled.
     */
    class ViewHolder{
        TextView pname;
        TextView name;
        TextView salary;
        TextView work_city;
        TextView pub_date;
        TextView work_expc;
        TextView degree;
        TextView toudi;
        RelativeLayout toujirel;
        RelativeLayout mycollcancle;
        ImageView deliverimag;
        ImageView firstor;
    }
}
