/*
 * Full-screen, non-cancelable dialog with a content text, a confirm button and a close icon. Views
 * are bound in show() after super.show(), so confirm text set after show appears only on the next
 * show, while the listener is read at click time. The close icon only dismisses, and confirm
 * forwards to the listener. setPermissionCallback adapts a PermissionCallback to that listener.
 */
package com.pelrotia.matchmaker.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;

public class LocationDialog extends Dialog {

    private LocationDialogListener listener;
    private String title;
    private String content;
    private String confirmText;
    private boolean showCloseButton = false;

    public LocationDialog(Context context, String title, String content) {
        // The content view is set once here, so findViewById works from show onward;
        // setCancelable(false) blocks dismissal by back or outside touch.
        super(context, R.style.AppTheme_Light_FullScreenDialogAct);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.layout_location_dialog);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.citycard_dialog_style);
        this.title = title;
        this.content = content;
    }

    /**
     * Runs on every show and rebinds the click handlers each time.
     */
    private void initViews() {
        findViewById(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_enterRoom = (TextView) findViewById(com.pelrotia.xintian.R.id.tv_enter_room);
        // A null confirmText leaves the button with empty text.
        tv_enterRoom.setText(confirmText);
        tv_enterRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        TextView tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);
        // The content is applied only when StringUtils.isNotEmpty accepts it; otherwise the
        // layout's own text stays.
        if (StringUtils.isNotEmpty(content)) {
            tvNoticeContent.setText(content);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setListener(LocationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        initViews();
    }

    /** Confirm reports onSuccess, close reports onCancel. */
    public void setPermissionCallback(PermissionCallback callback) {
        // A null callback clears the listener, so confirm then does nothing.
        setListener(callback == null ? null : new LocationDialogListener() {
            @Override
            public void onConfirm() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public interface LocationDialogListener {
        void onConfirm();

        void onCancel();
    }

}
