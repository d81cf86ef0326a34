/*
 * HTTP callback that runs the base result handling and then posts a FileReceiveEvent carrying the
 * stored userid on the default EventBus, so subscribers learn which user it concerns.
 */
package com.bratetix.smack;

import com.bratetix.smack.event.FileReceiveEvent;

import lib.okhttp.simple.SimpleCallback;

class FileReceiveCallback extends SimpleCallback {

    final XmppService service;
    final String userid;

    FileReceiveCallback(XmppService xmppService, String userid) {
        this.service = xmppService;
        this.userid = userid;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        FileReceiveEvent e = new FileReceiveEvent();
        e.userid = userid;
        org.greenrobot.eventbus.EventBus.getDefault().post(e);
    }

}
