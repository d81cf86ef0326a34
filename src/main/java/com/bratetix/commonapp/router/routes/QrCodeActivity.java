/*
 * Route type that hands the fully qualified name of the MyQRCodeActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class QrCodeActivity extends BaseActivity2 {
    public QrCodeActivity() {
        super("com.bratetix.commonapp.module.qrcode.MyQRCodeActivity");
    }
}
