/*
 * Holds a voice room's seat state in parallel lists indexed by seat (users, statuses, values),
 * plus wait lists, the own mic flags, the chosen seat and the marry fields. It pushes this state
 * to whichever seat views the screen hands in. setVoiceType picks the visible seat view, and the
 * refresh methods redraw only AudioAUserView from the lists. Many public methods are second names
 * delegating to one implementation. copy and copyStateTo move the state, not the views, to another
 * control, so a screen can rebuild its views and take the state back.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The seats of a voice room: keeps the room's mic users, seat statuses, values, wait list, voice
 * type and the blind-date (marry) state, and shows them on the seat view of the room's type.
 * Seat i of the lists is the seat index of AudioAUserView; the host sits at its zhuChiIndexText.
 */
public class VoiceUserViewControl {
    /**
     * The seat lists share indexes: micUsers.get(i), micStatus.get(i) and micValues.get(i)
     * describe seat i, and a null user means an empty seat.
     */
    private ArrayList<MicStatusInfo.User> micUsers = new ArrayList<>();
    private ArrayList<String> micStatus = new ArrayList<>();
    private ArrayList<String> micValues = new ArrayList<>();
    private ArrayList<MicStatusInfo.User> waitUsers = new ArrayList<>();
    /**
     * Null until the room sends positions; isWaitMicEnabled reads null as waiting turned off.
     */
    private HashMap<String, ArrayList<MicStatusInfo.User>> waitPositions;
    private String voiceType;
    private String auths;
    private boolean voicing;
    private boolean micEnabled = true;
    private boolean selfMicOn;
    private String selectedSeat;
    /**
     * Fallback host that getBossUser returns when the host seat is empty.
     */
    private MicStatusInfo.User offlineZhuChi;
    // marry (blind-date) state
    private String marryStatus;
    private MarryMvpInfo marryMvp;
    private MarryLoverValueInfo marryLoverValue;
    private MarryLoveResultInfo marryLoveResult;
    private ArrayList<Boolean> marryLoversStatus;
    private MarryLoverInfo selfLover;
    private MarryEndInfo marryEnd;

    private AudioAUserView audioAUserView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouHuModeView;
    private SecretUserView secretUserView;
    private VoiceMarryView voiceMarryView;
    private View profileView;
    private ImageView orderEditView;
    private TextView orderListView, roomTypeView;
    private LinearLayout pointView;

    // ---- views ----
    public void setAudioAUserView(AudioAUserView view) {
        audioAUserView = view;
        if (view != null) {
            // The view gets a back reference to this control. Passing null clears the field
            // without telling the old view.
            view.setControlView(this);
        }
    }

    public void setOrderUserView(OrderUserView view) { orderUserView = view; }

    public void setShouHuModeView(ShouHuModeView view) { shouHuModeView = view; }

    public void setSecretUserView(SecretUserView view) { secretUserView = view; }

    public void setVoiceMarryView(VoiceMarryView view, View profile) {
        voiceMarryView = view;
        profileView = profile;
    }

    public void setOrderEditView(ImageView view) { orderEditView = view; }

    public void setOrderListView(TextView view) { orderListView = view; }

    public void setRoomTypeView(TextView view) { roomTypeView = view; }

    public void setPointView(LinearLayout view) { pointView = view; }

    /** The seat view the room's type shows. */
    public View getUserView() {
        // Order matters: order beats friend, and each falls back to AudioAUserView when its own
        // view was never set. ShouHuModeView and SecretUserView are never picked here.
        if ("order".equals(voiceType) && orderUserView != null) {
            return orderUserView;
        }
        if ("friend".equals(voiceType) && voiceMarryView != null) {
            return voiceMarryView;
        }
        return audioAUserView;
    }

    // ---- voice type ----
    public void setVoiceType(String type) {
        voiceType = type;
        View shown = getUserView();
        // Every non-null seat view except the picked one is hidden, so ShouHuModeView and
        // SecretUserView end up GONE after each type change.
        for (View v : new View[]{audioAUserView, orderUserView, voiceMarryView, shouHuModeView, secretUserView}) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
        boolean order = "order".equals(type);
        if (orderEditView != null) orderEditView.setVisibility(order ? View.VISIBLE : View.GONE);
        if (orderListView != null) orderListView.setVisibility(order ? View.VISIBLE : View.GONE);
        // Example: type "friend" hides the profile view and shows VoiceMarryView; "FM" shows the
        // plain seats and labels the room through filtterTypeName.
        if (profileView != null) profileView.setVisibility("friend".equals(type) ? View.GONE : View.VISIBLE);
        if (roomTypeView != null) {
            roomTypeView.setText(VoiceRoomTypeConfig.filtterTypeName(roomTypeView.getResources(), type));
        }
        // The plain seats go through start, which also shows them. Other seat views only trigger
        // refreshUsers, which redraws the hidden AudioAUserView.
        if (shown == audioAUserView) {
            start(); // the plain seats show (and so take users) once the room's type picks them
        } else {
            refreshUsers();
        }
    }

    public void setAuths(String auths) { this.auths = auths; }

    // ---- users and statuses ----
    public void setMicUsers(ArrayList<MicStatusInfo.User> users, ArrayList<String> status) {
        // The lists are kept as given, not copied. Null becomes a fresh empty list, so later size
        // checks never meet null.
        micUsers = users != null ? users : new ArrayList<MicStatusInfo.User>();
        micStatus = status != null ? status : new ArrayList<String>();
    }

    public void setWaitMicUsers(ArrayList<MicStatusInfo.User> users) {
        waitUsers = users != null ? users : new ArrayList<MicStatusInfo.User>();
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> users) { setWaitMicUsers(users); }

    public void setWaitPositions(HashMap<String, ArrayList<MicStatusInfo.User>> positions) { waitPositions = positions; }

    public void setMicValues(ArrayList<String> values) {
        micValues = values != null ? values : new ArrayList<String>();
    }

    public void setOfflineZhuChi(MicStatusInfo.User user) { offlineZhuChi = user; }

    public void refreshUsers() {
        if (audioAUserView == null) {
            return;
        }
        // Example: micUsers [A, null, B] gives {0: A, 2: B}, while every status keeps its index,
        // even for empty seats.
        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        for (int i = 0; i < micUsers.size(); i++) {
            if (micUsers.get(i) != null) {
                users.put(i, micUsers.get(i));
            }
        }
        HashMap<Integer, String> statuses = indexed(micStatus);
        // Statuses go in before users, and both come from the same map built once here.
        audioAUserView.setMicStatuses(statuses);
        audioAUserView.setUsers(users, statuses);
    }

    public void refresh() { refreshUsers(); }

    public void updateUsers() { refreshUsers(); }

    public void refreshMicUsers() { refreshUsers(); }

    public void updateMicStatus() {
        if (audioAUserView != null) {
            audioAUserView.setMicStatuses(indexed(micStatus));
        }
    }

    public void refreshMicStatus() { updateMicStatus(); }

    public void refreshMicValues() {
        if (audioAUserView != null) {
            audioAUserView.setValues(indexed(micValues));
        }
    }

    /**
     * A seat's command: "1"/"-1" lock, "4"/"-4" mute and "2"/"-2" a voice connected; a voice
     * command on a locked or muted seat is dropped.
     */
    public void updateMicStatus(String pos, String command) {
        // pos must be a decimal seat index; anything else makes parseInt throw
        // NumberFormatException.
        int i = Integer.parseInt(pos);
        // Pads with DEFAULT up to seat i, so a command for a seat beyond the list still lands.
        // Example: with one status, pos "3" adds DEFAULT at 1, 2 and 3.
        while (micStatus.size() <= i) {
            micStatus.add(MicStatusInfo.DEFAULT);
        }
        String status = micStatus.get(i);
        if (MicStatusInfo.shouldIgnore(status, command)) {
            return;
        }
        boolean voice = MicStatusInfo.VOICE.equals(command) || MicStatusInfo.UNVOICE.equals(command);
        if (voice) {
            // Voice commands change the seated user's voice field, not the seat status. With no
            // user at that seat nothing is stored, though the view still redraws.
            MicStatusInfo.User user = i < micUsers.size() ? micUsers.get(i) : null;
            if (user != null) {
                user.voice = command;
            }
        } else {
            // Any command starting with a minus resets the seat to DEFAULT whatever it held; for
            // example, "-4" on a seat at "4" clears it. Other commands replace the status
            // outright.
            micStatus.set(i, command.startsWith("-") ? MicStatusInfo.DEFAULT : command);
        }
        updateMicStatus();
    }

    public void setUserStatus(String userid, String command) {
        // Users who are unknown or not seated are skipped silently; otherwise their seat index
        // goes to updateMicStatus.
        String pos = getPositionByUserid(userid);
        if (pos != null) {
            updateMicStatus(pos, command);
        }
    }

    private static HashMap<Integer, String> indexed(ArrayList<String> list) {
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, list.get(i));
        }
        return map;
    }

    private String statusAt(String pos) {
        int i = Integer.parseInt(pos);
        // Seats past the end of micStatus read as null, which isLock and isMute then receive.
        return i < micStatus.size() ? micStatus.get(i) : null;
    }

    public boolean isPositionLocked(String pos) { return MicStatusInfo.isLock(statusAt(pos)); }

    public boolean isMicQuiet(String pos) { return isPositionLocked(pos); }

    public boolean isPositionMuted(String pos) { return MicStatusInfo.isMute(statusAt(pos)); }

    public boolean isMicEditable(String pos) { return isPositionMuted(pos); }

    // ---- finding users ----
    public String getPositionByUserid(String userid) {
        // Returns the first seat whose user id matches, as a string. A null userid never matches,
        // because equals(null) is false.
        for (int i = 0; i < micUsers.size(); i++) {
            MicStatusInfo.User u = micUsers.get(i);
            if (u != null && u.userid != null && u.userid.equals(userid)) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    public String getUserPosition(String userid) { return getPositionByUserid(userid); }

    public String getPositionByNumber(String number) {
        // Looks the user up by number first and then by id, so if two seats share a user id the
        // first seat wins.
        MicStatusInfo.User u = findUser(number);
        return u == null ? null : getPositionByUserid(u.userid);
    }

    public MicStatusInfo.User getUserById(String userid) {
        String pos = getPositionByUserid(userid);
        // Parses the seat back to an index; the position came from micUsers, so get stays in
        // range.
        return pos == null ? null : micUsers.get(Integer.parseInt(pos));
    }

    public MicStatusInfo.User findUser(String usernumber) {
        for (MicStatusInfo.User u : micUsers) {
            if (u != null && u.usernumber != null && u.usernumber.equals(usernumber)) {
                return u;
            }
        }
        return null;
    }

    public String getNumberByUserId(String userid) {
        MicStatusInfo.User u = getUserById(userid);
        return u == null ? null : u.usernumber;
    }

    public String getUserNumber(String userid) { return getNumberByUserId(userid); }

    /** Whether the user of this number is silenced: by the user's own flag or a locked seat. */
    public boolean isMuted(String usernumber) {
        MicStatusInfo.User u = findUser(usernumber);
        // Example: mute "1" on the user gives true at once; mute unset but the seat locked also
        // gives true; no user with that number gives false.
        return u != null && ("1".equals(u.mute) || isPositionLocked(getPositionByUserid(u.userid)));
    }

    public boolean isOnMic(String userid) { return getPositionByUserid(userid) != null; }

    public boolean isUserOnMic(String userid) { return isOnMic(userid); }

    public boolean hasMicUser(String userid) { return isOnMic(userid); }

    /**
     * The local user's id is read from UserCache on every call and never stored here.
     */
    private String selfId() { return UserCache.getInstance().getCache().userid; }

    public boolean isOnMic() { return isOnMic(selfId()); }

    public boolean isSelfOnMic() { return isOnMic(); }

    public boolean isUserOnMic() { return isOnMic(); }

    public String getZhuChiPosition() { return AudioAUserView.zhuChiIndexText; }

    private MicStatusInfo.User userAt(int i) {
        return i < micUsers.size() ? micUsers.get(i) : null;
    }

    public MicStatusInfo.User getBossUser() {
        // zhuChiIndexText is parsed as the host seat. An empty or missing seat there yields
        // offlineZhuChi, which may itself be null.
        MicStatusInfo.User u = userAt(Integer.parseInt(getZhuChiPosition()));
        return u != null ? u : offlineZhuChi;
    }

    public MicStatusInfo.User getSecondUser() { return userAt(0); }

    /** The users on the seats, empty seats left out. */
    public ArrayList<MicStatusInfo.User> getOnMicUsers() {
        // Returns a new list on each call, so changes to it don't touch the seats.
        // getWaitMicUsers, by contrast, hands out the stored list itself.
        ArrayList<MicStatusInfo.User> users = new ArrayList<>();
        for (MicStatusInfo.User u : micUsers) {
            if (u != null) {
                users.add(u);
            }
        }
        return users;
    }

    public ArrayList<MicStatusInfo.User> getMicUsers() { return getOnMicUsers(); }

    public ArrayList<MicStatusInfo.User> getWaitMicUsers() { return waitUsers; }

    /** Waiting for a seat is on when the room sends its wait positions. */
    public boolean isWaitMicEnabled() { return waitPositions != null; }

    public boolean hasMicApply() { return !waitUsers.isEmpty(); }

    public boolean hasMicWait() { return hasMicApply(); }

    /**
     * True only when wait positions have arrived and at least one user is waiting.
     */
    public boolean isShowWaitMic() { return isWaitMicEnabled() && hasMicApply(); }

    // ---- the chosen seat ----
    public void setSelectedSeat(String seat) { selectedSeat = seat; }

    public String getSelectedSeat() { return selectedSeat; }

    public String getMaiWeiInfo() { return selectedSeat; }

    public String getApplyPosition() { return selectedSeat; }

    public String getApplySeat() { return selectedSeat; }

    // ---- self mic and voice ----
    public boolean canMic() { return micEnabled && (audioAUserView == null || audioAUserView.canMic()); }

    /**
     * The flag is kept here even without a seat view. canMic combines it with the view's own
     * answer when a view is set.
     */
    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
        if (audioAUserView != null) {
            audioAUserView.setCanMic(enabled);
        }
    }

    public boolean isVoicing() { return voicing; }

    public void setVoicing(boolean voicing) {
        // voicing is stored before it reaches the view, so isVoicing answers even with no seat
        // view attached.
        this.voicing = voicing;
        if (audioAUserView != null) {
            audioAUserView.setVoicing(voicing);
        }
    }

    public void setSelfMicOn(boolean on) { selfMicOn = on; }

    public boolean isSelfMicOpen() { return selfMicOn; }

    public boolean isMicOpen() { return selfMicOn; }

    public boolean isMicClosed() { return !selfMicOn; }

    /** The own seat's voice is connected. */
    public boolean isVoiceComing() {
        MicStatusInfo.User u = getUserById(selfId());
        // Checks the own seat's voice field, which updateMicStatus writes from voice commands; off
        // a seat this is false.
        return u != null && MicStatusInfo.isVoice(u.voice);
    }

    /**
     * Needs both a seat and the mic flag set by setSelfMicOn; the flag alone isn't enough.
     */
    public boolean isShowSelfSpeak() { return isOnMic() && selfMicOn; }

    public boolean isShowing() { return audioAUserView != null && audioAUserView.isShowing(); }

    public void showEmojiSvga(String userid, String svgaPath) {
        if (audioAUserView != null) {
            audioAUserView.loadEmojiForUser(userid, svgaPath);
        }
    }

    public void showUserEmoji(String userid, String svgaPath) { showEmojiSvga(userid, svgaPath); }

    public void start() {
        if (audioAUserView != null) {
            // Calls showSeats first and then redraws from the lists, so a reopened seat view
            // starts current.
            audioAUserView.showSeats();
        }
        refreshUsers();
    }

    public void stop() {
        if (audioAUserView != null) {
            audioAUserView.hideSeats();
        }
    }

    public void release() {
        if (audioAUserView != null) {
            // Only AudioAUserView is released here; the other seat views have their own release
            // methods.
            audioAUserView.releaseResources();
        }
    }

    // ---- keeping the state while the room floats ----
    /** A copy of the state without the views, kept while the room screen is closed. */
    public VoiceUserViewControl copy() {
        // The new control has no views, so its refresh calls do nothing until views are set on it.
        VoiceUserViewControl copy = new VoiceUserViewControl();
        copyStateTo(copy);
        return copy;
    }

    public void copyStateTo(VoiceUserViewControl target) {
        // These assignments share the list and info objects. A seat change made through either
        // control shows in both, until one of them gets fresh lists from the setters.
        target.micUsers = micUsers;
        target.micStatus = micStatus;
        target.micValues = micValues;
        target.waitUsers = waitUsers;
        target.waitPositions = waitPositions;
        target.voiceType = voiceType;
        target.auths = auths;
        target.voicing = voicing;
        target.micEnabled = micEnabled;
        target.selfMicOn = selfMicOn;
        target.selectedSeat = selectedSeat;
        target.offlineZhuChi = offlineZhuChi;
        target.marryStatus = marryStatus;
        target.marryMvp = marryMvp;
        target.marryLoverValue = marryLoverValue;
        target.marryLoveResult = marryLoveResult;
        target.marryLoversStatus = marryLoversStatus;
        target.selfLover = selfLover;
        target.marryEnd = marryEnd;
    }

    // ---- blind date (marry) ----
    public String getMarryStatus() { return marryStatus; }

    /**
     * marryStatus moves through the strings "ready", "start" and "over"; it is null until one of
     * these runs.
     */
    public void markMarryReady() { marryStatus = "ready"; }

    public void markMarryStart() { marryStatus = "start"; }

    public void markMarryOver() { marryStatus = "over"; }

    public void setMarryReady() { markMarryReady(); }

    public void setMarryStart() { markMarryStart(); }

    public void setMarryOver() { markMarryOver(); }

    public void onMarryEnd(MarryEndInfo info) {
        // Keeps the end info and marks the status over; the MVP, lover value and lover statuses
        // stay as they were.
        marryEnd = info;
        markMarryOver();
    }

    public void setMarryEnd(MarryEndInfo info) { onMarryEnd(info); }

    public void onMarryEnded() {
        // Marks the status over and clears the MVP, lover value, lover statuses and own lover, but
        // keeps marryEnd and marryLoveResult.
        markMarryOver();
        marryMvp = null;
        marryLoverValue = null;
        marryLoversStatus = null;
        selfLover = null;
    }

    public void setMarryMvp(MarryMvpInfo info) { marryMvp = info; }

    public MarryMvpInfo getMarryMvp() { return marryMvp; }

    public void setMarryLoverValue(MarryLoverValueInfo info) { marryLoverValue = info; }

    public void setMarryLoverResult(MarryLoveResultInfo info) { marryLoveResult = info; }

    public void setMarryLoveResult(MarryLoveResultInfo info) { setMarryLoverResult(info); }

    public void onMarryLoverResult(MarryLoveResultInfo info) { setMarryLoverResult(info); }

    public void setMarryLoversStatus(ArrayList<Boolean> status) { marryLoversStatus = status; }

    public void setSeatStates(ArrayList<Boolean> status) { setMarryLoversStatus(status); }

    public void setSelfLover(MarryLoverInfo info) { selfLover = info; }

    public void setMarryLover(MarryLoverInfo info) { setSelfLover(info); }

    /** The marry seat view redraws from the seats; its own marks are VoiceMarryView's. */
    public void updateMarryStatus() { refreshUsers(); }

    /**
     * Every marry refresh name ends in refreshUsers, which redraws the seats from micUsers and
     * micStatus.
     */
    public void refreshMarryStatus() { updateMarryStatus(); }

    public void updateMarryMvp() { updateMarryStatus(); }

    public void refreshMarryMvp() { updateMarryStatus(); }

    public void updateMarryLoverValue() { updateMarryStatus(); }

    public void refreshMarryLoverValue() { updateMarryStatus(); }

    public void updateMarryLoversStatus() { updateMarryStatus(); }

    public void refreshMarryLoversStatus() { updateMarryStatus(); }

    public void refreshSelfLover() { updateMarryStatus(); }
}
