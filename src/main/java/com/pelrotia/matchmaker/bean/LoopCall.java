/*
 * Two flags, both false until set, for starting and stopping matching.
 */
package com.pelrotia.matchmaker.bean;

public class LoopCall {

    /***
     *  stopMatchFlag 停止匹配标识位
     *  未登录情况下、首次进入匹配页面、配置变更中止轮询
     *
     ***/
    public boolean stopMatchFlag = false;
    public boolean startMatchFlag = false;

}
