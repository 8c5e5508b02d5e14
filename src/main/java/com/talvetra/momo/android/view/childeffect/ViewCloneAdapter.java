/*
 * Clones the given child for both requested children. Each create method builds a new instance of
 * the view's own class through its public Context constructor, using the container's context. It
 * then hands the new view the same LayoutParams object and lets the subclass's copyState carry the
 * state over. Any failure, such as a missing constructor, is logged and the method returns null.
 */
package com.talvetra.momo.android.view.childeffect;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;

import java.lang.reflect.Constructor;

/**
 * 对子View复制状体
 * 
 *
 * @param <V> 子View的类型
 */
public  abstract class ViewCloneAdapter<V extends View> implements TwoChildrenAdapter<V>{

	@Override
	public @NonNull V createFirstChild(ChildContainer container, V view) {
	    Class<? extends View> clazz;
	    View child = null;
        clazz = view.getClass();
        try {
            // getConstructor finds only a public constructor taking exactly one Context, so a view
            // class without one ends in the catch block.
            Constructor<? extends View> constructor = clazz.getConstructor(Context.class);
            child = constructor.newInstance(container.getContext());
            child.setLayoutParams(view.getLayoutParams());
            copyState(view, (V) child);
            return (V) child;
        } catch (Throwable e) {
	        MDLog.printErrStackTrace("BaseTwoChildrenAdapter", e);
	        return null;
        }
	}
	
	/**
	 * Same steps as createFirstChild, so each call yields a separate new instance copied from the
	 * given view.
	 */
	@Override
	public @NonNull V createSecondChild(ChildContainer container, V view) {
        View child = null;
	    Class<? extends View> clazz;
        clazz = view.getClass();
        try {
            Constructor<? extends View> constructor = clazz.getConstructor(Context.class);
            child = constructor.newInstance(container.getContext());
            child.setLayoutParams(view.getLayoutParams());
            copyState(view, (V) child);
            return (V) child;
        } catch (Throwable e) {
	        MDLog.printErrStackTrace("BaseTwoChildrenAdapter", e);
	        return null;
        }
	}

}
