package com.pelrotia.matchmaker.hongniang.activity.matching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;

/**
 * 语音速配匹配中页：显示等待人数与提示，取消或返回时结束匹配；状态全部来自 MatchingViewModel。
 */
public class MatchingActivity extends GameBaseActivity {

    private MatchingViewModel viewModel;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MatchingActivity.class));
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        viewModel = new ViewModelProvider(this).get(MatchingViewModel.class);
        getLifecycle().addObserver(viewModel);

        ImageView avatarView = (ImageView) findViewById(R.id.iv_matching_avatar);
        TextView tipView = (TextView) findViewById(R.id.tv_matching_tip);
        TextView contentView = (TextView) findViewById(R.id.tv_matching_content);
        TextView timeTipView = (TextView) findViewById(R.id.tv_matching_time_tip);
        findViewById(R.id.tv_matching_cancel).setOnClickListener(v -> viewModel.cancel(false));

        String sex = UserManager.getInstance().getSex();
        ImageLoader.loadAvatar(this, UserManager.getInstance().getPassAvatarUrl(), avatarView, sex);
        viewModel.getAvatar().observe(this, url -> ImageLoader.loadAvatar(this, url, avatarView, sex));
        viewModel.getTip().observe(this, tipView::setText);
        viewModel.getContent().observe(this, contentView::setText);
        viewModel.getTimeTip().observe(this, timeTipView::setText);
        viewModel.getBackData().observe(this, unit -> finish());
        viewModel.getFinishData().observe(this, finish -> finish());
        viewModel.getStartActivityData().observe(this, model -> {
            if (model == null) {
                return;
            }
            Intent intent = new Intent(this, model.getClazz());
            if (model.getBundle() != null) {
                intent.putExtra(BaseMVVMActivity.getBUNDLE_KEY(), model.getBundle());
            }
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        viewModel.back();
    }
}
