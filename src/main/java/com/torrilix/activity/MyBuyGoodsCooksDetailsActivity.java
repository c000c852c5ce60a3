/*
 * Shows the details of one service order and the actions allowed at its current status. onCreate
 * calls initView, which reads the user id from preferences and the order id and "oral" role from
 * the intent, and then getDataFromSer, which fetches the order over HTTP. JsonUtils turns the
 * reply into a GoodsDetails, and setDataToView fills the text fields, builds fresh action panels
 * and adds the one that fits the status and role. Status buttons post a new status through
 * changOrderStatus and then reload. The pay and comment screens return through onActivityResult,
 * which removes the used panel and reloads, so each reload redraws the whole view from the server.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torrilix.R;
import com.torrilix.bean.GoodsDetails;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

/**我购买的服务订单详情页面
 *
 */
public class MyBuyGoodsCooksDetailsActivity extends Activity {

    /**
     * Text views filled by setDataToView on every load; statustv and statusdetail carry the status
     * title and explanation.
     */
    private TextView title,money,line,problem,msg,ordernum,pushtime,statustv,statusdetail;
    /**
     * Action panels: shenqing, payrel, yuyue, xvyanshou and pinglun are inflated again on each
     * setDataToView call and added to includerel by status, while linkPeople goes into
     * relativeLayout5.
     */
    private RelativeLayout shenqing,payrel,yuyue,xvyanshou,linkPeople,pinglun,
            includerel,takeserrel,relativeLayout5;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageView imagesta;
    private RelativeLayout layout;
    private GoodsDetails goodsDetails;
    private SharedPreferences sp;
    /**
     * Order id taken from the "id" intent extra and sent with every request on this screen.
     */
    private String order_id="";
    /**
     * oral comes from the intent: "xiaobai" selects the buyer view and request type "1", and any
     * other value selects the provider view and type "2".
     */
    private String user_id="",type="",oral;
    private String is_mvp="";//是否是MVP界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_buy_goods_cooks_details);
        initView();
        // getDataFromSer builds its URL from order_id, user_id and type, so initView must run
        // first to set them.
        getDataFromSer();
    }
    private void initView(){
        sp=getSharedPreferences("config", MODE_PRIVATE);//获取SharedPreferences的实例
        is_mvp=sp.getString("ismvp", "");
        user_id=sp.getString("userId", "");//获取user_id
        // The caller must supply an "oral" extra; without it oral is null and the equals call
        // below throws.
        oral=getIntent().getExtras().getString("oral");
        // For example, oral "xiaobai" gives type "1", while "mvp" or any other string gives "2".
        if(!oral.equals("xiaobai")){
            type="2";
        }else{
            type="1";
        }
        order_id=getIntent().getExtras().getString("id");
        title=(TextView)findViewById(R.id.title);//商品标题
        money=(TextView)findViewById(R.id.money);//商品价格
        line=(TextView)findViewById(R.id.line);//商品属性
        problem=(TextView)findViewById(R.id.problem);//问题描述
        msg=(TextView)findViewById(R.id.msg);//商品内容
        ordernum=(TextView)findViewById(R.id.ordernum);//订单编号
        pushtime=(TextView)findViewById(R.id.pushtime);//创建时间
        imagesta=(ImageView)findViewById(R.id.imagesta);//显示状态图片
        // Container that getDataFromSer makes visible once a reply has been parsed and drawn.
        layout=(RelativeLayout)findViewById(R.id.layout);
        includerel=(RelativeLayout)findViewById(R.id.includerel);//包含的控件
        relativeLayout5=(RelativeLayout)findViewById(R.id.relativeLayout5);//包含的控件
        takeserrel=(RelativeLayout)findViewById(R.id.takeserrel);
        statusdetail=(TextView)findViewById(R.id.statusdetail);//订单状态信息
        statustv=(TextView)findViewById(R.id.statustv);//订单状态标题

        findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                MyBuyGoodsCooksDetailsActivity.this.finish();
            }
        });
    }
    //页面返回数据并处理界面
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is shared by the pay, comment and phone-call launches, so the result code
        // tells them apart: 1 removes the pay panel and 2 the comment panel. setDataToView never
        // clears includerel, so without these removals the old panel would stay beside the new one
        // after the reload.
        if(requestCode==0&&resultCode==1){
            includerel.removeView(payrel);
            getDataFromSer();
        }
        if(requestCode==0&&resultCode==2){
            includerel.removeView(pinglun);
            getDataFromSer();
        }
    }

    //给界面添加数据
    private void setDataToView(final GoodsDetails goodsDetails){
        // Fills the order fields from the parsed details, wires every panel's buttons, then adds
        // panels according to status. It runs again after every reload.
        title.setText(goodsDetails.getTitle());
        // Only type "1" shows as an online activity; every other value shows as offline.
        if(goodsDetails.getType().equals("1")){
            line.setText("线上活动");
        }else{
            line.setText("线下活动");
        }
        // A price of "99" is shown as "￥99元".
        money.setText("￥"+goodsDetails.getPrice()+"元");
        problem.setText(goodsDetails.getAsk_content());
        msg.setText(goodsDetails.getIntro());
        ordernum.setText("订单编号："+goodsDetails.getTrade_no());
        pushtime.setText("创建时间："+goodsDetails.getOrder_date());
        // The status code read here decides which panel is added at the end and which status text
        // and image appear.
        final String status=goodsDetails.getStatus();//订单状态标识
        // Inflated with no parent, so each panel stays detached until addView. Every call replaces
        // the field with a new instance, so a later removeView through the field only affects the
        // newest one.
        payrel=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_status01_include, null);//待付款
        TextView picenumyue=(TextView)payrel.findViewById(R.id.picenumyue);
        picenumyue.setText(goodsDetails.getPrice()+"元");//待付款商品价格

//		待确认
        yuyue=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_fuwu_status01_include, null);// 待确认
        RelativeLayout tongguofw=(RelativeLayout)yuyue.findViewById(R.id.tongguofw);
        RelativeLayout jujuefw=(RelativeLayout)yuyue.findViewById(R.id.jujuefw);
//		待验收
        xvyanshou=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_status04_include, null);//待验收
        RelativeLayout tongguo=(RelativeLayout)xvyanshou.findViewById(R.id.tongguo);
        RelativeLayout jujue=(RelativeLayout)xvyanshou.findViewById(R.id.jujue);
//      申请
        shenqing=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_status03_include, null);//申请
//	   评论
        pinglun=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_status05_include, null);//评论
        // Opens the payment screen with request code 0. Its result comes back through
        // onActivityResult, where result code 1 drops this panel and reloads.
        payrel.setOnClickListener(new OnClickListener() {//待付款
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("id", goodsDetails.getId());
                Intent intent=new Intent();
                intent.setClass(MyBuyGoodsCooksDetailsActivity.this, PayFuWuTwoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });

        takeserrel.setOnClickListener(new OnClickListener() {//客服电话

            @Override
            public void onClick(View v) {
                setTakePhone(goodsDetails.getSerivce_tel());
            }
        });

        // The provider's confirm panel posts "2" (awaiting payment) to accept and "1" (rejected)
        // to refuse. The panel is removed at once so it cannot be pressed again while the status
        // request and reload are pending.
        tongguofw.setOnClickListener(new OnClickListener() {//服务通过

            @Override
            public void onClick(View v) {
                changOrderStatus("2");
                includerel.removeView(yuyue);
            }
        });
        jujuefw.setOnClickListener(new OnClickListener() {//服务拒绝

            @Override
            public void onClick(View v) {
                changOrderStatus("1");
                includerel.removeView(yuyue);
            }
        });
        // The buyer's acceptance panel posts "5" (awaiting comment) to accept the work and "3"
        // (back to in service) to refuse it.
        tongguo.setOnClickListener(new OnClickListener() {//通过

            @Override
            public void onClick(View v) {
                changOrderStatus("5");
                includerel.removeView(xvyanshou);
            }
        });
        jujue.setOnClickListener(new OnClickListener() {//拒绝

            @Override
            public void onClick(View v) {
                changOrderStatus("3");
                includerel.removeView(xvyanshou);
            }
        });
        // The provider's panel posts "4", which moves the order to awaiting acceptance.
        shenqing.setOnClickListener(new OnClickListener() {//申请验收

            @Override
            public void onClick(View v) {
                changOrderStatus("4");
                includerel.removeView(shenqing);

            }
        });
        // Sends the order and counterpart data, the comment endpoint and type "1" to the comment
        // screen. Its result code 2 removes this panel and reloads.
        pinglun.setOnClickListener(new OnClickListener() {//评论

            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("photo", goodsDetails.getHeader_photo());
                bundle.putString("where", "fuwu");
                bundle.putString("name",goodsDetails.getName());
                bundle.putString("phone",goodsDetails.getTel_num());
                bundle.putString("money", goodsDetails.getPrice());
                bundle.putString("title",goodsDetails.getTitle());
                bundle.putString("url_path", "http://www.api.example/Itf_mvp_third/do_comments_service");
                bundle.putString("order_id", order_id);
                bundle.putString("type", "1");
                Intent intent=new Intent();
                intent.setClass(MyBuyGoodsCooksDetailsActivity.this, PingLunActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });

//        mvp和小白都是同一套联系人ui界面
        if(linkPeople!=null){
            relativeLayout5.removeView(linkPeople);//刷新时移除旧的联系人界面
        }
        linkPeople=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.order_status02_include, null);//联系人
        relativeLayout5.addView(linkPeople);
        ImageView imagehand=(ImageView)linkPeople.findViewById(R.id.imagehand);// 头像
        ImageView msgimg=(ImageView)linkPeople.findViewById(R.id.msgimg);//聊天
        TextView mname=(TextView)linkPeople.findViewById(R.id.mname);//name
        mname.setText(goodsDetails.getName());
        // Image options are rebuilt on each load: disk caching only and a rounded displayer with
        // radius 120.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()

                .cacheInMemory(false)//不缓存到内存

                .cacheOnDisk(true)//缓存到磁盘

                .displayer(new RoundedBitmapDisplayer(120)).build();

        imageLoader.displayImage(goodsDetails.getHeader_photo(), imagehand,options);

        linkPeople.findViewById((R.id.imageView2)).setOnClickListener(new OnClickListener() {//打电话

            @Override
            public void onClick(View v) {
                setTakePhone(goodsDetails.getTel_num());
            }
        });
        // The buyer chats with the id from getMvpid, the provider with the id from getUid, and
        // both use the counterpart's name as the title.
        msgimg.setOnClickListener(new OnClickListener() {//聊天

            @Override
            public void onClick(View v) {
                if(oral.equals("xiaobai")){
                    RongIM.getInstance().startPrivateChat(MyBuyGoodsCooksDetailsActivity.this,goodsDetails.getMvpid(),goodsDetails.getName());
                }else{
                    RongIM.getInstance().startPrivateChat(MyBuyGoodsCooksDetailsActivity.this,goodsDetails.getUid(),goodsDetails.getName());
                }
            }
        });

        /*
         * 小白订单状态
         */
        if(oral.equals("xiaobai")){
            // 0：待MVP确认 1：已拒绝 2：待付款 3：服务中  4:待验收 5：待评论 6：结束 12：取消预约
            if(status.equals("0")){
                // Buyer view: the status checks are separate ifs, but a status string matches at
                // most one. An unlisted code sets no status text and adds no panel. At status 0
                // the call button is hidden while the contact panel stays.
                linkPeople.findViewById((R.id.imageView2)).setVisibility(View.INVISIBLE);
                statustv.setText("待MVP确认");
                statusdetail.setText("MVP已经收到申请，感谢您的耐心等待。");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status01);
            }
            if(status.equals("1")){//拒绝
                // A rejected order, like a cancelled one (12), removes the contact panel
                // completely.
                relativeLayout5.removeView(linkPeople);
                statustv.setText("已拒绝");
                statusdetail.setText("对不起，MVP决绝了您的服务。");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status06);
            }
            if(status.equals("2")){//待付款
                // Only the buyer at status 2 gets the pay panel, and the call button stays hidden
                // until payment.
                includerel.addView(payrel);
                linkPeople.findViewById((R.id.imageView2)).setVisibility(View.INVISIBLE);
                statustv.setText("待付款");
                statusdetail.setText("越早支付越快和MVP见面哦。");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status02);
            }
            if(status.equals("3")){
                statustv.setText("服务中");
                statusdetail.setText("付款成功，MVP服务中，请等待验收");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status03);
            }
            if(status.equals("4")){//待验收
                // Status 4 gives the buyer the acceptance panel and status 5 the comment panel;
                // other buyer statuses add no panel.
                includerel.addView(xvyanshou);
                statustv.setText("验收");
                statusdetail.setText("MVP已完成服务，请确认验收");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status04);
            }
            if(status.equals("5")){//待评论
                includerel.addView(pinglun);
                statustv.setText("评价");
                statusdetail.setText("服务已完成，请评价MVP");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status04);
            }
            if(status.equals("6")){//结束
                statustv.setText("结束");
                statusdetail.setText("服务已经完成");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status05);
            }
            if(status.equals("12")){//取消预约
                relativeLayout5.removeView(linkPeople);
                statustv.setText("取消预约");
                statusdetail.setText("服务已经完成");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status06);
            }
        }else{
            // 0：待您确认 1：已拒绝 2：待付款 3：服务中  4:待验收 5：待评论 6：结束 12：取消预约
            if(status.equals("0")){
                // Provider view: a panel is added only at status 0 (confirm or refuse the booking)
                // and at status 3 (request acceptance, line below). The other statuses just set
                // text and image.
                includerel.addView(yuyue);
                statustv.setText("待您确认");
                statusdetail.setText("由雇主预约您的服务，请确认预约");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status01);
            }
            if(status.equals("1")){//拒绝
                statustv.setText("已拒绝");
                statusdetail.setText("您拒绝了雇主要求的服务。");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status06);
            }
            if(status.equals("2")){//待付款
                statustv.setText("待付款");
                statusdetail.setText("等待雇主付款。");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status02);
            }
            if(status.equals("3")){
                includerel.addView(shenqing);
                statustv.setText("服务中");
                statusdetail.setText("雇主付款成功，服务进行中");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status03);
            }
            if(status.equals("4")){//待验收
                statustv.setText("待验收");
                statusdetail.setText("等待雇主验收服务");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status04);
            }
            if(status.equals("5")){//待评论
                statustv.setText("评价");
                statusdetail.setText("服务已完成，雇主待评价");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status04);
            }
            if(status.equals("6")){//结束
                statustv.setText("结束");
                statusdetail.setText("服务已经完成");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status05);
            }
            if(status.equals("12")){//取消预约
                // For a provider whose order is cancelled, the chat button is hidden but the
                // contact panel and its call button remain.
                msgimg.setVisibility(View.INVISIBLE);
                statustv.setText("取消预约");
                statusdetail.setText("服务已经被取消");
                imagesta.setBackgroundResource(R.drawable.ic_xq_status06);
            }
        }
    }

    /**
     * 拨打电话
     */
    private void setTakePhone(final String phone){
        // Shows a bottom dialog with the number and a call button, used for both the service line
        // and the counterpart's phone.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.take_phone_layout);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);textView2.setText("电话:" + phone);
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);textView4.setText("拨打");
        RelativeLayout relativeLayout1  = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
        dialog.show();
        /*
         *
		拨打
		 */
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing keeps dismiss from acting on a dialog that is already gone.
                if(dialog.isShowing())
                    dialog.dismiss();
                // ACTION_CALL dials straight away and needs Android's CALL_PHONE permission. It is
                // launched with request code 0, so onActivityResult acts on its return only if the
                // result code is 1 or 2.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));//电话的URI
                startActivityForResult(intent, 0);//开始拨打电话 和跳转到一个新的Activity是一样的
            }
        });
        /*
         *
		退出
		 */
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    //订单状态改变的接口地址
    private void changOrderStatus(String status){
        // Posts order_id and the new status code. The reply body is ignored, and a success
        // callback simply reloads the details. No failure callback is passed, so a failed change
        // leaves the panel removed until the next reload.
        RequestParams params=new RequestParams();
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("status", status);
        HttpUtil.getdataPost("http://www.api.example/Itf_mvp_third/changeServiceOrderStatus", params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                getDataFromSer();
            }
        });
    }

    //获取MVP服务购买详情 接口地址
    private void getDataFromSer(){
        // Query values are joined without encoding: order_id "8", user_id "3" and type "1" give
        // "...?order_id=8&user_id=3&type=1".
        HttpUtil.getStringDataGet("http://www.api.example/Itf_mvp_third/order_service_details?order_id="+order_id+"&user_id="+user_id+"&type="+type, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                JsonUtils utils=new JsonUtils();
                // Stored in the field so other methods, such as the comment post, read the latest
                // details.
                goodsDetails=utils.getGoodsDetails(json);
                setDataToView(goodsDetails);
                layout.setVisibility(View.VISIBLE);
            }
        }, new DonwloadonFailure() {

            // Failure is ignored, so the screen keeps its previous content, and the container is
            // never made visible by this call.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    //系统评论 评论接口地址
    private void postDataToSerPinglun(String pingstr){
        // Posts a comment about the counterpart found through getMvpid, with type "2".
        // goodsDetails must already be loaded, or the getMvpid call throws.
        SharedPreferences sp=getSharedPreferences("config", MODE_PRIVATE);//获取SharedPreferences的实例
        RequestParams params=new RequestParams();
        params.addBodyParameter("user_id", sp.getString("userId", ""));
        params.addBodyParameter("content", pingstr);
        params.addBodyParameter("pid", goodsDetails.getMvpid());
        params.addBodyParameter("type", "2");
        HttpUtil.getdataPost("http://www.api.example/Itf_mvp/addcomment", params, new DonwloadBack() {

            @Override
            public void getDataString(String json) {
                try {
                    JSONObject ob=new JSONObject(json);
                    // If "result" is missing, getString throws. The catch only prints it, so no
                    // toast is shown.
                    String result=ob.getString("result");
                    if(result.equals("success")){
                        Toast.makeText(MyBuyGoodsCooksDetailsActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(MyBuyGoodsCooksDetailsActivity.this, "评论失败！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
