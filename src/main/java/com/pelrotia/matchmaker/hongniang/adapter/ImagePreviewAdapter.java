/*
 * Feeds a ViewPager with one image page per URL or path, choosing a scrollable LargeImageView for
 * long images and a zoomable PhotoView for others. Each page is inflated with a tag "pagerItem N"
 * so refreshItem can find and rebind it later; bindItem shows a spinner, decides between a local
 * file path and a remote URL, and for remote images measures the bitmap first to see whether it
 * counts as long. Click and long-click listeners set by the host are attached when a page binds,
 * while tap listeners are read from the adapter's fields at tap time. PhotoViews are stored per
 * position so callers can reach a page's view.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.talvetra.basechat.preview.PreviewPhotoListener;
import com.talvetra.basechat.preview.largeimageview.LargeImageLoader;
import com.talvetra.basechat.preview.largeimageview.LargeImageView;
import com.talvetra.basechat.preview.photoview.PhotoView;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;

import ui.loading.view.drawable.spinner.SpinnerDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    /**
     * One entry per page; the constructor replaces this default list with the caller's.
     */
    private List<String> imageUrls = new ArrayList();
    private PreviewPhotoListener.OnViewTapListener viewTapListener;
    private PreviewPhotoListener.OnPhotoTapListener photoTapListener;
    /**
     * PhotoView for each bound page, keyed by position; rebinding a position replaces its entry.
     */
    private HashMap<Integer, PhotoView> photoViews = new HashMap();
    private Activity activity;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    private int screenWidth;
    private int screenHeight;
    /**
     * Optional preloaded bitmaps by page position, used as placeholders; the list may be null,
     * shorter than imageUrls, or hold nulls, and every use checks all three.
     */
    private List<Bitmap>  bitmaps;

    public ImagePreviewAdapter(Activity activity, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.screenWidth = DisplayUtils.getScreenWidth();
        this.screenHeight = DisplayUtils.getScreenHeight();
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page View returned by instantiateItem.
        container.removeView((View) object);
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getCount() {
        // One page per entry in imageUrls.
        return this.imageUrls.size();
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }


    /**
     * The map is keyed by the page position given to bindItem.
     */
    public PhotoView getPhotoView(int index) {
        // Returns null when no pages are stored, or when no view is stored for index.
        if ((!MapUtils.isMapNotEmpty(this.photoViews)) || !this.photoViews.containsKey(index)) {
            return null;
        }

        return this.photoViews.get(index);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View v = this.inflater.inflate(R.layout.higame_list_item_image_preview, container, false);
        // refreshItem searches for this exact tag text, so both formats must stay identical.
        v.setTag("pagerItem " + position);
        bindItem(position, v);
        // The view must be added to the container before it is returned, because isViewFromObject
        // matches pages by identity.
        container.addView(v);
        return v;
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so a changed imageUrls list is never shown with stale pages.
        return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    private void bindItem(final int position, View view) {
        final PhotoView photoView = view.findViewById(R.id.imageview);
        final LargeImageView largeImageView = view.findViewById(R.id.largeImageView);
        final View loadingView = view.findViewById(R.id.loading_view);
        // The spinner is given a 2sp stroke value converted to pixels.
        final SpinnerDrawable loadingDrawable = new SpinnerDrawable(-1, DisplayUtils.spToPxFloat(2.0F));
        loadingView.setBackgroundDrawable(loadingDrawable);
        //展示长图
        if (StringUtils.isNotEmpty(this.imageUrls.get(position)) && !this.imageUrls.get(position).startsWith("http")) {
            loadLongImage(this.imageUrls.get(position), photoView, largeImageView, loadingView, loadingDrawable);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingDrawable.start();
            // Glide.with throws for a destroyed Activity, so the load is only started while the
            // Activity is still alive.
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                // Shows the preloaded bitmap for this position as an immediate placeholder, or
                // defalut_icon when there is none.
                ImageLoader.loadDrawable(this.activity, photoView, ListUtils.isNotEmpty(this.bitmaps) && this.bitmaps.size() > position && this.bitmaps.get(position) != null ? new BitmapDrawable(this.bitmaps.get(position)) : null, R.drawable.defalut_icon);
                // The full bitmap is fetched once into a SimpleTarget, which has no view, only so
                // its aspect ratio can pick between the two display paths.
                Glide.with(this.activity).asBitmap().load(this.imageUrls.get(position)).into(new SimpleTarget<Bitmap>() {
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ImagePreviewAdapter.this.isLongImage(resource)) {
                            System.out.println("dev--> isLongImage");
                            ImagePreviewAdapter.this.showLongImage(resource, photoView, largeImageView, loadingView, loadingDrawable);
                        } else {
                            // A normal image is loaded a second time, through ImageLoader into the
                            // PhotoView, with the same placeholder logic as above.
                            ImagePreviewAdapter.this.loadNormalImage(ImagePreviewAdapter.this.imageUrls.get(position), ListUtils.isNotEmpty(ImagePreviewAdapter.this.bitmaps) && ImagePreviewAdapter.this.bitmaps.size() > position && ImagePreviewAdapter.this.bitmaps.get(position) != null ? new BitmapDrawable(ImagePreviewAdapter.this.bitmaps.get(position)) : null, photoView, largeImageView, loadingView, loadingDrawable);
                        }
                    }

                    // On failure the spinner stops and a load-failure toast is shown; the page
                    // keeps its placeholder.
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        loadingView.setVisibility(View.GONE);
                        loadingDrawable.stop();
                        ToastUtil.showToast("加载失败");
                    }
                });
            }
        }

        // These listeners are read when the page binds, so setting them later affects only pages
        // bound or refreshed after that.
        largeImageView.setOnClickListener(this.clickListener);
        largeImageView.setOnLongClickListener(this.longClickListener);

        photoView.setOnLongClickListener(this.longClickListener);
        // The wrapper reads photoTapListener at tap time, so a listener set later still reaches
        // pages already bound.
        photoView.setOnPhotoTapListener(new PreviewPhotoListener.OnPhotoTapListener() {
            public void onPhotoTap(View view, float x, float y) {
                if (ImagePreviewAdapter.this.photoTapListener != null) {
                    ImagePreviewAdapter.this.photoTapListener.onPhotoTap(view, x, y);
                }

            }
        });
        photoView.setOnViewTapListener(new PreviewPhotoListener.OnViewTapListener() {
            public void onViewTap(View view, float x, float y) {
                if (ImagePreviewAdapter.this.viewTapListener != null) {
                    ImagePreviewAdapter.this.viewTapListener.onViewTap(view, x, y);
                }

            }
        });
        // Stored even when the PhotoView is hidden because the page shows a long image.
        this.photoViews.put(position, photoView);
    }

    /**
     * 判断是否为长图，如果长边/短边比例大于3.1且小于60，才算长图
     */
    private boolean isLongImage(Bitmap bitmap) {
        // A zero dimension returns false, since the ratio would be Infinity or NaN. For 1080x4000
        // the ratio 3.70 counts as long; for 1080x1920 it is 1.78 and then 0.56, so not long;
        // 100x7000 gives 70 and then 0.014, which fails both checks.
        if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
            float s = (float) bitmap.getHeight() / (float) bitmap.getWidth();
            if (s > 3.1F && s < 60.0F) {
                return true;
            } else {
                s = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                return s > 3.1F && s < 60.0F;
            }
        } else {
            return false;
        }
    }

    /**
     * The bitmap fetched for measuring is shown as is, with no second load.
     */
    public void showLongImage(Bitmap bitmap, final PhotoView photoView, final LargeImageView largeImageView, final View loadingView, final SpinnerDrawable loadingDrawable) {
        loadingView.setVisibility(View.GONE);
        loadingDrawable.stop();
        largeImageView.setVisibility(View.VISIBLE);
        largeImageView.setImage(bitmap);
        photoView.setVisibility(View.GONE);
    }


    public void loadLongImage(String path, final PhotoView photoView, final LargeImageView largeImageView, final View loadingView, final SpinnerDrawable loadingDrawable) {
        largeImageView.setVisibility(View.VISIBLE);
        largeImageView.setImageFile(new File(path), 1.0F, 2.0F);
        // The spinner stops on both success and failure; a failure here shows no toast.
        largeImageView.setOnImageLoadListener(new LargeImageLoader.OnImageLoadListener() {
            public void onLoadFailed(Exception e) {
                loadingView.setVisibility(View.GONE);
                loadingDrawable.stop();
            }

            public void onImageSizeLoaded(int width, int height) {
            }

            public void onLoadFinished() {
                loadingView.setVisibility(View.GONE);
                loadingDrawable.stop();
            }
        });

        photoView.setVisibility(View.GONE);
    }

    public void loadNormalImage(String path, Drawable drawable, final PhotoView photoView, final LargeImageView largeImageView, final View loadingView, final SpinnerDrawable loadingDrawable) {
        largeImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        if (drawable == null) {
            // Falls back to defalut_icon as the placeholder when no preloaded bitmap exists.
            drawable = this.activity.getResources().getDrawable(R.drawable.defalut_icon);
        }

        ImageLoader.loadWithListener(this.activity, path, photoView, drawable, R.drawable.defalut_icon, new ImageLoader.ImageLoadListener() {
            public void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                loadingDrawable.stop();
                ToastUtil.showToast("加载失败");
            }

            // Success only stops the spinner, since the image is already in the PhotoView.
            public void onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                loadingDrawable.stop();
            }
        });
    }

    public void refreshItem(ViewPager viewPager, int position) {
        // Returns null when the page is not currently created, because ViewPager keeps only pages
        // near the current one; such positions are rebound when they are created later.
        View view = viewPager.findViewWithTag("pagerItem " + position);
        if (view == null) {
            return;
        }
        bindItem(position, view);
    }

    public void setBitmaps(List<Bitmap> maps, int position) {
        // Replaces the list without rebinding existing pages, so refreshItem or
        // notifyDataSetChanged is needed for new placeholders to show.
        this.bitmaps = maps;
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    public void setViewTapListener(PreviewPhotoListener.OnViewTapListener viewTapListener) {
        this.viewTapListener = viewTapListener;
    }

    public void setPhotoTapListener(PreviewPhotoListener.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }
}
