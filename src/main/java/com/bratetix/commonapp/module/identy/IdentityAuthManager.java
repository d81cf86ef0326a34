/*
 * Sends the verify screen's identity requests to the server and handles each reply through a
 * callback built with this manager. Every entry point first stores the calling screen in the
 * shared activity field. The face check runs requestAliRpb and then startAliAuth with the token.
 * Authorisation runs requestCertification, then openAlipayAuth with the page's url, then
 * queryCertification once the user comes back. The payStarted flag links the last two steps: it is
 * set only when the page opened, and consumePayReturn reads and clears it.
 */
package com.bratetix.commonapp.module.identy;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.RequestParam;

/**
 * Runs the outside identity checks of the verify screen: the face check (token, then its result)
 * and the credit-service authorisation (its page is opened, and the outcome queried on return).
 * Each outcome that passes is posted as an IdentityStatusData.
 */
public class IdentityAuthManager {
    /**
     * Used only to get the HttpHelper instance for every request.
     */
    final Application application;
    BaseActivity activity;
    /** Set when the authorisation page was opened; consumePayReturn reports it once. */
    private boolean payStarted;

    public IdentityAuthManager(Application application) {
        this.application = application;
    }

    /**
     * Sends the typed name and id number; the token in the reply goes to RpbTokenCallback, which
     * is given this manager.
     */
    public void requestAliRpb(BaseActivity activity, String name, String identitycard) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("name", name);
        params.put("identitycard", identitycard);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/" + UrlConfig.aliGetAlirpb, params, new RpbTokenCallback(this));
    }

    /**
     * The face check's SDK is not in this build: its result is asked of the server for the token.
     */
    void startAliAuth(BaseActivity activity, String token) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("rpb_token", token);
        // The token from the first step is sent back as rpb_token; VerifySubmitCallback is not
        // used here, RpbResultCallback handles this reply.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/" + UrlConfig.aliGetAlirpbResult, params, new RpbResultCallback(this));
    }

    public void requestCertification(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/" + UrlConfig.certification, new HttpHelper.RequestParams(), new ZiMaAuthUrlCallback(this));
    }

    void openAlipayAuth(BaseActivity activity, String url) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // url; payStarted is set only after it returns, so a page that failed to open is never
            // reported as a return.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            payStarted = true;
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(activity).setMessage("请先安装支付宝").setPositiveButton("确定", new DismissDialogListener(this)).show();
        }
    }

    public boolean consumePayReturn() {
        // Read and clear: the first call after an opened page returns true, for example on the
        // first resume, and every later call returns false until openAlipayAuth opens a page
        // again.
        boolean started = payStarted;
        payStarted = false;
        return started;
    }

    public void queryCertification(BaseActivity activity) {
        this.activity = activity;
        // The outcome of the authorisation is asked for with empty parameters;
        // VerifySubmitCallback handles the reply.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/" + UrlConfig.certificationQuery, new HttpHelper.RequestParams(), new VerifySubmitCallback(this));
    }

    void postResult(boolean success) {
        // A new event object for each outcome, so an event already posted is never changed by a
        // later result.
        IdentityStatusData data = new IdentityStatusData();
        data.success = success;
        EventBus.getDefault().post(data);
    }
}
