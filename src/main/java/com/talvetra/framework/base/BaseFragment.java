package com.talvetra.framework.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvetra.mmutil.log.Log4Android;

/**
 * 基础Fragment：从 getLayout()/getLayoutId() 创建内容View，initViews() 初始化，首次加载时回调 onLoad()
 */
public abstract class BaseFragment extends Fragment {

    private View contentView;
    private boolean viewsInited = false;
    private boolean loaded = false;
    private Dialog dialog;

    /**
     * 内容布局，默认取 {@link #getLayoutId()}
     */
    protected int getLayout() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * 初始化View，默认交给 {@link #initView(View)}
     */
    protected void initViews(View contentView) {
        initView(contentView);
    }

    protected void initView(View view) {
    }

    /**
     * 首次加载数据，默认交给 {@link #loadData()}
     */
    protected void onLoad() {
        loadData();
    }

    protected void loadData() {
    }

    protected void onRefresh() {
    }

    /**
     * 是否在视图创建后立即加载
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentLifecycleDispatcher.dispatchFragmentCreateView(this, inflater, container, savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            contentView = inflater.inflate(layout, container, false);
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        initViews();
        if (!loaded && shouldLoadOnCreate()) {
            doLazyLoad();
        }
    }

    /**
     * 初始化View（只执行一次）
     */
    public void initViews() {
        if (!viewsInited && contentView != null) {
            viewsInited = true;
            initViews(contentView);
        }
    }

    void doLazyLoad() {
        loaded = true;
        onLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultReceived(requestCode, resultCode, data);
    }

    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        FragmentLifecycleDispatcher.dispatchFragmentViewDestroyed(this);
        closeDialog();
        super.onDestroyView();
        contentView = null;
        viewsInited = false;
        loaded = false;
    }

    /**
     * 返回键处理
     *
     * @return 是否已处理
     */
    public boolean handleBackPressed() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 内容View是否已创建
     */
    public boolean isCreated() {
        return contentView != null;
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * 显示对话框，会先关闭本页已显示的对话框
     */
    public void showDialog(Dialog dialog) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showDialog(dialog);
            return;
        }
        closeDialog();
        this.dialog = dialog;
        if (activity != null && !activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Throwable e) {
                Log4Android.getInstance().error(e);
            }
        }
    }

    /**
     * 权限说明弹窗点击确认后回调
     */
    public void onConfirm() {
    }

    public void closeDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissDialog();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
