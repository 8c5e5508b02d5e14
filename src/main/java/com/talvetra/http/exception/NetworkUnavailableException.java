/*
 * The message comes from a string resource read through the context held by AppContextHolder when
 * the exception is built, and errorCode stays at -1.
 */
package com.talvetra.http.exception;

import com.talvetra.android.httpbase.R;
import com.talvetra.mmutil.app.AppContextHolder;

/**
 * 当网络连接中断时抛出此异常
 */
public class NetworkUnavailableException extends HttpBaseException {

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException(){
	    super(AppContextHolder.getContext().getString(R.string.errormsg_network_unfind));
	}
}
