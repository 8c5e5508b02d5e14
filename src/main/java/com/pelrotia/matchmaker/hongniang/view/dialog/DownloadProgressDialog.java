/*
 * Alert dialog that shows download progress as a bar, a percent label and a line combining file
 * size and speed. The factory chain create, then createCancelable, then createWithListener sets
 * whether it can be cancelled, its title, a positive close button and the file size, and then
 * shows it. onCreate inflates the custom view and binds the three widgets, so updateProgress and
 * updateSpeed only work after the dialog has been created. fileSizeText is shared between
 * setFileSize, onCreate and updateSpeed, and it prefixes the speed line whenever it is set.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetra.momo.android.view.dialog.MomoAlertDialog;
import com.talvetra.sodownload.utils.FormatUtils;
import com.pelrotia.matchmaker.R;

public class DownloadProgressDialog extends MomoAlertDialog {
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView speedView;
    private String fileSizeText;

    protected DownloadProgressDialog(Context context) {
        super(context);
    }

    protected DownloadProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Produces a dialog that cannot be cancelled and whose close button has no click listener.
     */
    public static DownloadProgressDialog create(Context context, CharSequence title, long fileSize) {
        return createCancelable(context, title, fileSize, false);
    }

    public static DownloadProgressDialog createCancelable(Context context, CharSequence title, long fileSize, boolean cancelable) {
        return createWithListener(context, title, fileSize, cancelable, null);
    }

    public static DownloadProgressDialog createWithListener(Context context, CharSequence title, long fileSize, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
        DownloadProgressDialog dialog = new DownloadProgressDialog(context);

        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setButtonRes(MomoAlertDialog.BUTTON_POSITIVE, R.string.dy_resource_download_close, onClickListener);
        // Runs before show so that onCreate already finds fileSizeText and shows the size before
        // the first speed update arrives.
        dialog.setFileSize(fileSize);

        dialog.show();
        return dialog;
    }

    /**
     * Rebuilds the whole line on each call, for example "本次下载" plus the size, then "，速度" plus the
     * formatted speed. A speed of zero or less leaves the previous text untouched.
     */
    public void updateSpeed(double kBytePerSeconds) {
        String text = "";
        if (kBytePerSeconds > 0) {
            if (fileSizeText != null) {
                text += fileSizeText + "，";
            }
            text += "速度" + FormatUtils.formatSpeed(kBytePerSeconds);
            speedView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.mm_dynamic_resouce_process_dialog, null);
        setView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        percentView = (TextView) view.findViewById(R.id.process_percent);
        speedView = (TextView) view.findViewById(R.id.speed);

        // Seeds the speed line with the size alone until a positive speed is reported.
        if (fileSizeText != null) {
            speedView.setText(fileSizeText);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    /**
     * A length of zero or less does not change fileSizeText, so the size prefix is left out unless
     * a size was set earlier.
     */
    public void setFileSize(long length) {

        if (length > 0) {
            fileSizeText = "本次下载" + FormatUtils.formatFileSize(length);
        }
    }


    /**
     * The value goes to the bar unchanged, so its meaning depends on the bar's max; for example,
     * 42 shows as "42%".
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(String.valueOf(progress) + "%");
    }
}
