package com.pelrotia.matchmaker.hongniang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.UploadAvatarBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.mvp.view.UploadAvatarView;
import com.pelrotia.matchmaker.hongniang.room.presenter.ProfileEditPresenter;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑个人资料（goto://UserInfo_Page_Protocol）：头像、昵称与交友宣言，经 ProfileEditPresenter 读取与保存。
 */
public class PersonalProfileEditActivity extends GameBaseActivity implements UploadAvatarView {
    private static final int REQUEST_NICKNAME = 201;

    private ProfileEditPresenter presenter;
    private ImageView avatarView;
    private TextView nicknameView;
    private EditText declarationInput;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile_edit);
        avatarView = (ImageView) findViewById(R.id.iv_profile_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_profile_nickname);
        declarationInput = (EditText) findViewById(R.id.et_profile_declaration);
        avatarView.setOnClickListener(v -> startActivity(new Intent(this, UserAvatarActivity.class)));
        nicknameView.setOnClickListener(v -> {
            Intent intent = new Intent(this, NickNameEditActivity.class);
            intent.putExtra("nickname", nickname);
            startActivityForResult(intent, REQUEST_NICKNAME);
        });
        findViewById(R.id.tv_profile_save).setOnClickListener(v -> save());

        presenter = new ProfileEditPresenter(this, this);
        showUser(UserManager.getInstance().getUser());
        presenter.loadProfile();
    }

    private void showUser(User user) {
        if (user == null || user.userProfile == null) {
            return;
        }
        nickname = user.userProfile.userName;
        nicknameView.setText(nickname);
        if (!TextUtils.isEmpty(user.userProfile.matchDeclaration)) {
            declarationInput.setText(user.userProfile.matchDeclaration);
        }
        ImageLoader.loadAvatar(this, UserManager.getInstance().getAvatar(), avatarView, user.userProfile.sex);
    }

    private void save() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", nickname);
        params.put("matchDeclaration", declarationInput.getText().toString().trim());
        presenter.saveProfile(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK && data != null) {
            nickname = data.getStringExtra("nickname");
            nicknameView.setText(nickname);
        }
    }

    @Override
    public void onAvatarsUploaded(ArrayList<UploadAvatarBean> uploadAvatarBeans) {
        showUser(UserManager.getInstance().getUser());
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onUserUpdated(User user) {
        showUser(user);
    }

    @Override
    public void onUserSaved(User user) {
        UserManager.saveUserJson(new Gson().toJson(user));
        UserManager.getInstance().setUser(user);
        ToastUtil.show("保存成功");
        finish();
    }

    @Override
    public void onUploadError(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void setUploadLoading(boolean bUploadLoading) {
        if (bUploadLoading) {
            LoadingDialog.showLoading(this);
        }
    }

    @Override
    public void onUploadEnd() {
        LoadingDialog.dismissLoading();
    }
}
