/*
 * Provides a reusable header bar view: it inflates the layout from getLayout() into itself, keeps
 * references to the child views it finds there, and exposes setters that fill them and toggle
 * their visibility. Buttons go into a button container, and arbitrary views go into a right-hand
 * container; each container is shown once something is added to it. The title and subtitle setters
 * hide their view when the text is blank. The left icon and avatar setters hide their view for a
 * resource id of zero or less. Every public method depends on initView() having already run from a
 * constructor.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

public class HeaderBar extends FrameLayout {
    private static final int layoutRes = R.layout.common_headerbar;

    private View iconContainer = null;
    private LinearLayout buttonContainer = null;
    private LinearLayout rightViewContainer = null;
    private LinearLayout middleContainer = null;
    private LinearLayout leftViewContainer = null;
    private LinearLayout holderLayout = null;
    private ImageView avatarView = null;
    private ImageView leftIconView = null;
    private FrameLayout titleFrameLayout;
    private TextView titleView = null;
    private TextView subTitleView = null;
    private View searchLayout = null;
    private View titleLayout = null;
    private CharSequence titleText = "";
    private View placeholderView;
    private boolean showTitle = true;
    private boolean showSubTitle = true;
    private Animation inAnimation;
    private Animation outAnimation;

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService("layout_inflater");
        // Passing true attaches the inflated layout as a child of this FrameLayout. Because
        // getLayout() is protected, a subclass may supply another layout, but it must keep every
        // id looked up below, with types that match the casts.
        layoutInflater.inflate(getLayout(), this, true);
        holderLayout = (LinearLayout) findViewById(R.id.header_layout_holder);
        iconContainer = findViewById(R.id.header_layout_icon_container);

        buttonContainer = (LinearLayout) findViewById(R.id.header_layout_button_container);
        rightViewContainer = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
        leftViewContainer = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
        middleContainer = (LinearLayout) findViewById(R.id.header_layout_middle_contener);
        avatarView = (ImageView) findViewById(R.id.header_iv_avatar);
        titleFrameLayout = (FrameLayout) findViewById(R.id.titleframelayout);
        titleView = (TextView) findViewById(R.id.header_stv_title);
        subTitleView = (TextView) findViewById(R.id.header_tv_subtitle);
        leftIconView = (ImageView) findViewById(R.id.header_iv_icon);
        searchLayout = findViewById(R.id.layout_searchlayout);
        titleLayout = findViewById(R.id.layout_title);
    }


    /**
     * Always inserts at index 0, so each new button lands before the earlier ones: adding A and
     * then B gives the order B, A.
     */
    public void addButton(HeaderButton headerButton,
                          View.OnClickListener listenner) {
        if (headerButton == null) {
            return;
        }
        addButtonAt(headerButton, listenner, 0);
    }

    public void addButtonAt(HeaderButton headerButton,
                            View.OnClickListener listenner, int index) {
        if (headerButton == null) {
            return;
        }
        if (listenner != null) {
            headerButton.setOnClickListener(listenner);
        }
        // Visibility is set on every call, so the container stays visible even if it starts out
        // hidden in the layout.
        buttonContainer.setVisibility(View.VISIBLE);
        // Buttons take only the width they need but span the container's full height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Follows ViewGroup.addView index rules: 0 puts the button first and -1 appends it.
        buttonContainer.addView(headerButton, index, layoutParams);
    }

    /**
     * Views are added to the right view container and it is made visible on the first add.
     */
    public void addRightView(View view) {
        if (view == null) {
            return;
        }
        rightViewContainer.addView(view);
        rightViewContainer.setVisibility(View.VISIBLE);
    }

    public CharSequence getSubTitleText() {
        return subTitleView.getText();
    }

    /**
     * Returns the stored field rather than reading the view, so after setTitleText(null) this
     * gives "" and not null.
     */
    public CharSequence getTitleText() {
        return titleText;
    }


    protected int getLayout() {
        return R.layout.common_headerbar;
    }


    public void setAvatar(int avatarRes) {
        // Resource ids of zero or less mean "no avatar", and the view is removed from layout with
        // GONE.
        if (avatarRes <= 0) {
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setImageResource(avatarRes);
            avatarView.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftIcon(int drawableRes) {
        // Hides the whole icon container, not just the image, so no empty slot is left.
        if (drawableRes <= 0) {
            iconContainer.setVisibility(View.GONE);
        } else {
            iconContainer.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(drawableRes);
        }

    }

    public void setLeftIconViewOnClickListener(
            View.OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    public void setSubTitleText(CharSequence subTitle) {
        // A null subtitle is ignored and leaves the previous text and visibility unchanged, unlike
        // setTitleText, which treats null as empty.
        if (subTitle == null) {
            return;
        }
        subTitleView.setText(subTitle);

        // Blank text counts as empty: "  " trims to length 0, so the subtitle is set to GONE and
        // frees its space.
        if (subTitle.toString().trim().length() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleText(CharSequence title) {
        if (title == null) {
            title = "";
        }
        titleText = title;
        titleView.setText(title);

        // For a blank title such as " ", trim gives length 0 and the title becomes INVISIBLE. It
        // then still occupies space, so the layout around it does not shift.
        if (title.toString().trim().length() > 0) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleViewOnClickListener(
            View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitleText(int textRes) {
        // Resolves the string first; an unknown id makes Resources throw before any view changes.
        setTitleText(getResources().getString(textRes));
    }
}
