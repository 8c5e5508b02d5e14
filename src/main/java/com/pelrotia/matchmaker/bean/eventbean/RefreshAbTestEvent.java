/*
 * Wraps a raw, untyped config map exactly as given to the constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import java.util.Map;

/**
 * 刷新abtest配置表
 */

public class RefreshAbTestEvent {

    public Map configs;
    public RefreshAbTestEvent(Map configs) {
        this.configs = configs;
    }

}
