/*
 * Shows a greeting dialog that pairs the user's avatar with a fixed head image, animates them, and
 * greets up to nine recommended people by sending a paid gift. The people come from the
 * newInstance arguments or, if those are empty, from the greetRecommend request in loadData. A
 * greet tap runs the avatar prompt, the permission check, the gift-list request and then
 * sendGift3, whose result goes to a GreetGiftCallback built from this fragment. A Handler loop
 * replays the heart SVGA every two seconds from the first resume until onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GreetReCommendResponse;
import com.pelrotia.matchmaker.bean.eventbean.HomePlayLoveEvent;
import com.pelrotia.matchmaker.hongniang.activity.AccostConditionActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.chat.ChatNotifier;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;
import com.pelrotia.matchmaker.hongniang.utils.ExtParamUtil;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.DensityUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 打招呼弹窗
 */
public class HelloDialogNewFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private View sayHelloButton;
    private ImageView homeHeadImage;
    private MomoSVGAImageView svgaView;
    /**
     * True for a system recommendation; it picks the analytics events and triggers the
     * updateSystemPop call in initViews.
     */
    private boolean isSystem;//系统推荐弹窗
    private View rootLayout;
    /**
     * Cleared by startEntranceAnimation, so the entrance runs on the first onResume only, not
     * again when the dialog comes back to the foreground.
     */
    private boolean needAnimate = true;
    /**
     * Replaced in initViews by the "infos" argument and, when that is empty, in loadData by at
     * most nine server results.
     */
    List<GreetReCommendResponse.InfosBean> recommendList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Drops any queued tick first so a second sendEmptyMessage(0) cannot start a
                // parallel loop.
                removeMessages(0);
                playSvgaAnim();
                sendEmptyMessageDelayed(0, 2 * 1000);
            } else if (msg.what == 1) {
                removeMessages(0);
            }
        }
    };
    private View userHeadView;
    private ImageView fixedHeadImage;

    private void startEntranceAnimation() {
        needAnimate = false;

        final float translation = DensityUtils.dp2px(62);
        final float translationH = DensityUtils.dp2px(315);

        // The 0f target is replaced by setFinalPosition below, so this head settles at +62 dp on
        // the x axis.
        SpringAnimation springAnimationL = new SpringAnimation(userHeadView, DynamicAnimation.TRANSLATION_X, 0f);
        //设置刚度，刚度越高，回弹力越大
        springAnimationL.getSpring().setStiffness(100f);
        //设置阻力，阻力越小，速度变化范围越大
        springAnimationL.getSpring().setDampingRatio(0.4f);
        springAnimationL.getSpring().setFinalPosition(translation);
        // A damping ratio of 0.4 is below 1, so the spring overshoots and oscillates; the +500
        // px/s start velocity first pushes the view right.
        springAnimationL.setStartVelocity(500f);

        // The translationH target is replaced below, so this head settles at -62 dp, mirroring the
        // left one.
        SpringAnimation springAnimationR = new SpringAnimation(fixedHeadImage, DynamicAnimation.TRANSLATION_X, translationH);
        //设置刚度，刚度越高，回弹力越大
        springAnimationR.getSpring().setStiffness(100f);
        //设置阻力，阻力越小，速度变化范围越大
        springAnimationR.getSpring().setDampingRatio(0.4f);
        springAnimationR.getSpring().setFinalPosition(-translation);
        // With the same positive start velocity, this head first moves right, away from its -62 dp
        // target, before swinging back.
        springAnimationR.setStartVelocity(500f);

        springAnimationL.start();
        springAnimationR.start();
        handler.sendEmptyMessage(0);
    }

    private void playSvgaAnim() {
        // The two-second tick only starts the animation when it is idle, so a running one is never
        // restarted.
        if (!svgaView.isAnimating()) {
            svgaView.startSVGAAnim("xinxinall.svga", 1);
        }
    }

    /**
     * Sends one category-11006 gift to remoteId; generate_id is a random int from 0 to 999999999.
     * With chargeCause 0, code 0 reports success, 508 opens recharge and 10409 opens
     * AccostConditionActivity, both then dismissing this dialog (or doing nothing if the activity
     * is gone), and any other code calls onResult(false) then onError. Other chargeCause values
     * only separate code 0 from the rest.
     */
    @SuppressLint("CheckResult")
    final void sendGift3(AppCompatActivity activity, String giftId, String remoteId, int chargeCause, GiftSendCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> extParams = new HashMap();

        extParams.put("innerSource", "from_chat");
        extParams.put("channelKey", ApiHelper.channel_key);
        extParams.put("sceneType", 2);
        extParams.put("pickUpType", "1");
        ExtParamUtil.appendCommonParams(extParams);
        // The strategy is added only when the config map exists and holds a non-empty String under
        // "ab_strategy".
        if (ConfigManager.getInstance().abConfig != null) {
            Object object = ConfigManager.getInstance().abConfig.get("ab_strategy");
            if (object != null && object instanceof String) {
                String strategy = (String) object;
                if (StringUtils.isNotEmpty(strategy)) {
                    extParams.put("_ab_strategy_", strategy);
                }
            }
        }

        extParams.put("generate_id", new Random().nextInt(1000000000));


        map.put("remote_id", remoteId);
        map.put("category", 11006);
        map.put("gift_id", giftId);
        map.put("scene_id", "");
        map.put("num", 1);
        // The extra parameters travel as one Gson-serialized string field, not as nested values.
        map.put("ext", new Gson().toJson(extParams));

        ApiHelper.getGiftService().sendGift(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    if (chargeCause == 0) {
                        if (response.getCode() == 0) {
                            callback.onResult(remoteId, true);
                        } else if (response.getCode() == 508) {
                            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                            PayHelper.showRecharge(activity, 1, null, "paysource001");
                            dismiss();
                        } else if (response.getCode() == 10409) {
                            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                            AccostConditionActivity.start(activity);
                            dismiss();
                        } else {
                            callback.onResult(remoteId, false);
                            callback.onError(new com.pelrotia.matchmaker.net.Exception.ApiException(response.getCode(), response.getMsg()));
                        }
                    } else {
                        if (response.getCode() == 0) {
                            callback.onResult(remoteId, true);
                        } else {
                            callback.onError(new com.pelrotia.matchmaker.net.Exception.ApiException(response.getCode(), response.getMsg()));
                        }
                    }

                }, throwable -> {
                    // Any error from the request goes to onError and then closes the dialog.
                    callback.onError(throwable);
                    dismiss();
                });
    }


    /**
     * Fetches the category-11006 gift list and checks the balance against the first custom gift's
     * price times the number of recommended people; balance "30", price "5" and 9 people gives 30
     * < 45, so recharge opens. With enough balance, one gift goes to the first recommended uid
     * through sendGift3.
     */
    @SuppressLint("CheckResult")
    private void sendGreetGifts() {
        // 获取打招呼礼物id
        if (CollectionUtils.isNotEmpty(recommendList)) {
            // Shown only when a request follows to hide it again.
            LoadingDialog.showLoading(getActivity());
            // System dialogs log sayhi_002, others sayhi_004.
            if (isSystem) {
                Analytics.onEvent("sayhi_002");
            } else {
                Analytics.onEvent("sayhi_004");
            }
            ArrayList<String> ids = new ArrayList<>();
            Analytics.setSource("zan");
            ApiHelper.getGiftService().getGiftList(11006).compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        // A non-zero code or an empty custom list shows the server message and
                        // sends nothing.
                        if (response.getCode() == 0 && CollectionUtils.isNotEmpty(response.getData().list.custom)) {
                            if (StringUtils.isNotEmpty(response.getData().balance) && StringUtils.isNotEmpty(response.getData().list.custom.get(0).price) && Integer.parseInt(response.getData().balance) >= Integer.parseInt(response.getData().list.custom.get(0).price) * recommendList.size()) {
                                sendGift3((AppCompatActivity) getActivity(), response.getData().list.custom.get(0).id, recommendList.get(0).getUid(), 0, new GreetGiftCallback(this, ids, response));
                            } else {
                                //余额不足
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    PayHelper.showRecharge((AppCompatActivity) getActivity(), 1, null, "paysource001");
                                    dismiss();
                                }
                                LoadingDialog.dismissLoading();
                            }
                        } else {
                            ToastUtil.show(response.getMsg());
                            LoadingDialog.dismissLoading();
                        }

                    }, throwable -> {
                        // Unknown-host and socket-timeout errors show a no-network message,
                        // ApiException its display message, and others stay silent; every path
                        // hides the loading indicator.
                        if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
                            ToastUtil.show("当前无网络，请检查网络连接");
                        } else if (throwable instanceof ApiException) {
                            ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                        }
                        LoadingDialog.dismissLoading();
                    });
        }
    }

    /**
     * 批量心动
     */
    @SuppressLint("CheckResult")
    final void batchLike(String ids, ArrayList<String> greetSuccessList) {
        if (CollectionUtils.isEmpty(greetSuccessList)) {
            return;
        }
        ApiHelper.getApiService().batchLikePeople("batchLikePeople", "likeis005", ids)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe(data -> {
            LoadingDialog.dismissLoading();
            // Gson decodes an untyped JSON object as LinkedTreeMap, so the fields are read by key.
            if (data instanceof LinkedTreeMap) {
                String toast = ((LinkedTreeMap) data).get("toast").toString();
                String helloText = ((LinkedTreeMap) data).get("helloText").toString();

                if (StringUtils.isNotEmpty(toast)) {
                    ToastUtil.show(toast);
                }

                // The greet notice and HomePlayLoveEvent are posted only for a map body, yet the
                // dialog closes on every success.
                ChatNotifier.onGreetSuccess(recommendList, greetSuccessList);
                EventBus.getDefault().post(new HomePlayLoveEvent());
            }
            dismiss();
        }, throwable -> {
            dismiss();
            LoadingDialog.dismissLoading();
        });

    }

    /**
     * Error and denial both close the dialog; only a granted check continues to sendGreetGifts.
     */
    private void checkPermissionThenSayHi() {
        PermissionChecker.check(getActivity(), null, 1, new PermissionChecker.PermissionCallback() {
            @Override
            public void onError(@NotNull Throwable e) {
                dismiss();
            }

            @Override
            public void onDenied() {
                dismiss();
            }

            @Override
            public void onSuccess() {
                sendGreetGifts();
            }
        });
    }

    /**
     * initViews reads these "isSystem" and "infos" arguments back, so the fragment has to be
     * created here.
     */
    public static HelloDialogNewFragment newInstance(boolean isSystem, ArrayList<GreetReCommendResponse.InfosBean> infosBeans) {

        HelloDialogNewFragment fragment = new HelloDialogNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSystem", isSystem);
        bundle.putParcelableArrayList("infos", infosBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the views bound in initViews; sex "2" selects ic_home_man_dim, any other value
     * ic_home_female_dim.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadData() {
        ImageLoader.loadAvatar(getContext(), UserManager.getInstance().getAvatar(), homeHeadImage, UserManager.getInstance().getSex());
        fixedHeadImage.setImageResource(StringUtils.equals(UserManager.getInstance().getSex(), "2") ? R.drawable.ic_home_man_dim : R.drawable.ic_home_female_dim);
        if (CollectionUtils.isEmpty(recommendList)) {
            ApiHelper.getApiService().greetRecommend("greetRecommend")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(data -> {
                                if (data != null && CollectionUtils.isNotEmpty(data.getInfos())) {
                                    // Keeps at most nine: 12 results become the first 9 through
                                    // subList, a view backed by the server list.
                                    if (data.getInfos().size() > 9) {
                                        recommendList = data.getInfos().subList(0, 9);
                                    } else {
                                        recommendList = data.getInfos();
                                    }
                                } else {
                                    ToastUtil.show("今日未找到与你匹配的人，明天再来看看吧");
                                    dismiss();
                                }
                            }
                            , throwable -> dismiss());
        }

    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        sayHelloButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews(View view) {
        isSystem = getArguments().getBoolean("isSystem", false);
        recommendList = getArguments().getParcelableArrayList("infos");
        closeButton = view.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        sayHelloButton = view.findViewById(R.id.tv_say_hello);
        homeHeadImage = view.findViewById(R.id.iv_home_head);
        userHeadView = view.findViewById(R.id.rela_user_head);
        fixedHeadImage = view.findViewById(R.id.ic_fixed_head);
        svgaView = view.findViewById(R.id.iv_xinxin_svga_view);
        DensityUtils.setCornerRadius(homeHeadImage,
                DensityUtils.dp2px(50));
        rootLayout = view.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root);
        view.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root).setOnClickListener(this);
        // Consumes every back-key event, both down and up, so the back button cannot close the
        // dialog; other keys pass on.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 拦截事件
                } else {
                    return false; // 不拦截事件
                }
            }
        });

        if (isSystem) {
            Analytics.onEvent("sayhi_001");
            // The result and the error of this call are both ignored.
            ApiHelper.getApiService().updateSystemPop("updateSystemPop", "4")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers()).subscribe(data -> {

            }, throwable -> {

            });
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_hello_dialog_new, null);
    }

    /**
     * A greet tap passes a fast-click guard, then asks UpAvatarDialog whether it shows: if not,
     * the permission check starts; if so, this root is hidden until the second lambda restores it.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            Analytics.onEvent("sayhi_off");
            dismiss();
        } else if (v == sayHelloButton) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            UpAvatarDialog.Companion.showWithOptions((BaseActivity) getActivity(), UpAvatarDialog.Companion.getTypeSayhi(), new UpAvatarDialog.OnUploadAvatarShowListener() {
                @Override
                public void onShowResult(boolean isShow) {
                    if (!isShow) {
                        checkPermissionThenSayHi();
                    } else {
                        // INVISIBLE keeps the root's layout space while hidden.
                        rootLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }, () -> rootLayout.setVisibility(View.VISIBLE), "", false, "");
        }
    }

    /**
     * For chargeCause 0 failures other than 508 and 10409, one send calls onResult(false) and then
     * onError.
     */
    interface GiftSendCallback {
        void onResult(String remoteId, boolean isSuccess);

        void onError(Throwable throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Message 1 drops the pending tick and the queue is then emptied, so no replay runs after
        // destruction.
        if (handler != null) {

            handler.sendEmptyMessage(1);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needAnimate) {
            startEntranceAnimation();
        }
    }

}
