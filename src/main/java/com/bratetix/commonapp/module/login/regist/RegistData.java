/*
 * Two public fields: status is the step code and msg the server's text.
 */
package com.bratetix.commonapp.module.login.regist;

/** A registration's progress on EventBus (see RegistActivity.onRegistStatus); msg is the server's message. */
public class RegistData {
    public int status;
    public String msg;
}
