package com.pelrotia.matchmaker.net.response;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.Exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps a BaseResponse: "ec" 0 passes the data on, any other code and any network failure end
 * the stream with an ApiException. handleResult toasts the failure, handleNoToast leaves that to
 * the caller.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return new ResultTransformer<>(true);
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleNoToast() {
        return new ResultTransformer<>(false);
    }

    static final class ResultTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {
        private final boolean toast;

        ResultTransformer(boolean toast) {
            this.toast = toast;
        }

        @Override
        public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
            return upstream
                    .onErrorResumeNext(throwable -> {
                        return Observable.error(toast ? CustomException.handleException(throwable)
                                : CustomException.handleNoToastException(throwable));
                    })
                    .flatMap(response -> {
                        if (response.getCode() != 0) {
                            if (toast) {
                                ToastUtil.show(response.getMsg());
                            }
                            return Observable.error(new ApiException(response.getCode(), response.getMsg()));
                        }
                        T data = response.getData();
                        if (data == null) {
                            // An Rx stream can't carry null: a success without "data" is passed on as
                            // an empty object, which callers of Object/Any results take as done.
                            @SuppressWarnings("unchecked")
                            T empty = (T) new Object();
                            return Observable.just(empty);
                        }
                        return Observable.just(data);
                    });
        }
    }
}
