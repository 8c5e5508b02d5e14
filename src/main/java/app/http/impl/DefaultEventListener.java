package app.http.impl;

import okhttp3.EventListener;

/**
 * The listener every client starts with; it reacts to no event.
 */
public class DefaultEventListener extends EventListener {
}
