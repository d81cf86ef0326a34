/*
 * Runs a full-screen QR scanner. Once the scan view reports its camera open, scanning starts, and
 * a camera error code of 1 triggers a runtime permission request whose grant opens the camera. A
 * decoded non-empty result is routed by content, and then the screen closes.
 */
package com.bratetix.commonapp.module.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.zxing.ZxingScanView;

public class QRScanActivity extends BaseRouterActivity implements ZxingScanView.OnStateListener, ZxingScanView.OnResultListener {
    private ImageView iv_back;
    /**
     * Package-visible so CameraPermissionObserver can call openCamera on it after a grant.
     */
    ZxingScanView scanView;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // This activity receives both the camera state changes and the decoded results.
        scanView.setOnStateListener(this);
        scanView.setOnResultListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {


    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        scanView = (ZxingScanView) findViewById(R.id.scanView);
    }


    @Override
    public void onOpened(ZxingScanView view) {
        // Scanning starts only after the view reports the camera opened, not at creation.
        view.startScan();
    }

    @Override
    public void onClosed(ZxingScanView view) {

    }

    @Override
    public void onPrepareClose(ZxingScanView view) {

    }

    @Override
    public void onPrepareOpen(ZxingScanView view) {

    }

    /**
     * Error code 0 and any code other than 1 are ignored; only code 1 leads to the permission
     * request.
     */
    @Override
    public void onError(ZxingScanView view) {
        int code = view.getErrorCode();
        switch (code) {
            case 0: {
                break;
            }
            case 1: {
                requestCameraPermission();
                break;
            }
        }
    }

    private void requestCameraPermission() {
        // Created once and reused for later camera errors.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request("android.permission.CAMERA").subscribe(new CameraPermissionObserver(this));
    }

    @Override
    public void foundPossibleResultPoint(ZxingScanView view, ResultPoint point) {

    }

    /**
     * Web URLs are checked first and open the routed web screen with the text under the URL extra;
     * otherwise, text starting with the app scheme opens through an explorer intent. Any other
     * non-empty text is dropped, but the screen still finishes. Null or empty text leaves the
     * scanner open.
     */
    @Override
    public void onResult(ZxingScanView view, Result result, Bitmap barcode, float scaleFactor) {
        if (result != null) {
            String text = result.getText();
            if (!StringUtil.isEmptyOrNull(text)) {
                if (StringUtil.isURL(text)) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", text);
                    ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                } else if (text.startsWith(UrlConfig.jsSchemeUrl(this))) {
                    startActivity(IntentUtil.getExplorerIntent(text));
                }
                finish();
            }
        }
    }
}
