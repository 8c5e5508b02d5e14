/*
 * Static helpers for Lottie. One cancels a running animation; the others load a composition
 * asynchronously from an asset file name, then apply it to a LottieAnimationView and start
 * playback.
 */
package com.talvetra.momo.android.view.util;

import android.text.TextUtils;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.talvetra.mmutil.app.AppContextHolder;

public class LottieUtils {
    public static void stopAnimation(LottieAnimationView lottieAnimationView) {
        // Null views are ignored, and cancel is issued only while an animation is running.
        if (lottieAnimationView == null) return;
        if(lottieAnimationView.isAnimating()){
            lottieAnimationView.cancelAnimation();
        }
    }

    public static Cancellable loadLooping(String path, LottieAnimationView lottieAnimationView) {
        return load(path, lottieAnimationView, true);
    }

    public static Cancellable load(String path, LottieAnimationView lottieAnimationView, boolean looping) {
        // An empty or null path returns null instead of a Cancellable, so callers must check the
        // result before cancelling.
        if (TextUtils.isEmpty(path)) return null;

        return LottieComposition.Factory.fromAssetFileName(AppContextHolder.getContext(), path, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Runs when loading finishes. The view captured at call time receives the
                // composition, starts playing and then gets its looping flag; a null view leaves
                // the loaded composition unused.
                if (lottieAnimationView != null) {
                    lottieAnimationView.setComposition(composition);
                    lottieAnimationView.playAnimation();
                    lottieAnimationView.loop(looping);
                }
            }
        });
    }
}
