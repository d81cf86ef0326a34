/*
 * Every method, the static init included, has an empty body, so login, setParams and pay return at
 * once and nothing is sent or stored.
 */
package com.bratetix.huawei;

import android.app.Activity;
import android.content.Intent;

/**
 * Huawei account sign-in and in-app payment. The Huawei mobile services are not here: a plain
 * stand-in; signing in does nothing and a payment is never made, so orders stay unpaid.
 */
public class HuaWeiPayHelper {
    public static void init(Activity activity) {
    }

    public void login(boolean forceLogin) {
    }

    public void setParams(Intent params) {
    }

    public void pay(Activity activity) {
    }
}
