/*
 * Lets a container get two views of type V derived from a current child, and copy state between
 * views.
 */
package com.talvetra.momo.android.view.childeffect;

import android.view.View;

import androidx.annotation.NonNull;

public interface TwoChildrenAdapter<V extends  View> {

    @NonNull V createFirstChild(ChildContainer container, V currentChild);

    @NonNull V createSecondChild(ChildContainer container, V currentChild);

    void copyState(V src, V dest);
}
