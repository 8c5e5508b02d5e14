/*
 * Receives an integer play event code with a Bundle of details through its single method.
 */
package com.talvetra.momomediaext;

import android.os.Bundle;

public interface PlayEventListener {
    void onPlayEvent(int event, Bundle bundle);
}
