/*
 * Callback interface that takes a single View to act on.
 */
package com.talvetra.momo.android.view.util;

import android.view.View;

public interface ViewConsumer {
    void accept(View view);
}
