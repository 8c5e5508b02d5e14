/*
 * Chat input bar built on a LinearLayout: a text editor, a send button and a collapsible grid of
 * picked pictures (at most six) that takes the soft keyboard's place. Views are looked up in
 * onFinishInflate and wired in setupViews. After that, onClick and onTouch open or close the
 * picture panel and report its state and height to the OnInputBarListener. Sending runs on a
 * worker thread that decodes each picture path, JPEG-compresses it and Base64-encodes it into
 * encodedPics. A message through InputBarHandler then brings control back to the main thread in
 * onPicsProcessed, which hands the trimmed text and the encoded pictures to the listener.
 */
package com.pelrotia.matchmaker.mk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.utils.ScreenUtil;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.momo.android.adapter.BaseListAdapter;
import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.WeakContextHandler;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.util.BitmapUtil;
import com.pelrotia.matchmaker.view.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameMKInputBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private static final int DEFAULT_PANEL_DP = 45;

    public View inputBarView;

    /**
     * Set from outside through setInputMethodShown and reset to false by hidePicPanel; nothing in
     * this class reads it to make a decision.
     */
    public boolean inputMethodShown;

    private View picSelectLayout;
    private TextView picNumberBubble;
    public EditText msgEditor;
    private Button sendButton;
    public View picThumbLayout;
    private GridView picGrid;

    private PicGridAdapter picAdapter;

    /**
     * Replaced with a new list on each send by the worker thread, so it is null until the first
     * send; onTextChanged2 passes it along as is, null included.
     */
    private ArrayList<String> encodedPics;

    private Map<String, File> picFiles = new HashMap<>();
    /**
     * Caps the grid: below this count the adapter adds one trailing "add" cell, at or above it
     * only picture cells show.
     */
    private final int maxPicCount = 6;

    private String text;
    /**
     * Pixel height used both for the opened picture panel and for sizing grid cells; starts at
     * 265dp converted with the screen density until setSoftKeyboardHeight replaces it.
     */
    private int softKeyboardHeight = (int) (265 * ScreenUtil.getDensity());

    private LoadingDialog loadingDialog;

    /**
     * Used to decide whether to listen for EditText changes.
     */
    private boolean listenUserInput = false;

    /**
     * Used to skip use-triggered input edit from contents restored
     */
    private boolean suppressTextWatch = true; // to skip restored contents

    private OnInputBarListener listener;

    private String uploadUrl;
    private JSONObject uploadMKParam;
    private Map<String, String> extraParams = new HashMap<>();

    public interface OnInputBarListener {
        void onSend(String text, List<String> pics);

        void onTextChanged2(String text, List<String> pics);

        void onPanelToggled(boolean closing);

        /**
         * Reports the full height of the input area.
         *
         * @param fullInputHeight input bar height plus panel height
         */
        void onPanelHeight(int fullInputHeight);

        void onUploadParams(JSONObject mkParam);

        void requestInputMethod(ResultReceiver receiver);

    }

    /**
     * Attached only while listenUserInput is true. When suppressTextWatch is true an edit is
     * forwarded to onTextChanged2. When it is false, after setEditText or clearInput changed the
     * text, that one edit is swallowed and the flag goes back to true.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            MDLog.i("WolfGame","****afterTextChanged***");
            if (suppressTextWatch) {
                if (listenUserInput && listener != null) {
                	listener.onTextChanged2(editable == null ? "" : editable.toString(),encodedPics);
                }
            } else {
                suppressTextWatch = true;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            MDLog.i("WolfGame","****beforeTextChanged***");
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MDLog.i("WolfGame","****onTextChanged***");
        }
    };

    public GameMKInputBar(Context context) {
        super(context);
    }

    public GameMKInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameMKInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameMKInputBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null when the view's context is not an Activity; callers then skip hiding the soft keyboard.
     */
    private Activity getActivity() {
        Context context = getContext();
        return context != null && (context instanceof Activity) ? (Activity) context : null;
    }

    /**
     * Holds picture paths. Positions past the last path map to the extra "add" cell that getCount
     * reports while under maxPicCount.
     */
    private class PicGridAdapter extends BaseListAdapter<String> {
        private final int TYPE_PIC = 0;
        private final int TYPE_ADD = 1;
        private GridView gridView;

        public PicGridAdapter(Context context, List<String> list, GridView gridView) {
            super(context, list);
            this.gridView = gridView;
        }

        private void setItemSize(View view) {
            // 重写Grid宽高
            int w = ScreenUtil.getScreenWidth();
            int p = ScreenUtil.dpToPx(60);
            // Worked example at density 3 on a 1080px screen with a 795px keyboard height:
            // (1080-180)/3 = 300 and (795-150)/2 = 322, so cells are 300px square, giving three
            // per row and two rows inside the panel.
            int size = Math.min((w - p) / 3, (softKeyboardHeight - ScreenUtil.dpToPx(50)) / 2);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }

        public int getPicCount() {
            return super.getCount();
        }

        /**
         * Four pictures give five cells (the last is "add"); six pictures give six cells and no
         * "add" cell.
         */
        public int getCount() {
            int pics = super.getCount();
            if (pics >= maxPicCount) {
                return pics;
            } else {
                return pics + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position can be the "add" cell, and only while fewer than maxPicCount
            // pictures are held.
            if (position < getCount() - 1 || getPicCount() >= maxPicCount) {
                return TYPE_PIC;
            } else {
                return TYPE_ADD;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * The "add" cell reuses a recycled view when one is given. A picture cell is inflated anew
         * on each call, and its holder is only a local used to find the child views.
         */
        public View getView(int id, View view, ViewGroup parent) {
            if (getItemViewType(id) == TYPE_ADD) {
                if (view == null) {
                    view = AppContext.getInflater().inflate(R.layout.listitem_publish_image_add, gridView, false);
                }
                setItemSize(view);
                return view;
            }

            final String pic = getItem(id);
            View convert = LayoutInflater.from(getContext()).inflate(R.layout.listitem_publish_image_bean, gridView, false);
            ViewHolder vh = new ViewHolder();
            vh.thumbImage = (ImageView) convert.findViewById(R.id.bean_item_iv);
            vh.removeButton = (ImageView) convert.findViewById(R.id.bean_item_remove_iv);
            vh.stickerText = (TextView) convert.findViewById(R.id.bean_item_sticker_tv);
            vh.stickerText.setVisibility(VISIBLE);
            vh.removeButton.setVisibility(VISIBLE);

            setItemSize(convert);
            ImageLoader.load(pic, 27, vh.thumbImage);

            vh.stickerText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here is the one the cell had when it was built.
                    onPicSelected(id);
                }
            });
            vh.removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (id < getCount()) {
                        removePic(id);
                    }
                }
            });

            return convert;
        }

        public class ViewHolder {
            public ImageView thumbImage;
            public ImageView removeButton;
            public TextView stickerText;
        }
    }

    /**
     * Records the tapped position after the preview call; selectedPos stays -1 until a picture
     * cell's sticker text is tapped.
     */
    private void onPicSelected(int pos) {
        previewPic(picAdapter.getItem(pos));
        selectedPos = pos;
    }

    private void onEncodingDone() {

    }

    /**
     * Reached on the main thread through InputBarHandler once encoding finishes. The trimmed
     * editor text is stored in the text field before it goes to onSend.
     */
    private void onPicsProcessed() {
        dismissLoading();
        text = msgEditor.getText().toString().trim();
        if (listener != null) {
        	listener.onSend(text, encodedPics);
        }

        // 只有图片的时候也能发送
        if (!TextUtils.isEmpty(text) || !picFiles.isEmpty()) {
            Activity activity = getActivity();
            if (activity != null) {
                TextUtils.isEmpty(uploadUrl);
            }
        }
    }

    /**
     * Must follow every change to the adapter's contents. A count of zero hides the bubble;
     * otherwise it shows the count, for example "3".
     */
    private void refreshPicBubble() {
        if (picAdapter.getPicCount() == 0) {
            picNumberBubble.setVisibility(GONE);
        } else {
            picNumberBubble.setText(picAdapter.getPicCount() + "");
            picNumberBubble.setVisibility(VISIBLE);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels main-thread work registered under this view's hashCode before the view leaves
        // the window.
        MainThreadExecutor.cancelAllRunnables(hashCode());
        super.onDetachedFromWindow();
    }

    /**
     * Created with the view so that the worker thread and the ResultReceiver have a main-thread
     * target to post to.
     */
    private InputBarHandler handler = new InputBarHandler(this);

    private static class InputBarHandler extends WeakContextHandler<GameMKInputBar> {
        public InputBarHandler(GameMKInputBar wolfGameInputBar) {
            super(wolfGameInputBar);
        }

        private static final int MSG_PICS_PROCESSED = 1;

        @Override
        public void handleMessage(Message message) {
            // Once getRef() returns null, a late message does nothing instead of touching a view
            // that is no longer referenced.
            if (getRef() == null) {
                return;
            }
            if (message.what == MSG_PICS_PROCESSED) {
                getRef().onPicsProcessed();
            }
            super.handleMessage(message);
        }
    }

    /**
     * The equality guard keeps the watcher from being added twice. msgEditor must already be
     * inflated, so call this after onFinishInflate.
     */
    public void setListenUserInput(boolean listen) {
        if (listenUserInput == listen) {
            return;
        }
        listenUserInput = listen;
        if (listen) {
            msgEditor.addTextChangedListener(textWatcher);
        } else {
            msgEditor.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * The loading dialog is shown on the calling thread before the work is handed off. Pictures
     * whose decode returns null are skipped, so three paths with one bad file yield two strings.
     */
    public void processPicsAndSend() {
        showLoading();

        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                encodedPics = new ArrayList<String>();
                for (int i = 0, len = picAdapter.getPicCount(); i < len; i++) {

                    // Each file is decoded with a requested size of 150 by 150 to keep the encoded
                    // payload small.
                    Bitmap bitmap = BitmapUtil.decodeFile(new File(picAdapter.getItem(i)), 150, 150);
                    if (bitmap != null) {
                        encodedPics.add(encodeBitmap(bitmap));
                    }
                }
                onEncodingDone();
                // Posting to the handler moves the follow-up onto the main thread, where the
                // dialog and the editor can be touched.
                handler.sendEmptyMessage(InputBarHandler.MSG_PICS_PROCESSED);
            }
        });
    }

    /**
     * Returns early while a dialog is already showing, so repeated sends do not stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("正在处理中...");
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void previewPic(String pic) {
    }

    /**
     * 删除图片
     */
    private void removePic(int pos) {
        picAdapter.remove(pos);
        refreshPicBubble();
    }

    /**
     * JPEG at quality 100; NO_WRAP yields one Base64 line with no embedded newlines.
     */
    private String encodeBitmap(Bitmap bitmap) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
    	byte[] bytes = baos.toByteArray();  
    	return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Newlines become spaces. A result longer than 12 characters keeps its first 10 plus "...": a
     * 15-character hint becomes 13 characters, while 11 or 12 characters stay whole.
     */
    private String abbreviateHint(String hint) {
        String displayHint = hint.replace('\n', ' ');
        if (displayHint.length() > 12) {
            displayHint = displayHint.substring(0, 10) + "...";
        }
        return displayHint;
    }

    private int selectedPos = -1;

    public void onActivityResultPic(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
    }

    public void onPicResult(Intent data) {
    }

    public void openPicPicker() {
    }

    public void previewPicAt(int pos) {
    }

    /**
     * Every child view is resolved before setupViews runs, because setupViews dereferences them
     * without checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inputBarView = findViewById(R.id.input_bar);
        picSelectLayout = findViewById(R.id.layout_select_pic);
        picNumberBubble = (TextView) findViewById(R.id.pic_number_bubble);
        msgEditor = (EditText) findViewById(R.id.message_ed_msgeditor);
        sendButton = (Button) findViewById(R.id.message_btn_sendtext);
        picThumbLayout = findViewById(R.id.layout_pic_thumb);
        picGrid = (GridView) findViewById(R.id.grid_pic_thumb);

        setupViews();
    }

    private void setupViews() {
        picSelectLayout.setOnClickListener(this);
        msgEditor.setOnTouchListener(this);
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Under the limit, the last cell is the "add" cell and opens the picker; any other
                // cell opens a preview.
                if (position == picAdapter.getCount() - 1 && picAdapter.getPicCount() < maxPicCount) {
                    openPicPicker();
                } else {
                    previewPicAt(position);
                }
            }
        });
        sendButton.setOnClickListener(this);

        // Starts empty, so the grid first shows only the "add" cell.
        picAdapter = new PicGridAdapter(getContext(), new ArrayList<String>(), picGrid);
        picGrid.setAdapter(picAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_pic:
                if (picAdapter.getPicCount() > 0) {
                    if (picThumbLayout.isShown()) {
                        hidePicPanel();
                    } else {
                        if (listener != null) {
                            listener.onPanelToggled(false);
                            // Reports bar plus panel, for example a 156px bar and a 795px keyboard
                            // height give 951.
                            listener.onPanelHeight(getInputBarHeight() + softKeyboardHeight);
                        }
                        setInputPanSize(softKeyboardHeight);
                        picThumbLayout.setVisibility(VISIBLE);
                        if (getActivity() != null) {
                            ScreenUtil.hideSoftKeyboard(getActivity());
                        }
                    }
                } else {
                    openPicPicker();
                }
                break;
            case R.id.message_btn_sendtext:
                processPicsAndSend();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.message_ed_msgeditor: {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (picThumbLayout.isShown()) {
                        if (listener != null) {
                            listener.requestInputMethod(new ChatInputMethodResultReceiver(handler));
                        }
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * Results are delivered through the given handler. Only RESULT_SHOWN collapses the panel;
     * other result codes leave it open.
     */
    private class ChatInputMethodResultReceiver extends ResultReceiver {

        public ChatInputMethodResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == InputMethodManager.RESULT_SHOWN) {
                // The collapse runs 100 ms after the keyboard reports itself shown.
                msgEditor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInputPanSize(0);
                        picThumbLayout.setVisibility(GONE);
                        if (listener != null) {
                            listener.onPanelToggled(true);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Collapses the panel to zero height, hides the keyboard and reports only the bar's height,
     * since no panel remains below it.
     */
    public void hidePicPanel() {
        setInputPanSize(0);
        picThumbLayout.setVisibility(GONE);
        if (getActivity() != null) {
            ScreenUtil.hideSoftKeyboard(getActivity());
        }
        if (listener != null) {
            listener.onPanelToggled(true);
            listener.onPanelHeight(getInputBarHeight());
        }
        inputMethodShown = false;
    }

    /**
     * Set edit_text's new content.
     *
     * @param content
     * @param append  insert at cursor or replace?
     */
    public void setEditText(String content, boolean append) {
        if (listenUserInput) {
            suppressTextWatch = false;
        }
        if (append) {
            insertText(content);
        } else {
            msgEditor.setText(content);
            // Moves the cursor to the end of the replaced text.
            msgEditor.setSelection(msgEditor.getText().length());
        }
    }

    /**
     * hint must not be null, since replace is called on it directly. An empty hint falls back to
     * the default text.
     */
    public void setEditHint(String hint) {
        String display = abbreviateHint(hint);
        if (TextUtils.isEmpty(display)) {
            display = "输入内容";
        }
        msgEditor.setHint(display);
    }

    /**
     * Replaces all paths at once; the bubble is refreshed to match the new count.
     */
    public void setPicList(List<String> pics) {
        picAdapter.replaceAll(pics);
        refreshPicBubble();
    }


    /**
     * A cursor that is missing (-1) or at the end appends; a selection is replaced; otherwise the
     * text goes in at the cursor. With "abc" and the cursor at 3, start equals the length, so the
     * text is appended.
     */
    private void insertText(String text) {
        int start = msgEditor.getSelectionStart();
        int end = msgEditor.getSelectionEnd();
        Editable edit = msgEditor.getEditableText();//获取EditText的文字
        if (start < 0 || start >= edit.length()) {
            edit.append(text);
        } else {
            if (start != end) {
                edit.replace(start, end, text);//光标所在位置插入文字
            } else {
                edit.insert(start, text);
            }
        }
    }

    /**
     * Empties the pictures and the text, then closes the panel and reports the bar-only height.
     * Setting suppressTextWatch beforehand makes an attached watcher swallow the setText("") edit.
     */
    public void clearInput() {
        picAdapter.clear(true);
        refreshPicBubble();
        if (listenUserInput) {
            suppressTextWatch = false;
        }
        suppressTextWatch = false;
        msgEditor.setText("");
        hidePicPanel();
    }

    /**
     * Before the first layout the height reads 0, so 52dp is used instead; without the bar view
     * the result is 0.
     */
    public int getInputBarHeight() {
        if (inputBarView != null) {
            if (inputBarView.getHeight() == 0) {
                return ScreenUtil.dpToPx(52);
            } else {
                return inputBarView.getHeight();
            }
        }
        return 0;
    }

    public void setInputMethodShown(boolean shown) {
        inputMethodShown = shown;
    }

    public boolean isInputMethodShown() {
        return inputMethodShown;
    }

    /**
     * Height in pixels; 0 collapses the panel, softKeyboardHeight opens it.
     */
    private void setInputPanSize(int height) {
        ViewGroup.LayoutParams layoutParams = picThumbLayout.getLayoutParams();
        layoutParams.height = height;
        picThumbLayout.setLayoutParams(layoutParams);
    }

    public void setOnInputBarListener(OnInputBarListener listener) {
        this.listener = listener;
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    /**
     * Stored only; this class does not read it after setting it.
     */
    public void setUploadMKParam(JSONObject JSONObject) {
        uploadMKParam = JSONObject;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
