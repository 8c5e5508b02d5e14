/*
 * An ImageView that shows a LoadingDrawable whose renderer is picked by the loading_renderer
 * attribute, and starts or stops the animation as the view becomes visible, hidden or detached.
 */
package com.talvetra.mncertification.view.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talvetra.mncertification.R;

public class LoadingView extends AppCompatImageView {

    private LoadingDrawable loadingDrawable;

    /**
     * No attributes are applied here, so no drawable exists until setLoadingRenderer is called.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        try {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingView);

            // The default 0 is not registered in RendererFactory, so a missing attribute makes
            // createRenderer throw; the exception is only printed and the view keeps no drawable.
            int rendererId = a.getInt(R.styleable.LoadingView_loading_renderer, 0);
            setLoadingRenderer(RendererFactory.createRenderer(context, rendererId));

            a.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAnimation() {
        // The null check covers the time before any renderer has been set.
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void stopAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The animation runs only when both the changed view and this view are VISIBLE.
        final boolean windowVisibled = visibility == View.VISIBLE && getVisibility() == View.VISIBLE;

        if (windowVisibled) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setLoadingRenderer(LoadingRenderer loadRenderer) {
        // The new drawable is not started here; it starts on the next visibility change to
        // VISIBLE.
        loadingDrawable = new LoadingDrawable(loadRenderer);
        setImageDrawable(loadingDrawable);
    }
}
