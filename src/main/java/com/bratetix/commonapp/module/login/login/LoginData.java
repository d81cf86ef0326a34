/*
 * Besides status and msg, the isRegist and alistring fields travel in the same event; alistring
 * goes with status 7.
 */
package com.bratetix.commonapp.module.login.login;

/**
 * A login's progress on EventBus: 0 started, 1 network failure, 2 unreadable reply, 3 refused (msg
 * holds the server's message), 4 logged in, 5 no account, 6 no password, 7 Ali login string ready.
 */
public class LoginData {
    public int status;
    public String msg;
    public boolean isRegist;
    public String alistring;
}
