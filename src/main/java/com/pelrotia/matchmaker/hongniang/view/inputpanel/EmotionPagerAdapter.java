/*
 * Pager adapter over caller-supplied lists of fragment pages and their titles. The page count
 * comes from the fragment list, and titles are looked up by the same position, so the two lists
 * must line up. createTabView builds a tab view showing an icon from a fixed array of three, so it
 * only supports positions 0 to 2.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrotia.matchmaker.R;

import java.util.List;

public class EmotionPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    private Context context;

    /**
     * Tab icons indexed by position; a position of 3 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private Integer[] icons = new Integer[]{
            R.drawable.dyzem21, R.drawable.ic_shanmeng1, R.drawable.ic_shanmeng2
    };


    public EmotionPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least getCount entries, or this throws for the later pages.
        return titles.get(position);
    }

    public View createTabView(int position) {
        // Inflated with no parent, so the tab layout that receives the view sets its layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_emotion_input_panel, null);
        ImageView image = view.findViewById(R.id.image);
        image.setImageResource(icons[position]);
        return view;
    }

}
