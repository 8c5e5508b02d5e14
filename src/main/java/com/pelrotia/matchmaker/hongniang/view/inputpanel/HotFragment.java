/*
 * Loads trending GIFs from a remote API each time the fragment's view is created and lays them out
 * in a ViewPager of grid pages, up to 8 per page. An empty response or a failed request shows the
 * empty layout instead. A tapped GIF goes to the callback of the InputPanel set through
 * setCallback.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mmutil.HashUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.gift.GifPagerAdapter;
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine.HotWeshineAdapter;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotFragment extends Fragment {
    private LinearLayout emptyLayout;
    private ViewPager viewPager;
    private LoopCirclePageIndicator pageIndicator;
    private InputPanel callback;
    private GifPagerAdapter pagerAdapter;
    private List<View> pageViews;
    /**
     * Items per grid page; bindHotGifs divides by it, and its indicator check uses the same value
     * 8 written as a literal.
     */
    private int pageSize = 8;
    private int pageCount;

    @SuppressLint("CheckResult")
    private void loadHotGifs() {
        // The same currTime goes into both timestamp and the signed string, so the two always
        // match; limit 48 allows at most 6 pages of 8.
        HashMap<String, Object> params = new HashMap<>();
        long currTime = System.currentTimeMillis();
        params.put("openid", "YOUR_WESHINE_OPENID");
        params.put("timestamp", currTime);
        // request signature over "openid#secret#timestamp"
        params.put("sign", HashUtil.hash("YOUR_WESHINE_OPENID#YOUR_WESHINE_SECRET#" + currTime));
        params.put("limit", 48);
        ApiHelper.getApiService().getHotGif("http://api.open.weshineapp.com/1.0/hot", params)
                .compose(TheadHelper.applySchedulers())
                .subscribe(responseResult -> {
                    // The response is turned back into a string and parsed again by Gson into
                    // HotWeshineBean.
                    HotWeshineBean weshineBean = new Gson().fromJson(responseResult.toString(), HotWeshineBean.class);
                    if (ListUtils.isNotEmpty(weshineBean.getData())) {
                        bindHotGifs(weshineBean.getData());
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // A failed request is logged and shows the empty layout, with no retry.
                    MDLog.e("HotFragment:", throwable.toString());
                    emptyLayout.setVisibility(View.VISIBLE);
                });
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewpager_hot);
        emptyLayout = view.findViewById(R.id.lin_empty);
        pageIndicator = view.findViewById(R.id.indicator);
    }

    private void bindHotGifs(List<HotWeshineBean.DataBean> hotWeshineList) {
        // Rounds up: 20 items gives 20/8+1 = 3 pages; 48 items gives 7, then 48%8 == 0 lowers it
        // to 6. An empty list never gets here because of the isNotEmpty check.
        pageCount = hotWeshineList.size() / pageSize + 1;
        if (hotWeshineList.size() % pageSize == 0) {
            pageCount = hotWeshineList.size() / pageSize;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        pageViews = new ArrayList<>();

        for (int i = 0; i < pageCount; ++i) {
            GridView gridView = (GridView) inflater.inflate(R.layout.bottom_vp_gridview_chat, viewPager, false);
            // Each page's adapter gets the whole list together with its page index i.
            HotWeshineAdapter adapter = new HotWeshineAdapter(getContext(), hotWeshineList, i);
            adapter.setOnItemClickListener(new HotWeshineAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HotWeshineBean.DataBean hotWeshine) {
                    // Both the InputPanel and its own callback may be null; either one being null
                    // drops the tap.
                    if (callback != null && callback.callback != null) {
                        callback.callback.onHotWeshineSelected(hotWeshine);
                    }
                }
            });
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }

        // Keeps every page alive, so the grids are not rebuilt when swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        pagerAdapter = new GifPagerAdapter(pageViews, getContext());
        viewPager.setAdapter(pagerAdapter);

        // More than 8 items means more than one page; with one page the indicator keeps its layout
        // visibility.
        if (hotWeshineList.size() > 8) {
            updatePageIndicator();
        }
    }

    /**
     * Stores number in the arguments under the key "tag".
     */
    public static HotFragment newInstance(String number) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", number);
        fragment.setArguments(bundle);
        return fragment;
    }

    void setCallback(InputPanel callback) {
        this.callback = callback;
    }

    public void updatePageIndicator() {
        if (pageCount > 1) {
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied; a new request is made each time the view is created.
        View view = inflater.inflate(R.layout.fragment_input_hot, null);
        initViews(view);
        loadHotGifs();
        return view;
    }
}
