package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: new-user task progress changed.
 */
public class UpdataTask {
    public com.pelrotia.matchmaker.bean.NewTaskRe newTaskRe;

    public UpdataTask() {
    }

    public com.pelrotia.matchmaker.bean.NewTaskRe getNewTaskRe() {
        return newTaskRe;
    }

    public void setNewTaskRe(com.pelrotia.matchmaker.bean.NewTaskRe newTaskRe) {
        this.newTaskRe = newTaskRe;
    }

}
