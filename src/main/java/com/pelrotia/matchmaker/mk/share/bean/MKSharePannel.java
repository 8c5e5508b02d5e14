/*
 * Holds share-panel settings in public fields that callers read and fill directly: an apps list, a
 * default MKShareConfig and a String-keyed map of further MKShareConfig entries.
 */
package com.pelrotia.matchmaker.mk.share.bean;

import com.pelrotia.matchmaker.mk.config.MKShareConfig;

import java.util.List;
import java.util.Map;

public class MKSharePannel {

    public List<String> apps;

    public MKShareConfig defaultMkShareParams;

    public Map<String ,MKShareConfig> shareParamsMap;


    public MKSharePannel() {

    }

    /**
     * The map is taken as a raw Map, so its key and value types are not checked here; apps stays
     * null.
     */
    public MKSharePannel(MKShareConfig defaultShareParams, Map shareParamsMap) {
        this.defaultMkShareParams = defaultShareParams;
        this.shareParamsMap = shareParamsMap;
    }

    /**
     * Leaves shareParamsMap and apps null, so readers must handle both being absent.
     */
    public MKSharePannel(MKShareConfig defaultShareParams) {
        this.defaultMkShareParams = defaultShareParams;
    }

}
