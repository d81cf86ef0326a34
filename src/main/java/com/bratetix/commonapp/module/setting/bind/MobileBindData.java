/*
 * Fields start at Java defaults, status 0 and msg null, until the poster sets them.
 */
package com.bratetix.commonapp.module.setting.bind;

/**
 * Posted on EventBus with the state of a bind request (MobileBindHelper) and the server's message.
 */
public class MobileBindData {
    public int status;
    public String msg;
}
