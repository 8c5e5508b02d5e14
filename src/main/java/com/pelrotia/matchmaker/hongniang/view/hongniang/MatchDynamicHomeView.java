/*
 * Lays out up to four dynamic-item cards side by side in a horizontal row, each taking an equal
 * share of the width, and adds a narrow arrow cell when the list holds more than four. Both bind
 * methods rebuild the row from scratch. They wire each card to the registered OnItemClickListener
 * and to click statistics, and they report one exposure record per card in a single batch at the
 * end. The arrow opens MarchDynamicListActivity with the whole list and the two counts passed in.
 * bindDynamicItemsWithStat also logs a simple statistic for each card and uses a different arrow
 * drawable.
 */
package com.pelrotia.matchmaker.hongniang.view.hongniang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.bean.RecordBean;
import com.pelrotia.matchmaker.hongniang.activity.MarchDynamicListActivity;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.ArrayList;

public class MatchDynamicHomeView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from init so that inflation and the arrow's activity start can use it after
     * construction.
     */
    private Context context;
    
    /**
     * May be null; a card tap still records its click statistic when no listener is set.
     */
    private OnItemClickListener itemClickListener;

    public MatchDynamicHomeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MatchDynamicHomeView(@NonNull Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this. Horizontal orientation is required because each card's width
     * comes from its weight along the row.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }


    /**
     * Slots use prefix 2 when isMatch is true and prefix 5 otherwise. The arrow's click handler
     * captures the same list object, so it passes the list's contents as they are at tap time.
     */
    public void bindDynamicItems(ArrayList<DynamicResponse.Infos> lists, int xmszCount, int weddCount, boolean isMatch) {
        // Clearing first keeps a rebind from stacking new cards after old ones. With a null list
        // the row stays empty and no exposure is reported.
        removeAllViews();
        if (lists == null) {
            return;
        }
        // 最多展示4个，超出时显示更多箭头
        int size = lists.size() > 4 ? 4 : lists.size();
        // Example: with 6 items, size is 4 and isShowMore is true, giving four cards plus the
        // arrow; with exactly 4 items there are four cards and no arrow.
        boolean isShowMore = lists.size() > 4;
        ArrayList<RecordBean> recordBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View itemView = View.inflate(context, R.layout.item_dynamic_match, null);
            // Zero width with weight 1 splits the space left after the arrow's fixed 26dp equally
            // among the cards.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
            FrameLayout rlHead = itemView.findViewById(R.id.rl_head);
            TextView tvName = itemView.findViewById(R.id.tv_user_name);
            ImageView ivCard = itemView.findViewById(R.id.iv_card);
            TextView tvReason = itemView.findViewById(R.id.tv_user_relation);
            final DynamicResponse.Infos info = lists.get(i);
            // Names whose display length as measured by StringUtils exceeds 6.0 are cut to 6.0;
            // empty or shorter names are shown unchanged.
            if (StringUtils.isNotEmpty(info.userName) && StringUtils.getDisplayLength(info.userName) > 6.0) {
                tvName.setText(StringUtils.cutToDisplayLength(info.userName, 6.0));
            } else {
                tvName.setText(info.userName);
            }
            // The ring drawable around the avatar is chosen from labelState by
            // DynamicBorderHelper.
            rlHead.setBackgroundResource(DynamicBorderHelper.INSTANCE.getBorderResId(info.labelState));
            ImageLoader.loadImage(info.iconUrl, 18, ivAvatar);
            ImageLoader.loadImage(info.labelIcon, 18, ivCard);
            tvReason.setText(info.reason);
            // Copies the loop counter into a final local so the anonymous listener can capture it.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: isMatch true and index 2 give slot "2-2"; isMatch false and index 0
                    // give "5-0". roomMode is passed in the listener's pageSource position.
                    String slot = isMatch ? "2-index" : "5-index";
                    if (itemClickListener != null) {
                        itemClickListener.onRoomClick(info.roomid, info.roomMode, slot.replace("index", index + ""));
                    }
                    StatUtil.recordClick(info.logInfo, slot.replace("index", index +""), 4);

                }
            });
            addView(itemView);

            //曝光record
            RecordBean record = new RecordBean();
            record.setLogInfo(info.logInfo);
            // Built the same way as the click slot, so exposure and click records for a card carry
            // matching slots.
            String slot = isMatch ? "2-index" : "5-index";
            record.setSlot(slot.replace("index", "" + i));
            recordBeans.add(record );
        }
        if (isShowMore) {
            LinearLayout linearLayout = new LinearLayout(context);
            // Fixed 26dp by 64dp cell holding a 22dp arrow icon centred vertically.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(26.0F), ViewOutlineUtils.dpToPx(64.0F)));
            ImageView ivMore = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(22.0F), ViewOutlineUtils.dpToPx(22.0F));
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            ivMore.setLayoutParams(layoutParams1);
            ivMore.setImageResource(R.drawable.match_dynamic_arrow_black);
            linearLayout.addView(ivMore);

            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When tryPass returns true, the tap is dropped and no activity is started.
                    if (FastClickChecker.tryPass()) return;
                    MarchDynamicListActivity.start(context, lists, xmszCount, weddCount, isMatch);
                }
            });
            addView(linearLayout);
        }
        // Reported once, after every card is built; a list with zero items reports an empty batch.
        StatUtil.recordDisplayRecords(recordBeans);
    }



    /**
     * Same layout, click and exposure flow as bindDynamicItems, plus a simple statistic chosen by
     * isJy.
     */
    public void bindDynamicItemsWithStat(ArrayList<DynamicResponse.Infos> lists, int xmszCount, int weddCount, boolean isMatch, boolean isJy) {
        removeAllViews();
        if (lists == null) {
            return;
        }
        int size = lists.size() > 4 ? 4 : lists.size();
        boolean isShowMore = lists.size() > 4;
        ArrayList<RecordBean> recordBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Runs inside the loop, so the statistic is logged once per card shown, up to four
            // times per bind.
            if (isJy) {
                StatUtil.logSimpleClick("p_jiaoyou_photo");
            }else {
                StatUtil.logSimpleClick("p_xiangqin_photo");

            }
            View itemView = View.inflate(context, R.layout.item_dynamic_match, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
            FrameLayout rlHead = itemView.findViewById(R.id.rl_head);
            TextView tvName = itemView.findViewById(R.id.tv_user_name);
            ImageView ivCard = itemView.findViewById(R.id.iv_card);
            TextView tvReason = itemView.findViewById(R.id.tv_user_relation);
            final DynamicResponse.Infos info = lists.get(i);
            if (StringUtils.isNotEmpty(info.userName) && StringUtils.getDisplayLength(info.userName) > 6.0) {
                tvName.setText(StringUtils.cutToDisplayLength(info.userName, 6.0));
            } else {
                tvName.setText(info.userName);
            }
            rlHead.setBackgroundResource(DynamicBorderHelper.INSTANCE.getBorderResId(info.labelState));
            ImageLoader.loadImage(info.iconUrl, 18, ivAvatar);
            ImageLoader.loadImage(info.labelIcon, 18, ivCard);
            tvReason.setText(info.reason);
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String slot = isMatch ? "2-index" : "5-index";
                    if (itemClickListener != null) {
                        itemClickListener.onRoomClick(info.roomid, info.roomMode, slot.replace("index", index + ""));
                    }
                    StatUtil.recordClick(info.logInfo, slot.replace("index", index +""), 4);

                }
            });
            addView(itemView);
            //曝光record
            RecordBean record = new RecordBean();
            record.setLogInfo(info.logInfo);
            String slot = isMatch ? "2-index" : "5-index";
            record.setSlot(slot.replace("index", "" + i));
            recordBeans.add(record );
        }
        if (isShowMore) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(26.0F), ViewOutlineUtils.dpToPx(64.0F)));
            ImageView ivMore = new ImageView(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(22.0F), ViewOutlineUtils.dpToPx(22.0F));
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            ivMore.setLayoutParams(layoutParams1);
            // Uses arrow_black here, whereas bindDynamicItems uses match_dynamic_arrow_black.
            ivMore.setImageResource(R.drawable.arrow_black);
            linearLayout.addView(ivMore);

            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.tryPass()) return;
                    MarchDynamicListActivity.start(context, lists, xmszCount, weddCount, isMatch);
                }
            });
            addView(linearLayout);
        }
        StatUtil.recordDisplayRecords(recordBeans);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cards and the arrow carry their own listeners, so this class-level handler receives nothing
     * from them.
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * Card handlers read this field at tap time, so a listener set after binding still receives
     * clicks.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onRoomClick( String roomId, String pageSource, String slot);
    }
}
