/*
 * Shows the agreement prompt, with buttons to accept, decline, or open the user agreement or
 * privacy policy as web pages. Accepting stores true under "agree_dialog_key" in GiftPrefs and
 * then closes the dialog. Declining only closes it, so nothing records a refusal. The two link
 * buttons open WebViewActivity and leave the dialog showing.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.mk.WebViewActivity;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.xintian.R;

public class AgreentmentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View enterRoomButton;
    private View privacyButton;
    private View userAgreementButton;
    private View noAgreeButton;

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        enterRoomButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        userAgreementButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
        enterRoomButton = view.findViewById(R.id.tv_enter_room);
        privacyButton = view.findViewById(com.pelrotia.matchmaker.R.id.tv_privite_agreement);
        userAgreementButton = view.findViewById(com.pelrotia.matchmaker.R.id.tv_user_agreement);
        noAgreeButton = view.findViewById(com.pelrotia.matchmaker.R.id.tv_no_agree);
        // The root layout is registered as a click target, but onClick has no branch for it, so a
        // tap outside the buttons does nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(com.pelrotia.matchmaker.R.layout.layout_agree_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v == enterRoomButton) {
            // The flag is written through the application context, not the fragment's activity.
            GiftPrefs.putBoolean4(GameApplication.getContext(),"agree_dialog_key",true);
            dismiss();

        }else if (v == userAgreementButton) {
            WebViewActivity.start(getActivity(), MatchmakerConstants.userAgreementUrl);
        }else if (v == privacyButton) {
            WebViewActivity.start(getActivity(), MatchmakerConstants.privacyPolicyUrl);
        } else if (v== noAgreeButton){
           dismiss();
        }
    }

}
