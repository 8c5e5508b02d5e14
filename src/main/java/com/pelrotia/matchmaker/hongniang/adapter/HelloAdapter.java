/*
 * Shows the recommended users in the greeting list. Each row only loads the user's icon into the
 * row view. Loads are requested through the DialogFragment passed to the constructor rather than
 * through a Context.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import androidx.fragment.app.DialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GreetReCommendResponse;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.List;

/**
 * 打招呼列表适配器
 */
public class HelloAdapter extends BaseQuickAdapter<GreetReCommendResponse.InfosBean, BaseViewHolder> {

    private DialogFragment dialogFragment;

    /**
     * The fragment is kept for the adapter's lifetime and handed to every image load in convert.
     */
    public HelloAdapter(List<GreetReCommendResponse.InfosBean> data, DialogFragment dialogFragment) {
        super(R.layout.item_layout_say_hello, data);
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetReCommendResponse.InfosBean item) {
        // The same default drawable is used for every item, whatever the user's sex.
        ImageLoader.loadFragmentWithPlaceholder(dialogFragment, item.getIcon(), helper.getView(R.id.rl_item_say_hello), R.drawable.avatar_default_all_nv);
    }
}
