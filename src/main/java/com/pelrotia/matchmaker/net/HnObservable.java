/*
 * Abstract RxJava Observable with no added members, so each concrete subclass must implement
 * subscribeActual.
 */
package com.pelrotia.matchmaker.net;

import io.reactivex.Observable;

public abstract class HnObservable<T> extends Observable<T> {

}
