/*
 * Task whose result is the first item of a subclass's Flowable, taken by blocking the thread that
 * runs executeTask.
 */
package app.rx.task;

import com.talvetra.mmutil.thread.TaskExecutor;

import io.reactivex.Flowable;

public abstract class AsyncFlowTask<Params, Progress, Result> extends TaskExecutor.Task<Params, Progress, Result> {

  @Override
  protected Result executeTask(Params[] params) throws Exception {
    try {
      // An empty Flowable makes blockingFirst throw NoSuchElementException, which has no cause and
      // so is rethrown unchanged.
      return createFlowable(params).blockingFirst();
    } catch (Exception ex) {
      // blockingFirst wraps checked exceptions in a RuntimeException; rethrow the original one
      if (ex instanceof RuntimeException && ex.getCause() instanceof Exception) {
        throw (Exception) ex.getCause();
      } else {
        throw ex;
      }
    }
  }

  protected abstract Flowable<Result> createFlowable(Params[] params) throws Exception;
}
