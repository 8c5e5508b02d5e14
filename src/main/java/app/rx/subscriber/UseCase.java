/*
 * Base for Rx use cases. A subclass supplies the Flowable, and executeWith subscribes a Disposable
 * subscriber to it, with work on the given executor and results on the provider's scheduler, then
 * adds the subscription to one CompositeDisposable. clear and dispose both act on that shared set,
 * so either call cancels every running execution.
 */
package app.rx.subscriber;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.rx.scheduler.SchedulerProvider;
import app.rx.scheduler.WorkExecutor;
import app.rx.task.CancelAwareTransformer;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;

/**
 * 提供{@link #dispose()}与{@link #clear()}显式回调
 * <p>{@link #clear()}主要用于当前阶段从某一状态恢复至初始化状态，以便于重新使用</p>
 * <p>{@link #dispose()}主要用户当前阶段从某一状态永久地销毁，以便于资源的回收</p>
 */
public abstract class UseCase<T, Params> {
  protected final @NonNull
  WorkExecutor executor;
  protected final @NonNull
  SchedulerProvider schedulerProvider;
  protected final @NonNull
  CompositeDisposable disposables;

  public UseCase(@NonNull WorkExecutor executor, @NonNull SchedulerProvider schedulerProvider) {
    this.executor = executor;
    this.schedulerProvider = schedulerProvider;
    this.disposables = new CompositeDisposable();
  }

  protected final void addDisposable(@NonNull Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * 该方法用于将此类恢复到初始化之前的状态
   */
  @CallSuper
  public void clear() {
    // CompositeDisposable.clear cancels current subscriptions but keeps accepting new ones, so
    // execute can be called again afterwards.
    disposables.clear();
  }

  /**
   * 该方法用于将此类完全销毁且无法恢复到初始化状态
   */
  @CallSuper
  public void dispose() {
    if (!disposables.isDisposed()) {
      // After this, any disposable added by a later execute is disposed as soon as it is added, so
      // the use case cannot run again.
      disposables.dispose();
    }
  }

  public final <E extends Subscriber<? super T>> void execute(@NonNull E subscriber) {
     executeWith(subscriber, null, null);
  }

  public final <E extends Subscriber<? super T>> void execute(@NonNull E subscriber,
      @NonNull Action cancelFallback) {
    executeWith(subscriber, null, cancelFallback);
  }

  public final <E extends Subscriber<? super T>> void execute(@NonNull E subscriber, @NonNull Params params) {
    executeWith(subscriber, params, null);
  }

  public final <E extends Subscriber<? super T>> void executeWith(@NonNull E subscriber,
      @Nullable Params params, @Nullable Action cancelFallback) {
    // Throws IllegalArgumentException when the subscriber is not a Disposable, because the result
    // of subscribeWith is cast to one and stored.
    Preconditions.checkArgument(Disposable.class.isInstance(subscriber), "subscriber cannot be cast to Disposable");
    Disposable disposable;

    if (cancelFallback == null) {
      // observeOn with delayError true lets items already queued reach the subscriber before an
      // error does.
      disposable = (Disposable) createFlowable(params)
          .subscribeOn(Schedulers.from(executor))
          .observeOn(schedulerProvider.provide(), true)
          .subscribeWith(subscriber);

    } else {

      disposable = (Disposable) createFlowable(params)
          .subscribeOn(Schedulers.from(executor))
          .observeOn(schedulerProvider.provide(), true)
          .compose(new CancelAwareTransformer<T>(cancelFallback))
          .subscribeWith(subscriber);

    }
    addDisposable(disposable);
  }

  protected abstract @NonNull
  Flowable<T> createFlowable(@Nullable Params params);
}
