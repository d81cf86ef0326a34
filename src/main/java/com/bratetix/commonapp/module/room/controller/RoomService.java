/*
 * Keeps one room session alive in a started Android service, so a live or voice room can outlast
 * its screen for background play and the floating window. onCreate publishes the single instance
 * through static fields and builds the RoomConnectHelper that carries the room's connection.
 * Callers reach the service through getInstance and push in the room number, the attached activity
 * and the float window's picture, name and number. Almost every other public method forwards one
 * room action to that helper, while the RTC engines are reached through their own singletons.
 * closeRoom leaves, disconnects and stops the service, and onDestroy releases the helper and
 * resets the statics.
 */
package com.bratetix.commonapp.module.room.controller;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.module.message.chat.helper.ChatHelper;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectionManager;
import com.bratetix.commonapp.module.room.roomconnection.RoomLayoutHelper;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomFloatService;
import com.bratetix.commonapp.module.room.viewer.audio.FloatPanel;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.SendGiftInfo;
import com.bratetix.rtcowt.OwtRtcManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The room kept alive in the background (background-live mode and the floating window): it holds
 * the room's connection while its screen is closed and hands it to the room activity that asks
 * for it (the activity's hashCode in the HASHCODE extra, answered with a RoomServiceStatus event).
 * The room actions go through its RoomConnectHelper.
 */
public class RoomService extends Service {
    /**
     * True from onCreate until onDestroy. isServiceRunning also needs instance, so both must hold
     * for the service to count as running.
     */
    public static boolean serviceAlive;
    /**
     * Set on every onStartCommand and cleared in onDestroy, so it stays false for a service that
     * was created but never started.
     */
    public static boolean isStarted;
    public static boolean useService;
    public static boolean backgroundMode;
    /**
     * Raised by startFloatService and showFloatView, lowered by hideFloatPanel and onDestroy.
     * setFloating does not touch it; that method only forwards to the helper.
     */
    public static boolean isFloating;
    /**
     * Set in onCreate and nulled in onDestroy, so getInstance returns null before the service
     * exists and after it ends. Callers must check hasInstance or the returned value.
     */
    private static RoomService instance;

    public int currentMusicIndex;
    /** The voice room's background music playing while its screen is closed. */
    public MusicPlayItem currentMusicItem;
    public boolean selfOnMic;
    public boolean localSpeaking;
    private int currentMode;
    private ArrayList<RoomMsgItem> floatMessages;
    /**
     * Built once in onCreate and never replaced in this class. The methods that call it without a
     * null check need onCreate to have run first: setActivity, setRoomNumber, connectRoom,
     * closeRoom, getRoomConnectionManager and getLayoutHelper.
     */
    private RoomConnectHelper helper;
    private RoomActivity activity;
    /**
     * Kept apart from activity so that openRoomActivity can still relaunch the same screen class
     * after the activity reference is set to null.
     */
    private Class<?> activityClass;
    private String roomNumber;
    private String expectedRoomNumber;
    private String ticketId;
    private long elapsedTime;
    private int callMode;
    /**
     * This service's copy of the hold flag. setHoldRoom keeps it in step with the helper, and
     * closeRoom sets it back to false.
     */
    private boolean holdRoom;
    private boolean audioRoomMode;
    private ChatHelper chatSender;
    private Object audioControl;
    private RoomMsgRL msgView;
    /**
     * When set, showFloatView shows this panel instead of starting AudioRoomFloatService.
     */
    private FloatPanel floatPanel;
    /**
     * These fields feed the float window and the way back. Each use picks one of a pair:
     * floatPicPath over floatCover, floatName over floatTitle, and floatRoomNumber over
     * roomNumber.
     */
    private String floatCover;
    private String floatName;
    private String floatPicPath;
    private String floatRoomNumber;
    private String floatTitle;
    private int floatRoomType;
    private String voiceUserId;
    private User voiceUser;
    /**
     * Records only the last muteAudioEngines or resumeAudioEngines call; it is not read back from
     * the RTC engine.
     */
    private boolean audioMuted;
    private Object userViewControl;
    private ArrayList<MicStatusInfo.User> floatMicUsers;

    public static RoomService getInstance() {
        return instance;
    }

    /**
     * Checks only instance, not serviceAlive. The two change together in onCreate and onDestroy,
     * so outside those calls they agree.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Needs both the alive flag and a live instance. isRunning makes the same check under another
     * name.
     */
    public static boolean isServiceRunning() {
        return serviceAlive && instance != null;
    }

    public static boolean isRunning() {
        return isServiceRunning();
    }

    public static boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published first, so code that reacts to the service's creation can
        // already reach it through getInstance.
        instance = this;
        serviceAlive = true;
        // The helper starts without an activity; setActivity attaches one later.
        helper = new RoomConnectHelper(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStarted = true;
        // Only a start that carries HASHCODE gets a reply. The event returns the asking activity's
        // hash, a fixed 0, and whether a room activity is attached at that moment, so the asker
        // can match the reply to itself. Each new start with the extra posts another reply.
        if (intent != null && intent.hasExtra("HASHCODE")) {
            EventBus.getDefault().post(new RoomServiceStatus(intent.getIntExtra("HASHCODE", 0), 0, activity != null));
        }
        // START_NOT_STICKY makes Android leave the service dead after it kills it, so the room
        // session stays gone until something starts the service again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The helper is released before the statics are cleared. The helper field itself is not
        // set to null here.
        if (helper != null) {
            helper.release();
        }
        instance = null;
        serviceAlive = false;
        // Every static flag this class raises is lowered, so a new instance starts from false.
        // useService and backgroundMode are left as they are.
        isStarted = false;
        isFloating = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, not bound: binding returns null, so callers reach it
        // through getInstance rather than a binder.
        return null;
    }

    public void setActivity(RoomActivity activity) {
        this.activity = activity;
        // A null activity detaches the screen but keeps the last activityClass, so
        // openRoomActivity can still relaunch it. The helper is told about the null too.
        if (activity != null) {
            activityClass = activity.getClass();
        }
        helper.attachActivity(activity);
    }

    public void setRoomActivity(RoomActivity activity) {
        // Same attach as setActivity under a second name.
        setActivity(activity);
    }

    public RoomConnectionManager getRoomConnectionManager() {
        return helper.getRoomConnectionManager();
    }

    public void setRoomNumber(String roomNumber) {
        // The local copy serves getCurrentRoomNumber and openRoomActivity, and the helper gets the
        // same value, so the two stay in step.
        this.roomNumber = roomNumber;
        helper.setRoomNumber(roomNumber);
    }

    public String getRoomNumber(int mode) {
        return roomNumber;
    }

    public String getCurrentRoomNumber() {
        return roomNumber;
    }

    public void setWatchRoomNumber(String roomNumber) {
        // Same as setRoomNumber; a watched room and a held room share one field.
        setRoomNumber(roomNumber);
    }

    public void setExpectedRoomNumber(String roomNumber) {
        expectedRoomNumber = roomNumber;
    }

    public void connectRoom(RoomInfo info) {
        // The number reaches the helper before connect is called. A null info throws
        // NullPointerException here, before anything is sent.
        setRoomNumber(info.roomnumber);
        helper.connect();
    }

    public void connectToRoomInfo(String roomNumber, String userNumber) {
        // Same order as connectRoom, but the user number is also handed over; both are set before
        // connect.
        setRoomNumber(roomNumber);
        helper.setUserNumber(userNumber);
        helper.connect();
    }

    public void leaveRoom(String roomNumber) {
        helper.leaveRoom();
    }

    /** Leaves the held room and ends the service. */
    public void closeRoom() {
        // Leave is sent before disconnect, while the connection still exists to carry it. stopSelf
        // comes last and leads to onDestroy, which releases the helper.
        helper.leaveRoom();
        helper.disconnect();
        holdRoom = false;
        // Hiding the panel also lowers isFloating, so the static flag does not report a float
        // window for a room that has been closed.
        hideFloatPanel();
        stopSelf();
    }

    public void exitRoom() {
        // Another name for closeRoom; it also stops the service.
        closeRoom();
    }

    public void confirmPay() {
        // The name differs from the helper call it makes: confirming pays through startPayRoom.
        helper.startPayRoom();
    }

    public void sendEndSecretChat() {
        // Makes the same helper call as sendEndMessage, but without that method's null check.
        helper.sendEndMessage();
    }

    public void setHoldRoom(boolean holdRoom) {
        // Both copies are set together; isHoldRoom answers from this service's copy only.
        this.holdRoom = holdRoom;
        helper.setHoldRoom(holdRoom);
    }

    public boolean isHoldRoom() {
        return holdRoom;
    }

    public void setAudioRoomMode(boolean audioRoomMode) {
        // Same pattern as setHoldRoom: both copies are set, and isAudioRoomMode reads the local
        // one.
        this.audioRoomMode = audioRoomMode;
        helper.setAudioRoomMode(audioRoomMode);
    }

    public boolean isAudioRoomMode() {
        return audioRoomMode;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setElapsedTime(long elapsedTime) {
        // Stored only; the service does not count time itself, so the value is whatever the caller
        // last set.
        this.elapsedTime = elapsedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void setChatSender(ChatHelper chatSender) {
        this.chatSender = chatSender;
    }

    public void setVoiceUser(String userId, User user) {
        voiceUserId = userId;
        voiceUser = user;
    }

    public void setAudioControl(Object control) {
        audioControl = control;
    }

    public void setVoiceUserViewControl(Object control) {
        audioControl = control;
    }

    /** The voice room's seat views' state, kept while the room's screen is closed. */
    @SuppressWarnings("unchecked")
    public <T> T getAudioControl() {
        // The unchecked cast lets a caller read the stored control as its own type. A type
        // mismatch throws ClassCastException where the result is assigned, and null comes back if
        // nothing was stored.
        return (T) audioControl;
    }

    /** The open voice room screen's seat control. */
    public void bindUserViewControl(Object control) {
        // Held in its own field, apart from audioControl.
        userViewControl = control;
    }

    /** The voice room's mic users when its screen goes to the float window. */
    public void setFloatMicUsers(ArrayList<MicStatusInfo.User> users) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        floatMicUsers = users;
    }

    public void sendRoomSettingChange(ChangeRoomSettingData data) {
        if (helper != null) {
            helper.sendRoomSettingChange(data);
        }
    }

    public void setMsgView(RoomMsgRL msgView) {
        // setMsgView and setRoomMsgRL write the same field, and getMsgView returns whichever value
        // was set last.
        this.msgView = msgView;
    }

    public void setRoomMsgRL(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    public RoomMsgRL getMsgView() {
        return msgView;
    }

    public void setFloatDialog(FloatPanel panel) {
        // Once a panel is set, showFloatView uses it instead of the float service. Passing null
        // makes showFloatView start the service again.
        floatPanel = panel;
    }

    public void setFloatCover(String cover) {
        floatCover = cover;
    }

    public void setFloatName(String name) {
        floatName = name;
    }

    public void setFloatPicPath(String path) {
        floatPicPath = path;
    }

    public void setFloatRoomNumber(String number) {
        floatRoomNumber = number;
    }

    public void setFloatTitle(String title) {
        floatTitle = title;
    }

    public void setFloatRoomType(int type) {
        floatRoomType = type;
    }

    /** Opens the floating window of the held room (picture and name as set). */
    public void startFloatService(Context context) {
        // The flag goes up before startService is called and does not depend on the window
        // actually appearing.
        isFloating = true;
        Intent intent = new Intent(context, AudioRoomFloatService.class);
        // Example: with floatPicPath null and floatCover set, PICPATH carries the cover. If both
        // are null, the extra is null. NAME is picked the same way from floatName and floatTitle.
        intent.putExtra("PICPATH", floatPicPath != null ? floatPicPath : floatCover);
        intent.putExtra("NAME", floatName != null ? floatName : floatTitle);
        context.startService(intent);
    }

    public void showFloatView(Context context) {
        // A registered panel always wins; only without one does this fall back to starting the
        // float service.
        if (floatPanel != null) {
            isFloating = true;
            floatPanel.show();
        } else {
            startFloatService(context);
        }
    }

    public void hideFloatPanel() {
        // The flag drops even when no panel is set. A window opened through startFloatService is
        // not stopped by this method.
        isFloating = false;
        if (floatPanel != null) {
            floatPanel.hide();
        }
    }

    /** Back from the floating window to the held room's screen. */
    public void openRoomActivity(Context context) {
        // The float window is hidden first, even when there turns out to be no screen class to
        // return to.
        hideFloatPanel();
        // No activity was ever attached, so nothing can be relaunched and only the hide takes
        // effect.
        if (activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        // Example: if floatRoomNumber is set, it goes into ROOMNUMBER; if it is null, the held
        // roomNumber is used.
        intent.putExtra("ROOMNUMBER", floatRoomNumber != null ? floatRoomNumber : roomNumber);
        // Android requires this flag when an activity is started from a context that is not an
        // Activity, such as this service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public AgoraStreamerManager initAgoraEngine() {
        // initAgoraEngine, getPublisher and getStreamerManager all return
        // AgoraStreamerManager.getInstance(this) under three names.
        return AgoraStreamerManager.getInstance(this);
    }

    public AgoraStreamerManager getPublisher() {
        return AgoraStreamerManager.getInstance(this);
    }

    public AgoraStreamerManager getStreamerManager() {
        return AgoraStreamerManager.getInstance(this);
    }

    public OwtRtcManager initRtcEngine() {
        // init runs on every call, before getInstance, so calling this twice runs init twice.
        OwtRtcManager.init(this);
        return OwtRtcManager.getInstance();
    }

    public void prepareForRtc() {
        // Does not call OwtRtcManager.init itself; it binds this service's context to whatever
        // instance getInstance returns.
        OwtRtcManager.getInstance().bindContext(this);
    }

    public void registerAgoraListeners() {
    }

    public void bindStreamerListener() {
    }

    public void setStreamerListener() {
    }

    public void setRtcListener() {
    }

    public void muteAudioEngines() {
        // Only the OWT engine's local audio is muted. The Agora engine is not touched by this
        // method or by resumeAudioEngines.
        audioMuted = true;
        OwtRtcManager.getInstance().muteLocalAudio(true);
    }

    public void resumeAudioEngines() {
        audioMuted = false;
        OwtRtcManager.getInstance().muteLocalAudio(false);
    }

    public void stopAudioRoom() {
        // Stops both engines, OWT first, whichever one the room used.
        OwtRtcManager.getInstance().stopRtc();
        AgoraStreamerManager.getInstance(this).stopRtc();
    }

    public void acceptLianMaiRequest(String roomNumber, String userNumber) {
        // From here on each room action forwards unchanged to the helper. The null check only
        // skips the call, and since helper is set in onCreate and never cleared in this class, it
        // only matters before onCreate.
        if (helper != null) {
            helper.acceptLianMaiRequest(roomNumber, userNumber);
        }
    }

    public void acceptOtherPk(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.acceptOtherPk(from, roomNumber, time);
        }
    }

    public void acceptPk(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.acceptPk(from, roomNumber, time);
        }
    }

    public void agreeLianMai(String roomNumber) {
        if (helper != null) {
            helper.agreeLianMai(roomNumber);
        }
    }

    public void agreeLianMai(String roomNumber, String userNumber) {
        if (helper != null) {
            helper.agreeLianMai(roomNumber, userNumber);
        }
    }

    /**
     * Ids pass on in the order given, rightId before leftId. requestPk and requestAnchorLianMai
     * take leftId first.
     */
    public void agreeLianMai(String roomNumber, String rightId, String leftId) {
        if (helper != null) {
            helper.agreeLianMai(roomNumber, rightId, leftId);
        }
    }

    public void agreeMicApply(String userId) {
        if (helper != null) {
            helper.agreeMicApply(userId);
        }
    }

    public void agreeMicWait(String userId) {
        if (helper != null) {
            helper.agreeMicWait(userId);
        }
    }

    public void agreeTeamPkAddTime(String teamPkId) {
        if (helper != null) {
            helper.agreeTeamPkAddTime(teamPkId);
        }
    }

    public void applyLianMai(String anchorId, String userNumber, String userId, String avatarTime, String nickname) {
        if (helper != null) {
            helper.applyLianMai(anchorId, userNumber, userId, avatarTime, nickname);
        }
    }

    public void applyMic(String userNumber, String nickname) {
        if (helper != null) {
            helper.applyMic(userNumber, nickname);
        }
    }

    public void blackUser(String roomNumber, String userId) {
        if (helper != null) {
            helper.blackUser(roomNumber, userId);
        }
    }

    public void cancelApplyMic(String userNumber) {
        if (helper != null) {
            helper.cancelApplyMic(userNumber);
        }
    }

    public void cancelTeamPkFinish() {
        if (helper != null) {
            helper.cancelTeamPkFinish();
        }
    }

    public void clearScreen() {
        if (helper != null) {
            helper.clearScreen();
        }
    }

    /**
     * The seat position is an int here and in sendClearPosPoint, but a string in lockMic, muteMic
     * and the sendMic calls.
     */
    public void clearValue(int micPosition) {
        if (helper != null) {
            helper.clearValue(micPosition);
        }
    }

    public void closeMic(String userId) {
        if (helper != null) {
            helper.closeMic(userId);
        }
    }

    public void confirmTeamPkFinish() {
        if (helper != null) {
            helper.confirmTeamPkFinish();
        }
    }

    public void connect() {
        if (helper != null) {
            helper.connect();
        }
    }

    public void disableVideo() {
        if (helper != null) {
            helper.disableVideo();
        }
    }

    public void disconnect() {
        if (helper != null) {
            helper.disconnect();
        }
    }

    public void downMic(String userNumber) {
        if (helper != null) {
            helper.downMic(userNumber);
        }
    }

    public void enableVideo() {
        if (helper != null) {
            helper.enableVideo();
        }
    }

    public void forbidMic(String userNumber) {
        if (helper != null) {
            helper.forbidMic(userNumber);
        }
    }

    /**
     * grabHongBao, grabRedPack and grabRedPacket each call the helper method of the same name.
     * They are separate calls, not aliases of one another.
     */
    public void grabHongBao(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.grabHongBao(a0, a1, a2);
        }
    }

    public void grabRedPack(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.grabRedPack(a0, a1, a2);
        }
    }

    public void grabRedPacket(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.grabRedPacket(a0, a1, a2);
        }
    }

    public void inviteMic(String userId, String nickname) {
        if (helper != null) {
            helper.inviteMic(userId, nickname);
        }
    }

    public void kickMic(String userId) {
        if (helper != null) {
            helper.kickMic(userId);
        }
    }

    public void kickUser(String roomNumber, String userId) {
        if (helper != null) {
            helper.kickUser(roomNumber, userId);
        }
    }

    /**
     * This overload also passes the nickname; the two-argument kickUser reaches the helper's
     * two-argument form.
     */
    public void kickUser(String roomNumber, String nickname, String userId) {
        if (helper != null) {
            helper.kickUser(roomNumber, nickname, userId);
        }
    }

    public void leaveRoom() {
        // Leaves without disconnecting, hiding the float window or stopping the service, unlike
        // closeRoom.
        if (helper != null) {
            helper.leaveRoom();
        }
    }

    public void leaveRtc() {
        if (helper != null) {
            helper.leaveRtc();
        }
    }

    public void lockMic(String micPosition) {
        if (helper != null) {
            helper.lockMic(micPosition);
        }
    }

    public void muteMic(String a0) {
        if (helper != null) {
            helper.muteMic(a0);
        }
    }

    public void notifyFollow(String nickname, String pageId) {
        if (helper != null) {
            helper.notifyFollow(nickname, pageId);
        }
    }

    public void onBecomeZhuChi() {
        if (helper != null) {
            helper.onBecomeZhuChi();
        }
    }

    public void onScreenClick(String anchorId, String roomNumber) {
        if (helper != null) {
            helper.onScreenClick(anchorId, roomNumber);
        }
    }

    public void openHongBao(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.openHongBao(a0, a1, a2);
        }
    }

    public void openMic(String userId) {
        if (helper != null) {
            helper.openMic(userId);
        }
    }

    public void openRedPack(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.openRedPack(a0, a1, a2);
        }
    }

    public void quitRoom() {
        if (helper != null) {
            helper.quitRoom();
        }
    }

    public void randomLianMai() {
        if (helper != null) {
            helper.randomLianMai();
        }
    }

    public void randomPk() {
        if (helper != null) {
            helper.randomPk();
        }
    }

    public void refuseLianMai(String roomNumber, String userNumber) {
        if (helper != null) {
            helper.refuseLianMai(roomNumber, userNumber);
        }
    }

    public void refuseMicApply(String userId) {
        if (helper != null) {
            helper.refuseMicApply(userId);
        }
    }

    public void refuseMicWait(String userId) {
        if (helper != null) {
            helper.refuseMicWait(userId);
        }
    }

    public void refuseOtherPk(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.refuseOtherPk(from, roomNumber, time);
        }
    }

    public void refusePk(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.refusePk(from, roomNumber, time);
        }
    }

    public void refuseTeamPkAddTime(String teamPkId) {
        if (helper != null) {
            helper.refuseTeamPkAddTime(teamPkId);
        }
    }

    public void release() {
        // Releases the helper while the service keeps running. onDestroy calls helper.release
        // again when the service ends.
        if (helper != null) {
            helper.release();
        }
    }

    public void removeAdmin(String roomNumber, String userId) {
        if (helper != null) {
            helper.removeAdmin(roomNumber, userId);
        }
    }

    public void removeBlack(String roomNumber, String userId) {
        if (helper != null) {
            helper.removeBlack(roomNumber, userId);
        }
    }

    public void replyWanApply(String applyId, String userId, String title, String money) {
        if (helper != null) {
            helper.replyWanApply(applyId, userId, title, money);
        }
    }

    public void requestAnchorLianMai(String roomNumber, String leftId, String rightId) {
        if (helper != null) {
            helper.requestAnchorLianMai(roomNumber, leftId, rightId);
        }
    }

    public void requestPk(String roomNumber, String leftId, String rightId) {
        if (helper != null) {
            helper.requestPk(roomNumber, leftId, rightId);
        }
    }

    public void requestSecretUserInfo() {
        if (helper != null) {
            helper.requestSecretUserInfo();
        }
    }

    public void selfXiaMai(String userNumber) {
        if (helper != null) {
            helper.selfXiaMai(userNumber);
        }
    }

    public void sendAcceptAddTimeAccept(String teamPkId) {
        if (helper != null) {
            helper.sendAcceptAddTimeAccept(teamPkId);
        }
    }

    public void sendAcceptAddTimeReject(String teamPkId) {
        if (helper != null) {
            helper.sendAcceptAddTimeReject(teamPkId);
        }
    }

    public void sendAddFav(String a0, String a1) {
        if (helper != null) {
            helper.sendAddFav(a0, a1);
        }
    }

    public void sendApplyAddTime(String teamPkId) {
        if (helper != null) {
            helper.sendApplyAddTime(teamPkId);
        }
    }

    public void sendChangeVideoStatus(String roomNumber, String coverUrl) {
        if (helper != null) {
            helper.sendChangeVideoStatus(roomNumber, coverUrl);
        }
    }

    public void sendClearPosPoint(int micPosition) {
        if (helper != null) {
            helper.sendClearPosPoint(micPosition);
        }
    }

    public void sendDaShangGift(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber, Object roadPath) {
        // roadPath is typed as a plain Object here, while sendGiftWithRoadPath and sendPathGift
        // take it as a list of float lists.
        if (helper != null) {
            helper.sendDaShangGift(giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber, roadPath);
        }
    }

    public void sendEmceeApply() {
        if (helper != null) {
            helper.sendEmceeApply();
        }
    }

    public void sendEmceeCancel() {
        if (helper != null) {
            helper.sendEmceeCancel();
        }
    }

    public void sendEmojiSvga(String emojiTag) {
        if (helper != null) {
            helper.sendEmojiSvga(emojiTag);
        }
    }

    public void sendEndMessage() {
        if (helper != null) {
            helper.sendEndMessage();
        }
    }

    public void sendGift(SendGiftInfo giftInfo) {
        // One sendGift takes a SendGiftInfo and the other takes its ten fields spread out.
        // sendGiftInfo and sendGiftSimple are separate helper calls with the same two shapes.
        if (helper != null) {
            helper.sendGift(giftInfo);
        }
    }

    public void sendGift(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        if (helper != null) {
            helper.sendGift(giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
        }
    }

    public void sendGiftInfo(SendGiftInfo giftInfo) {
        if (helper != null) {
            helper.sendGiftInfo(giftInfo);
        }
    }

    public void sendGiftSimple(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        if (helper != null) {
            helper.sendGiftSimple(giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
        }
    }

    public void sendGiftWithRoadPath(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber, ArrayList<ArrayList<Float>> roadPath) {
        if (helper != null) {
            helper.sendGiftWithRoadPath(giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber, roadPath);
        }
    }

    public void sendHongBao(String a0, String a1, String a2, String a3, String a4) {
        if (helper != null) {
            helper.sendHongBao(a0, a1, a2, a3, a4);
        }
    }

    public void sendJoinBlueTeam(String teamPkId) {
        if (helper != null) {
            helper.sendJoinBlueTeam(teamPkId);
        }
    }

    public void sendJoinRedTeam(String teamPkId) {
        if (helper != null) {
            helper.sendJoinRedTeam(teamPkId);
        }
    }

    public void sendKickOut(String roomNumber, String userId) {
        if (helper != null) {
            helper.sendKickOut(roomNumber, userId);
        }
    }

    public void sendLianMaiAnn(String roomNumber) {
        if (helper != null) {
            helper.sendLianMaiAnn(roomNumber);
        }
    }

    public void sendLianMaiApply(String roomNumber, String userNumber, String userId) {
        if (helper != null) {
            helper.sendLianMaiApply(roomNumber, userNumber, userId);
        }
    }

    public void sendLianMaiEnd() {
        if (helper != null) {
            helper.sendLianMaiEnd();
        }
    }

    public void sendMarryCancel() {
        if (helper != null) {
            helper.sendMarryCancel();
        }
    }

    public void sendMarryChoose(String a0) {
        if (helper != null) {
            helper.sendMarryChoose(a0);
        }
    }

    public void sendMarryEnd() {
        if (helper != null) {
            helper.sendMarryEnd();
        }
    }

    public void sendMarryFinish() {
        if (helper != null) {
            helper.sendMarryFinish();
        }
    }

    public void sendMarryNext() {
        if (helper != null) {
            helper.sendMarryNext();
        }
    }

    public void sendMarryNextStep() {
        if (helper != null) {
            helper.sendMarryNextStep();
        }
    }

    public void sendMarryReady() {
        if (helper != null) {
            helper.sendMarryReady();
        }
    }

    public void sendMarryRefresh() {
        if (helper != null) {
            helper.sendMarryRefresh();
        }
    }

    public void sendMarryStart() {
        if (helper != null) {
            helper.sendMarryStart();
        }
    }

    public void sendMicApply(String userNumber, String nickname, String gender) {
        if (helper != null) {
            helper.sendMicApply(userNumber, nickname, gender);
        }
    }

    public void sendMicApplyFull(String userNumber, String nickname, String micPosition, String gender) {
        if (helper != null) {
            helper.sendMicApplyFull(userNumber, nickname, micPosition, gender);
        }
    }

    public void sendMicApplyNoPos(String userNumber, String nickname) {
        if (helper != null) {
            helper.sendMicApplyNoPos(userNumber, nickname);
        }
    }

    public void sendMicCancel(String userNumber) {
        if (helper != null) {
            helper.sendMicCancel(userNumber);
        }
    }

    public void sendMicLock(String micPosition) {
        // sendMicLock and lockMic both take a seat position string but reach different helper
        // methods, as do sendMicUnlock and unlockMic.
        if (helper != null) {
            helper.sendMicLock(micPosition);
        }
    }

    public void sendMicMove(String micPosition) {
        if (helper != null) {
            helper.sendMicMove(micPosition);
        }
    }

    public void sendMicMute(String micPosition) {
        if (helper != null) {
            helper.sendMicMute(micPosition);
        }
    }

    public void sendMicRemoveWait(String userId) {
        if (helper != null) {
            helper.sendMicRemoveWait(userId);
        }
    }

    public void sendMicTopWait(String userId) {
        if (helper != null) {
            helper.sendMicTopWait(userId);
        }
    }

    public void sendMicUnlock(String micPosition) {
        if (helper != null) {
            helper.sendMicUnlock(micPosition);
        }
    }

    public void sendMicUnmute(String micPosition) {
        if (helper != null) {
            helper.sendMicUnmute(micPosition);
        }
    }

    public void sendOtoAgreeAccept() {
        if (helper != null) {
            helper.sendOtoAgreeAccept();
        }
    }

    public void sendOtoAgreeReject() {
        if (helper != null) {
            helper.sendOtoAgreeReject();
        }
    }

    public void sendPathGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, ArrayList<ArrayList<Float>> a10) {
        if (helper != null) {
            helper.sendPathGift(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
        }
    }

    public void sendPkAgree(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.sendPkAgree(from, roomNumber, time);
        }
    }

    public void sendPkAgreeLuandou(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.sendPkAgreeLuandou(from, roomNumber, time);
        }
    }

    public void sendPkRefuse(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.sendPkRefuse(from, roomNumber, time);
        }
    }

    public void sendPkRefuseLuandou(String from, String roomNumber, String time) {
        if (helper != null) {
            helper.sendPkRefuseLuandou(from, roomNumber, time);
        }
    }

    public void sendPkToZhuBo(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkToZhuBo(a0, a1, a2);
        }
    }

    public void sendPkToZhuBoLuandou(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkToZhuBoLuandou(a0, a1, a2);
        }
    }

    public void sendPublicResult() {
        if (helper != null) {
            helper.sendPublicResult();
        }
    }

    public void sendRedPack(String a0, String a1, String a2, String a3, String a4) {
        if (helper != null) {
            helper.sendRedPack(a0, a1, a2, a3, a4);
        }
    }

    public void sendRedPacket(String a0, String a1, String a2, String a3, String a4) {
        if (helper != null) {
            helper.sendRedPacket(a0, a1, a2, a3, a4);
        }
    }

    public void sendSecretUserInfo(String a0, boolean a1) {
        if (helper != null) {
            helper.sendSecretUserInfo(a0, a1);
        }
    }

    public void sendSetAdmin(String roomNumber, String userId) {
        if (helper != null) {
            helper.sendSetAdmin(roomNumber, userId);
        }
    }

    public void sendStartMarry() {
        if (helper != null) {
            helper.sendStartMarry();
        }
    }

    public void sendStopSpeak(String userNumber, String micPosition) {
        if (helper != null) {
            helper.sendStopSpeak(userNumber, micPosition);
        }
    }

    public void sendSwitchChat(String a0, String a1) {
        if (helper != null) {
            helper.sendSwitchChat(a0, a1);
        }
    }

    public void sendTeamPkEnd(String teamPkId) {
        if (helper != null) {
            helper.sendTeamPkEnd(teamPkId);
        }
    }

    public void sendTeamPkOver() {
        if (helper != null) {
            helper.sendTeamPkOver();
        }
    }

    public void sendTeamPkOver(String a0) {
        // The one-argument sendTeamPkOver reaches the helper's one-argument overload, and the
        // no-argument one reaches the other.
        if (helper != null) {
            helper.sendTeamPkOver(a0);
        }
    }

    public void sendTeamPkReady() {
        if (helper != null) {
            helper.sendTeamPkReady();
        }
    }

    public void sendTeamPkStart(String a0, String a1) {
        if (helper != null) {
            helper.sendTeamPkStart(a0, a1);
        }
    }

    public void sendTimeAdd(String roomNumber, String teamPkId) {
        if (helper != null) {
            helper.sendTimeAdd(roomNumber, teamPkId);
        }
    }

    public void sendTouchRoom(String anchorId, String roomNumber) {
        if (helper != null) {
            helper.sendTouchRoom(anchorId, roomNumber);
        }
    }

    public void sendTypedGift3(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        // sendTypedGift3, sendTypedGift65 and sendTypedGift90 share one argument list and differ
        // only in which helper method they call.
        if (helper != null) {
            helper.sendTypedGift3(toId, toName, fromId, fromName, content, showId, roomNumber);
        }
    }

    public void sendTypedGift65(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        if (helper != null) {
            helper.sendTypedGift65(toId, toName, fromId, fromName, content, showId, roomNumber);
        }
    }

    public void sendTypedGift90(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        if (helper != null) {
            helper.sendTypedGift90(toId, toName, fromId, fromName, content, showId, roomNumber);
        }
    }

    public void sendUpMicRequest() {
        if (helper != null) {
            helper.sendUpMicRequest();
        }
    }

    public void sendVideoStart() {
        if (helper != null) {
            helper.sendVideoStart();
        }
    }

    public void sendVideoStop() {
        if (helper != null) {
            helper.sendVideoStop();
        }
    }

    public void sendWan(String wanId) {
        if (helper != null) {
            helper.sendWan(wanId);
        }
    }

    public void sendWebGameMsg(String callbackId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        // Has the same ten-argument shape as sendGift, with callbackId in the place of the gift
        // id.
        if (helper != null) {
            helper.sendWebGameMsg(callbackId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
        }
    }

    public void sendWorldMessage(String message) {
        if (helper != null) {
            helper.sendWorldMessage(message);
        }
    }

    public void setAdmin(String roomNumber, String userId) {
        if (helper != null) {
            helper.setAdmin(roomNumber, userId);
        }
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        // Passes the caller's list on as it is, not a copy.
        if (helper != null) {
            helper.setAdminUserIds(adminUserIds);
        }
    }

    public void setFloating(boolean floating) {
        // Only the helper's floating state changes here. The static isFloating is managed by the
        // float window methods above.
        if (helper != null) {
            helper.setFloating(floating);
        }
    }

    public void setHost(String host) {
        if (helper != null) {
            helper.setHost(host);
        }
    }

    public void setNickName(String nickName) {
        // setNickName and setNickname reach two different helper methods; the capital N in the
        // name decides which one.
        if (helper != null) {
            helper.setNickName(nickName);
        }
    }

    public void setNickname(String nickName) {
        if (helper != null) {
            helper.setNickname(nickName);
        }
    }

    public void setOneToOne(boolean oneToOne) {
        if (helper != null) {
            helper.setOneToOne(oneToOne);
        }
    }

    public void setOneToOneCall(boolean oneToOneCall) {
        // Kept apart from setOneToOne; each flag goes to its own helper setter.
        if (helper != null) {
            helper.setOneToOneCall(oneToOneCall);
        }
    }

    public void setRoomUrl(String roomUrl) {
        if (helper != null) {
            helper.setRoomUrl(roomUrl);
        }
    }

    public void setServerUrl(String serverUrl) {
        if (helper != null) {
            helper.setServerUrl(serverUrl);
        }
    }

    public void setSource(String source) {
        if (helper != null) {
            helper.setSource(source);
        }
    }

    public void setToken(String token) {
        if (helper != null) {
            helper.setToken(token);
        }
    }

    public void setUserId(String userId) {
        if (helper != null) {
            helper.setUserId(userId);
        }
    }

    public void setUserNumber(String userNumber) {
        if (helper != null) {
            helper.setUserNumber(userNumber);
        }
    }

    public void shangMai(String userNumber, String nickname, String userId, String gender) {
        if (helper != null) {
            helper.shangMai(userNumber, nickname, userId, gender);
        }
    }

    public void shutUp(String roomNumber, String userId) {
        if (helper != null) {
            helper.shutUp(roomNumber, userId);
        }
    }

    public void startLikeYy() {
        if (helper != null) {
            helper.startLikeYy();
        }
    }

    public void stopCall() {
        if (helper != null) {
            helper.stopCall();
        }
    }

    public void stopLikeYy() {
        if (helper != null) {
            helper.stopLikeYy();
        }
    }

    public void toggleAdmin(String roomNumber, String userId) {
        if (helper != null) {
            helper.toggleAdmin(roomNumber, userId);
        }
    }

    public void toggleBlack(String roomNumber, String userId) {
        if (helper != null) {
            helper.toggleBlack(roomNumber, userId);
        }
    }

    public void unforbidMic(String userNumber) {
        if (helper != null) {
            helper.unforbidMic(userNumber);
        }
    }

    public void unlockMic(String micPosition) {
        if (helper != null) {
            helper.unlockMic(micPosition);
        }
    }

    public void unmuteMic(String a0) {
        if (helper != null) {
            helper.unmuteMic(a0);
        }
    }

    public void xiaMai(String a0) {
        if (helper != null) {
            helper.xiaMai(a0);
        }
    }

    public void sendMicVoiceOff(String userNumber, String micPosition) {
        if (helper != null) {
            helper.sendMicVoiceOff(userNumber, micPosition);
        }
    }

    public void upMicPosition(String userNumber, String nickname, String micPosition) {
        // The seat position is passed as a string, alongside the user number and nickname.
        if (helper != null) {
            helper.upMicPosition(userNumber, nickname, micPosition);
        }
    }

    public void sendPkFinish() {
        if (helper != null) {
            helper.sendPkFinish();
        }
    }

    public void sendPkOver() {
        if (helper != null) {
            helper.sendPkOver();
        }
    }

    public void sendBeginPayMode() {
        // sendBeginPayMode and sendEndPayMode form a pair. confirmPay starts the paid room through
        // startPayRoom instead.
        if (helper != null) {
            helper.sendBeginPayMode();
        }
    }

    public void sendEndPayMode() {
        if (helper != null) {
            helper.sendEndPayMode();
        }
    }

    public void refusePkApply(String from, String roomNumber, String time) {
        // A separate helper call from refusePk, though both take the sender, the room number and
        // the time.
        if (helper != null) {
            helper.refusePkApply(from, roomNumber, time);
        }
    }

    public void cancelCall() {
        // Reaches the helper's cancelCall, which is a different method from stopCall.
        if (helper != null) {
            helper.cancelCall();
        }
    }

    public RoomLayoutHelper getLayoutHelper() {
        // Has no null check, unlike its neighbours, so it needs onCreate to have built the helper.
        return helper.getLayoutHelper();
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    /** Starts the voice room's RTC publishing (the OWT stand-in). */
    public void startOwtRtc() {
        // Sets OWT publishing on without calling init or bindContext first.
        OwtRtcManager.getInstance().setPublished(true);
    }

    public void setFloatMessages(ArrayList<RoomMsgItem> messages) {
        // Keeps the caller's list itself, not a copy.
        floatMessages = messages;
    }
}
