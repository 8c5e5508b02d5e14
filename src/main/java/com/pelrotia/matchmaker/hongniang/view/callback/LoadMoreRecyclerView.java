/*
 * Asks for the next page when the user scrolls down to a vertical list's footer row, and drives
 * the footer's loading display. setAdapter keeps the LoadMoreAdapter whose LoadMoreView holds that
 * state. The scroll listener skips the request while that view reports loading, and otherwise
 * calls OnLoadMoreListener.onLoadMore. Callers bracket the fetch with startLoadMore and
 * stopLoadMore.
 */
package com.pelrotia.matchmaker.hongniang.view.callback;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.hongniang.view.LoadMoreView;

public class LoadMoreRecyclerView extends RecyclerView {

  /**
   * Rows needed before paging fires; lists of 5 or fewer rows, header and footer included, never
   * call onLoadMore.
   */
  private int threshold = 5;
  private OnLoadMoreListener loadMoreListener;
  private LoadMoreAdapter loadMoreAdapter;

  public LoadMoreRecyclerView(Context context) {
    super(context);
    initScrollListener();
  }

  public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initScrollListener();
  }

  public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initScrollListener();
  }

  private void initScrollListener() {
    this.addOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count; this reads the adapter captured in setAdapter and casts the
        // layout manager to LinearLayoutManager.
        if (dy > 0) {
          boolean hasLoadMore = loadMoreAdapter.hasLoadMore();
          int count = getLayoutManager().getItemCount();
          // Fires once the last visible row reaches count - 1, the footer; e.g. 10 items plus a
          // footer give count 11, so position 10 must be visible.
          if (count > threshold && !hasLoadMore && (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= --count)){
            if (loadMoreListener != null) {
              loadMoreListener.onLoadMore();
            }
          }
        }
      }
    });
  }

  public void startLoadMore() {
    if (loadMoreAdapter != null) {
      LoadMoreView loadMoreView = loadMoreAdapter.getLoadMoreView();
      if (loadMoreView != null) {
        // Starts the footer's loading display; the scroll listener checks the same view's
        // isLoading before requesting more.
        loadMoreView.startLoading();
      }
    }
  }

  public void stopLoadMore() {
    if (loadMoreAdapter != null) {
      LoadMoreView loadMoreView = loadMoreAdapter.getLoadMoreView();
      if (loadMoreView != null) {
        loadMoreView.stopLoading();
      }
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Other adapter types are still attached but leave any earlier LoadMoreAdapter reference in
    // place.
    if (adapter != null && adapter instanceof LoadMoreAdapter) {
      loadMoreAdapter = (LoadMoreAdapter) adapter;
    }
    super.setAdapter(adapter);
  }

  public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setLoadMoreStart(boolean hasNext) {
    if (loadMoreAdapter != null) {
      loadMoreAdapter.getLoadMoreView().setHasMore(hasNext);
    }
  }

  public interface OnLoadMoreListener {
    void onLoadMore();
  }
}
