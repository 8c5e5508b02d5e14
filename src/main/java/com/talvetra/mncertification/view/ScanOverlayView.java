/*
 * Builds a face-scan overlay: one ScanLayoutConfig computed from the display metrics is handed to
 * the mask, status circle and progress views inflated from the layout. For each step it shows a
 * guide animation, chosen by a numeric action type, on an orbit around the circle. On nextStep it
 * shrinks that guide, scales in the R.mipmap.right image at the finished step's slot and asks the
 * progress ring to sweep one more segment. setTotalStep must come before any step view is placed,
 * since the slot angle divides by totalStep; reset zeroes the counters, which also stops pending
 * callbacks from acting.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.mncertification.DebugLog;
import com.talvetra.mncertification.R;
import com.dorviria.xscan.utils.ScreenUtils;
import com.dorviria.xscan.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

public class ScanOverlayView extends FrameLayout implements ScanStatusProgressView.ScanProgressListener {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SCAN = 1;
    private static final String TAG = ScanOverlayView.class.getCanonicalName();
    private int mode;
    private ScanMaskView maskView;
    private ScanStatusProgressView statusProgressView;
    private ScanStatusCircleView statusCircleView;  //扫描状态
    private NewNormalProgressView normalProgressView; //普通模式的进度显示
    private int totalStep;

    private int currentStep;
    /**
     * Guide drawables keyed by resource id, filled on a pool thread by preloadDrawables and read
     * by playAnimation.
     */
    private HashMap<Integer,Drawable> drawableCache = new HashMap<>();
    private ImageView currentImageView;
    /**
     * Step index to the small icon view at that slot; the views stay as children and are reused
     * after reset, which only hides them.
     */
    private Map<Integer,ImageView> viewCache = new HashMap<>();
    private int progress;
    /**
     * Runs as a field initializer after the superclass constructor, so the context is available
     * and the config is ready before the constructor body hands it to the children.
     */
    private ScanLayoutConfig sizeConfig = createSizeConfig();
    private ScanAnimView scanAnimView;

    public ScanOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public ScanOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scan_overlay, this, true);
        maskView = findViewById(R.id.maskView);
        maskView.setSizeConfig(sizeConfig);
        scanAnimView = findViewById(R.id.scan_anim_view);
        scanAnimView.setY(sizeConfig.centerY - sizeConfig.screenWidth /2f);
        statusCircleView = findViewById(R.id.circleView);
        statusCircleView.setSizeConfig(sizeConfig);
        statusProgressView = findViewById(R.id.progressView);
        statusProgressView.setSizeConfig(sizeConfig);
        normalProgressView = findViewById(R.id.normalCircleView);
        normalProgressView.setSizeConfig(sizeConfig);
        statusProgressView.setScanProgressListener(this);


        // Loads the six guide drawables off the UI thread.
        ThreadPoolManager.execute(2, new Runnable() {
            @Override
            public void run() {
                preloadDrawables();
            }
        });
    }

    private void playAnimation(int step, int animType){
        // Each call adds a new child at the current step's slot; guides are removed only by
        // switchAnimation or reset.
        currentImageView = createStepView(step,sizeConfig.animSize);
        // If the preload has not stored this drawable yet, get returns null, no background is set
        // and the null check below skips starting.
        currentImageView.setBackgroundDrawable(drawableCache.get(getAnimationResId(animType)));
        // Cached entries must be AnimationDrawable for this cast. The drawable is shared through
        // the cache and may still be running, so stop comes first and start then plays it again
        // from its first frame.
        final AnimationDrawable drawable = (AnimationDrawable) currentImageView.getBackground();
        if(drawable != null){
            drawable.stop();
            drawable.start();
        }
    }

    private ImageView createStepView(int step,int animSize){
        ImageView imageView = new ImageView(getContext());
        final ScanLayoutConfig sizeConfig = this.sizeConfig;
        final int centerY = sizeConfig.centerY;
        final int orbitRadius = sizeConfig.orbitRadius;
        addView(imageView,new FrameLayout.LayoutParams(animSize,animSize));
        // Slot angle in radians as a fraction of a full turn, step 0 at the top and later steps
        // clockwise. For totalStep 4 and step 1 the angle is pi/2, giving x = width/2 +
        // orbitRadius and y = centerY, the right side of the circle; subtracting half the size
        // below centres the view there.
        final double deg = step * 2.0 / totalStep * Math.PI;
        int animRealX = (int) (getWidth()/2 + orbitRadius * Math.sin(deg));
        int animRealY = (int) (centerY - orbitRadius * Math.cos(deg));
        imageView.setX(animRealX - animSize / 2);
        imageView.setY(animRealY - animSize / 2);

        return imageView;
    }

    private synchronized int getAnimationResId(final int type) {
        int res;
        // Types 4, 8, 16, 32, 64 and 128 each map to one guide drawable; any other value, 0
        // included, throws IllegalArgumentException.
        switch (type){
            case 4:
                res = R.drawable.anim_blink;
                break;
            case 8:
                res = R.drawable.anim_open_mouth;
                break;
            case 32:
                res = R.drawable.anim_left;
                break;
            case 16:
                res = R.drawable.anim_right;
                break;
            case 64:
                res = R.drawable.anim_up;
                break;
            case 128:
                res = R.drawable.anim_down;
                break;
            default:
                throw new IllegalArgumentException("type == 0 ?????");
        }
        return res;
    }

    private Drawable loadDrawable(int resId){
        return getContext().getResources().getDrawable(resId);
    }

    private ScanLayoutConfig createSizeConfig(){
        ScanLayoutConfig config = new ScanLayoutConfig();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        config.screenWidth = displayMetrics.widthPixels;
        config.screenHeight = displayMetrics.heightPixels;
        config.animSize = getResources().getDimensionPixelSize(R.dimen.guid_anim_size);
        config.centerX = config.screenWidth / 2;
        config.centerY = (int) (config.screenHeight * 0.382);
        // Example, screen width 1080 and animSize 120: ringRadius 420 and orbitRadius 480, so a
        // guide centred on the orbit spans radii 420 to 540, and at a side slot its outer edge
        // meets the screen edge.
        config.ringRadius = config.screenWidth / 2 - config.animSize;
        config.margin = ScreenUtils.dpToPx(getContext(),10);
        config.iconSpacing = config.ringRadius + config.margin /2 ;
        config.orbitRadius = config.ringRadius + config.animSize /2 ;
        config.maskRadius = config.ringRadius;
        config.progressRadius = config.iconSpacing;
        config.strokeWidth = config.margin;
        return config;
    }

    private void animateToNextStep() {
        if (currentImageView == null) {
            DebugLog.logWithPrefix(TAG,"placeRightView imageView == null");
        }
        // Shrinks the current guide to nothing; everything after waits for that end.
        ScaleAnimHelper.animateScale(currentImageView, 1.0f, 0.0f, new ScaleAnimHelper.ScaleAnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // nextStep has already incremented currentStep, so this is the step just finished.
                final int previousStep = currentStep - 1;
                ImageView view = viewCache.get(previousStep);
                if(view == null){
                    // Created once per step at 40 px square and cached for reuse.
                    view = createStepView(previousStep,40);
                    viewCache.put(previousStep,view);
                }
                final ImageView stepView = view;
                stepView.setVisibility(VISIBLE);
                stepView.setBackgroundResource(R.mipmap.right);
                // Kept invisible until the scale-in starts; its start callback shows it.
                stepView.setVisibility(INVISIBLE);
                ScaleAnimHelper.animateScale(stepView, 0.0f, 1.0f, new ScaleAnimHelper.ScaleAnimListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reset sets currentStep to 0, so after a reset both callbacks leave the
                        // icon hidden and the ring untouched.
                        if(currentStep != 0){
                            stepView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(currentStep != 0){
                            // The ring sets its count to previousStep and animates one segment,
                            // ending at previousStep + 1, which equals currentStep; after the
                            // first nextStep it sweeps from 0 to one segment.
                            statusProgressView.advanceStep(previousStep);
                        }
                    }
                });
            }
        });
    }

    private synchronized void preloadDrawables() {
        drawableCache.put(R.drawable.anim_blink,loadDrawable(R.drawable.anim_blink));
        drawableCache.put(R.drawable.anim_left,loadDrawable(R.drawable.anim_left));
        drawableCache.put(R.drawable.anim_right,loadDrawable(R.drawable.anim_right));
        drawableCache.put(R.drawable.anim_up,loadDrawable(R.drawable.anim_up));
        drawableCache.put(R.drawable.anim_down,loadDrawable(R.drawable.anim_down));
        drawableCache.put(R.drawable.anim_open_mouth,loadDrawable(R.drawable.anim_open_mouth));
    }

    public void startScanAnim() {
        scanAnimView.startScan();
    }

    public void stopScan(){
    }

    public void setFaceState(boolean b) {
    }

    /**
     * With a guide showing, shrinks it, removes it at the end and waits 400 ms before playing the
     * new type at the same step; with none, plays at once. An unknown type throws only when
     * played.
     */
    public void switchAnimation(final int type) {
        if(currentImageView != null){
            ScaleAnimHelper.animateScale(currentImageView, 1.0f, 0.0f, new ScaleAnimHelper.ScaleAnimListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(currentImageView);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimation(currentStep,type);
                        }
                    },400);

                }
            });
        }else{
            playAnimation(currentStep,type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanAnimView.stopScan();
    }

    public void completeProgress() {
        // Posted so it runs on the UI thread, whatever thread calls it.
        post(new Runnable() {
            @Override
            public void run() {
                progress = 100;
                normalProgressView.setProgress(progress);
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
        // MODE_NORMAL shows the normal progress view; any other value shows the status circle
        // instead.
        if(mode == MODE_NORMAL){
            statusCircleView.setVisibility(GONE);
            normalProgressView.setVisibility(VISIBLE);
        }else{
            statusCircleView.setVisibility(VISIBLE);
            normalProgressView.setVisibility(GONE);
        }
    }

    @Override
    public void onStepComplete() {

    }

    public void setTotalStep(int total) {
        this.totalStep = total;
        statusProgressView.setTotalStep(total);
    }


    public void nextStep() {
        // Incremented before the animation so its callbacks see the finished step as currentStep -
        // 1.
        currentStep ++;
        animateToNextStep();

    }

    public void incrementProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                progress ++;
                normalProgressView.setProgress(progress);
            }
        });
    }

    public void reset(){
        if(currentImageView != null){
            removeView(currentImageView);
            currentImageView = null;
        }
        statusCircleView.setStartScan(false);
        statusProgressView.reset();
        // Cached icons are hidden, not removed, so later steps reuse them.
        for (Integer key:viewCache.keySet()) {
            ImageView view = viewCache.get(key);
            if(view != null){
                view.setVisibility(GONE);
            }
        }
        // Zeroing currentStep also stops any scale-in still running from showing its icon or
        // advancing the ring.
        currentStep = 0;
        progress = 0;
        normalProgressView.reset();
    }

    public static class ScanLayoutConfig{
        public int screenWidth;
        public int screenHeight;
        public int animSize;
        public int centerX;
        public int centerY;
        public int ringRadius;
        public int margin;
        public int iconSpacing;
        /**
         * Distance from the circle centre to the centres of the step views; the status circle and
         * progress ring also use it as their radius.
         */
        public int orbitRadius;
        /** Radius of the clear circle of the mask. */
        public int maskRadius;
        /** Radius of the progress ring, in the band just outside the mask. */
        public int progressRadius;
        /** Width of the progress ring. */
        public int strokeWidth;
    }

    public void startScan() {
        statusCircleView.setStartScan(true);
    }
}
