/*
 * One object stands in for every dialog callback. The setters store one cancel, dismiss, show and
 * key listener, plus click listeners keyed by button id, and each callback forwards to the stored
 * listener if there is one. On dismissal the proxy forwards first and then releases. After that,
 * every setter and putClickListener returns without storing anything, so listeners added later are
 * ignored.
 */
package com.talvetra.momo.android.view.dialog;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.KeyEvent;

/**
 * Forwards dialog callbacks to the registered listeners; all listeners are dropped once the dialog is dismissed.
 */
public class DialogListenerProxy implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        DialogInterface.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Nothing sets this back to false, so a released proxy stays inert for the rest of its life.
     */
    private boolean released = false;

    private final SparseArray<DialogInterface.OnClickListener> clickListeners;

    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnKeyListener keyListener;

    public DialogListenerProxy() {
        // The capacity hint of 3 fits the keys used here, which are button ids such as
        // DialogInterface.BUTTON_POSITIVE passed as which.
        clickListeners = new SparseArray<>(3);
    }

    public void putClickListener(int id, DialogInterface.OnClickListener listener) {
        if (released) {
            return;
        }
        // A second listener for the same id replaces the first one.
        clickListeners.put(id, listener);
    }

    public void release() {
        released = true;

        cancelListener = null;
        dismissListener = null;
        showListener = null;
        keyListener = null;
        clickListeners.clear();
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (released) {
            return;
        }
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (released) {
            return;
        }
        this.dismissListener = dismissListener;
    }

    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        if (released) {
            return;
        }
        this.keyListener = keyListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        if (released) {
            return;
        }
        this.showListener = showListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener == null) {
            return;
        }
        cancelListener.onCancel(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If no listener is registered for this id, the lookup gives null and the click is
        // dropped.
        DialogInterface.OnClickListener clickListener = clickListeners.get(which);
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener == null) {
            // Release happens on both paths, so a dismiss listener still runs before everything is
            // cleared.
            release();
            return;
        }
        dismissListener.onDismiss(dialog);
        release();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyListener == null) {
            // Returning false reports the key as unhandled, so the dialog's default key handling
            // still runs.
            return false;
        }
        return keyListener.onKey(dialog, keyCode, event);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        if (showListener == null) {
            return;
        }
        showListener.onShow(dialog);
    }

}
