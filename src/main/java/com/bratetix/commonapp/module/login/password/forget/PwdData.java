/*
 * Two public fields: status takes the codes listed above, and msg carries the server's text.
 */
package com.bratetix.commonapp.module.login.password.forget;

/** The password form's progress on EventBus: 0 sent, 1 network, 2 unreadable, 3 refused (msg), 4 done, 5-8 input checks. */
public class PwdData {
    public int status;
    public String msg;
}
