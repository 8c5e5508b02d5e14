/*
 * Headless platform Fragment that requests READ_PHONE_STATE as soon as it is created and reports
 * the outcome as a Boolean to the callback given through setCallback. Its view is an empty
 * RelativeLayout.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack;

public class PermissionFragment extends Fragment {

    /**
     * Shared request code; results that carry any other code are ignored.
     */
    public static int requestCode = 65397;

    private IRequestCallBack<Boolean> callback;

    public void setCallback(IRequestCallBack<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 nothing is requested, so the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    requestCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return new RelativeLayout(inflater.getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionFragment.requestCode) {
            if (callback != null) {
                // True only if at least one result came back and the first one is granted; an
                // empty result array reports false.
                callback.onSuccess(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
