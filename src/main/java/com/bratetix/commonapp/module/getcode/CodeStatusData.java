/*
 * MobileCodeHelper posts one shared instance, so time keeps its last countdown text even on later
 * statuses.
 */
package com.bratetix.commonapp.module.getcode;

/**
 * The SMS code's progress on EventBus: 0 bad mobile number, 1 code sent, 2 countdown (time holds
 * the text), 3 countdown over, 4 network error, 5 refused (msg holds the server's message),
 * 6 unreadable reply.
 */
public class CodeStatusData {
    public int status;
    public String time;
    public String msg;
}
