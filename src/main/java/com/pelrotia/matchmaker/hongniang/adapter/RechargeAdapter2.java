/*
 * Shows recharge options as single-select cards and reports the chosen product id and position to
 * a listener. The selection lives in a SelectionState that getSelection exposes, so other code can
 * read or change selectedPosition directly; such a change shows only after the next rebind.
 * setItems chooses the first selection and fires the listener. Each tap moves the selection and
 * redraws every row, so only one card has the selected background.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.PayConfigBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter2 extends RecyclerView.Adapter<RechargeAdapter2.RechargeViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter: setItems copies into it rather than keeping the caller's list, though
     * the field is public and can still be changed from outside.
     */
    public ArrayList<PayConfigBean.RechargeListDTO> rechargeItems=new ArrayList<>();
    private final SelectionState selection;
    private OnRechargeSelectListener listener;

    public RechargeAdapter2(Context context) {
        this.context = context;
        this.selection = new SelectionState();
    }

    public SelectionState getSelection() {
        return selection;
    }

    public interface OnRechargeSelectListener {
        void onRechargeSelected(String productId, int position);
    }

    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        private final TextView aixinView;
        private final TextView priceView;
        private final ImageView discountIconView;
        private final TextView discountTextView;
        private final TextView songView;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            aixinView = itemView.findViewById(R.id.need_rech_item1_aixin);
            priceView = itemView.findViewById(R.id.need_rech_item1_price);
            songView = itemView.findViewById(R.id.need_rech_item1_song);
            discountIconView = itemView.findViewById(R.id.iv_discount);
            discountTextView = itemView.findViewById(R.id.tv_discount);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RechargeViewHolder holder, int position) {
        // Both the item and the selection check use the holder's adapter position rather than the
        // position argument.
        PayConfigBean.RechargeListDTO item=rechargeItems.get(holder.getAdapterPosition());
        if( holder.getAdapterPosition()==selection.selectedPosition){
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.pay_dialog_selector));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.pay_dialog_unselector));
        }

        if (StringUtils.isNotEmpty(item.getExtText())) {
            holder.songView.setVisibility(View.VISIBLE);
            holder.songView.setText(item.getExtText());
        } else {
            holder.songView.setVisibility(View.GONE);
        }

        holder.aixinView.setText(item.getCoin()+"爱心");
        holder.priceView.setText("￥"+item.getPrice());


        // The discount icon and its text appear only when the background URL and the label are
        // both non-empty; the text repeats the price already shown in the price view.
        if(StringUtils.isNotEmpty(item.getBgUrl())&&StringUtils.isNotEmpty(item.getLabel())){
            ImageLoader.loadStringInto(context,item.getBgUrl(),holder.discountIconView);
            holder.discountTextView.setText("￥"+item.getPrice());
            holder.discountIconView.setVisibility(View.VISIBLE);
            holder.discountTextView.setVisibility(View.VISIBLE);
        } else {
            holder.discountIconView.setVisibility(View.GONE);
            holder.discountTextView.setVisibility(View.GONE);
        }


        // Installed on every bind and captures this item, so the reported product id is the one
        // bound at bind time, while the position is re-read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选逻辑
                selection.selectedPosition = holder.getAdapterPosition();
                // A full refresh is needed because the previously selected row must also switch
                // back to the unselected background, and its old position is not kept anywhere.
                notifyDataSetChanged(); // 刷新所有项
                if (listener != null) {
                    listener.onRechargeSelected(item.getProductId(), holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_new_dialog_item, parent, false);
        return new RechargeViewHolder(view);
    }

    public void setItems(List<PayConfigBean.RechargeListDTO> items) {

        // A null or empty list is ignored, and the previous items and selection stay as they were.
        if(ListUtils.isEmpty(items)){
            return;
        }
        rechargeItems.clear();
        rechargeItems.addAll(items);
        boolean flag=false;
        // Every item with isDefault 1 sets the selection and fires the listener, so with defaults
        // at 1 and 3 the listener is called for 1 and then for 3, and 3 stays selected.
        for (int i = 0; i < rechargeItems.size(); i++) {
            PayConfigBean.RechargeListDTO rechargeItem = rechargeItems.get(i);
            if(rechargeItem.getIsDefault()==1){
                selection.selectedPosition = i;
                if (listener != null) {
                    listener.onRechargeSelected(rechargeItem.getProductId(), i);
                }
                flag=true;
            }
        }
        // With no default the first item is selected; the listener sees these initial picks only
        // if it was registered before setItems.
        if(!flag){
            selection.selectedPosition = 0;
            if (listener != null) {
                listener.onRechargeSelected(items.get(0).getProductId(), 0);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnRechargeSelectListener(OnRechargeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rechargeItems.size();
    }

    public static class SelectionState {
        /**
         * Starts at 0, so before any setItems the first row counts as selected.
         */
        public int selectedPosition;
    }
}
