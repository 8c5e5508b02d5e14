/*
 * Adds a channel icon and name to the draggable MagnetView and turns a short tap into a request to
 * open the channel. The constructor inflates the layout into this view and then looks up the icon
 * and name views, so the setters only work after construction. onTouchEvent lets MagnetView handle
 * dragging and edge snapping, records its own press time, and on a release within 150 ms passes
 * the deep link and log id to the listener.
 */
package com.talvetra.momo.android.view.magnet;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.android.R;

public class ChannelMagnetView extends MagnetView {

    /*
     * 点击事件阈值
     */
    private static final int CLICK_THRESHOLD2 = 150;

    private ImageView iconView;
    private TextView nameView;

    private String deepLink;

    /*
     * 记录按下时间
     */
    private long downTime2;

    private String logId;

    public ChannelMagnetView(@NonNull Context context) {
        super(context, null);

        FrameLayout.inflate(context, R.layout.en_floating_view, this);

        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_channel_icon);
        nameView = findViewById(R.id.tv_channel_name);
    }

    @Override
    protected boolean isClick() {
        return Math.abs(System.currentTimeMillis() - downTime2) < CLICK_THRESHOLD2;
    }

    protected void openChannel() {

        // Nothing is sent unless a listener is set and both the deep link and the log id are
        // non-empty.
        if (magnetListener != null && !StringUtils.isEmpty(deepLink) && !StringUtils.isEmpty(logId)) {
            magnetListener.onChannelClick(deepLink, logId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so that dragging and snapping happen on every event. Its false result
        // is ignored and true is returned, so this view keeps receiving MOVE and UP after DOWN.
        super.onTouchEvent(event);
        if (event == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime2 = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                if (isClick()) {
                    openChannel();
                }

                break;
        }

        return true;
    }

    public void setChannelDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setChannelName(String channelName) {
        nameView.setText(channelName);
    }

    public void setIconImage(Bitmap bitmap) {
        // A null bitmap hides the icon with GONE, so it takes up no space.
        if (bitmap != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
