package com.pelrotia.matchmaker;

/**
 * Presenter side of an MVP contract.
 */
public interface BasePresenter {
    /** Called when the view is ready for the presenter's first load. */
    default void start() {
    }
}
