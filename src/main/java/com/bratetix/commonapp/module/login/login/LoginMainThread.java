package com.bratetix.commonapp.module.login.login;

/** Posted from the login screen's worker once the login helpers are ready; handled on the main thread. */
public class LoginMainThread {
}
