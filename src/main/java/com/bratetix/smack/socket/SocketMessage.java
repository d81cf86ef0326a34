/*
 * toString passes the runtime object to Gson, so subclass fields such as type appear in the JSON.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * A request sent gzip-compressed over the chat socket: the JSON of its fields, "type" naming it.
 */
public class SocketMessage {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
