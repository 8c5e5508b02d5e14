package com.pelrotia.matchmaker.mk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetra.mmutil.task.ThreadUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Input bar shown at the bottom of a web page: a text editor, a picture button and a send button,
 * with a panel of the chosen pictures above them. Sent pictures are handed over as base64 jpegs.
 * The views are built here, the layout only names this class.
 */
public class MKInputBar extends LinearLayout implements View.OnClickListener {

    public static final int REQUEST_PICK_PIC = 0x3f1;
    private static final int PIC_SIZE = 150;

    public interface OnInputBarListener {
        void onInputHeightChanged(int height);

        void onUploadParamsChanged(JSONObject jsonObject);

        void onInputPanelToggled(boolean shown);

        void onSendMessage(String content, List<String> images);

        void onInputReceiverRequested(ResultReceiver resultReceiver);
    }

    public EditText messageEditor;
    public LinearLayout picThumbPanel;
    /** True while the keyboard or the picture panel is open. */
    public boolean inputPanelShown;

    private LinearLayout inputRow;
    private Button picButton;
    private Button sendButton;
    private final List<Uri> pics = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnInputBarListener listener;
    private boolean canChoosePic = true;
    private boolean showBindPhone;
    private int softKeyboardHeight;
    private String uploadUrl;
    private JSONObject uploadMKParam;

    public MKInputBar(Context context) {
        this(context, null);
    }

    public MKInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        picThumbPanel = new LinearLayout(context);
        picThumbPanel.setOrientation(HORIZONTAL);
        picThumbPanel.setPadding(pad, pad, pad, 0);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(picThumbPanel);
        picThumbPanel.setVisibility(GONE);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad / 2, pad, pad / 2);
        picButton = new Button(context);
        picButton.setText("图片");
        picButton.setOnClickListener(this);
        messageEditor = new EditText(context);
        messageEditor.setHint("输入内容");
        messageEditor.setMaxLines(4);
        messageEditor.setOnClickListener(this);
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(this);
        inputRow.addView(picButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputRow.addView(messageEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            send();
        } else if (v == picButton) {
            openPicPicker();
        } else if (v == messageEditor && listener != null) {
            listener.onInputReceiverRequested(null);
        }
    }

    public void setOnInputBarListener(OnInputBarListener listener) {
        this.listener = listener;
    }

    public void setMaxTextLength(int maxLength) {
        messageEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setCanChoosePic(boolean canChoosePic) {
        this.canChoosePic = canChoosePic;
        picButton.setVisibility(canChoosePic ? VISIBLE : GONE);
        if (!canChoosePic) {
            pics.clear();
            refreshThumbs();
        }
    }

    public void setShowBindPhone(boolean showBindPhone) {
        this.showBindPhone = showBindPhone;
    }

    public void setEditHint(String hint) {
        messageEditor.setHint(TextUtils.isEmpty(hint) ? "输入内容" : hint);
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUploadMKParam(JSONObject param) {
        this.uploadMKParam = param;
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    /**
     * Height of the bar row plus the picture panel when it shows; 52dp before the first layout.
     */
    public int getInputBarHeight() {
        int height = inputRow.getHeight() == 0 ? (int) (52 * getResources().getDisplayMetrics().density) : inputRow.getHeight();
        if (picThumbPanel.getVisibility() == VISIBLE) {
            height += picThumbPanel.getHeight();
        }
        return height;
    }

    /**
     * Told by the page when the keyboard opens or closes.
     */
    public void updatePanelShown(boolean shown) {
        if (inputPanelShown == shown) {
            return;
        }
        inputPanelShown = shown;
        if (listener != null) {
            listener.onInputPanelToggled(shown);
        }
    }

    public void hideInputPanel() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditor.getWindowToken(), 0);
        }
        picThumbPanel.setVisibility(GONE);
        updatePanelShown(false);
    }

    public void clearInput() {
        messageEditor.setText("");
        pics.clear();
        refreshThumbs();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PIC || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        pics.add(data.getData());
        refreshThumbs();
        picThumbPanel.post(() -> {
            if (listener != null) {
                listener.onInputHeightChanged(getInputBarHeight() + (inputPanelShown ? softKeyboardHeight : 0));
            }
        });
    }

    private void openPicPicker() {
        Activity activity = getActivity();
        if (!canChoosePic || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_PIC);
    }

    private void refreshThumbs() {
        picThumbPanel.removeAllViews();
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pics.size(); i++) {
            final int index = i;
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(decode(pics.get(i), size));
            // a tap takes the picture out again
            thumb.setOnClickListener(v -> {
                pics.remove(index);
                refreshThumbs();
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 8;
            picThumbPanel.addView(thumb, lp);
        }
        picThumbPanel.setVisibility(pics.isEmpty() ? GONE : VISIBLE);
    }

    private void send() {
        final String content = messageEditor.getText().toString();
        final List<Uri> toSend = new ArrayList<>(pics);
        if (listener == null || (TextUtils.isEmpty(content) && toSend.isEmpty())) {
            return;
        }
        ThreadUtils.execute(2, () -> {
            final List<String> encoded = new ArrayList<>();
            for (Uri uri : toSend) {
                Bitmap bitmap = decode(uri, PIC_SIZE);
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    encoded.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                }
            }
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onSendMessage(content, encoded);
                }
            });
        });
    }

    /** Decodes the picture scaled down by powers of two to about size pixels. */
    private Bitmap decode(Uri uri, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
