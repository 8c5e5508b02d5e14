/*
 * Container interface for the callback that receives a submitted item's id, title, cover URL, tags
 * and summary.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

public interface InputActions {

    interface InputActionCallback {
        void onSubmit(String id, String title, String coverUrl, String tags, String summary);
    }

}
