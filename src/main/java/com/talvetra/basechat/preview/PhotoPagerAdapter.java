/*
 * Shows a list of photos as ViewPager pages, inflating one layout per position. instantiateItem
 * tags each page with its position so that refreshItem can find it and bind it again. bindPage
 * shows long images in a LargeImageView with a loading spinner and other images in a PhotoView
 * filled by Glide. Taps and clicks on the images go to listeners the caller sets.
 */
package com.talvetra.basechat.preview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talvetra.basechat.preview.largeimageview.ImageSource;
import com.talvetra.basechat.preview.largeimageview.LargeImageView;
import com.talvetra.basechat.preview.photoview.PhotoView;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.basechat.R;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.loading.SpinnerDrawable;

public class PhotoPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private int screenWidth;
    private int screenHeight;
    private PreviewPhotoListener.OnPhotoTapListener tapListener;
    private View.OnClickListener clickListener;
    protected ArrayList<Photo> selectedPhotos;

    /**
     * Rebinds a page in place without notifying the adapter; a page the pager has not created, or
     * has already destroyed, is not found by its tag and is skipped.
     */
    public void refreshItem(ViewPager viewPager, int position) {
        View pageItem = viewPager.findViewWithTag(PAGER_ITEM_PREFIX + position);
        if (pageItem != null) {
            bindPage(position, pageItem);
        }
    }

    private static final String PAGER_ITEM_PREFIX = "pagerItem ";
    /**
     * The same view can be bound more than once, so each call resets the visibility of both image
     * views and replaces their listeners and the spinner drawable.
     */
    private void bindPage(final int position, View pageItem) {
        PhotoView imageView = pageItem.findViewById(R.id.imageview);
        LargeImageView imageLongView = pageItem.findViewById(R.id.largeImageView);
        final View loadingView = pageItem.findViewById(R.id.loading_view);
        final SpinnerDrawable drawable = new SpinnerDrawable(0xFFFFFFFF, DisplayUtils.toPixels(2));
        loadingView.setBackgroundDrawable(drawable);
        Photo photo = photos.get(position);
        String path;
        // A non-empty tempPath takes precedence over path, so the file shown can differ from the
        // photo's path.
        if(StringUtils.isNotEmpty(photo.tempPath)){
            path = photo.tempPath;
        }else{
            path = photo.path;
        }
        if (photo.isLong) {
            imageLongView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            drawable.startSpin();
            imageLongView.setImageFile(new File(path), 1.0f, 2f);
            // The spinner stays visible until the large view reports success or failure, and both
            // outcomes hide it and stop the spin.
            imageLongView.setOnImageLoadListener(new ImageSource.OnImageLoadListener() {

                @Override
                public void onSizeChanged(int width, int height) {

                }

                @Override
                public void onLoadSuccess() {
                    loadingView.setVisibility(View.GONE);
                    drawable.stopSpin();
                }

                @Override
                public void onLoadFailed(Exception e) {
                    loadingView.setVisibility(View.GONE);
                    drawable.stopSpin();
                }
            });

            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Glide is only asked to load when the page's context is an Activity that has not been
            // destroyed; otherwise the PhotoView is visible but nothing is loaded into it.
            if(null != pageItem.getContext() && pageItem.getContext() instanceof Activity && !((Activity) pageItem.getContext()).isDestroyed()) {
                Glide.with(pageItem.getContext()).load(path).into(imageView);

            }
            imageLongView.setVisibility(View.GONE);
        }
        imageLongView.setOnClickListener(clickListener);
        // The wrapper reads tapListener at tap time, so a listener set after binding still
        // receives taps.
        imageView.setOnPhotoTapListener(new PreviewPhotoListener.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View paramView, float paramFloat1,
                                   float paramFloat2) {

                if (tapListener != null) {
                    tapListener.onPhotoTap(paramView, paramFloat1, paramFloat2);
                }
            }
        });
    }

    public PhotoPagerAdapter(Context context, List<Photo> list) {

        photos = list;
        inflater = LayoutInflater.from(context);

        // Screen size is read once at construction, and the getters return these stored values.
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
    }

    /**
     * Instance field initializers run before the constructor body, so this empty list is always
     * replaced by the list passed to the constructor.
     */
    private List<Photo> photos = new ArrayList<Photo>();

    public int getScreenHeight() {

        return this.screenHeight;
    }

    public int getScreenWidth() {

        return this.screenWidth;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    public ArrayList<Photo> getSelectedPhotos() {

        return this.selectedPhotos;
    }

    public void setOnImageClickListener(View.OnClickListener listener) {

        clickListener = listener;
    }

    @Override
    public int getCount() {

        return this.photos.size();
    }

    public void setOnPhotoTapListener(PreviewPhotoListener.OnPhotoTapListener paramOnPhotoTapListener) {

        this.tapListener = paramOnPhotoTapListener;
    }

    public void setSelectedPhotos(ArrayList<Photo> selectedPhotos) {

        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View layout = inflater.inflate(R.layout.higame_list_item_image_preview, view, false);
        // refreshItem looks pages up by this tag, so the tag must stay PAGER_ITEM_PREFIX plus the
        // position.
        layout.setTag(PAGER_ITEM_PREFIX + position);
        bindPage(position, layout);
        view.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changes to the list always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
