/*
 * Callback that receives a model's name, error code and message when it fails.
 */
package com.talvetra.resdownloader.util.error;

public interface ModelErrorListener {
  void onModelError(String modelName, int errorCode, String errorMsg);
}
