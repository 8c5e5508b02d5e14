/*
 * Handles the result of one model-preparation attempt. All entries true means success, and any
 * false or null entry schedules a retry on the main thread after two seconds, until the shared
 * counter reaches 2.
 */
package com.talvetra.mncertification;

import android.os.Handler;
import android.os.Looper;

import com.talvetra.cvcenter.prepare.ResourcePreparer.PrepareListener;
import com.talvetra.resdownloader.log.MLog;

import java.util.Map;

class PrepareCallback implements PrepareListener {
  final MNFCService service;
  final int[] indices;
  final PrepareListener listener;

  PrepareCallback(MNFCService service, int[] indices, PrepareListener listener) {
    this.service = service;
    this.indices = indices;
    this.listener = listener;
  }

  @Override
  public void onPrepared(Map<Integer, Boolean> success) {
    // An empty map has no failing entry and so counts as success.
    for (Map.Entry<Integer, Boolean> ent : success.entrySet()) {
      Boolean value = ent.getValue();
      if (value == null || !value) {
        // The counter goes 0, 1, 2 across attempts, so a third failed attempt ends the cycle and
        // hands the failing map to the listener.
        if (indices[0] == 2) {
          MLog.d("MNFCService", " onPrepared: failed:::: " + indices[0]);
          if (listener != null) {
            listener.onPrepared(success);
          }
          return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new PrepareRetryTask(this), 2000);
        return;
      }
    }

    if (listener != null) {
      listener.onPrepared(success);
    }
    MLog.d("MNFCService", " onPrepared: 成功" + indices[0]);

  }
}
