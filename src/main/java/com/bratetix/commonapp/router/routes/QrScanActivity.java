/*
 * Route type that hands the fully qualified name of the QRScanActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class QrScanActivity extends BaseActivity2 {
    public QrScanActivity() {
        super("com.bratetix.commonapp.module.qrcode.QRScanActivity");
    }
}
