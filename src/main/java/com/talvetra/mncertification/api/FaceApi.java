package com.talvetra.mncertification.api;

import com.dorviria.xscan.net.http.callback.OnResultCallback;
import com.talvetra.mncertification.network.bean.CompareResultBean;
import com.talvetra.mncertification.network.bean.MatchNResultBean;

import java.io.File;

/**
 * Face requests of the certification service; see {@link CosmosApi}.
 */
public class FaceApi {

    public static void compareWithFile(String appId, File image, String personId, OnResultCallback<CompareResultBean> callback) {
        CosmosApi.compareByImage(appId, image, personId, callback);
    }

    public static void compareWithUrl(String appId, String imageUrl, String personId, OnResultCallback<CompareResultBean> callback) {
        CosmosApi.compareByUrl(appId, imageUrl, personId, callback);
    }

    /**
     * @param imgType 1 url, 3 image file, 4 person id (as the search methods pass it)
     */
    public static void matchPerson(String appId, int imgType, String setId, float threshold, int topN,
                                   String imgUrl, String imgBase64, File image, String personId,
                                   OnResultCallback<MatchNResultBean> callback) {
        CosmosApi.matchN(appId, imgType, setId, threshold, topN, imgUrl, imgBase64, image, personId, callback);
    }
}
