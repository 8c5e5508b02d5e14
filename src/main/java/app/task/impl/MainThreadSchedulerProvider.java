/*
 * Hands out the Android main-thread scheduler from RxAndroid.
 */
package app.task.impl;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.task.SchedulerProvider;

public class MainThreadSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
