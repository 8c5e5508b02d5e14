/*
 * Receives an integer push event code with a Bundle of parameters through its single method.
 */
package com.talvetra.momomediaext;

import android.os.Bundle;

public interface PushEventListener
{
    void onPushEvent(int event, Bundle params);
}
