package com.pelrotia.matchmaker.hongniang.dialogfragment;

import androidx.fragment.app.DialogFragment;

/**
 * 登录弹窗（登录页只持有引用）
 */
public class LoginDialogFragment extends DialogFragment {
}
