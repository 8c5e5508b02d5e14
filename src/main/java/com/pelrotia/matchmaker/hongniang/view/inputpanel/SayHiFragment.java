/*
 * A fragment that fills a paged grid with greeting GIFs from a keyword search and passes a tapped
 * GIF to the input panel's callback. onCreateView inflates the layout, binds the views and starts
 * the signed request. A non-empty result is parsed with Gson and split into pages of eight. An
 * empty result, or a failed request, shows the empty view instead. setListener must be called for
 * taps to go anywhere.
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
import com.pelrotia.matchmaker.adapter.GiftPagerAdapter;
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;
import com.pelrotia.matchmaker.hongniang.utils.SayHiHelper;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine.HotWeshineAdapter;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SayHiFragment extends Fragment {

    private ViewPager viewPager;
    private LoopCirclePageIndicator indicator;
    private LinearLayout emptyView;
    private int pageSize = 8;
    private int pageCount;
    private List<View> pageViews;
    private GiftPagerAdapter pagerAdapter;
    /**
     * May be null, and so may its callback; a tap is dropped in either case.
     */
    private InputPanelListener listener;

    /**
     * Stores s under the "tag" argument.
     */
    public static SayHiFragment newInstance(String s) {
        SayHiFragment fragment = new SayHiFragment();
        Bundle args = new Bundle();
        args.putString("tag", s);
        fragment.setArguments(args);
        return fragment;
    }

    void setListener(InputPanelListener inputPanelListener) {
        listener = inputPanelListener;
    }

    @SuppressLint("CheckResult")
    private void loadKeywordGifs() {
        HashMap<String, Object> params = new HashMap<>();
        long time = System.currentTimeMillis();
        params.put("openid", "YOUR_WESHINE_OPENID");
        params.put("timestamp", time);
        String signText = "YOUR_WESHINE_OPENID#YOUR_WESHINE_SECRET#" + time;
        String sign = HashUtil.digest(signText);
        params.put("sign", sign);
        params.put("keyword", SayHiHelper.getSayHiGreeting());
        params.put("limit", 48);
        MDLog.e("SayFragment:", params.get("keyword")+"");
        ApiHelper.getApiService().getKeyWordGif("https://api.open.weshineapp.com/1.0/search", params).
                compose(TheadHelper.applySchedulers()).
                subscribe(response -> {
                    // The response can arrive after the view is destroyed, and then the results
                    // are dropped.
                    if (getView() == null) {
                        return;
                    }
                    // The response is turned back into JSON text through toString and parsed into
                    // HotWeshineBean.
                    HotWeshineBean hotWeshineBean = new Gson().fromJson(response.toString(), HotWeshineBean.class);
                    if (CollectionUtils.isNotEmpty(hotWeshineBean.getData())){
                        showGifPages(hotWeshineBean.getData());
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    MDLog.e("SayFragment:", throwable.toString());
                    if (getView() == null) {
                        return;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                });

    }

    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.viewpager_say_hi);
        emptyView = view.findViewById(R.id.lin_empty);
        indicator = view.findViewById(R.id.indicator);

    }

    /**
     * Example: 48 GIFs give 48 / 8 = 6 pages because the remainder is 0; 50 GIFs give 50 / 8 + 1 =
     * 7.
     */
    private void showGifPages(List<HotWeshineBean.DataBean> result) {
        pageCount = result.size() / pageSize + 1;
        if (result.size() % pageSize == 0) {
            pageCount = result.size() / pageSize;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.bottom_vp_gridview_chat, viewPager, false);
            HotWeshineAdapter adapter = new HotWeshineAdapter(getContext(), result, i);
            adapter.setOnItemClickListener(item -> {
                if (listener != null && listener.callback != null) {
                    listener.callback.onGifClick(item);
                }
            });
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
        }
        // Keeps every page alive, so no grid is rebuilt while swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        pagerAdapter = new GiftPagerAdapter(pageViews, getContext());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is shown only when the GIFs span more than one page.
        if (result.size() > pageSize) {
            updateIndicator();
        }
    }

    public void updateIndicator() {
        if (pageCount > 1) {
            indicator.setViewPager(viewPager);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_input_say_hi, null);
        bindViews(rootView);
        // A new request starts every time the view is created, for example after returning from
        // the back stack.
        loadKeywordGifs();
        return rootView;
    }
}
