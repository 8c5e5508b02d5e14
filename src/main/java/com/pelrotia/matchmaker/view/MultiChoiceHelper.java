/*
 * Adds a long-press multi-select mode to an ExtendedListView, with an action bar popup at the
 * bottom of the window and a HeaderBar popup at the top holding a quit button and the selected
 * count. A long press selects that item, shows both popups and replaces the list's item click
 * listener with this helper; each later click toggles the tapped item unless the filter refuses,
 * and the mode ends when the count reaches zero, the quit button is pressed, or exitSelecting,
 * setAdapter or release is called, which restores the saved click listener. Selection is stored
 * per item object in selectionMap and selectedItems, so items need consistent equals and hashCode.
 * initPopups must run before the first long press, and the adapter must extend
 * AbstractSelectableAdapter, whose getView asks the helper to paint each row from this state.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.PopupWindow;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.android.adapter.BaseListAdapter;
import com.pelrotia.matchmaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为ListView提供长按后进入多选功能
 */
public class MultiChoiceHelper<T> implements OnItemClickListener, OnItemLongClickListener {

	private ExtendedListView listView = null;
	private Context context = null;
	private CommonActionBar actionBar = null;
	private HeaderBar bottomBar = null;

    /**
     * Passed to getString with selectedCount as its single format argument to build the HeaderBar
     * title.
     */
    private int countFormatResId = R.string.multiple_choiced_count;
	/**
	 * Kept beside selectedItems: onItemLongClick and onItemClick move it by one per change and
	 * exitSelecting resets it to 0.
	 */
	private int selectedCount = 0;
	// 选中的item
	private List<T> selectedItems = new ArrayList<T>();
	// 所有数据是否选中
	private Map<T, Boolean> selectionMap = new HashMap<T, Boolean>();
	// item布局文件中的view-id, 用于设置backgroundResource,若不设置则直接在item-view上设置背景,
	// 若设置则需要先findViewById(itemViewId)返回一个view然后在其上设置背景
	private int itemViewId = -1;
	// 仅选中的item背景
	int selectedBackgroundRes = R.color.background_normal_selected;
	// 仅在选择模式时的item背景
	int selectingBackgroundRes = R.drawable.bglistitem_multipleselecting;
	// 非选择模式时的item背景
	int normalBackgroundRes = R.drawable.bglistitem_selector_white;
	// 原始的OnItemClickListener
	private OnItemClickListener savedItemClickListener = null;
	// 是否处于选择模式
	private boolean selecting = false;
	/**
	 * Becomes true once initPopups has installed the long-click hook and created both popups;
	 * isPrepared exposes it.
	 */
	private boolean prepared = false;
	// 底部的
	private PopupWindow actionBarPopup = null;
	// 顶部的
	private PopupWindow bottomBarPopup = null;

	private ModeListener modeListener = null;
	private ItemSelectionListener itemSelectionListener = null;
	private SelectionFilter selectionFilter = null;
	/**
	 * Source of items by position; positions handed to it here already have list header views
	 * subtracted.
	 */
	private AbstractSelectableAdapter<T> adapter = null;

	public MultiChoiceHelper(Context context, ExtendedListView listView) {
		this.listView = listView;
		this.context = context;

		// create actionbar
		actionBar = createActionBar();

		// create bottom bar
		bottomBar = new HeaderBar(context);
		// The quit button leaves selection mode through CancelClickListener.
		bottomBar.addButton(new HeaderButton(context).setTextResource(R.string.quit), new CancelClickListener());
	}

	private class CancelClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			exitSelecting();
		}
	}

	/**
	 * can override
	 */
	protected CommonActionBar createActionBar() {
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialized.
		return new CommonActionBar(context);
	}

	public void addActionButton(final ActionButton button) {
		addActionButtonWithListener(button, null);
	}

	public void addActionButtonWithListener(final ActionButton button, OnClickListener onGroupItemClickListener) {
		// Goes through CommonActionBar.addButton, which inserts each button at index 0.
		actionBar.addButton(button, onGroupItemClickListener);
	}

	public CommonActionBar getActionBar() {
		return actionBar;
	}

	public int getItemViewId() {
		return itemViewId;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public List<T> getSelectedItems() {
		return selectedItems;
	}

	public int[] getSelectedPositions() {
		// Positions are looked up again at call time and follow the order of selection, not list
		// order: selecting rows 4 then 1 gives {4, 1}.
		final List<T> items = this.selectedItems;
		int[] positions = new int[items.size()];
		int index = 0;
		for (T item : items) {
			positions[index] = adapter.indexOf(item);
			index++;
		}
		return positions;
	}
	 
	public ItemSelectionListener getItemSelectionListener() {
		return itemSelectionListener;
	}

	public ModeListener getModeListener() {
		return modeListener;
	}

	void initPopups() {
		listView.setOnItemLongClickListener((OnItemLongClickListener) this);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the bar's content;
		// false keeps the popups unfocusable.
		actionBarPopup = new PopupWindow(actionBar, -1, -2, false);
		bottomBarPopup = new PopupWindow(bottomBar, -1, -2, false);

		prepared = true;
	}

	public boolean isSelected(T item) {
		// Items never toggled are absent from the map and count as not selected.
		return selectionMap.get(item) != null ? selectionMap.get(item) : false;
	}

	public boolean isSelecting() {
		return selecting;
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void setAdapter(AbstractSelectableAdapter<T> adapter) {
		// Leaves selection mode first, since the current selection refers to the old adapter's
		// items.
		exitSelecting();

		if (adapter != null) {
			adapter.attachHelper(this);
		}
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!selecting) {
			Log4Android.getInstance().error("ERROR. request on !selecting");
			return;
		}

		// List positions include header views; subtracting them gives the adapter index, and
		// header clicks come out negative and are ignored. With 2 headers, a click at position 5
		// is adapter item 3.
		int adapterPosition = position - listView.getHeaderViewsCount();
		if (adapterPosition < 0)
			return;
		boolean isSelected = isSelected(adapter.getItem(adapterPosition));
		// When the filter refuses the toggle nothing changes, including the count.
		if (!setItemSelected(adapterPosition, !isSelected))
			return;

		// The listener receives the list position including headers, not the adapter index.
		if (itemSelectionListener != null)
			itemSelectionListener.onItemSelected(position, view);

		// isSelected holds the state before the toggle, so deselecting subtracts one and selecting
		// adds one; with 2 selected, tapping a selected row leaves 1.
		selectedCount = isSelected ? selectedCount - 1 : selectedCount + 1;
		if (selectedCount == 0) {
			// Deselecting the last item ends the mode, which repaints every visible row.
			exitSelecting();
		} else {
			// Only the tapped row is repainted here; a set itemViewId picks the child that
			// receives the background.
			applySelectionBackground(itemViewId != -1 ? view.findViewById(itemViewId) : view, adapterPosition);
			bottomBar.setTitleText(context.getString(countFormatResId, selectedCount));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false while selecting leaves the press unconsumed by this helper.
		if (selecting) {
			return false;
		}
		// The long-pressed item becomes the first selection; if the filter refuses it or the row
		// is a header, the mode is not entered.
		if (!setItemSelected(position - listView.getHeaderViewsCount(), true)) {
			return false;
		}
		selecting = true;
		// 80 and 48 are Gravity.BOTTOM and Gravity.TOP, placing the action bar popup at the bottom
		// and the HeaderBar popup at the top.
		actionBarPopup.showAtLocation(listView, 80, 0, 0);
		bottomBarPopup.showAtLocation(listView, 48, 0, 0);
		// Further long presses stay off until exitSelecting turns them back on.
		listView.setLongClickable(false);

		selectedCount += 1;
		bottomBar.setTitleText(context.getString(countFormatResId, selectedCount));
		// Redraws every row through the adapter so unselected rows switch to the selecting
		// background.
		adapter.notifyDataSetChanged();

		if (itemSelectionListener != null)
			itemSelectionListener.onItemSelected(position, view);

		// The previous listener is saved so exitSelecting can restore it; while selecting, every
		// row click comes here instead.
		savedItemClickListener = listView.getOnItemClickListener();
		listView.setOnItemClickListener(this);
		if (modeListener != null)
			modeListener.onEnterSelecting();

		Log4Android.getInstance().debug("onItemLongClick, position=" + position);
		return true;
	}

	private boolean setItemSelected(int position, boolean selected) {
		// Negative positions, which are header rows, are rejected before reaching the adapter.
		if (position < 0)
			return false;

		T item = adapter.getItem(position);
		if (selectionFilter != null && !selectionFilter.accept(item, selected))
			return false;

		// The list accepts duplicates, so callers pass the opposite of the item's current state,
		// as onItemClick does.
		selectionMap.put(item, selected);
		if (selected) {
			selectedItems.add(item);
		} else {
			selectedItems.remove(item);
		}
		return true;
	}

	// 退出多选模式
	public void exitSelecting() {
		// Does nothing outside selection mode, so setAdapter and release can call it
		// unconditionally.
		if (!selecting) {
			return;
		}
		selecting = false;
		selectionMap.clear();
		selectedItems.clear();
		selectedCount = 0;

		// State is cleared before the repaint so visible rows get the normal background.
		refreshVisibleItems();
		listView.setOnItemClickListener(savedItemClickListener);
		listView.setLongClickable(true);
		actionBarPopup.dismiss();
		bottomBarPopup.dismiss();

		if (modeListener != null) {
			modeListener.onExitSelecting();
		}
	}

	public void release() {
		exitSelecting();
		// Removes the long-click hook installed by initPopups and disables long presses on the
		// list.
		listView.setOnItemLongClickListener(null);
		listView.setLongClickable(false);
	}

	/**
	 * 将所有的可见item,按照getItem(position)是否选中,来应用不同的背景
	 */
	void refreshVisibleItems() {
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		View itemView;
		for (int i = start; i <= end; ++i) {
			// getChildAt takes an index among attached children, so the first visible position
			// maps to child 0; with positions 10 to 15 visible, children 0 to 5 are visited.
			itemView = listView.getChildAt(i - listView.getFirstVisiblePosition());
			if (itemView == null) {
				continue;
			}
			// Header rows give negative positions and are skipped.
			int position = i - listView.getHeaderViewsCount();
			if (position >= 0) {
				if (itemViewId != -1) {
					applySelectionBackground(itemView.findViewById(itemViewId), position);
				} else {
					applySelectionBackground(itemView, position);
				}
			}
		}
	}

	/**
	 * 已选中时设置selectedBackgroundRes; 选择模式中未选中时设置selectingBackgroundRes;
	 * 否则设置normalBackgroundRes. 原有padding保持不变.
	 */
	void applySelectionBackground(View itemView, int position) {
		if (itemView == null)
			return;

		// Positions beyond the adapter's items, such as rows after the last item, are ignored.
		if (position < 0 || position >= adapter.getCount())
			return;

		// setBackgroundResource can replace the view's padding with the drawable's padding, so the
		// current values are saved here and restored at the end.
		int left = itemView.getPaddingLeft();
		int top = itemView.getPaddingTop();
		int right = itemView.getPaddingRight();
		int bottom = itemView.getPaddingBottom();

		if (isSelected(adapter.getItem(position))) {
			// A value of -1 means the row keeps whatever background it had.
			if (selectedBackgroundRes != -1) {
				itemView.setBackgroundResource(selectedBackgroundRes);
			}
		} else if (isSelecting()) {
			if (selectingBackgroundRes != -1) {
				itemView.setBackgroundResource(selectingBackgroundRes);
			}
		} else {
			if (normalBackgroundRes != -1) {
				itemView.setBackgroundResource(normalBackgroundRes);
			}
		}

		itemView.setPadding(left, top, right, bottom);
	}

	public void setItemViewId(int id) {
		this.itemViewId = id;
	}

	public void setSelectingBackgroundRes(int res) {
		this.selectingBackgroundRes = res;
	}

	public void setBackgrounds(int selected, int normal) {
		selectedBackgroundRes = selected;
		normalBackgroundRes = normal;
		// The selecting background is set to the normal one too, so unselected rows look unchanged
		// while selecting unless setSelectingBackgroundRes is called afterwards.
		selectingBackgroundRes = normal;
	}

	// 多选过滤器
	public interface SelectionFilter {
		/**
		 * Returning false vetoes the change; willSelected is the requested new state.
		 */
		public boolean accept(Object item, boolean willSelected);
	}

	public void setSelectionFilter(SelectionFilter selectionFilter) {
		this.selectionFilter = selectionFilter;
	}

	// 当选择或取消选择item时回调
	public interface ItemSelectionListener {
		public void onItemSelected(int position, View view);
	}

	public void setItemSelectionListener(ItemSelectionListener listener) {
		this.itemSelectionListener = listener;
	}

	// 当进入或退出多选时回调
	public interface ModeListener {

		/**
		 * 当进入多选模式时，回调
		 */
		public void onEnterSelecting();

		/**
		 * 当退出多选模式时，回调
		 */
		public void onExitSelecting();
	}

	public void setModeListener(ModeListener listener) {
		this.modeListener = listener;
	}

	public void setCountFormatResId(int resId) {
		this.countFormatResId = resId;
	}

	public static abstract class AbstractSelectableAdapter<T> extends BaseListAdapter<T> {

		/**
		 * Raw-typed reference set through attachHelper from setAdapter; while null, getView
		 * returns rows without selection backgrounds.
		 */
		MultiChoiceHelper helper = null;

		public abstract View createItemView(int position, View convertView, ViewGroup parent);

		void attachHelper(MultiChoiceHelper helper) {
			this.helper = helper;
		}

		public AbstractSelectableAdapter(Context context) {
			super(context);
		}

		public AbstractSelectableAdapter(Context context, List<T> list) {
			super(context, list);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Subclasses build rows here; getView is final so every row passes through the
			// helper's background logic before being returned.
			View itemView = this.createItemView(position, convertView, parent);
			if (helper == null) {
				return itemView;
			}
			// apply selection background
			if (helper.getItemViewId() != -1) {
				helper.applySelectionBackground(itemView.findViewById(helper.getItemViewId()), position);
			} else {
				helper.applySelectionBackground(itemView, position);
			}
			return itemView;
		}
	}

}
