/*
 * An event that holds one int tag, set once by the constructor.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * 从任务跳转去动态的事件，tag 0 打开动态
 */
public class TaskToDynamicEvent {
    public int tag;

    public TaskToDynamicEvent(int tag) {
        this.tag = tag;
    }
}
