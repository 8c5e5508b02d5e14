/*
 * RecyclerView adapter that shows recent-call entries from its own list of LatelyCallBean. Each
 * row is bound through an inner view holder, and clicks are forwarded to an optional listener with
 * the row's current adapter position. Lookups and single-row refreshes rely on
 * LatelyCallBean.equals, which compares only callId. Partial updates pass a payload; a bind with a
 * payload only logs it and then redraws the whole row.
 */
package com.pelrotia.matchmaker.hongniang.fragment.latelycall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.im.beans.LatelyCallBean;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 最近通话
 */
public class LatelyCallAdapter extends RecyclerView.Adapter {
    /**
     * onItemClick fires for the view with id main and onCallClick for the call layout; position
     * comes from getAdapterPosition and may be RecyclerView.NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onCallClick(int position);
    }

    /**
     * The adapter owns this list; the constructor and setBeans copy elements into it, but getBeans
     * and getLatelyCallBeanList hand out this same list, so edits made through them show only
     * after a notify call.
     */
    private List<LatelyCallBean> beans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    /**
     * list must not be null, since ArrayList.addAll throws on a null collection.
     */
    public LatelyCallAdapter(List<LatelyCallBean> list, Context context) {
        beans.addAll(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("SetTextI18n")
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        LatelyCallBean bean = beans.get(position);
        // A null entry skips binding, so the holder keeps whatever it showed for its last bound
        // item.
        if (bean == null) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates LatelyCallViewHolder.
        LatelyCallViewHolder viewHolder = (LatelyCallViewHolder) holder;
        viewHolder.bind(bean, position);
    }

    private String safeString(String value) {
        return StringUtils.isNotEmpty(value) ? value : "";
    }

    /**
     * Linear scan that returns the first non-null bean with an equal callId; an empty list or an
     * empty callId returns null at once.
     */
    public LatelyCallBean findByCallId(String callId) {
        if (beans == null || beans.isEmpty() || StringUtils.isEmpty(callId)) {
            return null;
        }
        for (LatelyCallBean latelyCallBean : beans) {
            if (latelyCallBean != null && StringUtils.isEqual(callId, latelyCallBean.callId)) {
                return latelyCallBean;
            }
        }
        return null;
    }

    public List<LatelyCallBean> getBeans() {
        return beans;
    }

    public List<LatelyCallBean> getLatelyCallBeanList() {
        return beans;
    }

    /**
     * Uses LatelyCallBean.equals, so new LatelyCallBean("abc") finds the row whose callId is "abc"
     * even though it is a different object.
     */
    public int indexOf(LatelyCallBean bean) {
        return (beans == null || beans.isEmpty()) ? -1 : beans.indexOf(bean);
    }

    public int indexOfItem(LatelyCallBean bean) {
        return (beans == null || beans.isEmpty()) ? -1 : beans.indexOf(bean);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The "-1" payload reaches the three-argument onBindViewHolder with a non-empty payload list,
     * so it is logged and the row is fully rebound; a bean not in the list is ignored.
     */
    public synchronized void refreshItem(LatelyCallBean message) {
        int index = indexOf(message);
        if (index != -1) {
            notifyItemChanged(index, "-1");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setBeans(List<LatelyCallBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind; both paths end in bindItem, so the payload
        // changes only what is logged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
            return;
        }
        if (ListUtils.isNotEmpty(payloads)) {
            MDLog.e("payload = ", (String) payloads.get(0));
        }
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.higame_lately_call_list_item_layout, parent, false);
        return new LatelyCallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the position argument, so the bean read matches the adapter's current data.
        bindItem(holder, position);
    }

    /**
     * Declared as an inner class, so it reads the adapter's context and listener fields directly.
     */
    class LatelyCallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView messageView;
        public TextView sendStatusView;
        public TextView timeView;
        public TextView provinceView;
        public ImageView qmdView;
        public ImageView richGradeView;
        public TextView onlineTimeView;
        public ImageView callTypeView;
        public ImageView borderView;
        public LinearLayout callLayout;

        public LatelyCallViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            messageView = (TextView) itemView.findViewById(R.id.tv_messageinfo);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            timeView = (TextView) itemView.findViewById(com.pelrotia.xintian.R.id.tv_time);
            provinceView = (TextView) itemView.findViewById(R.id.tv_time_province);
            qmdView = itemView.findViewById(R.id.iv_qmd);
            richGradeView = itemView.findViewById(R.id.iv_rich_grade);
            onlineTimeView = (TextView) itemView.findViewById(R.id.tv_time_online);
            callTypeView = itemView.findViewById(R.id.iv_call_type);
            callLayout = itemView.findViewById(R.id.ll_lately_call);
            borderView = (ImageView) itemView.findViewById(R.id.iv_border);
            // The main view and the call layout share this holder as click listener, and onClick
            // tells them apart by view id.
            itemView.findViewById(R.id.main).setOnClickListener(this);
            callLayout.setOnClickListener(this);
        }

        public void bind(LatelyCallBean beanSwitch, int position) {
            // A timestamp of 0 or less hides the time label.
            if (beanSwitch.timestamp > 0) {
                timeView.setText(DateUtils.formatDate(new Date(beanSwitch.timestamp)));
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }

            // these display types show the content highlighted
            if (StringUtils.isEqual(beanSwitch.displayType, "30") || StringUtils.isEqual(beanSwitch.displayType, "31") ||
                    StringUtils.isEqual(beanSwitch.displayType, "21") || StringUtils.isEqual(beanSwitch.displayType, "22")) {
                // For these types the content is placed inside a font tag with a fixed color and
                // parsed with Html.fromHtml; all other types show it as plain text.
                messageView.setText(Html.fromHtml("<font color='#FE377F'>" + beanSwitch.content + "</font>"));
            } else {
                messageView.setText(beanSwitch.content);
            }

            // The label shows only when onlineTime exactly equals the literal "在线"; any other
            // value, including null, hides it.
            if (StringUtils.isEqual(beanSwitch.onlineTime, "在线")) {
                onlineTimeView.setVisibility(View.VISIBLE);
                onlineTimeView.setText(beanSwitch.onlineTime);
            } else {
                onlineTimeView.setVisibility(View.GONE);
            }

            // Only "video" picks the video icon; any other value, null included, picks the voice
            // icon.
            if (StringUtils.isEqual(beanSwitch.msgCallType, "video")) {
                callTypeView.setImageResource(R.drawable.ic_lately_video);
            } else {
                callTypeView.setImageResource(R.drawable.ic_lately_voice);
            }

            // This reads the online label's visibility set just above, so it must stay after that
            // step: a name of display width 6 is cut to 4 when the label shows and kept whole when
            // it is hidden.
            if (onlineTimeView.getVisibility() == View.VISIBLE &&
                            StringUtils.isNotEmpty(beanSwitch.name) && StringUtils.getDisplayWidth(beanSwitch.name) > 4) {
                nameView.setText(StringUtils.ellipsize(beanSwitch.name, 4));
            } else if (StringUtils.isNotEmpty(beanSwitch.name) && StringUtils.getDisplayWidth(beanSwitch.name) > 7) {
                 nameView.setText(StringUtils.ellipsize(beanSwitch.name, 7));
            } else {
                nameView.setText(beanSwitch.name);
            }

            ImageLoader.loadAvatar(context, beanSwitch.avatar, avatarView, beanSwitch.sex);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position is read at click time rather than bind time, so the listener gets the
            // row's current position after inserts or removals.
            int position = getAdapterPosition();
            switch (id) {
                case R.id.main:
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    break;
                case R.id.ll_lately_call:
                    if (listener != null) {
                        listener.onCallClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
