package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One page of the beauty adjust panel: a horizontal list driven by the adapter named in the
 * subclass's type argument. Page ids: 0 beauty, 1 makeup, 2 makeup style, 3 filter.
 */
public abstract class BaseBeautyPanel<T extends RecyclerView.Adapter<?>> implements AdjustPage {

    protected final Context context;
    private final int pageId;
    private String title;
    protected View mRootView;
    protected T adapter;
    protected BeautyCallback callback;
    protected ByteDanceEntity userBeautyConfig;

    public BaseBeautyPanel(Context context, int pageId) {
        this.context = context;
        this.pageId = pageId;
        this.adapter = createAdapter();
    }

    /** The adapter class is the subclass's type argument; every page adapter has a no-arg constructor. */
    @SuppressWarnings("unchecked")
    private T createAdapter() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create adapter " + arg, e);
                }
            }
        }
        return null;
    }

    @Override
    public void initView() {
        if (mRootView != null) {
            return;
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        mRootView = recyclerView;
    }

    @Override
    public View getView() {
        initView();
        return mRootView;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public T getAdapter() {
        return adapter;
    }

    public BeautyCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(BeautyCallback callback) {
        this.callback = callback;
    }

    /** Keeps the config; subclasses restore their selection from it. */
    @Override
    public void onUserBeautyConfigChanged(ByteDanceEntity config) {
        this.userBeautyConfig = config;
    }

    /** Goes back to the selection of the last config. */
    @Override
    public void reset() {
        if (userBeautyConfig != null) {
            onUserBeautyConfigChanged(userBeautyConfig);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
