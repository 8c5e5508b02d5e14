package com.talvetra.mncertification.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorviria.xscan.net.http.callback.OnResultCallback;
import com.pelrotia.matchmaker.Screens;
import com.talvetra.mncertification.constants.ErrorCodes;
import com.talvetra.mncertification.network.bean.CreateSetResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** How the liveness service's answers reach the certification screens: a result, or one of ErrorCodes. */
@RunWith(RobolectricTestRunner.class)
public class CosmosApiTest {

    @Test
    public void aSuccessfulAnswerReachesTheCallerWithItsData() throws Exception {
        Outcome<CreateSetResultBean> outcome = new Outcome<>();
        CosmosApi.createSet("app1", outcome);
        assertTrue(Screens.await(() -> outcome.result.get() != null));
        String setId = ((CreateSetResultBean) outcome.result.get()).getData().getSetId();
        assertTrue(Screens.server().faceSets.contains(setId));
    }

    @Test
    public void aRefusalIsMappedToTheModulesErrorCode() throws Exception {
        // the service answers 10002 (CODE_NO_FACE) for a person it doesn't know
        Outcome<Object> outcome = new Outcome<>();
        CosmosApi.compareByUrl("app1", "https://img.example/a.jpg", "nobody", (OnResultCallback) outcome);
        assertTrue(Screens.await(() -> outcome.result.get() != null));
        assertEquals(ErrorCodes.ERROR_NO_FACE + " request failure", outcome.result.get());
    }

    @Test
    public void noCapturedImageIsRefusedAsAnInvalidImageWithoutASend() throws Exception {
        Outcome<Object> outcome = new Outcome<>();
        CosmosApi.uploadBaseImage(new ArrayList<>(), "app1", (OnResultCallback) outcome);
        assertTrue(Screens.await(() -> outcome.result.get() != null));
        assertEquals(ErrorCodes.ERROR_INVALID_IMAGE + " files should not be null", outcome.result.get());
    }

    /** Keeps what the callback received: the data, or "code message". */
    private static final class Outcome<T> implements OnResultCallback<T> {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(T data) {
            result.set(data);
        }

        @Override
        public void onError(int errorCode, String msg) {
            result.set(errorCode + " " + msg);
        }
    }
}
