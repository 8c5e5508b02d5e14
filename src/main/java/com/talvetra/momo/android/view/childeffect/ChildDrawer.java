package com.talvetra.momo.android.view.childeffect;

import android.graphics.Canvas;
import android.view.View;

/**
 * 子view绘制控制器
 * 
 *
 */
public interface ChildDrawer {

	/**
	 * 重写此方法，子view的draw方法
	 * 
	 * @param container 容器
	 * @param canvas 画布对象
	 * @param child 当前需要绘制的子view
	 * @param index 子view的位置
	 * @param orientation 布局方向
	 * @param drawingTime 绘制时间
	 */
	public abstract void draw(ChildContainer container, View child, Canvas canvas, int orientation, int index, long drawingTime);
}
