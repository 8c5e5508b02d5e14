/*
 * Shows a QR code dialog built from a URL given in the arguments. initViews first draws a 130dp
 * code of the URL as given, then initData starts a request whose returned code replaces
 * "placeholder" in the URL and is drawn again at 126dp. A loading indicator covers the request,
 * and a request error closes the dialog. Taps on the root view or the close icon dismiss it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvetra.framework.utils.DisplayUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.disposables.Disposable;

public class ShareQrDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the QR code bitmap, first from initViews and then from the request result.
     */
    private ImageView avatarImage;
    private View rootView;
    private View closeView;
    private Disposable loadDisposable;

    /**
     * The returned disposable is kept in loadDisposable so that onDestroyView can dispose it.
     */
    @SuppressLint("CheckResult")
    private void loadQrCode() {
        // The loading indicator is dismissed on both the success and the error path.
        LoadingDialog.showLoading(getActivity());
        loadDisposable = ApiHelper.getApiService().shareQr("aaa")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // A missing url argument leaves url empty, so the replacement below yields an
                    // empty string.
                    String url = "";
                    if (getArguments() != null && getArguments().getString("url") != null) {
                        url = getArguments().getString("url");
                    }
                    LoadingDialog.dismissLoading();
                    String code = (String) response.get("code");
                    // When the code is empty or absent, the image drawn in initViews stays.
                    if (StringUtils.isNotEmpty(code)) {
                        // The launcher icon is passed as the logo bitmap of the generated code.
                        Bitmap bitmap = CodeUtils.createImage(url.replace("placeholder", code), DisplayUtils.dp2px(126), DisplayUtils.dp2px(126), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        this.avatarImage.setImageBitmap(bitmap);
                    }
                }, throwable -> {

                    LoadingDialog.dismissLoading();
                    // Any request failure closes the whole dialog, not just the loader.
                    dismiss();
                });
    }


    /**
     * Only the URL travels in the arguments; the server code later replaces each "placeholder" in
     * it.
     */
    public static ShareQrDialog newInstance(String url) {
        ShareQrDialog shareQrDialog = new ShareQrDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        shareQrDialog.setArguments(bundle);
        return shareQrDialog;
    }

    @Override
    public void bindListeners() {

        // closeView is looked up in initViews, so that method must run before this one.
        closeView.setOnClickListener(this);
    }

    @Override
    public void initViews(View rootView) {
        this.rootView = rootView.findViewById(com.pelrotia.xintian.R.id.dialog_root_view);
        this.closeView = rootView.findViewById(com.pelrotia.xintian.R.id.iv_close);
        avatarImage = rootView.findViewById(R.id.iv_avatar_recomment);
        // The root view's listener is set here instead of in bindListeners.
        this.rootView.setOnClickListener(this);
        if (getArguments()!=null&&getArguments().getString("url")!=null){
            Bitmap bitmap = CodeUtils.createImage(getArguments().getString("url"), DisplayUtils.dp2px(130), DisplayUtils.dp2px(130), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_dialog_share_qr, null);
    }

    @Override
    public void initData() {
        loadQrCode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Both the root view and the close icon only dismiss.
        if (v == this.rootView) {
            dismiss();
        } else if (v == closeView) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A QR code request still running when the view goes is dropped.
        if (null != loadDisposable && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

    }
}
