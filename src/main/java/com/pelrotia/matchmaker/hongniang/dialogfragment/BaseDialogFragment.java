/*
 * Base class for the app's full-screen dialog fragments. `onCreateView` calls `createContentView`,
 * `initViews`, `initData` and `bindListeners` in that order, and each of these falls through
 * alternate hook names to an empty default, so a subclass overrides whichever name it uses. `show`
 * refuses an already-added instance and falls back to a state-loss commit, and `dismiss` falls
 * back to a state-loss dismiss when the normal one throws. `onStart` lets an outside touch cancel
 * the dialog but consumes the back key. `onDestroyView` clears the content, drops the dismiss
 * listener and removes pending dialog handler messages.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvetra.framework.utils.StatusBarUtil;
import com.pelrotia.matchmaker.R;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    protected String tag = BaseDialogFragment.class.getName();
    /**
     * `onDismiss` calls this listener; `onDestroyView` sets it to null, after which dismissals no
     * longer reach it.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * By default `initData` delegates to `loadData`, so a subclass can override either one.
     */
    public void initData() {
        loadData();
    }

    public void loadData() {
    }

    /*
     * The dialogs use several names for the same hooks: createContentView / setContentView /
     * createView, initViews / initView, bindListeners / initListener and initData / loadData.
     * Each name delegates to the next, so a dialog overrides whichever one it uses.
     */

    public void bindListeners() {
        initListener();
    }

    public void initListener() {
    }

    public void initViews(View view) {
        initView(view);
    }

    public void initView(View view) {
    }

    public View createContentView(LayoutInflater inflater) {
        return setContentView(inflater);
    }

    public View setContentView(LayoutInflater inflater) {
        return createView(inflater);
    }

    /**
     * When no subclass overrides any of the three content hooks, this null is what `onCreateView`
     * returns.
     */
    public View createView(LayoutInflater inflater) {
        return null;
    }

    public void showDialog(FragmentManager manager) {
        // Every dialog shown through `showDialog` uses the same fixed tag "2".
        show(manager, "2");
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    /**
     * A normal dismiss is tried first; any exception from it switches to the reflective reset and
     * the state-loss path below.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // Reset the dismissed flag so the state-loss dismiss below can go through
            try {
                // The lookup uses the class name and private field name as strings. If either is
                // not found, the stack trace is printed and the state-loss dismiss is still
                // attempted.
                Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
                java.lang.reflect.Field dismissed = cls.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                dismissed.set(this, false);
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e1) {
                e1.printStackTrace();
            }
            // Without a fragment manager the fragment is not attached, so nothing further is done.
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in `onCreate`, before the dialog is created, so the full-screen theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.dialog_fullscreen_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found before `initData` uses them, and listeners are bound only after the data
        // is filled in.
        View view = createContentView(inflater);
        initViews(view);
        initData();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the child views drops the fragment's references to its content before the base
        // class tears the view down.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeAllViews();
        }
        dismissListener = null;
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.getClass().getDeclaredFields();
            Field mListenersHandlerField = null;
            Handler mListenersHandler = null;
            // Drop the dialog's pending dismiss and show messages
            try {
                mListenersHandlerField = dialog.getClass().getDeclaredField("mListenersHandler");
                mListenersHandlerField.setAccessible(true);
                mListenersHandler = (Handler) mListenersHandlerField.get(dialog);
                // Any failure, such as the field not existing or the handler being null, is caught
                // and printed, and `super.onDestroyView` still runs.
                mListenersHandler.removeMessages(67);
                mListenersHandler.removeMessages(69);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Touches outside the dialog cancel it, while the key listener below keeps the back
            // key from doing so.
            getDialog().setCanceledOnTouchOutside(true);
            StatusBarUtil.setImmersiveWindow(getDialog().getWindow());
            // Swallow the back key
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes only back; every other key returns false and
                        // keeps its default handling.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This guard keeps the same instance from being added twice, for example after a repeated
        // tap.
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // When the normal `show` throws, the fragment is added with a commit that tolerates
            // saved state.
            FragmentTransaction mFragTransaction = manager.beginTransaction();
            mFragTransaction.add(this, tag);
            mFragTransaction.commitAllowingStateLoss();
        } finally {
            try {
                // Pending transactions are run in both paths so the fragment is added before
                // `show` returns; exceptions from that are only printed.
                manager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
