package com.pelrotia.matchmaker.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (PAGE_SIZE gifts) of a gift tab in a GridView. Selection is kept on the beans of the
 * whole tab, so a tap clears the selection of every page; refresh redraws a page after that.
 */
public class GiftGridAdapter extends BaseAdapter {

    public interface OnGiftClickListener {
        /** gift is null when nothing is selected any more. */
        void onGiftClick(GiftItemBean gift);
    }

    public static final int PAGE_SIZE = 8;

    protected final Context context;
    private final List<GiftItemBean> allGifts;
    private final List<GiftItemBean> pageGifts = new ArrayList<>();
    private OnGiftClickListener onGiftClickListener;

    public GiftGridAdapter(Context context, List<GiftItemBean> gifts, int page) {
        this.context = context;
        this.allGifts = gifts != null ? gifts : new ArrayList<GiftItemBean>();
        int start = page * PAGE_SIZE;
        int end = Math.min(this.allGifts.size(), start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            pageGifts.add(this.allGifts.get(i));
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.onGiftClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageGifts.size();
    }

    @Override
    public GiftItemBean getItem(int position) {
        return pageGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
        }
        final GiftItemBean gift = getItem(position);
        ImageView icon = view.findViewById(R.id.gift_grid_icon);
        TextView name = view.findViewById(R.id.gift_grid_name);
        TextView price = view.findViewById(R.id.gift_grid_price);
        ImageLoader.load(context, gift.img, icon);
        name.setText(gift.name);
        price.setText(getPriceText(gift));
        view.setSelected(gift.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GiftItemBean bean : allGifts) {
                    bean.setSelected(false);
                }
                gift.setSelected(true);
                notifyDataSetChanged();
                if (onGiftClickListener != null) {
                    onGiftClickListener.onGiftClick(gift);
                }
            }
        });
        return view;
    }

    protected String getPriceText(GiftItemBean gift) {
        return StringUtils.isNotEmpty(gift.pricelabel) ? gift.pricelabel : gift.price;
    }
}
