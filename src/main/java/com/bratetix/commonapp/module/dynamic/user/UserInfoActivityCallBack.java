/*
 * Empty default callbacks, so a subclass overrides just the message, idle or dragging events it
 * handles.
 */
package com.bratetix.commonapp.module.dynamic.user;

public class UserInfoActivityCallBack {


    public void onMessage(String msg) {
        // 默认空实现
    }

    /**
     * 滑动相关的属于onIdle。。onDragging
     */

    public void onIdle() {

    }

    public void onDragging() {

    }

}
