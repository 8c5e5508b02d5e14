/*
 * Builds a centred AlertDialog from one inflated layout: a title row, a content column holding an
 * optional message and an optional custom view, and a confirm and cancel button pair. The flag
 * setters (title visibility, single button, cancelable, back-key blocking) change nothing by
 * themselves; their values are read when createDialogWithView or createDialogWithText runs, and
 * the other creators all end in one of these two. Each create call reassigns the icon, divider and
 * button fields to the new dialog's views. The button, listener and icon setters therefore act on
 * the most recently created dialog and need a create call first.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.StringUtils;

/**
 * AlertDialog Helper<br/>
 *
 * @see TextView
 * @see Button
 */
public class AlertDialogHelper {

    /**
     * Used to inflate the layout, build the dialog and create the message TextView.
     */
    private Context context;
    /**
     * When false, the create methods leave the title row and its line as the layout defines them.
     */
    private boolean isTitleVisible = true;
    /**
     * When true, creation hides the cancel button and the divider so only confirm remains.
     */
    private boolean isSingleButton;
    private boolean isCancelable = true;
    /**
     * When true, a key listener consumes every key event, back included, so the dialog can only be
     * closed through its buttons or in code.
     */
    private boolean isBlockBackKey = false;

    /**
     * These views belong to the dialog built most recently and stay null until a create method has
     * run.
     */
    private ImageView ivIcon;
    private View divider;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Both listeners are read when a button is clicked, not when the dialog is built, so a
     * listener set after creation still receives the click.
     */
    private PositiveListener positiveListener;
    private NegativeListener negativeListener;

    public interface PositiveListener {
        /**
         * 确定点击回调
         */
        void onPositiveClick();
    }

    public interface NegativeListener {
        /**
         * 取消点击回调
         */
        void onNegativeClick();
    }

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    private boolean isTitleVisible() {
        return isTitleVisible;
    }

    /**
     * Passes a null title, so with the title row visible the fallback title text appears.
     */
    public AlertDialog createSpannableDialog(SpannableString message) {
        return createTitledSpannableDialog(null, message);
    }

    /**
     * Builds and shows the dialog in one call; the returned dialog is already visible.
     */
    public AlertDialog createDialogWithView(View view, String title, SpannableString message) {
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.mdk_dialog_layout, null);
        LinearLayout layout = mDialogView.findViewById(R.id.id_content_layout);
        // A null or empty message adds no TextView, and a message always sits above the custom
        // view because it is added first.
        if (!StringUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setTextSize(16f);
            textView.setTextColor(0xFF555555);
            textView.setText(message);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(textView);
        }
        if (view != null) {
            layout.addView(view);
        }

        if (isTitleVisible()) {
            TextView titleView = mDialogView.findViewById(R.id.id_dialog_title_tv);
            titleView.setVisibility(View.VISIBLE);
            mDialogView.findViewById(R.id.id_dialog_title_line).setVisibility(View.VISIBLE);
            // A null or empty title falls back to a fixed default text rather than an empty row.
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("提示");
            }
        }
        ivIcon = mDialogView.findViewById(R.id.id_title_icon);
        divider = mDialogView.findViewById(R.id.line);

        // The builder sets no content; the whole layout is installed on the window below.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        dialog.show();
        dialog.setCancelable(isCancelable);
        // Returning true from onKey marks every key as handled, which is how the back key is
        // blocked.
        if (isBlockBackKey) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        // Clearing these flags lets the window take focus and the soft keyboard, so editable
        // fields in a custom view can receive input.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Asks for the keyboard to be shown when the dialog window gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(mDialogView);

        confirmButton = mDialogView.findViewById(R.id.id_dialog_confirm_btn);
        // The default label is written only when no listener exists yet; with a listener already
        // set, the label set earlier is left alone.
        if (positiveListener == null) {
            confirmButton.setText("确  定");
        }
        // The callback runs before dismiss, so a listener can still read the dialog's views.
        confirmButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 if (positiveListener != null) {
                                                     positiveListener.onPositiveClick();
                                                 }
                                                 dialog.dismiss();
                                             }
                                         }
        );

        cancelButton = mDialogView.findViewById(R.id.id_dialog_cancel_btn);
        if (negativeListener == null) {
            cancelButton.setText("取  消");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (negativeListener != null) {
                                                    negativeListener.onNegativeClick();
                                                }
                                                dialog.dismiss();
                                            }
                                        }
        );

        // Single-button mode removes the divider along with the cancel button so no separator is
        // left dangling.
        if (isSingleButton) {
            divider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    /**
     * Same steps as createDialogWithView, taking a plain String message instead of a
     * SpannableString.
     */
    public AlertDialog createDialogWithText(View view, String title, String message) {
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.mdk_dialog_layout, null);
        LinearLayout layout = mDialogView.findViewById(R.id.id_content_layout);
        if (!StringUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setTextSize(16f);
            textView.setTextColor(0xFF555555);
            textView.setText(message);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(textView);
        }
        if (view != null) {
            layout.addView(view);
        }

        if (isTitleVisible()) {
            TextView titleView = mDialogView.findViewById(R.id.id_dialog_title_tv);
            titleView.setVisibility(View.VISIBLE);
            mDialogView.findViewById(R.id.id_dialog_title_line).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("提示");
            }
        }
        ivIcon = mDialogView.findViewById(R.id.id_title_icon);
        divider = mDialogView.findViewById(R.id.line);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        dialog.show();
        dialog.setCancelable(isCancelable);
        if (isBlockBackKey) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(mDialogView);

        confirmButton = mDialogView.findViewById(R.id.id_dialog_confirm_btn);
        if (positiveListener == null) {
            confirmButton.setText("确  定");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 if (positiveListener != null) {
                                                     positiveListener.onPositiveClick();
                                                 }
                                                 dialog.dismiss();
                                             }
                                         }
        );

        cancelButton = mDialogView.findViewById(R.id.id_dialog_cancel_btn);
        if (negativeListener == null) {
            cancelButton.setText("取  消");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (negativeListener != null) {
                                                    negativeListener.onNegativeClick();
                                                }
                                                dialog.dismiss();
                                            }
                                        }
        );

        if (isSingleButton) {
            divider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    /**
     * Untitled plain-text variant: null title through createTitledTextDialog to
     * createDialogWithText.
     */
    public AlertDialog createTextDialog(String message) {
        return createTitledTextDialog(null, message);
    }

    /**
     * Passes no custom view, so the content column holds only the message.
     */
    public AlertDialog createTitledSpannableDialog(String title, SpannableString message) {
        return createDialogWithView(null, title, message);
    }

    public AlertDialog createTitledTextDialog(String title, String message) {
        return createDialogWithText(null, title, message);
    }

    /**
     * These four flag setters affect only dialogs created after the call.
     */
    public void setBackKeyBlocked(boolean blockBackKey) {
        this.isBlockBackKey = blockBackKey;
    }

    public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
    }

    public void setSingleButton(boolean singleButton) {
        this.isSingleButton = singleButton;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.isTitleVisible = titleVisible;
    }

    /**
     * Requires a prior create call, because cancelButton is assigned there. The label is reset to
     * the default text.
     */
    public void setNegativeListener(NegativeListener listener) {
        this.cancelButton.setText("取  消");
        negativeListener = listener;
    }
    /**
     * Same as setNegativeListener, but with a caller-supplied label.
     */
    public void setNegativeButton(String text, NegativeListener listener) {
        this.cancelButton.setText(text);
        negativeListener = listener;
    }

    /**
     * Requires a prior create call, because confirmButton is assigned there. The label is reset to
     * the default text.
     */
    public void setPositiveListener(PositiveListener listener) {
        this.confirmButton.setText("确  定");
        this.positiveListener = listener;
    }

    public void setPositiveButton(String text, PositiveListener listener) {
        this.confirmButton.setText(text);
        this.positiveListener = listener;
    }

    /**
     * Shows the icon from the latest dialog. The resource is applied as the view's background, not
     * its image source.
     */
    public void setIconResource(int resId) {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setBackgroundResource(resId);
    }
}
