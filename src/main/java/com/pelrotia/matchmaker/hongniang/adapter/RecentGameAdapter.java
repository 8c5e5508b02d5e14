/*
 * Shows recent games as rows with a name and an icon, and reports taps through an optional
 * listener that receives the tapped view, the row's current position and the game object. The list
 * is used by reference, and a null list counts as empty.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.RecentGame;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.List;

public class RecentGameAdapter extends RecyclerView.Adapter<RecentGameAdapter.GameViewHolder> {
    private List<RecentGame> games;
    /**
     * May stay null, in which case taps are ignored; it is read at tap time, so setting it after
     * binding still takes effect.
     */
    private OnGameClickListener listener;

    public RecentGameAdapter(List<RecentGame> games){
        this.games = games;
    }
    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        RecentGame game = games.get(position);
        holder.nameView.setText(game.name);
        ImageLoader.loadImage(game.icon,3,holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // getLayoutPosition is read at tap time rather than captured at bind, so a row
                    // that has moved reports where it is now; the game is passed as a plain
                    // Object.
                    listener.onGameClick(v,holder.getLayoutPosition(),game);
                }
            }
        });
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.higame_recentgame_list_item, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView iconView;

        public GameViewHolder(View view){
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.iv_name);
        }
    }

    public void setListener(OnGameClickListener listener) {
        this.listener = listener;
    }

    public interface OnGameClickListener{
        void onGameClick(View view,int position,Object data);
    }
}
