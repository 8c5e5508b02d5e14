package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.talvetra.momo.android.view.RoundCornerLinearLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

/**
 * Round say-hello button of the home page that cycles through avatars of the other sex.
 */
public class HomeSayHelloButtonView extends RoundCornerLinearLayout {

    public static final int SWITCH_INTERVAL = 2000;

    private int[] femaleIcons = new int[]{
            R.drawable.hellow_nv1,
            R.drawable.hellow_nv2,
            R.drawable.hellow_nv3,
            R.drawable.hellow_nv4,
            R.drawable.hellow_nv5,
            R.drawable.hellow_nv6,
            R.drawable.hellow_nv7,
            R.drawable.hellow_nv8,
            R.drawable.hellow_nv9,
            R.drawable.hellow_nv10
    };
    private int[] maleIcons = new int[]{
            R.drawable.hellow_nan1,
            R.drawable.hellow_nan2,
            R.drawable.hellow_nan3,
            R.drawable.hellow_nan4,
            R.drawable.hellow_nan5,
            R.drawable.hellow_nan6,
            R.drawable.hellow_nan7,
            R.drawable.hellow_nan8,
            R.drawable.hellow_nan9,
            R.drawable.hellow_nan10
    };

    private ImageView iconImage;

    public HomeSayHelloButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HomeSayHelloButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeSayHelloButtonView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setRadius(80);
        iconImage = new ImageView(getContext());
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(iconImage, new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(48), ViewOutlineUtils.dpToPx(48)));
    }

    /**
     * A male user is shown female avatars and a female user male ones, switching every
     * SWITCH_INTERVAL ms.
     */
    public void setSex(boolean isMale) {
        int[] icons = isMale ? femaleIcons : maleIcons;
        AnimationDrawable frames = new AnimationDrawable();
        for (int icon : icons) {
            frames.addFrame(ContextCompat.getDrawable(getContext(), icon), SWITCH_INTERVAL);
        }
        frames.setOneShot(false);
        iconImage.setImageDrawable(frames);
        frames.start();
    }
}
