package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvetra.mncertification.CertificationActivity;
import com.talvetra.mncertification.MNFCService;
import com.talvetra.mncertification.callback.CompareCallback;
import com.talvetra.mncertification.resultbean.CompareResult;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;

/**
 * 真人认证：先做静默活体，再把活体人脸与当前头像比对，结果交给 ResultRealPersonAuthActivity 展示。
 * Extras: "innerSource" (entry tag), "from" (entry kind).
 */
public class RealPersonAuthActivity extends HnBaseActivity {
    private static final int REQUEST_LIVENESS = 10021;
    private static final int REQUEST_RESULT = 10022;
    /** Minimum similarity between the live face and the avatar that counts as the same person. */
    private static final float MATCH_THRESHOLD = 0.7f;

    private String innerSource;

    public static void start(Activity activity, String innerSource, int from) {
        Intent intent = new Intent(activity, RealPersonAuthActivity.class);
        intent.putExtra("innerSource", innerSource);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_person_auth);
        innerSource = getIntent().getStringExtra("innerSource");
        ImageLoader.loadAvatar(this, UserManager.getInstance().getAvatar(),
                (ImageView) findViewById(R.id.iv_user_avatar), UserManager.getInstance().getSex());
        findViewById(R.id.btn_start_auth).setOnClickListener(v -> {
            if (ClickThrottle.tryPass()) {
                return;
            }
            if (TextUtils.isEmpty(UserManager.getInstance().getAvatar())) {
                // The check compares the live face with the avatar, so without one it fails at once.
                ResultRealPersonAuthActivity.Companion.start(this, "", null, null, innerSource, true);
                return;
            }
            MNFCService.getInstance().startSilentCertification(this, REQUEST_LIVENESS);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            return;
        }
        if (requestCode != REQUEST_LIVENESS || data == null) {
            return;
        }
        int code = data.getIntExtra(CertificationActivity.KEY_RESULT_CODE, -1);
        String personId = data.getStringExtra(CertificationActivity.KEY_PERSON_ID);
        if (code != 0 || TextUtils.isEmpty(personId)) {
            showResult(false, "活体检测未通过，请重试", String.valueOf(code));
            return;
        }
        LoadingDialog.showLoading(this);
        MNFCService.getInstance().comparePersonWithUrl(UserManager.getInstance().getAvatar(), personId, new CompareCallback() {
            @Override
            public void onResult(CompareResult compareResult) {
                runOnUiThread(() -> {
                    dismissLoading();
                    float score = 0f;
                    try {
                        score = Float.parseFloat(String.valueOf(compareResult.score));
                    } catch (NumberFormatException ignored) {
                    }
                    if (score >= MATCH_THRESHOLD) {
                        showResult(true, null, null);
                    } else {
                        showResult(false, "与头像不是同一人，请更换本人头像后再试", "");
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                runOnUiThread(() -> {
                    dismissLoading();
                    showResult(false, message, String.valueOf(errorCode));
                });
            }
        });
    }

    private void showResult(boolean success, String failReason, String errorCode) {
        ResultRealPersonAuthActivity.Companion.start(this, UserManager.getInstance().getAvatar(), failReason,
                errorCode, innerSource, success);
    }

    @Override
    protected void onRetry() {
    }
}
