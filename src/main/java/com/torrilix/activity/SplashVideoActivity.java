/*
 * Runs the first-launch guide: four fragments in a ViewPager with a row of dot indicators, one per
 * page. The next button moves forward one page. On the last page it opens LoginMainActivity and
 * finishes this activity instead. The page-change callback moves the highlighted dot and uses
 * prePosition to reset the dot of the page being left.
 */
package com.torrilix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.SplashFragmentFour;
import com.torrilix.fragment.SplashFragmentOne;
import com.torrilix.fragment.SplashFragmentThree;
import com.torrilix.fragment.SplashFragmentTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏引导界面
 */
public class SplashVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private SplashFragmentOne splashFragmentOne;
    private SplashFragmentTwo splashFragmentTwo;
    private SplashFragmentThree splashFragmentThree;
    private SplashFragmentFour splashFragmentFour;
    private LinearLayout llPoints;
    private List<Fragment> flist;
    private RelativeLayout next;
    /**
     * Index of the page whose dot is highlighted; it starts at 0 to match the first dot selected
     * in initView.
     */
    private int prePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the guide pages fill the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_video);
        initView();
    }

    private void initView() {
        next = (RelativeLayout) findViewById(R.id.next);
        flist = new ArrayList<>();
        vp = (ViewPager) findViewById(R.id.viewPager);
        splashFragmentOne = new SplashFragmentOne();
        splashFragmentTwo = new SplashFragmentTwo();
        splashFragmentThree = new SplashFragmentThree();
        splashFragmentFour = new SplashFragmentFour();

        // The order of adding sets the page order; the next button's check for index 3 relies on
        // exactly these four entries.
        flist.add(splashFragmentOne);
        flist.add(splashFragmentTwo);
        flist.add(splashFragmentThree);
        flist.add(splashFragmentFour);
        llPoints = (LinearLayout) findViewById(R.id.ll_points);
        //初始化adapter
        FindVPagerAdapter fragmentPagerAdapter = new FindVPagerAdapter(getSupportFragmentManager(), flist);
        vp.setAdapter(fragmentPagerAdapter);
        vp.setOnPageChangeListener(this);

        //依次循环添加
        for (int i = 0; i < flist.size(); i++) {
            // One dot is added per fragment, so dot i matches page i when onPageSelected looks it
            // up with getChildAt.
            View v = new View(this);

            v.setBackgroundResource(R.drawable.dot_1);
            //新建一个layoutparams 宽高是15
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            //设置间距
            layoutParams.leftMargin = 30;
            //设置给添加的圆点
            v.setLayoutParams(layoutParams);
            //往自己定义的线性布局里添加
            llPoints.addView(v);
        }
        //默认选中第一个
        llPoints.getChildAt(0).setBackgroundResource(R.drawable.dot);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the fourth and last page. Example: from page 1 a tap moves to page 2,
                // and from page 3 it leaves the guide.
                if (vp.getCurrentItem() == 3) {

                    Intent intent = new Intent();
                    intent.setClass(SplashVideoActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                    // finish takes the guide off the back stack, and the following transition
                    // override gives this switch the slide-left animation.
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {

                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                }
            }
        });


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //设置position 对应的indicator 为选中状态

        llPoints.getChildAt(position).setBackgroundResource(R.drawable.dot);
        //并且设置前一个 为默认状态
        llPoints.getChildAt(prePosition).setBackgroundResource(R.drawable.dot_1);
        // Example: moving from page 0 to page 1 highlights dot 1, resets dot 0, and stores 1 here
        // for the next change.
        prePosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
