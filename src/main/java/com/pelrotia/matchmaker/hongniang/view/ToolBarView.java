/*
 * Toolbar that inflates layout_tool_view into itself and fills a title, a right-hand text and two
 * icons from XML attributes. The back icon forwards clicks to OnBackClickListener. The right text
 * and the right image both forward to the same OnRightTitleClickListener. Listeners are read at
 * click time, so they can be set after construction, and a click with no listener does nothing.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;

public class ToolBarView extends FrameLayout {
    private TextView rightTitleView;
    private TextView titleView;
    private String title;
    private String rightTitle;
    private ImageView rightImage;
    private ImageView backButton;

    private OnBackClickListener backListener;
    private OnRightTitleClickListener rightTitleListener;

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.backListener = onBackClickListener;
    }

    public void setOnRightTitleClickListener(OnRightTitleClickListener listener) {
        this.rightTitleListener = listener;
    }

    public ToolBarView(@NonNull Context context) {
        this(context, null);
    }

    public ToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the attributes and builds the child views in one step.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the tool_bar_view styleable array. A missing string or
        // drawable comes back null and is skipped below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tool_bar_view);
        title = a.getString(1);
        rightTitle = a.getString(2);
        Drawable drawableRight = a.getDrawable(3);
        Drawable drawableLeft = a.getDrawable(0);

        a.recycle();

        // The back button and title ids come from the com.pelrotia.xintian R class, and the
        // right-hand ids from this module's R. Any view the layout lacks is null, and the null
        // checks below skip it.
        View view = View.inflate(context, R.layout.layout_tool_view, this);
        backButton = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        rightImage = view.findViewById(R.id.tv_tool_right_img);
        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        rightTitleView = view.findViewById(R.id.tv_tool_right);

        // An empty or missing title leaves the layout's own text in place.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        if (StringUtils.isNotEmpty(rightTitle)) {
            rightTitleView.setText(rightTitle);
        }

        if (null != backButton) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != backListener) {
                        backListener.onBackClick();
                    }
                }
            });
        }

        if (null != rightTitleView) {
            rightTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != rightTitleListener) {
                        rightTitleListener.onRightTitleClick();
                    }
                }
            });
        }

        // The right image shares the right-title listener, so either view triggers
        // onRightTitleClick.
        if (rightImage != null) {
            rightImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != rightTitleListener) {
                        rightTitleListener.onRightTitleClick();
                    }
                }
            });
        }

        // Attribute drawables replace the layout's icons only when present.
        if (backButton != null) {
            if (null != drawableLeft) {
                backButton.setImageDrawable(drawableLeft);
            }
        }

        if (rightImage != null) {
            if (drawableRight != null) {
                rightImage.setImageDrawable(drawableRight);
            }
        }
    }

    public void setRightImageGone(boolean b) {
        // Passing true hides the image with GONE; passing false shows it.
        rightImage.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        // Empty or null input is ignored, so this cannot clear the title.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    public interface OnRightTitleClickListener {
        void onRightTitleClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
