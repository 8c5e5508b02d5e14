/*
 * Requests info for a fixed list of twelve task ids in one batchQueryTaskInfo call, sending the
 * ids as a JSON array, and hands the response to the caller's callback.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoLoader {

    /**
     * Called with the response once the request succeeds, on the scheduler chosen by
     * TheadHelper.applySchedulers.
     */
    public interface TaskInfoCallback {
        void onTaskInfo(NewTaskRe re);
    }

    public static void loadTaskInfo(TaskInfoCallback callback) {
        List<Integer> request = new ArrayList<>();
        request.add(106);
        request.add(145);
        request.add(103);
        request.add(102);
        request.add(104);
        request.add(120);
        request.add(105);
        request.add(130);
        request.add(141);
        request.add(142);
        request.add(143);
        request.add(144);
        // Errors are swallowed, so the callback runs only on success and the caller hears nothing
        // on failure.
        ApiHelper.getApiService().
                batchQueryTaskInfo("batchQueryTaskInfo", new Gson().toJson(request), 1)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(re -> {
                    callback.onTaskInfo(re);
                }, err -> {
                });
    }

}
