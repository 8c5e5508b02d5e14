/*
 * Declares how the floating channel view is created, placed, styled and removed; every method
 * except getView returns the MagnetViewManager, so calls can be chained.
 */
package com.talvetra.momo.android.view.magnet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface MagnetController {

    public ChannelMagnetView getView();

    public MagnetViewManager attach(Activity activity);

    public MagnetViewManager show(Activity activity);

    public MagnetViewManager attachTo(FrameLayout layout);

    public MagnetViewManager detachFrom(FrameLayout layout);

    public MagnetViewManager detach(Activity activity);

    public MagnetViewManager setIcon(Bitmap icon);

    public MagnetViewManager setLayoutParams2(ViewGroup.LayoutParams lp);

    public MagnetViewManager remove();
}
