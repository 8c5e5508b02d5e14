/*
 * Wraps a subclass's item list for a RecyclerView, adding an optional header view at position 0
 * and a LoadMoreView footer in the last row whenever getItems returns a list. Subclasses supply
 * the list and create and bind only item rows. The adapter counts the extra rows, sends header and
 * footer types to its own holders, and shifts positions so subclasses see list indexes. The footer
 * holder forwards taps to onFooterClick, and hasLoadMore exposes the footer's loading state to the
 * scrolling list.
 */
package com.pelrotia.matchmaker.hongniang.view.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.hongniang.view.LoadMoreView;

import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_ITEM   = 1;
  public static final int TYPE_FOOTER = 2;
  public static final int TYPE_HEADER = 3;

  private View     headerView;
  /**
   * One footer view is created with the adapter and reused by every footer holder; its loading
   * flag backs hasLoadMore.
   */
  protected LoadMoreView loadMoreView;

  public LoadMoreAdapter(Context context) {
    loadMoreView = new LoadMoreView(context);
  }

  public void setHeaderView(View headerView_) {
    headerView = headerView_;
  }

  public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type);

  public LoadMoreView getLoadMoreView() {
    return loadMoreView;
  }

  public boolean hasHeaderView() {
    return headerView != null;
  }

  /**
   * 是否为FooterView所处的位置
   */
  public boolean isFooterPosition(int position) {
    // True only for the last row, getItemCount() - 1; with an empty list and no header the count
    // is 1, so position 0 is the footer.
    return position < getItemCount() && position >= (getItemCount() - 1);
  }

  public boolean hasLoadMore() {
    return loadMoreView.isLoading();
  }

  public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

  /**
   * 点击底部加载更多视图时回调
   *
   * @param view
   * @param position
   */
  public abstract void onFooterClick(View view, int position);

  @Override
  public int getItemCount() {
    int size = 0;
    List list = getItems();
    // A null list yields no rows at all, not even the footer; otherwise 3 items plus a header give
    // 5 rows: header 0, items 1 to 3, footer 4.
    if (list == null) {
      return 0;
    }
    if (headerView == null) {
      size = list.size() + 1;
    } else {
      size = list.size() + 2;
    }
    return size;
  }

  public abstract List getItems();

  @Override
  public int getItemViewType(int position) {
    // Position 0 reports TYPE_HEADER even with no header, unless it is the footer. onCreateViewHolder
    // then falls through to onCreateItemViewHolder for that type.
    if (isFooterPosition(position))
      return  TYPE_FOOTER;
    else if (position == 0)
      return  TYPE_HEADER;
    return TYPE_ITEM;
  }

  @Override
  @Deprecated
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof FooterViewHolder || viewHolder instanceof HeaderViewHolder) {
      return;
    }
    if (headerView != null) {
      // Drops the header row so the subclass receives a list index, e.g. adapter position 3 binds
      // item 2.
      position = position - 1;
    }
    onBindItemViewHolder(viewHolder, position);
  }

  @Override
  @Deprecated
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_HEADER && headerView != null)
      return new HeaderViewHolder(headerView);
    else if (viewType == TYPE_FOOTER) {
      // Full width and 56 dp high; the same LoadMoreView instance goes into each new footer
      // holder.
      loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(56.0F)
      ));
      return new FooterViewHolder(loadMoreView);
    }
    return onCreateItemViewHolder(parent, viewType);
  }

  @Override
  @Deprecated
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    if (holder instanceof FooterViewHolder || holder instanceof HeaderViewHolder) {
      return;
    }
    if (headerView != null) {
      position -= 1;
    }
    onBindItemViewHolder(holder, position);
  }

  class HeaderViewHolder extends  RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  class FooterViewHolder extends RecyclerView.ViewHolder implements LoadMoreView.OnLoadMoreClickListener {

    public FooterViewHolder(View itemView) {
      super(itemView);
      if (itemView instanceof LoadMoreView) {
        // Registers this holder as the click listener on the shared footer view, so the most
        // recently created footer holder receives taps.
        loadMoreView.setOnLoadMoreClickListener(this);
      }
    }

    @Override
    public void onClick(View v) {
      // Passes the footer's adapter position, the last row, not a list index.
      int position = getAdapterPosition();
      onFooterClick(v, position);
    }
  }
}
