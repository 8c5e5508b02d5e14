/*
 * A network code paired with a title for the empty-data state.
 */
package com.pelrotia.matchmaker.bean;

public class NetResult {

    public int netCode; //网络码
    public String emptyMsg; //空数据提示标题

}
