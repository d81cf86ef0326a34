package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * 任务列表变化的事件，列表本身在界面里
 */
public class TaskData {
}
