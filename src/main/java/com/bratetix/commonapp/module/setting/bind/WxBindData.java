/*
 * Unset fields stay at their defaults: status 0 and msg null.
 */
package com.bratetix.commonapp.module.setting.bind;

/**
 * Posted on EventBus with the state of a bind request (WxBindHelper) and the server's message.
 */
public class WxBindData {
    public int status;
    public String msg;
}
