package com.pelrotia.matchmaker.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/** How a server answer becomes the data a screen reads, or the error (and toast) it shows. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTransformerTest {

    @Test
    public void aRefusedRequestEndsWithTheServersCodeAndToastsOnlyWhenAsked() {
        ApiException silent = refusal(ResponseTransformer.handleNoToast());
        assertEquals(101, silent.getCode());
        assertEquals("手机号格式不正确", silent.getDisplayMessage());
        Screens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ApiException shown = refusal(ResponseTransformer.handleResult());
        assertEquals(101, shown.getCode());
        Screens.idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuccessWithoutDataStillReachesTheCaller() {
        Object passed = Observable.just(new BaseResponse<Object>())
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        assertNotNull(passed);
    }

    /** Asks the server for a login code for a phone number it refuses. */
    private static ApiException refusal(ObservableTransformer<BaseResponse<Object>, Object> transformer) {
        Screens.server();
        Throwable error = ApiHelper.getApiService().getVerfyCode("abc", "86", true)
                .compose(transformer).ignoreElements().blockingGet();
        return (ApiException) error;
    }
}
