/*
 * Data holder for one random task: title, description, id, expiry in seconds, show and done flags,
 * a random type, a remote uid and whether a task exists today.
 */
package com.pelrotia.matchmaker.bean;

public class RandomTaskInfoBean {
    // 任务标题
    public String title;
    // 任务描述
    public String desc;
    //任务Id
    public String taskId;
    //任务过期时间(单位秒，小于等于0表示当前状态无人接单)
    public long expire;
    //任务是否过期
    public boolean needShow;
    //任务是否完成
    public boolean canDraw;

    public String randomType;

    public boolean todayHasTask;

    public String remoteUid;

    /**
     * Argument order differs from field order: remoteUid comes first and canDraw comes before
     * needShow. todayHasTask is not set here and stays false until assigned.
     */
    public RandomTaskInfoBean(String remoteUid, String title, String randomType, String desc, String taskId, long expire, boolean canDraw, boolean needShow) {
        this.title = title;
        this.desc = desc;
        this.taskId = taskId;
        this.expire = expire;
        this.needShow = needShow;
        this.canDraw = canDraw;
        this.randomType = randomType;
        this.remoteUid = remoteUid;
    }
}
