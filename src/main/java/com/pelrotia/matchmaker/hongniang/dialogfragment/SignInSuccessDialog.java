/*
 * Shows a sign-in reward line built from the money and unit in the arguments, with the amount
 * coloured and the opening words bold, and closes on the close icon or on a tap outside the inner
 * panel.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;

public class SignInSuccessDialog extends BaseDialogFragment {

    public static SignInSuccessDialog newInstance(String money,String unit){
        SignInSuccessDialog dialogFragment = new SignInSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putString("money",money);
        bundle.putString("unit",unit);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View rootView) {
        String money =  getArguments().getString("money");
        String unit =  getArguments().getString("unit");
        TextView moneyText = (TextView) rootView.findViewById(R.id.sign_in_reward);
        String totalText = "";
        if(UserManager.getInstance().isMale()){
            // Both branches build the same text, for example "已签到，+10金币已到账" for money "10" and
            // unit "金币".
            totalText = "已签到，+"+money+unit+"已到账";
        }else{
            totalText = "已签到，+"+money+unit+"已到账";
        }
        SpannableString spannableString = new SpannableString(totalText);
        // Colour runs from index 4, the "+", to three before the end, leaving out "已到账"; for the
        // 12-character example it covers indices 4 to 8, "+10金币".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fe67a4")), 4, totalText.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold covers indices 0 to 4, that is "已签到，+".
        spannableString.setSpan(new TypefaceSpan("default-bold"), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyText.setText(spannableString);
        View closeView = rootView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        closeView.setOnClickListener(v -> {
            dismiss();
        });
        rootView.findViewById(R.id.root_view).setOnClickListener(view -> dismiss());
        // An empty listener on the inner panel takes its taps, so they do not reach root_view and
        // close the dialog.
        rootView.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root).setOnClickListener(view -> {
        });

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_sign_in_success_dialog,null);
    }

}
