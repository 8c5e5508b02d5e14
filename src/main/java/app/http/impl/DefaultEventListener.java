package app.http.impl;

public class DefaultEventListener {
    public DefaultEventListener() {
    }
}
