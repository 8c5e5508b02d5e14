/*
 * Shared base for AuthService implementations that delivers login and number results on the main
 * thread. Callers run init first, which stores the config and lazily builds a single main-looper
 * Handler. They then call loginAuth or offerNumber to register a callback. Subclasses call
 * notifyLogin or notifyOfferNumber, which post the result as a Message that the handler dispatches
 * to the callback registered at that moment.
 */
package com.galravan.authbase;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class BaseAuthService implements AuthService {

    private static final String TAG = "IAuthAbstract";

    protected static final int TYPE_LOGIN = 1;
    protected static final int TYPE_OFFER_NUMBER = 2;
    private static final int MSG_LOGIN = 0x01aa;
    private static final int MSG_OFFER_NUMBER = 0x2a3;

    protected AuthConfig config;

    /**
     * Created by the first init call on the main looper and reused by later init calls. It stays
     * null until init runs, so notify calls must come after init.
     */
    private Handler handler;
    protected LoginCallback loginCallback;
    protected OfferNumberCallback offerCallback;

    /**
     * Message.obtain reuses a pooled message; what selects the callback branch in the handler, and
     * obj carries the result that is cast back there.
     */
    private void sendMessage(int what, Object result) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = result;
        handler.sendMessage(message);
    }

    /**
     * Does nothing when no callback is registered, so a result produced before offerNumber is
     * called is dropped rather than queued.
     */
    protected void notifyOfferNumber(OffNumberResult result) {
        if (offerCallback != null) {
            AuthLogger.log(TAG, String.format("OffNumber:%s", result.toString()));
            sendMessage(MSG_OFFER_NUMBER, result);
        }
    }


    protected void notifyLogin(LoginResult result) {
        if (loginCallback != null) {
            AuthLogger.log(TAG, String.format("token:%s", result.toString()));
            sendMessage(MSG_LOGIN, result);
        }
    }

    @Override
    public int init(AuthConfig config) {
        if (config == null) {
            throw new IllegalStateException("authManagerConfig must not be null!");
        }

        this.config = config;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOGIN:
                            if (loginCallback != null) {
                                loginCallback.onResult((LoginResult) msg.obj);
                            }
                            break;
                        case MSG_OFFER_NUMBER:
                            if (offerCallback != null) {
                                offerCallback.onResult((OffNumberResult) msg.obj);
                            }
                            break;
                    }
                    return true;
                }
            });
        }

        // Returns whatever the subclass reports from getISPType, after the config and handler are
        // in place.
        return getISPType();
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    public void offerNumber(OfferNumberCallback callback) {
        this.offerCallback = callback;
    }

    @Override
    public void loginAuth(LoginCallback callback, long timeout) {
        this.loginCallback = callback;
    }

    @Override
    public void offerNumber(OfferNumberCallback callback, long timeout) {
        this.offerCallback = callback;
    }

}
