/*
 * Shows a non-cancelable prompt telling the user that sending an accost gift first needs a
 * recorded voice signature or a bound WeChat account, then routes them to one or the other. The
 * activity has no layout of its own: onCreate registers the WeChat API, builds and shows the
 * dialog, and subscribes to EventBus. Choosing the voice option opens VoiceIntroduceActivity and
 * finishes. Choosing WeChat sends an auth request, and the SendAuth.Resp that arrives later on
 * EventBus drives the bindWechat call. Closing, dismissing or a successful bind finishes the
 * activity.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class  AccostConditionActivity extends GameBaseActivity {
    private View closeView, rootView;
    private TextView titleView, infoView, positiveButton, negativeButton;
    /**
     * Created in registerWechat before the dialog is shown; sendWechatAuth returns without doing
     * anything while it is still null.
     */
    private IWXAPI wxApi;

    private void registerWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(AppUtils.getContext(), "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * The dialog views are kept in fields only so the click listeners below can reach them.
     */
    private void showDialog() {
        Context context = this;
        // No parent is passed because AlertDialog.Builder.setView supplies the container.
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.layout_accost_codition_dialog, null);
        closeView = viewDialog.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        titleView = viewDialog.findViewById(R.id.tv_dialog_title);
        infoView = viewDialog.findViewById(R.id.tv_dialog_info);
        positiveButton = viewDialog.findViewById(R.id.tv_btn_positive);
        negativeButton = viewDialog.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        rootView = viewDialog.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root);

        titleView.setText("温馨提示");
        infoView.setText("主动赠送搭讪礼物需要先录制语音签名或绑定微信哦");
        positiveButton.setText("录制语音签名");
        negativeButton.setText("绑定微信");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewDialog);
        // Together with the empty onBackPressed, this leaves the three dialog buttons as the only
        // ways out.
        builder.setCancelable(false);
        // Any dismissal finishes the host activity, so the activity never stays open without its
        // dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

        // 监听确认和取消  确认：录制语音  取消：绑定微信
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSimpleClick("custom1");
                startActivity(new Intent(getBaseActivity(), VoiceIntroduceActivity.class));
                finish();
            }
        });

        // Unlike the other two buttons this does not finish, so the activity stays alive to
        // receive the auth result through EventBus.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSimpleClick("custom2");
                sendWechatAuth();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logSimpleClick("custom3");
                finish();
            }
        });
    }


    /**
     * Only sets the target class, so a Context that is not an Activity would need
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, AccostConditionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the auth request only when WeChat is installed and otherwise shows a toast. The reply
     * is not returned here.
     */
    private void sendWechatAuth() {
        if (wxApi == null) {
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            // 构造请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // 向微信发送请求
            wxApi.sendReq(req);
        } else {
            //没有安装微信
            ToastUtil.show("您没有安装微信或者微信版本过低", 1);
        }
    }


    /**
     * Only denial (-4), user cancel (-2) and ERR_OK (0) are handled, and any other errCode is
     * ignored. A bind counts as successful only when the response code is 0 and data is a Boolean
     * true, so a null or non-Boolean payload takes the failure branch and toasts the server
     * message. The loading dialog is dismissed on every outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void handleWechatLoginResult(SendAuth.Resp resp) {
        int type = resp.errCode;
        String code = resp.code;
        switch (type) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4  拒绝授权
                ToastUtil.show("拒绝绑定", Toast.LENGTH_SHORT);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://-2   用户取消
                ToastUtil.show("取消绑定", Toast.LENGTH_SHORT);
                break;
            case BaseResp.ErrCode.ERR_OK: //0
                LoadingDialog.showLoading(this);
                ApiHelper.getApiService().bindWechat(code)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(new io.reactivex.functions.Consumer<BaseResponse<Object>>() {
                            @Override
                            public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                                Object data = objectBaseResponse.getData();
                                if (objectBaseResponse.getCode() == 0 && data instanceof Boolean && (Boolean) data) {
                                    ToastUtil.show("绑定成功");
                                    LoadingDialog.dismissLoading();
                                    // The reply arrives asynchronously, so the activity may
                                    // already be finishing, for example after the close button,
                                    // and is not finished twice.
                                    if(!getBaseActivity().isFinishing() && !getBaseActivity().isDestroyed()){
                                        finish();
                                    }
                                } else {
                                    ToastUtil.show(objectBaseResponse.getMsg());
                                    LoadingDialog.dismissLoading();
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show("绑定失败");
                                LoadingDialog.dismissLoading();
                            }
                        });
                break;
        }
    }

    /**
     * WeChat is registered before the dialog appears so that the bind button has an API instance
     * when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWechat();
        showDialog();
        EventBus.getDefault().register(this);
        EventLogger.logSimpleClick("custom0");
    }

    /**
     * Left empty on purpose so that back cannot bypass the required choice.
     */
    @Override
    public void onBackPressed() {
        // 取消返回键功能
    }

    /**
     * Unregisters the subscription made in onCreate so that later SendAuth.Resp events do not
     * reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
