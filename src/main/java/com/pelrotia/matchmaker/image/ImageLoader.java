/*
 * Loads images into ImageView targets through Glide, skipping Activities that are finishing or
 * destroyed and fragments that are not attached. Deprecated members pass the application stored by
 * init to Glide.with, so init must run before any of them. Newer members take an Activity,
 * Fragment or Context and bind the request to that lifecycle. A separate byte-bounded bitmap
 * cache, created in init, is reached only through getCachedBitmap, cacheBitmap and clearMemory. No
 * Glide load here reads from it or writes to it.
 */
package com.pelrotia.matchmaker.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingView;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Stays null until init runs, so the three cache helpers do nothing and getCachedBitmap
     * returns null before then.
     */
    private static ImageCacheManager cacheManager;
    /**
     * Set only by init. Deprecated loaders pass it to Glide.with, which ties their requests to the
     * application rather than to a screen.
     */
    private static GameApplication appContext;


    /**
     * Must run before any deprecated loader. Calling it again replaces the cache with a new, empty
     * one.
     */
    @Deprecated
    public static void init(GameApplication context) {
        appContext = context;
        cacheManager = new ImageCacheManager();
        cacheManager.init();
    }

    public static Bitmap getCachedBitmap(String key){
        if (cacheManager != null) {
            return cacheManager.getBitmap(key);
        }
        return null;
    }

    public static void clearMemory(){
        if (cacheManager != null){
            cacheManager.clearCache();
        }
    }

    @Deprecated
    public static void loadFile(File file, ImageView imageView, int maxWidth, int maxHeight, Object o) {
        // For a missing file the call returns without touching the view, so whatever image it
        // showed stays.
        if (!file.exists()){
            return;
        }
        Glide.with(appContext).load(file).into(imageView);
    }

    @Deprecated
    public static Drawable loadFileSync(File file) {
        if (!file.exists()){
            return null;
        }
        RequestOptions options = new RequestOptions().centerCrop()
                .override(100,100);
        Drawable drawable = null;
        // get() blocks the caller until decoding finishes, and Glide rejects this on the main
        // thread. On failure or interruption the stack trace is printed and null is returned.
        try {
            drawable = Glide.with(appContext).asDrawable().load(file)
                    .apply(options)
                    .submit(DisplayUtils.dpToPx(40.0F),DisplayUtils.dpToPx(40.0F)).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * An empty url is ignored. A null or recycled bitmap removes any bitmap already stored under
     * that url instead of caching it.
     */
    public static void cacheBitmap(String url, Bitmap b){
        if (cacheManager != null){
            cacheManager.putBitmap(url,b);
        }
    }

    @Deprecated
    public static void loadImage(String url, int defaultPlaceRes, ImageView imageView) {
        Glide.with(appContext)
                .load(url)
               .into(imageView);
    }

    @Deprecated
    public static void loadImageFull(String url, int defaultPlaceRes,
                                     ImageView imageView, int radius, int borderWidth,
                                     int borderColorRes, int fallbackId,
                                     boolean asBitmap, int loadingResId, Object animator,
                                     Object resizer) {
        Glide.with(appContext)
                .load(url)
                .into(imageView);
    }

    @Deprecated
    public static void loadImageWithView(final String url, final int defaultPlaceRes,
                                         final ImageView imageView, final LoadingView loadingView) {
        Glide.with(appContext)
                .load(url)
                .into(imageView);
    }
    @Deprecated
    public static void loadImagePlaceholder(String url, int fallbackId, ImageView imageView,
                                            boolean asBitmap, int loadingResId) {
        // The placeholder and the error image are the same resource, so a failed load keeps
        // showing the loading image.
        RequestOptions options = new RequestOptions().placeholder(loadingResId).error(loadingResId);
        Glide.with(appContext)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    @Deprecated
    public static Bitmap loadBitmapSync(String url, int placeholderRes) {
        if (StringUtils.isEmpty(url)){
            return null;
        }
        try {
            // SIZE_ORIGINAL decodes at the source's full pixel size, so a large image yields a
            // large bitmap. This blocks the thread in the same way as loadFileSync.
            Bitmap bitmap = Glide.with(appContext).asBitmap()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
            return bitmap;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadFileRounded(Activity activity, File uri, final ImageView imageView) {
        if (activity == null) {
            return;
        }
        // Glide throws when a load starts for a destroyed Activity, so finishing or destroyed
        // screens are skipped without a load. The Activity and Context loaders below use the same
        // guard.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // bitmapTransform makes the rounding the only transform, so none of Glide's default
            // fitting transforms are added. The 8 dp radius goes through DisplayUtils.dpToPx
            // before use.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dpToPx(8.0F)));
            Glide.with(activity)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadUriRounded(Activity activity, Uri uri, final ImageView imageView, int roundingRadius) {
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // roundingRadius is given in dp, e.g. 12, and goes through DisplayUtils.dpToPx before
            // reaching RoundedCorners.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dpToPx(roundingRadius)));
            Glide.with(activity)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadUrlWithPlaceholder(Activity activity, String url, ImageView imageView, int placeholderRes) {
        if (activity == null) {
            return;
        }
        // The same resource serves as placeholder and as error image.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(imageView);
        }
    }

    public static void loadUrl(Activity activity, String url, ImageView imageView) {
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void loadUri(Activity activity, Uri uri, final ImageView imageView) {
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Glide.with(activity)
                    .load(uri)
                    .into(imageView);
        }
    }

    public static void loadFragment(Fragment fragment, String url, final ImageView imageView) {
        // Glide.with(fragment) throws for a fragment that is not attached, so a null activity ends
        // the call first. Once started, the request follows the fragment's lifecycle.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Glide.with(fragment).load(url)
                .into(imageView);
    }

    public static void loadFragmentWithPlaceholder(Fragment fragment, String url, ImageView imageView, int placeholderRes) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void loadDrawable(Context context, ImageView imageView, Drawable drawable, int placeholderRes) {
        if (context == null) {
            return;
        }
        // Only Activity contexts get the lifecycle check. An application context goes straight to
        // Glide, and its request is tied to the application rather than to a screen.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // The drawable is both the model and the placeholder, so it shows at once. placeholderRes
        // appears only if the load fails.
        Glide.with(context)
                .load(drawable)
                .placeholder(drawable)
                .error(placeholderRes)
                .into(imageView);
    }
    public static void loadStringInto(Context context, String url, final ImageView imageView) {
        if (context == null || url == null) {
            return;
        }

        // A non-Activity wrapper is unwrapped one level, so a ContextThemeWrapper around an
        // Activity reaches the Activity check below. A wrapper nested two deep stays wrapped and
        // skips that check.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() != null) {
                context = contextWrapper.getBaseContext();
            }
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadWithListener(Context context, String url, ImageView imageView, Drawable drawable, int placeholderRes, ImageLoadListener listener) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null){
                            listener.onLoadFailed(e,model,target,isFirstResource);
                        }
                        // Returning false from both callbacks lets Glide go on to show the image
                        // or the error drawable itself. The listener only observes the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null){
                            listener.onResourceReady(resource,model,target,dataSource,isFirstResource);
                        }
                        return false;
                    }
                })
                .placeholder(drawable)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, String gender) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // With a null or empty gender the neutral default stays. "0" or any other non-"1" text
        // picks avatar_default_all_nv.
        int drawable = R.drawable.avatar_bg_zhongxing;
        // 有性别时按性别选默认头像，"1" 为男
        if (StringUtils.isNotEmpty(gender)){
            drawable = gender.equals("1") ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        }
        Glide.with(context)
                .load(url)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }

    /**
     * Mirrors Glide's RequestListener callbacks without a return value, so loadWithListener's
     * callers can't stop Glide's default display.
     */
    public interface ImageLoadListener {
        void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);

        void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource);
    }

    /**
     * Alias for the three-argument loadImage taking a Context.
     */
    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Unlike the other Context loaders, a null imageView also ends the call here.
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows placeholderRes both while loading and after a failure.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        loadWithPlaceholder(context, url, imageView, placeholderRes);
    }
}
