/*
 * Adapts an ExtendedPipeline to EventListener by passing each callback's arguments unchanged to
 * the same-named method on the delegate.
 */
package com.dorviria.piplineext.u;

import androidx.annotation.NonNull;

import com.dorviria.piplineext.ExtendedPipeline;

public class ForwardingListener implements EventListener {

    private ExtendedPipeline delegate;
    public ForwardingListener(@NonNull ExtendedPipeline delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onMessage(String message) {
        // Each call is guarded by this null check, so a missing delegate turns every callback into
        // a no-op.
        if(delegate != null){
            delegate.onMessage(message);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if(delegate != null){
            delegate.onSizeChanged(width, height);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if(delegate != null){
            delegate.onStateChanged(state);
        }
    }
}
