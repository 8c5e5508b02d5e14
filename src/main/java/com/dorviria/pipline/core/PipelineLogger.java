/*
 * Prefixes log messages with the calling code's location and forwards them to MediaLog, and does
 * nothing when logging was off at class load. One lazily built instance is shared; each method
 * reads a fresh stack trace, strips the package from the caller's class name and builds
 * class->method->[line->]message. Error messages also go to the listener from setListener when one
 * is set.
 */
package com.dorviria.pipline.core;

import android.annotation.TargetApi;
import android.os.Build;

import com.talvetra.medialog.MediaLog;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PipelineLogger {

	/**
	 * Read once at class initialization, so later changes to the log setting are not picked up.
	 */
	public static final boolean enabled = com.talvetra.medialog.api.MediaLogApi.getInstance().isLogEnabled();

    private DeviceInfo listener;

    public static PipelineLogger getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		private static PipelineLogger instance = new PipelineLogger();
	}

	private PipelineLogger() {

	}
	/**
	 * a.b.Foo gives Foo, while Foo and .Foo stay as they are, because the dot index must be
	 * greater than 0.
	 */
	private static String simplifyClassName(String className) {
		return className.lastIndexOf(".")>0?className.substring(className.lastIndexOf(".")+1):className;
	}
	public void debug(String tag, String msg) {
		if (enabled) {
			// Entry 0 is debug itself, so entry 1 is its direct caller.
			StackTraceElement[] stacks = new Exception().getStackTrace();
			if (stacks.length > 1) {
                MediaLog.debug(tag,simplifyClassName(stacks[1].getClassName()) + "->" + stacks[1].getMethodName() + "->" + stacks[1].getLineNumber() + "->" +msg);
			}
		}
	}


	// Reports the location of the caller's caller.
	public void info(String tag, String msg) {
		if (enabled) {
			StackTraceElement[] stacks = new Exception().getStackTrace();
			if (stacks.length > 2) {
                MediaLog.debug(tag,simplifyClassName(stacks[2].getClassName())+ "->" + stacks[2].getMethodName()  + "->" + stacks[2].getLineNumber() + "->" +msg);
			}
		}
	}

	public void error(String tag, String msg) {
		if (enabled) {
			StackTraceElement[] stacks = new Exception().getStackTrace();
			if (stacks.length > 1) {
				String message = simplifyClassName(stacks[1].getClassName()) + "->" + stacks[1].getMethodName() + "->" + msg;
                MediaLog.error(tag, message);
				if(listener!=null){
					listener.log(message);
				}
			}
		}
	}
	public void setListener(DeviceInfo listener) {
		this.listener = listener;
	}

	public void notice(String tag, String msg) {
		if (enabled) {
			StackTraceElement[] stacks = new Exception().getStackTrace();
			if (stacks.length > 1) {
                MediaLog.notice(tag,simplifyClassName(stacks[1].getClassName())  + "->" + stacks[1].getMethodName() + "->" + msg);
			}
		}
	}

}
