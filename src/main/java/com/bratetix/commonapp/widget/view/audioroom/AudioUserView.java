/*
 * Keeps the seat state in Seat objects, a list for the mic seats plus one host seat and one extra
 * seat, and redraws everything from that state through refresh. Every mutator changes seats and
 * then calls refresh, which rewrites the two top labels and rebuilds the four-column grid with one
 * TextView and click listener per mic seat. Lookups by user id or number search only the mic seat
 * list, except isOnMic, which also checks the host seat. The current user is read from UserCache
 * each time it is needed.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

/**
 * The seats of a voice room: the host's seat, an extra (boss) seat and the mic seats in order.
 * A seat is empty ("-") or holds a user; it may be locked (nobody may take it) or its mic
 * forbidden; a user on it may be muted or speaking. A tap on a seat tells the listener.
 */
public class AudioUserView extends LinearLayout {
    /**
     * The marker of an empty seat; a new Seat starts with it as both its user id and its number.
     */
    static final String EMPTY = "-";

    /**
     * Mutable state of one seat. The avatar is stored, but label never shows it.
     */
    static class Seat {
        String userid = EMPTY;
        String usernumber = EMPTY;
        String avatar = "";
        String nickname = "";
        boolean locked;
        boolean forbidden;
        boolean muted;
        boolean voicing;
        /**
         * Null means no emoji; any non-null value only adds a fixed mark to the label.
         */
        String emoji;

        /**
         * A seat counts as empty when its user id is null, blank, "-" or "--"; the user number is
         * not looked at.
         */
        boolean isEmpty() {
            return userid == null || EMPTY.equals(userid) || "--".equals(userid) || userid.length() == 0;
        }
    }

    /**
     * The mic seats in order. A seat's index here is the mic index sent to the listener, and one
     * less than the number shown on an empty seat.
     */
    final ArrayList<Seat> seats = new ArrayList<>();
    /**
     * The host and extra seats live outside the list, so reset, eachSeat and the position lookups
     * leave them alone.
     */
    final Seat hostSeat = new Seat();
    final Seat extraSeat = new Seat();
    private final TextView hostText;
    private final TextView extraText;
    private final GridLayout grid;
    private AudioUserListener listener;

    public AudioUserView(Context context) {
        this(context, null);
    }

    public AudioUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        hostText = seatText();
        extraText = seatText();
        top.addView(hostText);
        top.addView(extraText);
        addView(top);
        grid = new GridLayout(context);
        // Four columns, so eight mic seats take two rows.
        grid.setColumnCount(4);
        addView(grid);
        // Only the host label gets a listener; the extra seat's label has no click handling.
        hostText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZhuChiClick();
                }
            }
        });
        // Draws the empty host and extra labels before any mic seat exists.
        refresh();
    }

    private TextView seatText() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // 8 dp of padding on every side, for example 24 pixels at a density of 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setListener(AudioUserListener listener) {
        this.listener = listener;
    }

    // ---- filling the seats ----

    public void reset() {
        // Drops only the mic seats; the host and extra seats keep their users.
        seats.clear();
        refresh();
    }

    public void resetSeats() {
        reset();
    }

    /**
     * Appends one seat at the end. Each call rebuilds the whole grid, so adding n seats one by one
     * rebuilds it n times.
     */
    public void addEmptySeat(boolean locked) {
        Seat seat = new Seat();
        seat.locked = locked;
        seats.add(seat);
        refresh();
    }

    public void addSeatUser(String userid, String usernumber, String avatar, String nickname) {
        Seat seat = new Seat();
        seat.userid = userid;
        seat.usernumber = usernumber;
        seat.avatar = avatar;
        seat.nickname = nickname;
        seats.add(seat);
        refresh();
    }

    public void addUser(String userid, String usernumber, String avatar, String nickname) {
        addSeatUser(userid, usernumber, avatar, nickname);
    }

    /**
     * One seat a user (an empty seat's user id is "-"), with each seat's status (see
     * MicStatusInfo: locked, mic forbidden).
     */
    public void setUsers(ArrayList<MicStatusInfo.User> users, ArrayList<String> statuses) {
        // Rebuilds the list from scratch. A null user still yields an empty seat, which keeps the
        // indexes lined up with statuses; a null list leaves no seats at all.
        seats.clear();
        if (users != null) {
            for (MicStatusInfo.User user : users) {
                Seat seat = new Seat();
                if (user != null) {
                    seat.userid = user.userid;
                    seat.usernumber = user.usernumber;
                    seat.avatar = user.getAvatar();
                    seat.nickname = user.nickname;
                    // Only a mute value of "1" counts as muted.
                    seat.muted = "1".equals(user.mute);
                }
                seats.add(seat);
            }
        }
        // setMicStatuses also does the single refresh for the whole update.
        setMicStatuses(statuses);
    }

    public void setMicStatuses(ArrayList<String> statuses) {
        // Walks only the indexes the two lists share. Five seats and three statuses update seats 0
        // to 2 and leave the other two as they were; neither list being longer raises an error.
        for (int i = 0; statuses != null && i < statuses.size() && i < seats.size(); i++) {
            seats.get(i).locked = MicStatusInfo.isLock(statuses.get(i));
            seats.get(i).forbidden = MicStatusInfo.isMute(statuses.get(i));
        }
        refresh();
    }

    /**
     * Replaces only the id and number. The avatar and nickname stay until setSpecialSeatInfo runs,
     * so a new host drawn before its info arrives still shows the old nickname.
     */
    public void setSpecialSeatUser(String userid, String usernumber) {
        hostSeat.userid = userid;
        hostSeat.usernumber = usernumber;
        refresh();
    }

    public void setSpecialSeatInfo(String avatar, String nickname) {
        hostSeat.avatar = avatar;
        hostSeat.nickname = nickname;
        refresh();
    }

    public void setZhuChiUser(String userid, String usernumber) {
        setSpecialSeatUser(userid, usernumber);
    }

    public void showZhuChiInfo(String avatar, String nickname) {
        setSpecialSeatInfo(avatar, nickname);
    }

    /**
     * Sets both parts back to the empty marker and blank text; this redraws twice.
     */
    public void resetZhuChi() {
        setSpecialSeatUser(EMPTY, EMPTY);
        setSpecialSeatInfo("", "");
    }

    public void updateZhuChi(String userid, String usernumber) {
        setSpecialSeatUser(userid, usernumber);
    }

    /**
     * True unless the host's user id is null, blank, "-" or "--".
     */
    public boolean hasZhuChi() {
        return !hostSeat.isEmpty();
    }

    public boolean hasZhuChiUser() {
        return hasZhuChi();
    }

    public String getZhuChiUserid() {
        return hostSeat.userid;
    }

    /**
     * Follows the host seat's pattern: the id and number are set here, the avatar and nickname
     * through setExtraSeatAvatar.
     */
    public void setExtraSeatUser(String userid, String usernumber) {
        extraSeat.userid = userid;
        extraSeat.usernumber = usernumber;
        refresh();
    }

    public void setExtraSeatAvatar(String avatar, String nickname) {
        extraSeat.avatar = avatar;
        extraSeat.nickname = nickname;
        refresh();
    }

    // ---- who sits where ----

    private static String self() {
        // Null when no user is cached. Every lookup given null answers not found, so an uncached
        // user sits on no seat.
        UserCache cache = UserCache.getInstance().getCache();
        return cache == null ? null : cache.userid;
    }

    /**
     * Returns the first seat whose user id equals the given one, or -1; null gives -1. The compare
     * is exact and does not check for empty seats.
     */
    public int getPositionByUserid(String userid) {
        for (int i = 0; userid != null && i < seats.size(); i++) {
            if (userid.equals(seats.get(i).userid)) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionByNumber(String usernumber) {
        for (int i = 0; usernumber != null && i < seats.size(); i++) {
            // Empty seats are skipped because a fresh Seat's number is "-" too. Without the check,
            // looking up "-" would hit the first empty seat.
            if (!seats.get(i).isEmpty() && usernumber.equals(seats.get(i).usernumber)) {
                return i;
            }
        }
        return -1;
    }

    public String getNumberByUserId(String userid) {
        int i = getPositionByUserid(userid);
        return i < 0 ? null : seats.get(i).usernumber;
    }

    public String getUserNumber(String userid) {
        return getNumberByUserId(userid);
    }

    public boolean isOnMic(String userid) {
        // The host seat counts too. The host is on the mic here even though getPositionByUserid
        // gives -1 for them.
        return getPositionByUserid(userid) >= 0 || (userid != null && userid.equals(hostSeat.userid));
    }

    public boolean isUserOnMic(String userid) {
        return isOnMic(userid);
    }

    public int getSelfIndex() {
        // Gives -1 when the current user is not in the mic list, which includes sitting on the
        // host seat.
        return getPositionByUserid(self());
    }

    public boolean isSelfOnMic() {
        return isOnMic(self());
    }

    /**
     * Whether this user may take a seat: not on one yet and a free, unlocked seat is left.
     */
    public boolean canMic() {
        // Example: for a user with no seat, seats [taken, empty and locked, empty] give true
        // because of the third seat; with the third seat taken, the answer is false. A user on the
        // host seat always gets false.
        if (isSelfOnMic()) {
            return false;
        }
        for (Seat seat : seats) {
            if (seat.isEmpty() && !seat.locked) {
                return true;
            }
        }
        return false;
    }

    public boolean isIndexLocked(int index) {
        // Indexes out of range, negative ones included, answer false instead of throwing.
        return index >= 0 && index < seats.size() && seats.get(index).locked;
    }

    public boolean isPositionLocked(int position) {
        return isIndexLocked(position);
    }

    public boolean isLockPosition(int position) {
        return isIndexLocked(position);
    }

    public boolean isMicForbidden(String userid) {
        int i = getPositionByUserid(userid);
        // A user not in the mic list, the host included, is never forbidden here.
        return i >= 0 && seats.get(i).forbidden;
    }

    // ---- sound ----

    private void eachSeat(String userid, boolean all, SeatChange change) {
        // With all set, applies the change to every mic seat; otherwise only to the seats whose
        // user id equals the given one. It then redraws once. A null id with all unset changes
        // nothing but still redraws.
        for (Seat seat : seats) {
            if (all || (userid != null && userid.equals(seat.userid))) {
                change.apply(seat);
            }
        }
        refresh();
    }

    /**
     * Lets the sound methods share one loop, each passing in the field change it needs.
     */
    private interface SeatChange {
        void apply(Seat seat);
    }

    public void showMute(String userid) {
        // Marks every mic seat of this user; the host and extra seats are not touched.
        eachSeat(userid, false, new SeatChange() {
            @Override
            public void apply(Seat seat) {
                seat.muted = true;
            }
        });
    }

    public void hideMute(String userid) {
        eachSeat(userid, false, new SeatChange() {
            @Override
            public void apply(Seat seat) {
                seat.muted = false;
            }
        });
    }

    public boolean isUserMuted(String userid) {
        // Reads only the first matching seat.
        int i = getPositionByUserid(userid);
        return i >= 0 && seats.get(i).muted;
    }

    /**
     * Mutes or unmutes this user's own seat; returns whether it is muted now.
     */
    public boolean toggleMute() {
        // A user not in the mic list, the host-seat user included, changes nothing and gets false
        // back.
        int i = getSelfIndex();
        if (i < 0) {
            return false;
        }
        seats.get(i).muted = !seats.get(i).muted;
        refresh();
        return seats.get(i).muted;
    }

    /**
     * Marks whose voice is heard now; "-" means everyone's.
     */
    public void showVoice(String userid) {
        // With "-" every mic seat is marked, empty ones included; any other id marks only that
        // user's seats.
        final boolean all = EMPTY.equals(userid);
        eachSeat(userid, all, new SeatChange() {
            @Override
            public void apply(Seat seat) {
                seat.voicing = true;
            }
        });
    }

    public void showVoicing(String userid) {
        showVoice(userid);
    }

    public void hideVoice(String userid) {
        final boolean all = EMPTY.equals(userid);
        eachSeat(userid, all, new SeatChange() {
            @Override
            public void apply(Seat seat) {
                seat.voicing = false;
            }
        });
    }

    public void hideVoicing(String userid) {
        hideVoice(userid);
    }

    public void setVoicing(boolean voicing) {
        // Marks or clears the current user's own seat. With no cached user, self gives null and no
        // seat changes.
        if (voicing) {
            showVoice(self());
        } else {
            hideVoice(self());
        }
    }

    public void showEmojiSvga(String userid, final String emoji) {
        // The emoji stays on the seat until another call replaces it; passing null takes the mark
        // off the label.
        eachSeat(userid, false, new SeatChange() {
            @Override
            public void apply(Seat seat) {
                seat.emoji = emoji;
            }
        });
    }

    public void showUserEmoji(String userid, String emoji) {
        showEmojiSvga(userid, emoji);
    }

    // ---- showing ----

    public void showSeats() {
        setVisibility(VISIBLE);
    }

    public void hideSeats() {
        setVisibility(GONE);
    }

    public void enableSeats(boolean enabled) {
        // Acts as showSeats or hideSeats depending on the flag; it changes only visibility, not
        // whether taps are handled.
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void releaseResources() {
        // Drops only the listener, so later taps reach no one while the seat state stays.
        listener = null;
    }

    private String label(Seat seat, String empty) {
        // An empty seat shows a lock mark when locked and the given fallback otherwise. A taken
        // seat shows its nickname, or its number when the nickname is null or blank, followed by
        // marks for muted, voicing and emoji in that order.
        if (seat.isEmpty()) {
            return seat.locked ? "\ud83d\udd12" : empty;
        }
        String name = seat.nickname == null || seat.nickname.length() == 0 ? seat.usernumber : seat.nickname;
        return name + (seat.muted ? " \u9759\u97f3" : "") + (seat.voicing ? " \u266a" : "") + (seat.emoji != null ? " \u263a" : "");
    }

    /**
     * Being final, the constructor's call always runs this body. Mic labels count from 1, so the
     * empty, unlocked seat at index 0 shows "1".
     */
    final void refresh() {
        hostText.setText(label(hostSeat, "\u4e3b\u6301"));
        extraText.setText(label(extraSeat, "\u8001\u677f"));
        // Removing and re-adding every view on each change also replaces every click listener.
        grid.removeAllViews();
        for (int i = 0; i < seats.size(); i++) {
            // Captured as finals, so a tap reads the seat's user id and number as they are at the
            // time of the tap.
            final Seat seat = seats.get(i);
            final int index = i;
            TextView view = seatText();
            view.setText(label(seat, String.valueOf(i + 1)));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The mic index goes out as a zero-based string.
                        listener.onMicUserClick(seat.userid, String.valueOf(index), seat.usernumber);
                    }
                }
            });
            grid.addView(view);
        }
    }

    /**
     * Told which seat was tapped (user id, seat index, user number) or that the host's seat was.
     */
    public static class AudioUserListener {
        /**
         * Forwards to onSeatClick, so a subclass may override either one; overriding this one
         * without super skips onSeatClick.
         */
        public void onMicUserClick(String userid, String micindex, String usernumber) {
            onSeatClick(userid, micindex, usernumber);
        }

        public void onSeatClick(String userid, String micindex, String usernumber) {
        }

        public void onZhuChiClick() {
        }
    }

    /**
     * Adds nothing to AudioUserListener; it offers the same hooks under another type name.
     */
    public static class UserActionListener extends AudioUserListener {
    }
}
