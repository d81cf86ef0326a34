/*
 * Holds one fly message as the room sent it plus its display layout, which fillFrom copies from a
 * CostumFlyMsgExtra after converting it to a JSON tree. Each setting is read by key and falls back
 * to the field's current value when the key is absent or unreadable, so defaults survive a partial
 * extra. Numbers may arrive as numbers or numeric strings because they are read through their
 * string form. The colour and content lists are replaced as a whole when present.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One fly message of the room: what the room set (text, kind, sender's avatar, room to jump to)
 * and how its background picture is cut and its text placed, copied from the message's
 * CostumFlyMsgExtra by fillFrom. Sizes are in pixels of the 1334 px high design screen.
 */
public class FlyMsgItem {
    public String msg;
    public int type;
    public String state;
    public String avatar;
    public String skiproomnumber;

    public String filename;
    public int nl;
    public int nr;
    public float txtsize;
    /**
     * Defaults that fillFrom keeps when the extra lacks the key: white text, scale 1 and a stay of
     * 3000 ms.
     */
    public String txtcolor = "#ffffff";
    public float paddingleft;
    public float paddingright;
    public float paddingtop;
    public float avatarsize;
    public float avatar_martop;
    public float avatar_marleft;
    public float imgScale = 1.0f;
    public String content_left;
    public String content_right;
    public ArrayList<MColor> colors;
    public ArrayList<CostumFlyMsgExtra.Content> content;
    public long staytime = 3000;
    public String version;
    public String hideuser;
    public String textscroll;

    public int getVersion() {
        try {
            // A missing or non-numeric version (null, "", "v2") gives 1.
            return Integer.parseInt(version);
        } catch (Exception e) {
            return 1;
        }
    }

    public boolean isHideUser() {
        // Only the exact string "1" hides the user; null or any other value does not.
        return "1".equals(hideuser);
    }

    public String getTxtScroll() {
        return textscroll;
    }

    /**
     * Copies the display settings that the server put in the message's extra; keys it left out
     * keep their defaults.
     */
    public void fillFrom(CostumFlyMsgExtra extra) {
        if (extra == null) {
            return;
        }
        Gson gson = new Gson();
        // Gson serializes the extra with its own field names, so the keys below must match those
        // names.
        JsonObject o = gson.toJsonTree(extra).getAsJsonObject();
        filename = str(o, "filename", filename);
        skiproomnumber = str(o, "skiproomnumber", skiproomnumber);
        nl = (int) num(o, "nl", nl);
        nr = (int) num(o, "nr", nr);
        txtsize = num(o, "txtsize", txtsize);
        txtcolor = str(o, "txtcolor", txtcolor);
        paddingleft = num(o, "paddingleft", paddingleft);
        paddingright = num(o, "paddingright", paddingright);
        paddingtop = num(o, "paddingtop", paddingtop);
        avatarsize = num(o, "avatarsize", avatarsize);
        avatar_martop = num(o, "avatar_martop", avatar_martop);
        avatar_marleft = num(o, "avatar_marleft", avatar_marleft);
        imgScale = num(o, "imgscale", imgScale);
        content_left = str(o, "content_left", content_left);
        content_right = str(o, "content_right", content_right);
        staytime = (long) num(o, "staytime", staytime);
        version = str(o, "version", version);
        hideuser = str(o, "hideuser", hideuser);
        textscroll = str(o, "textscroll", textscroll);
        if (o.has("colors")) {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // MColor objects rather than maps.
            colors = gson.fromJson(o.get("colors"), new TypeToken<ArrayList<MColor>>() {
            }.getType());
        }
        if (o.has("content")) {
            content = gson.fromJson(o.get("content"), new TypeToken<ArrayList<CostumFlyMsgExtra.Content>>() {
            }.getType());
        }
    }

    private static String str(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        // Absent keys and JSON nulls keep the default; a numeric value is returned as its string
        // form.
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static float num(JsonObject o, String key, float def) {
        try {
            // A missing key makes o.get return null and the call throw, which lands in the catch
            // and returns the default, as does a non-numeric string such as "abc".
            return Float.parseFloat(o.get(key).getAsString());
        } catch (Exception e) {
            return def;
        }
    }
}
