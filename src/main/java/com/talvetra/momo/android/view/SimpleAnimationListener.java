/*
 * Adapter for Animation.AnimationListener with empty start and repeat callbacks, so subclasses
 * implement only onAnimationEnd.
 */
package com.talvetra.momo.android.view;

import android.view.animation.Animation;

public abstract class SimpleAnimationListener implements Animation.AnimationListener {
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public abstract void onAnimationEnd(Animation animation);

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
