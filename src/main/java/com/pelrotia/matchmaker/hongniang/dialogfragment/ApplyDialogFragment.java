/*
 * Shows a two-page dialog of a room's applicants, split into male and female queues. newInstance
 * stores the room data in arguments. initData reads them back and builds two ApplyManFragment
 * pages that differ only in queueName, "marry:male" then "marry:female", and puts them in the
 * ViewPager. Only the first page gets a count listener, and its callback carries both counts,
 * which drive both tab labels and the title total. initViews must run before initData and
 * bindListeners, since both use the views it finds.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.fragment.ApplyManFragment;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class ApplyDialogFragment extends BaseDialogFragment implements View.OnClickListener, CancelAdapt {

    private TextView                    titleView;
    private View rootView;
    private View closeButton;
    private ViewPager                   viewPager;
    private TextView                    manTab, womenTab;
    /**
     * Page list read by ApplyPagerAdapter. Index 0 is the male queue and index 1 the female one,
     * and onClick and onPageSelected rely on that order.
     */
    private ArrayList<ApplyManFragment> fragments;

    private String roomId;
    private String             roomOwnerId;
    private boolean            isFriendRoom;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them, which is
     * why state travels in arguments instead.
     */
    public ApplyDialogFragment() {
    }

    public static ApplyDialogFragment newInstance(String roomId, String ownerId, boolean isFriendRoom) {
        ApplyDialogFragment guardListDialog = new ApplyDialogFragment();
        Bundle              bundle          = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomOwnerId", ownerId);
        bundle.putBoolean("isFriendRoom", isFriendRoom);
        guardListDialog.setArguments(bundle);
        return guardListDialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        roomId = bundle.getString("roomId");
        roomOwnerId = bundle.getString("roomOwnerId");
        isFriendRoom = bundle.getBoolean("isFriendRoom");
        // The title shows 0 until the first page's listener reports counts.
        titleView.setText(String.format("当前%d人申请", 0));
        fragments = new ArrayList<>();

        final ApplyManFragment manFragment = new ApplyManFragment();
        Bundle manBundle = new Bundle();
        manBundle.putString("roomId",roomId);
        manBundle.putString("roomOwnerId",roomOwnerId);
        manBundle.putBoolean("isFriendRoom",isFriendRoom);
        manBundle.putString("queueName","marry:male");
        // One callback updates everything, e.g. 3 men and 5 women give the tabs "男生申请(3)" and
        // "女生申请(5)" and the title "当前8人申请".
        manFragment.setCountListener(new ApplyManFragment.GenderCountListener() {
            @Override
            public void onGenderCountChanged(int menCount, int womenCount) {
                manTab.setText(String.format("男生申请(%d)", menCount));
                womenTab.setText(String.format("女生申请(%d)", womenCount));
                titleView.setText(String.format("当前%d人申请", womenCount + menCount));
            }
        });
        manFragment.setArguments(manBundle);
        final ApplyManFragment womenFragment = new ApplyManFragment();
        Bundle womenBundle = new Bundle();
        womenBundle.putString("roomOwnerId",roomOwnerId);
        womenBundle.putString("roomId",roomId);
        womenBundle.putBoolean("isFriendRoom",isFriendRoom);
        womenBundle.putString("queueName","marry:female");
        womenFragment.setArguments(womenBundle);
        fragments.add(manFragment);
        fragments.add(womenFragment);
        // Using the child fragment manager ties the pages to this dialog's lifecycle rather than
        // the activity's.
        viewPager.setAdapter(new ApplyPagerAdapter(getChildFragmentManager()));

    }

    @Override
    public void bindListeners() {
        rootView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        manTab.setOnClickListener(this);
        womenTab.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 styles the male tab as selected, and any other position styles the
                // female tab: the selected tab gets 15sp bold text and bg_apply_select, the other
                // 13sp normal text and no background. This callback does not fire for the initial
                // page, so the starting look comes from the layout.
                if (position==0){
                    manTab.setTextColor(getResources().getColor(R.color.hn_color_dusk));
                    manTab.setTextSize(15);
                    manTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    womenTab.setTextColor(getResources().getColor(R.color.hn_color_cloudyBlue));
                    womenTab.setTextSize(13);
                    womenTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    manTab.setBackgroundResource(R.drawable.bg_apply_select);
                    womenTab.setBackground(null);
                }else{
                    womenTab.setTextColor(getResources().getColor(R.color.hn_color_dusk));
                    womenTab.setTextSize(15);
                    womenTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    manTab.setTextColor(getResources().getColor(R.color.hn_color_cloudyBlue));
                    manTab.setTextSize(13);
                    manTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    womenTab.setBackgroundResource(R.drawable.bg_apply_select);
                    manTab.setBackground(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        rootView = view.findViewById(R.id.rl_mic_parent);
        closeButton = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        viewPager = view.findViewById(R.id.viewpager_apply);
        manTab = view.findViewById(R.id.tv_number_man);
        womenTab = view.findViewById(R.id.tv_number_women);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_apply_list, null);
    }

    @Override
    public void onClick(View v) {
        // The outer rl_mic_parent container closes the dialog just like the back icon does.
        if (v == rootView || closeButton == v) {
            dismiss();
        }else if (v == womenTab){
            // Passing false skips the scroll animation, and when the page changes onPageSelected
            // still fires and restyles the tabs.
            viewPager.setCurrentItem(1,false);
        }else if (v == manTab){
            viewPager.setCurrentItem(0,false);
        }
    }

    @SuppressLint("CheckResult")
    private void initTabs() {

    }

    /**
     * Inner non-static class so it can read the enclosing dialog's fragments list.
     * FragmentPagerAdapter keeps created pages in the manager and calls getItem only for positions
     * it has not built yet.
     */
    public class ApplyPagerAdapter extends FragmentPagerAdapter {

        public ApplyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
