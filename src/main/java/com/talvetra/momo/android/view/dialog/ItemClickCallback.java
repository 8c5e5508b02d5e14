package com.talvetra.momo.android.view.dialog;

/**
 * @Description:  dialog的 itemclick回调
 */
public interface ItemClickCallback {
	/**
	 * 点击了第几项
	 */
	public void onItemClick(int which);
}
