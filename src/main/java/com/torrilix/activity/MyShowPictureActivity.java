/*
 * Shows one work picture full screen and lets the user hide the title and action bars, edit the
 * picture or delete it. The work_id, picIntro and Img extras drive everything: Img is loaded into
 * the image view, picIntro becomes the title, and all three are forwarded to MyAddPitureActivity
 * when editing. Deleting goes through two dialogs in order: a confirm dialog, then a progress
 * dialog that stays up while postDataToServer runs and whose status views are updated from the
 * response. On success the product screen is replaced with a fresh instance and this activity
 * finishes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShowPictureActivity extends Activity {


    /**
     * Assigned in onCreate, so it points at the last instance whose onCreate ran; other screens
     * can reach that instance through this static field.
     */
    public static Activity myShowPictureActivity;
    private ImageView image;
    private RelativeLayout titlerel,change;
    /**
     * Counts taps on the picture. The title bar and change bar are shown when the count is even
     * and hidden when it is odd, so the first tap (flag 1) hides them and the second (flag 2)
     * shows them again.
     */
    private int flag = 0;
    private Dialog dialog,dialogDel;
    private SharedPreferences sp;
    /**
     * uid stays empty until postDataToServer reads it from the config preferences.
     */
    private String work_id,picIntro,Img,uid = "";
    private TextView title,statutv;
    private ImageView imagesta;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myshowpicture);
        myShowPictureActivity = this;
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        titlerel = (RelativeLayout) findViewById(R.id.relativeLayout1);
        change = (RelativeLayout) findViewById(R.id.change);

        dialog = new Dialog(this,R.style.MyDialog);//删除dialog
        dialogDel = new Dialog(this,R.style.MyDialog);//上传dialog
        // dialog carries the confirm and cancel buttons (tvdel, cancle). dialogDel carries the
        // progress bar, status text and status image that the delete response updates.
        dialog.setContentView(R.layout.my_dialog_del);
        dialogDel.setContentView(R.layout.my_dialog_up);
        progressBar = (ProgressBar) dialogDel.findViewById(R.id.progressBar);
       statutv = (TextView) dialogDel.findViewById(R.id.statutv);
        // The status text starts blank and is filled only when a delete succeeds.
        statutv.setText("");
        imagesta = (ImageView) dialogDel.findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        work_id = extras.getString("work_id");
        picIntro = extras.getString("picIntro");
        Img = extras.getString("Img");
        // BitmapUtils from xUtils fills image from the Img value without blocking onCreate.
        BitmapUtils bmp = new BitmapUtils(this);
        bmp.display(image,Img);
        title.setText(picIntro);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag++;
                if (flag%2 == 0){
                    titlerel.setVisibility(View.VISIBLE);
                    change.setVisibility(View.VISIBLE);
                } else {
                    titlerel.setVisibility(View.INVISIBLE);
                    change.setVisibility(View.INVISIBLE);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imageView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyShowPictureActivity.this,"保存成功！",Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.imageView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same three extras plus flag set to change. This screen stays open
                // underneath the one it starts.
                Bundle bundle = new Bundle();
                bundle.putString("work_id",work_id);
                bundle.putString("picIntro",picIntro);
                bundle.putString("Img",Img);
                bundle.putString("flag","change");
                Intent i = new Intent(MyShowPictureActivity.this,MyAddPitureActivity.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        dialog.findViewById(R.id.tvdel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters here: the confirm dialog closes and the progress dialog is
                // shown before the request starts, so the progress dialog is visible for the whole
                // wait.
                dialog.dismiss();
                dialogDel.show();
                postDataToServer();
            }
        });
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void postDataToServer() {
        // The user id is read fresh at delete time rather than in onCreate.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        uid = sp.getString("userId", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id",uid);
        params.addBodyParameter("work_id", work_id);
        HttpUtil.getdataPost("http://www.resume-service.example/itf_resume/del_workpic", params, new DonwloadBack() {
            @Override
            public void getDataString(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    // Only the exact string success counts. Any other result shows a failure toast
                    // and closes the progress dialog. A body that is not JSON, or that lacks
                    // result, is only logged.
                    if (result.equals("success")){
                        statutv.setText("删除成功");
                        progressBar.setVisibility(View.INVISIBLE);
                        imagesta.setImageResource(R.drawable.ic_up_sess);
                        // The 900 ms delay keeps the success icon and text on screen before the
                        // dialog closes and the screens change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogDel.dismiss();
                                // The open product screen is finished through its static field and
                                // then restarted, and this activity finishes, so the user lands on
                                // a new product screen.
                                MyProductActivity.myProductActivity.finish();
                                Intent i = new Intent(getApplicationContext(),MyProductActivity.class);
                                startActivity(i);
                                finish();
                            }
                        },900);
                    } else {
                        Toast.makeText(MyShowPictureActivity.this,"删除失败！！",Toast.LENGTH_LONG).show();
                        dialogDel.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
