/*
 * Registers itself on the given context at construction, either for a list of actions or for a
 * filter. On each broadcast it calls the listener first and then onReceiveIntent for subclasses.
 * The default listener does nothing, so setListener is optional.
 */
package com.pelrotia.matchmaker.hongniang.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BaseReceiver extends BroadcastReceiver {

    private final Context context;
    /**
     * The no-op default lets onReceive call the listener without a null check.
     */
    private IntentListener listener = new IntentListener() {
        @Override
        public void onIntent(Intent i) {

        }
    };

    public BaseReceiver(Context context, String... acts) {
        this.context = context;
        registerActions(acts);
    }

    public void registerFilter(IntentFilter intentFilter) {
        // A null context skips registration without error.
        if (context == null)
            return;

        context.registerReceiver(BaseReceiver.this, intentFilter);
    }

    public void registerActions(String... acts) {
        IntentFilter filter = new IntentFilter();
        // All actions go into one filter, which is registered once.
        for (String s : acts) {
            filter.addAction(s);
        }

        registerFilter(filter);
    }

    public BaseReceiver(Context context, IntentFilter intentFilter) {
        this.context = context;
        registerFilter(intentFilter);
    }

    /**
     * Registers nothing, so the caller must call registerActions or registerFilter.
     */
    public BaseReceiver(Context context) {
        this.context = context;
    }


    public void setListener(IntentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        listener.onIntent(intent);
        onReceiveIntent(context, intent);
    }

    public void onReceiveIntent(Context context, final Intent intent) {

    }



    public interface IntentListener {
        void onIntent(Intent intent);
    }
}
