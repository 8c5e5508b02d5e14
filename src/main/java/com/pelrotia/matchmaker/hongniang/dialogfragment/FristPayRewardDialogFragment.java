/*
 * Shows a first-purchase reward dialog. When its receive button is tapped, it checks whether the
 * first-recharge offer still applies and, if so, opens the payment dialog for the stored product.
 * One factory supplies only product, price and coin; the other also adds the remote user id,
 * button id and inner source. initData copies the arguments into fields, using defaults for any
 * missing keys. After a payment response with status 0, a follow-up pay("0") request is sent. The
 * dialog closes on the outer area or the close icon, ignores the back key, and closes once the
 * offer check returns an answer.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FirstRechargeHelper;
import com.pelrotia.xintian.R;

public class FristPayRewardDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String productId;
    private String remoteUid;
    private String price;
    private String coin;
    private String buttonId;
    private String innerSource;
    private FrameLayout rootView;
    private View closeView;
    private Button receiveButton;

    /**
     * Leaves out remoteUid, buttonId and innerSource, so initData falls back to empty strings for
     * them.
     */
    public static FristPayRewardDialogFragment newProductInstance(String productId, String price, String coin) {
        FristPayRewardDialogFragment fristPayRewardDialogFragment = new FristPayRewardDialogFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("price", price);
        args.putString("coin", coin);
        fristPayRewardDialogFragment.setArguments(args);
        return fristPayRewardDialogFragment;
    }

    public static FristPayRewardDialogFragment newRechargeInstance(String productId, String remoteUid, String price, String coin, String buttonId, String innerSource) {
        FristPayRewardDialogFragment fristPayRewardDialogFragment = new FristPayRewardDialogFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("remoteUid", remoteUid);
        args.putString("price", price);
        args.putString("coin", coin);
        args.putString("buttonId", buttonId);
        args.putString("innerSource", innerSource);
        fristPayRewardDialogFragment.setArguments(args);
        return fristPayRewardDialogFragment;
    }

    @Override
    public void initData() {
        EventLogger.logSimpleClick("p_activitypage_recharge");
        // The two-argument getString returns the default only when the key is absent or holds
        // null. So an instance built without a product id uses "201".
        productId = getArguments().getString("productId", "201");
        price = getArguments().getString("price", "");
        coin = getArguments().getString("coin", "");
        remoteUid = getArguments().getString("remoteUid", "");
        buttonId = getArguments().getString("buttonId", "");
        innerSource = getArguments().getString("innerSource", "");
    }

    @Override
    public void bindListeners() {
        rootView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View v) {
        rootView = (FrameLayout) v.findViewById(R.id.dialog_root_view);
        closeView = v.findViewById(R.id.iv_dialog_close);
        receiveButton = (Button) v.findViewById(com.pelrotia.matchmaker.R.id.btn_receive);
        View contentView = v.findViewById(com.pelrotia.matchmaker.R.id.dialog_layout_content);
        // Setting any click listener, even null, makes the view clickable. Taps on the content are
        // then consumed there and never reach the root view, whose click dismisses the dialog.
        contentView.setOnClickListener(null);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // handle back key
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key. The user can then leave only through the
                // close icon or the outer area.
                return true;
            }
            return false;
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_frist_pay_reward_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v == rootView || closeView == v) {
            dismiss();
        } else if (v == receiveButton) {
            EventLogger.logSimpleClick("c_activitypage_recharge");

            // The dialog is dismissed inside this callback, so it stays open until the check
            // returns, whichever way the answer goes.
            FirstRechargeHelper.checkFirstRecharge((isFrist, fristPaySjbGiftItem) -> {
                if (isFrist) {
                    PayDialog.newInstance(productId, remoteUid, price, coin, buttonId, innerSource, "", "",
                            payObjectResponse -> {
                                // Only a status of 0 sends the follow-up request. Inside these
                                // lambdas `this` is the fragment, and both consumers receive it.
                                if (payObjectResponse.status == 0) {
                                    ApiHelper.getApiService().pay("0")
                                            .compose(TheadHelper.applySchedulers())
                                            .subscribe(new FristPayStringConsumer(this),
                                                    new FristPayErrorConsumer(this));
                                }
                            }).showDialog(getActivity().getSupportFragmentManager());

                } else {
                    // Shown when the offer no longer applies. No payment dialog is opened in that
                    // case.
                    ToastUtil.show("活动已结束");
                }
                // Runs in both branches. The payment dialog was shown through the activity's
                // fragment manager, so closing this dialog does not close it.
                dismiss();
            });
        }

    }

}
