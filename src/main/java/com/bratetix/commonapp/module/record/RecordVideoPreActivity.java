/*
 * Screen with no content of its own. As soon as it is created it asks for camera and microphone
 * permission. When PermissionObserver reports both granted, it opens the recording screen through
 * the router, forwarding the from extra, and finishes. startFrom either builds a new intent or
 * retargets the caller's intent, so extras such as from carry over.
 */
package com.bratetix.commonapp.module.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RecordVideoPreActivity extends BaseTransActivity {

    private RxPermissions rxPermissions;
    private String from;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        requestPermission();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
    }

    private void requestPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // The RxPermissions request emits one combined value, which is true only when every listed
        // permission is granted.
        rxPermissions.request(permissions).subscribe(new PermissionObserver(this));
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    public static void startFrom(Context context, Intent i) {
        if (i == null) {
            i = new Intent(context, RecordVideoPreActivity.class);
        } else {
            i.setClass(context, RecordVideoPreActivity.class);
        }
        context.startActivity(i);
    }

    /**
     * Called by PermissionObserver on a grant. from is null when the launching intent had no such
     * extra, and RecordVideoActivity then takes the path that opens the publish screen.
     */
    final void onPermissionOk() {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        ActivityRouter.getActivity("RECORDVIDEOACTIVITY").startActivity(this, intent);
        finish();
    }
}
