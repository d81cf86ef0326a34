package com.bratetix.commonapp.module.login.protect;

/** Posted when the account-protection check has an answer; the protect screen then closes. */
public class ProtectValiResult {
}
