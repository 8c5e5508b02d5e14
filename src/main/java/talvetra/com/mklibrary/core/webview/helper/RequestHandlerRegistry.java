package talvetra.com.mklibrary.core.webview.helper;

/**
 * Holds the RequestHandler the kit's requests go through.
 */
public final class RequestHandlerRegistry {
    private static final RequestHandlerRegistry INSTANCE = new RequestHandlerRegistry();
    private volatile RequestHandler handler;

    private RequestHandlerRegistry() {
    }

    public static RequestHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }

    public RequestHandler getHandler() {
        if (handler == null) {
            handler = new DefaultRequestHandler();
        }
        return handler;
    }
}
