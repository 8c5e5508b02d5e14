/*
 * Builds a row of four single-character EditText boxes for entering a short code, and keeps them
 * working as one input. Each box has its own PasswordItemWatcher that handles its text, focus, key
 * and editor events. Typing a character disables that box and enables and focuses the next empty
 * one. Delete on an empty box reopens and clears the box before it. All watchers share the items
 * array, and after each text change the joined text goes to PasswordGridListener; the IME next
 * action on the last box reports completion.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;

public class PasswordInputView extends LinearLayout {

    public static final int ITEM_COUNT = 4;

    /**
     * DigitsKeyListener accepts only these characters: ASCII letters, digits and the five symbols
     * at the end.
     */
    private static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCD" +
            "EFGHIJKLMNOPQRSTUVWXYZ1234567890*#_-@";

    /**
     * Field initializers run after super(...) returns and before initItems, so items already
     * exists when the boxes are built.
     */
    public PasswordInputView(Context context) {
        super(context);
        initItems();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    /**
     * One PasswordItem per child view, with the array index equal to the child position passed to
     * addView.
     */
    private PasswordItem[] items = new PasswordItem[ITEM_COUNT];
    private PasswordGridListener listener;
    /**
     * Set in initItems before any box is built, because getEditTextItem reads it for the left
     * padding.
     */
    private boolean isNubiaDevice = false;

    private EditText getEditTextItem() {
        BoldEditText editText = new BoldEditText(getContext());
        // Example: on a 1080px-wide screen at density 3, 33dp is 99px and 10dp is 30px. So width =
        // 1080 - 198 - 90 = 792, and itemWidth = 792 / 6 = 132px, giving a square box with 15px
        // margins.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(33.0F) * 2 - DisplayUtils.dpToPx(10.0F) * 3;
        int itemWidth = width / 6;
        LayoutParams params = new LayoutParams(itemWidth, itemWidth);
        int margin = DisplayUtils.dpToPx(5.0F);
        params.setMargins(margin, margin, margin, margin);
        editText.setLayoutParams(params);
        editText.setBackgroundDrawable(null);
        Drawable drawable = getResources().getDrawable(R.drawable.higame_bg_msgcode_bottom_line);
        // The bottom-line drawable starts at level 0; afterTextChanged switches it to 1 while the
        // box holds a character and back to 0 when it empties.
        drawable.setBounds(0, 0, itemWidth, DisplayUtils.dpToPx(2.0F));
        drawable.setLevel(0);
        editText.setCompoundDrawables(null, null, null, drawable);
        editText.setGravity(Gravity.CENTER);
        // LengthFilter also applies to setText, so no box ever holds more than one character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setHintTextColor(getResources().getColor(R.color.color_text_cccccc));
        editText.setTextColor(getResources().getColor(R.color.black));
        editText.setTextSize(20f);
        editText.setPadding(isNubiaDevice ? DisplayUtils.dpToPx(18.0F) : 0, 0, 0, 0);
        editText.setKeyListener(DigitsKeyListener.getInstance(ALLOWED_CHARS));
        return editText;
    }

    /**
     * Empties every box and puts input back at the first box.
     */
    public void clearItems() {
        if (items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (null != items[i] && null != items[i].editText) {
                    if (null != items[i].watcher) {
                        items[i].editText.removeTextChangedListener(items[i].watcher);
                    }
                    items[i].editText.setOnFocusChangeListener(null);
                    items[i].editText.setOnKeyListener(null);
                    // The old watcher is already detached here, so clearing the text fires no
                    // afterTextChanged and no onPasswordChanged. Every box is then disabled and
                    // given a fresh watcher for the same index.
                    items[i].editText.setText("");
                    items[i].editText.setEnabled(false);
                    PasswordItemWatcher watcher = new PasswordItemWatcher(i);
                    items[i].editText.addTextChangedListener(watcher);
                    items[i].editText.setOnFocusChangeListener(watcher);
                    items[i].editText.setOnKeyListener(watcher);
                    items[i].watcher = watcher;
                }
            }

            if (null != items[0] && null != items[0].editText) {
                items[0].editText.setEnabled(true);
                items[0].editText.requestFocus();
            }
        }
    }

    /**
     * Creates the four boxes, enables only the first, and attaches a watcher to each, so entry has
     * to start at box 0.
     */
    public void initItems() {
        if ("nubia".equals(Build.MANUFACTURER)) {
            isNubiaDevice = true;
        } else {
            isNubiaDevice = false;
        }

        for (int i = 0; i < ITEM_COUNT; i++) {
            EditText editText = getEditTextItem();
            if (i == 0) {
                editText.setFocusable(true);
                editText.setEnabled(true);
            } else {
                editText.setEnabled(false);
            }
            PasswordItemWatcher watcher = new PasswordItemWatcher(i);
            editText.addTextChangedListener(watcher);
            editText.setOnFocusChangeListener(watcher);
            editText.setOnKeyListener(watcher);
            // Only the last box gets the editor action listener, so only it can raise
            // onPasswordComplete.
            if (i == ITEM_COUNT - 1) {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editText.setOnEditorActionListener(watcher);
            }
            addView(editText, i);
            items[i] = new PasswordItem(editText, i, null);
            items[i].watcher = watcher;
        }
    }

    /**
     * Ties a box to its index and its current watcher so clearItems can detach that watcher; text
     * is set by afterTextChanged.
     */
    public class PasswordItem {
        TextWatcher watcher;
        EditText editText;
        int index;
        CharSequence text;

        public PasswordItem(EditText editText, int index, CharSequence text) {
            this.editText = editText;
            this.index = index;
            this.text = text;
        }
    }

    /**
     * Returns whichever box currently has focus, or null when none does.
     */
    public EditText getCurrentFocus() {
        for (int i = 0; i < items.length; i++) {
            if (null != items[i]
                    && null != items[i].editText) {
                if (items[i].editText.isFocused()) {
                    return items[i].editText;
                }
            }
        }
        return null;
    }

    public EditText getFirstEditText() {
        if (null != items[0]) {
            return items[0].editText;
        }
        return null;
    }

    /**
     * Joins the non-empty boxes in order, skipping empty ones. For example, boxes "a", "", "c", ""
     * give "ac".
     */
    public String getPassword() {
        StringBuilder sb = new StringBuilder("");
        for (PasswordItem item : items) {
            if (null != item && null != item.editText
                    && !TextUtils.isEmpty(item.editText.getText())) {
                sb.append(item.editText.getText());
            }
        }
        return sb.toString();
    }

    /**
     * Enabling with nothing entered turns on and focuses only box 0. Any other call sets every box
     * to the given flag, so enabling with a partial code enables all four boxes.
     */
    public void setInputEnabled(boolean enabled) {
        if (enabled && TextUtils.isEmpty(getPassword())) {
            items[0].editText.setEnabled(true);
            items[0].editText.requestFocus();
        } else {
            for (PasswordItem item : items) {
                item.editText.setEnabled(enabled);
            }
        }
    }

    public void setOnPasswordGridListener(PasswordGridListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input is ignored, and characters past the fourth are dropped. Each setText
     * fires that box's watcher, which focuses the next box, disables the current one and reports
     * the text so far. The following line re-enables the box: "ab" reports "a", then "ab", and
     * leaves boxes 0 and 1 enabled.
     */
    public void setPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            if (i < password.length()) {
                items[i].editText.setText(String.valueOf(password.charAt(i)));
                items[i].editText.setEnabled(true);
            }
        }
    }

    /**
     * Bound to one box by index, and reads and changes its neighbours through the shared items
     * array.
     */
    private class PasswordItemWatcher implements TextWatcher, OnFocusChangeListener,
            TextView.OnEditorActionListener, OnKeyListener {
        private int index;

        public PasswordItemWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Returns true when every box after start is empty; for start 3 it returns true when box 3
         * itself is empty. Example: start 1 with boxes 2 and 3 empty gives true, and a character
         * in box 3 gives false. The upper bound 3 is the last index.
         */
        private boolean isNextEmptyFrom(int start) {
            if (start == 3
                    && TextUtils.isEmpty(items[start].editText.getText())) {
                return true;
            }
            for (int i = 3; i >= start; i--) {
                if (!TextUtils.isEmpty(
                        items[i].editText.getText())) {
                    break;
                }
                if (i == start + 1) {
                    return true;
                }
            }
            return false;
        }

        private void setDrawableLevel(Drawable drawable, int level) {
            if(drawable != null) {
                drawable.setLevel(level);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For boxes 0 to 2, either result of isNextEmptyFrom leads to the same step. If the
            // next box is empty, it is enabled and focused, and then the current box is disabled,
            // so filled boxes cannot be edited directly.
            if (index < 3 && s.length() > 0) {
                items[index].text=s;
                if (isNextEmptyFrom(index)) {
                    if (TextUtils.isEmpty(items[index + 1].editText.getText())) {
                        items[index + 1].editText.setEnabled(true);
                        items[index + 1].editText.requestFocus();
                    }
                } else {
                    if (TextUtils.isEmpty(
                            items[index + 1].editText.getText())) {
                        items[index + 1].editText.setEnabled(true);
                        items[index + 1].editText.requestFocus();
                    }
                }
                items[index].editText.setEnabled(false);
            }
            // The last box stays enabled once filled, so the cursor is moved after its character.
            if (index == 3 && s.length() > 0) {
                items[index].editText.setSelection(items[index].editText
                        .getText().length());
            }
            // When a box empties, its next box is disabled if every later box is empty. Otherwise
            // an empty previous box is enabled and focused.
            if (index >= 0 && s.length() <= 0) {
                items[index].text="";
                if (isNextEmptyFrom(index)) {
                    if (index + 1 < ITEM_COUNT) {
                        items[index + 1].editText.setEnabled(false);
                    }
                } else {
                    if (index > 0 && TextUtils.isEmpty(
                            items[index - 1].editText.getText())) {
                        items[index - 1].editText.setEnabled(true);
                        items[index - 1].editText.requestFocus();
                    }
                }
            }

            // Index 3 of getCompoundDrawables is the bottom drawable set in getEditTextItem.
            setDrawableLevel(items[index].editText.getCompoundDrawables()[3], s.length() > 0? 1:0);

            if (listener != null) {
                listener.onPasswordChanged(getPassword());
            }
        }

        /**
         * Consumes the next action so focus does not move on. It reports completion without
         * checking that all four boxes are filled.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                final KeyEvent event) {
            if (v == items[index].editText
                    && EditorInfo.IME_ACTION_NEXT == actionId) {
                if (null != listener) {
                    listener.onPasswordComplete();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            // 获取焦点
            for (final PasswordItem item : items) {
                if (item.editText == v) {
                    if (!TextUtils.isEmpty(item.editText.getText())) {
                        // Posting moves the cursor on a later pass of the UI thread's message
                        // queue, after the current focus handling finishes.
                        item.editText.post(new Runnable() {
                            @Override
                            public void run() {
                                item.editText.setSelection(
                                        item.editText.getText().length());
                            }
                        });
                    }
                    break;
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only DEL key-down in an empty box after the first is consumed. Clearing the previous
            // box fires its watcher, which disables this box. Example: with "a","b" entered and
            // focus in empty box 2, DEL reopens box 1, clears it, disables box 2 and reports "a".
            // DEL in a box that holds a character falls through, so the EditText deletes the
            // character itself.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText currentItem = items[index].editText;
                    if (index > 0 && TextUtils.isEmpty(currentItem.getText())) {
                        items[index - 1].editText.setEnabled(true);
                        items[index - 1].editText.requestFocus();
                        items[index - 1].editText.setText("");
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

    }

    /**
     * onPasswordChanged fires after each text change in any box while its watcher is attached;
     * onPasswordComplete fires on the IME next action of the last box.
     */
    public interface PasswordGridListener {
        void onPasswordChanged(String password);

        void onPasswordComplete();
    }

}
