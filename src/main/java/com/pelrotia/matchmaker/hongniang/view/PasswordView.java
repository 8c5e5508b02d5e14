/*
 * Provides a four-cell code entry in which a hidden-cursor EditText takes the input and each text
 * change redraws four TextViews with one character each. Reaching four characters calls
 * onInputComplete on the listener. The soft keyboard opens half a second after construction and on
 * any tap on the view. The delete key is intercepted and handled by deleteLast, which trims the
 * buffer and writes it back into the EditText, so the redraw runs again.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;

public class PasswordView extends RelativeLayout {
    private EditText editText;
    private String editContent;
    private TextView[] digitViews = new TextView[4]; //保存表格数组
    private StringBuffer inputBuffer = new StringBuffer(); //一个保存输入值的StringBuffer

    /**
     * Tracks the current text length after each change, and deleteLast uses it as the end of the
     * range to delete.
     */
    private int inputLength = 4; //输入框内容长度
    private InputCompleteListener inputCompleteListener;


    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_security_code, this);
        // 找到 editText
        editText = (EditText) findViewById(R.id.item_edittext);
        digitViews[0] = (TextView) findViewById(R.id.tv_password_one);
        digitViews[1] = (TextView) findViewById(R.id.tv_password_two);
        digitViews[2] = (TextView) findViewById(R.id.tv_password_three);
        digitViews[3] = (TextView) findViewById(R.id.tv_password_four);
        editText.setCursorVisible(false);
        initListeners();//给EditText添加事件监听

        // The half-second delay lets the view be laid out before the keyboard is requested.
        editText.postDelayed(() -> {
            KeyboardUtils.showSoftInput(AppSessionManager.getTopActivity(), editText);
        },500);

    }

    private void initListeners() {
        setOnClickListener(v -> {
            KeyboardUtils.showSoftInput(AppSessionManager.getTopActivity(), editText);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from the EditText on every change, so the buffer, editContent and
                // inputLength always match its text.
                inputBuffer = new StringBuffer(s);  //存储用户的输入的字符串
                editContent = inputBuffer.toString();
                inputLength = inputBuffer.length();  //字符串的长度

                // Characters past the fourth are kept in the buffer but never shown.
                for (int index = 0; index < digitViews.length; index++) { //逐个刷新4个格子
                    if (index < inputBuffer.length()) {
                        digitViews[index].setText(String.valueOf(editContent.charAt(index))); //将输入文本赋值给TextView

                    } else { //否则输入的是空文本
                        digitViews[index].setText("");

                    }
                }

                // Fires on every change while the length is four or more, not only when the fourth
                // character arrives.
                if (inputBuffer.length() >= 4) {
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onInputComplete();

                    }
                }
            }
        });

        /***
         * 删除键的监听
         */
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the key-down of delete, so the EditText's own deletion does not
                // also remove a character.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (deleteLast()) {
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public interface InputCompleteListener {
        void onInputComplete();

        void onInputChanged(boolean inputCompleteShow);
    }
    public String getEditContent() {
        return editContent;
    }
    /***
     * 清空输入内容
     */
    public void clearInput() {
        // Setting the emptied text runs afterTextChanged, which blanks all four cells.
        inputBuffer.delete(0, inputBuffer.length());
        editContent = inputBuffer.toString();
        editText.setText(inputBuffer);
        if (inputCompleteListener != null) {
            inputCompleteListener.onInputChanged(true);
        }
    }

    /***
     * 删除最后一位
     */
    public boolean deleteLast() {
        // With nothing entered, inputLength is set back to 4 and true is returned without
        // deleting; the next text change resets it.
        if (inputLength == 0) {
            inputLength = 4;
            return true;
        }
        if (inputBuffer.length() > 0) {
            // With "123" this deletes the range 2 to 3 and leaves "12", then setText redraws the
            // cells and the cursor moves to the end.
            inputBuffer.delete(inputLength - 1, inputLength);
            inputLength--;
            editText.setText(inputBuffer);
            editText.setSelection(inputBuffer.length());
            if (inputCompleteListener != null) {
                inputCompleteListener.onInputChanged(true);
            }
        }
        return false;
    }

    /***
     * 设置监听
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
