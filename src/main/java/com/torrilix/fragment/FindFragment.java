/*
 * Hosts three child pages in a ViewPager under a three-tab header, each tab made of an underline
 * view and a label. Tapping a tab and swiping both go through menuTagShowOrHide, which highlights
 * the tab at the given index and dims the rest. vlist, tvlist and the fragment list share that
 * index, so all three must keep the same order: StudyVideoFragment, OnLineFragment, then
 * AskNewsFragment.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.adapter.FindVPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends Fragment implements ViewPager.OnPageChangeListener{
    private View view;
    private ViewPager vpfind;
    private AskNewsFragment askNewsFragment;
    private OnLineFragment onLineFragment;
    private StudyVideoFragment studyVideoFragment;
    private List<Fragment> flist;
    private List<View> vlist;
    /**
     * Underline views; their order in vlist decides which tab index each belongs to.
     */
    private View vi02,vi03,vi04;
    private TextView tv02,tv03,tv04;
    private List<TextView> tvlist;
    private Handler handler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_find, null);
        initView();
        initFragment();
        return view;
    }
    private void initView(){
        vpfind=(ViewPager)view.findViewById(R.id.vpfind);
        vlist=new ArrayList<>();
        vi02=view.findViewById(R.id.vi02);
        vi03=view.findViewById(R.id.vi03);
        vi04=view.findViewById(R.id.vi04);
        vlist.add(vi02);
        vlist.add(vi03);
        vlist.add(vi04);
        tvlist=new ArrayList<>();
        tv02= (TextView) view.findViewById(R.id.tv02);
        tv03=(TextView)view.findViewById(R.id.tv03);
        tv04=(TextView)view.findViewById(R.id.tv04);
        tvlist.add(tv02);
        tvlist.add(tv03);
        tvlist.add(tv04);
        setOnClick();
    }
    private void setOnClick(){

        // The three tab areas map to pages 0, 1 and 2. setCurrentItem also fires onPageSelected
        // when the page changes, which repeats the same highlight.
        view.findViewById(R.id.twolin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               menuTagShowOrHide(0);
                vpfind.setCurrentItem(0);

            }
        });
        view.findViewById(R.id.thrlin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuTagShowOrHide(1);
                vpfind.setCurrentItem(1);
            }
        });
        view.findViewById(R.id.fourlin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               menuTagShowOrHide(2);
                vpfind.setCurrentItem(2);

            }
        });


    }

    private void menuTagShowOrHide(int position) {
        // Fixed at 3, so adding a tab means raising this bound along with both lists. The chosen
        // index gets a visible underline and #3c5ce8 text; the others hide the underline and use
        // #333333.
        for (int i=0;i<3;i++){
            if(i==position){
                vlist.get(i).setVisibility(View.VISIBLE);
                tvlist.get(i).setTextColor(Color.parseColor("#3c5ce8"));
            }else{
                vlist.get(i).setVisibility(View.INVISIBLE);
                tvlist.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        menuTagShowOrHide(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void initFragment(){
        studyVideoFragment=new StudyVideoFragment();
        onLineFragment=new OnLineFragment();
        askNewsFragment=new AskNewsFragment();
        flist=new ArrayList<>();
        // The order of these adds is the page order and must match the tab lists.
        flist.add(studyVideoFragment);
        flist.add(onLineFragment);
        flist.add(askNewsFragment);
        // Uses the child fragment manager because these pages live inside this fragment.
        FindVPagerAdapter fAdapter=new FindVPagerAdapter(getChildFragmentManager(),flist);
        vpfind.setAdapter(fAdapter);
        vpfind.setOnPageChangeListener(this);
        vpfind.setCurrentItem(0);
        // With only two other pages, a limit of 3 keeps all of them alive, so no page is torn down
        // on a swipe and each child keeps its view and loaded rows.
        vpfind.setOffscreenPageLimit(3);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
