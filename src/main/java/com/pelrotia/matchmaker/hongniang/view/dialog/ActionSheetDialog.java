/*
 * Shows a full-width list dialog pinned to the bottom of the screen. Every constructor ends in
 * `init`, which sets up the window and the list, and most then install an `ActionSheetAdapter`
 * over the given items. An optional header row sits at the top of the list, and its picture and
 * text depend on the user's sex, the subtitle and `headerStyle`. `onItemClick` ignores taps on the
 * header and subtracts the header from the position before calling the callback. It blocks items
 * containing "拍照" while the room session is leaving, and otherwise dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.adapter.BaseListAdapter;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.momo.android.view.dialog.MomoAlertDialog;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;

import java.util.Arrays;
import java.util.List;

/**
 * 底部一排 Dialog
 */
public class ActionSheetDialog extends MomoAlertDialog implements AdapterView.OnItemClickListener {

    private ListView listView = null;
    private boolean showAvatarHeader = false;
    private ItemClickCallback itemListener = null;
    /**
     * Only the `Object[]`/int constructor sets this, and it must be set before `init` runs because
     * `init` reads it to choose the header layout.
     */
    private int headerStyle=0;
    /**
     * Read only inside `init`, so assigning it after construction leaves the header already built
     * unchanged.
     */
    public String subtitle;

    public ActionSheetDialog(Context context) {
        this(context, false);
    }

    public ActionSheetDialog(Context context, Object[] objs) {
        this(context, Arrays.asList(objs));
    }

    public ActionSheetDialog(Context context, Object[] objs, boolean showHeader) {
        this(context, Arrays.asList(objs), showHeader);
    }

    public ActionSheetDialog(Context context, Object[] objs, boolean showHeader, String subtitle) {
        this(context, Arrays.asList(objs), showHeader, subtitle);
    }

    public ActionSheetDialog(Context context, Object[] objs, int headerStyle) {
        super(context, R.style.ActionSheetDialogStyle);
        // Assigned before `init`, since `init` checks it while building the header; this
        // constructor always shows a header.
        this.headerStyle=headerStyle;
        init(context,true);
        setAdapter(new ActionSheetAdapter(this.getContext(), Arrays.asList(objs)));
    }

    /**
     * `redItemIndex` counts items, not list rows, because the adapter is called with header-free
     * positions.
     */
    public ActionSheetDialog(Context context, Object[] objs, int redItemIndex, @ColorInt int redColor, boolean showHeader) {
        this(context, showHeader);
        setAdapter(new ActionSheetAdapter(this.getContext(), Arrays.asList(objs), redItemIndex, redColor));
    }

    public ActionSheetDialog(Context context, List<?> objs) {
        this(context);
        setAdapter(new ActionSheetAdapter(getContext(), objs));
    }

    public ActionSheetDialog(Context context, List<?> objs, boolean showHeader) {
        this(context, showHeader);
        setAdapter(new ActionSheetAdapter(getContext(), objs));
    }

    public ActionSheetDialog(Context context, List<?> objs, boolean showHeader, String subtitle) {
        this(context, showHeader,subtitle);
        setAdapter(new ActionSheetAdapter(getContext(), objs));
    }

    public ActionSheetDialog(Context context, boolean showHeader) {
        super(context, R.style.ActionSheetDialogStyle);
        init(context,showHeader);
    }

    public ActionSheetDialog(Context context, boolean showHeader,String subtitle) {
        super(context, R.style.ActionSheetDialogStyle);
        this.subtitle=subtitle;
        init(context,showHeader);
    }

    /**
     * `resId` must name a string array; its strings become the items, with no header.
     */
    public ActionSheetDialog(Context context, int resId) {
        this(context, context.getResources().getStringArray(resId));
    }

    /**
     * Removes the decor padding and sets gravity to bottom, full width and wrap-content height, so
     * the sheet spans the screen's bottom edge and grows with its rows.
     */
    private void init(Context context, boolean showHeader) {
        this.showAvatarHeader = showHeader;
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View layout = getLayoutInflater().inflate(R.layout.layout_bottom_dialog, null);
        this.setContentView(layout);
        this.setContentPadding(0, 0, 0, 0);

        listView = (ListView) layout.findViewById(R.id.listview);
        // Header rows also reach this listener, which is why `onItemClick` checks for position 0.
        listView.setOnItemClickListener(this);

        if (showHeader) {
            View headView= View.inflate(context, R.layout.avatar_layout_upload_header_two, null);
            ImageView iv=headView.findViewById(R.id.iv_upload_defalut_avatar);
            TextView tv=headView.findViewById(R.id.tv_money_title);
            // A sex of "1" gets its own image and text; any other value keeps the layout's default
            // image.
            if ("1".equals(UserManager.getInstance().getSex())) {
                iv.setImageResource(R.drawable.bg_upload_avatar_nan);
                tv.setText("上传真实、清晰的正面照，可以更多得到女生的喜欢哦");
            } else {
                tv.setText("发布真实清晰的本人正面照，可参与视频相亲");
            }
            if (subtitle!=null){
                // The prefix "上传头像 + " is 7 characters long, so the span from 7 to the end colours
                // only the subtitle. For example, a 3-character subtitle gives a length of 10 and
                // colours indices 7 to 9. This text replaces the sex-based text set above.
                SpannableString spannableString=new SpannableString("上传头像 + "+subtitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff377f")),7,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
            // Style 1 swaps in a different header layout, so the image and text set above are not
            // shown.
            if (headerStyle==1){
                 headView=View.inflate(context, R.layout.avatar_layout_upload_header, null);
            }
            listView.addHeaderView(headView);
        }
    }

    public void setAdapter(ListAdapter aLisAdapter) {
        listView.setAdapter(aLisAdapter);
    }

    public void setItemListener(ItemClickCallback l) {
        this.itemListener = l;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header, position 0 is the header row: the tap does nothing and the dialog stays
        // open.
        if (showAvatarHeader && position == 0) {
        } else {
            if (itemListener != null) {
                // The list's adapter includes the header row, so the raw position is right here. A
                // "拍照" item tapped while the session is leaving shows a toast and returns without
                // dismissing. The check runs only when a callback is set.
                if (this.listView.getAdapter().getItem(position).toString().contains("拍照")&& RoomSession.Companion.getInstance().getLeaving()){
                    ToastUtil.show("请退出房间后，再使用拍照功能~");
                    return;
                }
                // For example, with a header, tapping the second item gives position 2, and the
                // callback receives 1.
                int i = showAvatarHeader ? position - 1 : position;
                itemListener.onItemClick(i);
            }
            // Runs whether or not a callback is set.
            dismiss();
        }
    }

    protected class ActionSheetAdapter extends BaseListAdapter {
        /**
         * -1 matches no position, so by default no item gets the highlight colour.
         */
        private int redIndex = -1;
        private int redColor;

        public ActionSheetAdapter(Context context, List<?> objs) {
            super(context, objs);
        }

        public ActionSheetAdapter(Context context, List<?> objs, int redIndex, @ColorInt int redColor) {
            super(context, objs);
            this.redIndex = redIndex;
            this.redColor = redColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are restyled in full, including the colour, so a row that was
            // highlighted before does not stay highlighted.
            if (convertView == null) {
                convertView = new TextView(getContext());
            }
            TextView tv = (TextView) convertView;
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(18);
            tv.setTextColor(redIndex == position ? redColor : getContext().getResources().getColor(R.color.hn_color_darkgrey));
            tv.setSingleLine(true);

            int padding = DisplayUtils.dpToPx(16);
            tv.setPadding(padding, padding, padding, padding);

            tv.setBackgroundResource(R.drawable.bg_dialog_listitem_selector);

            // `CharSequence` items are set as they are so their spans survive; any other item
            // shows its `toString()`.
            if (getItem(position) instanceof CharSequence) {
                tv.setText((CharSequence) getItem(position));
            } else {
                tv.setText(getItem(position).toString());
            }

            return convertView;
        }

    }

}
