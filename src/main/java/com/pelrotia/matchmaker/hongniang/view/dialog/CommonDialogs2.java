/*
 * Builds and shows one-off AlertDialogs from inflated layouts. Each method fills the layout's text
 * views and hides the title or message view when its text is empty. It then creates the dialog
 * with a transparent window background, so only the inflated layout's own drawing is visible,
 * shows it, and wires the click handlers afterwards. Button handlers call the listener first and
 * dismiss second, so callbacks run while the dialog is still on screen. No state is kept between
 * calls and no dialog is returned, so the buttons, the close icon and, where allowed, cancelling
 * are the only ways to close one. Many wrappers delegate to showCommonDialog; the other methods
 * repeat its steps with another layout, another cancel rule or another close-icon behaviour.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;

public class CommonDialogs2 {

    /**
     * Callback pair for the button dialogs: positiveClick runs when the positive view is tapped
     * and negativeClick when the negative view is tapped, in both cases before dismissal. In most
     * methods here, neither method is called when the close icon is tapped or the dialog is
     * cancelled by back press or an outside tap. An implementation therefore cannot rely on a
     * callback to learn that the dialog has gone.
     */
    public interface DialogActionListener{
        void positiveClick();
        void negativeClick();
    }

    /** Other names the callers of showConfirmDialog use for DialogActionListener. */
    public interface OnDialogClickListener extends DialogActionListener {
    }

    /**
     * Adds no methods; it only affects which overload is chosen. When the listener's static type
     * is ConfirmListener, or a bare null literal is passed, the untitled showConfirmDialog (info,
     * positiveTxt, negativeTxt) is picked because it is the more specific match. For any other
     * DialogActionListener, the same three strings are read as title, info and positiveTxt
     * instead.
     */
    public interface ConfirmListener extends DialogActionListener {
    }

    /**
     * 确认dialog: the common two-button dialog; an empty negativeTxt leaves only the positive button.
     */
    public static void showConfirmDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        // Passes every argument straight through, so the empty-text rules, the cancel behaviour
        // and the close-icon behaviour are exactly those of showCommonDialog.
        showCommonDialog(activity, title, info, positiveTxt, negativeTxt, listener);
    }

    /**
     * One-button form: title, info and the positive button only.
     */
    public static void showConfirmDialog(Activity activity, String title, String info, String positiveTxt, DialogActionListener listener) {
        // The null negativeTxt makes showCommonDialog remove the negative container and the
        // divider, which leaves one positive button.
        showCommonDialog(activity, title, info, positiveTxt, null, listener);
    }

    /**
     * Untitled form: the message with a positive and a negative button.
     */
    public static void showConfirmDialog(Activity activity, String info, String positiveTxt, String negativeTxt, ConfirmListener listener) {
        // The null title hides the title view. For example, showConfirmDialog(a, "Delete?", "Yes",
        // "No", confirmListener) shows only the message above the Yes and No buttons.
        showCommonDialog(activity, null, info, positiveTxt, negativeTxt, listener);
    }

    /**
     * 含标题的dialog
     */
    public static void showTitleDialog(Activity activity, String title, String info, String positiveTxt, DialogActionListener listener) {
        showCommonDialog(activity, title, null, info, positiveTxt, listener);
    }

    /**
     * 开启免打扰的弹窗
     */
    public static void showNotDisturbDialog(Activity activity, DialogActionListener listener) {
        // Inflates a dedicated layout whose two text lines and positive button are filled here;
        // nothing is passed in except the listener.
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_not_disturb,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_info_one);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_info_two);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        // The copy depends on the session's gender flag. When isMale() is true, the lines suggest
        // sending a gift and chatting more. Otherwise, they suggest chatting more and inviting the
        // other side to lift do-not-disturb. The positive button keeps its label from the layout.
        if (AppSessionManager.getInstance().isMale()) {
            tvDialogTitle.setText("送个礼物让感情快速升温");
            tvDialogInfo.setText("与对方多聊天加深感情");
        } else {
            tvDialogTitle.setText("与对方多聊天加深感情");
            tvDialogInfo.setText("邀请对方解除免打扰");
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        // Clearing the window background removes the default dialog frame, so only what the
        // inflated layout draws is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Only the positive view is wired. No close icon is looked up, so the dialog otherwise
        // closes through back press or an outside tap, and neither fires a callback.
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            // Dismissal comes after the callback, so if positiveClick throws, the dialog stays
            // open.
            dialog.dismiss();
        });
    }

    /**
     * 不含标题的dialog
     */
    public static void showInfoDialog(Activity activity, String title, String info, String positiveTxt, DialogActionListener listener) {
        showCommonDialog(activity, null, title, info, positiveTxt, listener);
    }

    /**
     * 小头像的弹窗
     */
    public static void showSmallAvatarDialog(Activity activity, String title, String info, String url,String defaultAvatar, String positiveTxt, DialogActionListener listener) {
        // Single-button dialog with an avatar image. The title hides when empty, and the message
        // is set as given.
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_small_avatar,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_msg);
        ImageView ivAvatar = dialogView.findViewById(R.id.iv_avatar);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        tvDialogInfo.setText(info);
        if (StringUtils.isNotEmpty(title)){//存在标题
            tvDialogTitle.setText(title);
            tvDialogTitle.setVisibility(View.VISIBLE);
        }else {//没有标题
            tvDialogTitle.setVisibility(View.GONE);
        }
        // The avatar load starts before the dialog is shown. The url and defaultAvatar values are
        // handed to ImageLoader unchanged; this method does not check either one.
        ImageLoader.loadAvatar(activity, url, ivAvatar, defaultAvatar);
        // An empty positiveTxt keeps the button label defined in the layout instead of blanking
        // it.
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        // The close icon only dismisses. This dialog has no negative button, so negativeClick is
        // never called from it.
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 小提示的弹窗
     */
    public static void showSmallTipDialog(Activity activity, String title,String info, String tip,String positiveTxt, DialogActionListener listener) {
        // Single-button dialog with a title, a message and an extra tip line.
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_small_tip,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvTip = dialogView.findViewById(R.id.tv_tip);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        tvDialogInfo.setText(info);
        // Unlike most methods here, the title and tip are set with no emptiness check. An empty or
        // null title therefore leaves a visible but blank title view instead of removing it.
        tvDialogTitle.setText(title);
        tvTip.setText(tip);
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
               listener.positiveClick();
            }
            dialog.dismiss();
        });
        // The close icon dismisses without calling the listener.
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 短弹窗
     */
    public static void showOneButtonDialog(Activity activity, String message, String positiveTxt, DialogActionListener listener) {
        // Smallest variant: a message and one button, with no title view. The message is set as
        // given, even when empty.
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_one_button,null);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        tvDialogInfo.setText(message);
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // positiveClick runs before dismiss; tapping the close icon or cancelling the dialog calls
        // nothing.
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 只有确定
     */
    public static void showPositiveOnlyDialog(Activity activity, String title, String info, String positiveTxt, DialogActionListener listener) {
        // Makes the same call as the four-string showConfirmDialog overload, so both produce
        // identical single-button dialogs.
        showCommonDialog(activity, title, info, positiveTxt, null, listener);
    }

    /**
     * 充值奖励对话框
     */
    public static void showRechargeRewardDialog(Activity activity, String info, String positiveTxt, String rewardTxt, DialogActionListener listener) {
        // Reward prompt with its own layout. The whole ll_recharge_reward row is the positive
        // target, and the view with id tv_recharge acts as the negative button.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_recharge_reward, null);
        TextView contentTextView = dialogView.findViewById(R.id.tv_dialog_info);
        TextView negativeBtn = dialogView.findViewById(R.id.tv_recharge);

        TextView tv_recharge_title = dialogView.findViewById(R.id.tv_recharge_title);
        LinearLayout ll_recharge_reward = dialogView.findViewById(R.id.ll_recharge_reward);
        TextView tv_recharge_desc = dialogView.findViewById(R.id.tv_recharge_desc);
        // An empty info sets the message view to GONE, so it takes no space in the layout.
        if (StringUtils.isNotEmpty(info)) {
            contentTextView.setText(info);
        } else {
            contentTextView.setVisibility(View.GONE);
        }
        // positiveTxt labels the reward row's title and rewardTxt its description. Each keeps the
        // layout's text when empty.
        if (!StringUtils.isEmpty(positiveTxt)){
            tv_recharge_title.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(rewardTxt)){
            tv_recharge_desc.setText(rewardTxt);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        ll_recharge_reward.setOnClickListener(v -> {
            // The tap is logged under first_charge_dialog before the listener runs, so the event
            // is recorded even if the listener throws. The source values positive and
            // negativeButton tell the two taps apart.
            EventLogger.logClickWithSource("first_charge_dialog", "positive");
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        negativeBtn.setOnClickListener(v -> {
            EventLogger.logClickWithSource("first_charge_dialog", "negativeButton");
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });

        // The close icon dismisses with no log entry and no callback, so only the two button taps
        // reach the event log.
        View ivClose = dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v->dialog.dismiss());
    }

    public static void showConfirmCancelDialog(Activity activity, String title, String info, DialogActionListener listener) {
        // Passes fixed Chinese labels meaning OK and Cancel. Because both are non-empty,
        // showCommonDialog keeps the negative side visible.
        showCommonDialog(activity, title, info, "确定", "取消", listener);
    }

    /**
     * Reference builder that the wrappers rely on. The title and info views each become GONE when
     * their text is empty, and the button labels replace the layout's labels only when non-empty.
     * For example, (a, null, "Sure?", "OK", "", l) shows only the message, with a single OK
     * button. The dialog is cancelable, and neither cancelling nor the close icon calls the
     * listener.
     */
    public static void showCommonDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        // negativeTxt is checked twice. When it is non-empty it labels the button; when
        // StringUtils.isEmpty holds for it, the negative container and the divider view are both
        // set to GONE, so the positive button stands alone.
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        // getWindow() is used after create(), once the dialog's window exists, and the background
        // is replaced before show() puts it on screen.
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The handlers are attached after show() to the same inflated views, so they work on the
        // dialog as displayed. Each handler calls the listener, when present, and then dismisses
        // the dialog.
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        // The close icon only dismisses, so a caller gets no signal when the user leaves without
        // choosing.
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Variant of showCommonDialog in which cancelFlag decides whether back press and outside taps
     * can cancel the dialog. The info text is set without an emptiness check. On the negative
     * side, only a null negativeTxt hides the negative text view, and the container and divider
     * are never looked up. An empty but non-null negativeTxt therefore leaves the negative button
     * showing the layout's own label.
     */
    public static void showCommonDialogCancelable(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener, boolean cancelFlag) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogInfo.setText(info);
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }if (negativeTxt == null){
            tvNeagtive.setVisibility(View.GONE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        // With cancelFlag false, the only exits are the two buttons and the close icon, and the
        // close icon calls no listener.
        dialogBuilder.setCancelable(cancelFlag);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Same steps and rules as showCommonDialog, differing only in the layout it inflates
     * (layout_dialog_common2).
     */
    public static void showCommonDialog2(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common2,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Declares the same two methods as DialogActionListener but is not related to it by type. An
     * existing DialogActionListener cannot be passed to showNonCancelableDialog; implementations
     * must target this interface.
     */
    public interface NullableDialogActionListener{
        void positiveClick();
        void negativeClick();
    }

    /**
     * Blocking variant: back press and outside taps cannot cancel it, and each of its three exits
     * reports to the listener. The positive button calls positiveClick, and the negative button
     * and the close icon both call negativeClick. With a null listener, all three only dismiss the
     * dialog.
     */
    public static void showNonCancelableDialog(Activity activity,
                                               String title,
                                               String info,
                                               String positiveTxt,
                                               String negativeTxt,
                                               @Nullable NullableDialogActionListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)) {
            tvDialogInfo.setText(info);
        } else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)) {
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)) {
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)) {
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        // Cancelling is disabled on the builder, so the flag is part of the dialog from creation.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener != null) {
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener != null) {
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose = dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // The close icon is reported as negativeClick, so the caller gets a callback whichever
        // visible control closes the dialog.
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.negativeClick();
            }
            dialog.dismiss();
        });
    }

    /**
     * Same layout and text rules as showCommonDialog, but the dialog ends up non-cancelable, and
     * the close icon calls negativeClick like showNonCancelableDialog. This method takes a
     * DialogActionListener instead.
     */
    public static void showCommonDialogNoCancel(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // This call acts on the built dialog and overrides the builder's setCancelable(true). From
        // here on, back press and outside taps no longer close it.
        dialog.setCancelable(false);
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // Closing through the icon counts as a negative choice, so every way out of this
        // non-cancelable dialog reaches the listener.
        ivClose.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
    }

    /**
     * Same steps and rules as showCommonDialog, differing only in the layout it inflates
     * (layout_dialog_common_new).
     */
    public static void showNewCommonDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_new,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Not cancelable, and its close icon is hidden. The dialog can close only through the positive
     * button or, when negativeTxt is non-empty, the negative button. Each calls the listener, when
     * present, before dismissing.
     */
    public static void showHiddenCloseDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        // With cancelling disabled and the icon hidden, a listener that throws leaves the dialog
        // with no way to close.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // INVISIBLE keeps the icon's space in the layout, unlike GONE, while hiding it from view.
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(v -> {
        });
    }

    /**
     * Same steps and rules as showCommonDialog, differing only in the layout it inflates
     * (layout_dialog_common_pink).
     */
    public static void showPinkDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_pink, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Compact two-button variant. The message is set without an emptiness check, and a null
     * negativeTxt hides only the negative text view, as in showCommonDialogCancelable.
     */
    public static void showSmallDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener){
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_small,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogInfo.setText(info);
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }if (negativeTxt == null){
            tvNeagtive.setVisibility(View.GONE);
        }
        // The builder's cancelable flag is never set, so AlertDialog's default applies: back press
        // and outside taps cancel the dialog without a callback.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Same steps and rules as showCommonDialog, differing only in the layout it inflates
     * (layout_dialog_common_up_down).
     */
    public static void showUpDownDialog(Activity activity, String title, String info, String positiveTxt, String negativeTxt, DialogActionListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_up_down,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        LinearLayout llNegtive = dialogView.findViewById(R.id.lin_negtive);
        View viewConnter = dialogView.findViewById(R.id.view_contner);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }
        if (StringUtils.isEmpty(negativeTxt)){
            llNegtive.setVisibility(View.GONE);
            viewConnter.setVisibility(View.GONE);

        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Text-entry dialog. The hit value becomes the input's hint, and defaultText pre-fills the
     * field. Afterwards, the confirm button tracks whether the field holds text. The entered text
     * goes to TextInputListener as typed; closing or cancelling delivers nothing.
     */
    public static void showInviteDialog(Activity activity, String title, String info,String hit,String defaultText, String positiveTxt, TextInputListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_invite,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        EditText etText = dialogView.findViewById(R.id.et_text);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);

        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(hit)){
            etText.setHint(hit);
        }
        if (StringUtils.isNotEmpty(defaultText)) {
            etText.setText(defaultText);
            // Places the cursor after the pre-filled text. For example, defaultText "abc" leaves
            // the cursor at index 3.
            etText.setSelection(defaultText.length());
            // Confirm is enabled only for a pre-filled field. Without defaultText, the button's
            // starting state is whatever the layout defines until the first edit.
            tvPositive.setEnabled(true);
        }
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: typing one character enables confirm, and deleting
                // the last one disables it. The defaultText above is set before this watcher is
                // added, so it does not pass through here.
                if (StringUtils.isNotEmpty(s)&&s.length()>0) {
                    tvPositive.setEnabled(true);
                }
                else {
                    tvPositive.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        // There is no setCancelable call, so the builder default lets back press and outside taps
        // close the dialog without calling the listener.
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickThrottle.tryPass() returns true, the tap is dropped before the text is
                // read, so neither the listener nor dismiss runs for that tap.
                if (ClickThrottle.tryPass()){
                    return;
                }
                if (listener!=null){
                    // The text is read at click time from the field itself, so it matches what is
                    // on screen at that moment.
                    listener.onTextConfirmed(etText.getText().toString());
                }
                dialog.dismiss();
            }
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // The close icon dismisses without calling onTextConfirmed.
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Single-button dialog on the layout_dialog_common_msg_left layout. The title and message hide
     * when empty, but positiveTxt is applied without a check, so an empty or null value replaces
     * the layout's label with empty text.
     */
    public static void showMsgLeftDialog(Activity activity, String title, String info,String positiveTxt, DialogActionListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_msg_left,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(info)){
            tvDialogInfo.setText(info);
        }else {
            tvDialogInfo.setVisibility(View.GONE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        tvPositive.setText(positiveTxt);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // positiveClick runs before dismiss. Cancelling is allowed, and neither cancelling nor the
        // close icon calls the listener.
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Called from showInviteDialog's confirm button with the field's text at the time of the tap.
     * It is not called on close or cancel.
     */
    public interface TextInputListener {
        void onTextConfirmed(String text);
    }

    /**
     * Two-button dialog with an icon: the drawable resource id is set on the ImageView before any
     * text is filled. The title hides when empty, and the message is set as given.
     */
    public static void showTwoButtonIconDialog(AppCompatActivity activity, String title, String info, String positiveTxt, String negativeTxt, @DrawableRes int icon, DialogActionListener listener) {
        View dialogView= LayoutInflater.from(activity).inflate(R.layout.layout_dialog_new_two_button,null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogInfo =dialogView.findViewById(R.id.tv_dialog_info);
        ImageView ivAvatar = dialogView.findViewById(R.id.iv_icon_dialog);
        ivAvatar.setImageResource(icon);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNeagtive = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
        if (StringUtils.isNotEmpty(title)){
            tvDialogTitle.setText(title);
        }else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogInfo.setText(info);
        if (!StringUtils.isEmpty(positiveTxt)){
            tvPositive.setText(positiveTxt);
        }
        if (!StringUtils.isEmpty(negativeTxt)){
            tvNeagtive.setText(negativeTxt);
        }if (negativeTxt == null){
            tvNeagtive.setVisibility(View.GONE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        // The cancelable flag is left at the builder default, so back press and outside taps close
        // the dialog silently.
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        tvPositive.setOnClickListener(v -> {
            if (listener!=null){
                listener.positiveClick();
            }
            dialog.dismiss();
        });
        tvNeagtive.setOnClickListener(v -> {
            if (listener!=null){
                listener.negativeClick();
            }
            dialog.dismiss();
        });
        View ivClose=dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // The close icon only dismisses; neither listener method is called.
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }



}
