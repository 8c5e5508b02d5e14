package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.talvetra.framework.base.BaseTabOptionFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * One tab of the user's quick messages (marry/imChatShortCutMsg), holding the entries of one item
 * type. Hosted by {@link ChatShortCutFragment} in the chat input panel, where the row button sends
 * the message, and by {@link ManageShortCutFragment}, where it deletes it.
 */
public abstract class ShortCutListFragment extends BaseTabOptionFragment {

    /** Most entries a user may keep per type ("每个类型上限为20条"). */
    public static final int MAX_PER_TYPE = 20;

    protected RecyclerView recyclerView;
    protected final List<Info> items = new ArrayList<>();
    private Disposable loading;

    /** Item type of this tab in the server list: 0 text, 2 voice. */
    protected abstract int getItemType();

    /** The adapter for the rows; {@code msgType} 1 shows the delete icon, 0 the send icon. */
    protected abstract BaseQuickAdapter<Info, ?> createAdapter(int msgType);

    /** Sends {@code info} through the chat panel. */
    protected abstract void send(ChatShortCutFragment host, Info info);

    @Override
    protected int getLayout() {
        return R.layout.recyclerview_choice;
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<Info, ?> adapter = createAdapter(isManageMode() ? 1 : 0);
        adapter.setOnItemChildClickListener((a, view, position) -> onRowButton(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLoad() {
        refreshData();
    }

    protected boolean isManageMode() {
        return getParentFragment() instanceof ManageShortCutFragment;
    }

    @SuppressWarnings("unchecked")
    protected BaseQuickAdapter<Info, ?> getAdapter() {
        return recyclerView == null ? null : (BaseQuickAdapter<Info, ?>) recyclerView.getAdapter();
    }

    private void onRowButton(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        Info info = items.get(position);
        Fragment parent = getParentFragment();
        if (parent instanceof ManageShortCutFragment) {
            ((ManageShortCutFragment) parent).deleteMsg(getItemType(), info.id);
        } else if (parent instanceof ChatShortCutFragment) {
            send((ChatShortCutFragment) parent, info);
        }
    }

    public void refresh() {
        refreshData();
    }

    /** Reloads the list from the server. */
    @SuppressLint("CheckResult")
    public void refreshData() {
        if (loading != null && !loading.isDisposed()) {
            loading.dispose();
        }
        Map<String, String> params = new HashMap<>();
        // The list call takes no real parameter; the chat screen sends the same placeholder.
        params.put("xx", "xx");
        loading = ApiHelper.getApiService().imChatShortCutMsg(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(bean -> {
                    List<Info> result = new ArrayList<>();
                    if (bean != null && bean.getInfo() != null) {
                        for (Info info : bean.getInfo()) {
                            if (info != null && info.getItemType() == getItemType()) {
                                result.add(info);
                            }
                        }
                    }
                    items.clear();
                    items.addAll(result);
                    BaseQuickAdapter<Info, ?> adapter = getAdapter();
                    if (adapter != null) {
                        adapter.setNewData(items);
                    }
                }, Throwable::printStackTrace);
    }

    public boolean isListEmpty() {
        return items.isEmpty();
    }

    public int getMsgNumber() {
        return items.size();
    }

    protected boolean isLimitReached() {
        return items.size() >= MAX_PER_TYPE;
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }
}
