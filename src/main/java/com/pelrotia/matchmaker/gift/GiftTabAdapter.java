package com.pelrotia.matchmaker.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftListResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Horizontal tab bar of the gift panel; a tap selects the tab and reports its position.
 */
public class GiftTabAdapter extends RecyclerView.Adapter<GiftItemViewHolder> {

    private final Context context;
    private final List<GiftListResponse.GiftListItem> tabs = new ArrayList<>();
    private int selectedPosition = 0;
    private Function1<Integer, Unit> onTabClick;

    public GiftTabAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GiftListResponse.GiftListItem> data) {
        tabs.clear();
        if (data != null) {
            tabs.addAll(data);
        }
        if (selectedPosition >= tabs.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    public void setOnTabClick(Function1<Integer, Unit> onTabClick) {
        this.onTabClick = onTabClick;
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= tabs.size() || position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** The selected tab, or null while there are no tabs. */
    public GiftListResponse.GiftListItem getSelectedTab() {
        if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
            return null;
        }
        return tabs.get(selectedPosition);
    }

    @NonNull
    @Override
    public GiftItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_panel_tab_item, parent, false);
        return new GiftItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftItemViewHolder holder, int position) {
        GiftListResponse.GiftListItem tab = tabs.get(position);
        boolean selected = position == selectedPosition;
        holder.getBinding().tvName.setText(tab.tab_name);
        holder.getBinding().tvName.setSelected(selected);
        holder.getBinding().viewIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.getBinding().ivIcon.setVisibility(tab.is_package == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                setSelectedPosition(pos);
                if (onTabClick != null) {
                    onTabClick.invoke(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
