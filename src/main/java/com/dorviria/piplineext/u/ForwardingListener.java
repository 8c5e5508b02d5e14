package com.dorviria.piplineext.u;

import androidx.annotation.NonNull;

import com.dorviria.piplineext.ExtendedPipeline;

/**
 * Passes each event to the delegate and does nothing while the delegate is null.
 */
public class ForwardingListener implements EventListener {

    private ExtendedPipeline delegate;
    public ForwardingListener(@NonNull ExtendedPipeline delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onMessage(String s) {
        if(delegate != null){
            delegate.onMessage(s);
        }
    }

    @Override
    public void onSizeChanged(int i, int i1) {
        if(delegate != null){
            delegate.onSizeChanged(i, i1);
        }
    }

    @Override
    public void onStateChanged(int i) {
        if(delegate != null){
            delegate.onStateChanged(i);
        }
    }
}
