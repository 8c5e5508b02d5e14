package com.talvetra.momo.android.view.childeffect;

import android.view.View;

/**
 * 容器的子View位置改变的回调
 * 
 *
 */
public interface ChildPositionListener {

	/**
	 * 子view进入到获取出屏幕内部的回调
	 * 
	 * @param child 子view的实例
	 * @param index 子View的位次
	 */
	void onChildPositionChanged(View child, int index);
}
