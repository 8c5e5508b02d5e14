/*
 * Keeps saved view-hierarchy state for list view holders, keyed by each holder's item id, and
 * makes the whole map Parcelable. Each entry is a ViewState, a sparse array of per-view-id
 * Parcelables filled by View.saveHierarchyState on the holder's root. saveViewState and
 * restoreViewState skip holders that opt out. Both rely on a stable item id to find the same
 * entry.
 */
package com.talvetra.framework.cement;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

/**
 * A collection that holds the view state of many {@link CementViewHolder} items. This can be saved and restored to persist each view's
 * state through changing configurations or other events that cause state to be lost.
 */
class ViewHolderState extends LongSparseArray<ViewHolderState.ViewState> implements Parcelable {
  
  public ViewHolderState() { }
  
  public ViewHolderState(int capacity) {
    super(capacity);
  }
  
  public void restoreViewState(CementViewHolder holder) {
    if (!holder.shouldSaveViewState()) { return; }
    
    final ViewState viewState = get(holder.getItemId());
    if (viewState != null) {
      // ViewState adds an ID temporarily so that the hierarchy state can be restored.
      viewState.restoreHierarchy(holder.itemView);
    }
  }
  
  public void saveViewState(CementViewHolder holder) {
    if (!holder.shouldSaveViewState()) { return; }
    
    // An existing entry is reused, so views absent from this save keep their earlier state.
    ViewState viewState = get(holder.getItemId());
    if (viewState == null) {
      viewState = new ViewState();
    }
    viewState.saveHierarchy(holder.itemView);
    // put is needed for a new entry; for a reused one it just stores the same object again.
    put(holder.getItemId(), viewState);
  }
  
  @Override public int describeContents() {
    return 0;
  }
  
  @Override public void writeToParcel(Parcel dest, int flags) {
    // The format is the entry count, then each entry's long key followed by its ViewState.
    // createFromParcel must read them in this same order.
    int size = size();
    dest.writeInt(size);
    for (int index = 0; index < size; index++) {
      dest.writeLong(keyAt(index));
      dest.writeParcelable(valueAt(index), 0);
    }
  }
  
  public static final Parcelable.Creator<ViewHolderState> CREATOR = new Parcelable.Creator<ViewHolderState>() {
    
    @Override
    public ViewHolderState createFromParcel(Parcel in) {
      final int size = in.readInt();
      // Presized to the stored count to avoid growth while refilling.
      ViewHolderState list = new ViewHolderState(size);
      for (int index = 0; index < size; index++) {
        long key = in.readLong();
        ViewState value = in.readParcelable(ViewState.class.getClassLoader());
        list.put(key, value);
      }
      return list;
    }
    
    @Override
    public ViewHolderState[] newArray(int size) {
      return new ViewHolderState[size];
    }
  };
  
  /**
   * Simple container class for saving the view state of a single view and its children.
   */
  public static class ViewState extends SparseArray<Parcelable> implements Parcelable {
    @Override public int describeContents() {
      return 0;
    }
    
    private void assignSavingId(View root) {
      // The hierarchy state is only saved and restored by the system for views that have an id.
      if (root.getId() == View.NO_ID) {
        root.setId(R.id.view_model_state_saving_id);
      }
    }
    
    public void restoreHierarchy(View root) {
      // The original id, NO_ID included, is put back after the call, so the temporary id never
      // stays on the view. Save and restore both assign it, so a root without an id is stored and
      // found under the same key.
      int id = root.getId();
      assignSavingId(root);
      root.restoreHierarchyState(this);
      root.setId(id);
    }
    
    public void saveHierarchy(View root) {
      int id = root.getId();
      assignSavingId(root);
      root.saveHierarchyState(this);
      root.setId(id);
    }
    
    @Override public void writeToParcel(Parcel out, int flags) {
      final int count = size();
      // Keys and values go out as parallel arrays. The keys array has exactly count entries
      // because readIntArray on the other side fills an array sized from the count read first.
      int[] keys = new int[count];
      Parcelable[] values = new Parcelable[count];
      for (int index = 0; index < count; index++) {
        keys[index] = keyAt(index);
        values[index] = valueAt(index);
      }
      out.writeInt(count);
      out.writeIntArray(keys);
      out.writeParcelableArray(values, flags);
    }
    
    public ViewState() { }
    
    private ViewState(int size, int[] keys, Parcelable[] values) {
      super(size);
      for (int index = 0; index < size; index++) {
        // Rebuilds the sparse array pair by pair from the parallel arrays written by
        // writeToParcel.
        put(keys[index], values[index]);
      }
    }
    
    public static final Parcelable.Creator<ViewState> CREATOR =
        ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<ViewState>() {
      @Override public ViewState createFromParcel(Parcel in, ClassLoader loader) {
        int size = in.readInt();
        int[] keys = new int[size];
        in.readIntArray(keys);
        Parcelable[] values = in.readParcelableArray(loader);
        return new ViewState(size, keys, values);
      }
      
      @Override public ViewState[] newArray(int size) {
        return new ViewState[size];
      }
    });
  }
}
