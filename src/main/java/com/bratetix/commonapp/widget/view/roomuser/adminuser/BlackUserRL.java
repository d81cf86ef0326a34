/*
 * Shows the room's blacklist, fetched fresh on every show. show clears the rows, opens the panel
 * and posts roomnumber to the blacklist endpoint. On success, parseUsers turns the answer into
 * {userid, nickname} rows, which are drawn on the UI thread with a remove button. A failed request
 * leaves the empty list showing. A button tap tells Listener.onRemoveBlack and then runs show
 * again, so the list is reloaded from the server. roomNumber must be set before show, because it
 * is read when the request is built.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * The room's blacklist, loaded from the server each time it opens; each user can be taken off it,
 * and a tap on a name opens that user.
 */
public class BlackUserRL extends UserRowList {
    private Listener listener;
    private Activity activity;
    private String roomNumber;

    public BlackUserRL(Context context) {
        this(context, null);
    }

    public BlackUserRL(Context context, AttributeSet attrs) {
        super(context, attrs, "\u9ed1\u540d\u5355");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void show() {
        // The old rows are cleared before the request, so the empty text shows instead of a stale
        // list until the answer arrives.
        showRows(new ArrayList<String[]>(), null);
        open();
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomNumber);
        HttpHelper.getInstance(getContext().getApplicationContext()).post(UrlConfig.baseUrl + UrlConfig.blacklistList, params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String result) {
                final ArrayList<String[]> users = parseUsers(result);
                // View.post queues the row building on the UI thread; the parsing has already been
                // done inside the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showRows(users, "\u79fb\u51fa");
                    }
                });
            }

            @Override
            public void onFailure(CallMessage call, Throwable e) {
            }
        });
    }

    public void showList() {
        show();
    }

    /**
     * The answer's "data" rows, each read as {userid, nickname}.
     */
    static ArrayList<String[]> parseUsers(String result) {
        ArrayList<String[]> users = new ArrayList<>();
        try {
            JsonObject o = new JsonParser().parse(result).getAsJsonObject();
            JsonArray data = o.getAsJsonArray("data");
            for (JsonElement e : data) {
                JsonObject u = e.getAsJsonObject();
                // The id comes from "userid", or from "id" when that key is absent. A missing or
                // JSON-null nickname becomes null, and showRows then displays the id:
                // {"id":"7","nickname":null} gives {"7", null}, shown as 7.
                JsonElement id = u.has("userid") ? u.get("userid") : u.get("id");
                JsonElement name = u.get("nickname");
                users.add(new String[]{id.getAsString(), name == null || name.isJsonNull() ? null : name.getAsString()});
            }
        } catch (Exception e) {
        }
        return users;
    }

    @Override
    void onRowClick(String userid) {
        if (listener != null) {
            listener.onUserClick(userid);
        }
    }

    @Override
    void onRowAction(String userid) {
        if (listener != null) {
            listener.onRemoveBlack(userid);
        }
        // The reload starts right after the listener call returns, whatever the listener does.
        show();
    }

    public static class Listener {
        /**
         * Forwards to onUserBlacklisted, so overriding either name catches the removal.
         */
        public void onRemoveBlack(String userid) {
            onUserBlacklisted(userid);
        }

        public void onUserBlacklisted(String userid) {
        }

        public void onUserClick(String userid) {
        }
    }

    public static class BlackUserListener extends Listener {
    }
}
