package com.talvetra.mncertification;

/**
 * Runs one retry: it bumps the shared attempt counter, then asks the service to prepare models
 * again with the same listener.
 */
class PrepareRetryTask implements Runnable {
  final PrepareCallback callback;

  PrepareRetryTask(PrepareCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.indices[0] += 1;
    callback.service.excusePrepare(callback.listener, callback.indices);
  }
}
