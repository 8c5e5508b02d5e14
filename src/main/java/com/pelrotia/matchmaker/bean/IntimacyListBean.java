/*
 * List of per-user IntimacyBean entries, held in the field infos.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class IntimacyListBean {

    public List<IntimacyBean> infos;
}
