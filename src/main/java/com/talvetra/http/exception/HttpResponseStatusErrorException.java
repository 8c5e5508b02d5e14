/*
 * The message is a localized resource string with the status code appended, and the code is also
 * kept in statusCode for callers.
 */
package com.talvetra.http.exception;

import com.talvetra.android.httpbase.R;
import com.talvetra.mmutil.app.AppContextHolder;

/**
 * http的状态码错误时抛出此异常
 */
public class HttpResponseStatusErrorException extends HttpBaseException {

	private static final long serialVersionUID = 1L;
	public int statusCode;

	public HttpResponseStatusErrorException(int code){
        // Needs AppContextHolder to hold a context at construction; e.g. code 404 gives the
        // resource text followed by "(404)".
        super(AppContextHolder.getContext().getString(R.string.errormsg_http_statuserror)+"(" + code+ ")");
        this.statusCode = code;
	}

	@Override
	public String toString(){
	    String message = this.getLocalizedMessage();
	    String name  = HttpResponseStatusErrorException.class.getName();
	    if(message == null) return name;
	    // The code appears twice in the result, e.g. a 500 gives the class name, ": ", the text
	    // with "(500)", then "[500]".
	    return name + ": " + message + "[" + this.statusCode + "]";
	}
	
}
