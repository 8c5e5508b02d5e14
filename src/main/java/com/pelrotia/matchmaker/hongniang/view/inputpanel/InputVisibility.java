/*
 * Contract for a component that can be shown or hidden on request.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

public interface InputVisibility {
    void show();

    void hide();

}
