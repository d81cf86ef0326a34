/*
 * Keeps a queue of red packets and shows only its head as one square label at the end of the
 * frame. addRedPack appends and shows when nothing is on screen, showRedPack moves one packet to
 * the head and redraws, and a tap on the shown label removes that packet, tells the listener and
 * shows the next. Nothing is queued before init or after release; the vertical spot comes from
 * topView, else topY, and is clamped to usefulY.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.live.entity.HBFInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * The red packets handed out in the room, waiting under the top view (or at topY) one after the
 * other: a tap on the shown packet asks the listener to grab it, and the next one comes up.
 */
public class RedPackFramLayout extends FrameLayout {
    /**
     * While packView is non-null, the head of this list is the packet on screen.
     */
    protected final ArrayList<HBFInfo> packs = new ArrayList<>();
    protected Listener listener;
    protected TextView packView;
    private View topView;
    private int topY;
    /**
     * Bottom limit for the packet in pixels; 0 or less means no limit.
     */
    private int usefulY;
    /**
     * Set by init and cleared by release; only addRedPack checks it, so showRedPack still shows a
     * packet while stopped.
     */
    private boolean started;

    public RedPackFramLayout(Context context) {
        super(context);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        started = true;
    }

    public void release() {
        started = false;
        packs.clear();
        removeAllViews();
        packView = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public void setUsefulY(int usefulY) {
        this.usefulY = usefulY;
    }

    /**
     * Queues a packet; it shows when the ones before it have been taken.
     */
    public void addRedPack(HBFInfo info) {
        if (!started || info == null) {
            return;
        }
        packs.add(info);
        // Shows only when nothing is on screen; otherwise the packet waits its turn.
        if (packView == null) {
            showNext();
        }
    }

    /**
     * Shows this packet at once, ahead of the queue.
     */
    public void showRedPack(HBFInfo info) {
        if (info == null) {
            return;
        }
        // Removing first keeps a packet that was already queued from appearing twice;
        // ArrayList.remove matches by equals.
        packs.remove(info);
        packs.add(0, info);
        // Drops the shown label; the packet it showed stays queued behind the new head.
        removeAllViews();
        packView = null;
        showNext();
    }

    protected void showNext() {
        if (packs.isEmpty()) {
            return;
        }
        // Shows the head without removing it; only take removes a packet.
        final HBFInfo info = packs.get(0);
        packView = new TextView(getContext());
        packView.setId(com.bratetix.commonapp.R.id.room_redpack);
        packView.setText("\u7ea2\u5305");
        packView.setTextColor(Color.YELLOW);
        packView.setGravity(Gravity.CENTER);
        packView.setBackgroundColor(Color.rgb(220, 40, 40));
        // 48 dp square: at density 2.0, 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.END;
        lp.topMargin = packTop(size);
        addView(packView, lp);
        packView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                take(info);
            }
        });
    }

    protected int packTop(int size) {
        int y = topY;
        if (topView != null) {
            int[] pos = new int[2];
            // Window coordinates of the top view, so the packet lands just under its bottom edge
            // when this frame starts at the window top.
            topView.getLocationInWindow(pos);
            y = pos[1] + topView.getHeight();
        }
        // With y 900, size 96 and usefulY 950, 996 passes the limit, so y becomes 854; it never
        // goes below 0.
        if (usefulY > 0 && y + size > usefulY) {
            y = Math.max(0, usefulY - size);
        }
        return y;
    }

    final void take(HBFInfo info) {
        packs.remove(info);
        if (packView != null) {
            removeView(packView);
            packView = null;
        }
        if (listener != null) {
            // The listener is told after the packet leaves the queue and the screen.
            listener.onGrab(uidOf(info));
        }
        // Brings up the next queued packet, if any.
        showNext();
    }

    /**
     * The packet's id as the server sent it ("uid"), else its sender.
     */
    protected static String uidOf(HBFInfo info) {
        // Serialises the packet through Gson and reads the field by its JSON name "uid"; a missing
        // or JSON-null uid falls back to getFromid().
        JsonElement e = new Gson().toJsonTree(info).getAsJsonObject().get("uid");
        return e == null || e.isJsonNull() ? info.getFromid() : e.getAsString();
    }

    /**
     * Told which packet the user tapped, to grab it; the other names are the same event.
     */
    public static class Listener {
        /**
         * Each name forwards to the next, ending at onHbClick; overriding any one ends the chain
         * there unless it calls super.
         */
        public void onGrab(String uid) {
            onOpen(uid);
        }

        public void onOpen(String uid) {
            onHbUidChanged(uid);
        }

        public void onHbUidChanged(String uid) {
            onServiceHbUidChanged(uid);
        }

        public void onServiceHbUidChanged(String uid) {
            onGrabRedPack(uid);
        }

        public void onGrabRedPack(String uid) {
            onHbClick(uid);
        }

        public void onHbClick(String uid) {
        }
    }

    /**
     * Empty subclasses, usable wherever a Listener is expected.
     */
    public static class RedPackListener extends Listener {
    }

    public static class RedPackActionListener extends Listener {
    }
}
