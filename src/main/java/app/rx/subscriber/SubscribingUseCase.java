/*
 * UseCase variant whose stream comes from createSource and whose subscribers attach through the
 * subscribe overloads. It builds the same chain as executeWith: the source runs on the executor,
 * results arrive on the provider's scheduler, and the subscription joins the inherited
 * CompositeDisposable so clear or dispose cancels it.
 */
package app.rx.subscriber;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.rx.scheduler.SchedulerProvider;
import app.rx.scheduler.WorkExecutor;
import app.rx.task.CancelAwareTransformer;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;

public abstract class SubscribingUseCase<T, Params> extends UseCase<T, Params> {

  public SubscribingUseCase(@NonNull WorkExecutor executor, @NonNull SchedulerProvider provider) {
    super(executor, provider);
  }

  public final <E extends Subscriber<? super T>> void subscribe(@NonNull E subscriber) {
    subscribeWith2(subscriber, null, null);
  }

  public final <E extends Subscriber<? super T>> void subscribe(@NonNull E subscriber, @NonNull Action cancelFallback) {
    subscribeWith2(subscriber, null, cancelFallback);
  }

  public final <E extends Subscriber<? super T>> void subscribe(@NonNull E subscriber, @NonNull Params params) {
    subscribeWith2(subscriber, params, null);
  }

  public final <E extends Subscriber<? super T>> void subscribeWith2(@NonNull E subscriber, @Nullable Params params, @Nullable Action cancelFallback) {
    // The subscriber must also be a Disposable, because subscribeWith returns it and it is what
    // gets stored for cancellation. Otherwise IllegalArgumentException is thrown before anything
    // subscribes.
    Preconditions.checkArgument(Disposable.class.isInstance(subscriber), "subscriber cannot be cast to Disposable");
    Disposable disposable = null;

    if (cancelFallback == null) {
      disposable = (Disposable) createSource(params)
          .subscribeOn(Schedulers.from(executor))
          .observeOn(schedulerProvider.provide(), true)
          .subscribeWith(subscriber);

    } else {

      // The transformer sits after observeOn, so it sees cancellation coming from the subscriber
      // and runs cancelFallback only if the stream had not already completed or failed.
      disposable = (Disposable) createSource(params)
          .subscribeOn(Schedulers.from(executor))
          .observeOn(schedulerProvider.provide(), true)
          .compose(new CancelAwareTransformer<T>(cancelFallback))
          .subscribeWith(subscriber);

    }
    addDisposable(disposable);
  }

  /**
   * Receives null params from the subscribe overloads that take none.
   */
  protected abstract @NonNull
  Flowable<T> createSource(@Nullable Params params);
}
