package com.talvetra.mwc.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.mwc.sdk.callback.BitmapCallback;
import com.talvetra.mwc.sdk.callback.ResultCallback;
import com.talvetra.mwc.sdk.exception.RuntimeConfig;
import com.quickjs.QuickJSException;

import org.json.JSONObject;

public interface ScriptEngine {

	/**
	 * Returns a ScriptEngine so setup calls can be chained after attaching.
	 */
	ScriptEngine attach(@NonNull HostContext hostContext, RuntimeConfig configuration);

	/**
	 * 设置全局 api
	 *
	 * @param name   api 名
	 * @param config api 配置
	 */
	void setGlobal(String name, String config);

	/**
	 * 执行脚本
	 *
	 * @param script 脚本内容
	 * @return 执行结果
	 */
	Object evaluate(String script) throws QuickJSException;

	/**
	 * 调用脚本函数
	 *
	 * @param name 函数名
	 * @return 执行结果
	 */
	Object callFunction(String name, String args) throws QuickJSException;

	/**
	 * 设置事件回调
	 *
	 * @param eventName 事件类型
	 * @param listener  回调
	 */
	void setListener(EventType eventName, BitmapCallback listener);

	/**
	 * 通知脚本事件
	 *
	 * @param eventName 事件类型
	 * @param name      事件名
	 * @param params    参数
	 */
	void emitEvent(EventType eventName, String name, JSONObject params, @Nullable ResultCallback resultCallback);

	/**
	 * 释放脚本引擎
	 */
	void destroy();
}
