/*
 * Logs each Smack connection lifecycle event under the XMPPConnection tag and acts on two of them.
 * On connect and on successful reconnection it clears the service's connectionCache when one
 * exists, and after a reconnection it also calls service.onReconnected. Authentication, closing
 * and reconnect failures are only logged.
 */
package com.bratetix.smack;

import android.util.Log;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

class XmppConnectionListener implements ConnectionListener {
    final XmppService service;

    XmppConnectionListener(XmppService xmppService) {
        this.service = xmppService;
    }

    @Override
    public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
        Log.d("XMPPConnection", "authenticated");
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {
        Log.d("XMPPConnection", "connected");
        if (service.connectionCache != null) {
            service.connectionCache.clear();
        }
    }

    @Override
    public void connectionClosed() {
        Log.d("XMPPConnection", "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d("XMPPConnection", "connectionClosedOnError");

    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d("XMPPConnection", "reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.d("XMPPConnection", "reconnectionFailed");

    }

    @Override
    public void reconnectionSuccessful() {
        Log.d("XMPPConnection", "reconnectionSuccessful");
        if (service.connectionCache != null) {
            service.connectionCache.clear();
        }
        // Called after the cache is cleared, so onReconnected runs without entries from the old
        // connection.
        service.onReconnected();
    }


}
