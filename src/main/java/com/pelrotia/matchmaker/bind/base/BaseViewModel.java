package com.pelrotia.matchmaker.bind.base;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelrotia.matchmaker.bind.model.ActivityModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVVM view models. The page (BaseMVVMActivity) observes four streams: activities to
 * start, the finish request, the state layout and the loading dialog. Subscriptions added here
 * are disposed with the view model.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    /** State-layout values: 0 loading, 1 content, 2 retry, 3 empty. */
    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_RETRY = 2;
    public static final int STATE_EMPTY = 3;

    public static class StateResult {
        public final int netCode;
        public final String emptyMsg;

        public StateResult(int netCode, String emptyMsg) {
            this.netCode = netCode;
            this.emptyMsg = emptyMsg == null ? "" : emptyMsg;
        }

        public int getNetCode() {
            return netCode;
        }

        public String getEmptyMsg() {
            return emptyMsg;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<ActivityModel> startActivityData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishData = new MutableLiveData<>();
    private final MutableLiveData<StateResult> stateData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    public MutableLiveData<ActivityModel> getStartActivityData() {
        return startActivityData;
    }

    public MutableLiveData<Boolean> getFinishData() {
        return finishData;
    }

    public MutableLiveData<StateResult> getStateData() {
        return stateData;
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingData;
    }

    // ---- subscriptions ----

    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addDisposable(Disposable disposable) {
        add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        add(disposable);
    }

    public void d(Disposable disposable) {
        add(disposable);
    }

    // ---- page events ----

    public void startActivity(Class<?> clazz, Bundle bundle) {
        startActivityData.setValue(new ActivityModel(clazz, bundle));
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void finish() {
        finishData.setValue(true);
    }

    public void finishPage() {
        finish();
    }

    public void showLoading() {
        loadingData.setValue(true);
    }

    public void hideLoading() {
        loadingData.setValue(false);
    }

    public void showLoadingView() {
        stateData.setValue(new StateResult(STATE_LOADING, ""));
    }

    /** A refresh from the top shows the loading state again. */
    public void onRefreshStart() {
        showLoadingView();
    }

    public void showContentView() {
        stateData.setValue(new StateResult(STATE_CONTENT, ""));
    }

    public void showErrorView() {
        stateData.setValue(new StateResult(STATE_RETRY, ""));
    }

    public void showError() {
        showErrorView();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
