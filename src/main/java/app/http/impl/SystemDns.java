package app.http.impl;

public class SystemDns {
    public SystemDns() {
    }
}
