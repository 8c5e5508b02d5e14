/*
 * Full-screen, non-cancelable dialog with a title, content, a confirm button and an optional close
 * button. Texts, close-button visibility and click handlers are applied in initViews, which show()
 * runs after super.show(), so changes made after show take effect only on the next show. The click
 * handlers read the listener field at click time. Callers attach a ButtonListener directly, or
 * through PermissionDialogListener or setPermissionListener, which map close to a cancel callback.
 */
package com.pelrotia.matchmaker.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

public class PermissionDialog extends Dialog {

    private String title;

    private String content;

    private String confirmText;

    private boolean showCloseButton = false;

    private TextView titleView;
    private TextView contentView;

    private ButtonListener listener;

    public PermissionDialog(Context context, String title, String content) {
        super(context, R.style.AppTheme_Light_FullScreenDialogAct);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_basic_permission);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.citycard_dialog_style);
        this.title = title;
        this.content = content;
    }

    private void initViews() {
        // Runs on each show; a null title or content appears as empty text.
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);

        titleView.setText(title);
        contentView.setText(content);

        TextView confirm = findViewById(R.id.iv_confirm);
        confirm.setText(confirmText);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Visibility is set both ways, so a reused dialog reflects the current flag. When the
        // button is hidden no click handler is attached, so onClose cannot fire from it.
        View close_btn = findViewById(com.pelrotia.xintian.R.id.close_btn);
        if (showCloseButton) {
            close_btn.setVisibility(View.VISIBLE);
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        } else {
            close_btn.setVisibility(View.GONE);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        initViews();
    }

    /** Older form of the buttons' listener: confirm, or close as "cancel". */
    public interface PermissionDialogListener extends ButtonListener {
        void onCancel();

        /**
         * Turns close into onCancel, so implementers supply only onConfirm and onCancel.
         */
        @Override
        default void onClose() {
            onCancel();
        }
    }

    public interface PermissionListener {
        void onConfirmClick();

        void onCancel();
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        // A null listener clears the callbacks; otherwise confirm goes to onConfirmClick and close
        // goes to onCancel.
        setListener(permissionListener == null ? null : new ButtonListener() {
            @Override
            public void onConfirm() {
                permissionListener.onConfirmClick();
            }

            @Override
            public void onClose() {
                permissionListener.onCancel();
            }
        });
    }

    public interface ButtonListener {
        void onConfirm();

        void onClose();
    }

}
