package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserMatchQualification;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.talvetra.mmutil.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 征婚资格设置 (goto://Blind_Date_Condition_Page_Protocol): the user's own partner conditions shown
 * on the profile's "择偶" block: age range, height range, lowest salary and work place. Saved with
 * marry/updateMatchQualification, the call the selection condition screen uses for age and place.
 */
public class BlindDateConditionActivity extends GameBaseActivity {

    private static final String UNLIMITED = "不限";

    private CustomSettingItemView ageItem;
    private CustomSettingItemView heightItem;
    private CustomSettingItemView salaryItem;
    private CustomSettingItemView workPlaceItem;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BlindDateConditionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_date_condition);
        ToolBarView toolBar = (ToolBarView) findViewById(R.id.toolbar_blind_date);
        ageItem = (CustomSettingItemView) findViewById(R.id.item_condition_age);
        heightItem = (CustomSettingItemView) findViewById(R.id.item_condition_height);
        salaryItem = (CustomSettingItemView) findViewById(R.id.item_condition_salary);
        workPlaceItem = (CustomSettingItemView) findViewById(R.id.item_condition_work_place);

        toolBar.setTitle("择偶条件");
        toolBar.setOnBackClickListener(this::finish);
        toolBar.setOnRightTitleClickListener(this::save);

        ageItem.setLeftText("年龄");
        heightItem.setLeftText("身高");
        salaryItem.setLeftText("月收入");
        workPlaceItem.setLeftText("工作地区");

        UserMatchQualification current = currentQualification();
        ageItem.setRightText(orUnlimited(current == null ? null : current.age));
        heightItem.setRightText(orUnlimited(current == null ? null : current.height));
        salaryItem.setRightText(orUnlimited(current == null ? null : current.lowSalary));
        workPlaceItem.setRightText(orUnlimited(current == null ? null : current.workPlace));

        ageItem.setOnClickListener(v -> choose(ageItem, "年龄", ranges(18, 70, 5, "岁")));
        heightItem.setOnClickListener(v -> choose(heightItem, "身高", ranges(150, 200, 10, "cm")));
        salaryItem.setOnClickListener(v -> choose(salaryItem, "月收入",
                new String[]{UNLIMITED, "3000以上", "5000以上", "8000以上", "10000以上", "20000以上", "50000以上"}));
        workPlaceItem.setOnClickListener(v -> editWorkPlace());
    }

    private static UserMatchQualification currentQualification() {
        User user = UserManager.getInstance().getUser();
        return user == null ? null : user.userMatchQualification;
    }

    private static String orUnlimited(String value) {
        return TextUtils.isEmpty(value) ? UNLIMITED : value;
    }

    /** "不限" followed by "min~max" ranges of {@code step}, e.g. 18~23岁, in the form the profile shows. */
    private static String[] ranges(int min, int max, int step, String unit) {
        List<String> items = new ArrayList<>();
        items.add(UNLIMITED);
        for (int from = min; from < max; from += step) {
            items.add(from + "~" + Math.min(from + step, max) + unit);
        }
        return items.toArray(new String[0]);
    }

    private void choose(CustomSettingItemView item, String title, String[] options) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(options, (dialog, which) -> item.setRightText(options[which]))
                .show();
    }

    /** The work place is a city name typed by the user; an empty entry means no limit. */
    private void editWorkPlace() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        String current = workPlaceItem.getRightText();
        if (!UNLIMITED.equals(current)) {
            input.setText(current);
        }
        new AlertDialog.Builder(this)
                .setTitle("工作地区")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) ->
                        workPlaceItem.setRightText(orUnlimited(input.getText().toString().trim())))
                .setNegativeButton("取消", null)
                .show();
    }

    @SuppressLint("CheckResult")
    private void save() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "updateMatchQualification");
        params.put("age", valueOf(ageItem));
        params.put("height", valueOf(heightItem));
        params.put("lowSalary", valueOf(salaryItem));
        params.put("workPlace", valueOf(workPlaceItem));
        ApiHelper.getApiService().updateMatchQualification(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(result -> {
                    UserMatchQualification current = currentQualification();
                    if (current != null) {
                        current.age = params.get("age");
                        current.height = params.get("height");
                        current.lowSalary = params.get("lowSalary");
                        current.workPlace = params.get("workPlace");
                    }
                    ToastUtil.show("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> ToastUtil.show("保存失败，请稍后重试"));
    }

    /** The unlimited choice is sent as "", otherwise the value without its unit (e.g. "18~23", "5000"). */
    private static String valueOf(CustomSettingItemView item) {
        String text = item.getRightText();
        if (TextUtils.isEmpty(text) || UNLIMITED.equals(text)) {
            return "";
        }
        return text.replace("岁", "").replace("cm", "").replace("以上", "");
    }
}
