/*
 * Base of the room panels. A subclass inflates its layout and calls initSeats once, before
 * anything else; that call caches eight seat TextViews, each tagged with its index, and the apply
 * button. Room code pushes seat maps keyed by seat index in through setUsers or setMicStatuses,
 * and every change ends in showSeats, which draws each seat and asks the seatText hook for a
 * subclass's marks. One onClick routes the apply button, then the tagged seats, and hands any
 * other view to onPanelClick. The local user's seat, pending apply and mute state are kept here
 * and reported to the listener on a click or a change.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.HashMap;

/**
 * The seats of a video room's panel (team PK, marry): eight seats in the server's mic order, so a
 * mic number is its seat index, the local user's seat and mic, and the seat apply button.
 */
public abstract class SeatsPanelView<L extends SeatsPanelView.SeatListener> extends RelativeLayout implements View.OnClickListener {
    /**
     * Seat indexes run from 0 to 7; showSeats never draws map keys outside that range.
     */
    static final int SEAT_COUNT = 8;

    final TextView[] seats = new TextView[SEAT_COUNT];
    L listener;
    /**
     * Both maps are keyed by seat index and are never null, since their setters replace null with
     * an empty map.
     */
    HashMap<Integer, MicStatusInfo.User> micUsers = new HashMap<>();
    HashMap<Integer, String> micStatuses = new HashMap<>();
    /** The marked seat: the PK's seat in danger, the marry guest's lover. */
    int markedIndex = -1;
    private View panel;
    private TextView applyMicView;
    private Activity activity;
    /**
     * Stays "" until setUsers finds the local user on a seat, then holds that seat index as text.
     */
    private String selfIndex = "";
    private boolean selfOnMic;
    /**
     * Flipped locally on each apply click, before any answer arrives; setUsers clears it once the
     * local user is seated.
     */
    private boolean waitingMic;
    /**
     * Starts false, so the first toggleMute reports muted.
     */
    private boolean muted;
    private boolean voicing;

    SeatsPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wires the seats (the children of seatsLayout) and the apply button; panel is what the video area places. */
    void initSeats(View panel, LinearLayout seatsLayout, TextView applyMicView) {
        this.panel = panel;
        this.applyMicView = applyMicView;
        // Needs at least eight TextView children in seatsLayout. The Integer tag is what onClick
        // later uses to tell a seat from the other buttons.
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats[i] = (TextView) seatsLayout.getChildAt(i);
            seats[i].setTag(i);
            seats[i].setOnClickListener(this);
        }
        applyMicView.setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is dropped, including the apply toggle, so waitingMic stays
        // as it was.
        if (listener == null) {
            return;
        }
        if (v == applyMicView) {
            if (waitingMic) {
                listener.onMicCancelClick();
            } else {
                listener.onMicApplyClick();
            }
            // Example: the first click sends onMicApplyClick and shows the cancel text; a second
            // click sends onMicCancelClick and restores the apply text.
            waitingMic = !waitingMic;
            applyMicView.setText(waitingMic ? R.string.lianmaipk_cancel_apply : R.string.lianmaipk_apply_mic);
        } else if (v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            MicStatusInfo.User user = micUsers.get(index);
            if (user != null) {
                // Clicks on empty seats are ignored. The values passed are: not muted in
                // micStatuses, voice equal to MicStatusInfo.VOICE, then the seat index.
                listener.onShowMicUser(user.userid, !MicStatusInfo.MUTE.equals(micStatuses.get(index)), MicStatusInfo.VOICE.equals(user.voice), index);
            }
        } else {
            onPanelClick(v.getId());
        }
    }

    /** A click on one of the panel's own buttons, by id. */
    abstract void onPanelClick(int id);

    /** The host's panel has the steps' buttons; the others apply for a seat. */
    public abstract void setZhuChi(boolean zhuChi);

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Places the panel over the video area: y is its top, h its height. */
    public void setVideoPosition(int y, int h) {
        // panel must carry RelativeLayout params, as the cast requires.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        lp.topMargin = y;
        if (h > 0) {
            lp.height = h;
        }
        panel.setLayoutParams(lp);
    }

    /**
     * Mic number and seat index are the same, so the argument comes back unchanged.
     */
    public int getMicIndex(int micNo) {
        return micNo;
    }

    public String getSelfIndex() {
        return selfIndex;
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    /** True when the local user holds a seat or waits for one. */
    public boolean isOnMic() {
        return selfOnMic || waitingMic;
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    public void setMicStatuses(HashMap<Integer, String> statuses) {
        micStatuses = statuses == null ? new HashMap<Integer, String>() : statuses;
        showSeats();
    }

    /**
     * Seats the users and tells the listener when the local user goes on or off a seat, so the
     * room switches between the pulled stream and the mic link.
     */
    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        micUsers = users == null ? new HashMap<Integer, MicStatusInfo.User>() : users;
        micStatuses = statuses == null ? new HashMap<Integer, String>() : statuses;
        String myId = UserCache.getInstance().getCache().userid;
        boolean onMic = false;
        for (Integer index : micUsers.keySet()) {
            MicStatusInfo.User user = micUsers.get(index);
            // A null user or user id never matches, so empty entries are skipped.
            if (user != null && user.userid != null && user.userid.equals(myId)) {
                onMic = true;
                selfIndex = String.valueOf(index);
            }
        }
        // Taking a seat ends a pending apply, so the button returns to the apply text.
        if (onMic) {
            waitingMic = false;
            applyMicView.setText(R.string.lianmaipk_apply_mic);
        }
        // Reported only on a change. Example: going from false to true calls
        // onMicMergeChange(true), and later updates that keep the user seated call nothing.
        if (onMic != selfOnMic) {
            selfOnMic = onMic;
            if (listener != null) {
                listener.onMicMergeChange(onMic);
            }
        }
        showSeats();
    }

    void showSeats() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            // Example: an empty seat 0 shows "1", and a locked seat shows the locked text in place
            // of any nickname.
            String text = user == null ? String.valueOf(i + 1) : user.nickname;
            boolean locked = MicStatusInfo.LOCK.equals(micStatuses.get(i));
            if (locked) {
                text = getResources().getString(R.string.lianmaipk_seat_locked);
            }
            seats[i].setText(seatText(i, user, text, locked));
            seats[i].setSelected(i == markedIndex);
        }
    }

    /** The text of seat i; a panel adds its own marks. */
    String seatText(int i, MicStatusInfo.User user, String text, boolean locked) {
        return text;
    }

    /** Switches the local mic and returns the new muted state. */
    public boolean toggleMute() {
        // Flips only the local flag and tells the listener; the real audio state is never checked.
        muted = !muted;
        if (listener != null) {
            listener.onMuteLocalAudio(muted);
        }
        return muted;
    }

    /** Shows the panel; the host's panel has the steps' buttons. */
    public void show(boolean zhuChi) {
        // The buttons are set before the panel turns visible, so the wrong set is never on screen.
        setZhuChi(zhuChi);
        setVisibility(VISIBLE);
    }

    public void release() {
        listener = null;
        activity = null;
    }

    // ---- the anchor screen's names of the same steps ----

    public void setActivity(Activity activity) {
        bindActivity(activity);
    }

    /**
     * Both aliases go through getMicIndex, which returns the mic number unchanged.
     */
    public int getViewPosition(int micNo) {
        return getMicIndex(micNo);
    }

    /** The seat of the mic number being locked. */
    public int lockMic(int micNo) {
        return getMicIndex(micNo);
    }

    public void setMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        setUsers(users, statuses);
    }

    /** Callbacks of the seats and of the local user's mic; each default does nothing. */
    public static class SeatListener {
        public void onMicCancelClick() {
        }

        public void onMicApplyClick() {
        }

        public void onMicMergeChange(boolean micmerge) {
        }

        public void onMuteLocalAudio(boolean isMuteLocalAudio) {
        }

        public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
        }
    }
}
