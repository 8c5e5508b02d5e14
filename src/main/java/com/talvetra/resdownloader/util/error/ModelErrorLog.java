/*
 * Logs a model error through MLog, then forwards it to the single static listener when one is set;
 * with no listener the error is only logged.
 */
package com.talvetra.resdownloader.util.error;

import com.talvetra.resdownloader.log.MLog;

public class ModelErrorLog {

    public static ModelErrorListener listener;

    public static void reportError(String modelName, int errorCode, String errorMsg){
        MLog.e("ModelErrorLogUtil", modelName + "  " + errorMsg);
        if(listener != null){
            listener.onModelError(modelName, errorCode, errorMsg);
        }
    }
}
