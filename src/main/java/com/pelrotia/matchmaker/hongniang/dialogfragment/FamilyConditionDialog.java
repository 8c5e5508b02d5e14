/*
 * Shows a user which conditions for creating a family they have not met yet, using a
 * FamilyPermisson passed in the arguments. initViews reads that object and looks up the views, and
 * initData then fills the maker line and the recharge and income line. When approveFlag is false,
 * the real-name line becomes a link to RealNameActivity. Every other tap target only closes the
 * dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FamilyPermisson;
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity;
import com.pelrotia.matchmaker.util.EventLogger;

public class FamilyConditionDialog extends BaseDialogFragment implements View.OnClickListener {

    private View rootView;
    private View closeView;
    private View commitView;
    private TextView realNameText;
    private TextView isRechargeText;
    private TextView isMakerText;

    /**
     * Read from the arguments in initViews. When it is null, all texts stay as the layout defines
     * them and tapping the real-name line does nothing.
     */
    private FamilyPermisson permission;//创建家族权限
    private String title;

    /**
     * @param familyPermisson 权限
     * @return 实例
     */
    public static FamilyConditionDialog newInstance(FamilyPermisson familyPermisson) {
        FamilyConditionDialog fragment = new FamilyConditionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("familyPermisson", familyPermisson);
        fragment.setArguments(bundle);
        return fragment;
    }


    //<editor-fold desc="BaseDialogFragment 抽象方法实现">
    @Override
    public void initData() {
        EventLogger.logSimpleClick("createfamily_unsatisfied");
        if (permission != null) {
            if (!permission.approveFlag) {
                realNameText.setText("点击去完成");
                realNameText.setTextColor(getResources().getColor(R.color.hn_color_softblueTwo));
            }
            // The maker line ends in 已达成 only when isMaker is 1; any other value shows 未达成.
            StringBuffer str = new StringBuffer("- 成为红娘/月老(").append(permission.isMaker == 1 ? "已达成)" : "未达成)");
            isMakerText.setText(str);

            // Recharge amounts are printed as stored. For example, needMoney 100 and realMoney 30
            // give "- 累计充值达到100元(已充值30)".
            str = new StringBuffer("- 累计充值达到").append(permission.needMoney).append("元")
                    .append("(已充值").append(permission.realMoney).append(")");
            // Income values are multiplied by 10 and truncated to int for display. For example,
            // needIncome 1.5 shows 15, and realIncome 0.37 shows 3.
            str.append("\n- 累积获得").append((int) (permission.needIncome * 10.0)).append("积分")
                    .append("(已获得").append((int) (permission.realIncome * 10.0)).append(")");
            isRechargeText.setText(str);
        }
    }

    @Override
    public void bindListeners() {
        rootView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        realNameText.setOnClickListener(this);
    }

    @Override
    public void initViews(View rootView) {
        permission = (FamilyPermisson) getArguments().getSerializable("familyPermisson");
        this.rootView = rootView.findViewById(com.pelrotia.xintian.R.id.dialog_root_view);
        closeView = rootView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        commitView = rootView.findViewById(com.pelrotia.xintian.R.id.tv_jubao_commit);
        realNameText = rootView.findViewById(R.id.tv_real_name);
        isMakerText = rootView.findViewById(R.id.tv_is_maker);
        isRechargeText = rootView.findViewById(R.id.tv_is_recharge);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_family_permisson, null);
    }
    //</editor-fold>

    @Override
    public void onClick(View view) {
        // The root and close views both log createfamily_close, at different points relative to
        // dismiss. The commit view closes without logging.
        if (view == rootView) {
            EventLogger.logSimpleClick("createfamily_close");
            dismiss();
        } else if (view == commitView) {
            dismiss();
        } else if (view == closeView) {
            dismiss();
            EventLogger.logSimpleClick("createfamily_close");
        } else if (view == realNameText) {
            // The link works only while approveFlag is false, matching the label set in initData.
            // It passes innerSource "FamilyCondition" and then closes this dialog.
            if (permission != null && !permission.approveFlag) {
                EventLogger.logSimpleClick("createfamily_unsatisfied_finish");
                Intent intent = new Intent(getActivity(), RealNameActivity.class);
                intent.putExtra("innerSource", "FamilyCondition");
                startActivity(intent);
                dismiss();
            }
        }
    }
}
