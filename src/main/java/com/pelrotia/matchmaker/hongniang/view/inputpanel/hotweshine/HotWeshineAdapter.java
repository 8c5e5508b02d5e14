/*
 * Grid adapter that shows one page of up to eight hot stickers from a list shared across pages.
 * Each position is mapped to a list index by adding page times pageSize. getCount, getItem and
 * getItemId all use that offset, so a cell at position p shows the item at index p + page * 8.
 * Each cell loads the still thumbnail if there is one, and the animated GIF otherwise. A tap on a
 * cell passes that item to the click listener.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class HotWeshineAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HotWeshineBean.DataBean> items;
    private int page;
    /**
     * Items per page; getCount, getItem and getItemId all depend on this value.
     */
    private int pageSize = 8;
    private OnItemClickListener listener;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(HotWeshineBean.DataBean item);
    }

    /**
     * The list reference is stored as given, so changes made by the caller show up on the next
     * bind.
     */
    public HotWeshineAdapter(Context context, List items, int page) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.page = page;
        this.context = context;
    }

    @Override
    public int getCount() {
        // For 20 items: page 0 gives 8, page 1 gives 8 (20 > 16), and page 2 gives 20 - 16 = 4. A
        // page past the end gives zero or a negative count.
        return items.size() > (page + 1) * pageSize ? pageSize : items.size() - page * pageSize;
    }

    @Override
    public HotWeshineBean.DataBean getItem(int position) {
        // Adds the page offset, so position 2 on page 1 reads index 10.
        return items.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, not the position within the page.
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder only for a new cell; a recycled cell reuses its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_weshineapp_gridview, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_hot_gif);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HotWeshineBean.DataBean bean = getItem(position);
        // Prefers gif_still and falls back to gif when the still is empty.
        ImageLoader.loadStringInto(context, StringUtils.isNotEmpty(bean.getThumb().getGif_still()) ?
                bean.getThumb().getGif_still() :
                bean.getThumb().getGif(), holder.imageView);

        // Set again on every bind so the click reports the item currently shown; a listener must
        // be set before any cell is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean);
            }
        });

        return convertView;
    }


    class ViewHolder {
        public ImageView imageView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
