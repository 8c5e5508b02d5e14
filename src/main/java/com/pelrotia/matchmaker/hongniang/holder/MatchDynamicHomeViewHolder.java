/*
 * Keeps the match view found in a RecyclerView item so that binding does not need to search the
 * item layout again.
 */
package com.pelrotia.matchmaker.hongniang.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView;

public class MatchDynamicHomeViewHolder extends RecyclerView.ViewHolder {
    public MatchDynamicHomeView matchView;

    public MatchDynamicHomeViewHolder(View itemView) {
        super(itemView);
        // Looked up once, at construction; the field is null if the item layout has no view with
        // this id.
        matchView = itemView.findViewById(R.id.item_matchView);
    }
}
