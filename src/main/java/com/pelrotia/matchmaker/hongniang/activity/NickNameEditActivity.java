/*
 * Lets the user edit a nickname of at most ten characters and returns it to the caller. initViews
 * reads the "nickname" extra, cuts it to ten characters and places it in the field with the cursor
 * at its end. It also installs a text watcher that caps the length and updates the counter, plus
 * an input filter that drops typed chunks outside digits, letters and the CJK range. The confirm
 * menu item runs saveNickName, which checks the trimmed text. When the text passes, saveNickName
 * sets RESULT_OK with a "nickname" extra and finishes.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.InputValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NickNameEditActivity extends GameBaseActivity implements View.OnClickListener {
    private AppCompatEditText nickNameInput;
    private String originalNickName;
    private TextView countText;

    private void initViews() {
        setTitle("昵称");
        nickNameInput = findViewById(R.id.higame_et_nickname);
        Intent intent = getIntent();
        originalNickName = intent.getStringExtra("nickname");
        if (StringUtils.isNotEmpty(originalNickName)) {
            // For example, a 12-character nickname is shown as its first 10 characters.
            int maxLen = 10;
            if (originalNickName.length() > maxLen) {
                originalNickName = originalNickName.substring(0, maxLen);
            }
        }
        countText = findViewById(R.id.text_num);
        addMenuItem("确定", 0, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NickNameEditActivity.this.saveNickName();
                return true;
            }
        });
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int max = 10;
                if (!TextUtils.isEmpty(s)) {
                    int len = s.length();
                    // Text over ten characters is cut back to ten with the cursor moved to the
                    // end. setText re-enters this watcher, which then sees exactly ten characters.
                    if (len > max) {
                        nickNameInput.setText(s.subSequence(0, max));
                        nickNameInput.setSelection(max);
                    }
                    // The counter switches to a second colour at the limit. For example, 7
                    // characters shows "7/10", and 10 characters shows "10/10" in the limit
                    // colour.
                    countText.setText(Html.fromHtml("<font color='#" + (s.length() >= max ? "fe67a4" : "7c809e") + "'>" + (s.length() >= max ? max : s.length()) + "</font>/" + max));
                } else {
                    countText.setText("0/" + max);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Setting the text fires the watcher, which already redraws the counter; the line after it
        // then writes the plain count.
        nickNameInput.setText(originalNickName);
        nickNameInput.setSelection(StringUtils.isEmpty(originalNickName) ? 0 : originalNickName.length());
        // A missing "nickname" extra is counted as 0 characters.
        countText.setText((StringUtils.isEmpty(originalNickName) ? 0 : originalNickName.length()) + "/" + "10");
        // The filter is installed after the initial setText, so the preset nickname is not checked
        // by it. setFilters replaces any filters set earlier on this field.
        InputFilter input = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A typed or pasted chunk is kept only if every character matches the class.
                // Otherwise the empty string returned drops the whole chunk, while returning null
                // keeps the source unchanged.
                String regex = "[0-9|a-zA-Z|\u4E00-\u9FA5]+";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(source.toString());
                if (!source.equals(" ") && matcher.matches())
                    return null;
                else
                    return "";
            }
        };
        nickNameInput.setFilters(new InputFilter[] { input });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nickNameInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressLint("CheckResult")
    private void saveNickName() {
        String nickname = nickNameInput.getText().toString().trim();

        // The checks run in order: empty, special characters, then Chinese only. The first failure
        // shows a toast and stops without setting a result.
        if(StringUtils.isEmpty(nickname)) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(nickname);
        if(InputValidator.containsSpecialChars(nickname)) {
            ToastUtil.show("昵称含有特殊符号，请删除后重试");
            return;
        }
        // Letters and digits that the input filter lets through are rejected here; for example,
        // "Tom" fails while two Chinese characters pass.
        if (!isChineseOnly(nickname)) {
            ToastUtil.show("昵称仅支持汉字，请修改后重试");
            return;
        }
        if (StringUtils.isEqual(nickname, originalNickName)) {
            finish();
        }

        // The caller receives the trimmed nickname under "nickname" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("nickname", nickname);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Each UTF-16 char must lie from 0x4E00 up to, but not including, 0x9FA5. Empty text returns
     * true, though saveNickName rejects empty text before calling this.
     */
    public boolean isChineseOnly(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!(0x4E00 <= c && c < 0x9FA5))
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_nickname_edit_layout);
        initViews();
    }
}
