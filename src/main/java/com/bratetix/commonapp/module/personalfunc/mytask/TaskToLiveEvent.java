/*
 * An event that holds one int tag, set once by the constructor.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * 从任务跳转去开播的事件，tag 0 开播
 */
public class TaskToLiveEvent {
    public int tag;

    public TaskToLiveEvent(int tag) {
        this.tag = tag;
    }
}
