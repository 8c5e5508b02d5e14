/*
 * Supplies optional custom layouts for the state slots: each getter returns 0 or null unless
 * overridden, and the has methods count a slot as custom only when its layout id is non-zero or
 * its view is non-null. Only onRetryViewReady must be implemented; the other ready callbacks do
 * nothing by default.
 */
package com.pelrotia.matchmaker.view.state;

import android.view.View;

public abstract class StateViewAdapter {
	/**
	 * 获取空布局
	 */
	public int getEmptyLayoutId() {
		return 0;
	}

	/**
	 * 获取加载布局
	 */
	public int getLoadingLayoutId() {
		return 0;
	}

	/**
	 * 获取重试布局
	 */
	public int getRetryLayoutId() {
		return 0;
	}

	/**
	 * 获取空布局
	 */
	public View getEmptyView() {
		return null;
	}

	/**
	 * 获取加载布局
	 */
	public View getLoadingView() {
		return null;
	}

	/**
	 * 获取重试布局
	 */
	public View getRetryView() {
		return null;
	}

	/**判断是否存在空布局*/
	public boolean hasEmptyView() {
		return getEmptyLayoutId() != 0 || getEmptyView() != null;
	}

	/**判断是否存在加载布局*/
	public boolean hasLoadingView() {
		return getLoadingLayoutId() != 0 || getLoadingView() != null;
	}

	/**判断是否存在重试布局*/
	public boolean hasRetryView() {
		return getRetryLayoutId() != 0 || getRetryView() != null;
	}

	/**实现界面配置,重试按钮事件等*/
	public abstract void onRetryViewReady(View view);

	/**
	 * 空界面布局完成(可做界面配置用)
	 */
	public void onEmptyViewReady(View view) {

	}

	/**
	 * 加载界面布局完成(可做界面配置用)
	 */
	public void onLoadingViewReady(View view) {

	}
}
