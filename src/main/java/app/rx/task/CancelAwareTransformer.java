/*
 * Three side-effect hooks share one terminated flag: the completion and error hooks set it, and
 * the cancel hook reads it to decide whether to run the action.
 */
package app.rx.task;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

/**
 * Runs the given action when the stream is cancelled before it completed or failed.
 */
public class CancelAwareTransformer<T> implements FlowableTransformer<T, T> {

  /**
   * Held per transformer, not per subscription, so each instance should be applied to one stream;
   * a second stream would see the first one's terminal state.
   */
  private boolean terminated = false;
  private final @NonNull
  Action cancelAction;

  public CancelAwareTransformer(@NonNull Action cancelAction) {
    this.cancelAction = cancelAction;
  }

  @Override
  public Publisher<T> apply(Flowable<T> upstream) {
    return upstream

        .doOnComplete(new Action() {
          @Override
          public void run() throws Exception {
            terminated = true;
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            terminated = true;
          }
        })
        .doOnCancel(new Action() {
          @Override
          public void run() throws Exception {
            if (!terminated) {
              cancelAction.run();
            }
          }
        });
  }
}
