package com.pelrotia.matchmaker;

/**
 * View side of an MVP contract, paired with its presenter type T.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
