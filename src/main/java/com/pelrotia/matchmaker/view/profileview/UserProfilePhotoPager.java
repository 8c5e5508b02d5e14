package com.pelrotia.matchmaker.view.profileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable photos at the top of a profile. initView must run before setData; the listener hears
 * the page the user lands on.
 */
public class UserProfilePhotoPager extends FrameLayout {

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    private ViewPager viewPager;
    private final List<String> photos = new ArrayList<>();
    private PageSelectedListener pageSelectedListener;

    public UserProfilePhotoPager(Context context) {
        super(context);
    }

    public UserProfilePhotoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserProfilePhotoPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        if (viewPager != null) {
            return;
        }
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    public void setOnPageChangeListener(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /**
     * Shows the given photo urls from the first one. When thumbs is given, a page shows its thumb
     * instead of the full photo.
     */
    public void setData(List<String> urls, List<String> thumbs) {
        photos.clear();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                String thumb = thumbs != null && i < thumbs.size() ? thumbs.get(i) : null;
                photos.add(thumb != null ? thumb : urls.get(i));
            }
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(0, false);
        }
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.load(container.getContext(), photos.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
