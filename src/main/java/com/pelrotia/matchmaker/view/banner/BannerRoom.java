package com.pelrotia.matchmaker.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerListener;
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: pages drawn by a BannerImageLoader, turning by themselves every few seconds,
 * with dots showing the current page (style 0 hides them).
 */
public class BannerRoom extends FrameLayout {
    public static final int STYLE_NONE = 0;
    private static final long DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    private OnBannerClickListener onBannerClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private long delayMs = DELAY_MS;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                postDelayed(this, delayMs);
            }
        }
    };

    public BannerRoom(Context context) {
        this(context, null);
    }

    public BannerRoom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(6);
        addView(indicator, lp);
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BannerRoom setBannerStyle(int style) {
        this.bannerStyle = style;
        indicator.setVisibility(style == STYLE_NONE ? GONE : VISIBLE);
        return this;
    }

    public BannerRoom setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        return this;
    }

    /** Seconds between two page turns. */
    public BannerRoom setDelayTime(int seconds) {
        this.delayMs = seconds * 1000L;
        return this;
    }

    public BannerRoom setImageLoader(BannerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public BannerRoom setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        refresh();
        return this;
    }

    public void update(List<?> list) {
        setImages(list);
        start();
    }

    public BannerRoom isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerRoom start() {
        stop();
        if (autoPlay && images.size() > 1) {
            postDelayed(turnPage, delayMs);
        }
        return this;
    }

    public void stop() {
        removeCallbacks(turnPage);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public BannerRoom setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    public BannerRoom setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    public BannerRoom setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
        return this;
    }

    private void refresh() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        indicator.removeAllViews();
        if (images.size() > 1 && bannerStyle != STYLE_NONE) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                indicator.addView(dot, lp);
            }
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void onPageClicked(int position) {
        if (onBannerListener != null) {
            onBannerListener.OnBannerClick(position);
        }
        if (onBannerClickListener != null) {
            onBannerClickListener.onBannerClick(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView, position);
            }
            imageView.setOnClickListener(v -> onPageClicked(position));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
