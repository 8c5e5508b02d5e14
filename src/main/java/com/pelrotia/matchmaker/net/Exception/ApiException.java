package com.pelrotia.matchmaker.net.Exception;

/**
 * A failed request: the server's "ec" code (or one of CustomException's codes) and the message
 * shown to the user.
 */
public class ApiException extends Exception {
    public int code;
    public String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String getMessage() {
        return displayMessage;
    }
}
