/*
 * Keeps three running counters for the host's daily tasks and writes them into its own text as
 * count/target pairs. Every change goes through refresh, which the constructor also calls so the
 * targets show from the start. Gifts count only after setRoomInfo has stored the host id. Fan and
 * PK counts go up on every call, with no check. The counters themselves are never capped; only the
 * shown figure is.
 */
package com.bratetix.commonapp.widget.view.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.live.entity.SGGInfo;

/**
 * The host's daily tasks floating in the room: gifts received, new fans and PK rounds today
 * against each day's target.
 */
public class DayTaskFloatView extends AppCompatTextView {
    /**
     * Daily targets; refresh also uses them as the ceiling of each shown count.
     */
    static final int GIFT_TARGET = 10;
    static final int FAN_TARGET = 5;
    static final int PK_TARGET = 1;
    private int gifts;
    private int fans;
    private int pks;
    private String roomNumber;
    private String anchorId;

    public DayTaskFloatView(Context context) {
        this(context, null);
    }

    public DayTaskFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(140, 0, 0, 0));
        setPadding(12, 6, 12, 6);
        refresh();
    }

    public void setActivity(Activity activity) {
    }

    public void setRoomInfo(String roomNumber, String anchorId) {
        this.roomNumber = roomNumber;
        this.anchorId = anchorId;
    }

    /**
     * Counts a gift that reached this room's host.
     */
    public void addGiftProgress(SGGInfo info) {
        // A gift counts only when its receiver matches the stored host id, so gifts that arrive
        // before setRoomInfo, or that go to another user, are ignored.
        if (info != null && anchorId != null && anchorId.equals(info.getToid())) {
            gifts++;
            refresh();
        }
    }

    public void addFanProgress() {
        fans++;
        refresh();
    }

    public void addPkProgress() {
        pks++;
        refresh();
    }

    public void refresh() {
        // Math.min caps the shown value while the counter keeps rising: after 12 gifts the view
        // still reads 10/10 for gifts.
        setText("\u793c\u7269 " + Math.min(gifts, GIFT_TARGET) + "/" + GIFT_TARGET
                + "  \u7c89\u4e1d " + Math.min(fans, FAN_TARGET) + "/" + FAN_TARGET
                + "  PK " + Math.min(pks, PK_TARGET) + "/" + PK_TARGET);
    }

    public void refreshTask() {
        refresh();
    }

    public void release() {
    }
}
