/*
 * An activity that sets no content and calls finish in onCreate, so starting it returns straight
 * to the caller and no result is ever set.
 */
package com.bratetix.lsp.alipay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Pays an order with the Alipay client. The Alipay SDK is not here: a plain stand-in that makes
 * no payment and closes, so the order stays unpaid.
 */
public class AliPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
