/*
 * Provides a friend search screen. Typing text whose trimmed length exceeds five reveals a result
 * row that echoes the query. Tapping that row or pressing the keyboard's search action both call
 * performSearch, and the cancel button finishes the activity. onCreate must set the layout before
 * initViews looks up the views.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.view.ClearableEditText;
import com.pelrotia.matchmaker.util.StringUtils;

public class SearchFriendActivity extends GameBaseActivity implements View.OnClickListener {

    private String tag = "SearchFriendActivity";
    private ProgressBar progressBar;
    private TextView cancelButton;
    private View searchResultLayout;
    private TextView searchResultText;
    private ClearableEditText searchInput;

    private void initViews() {
        searchInput = findViewById(R.id.et_search);
        cancelButton = findViewById(R.id.higame_btn_cancel);
        searchResultLayout = findViewById(R.id.layout_searchResult);
        searchResultText = findViewById(R.id.tv_searchResult);
        progressBar = findViewById(R.id.higame_progress);

        // The activity itself listens for clicks on both views and dispatches them by id in
        // onClick.
        cancelButton.setOnClickListener(this);
        searchResultLayout.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Example: "  ab12c " trims to five characters and hides the row; "ab12cd" has six
                // and shows it, with the trimmed text formatted into search_result_format.
                if (StringUtils.isValid(input) && input.trim().length() > 5) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    searchResultText.setText(getString(R.string.search_result_format, input.trim()));
                } else {
                    searchResultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH triggers a search; returning false leaves the action
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });
    }

    /**
     * 搜索朋友。
     */
    public void performSearch() {
        String search = searchInput.getText().toString();

        if (StringUtils.isValid(search)) {
        }
    }

    @Override
    public void onClick(View view) {
        // The result row searches with the current input, the cancel button closes the screen, and
        // clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.layout_searchResult:
                performSearch();
                break;
            case R.id.higame_btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because initViews calls findViewById and then sets
        // listeners, which would throw on null views without the layout.
        setContentView(R.layout.higame_activity_search_friend);
        initViews();
    }
}
