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
    public static boolean serviceAlive;
    public static boolean isStarted;
    public static boolean useService;
    public static boolean backgroundMode;
    public static boolean isFloating;
    private static RoomService instance;

    public int currentMusicIndex;
    /** The voice room's background music playing while its screen is closed. */
    public MusicPlayItem currentMusicItem;
    public boolean selfOnMic;
    public boolean localSpeaking;
    private int currentMode;
    private ArrayList<RoomMsgItem> floatMessages;
    private RoomConnectHelper helper;
    private RoomActivity activity;
    private Class<?> activityClass;
    private String roomNumber;
    private String expectedRoomNumber;
    private String ticketId;
    private long elapsedTime;
    private int callMode;
    private boolean holdRoom;
    private boolean audioRoomMode;
    private ChatHelper chatSender;
    private Object audioControl;
    private RoomMsgRL msgView;
    private FloatPanel floatPanel;
    private String floatCover;
    private String floatName;
    private String floatPicPath;
    private String floatRoomNumber;
    private String floatTitle;
    private int floatRoomType;
    private String voiceUserId;
    private User voiceUser;
    private boolean audioMuted;
    private Object userViewControl;
    private ArrayList<MicStatusInfo.User> floatMicUsers;

    public static RoomService getInstance() {
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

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
        instance = this;
        serviceAlive = true;
        helper = new RoomConnectHelper(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStarted = true;
        if (intent != null && intent.hasExtra("HASHCODE")) {
            EventBus.getDefault().post(new RoomServiceStatus(intent.getIntExtra("HASHCODE", 0), 0, activity != null));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.release();
        }
        instance = null;
        serviceAlive = false;
        isStarted = false;
        isFloating = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setActivity(RoomActivity activity) {
        this.activity = activity;
        if (activity != null) {
            activityClass = activity.getClass();
        }
        helper.attachActivity(activity);
    }

    public void setRoomActivity(RoomActivity activity) {
        setActivity(activity);
    }

    public RoomConnectionManager getRoomConnectionManager() {
        return helper.getRoomConnectionManager();
    }

    public void setRoomNumber(String roomNumber) {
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
        setRoomNumber(roomNumber);
    }

    public void setExpectedRoomNumber(String roomNumber) {
        expectedRoomNumber = roomNumber;
    }

    public void connectRoom(RoomInfo info) {
        setRoomNumber(info.roomnumber);
        helper.connect();
    }

    public void connectToRoomInfo(String roomNumber, String userNumber) {
        setRoomNumber(roomNumber);
        helper.setUserNumber(userNumber);
        helper.connect();
    }

    public void leaveRoom(String roomNumber) {
        helper.leaveRoom();
    }

    /** Leaves the held room and ends the service. */
    public void closeRoom() {
        helper.leaveRoom();
        helper.disconnect();
        holdRoom = false;
        hideFloatPanel();
        stopSelf();
    }

    public void exitRoom() {
        closeRoom();
    }

    public void confirmPay() {
        helper.startPayRoom();
    }

    public void sendEndSecretChat() {
        helper.sendEndMessage();
    }

    public void setHoldRoom(boolean holdRoom) {
        this.holdRoom = holdRoom;
        helper.setHoldRoom(holdRoom);
    }

    public boolean isHoldRoom() {
        return holdRoom;
    }

    public void setAudioRoomMode(boolean audioRoomMode) {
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
        return (T) audioControl;
    }

    /** The open voice room screen's seat control. */
    public void bindUserViewControl(Object control) {
        userViewControl = control;
    }

    /** The voice room's mic users when its screen goes to the float window. */
    public void setFloatMicUsers(ArrayList<MicStatusInfo.User> users) {
        floatMicUsers = users;
    }

    public void sendRoomSettingChange(ChangeRoomSettingData data) {
        if (helper != null) {
            helper.sendRoomSettingChange(data);
        }
    }

    public void setMsgView(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    public void setRoomMsgRL(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    public RoomMsgRL getMsgView() {
        return msgView;
    }

    public void setFloatDialog(FloatPanel panel) {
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
        isFloating = true;
        Intent intent = new Intent(context, AudioRoomFloatService.class);
        intent.putExtra("PICPATH", floatPicPath != null ? floatPicPath : floatCover);
        intent.putExtra("NAME", floatName != null ? floatName : floatTitle);
        context.startService(intent);
    }

    public void showFloatView(Context context) {
        if (floatPanel != null) {
            isFloating = true;
            floatPanel.show();
        } else {
            startFloatService(context);
        }
    }

    public void hideFloatPanel() {
        isFloating = false;
        if (floatPanel != null) {
            floatPanel.hide();
        }
    }

    /** Back from the floating window to the held room's screen. */
    public void openRoomActivity(Context context) {
        hideFloatPanel();
        if (activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("ROOMNUMBER", floatRoomNumber != null ? floatRoomNumber : roomNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public AgoraStreamerManager initAgoraEngine() {
        return AgoraStreamerManager.getInstance(this);
    }

    public AgoraStreamerManager getPublisher() {
        return AgoraStreamerManager.getInstance(this);
    }

    public AgoraStreamerManager getStreamerManager() {
        return AgoraStreamerManager.getInstance(this);
    }

    public OwtRtcManager initRtcEngine() {
        OwtRtcManager.init(this);
        return OwtRtcManager.getInstance();
    }

    public void prepareForRtc() {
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
        audioMuted = true;
        OwtRtcManager.getInstance().muteLocalAudio(true);
    }

    public void resumeAudioEngines() {
        audioMuted = false;
        OwtRtcManager.getInstance().muteLocalAudio(false);
    }

    public void stopAudioRoom() {
        OwtRtcManager.getInstance().stopRtc();
        AgoraStreamerManager.getInstance(this).stopRtc();
    }

    public void acceptLianMaiRequest(String a0, String a1) {
        if (helper != null) {
            helper.acceptLianMaiRequest(a0, a1);
        }
    }

    public void acceptOtherPk(String a0, String a1, String a2) {
        if (helper != null) {
            helper.acceptOtherPk(a0, a1, a2);
        }
    }

    public void acceptPk(String a0, String a1, String a2) {
        if (helper != null) {
            helper.acceptPk(a0, a1, a2);
        }
    }

    public void agreeLianMai(String a0) {
        if (helper != null) {
            helper.agreeLianMai(a0);
        }
    }

    public void agreeLianMai(String a0, String a1) {
        if (helper != null) {
            helper.agreeLianMai(a0, a1);
        }
    }

    public void agreeLianMai(String a0, String a1, String a2) {
        if (helper != null) {
            helper.agreeLianMai(a0, a1, a2);
        }
    }

    public void agreeMicApply(String a0) {
        if (helper != null) {
            helper.agreeMicApply(a0);
        }
    }

    public void agreeMicWait(String a0) {
        if (helper != null) {
            helper.agreeMicWait(a0);
        }
    }

    public void agreeTeamPkAddTime(String a0) {
        if (helper != null) {
            helper.agreeTeamPkAddTime(a0);
        }
    }

    public void applyLianMai(String a0, String a1, String a2, String a3, String a4) {
        if (helper != null) {
            helper.applyLianMai(a0, a1, a2, a3, a4);
        }
    }

    public void applyMic(String a0, String a1) {
        if (helper != null) {
            helper.applyMic(a0, a1);
        }
    }

    public void blackUser(String a0, String a1) {
        if (helper != null) {
            helper.blackUser(a0, a1);
        }
    }

    public void cancelApplyMic(String a0) {
        if (helper != null) {
            helper.cancelApplyMic(a0);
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

    public void clearValue(int a0) {
        if (helper != null) {
            helper.clearValue(a0);
        }
    }

    public void closeMic(String a0) {
        if (helper != null) {
            helper.closeMic(a0);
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

    public void downMic(String a0) {
        if (helper != null) {
            helper.downMic(a0);
        }
    }

    public void enableVideo() {
        if (helper != null) {
            helper.enableVideo();
        }
    }

    public void forbidMic(String a0) {
        if (helper != null) {
            helper.forbidMic(a0);
        }
    }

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

    public void inviteMic(String a0, String a1) {
        if (helper != null) {
            helper.inviteMic(a0, a1);
        }
    }

    public void kickMic(String a0) {
        if (helper != null) {
            helper.kickMic(a0);
        }
    }

    public void kickUser(String a0, String a1) {
        if (helper != null) {
            helper.kickUser(a0, a1);
        }
    }

    public void kickUser(String a0, String a1, String a2) {
        if (helper != null) {
            helper.kickUser(a0, a1, a2);
        }
    }

    public void leaveRoom() {
        if (helper != null) {
            helper.leaveRoom();
        }
    }

    public void leaveRtc() {
        if (helper != null) {
            helper.leaveRtc();
        }
    }

    public void lockMic(String a0) {
        if (helper != null) {
            helper.lockMic(a0);
        }
    }

    public void muteMic(String a0) {
        if (helper != null) {
            helper.muteMic(a0);
        }
    }

    public void notifyFollow(String a0, String a1) {
        if (helper != null) {
            helper.notifyFollow(a0, a1);
        }
    }

    public void onBecomeZhuChi() {
        if (helper != null) {
            helper.onBecomeZhuChi();
        }
    }

    public void onScreenClick(String a0, String a1) {
        if (helper != null) {
            helper.onScreenClick(a0, a1);
        }
    }

    public void openHongBao(String a0, String a1, boolean a2) {
        if (helper != null) {
            helper.openHongBao(a0, a1, a2);
        }
    }

    public void openMic(String a0) {
        if (helper != null) {
            helper.openMic(a0);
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

    public void refuseLianMai(String a0, String a1) {
        if (helper != null) {
            helper.refuseLianMai(a0, a1);
        }
    }

    public void refuseMicApply(String a0) {
        if (helper != null) {
            helper.refuseMicApply(a0);
        }
    }

    public void refuseMicWait(String a0) {
        if (helper != null) {
            helper.refuseMicWait(a0);
        }
    }

    public void refuseOtherPk(String a0, String a1, String a2) {
        if (helper != null) {
            helper.refuseOtherPk(a0, a1, a2);
        }
    }

    public void refusePk(String a0, String a1, String a2) {
        if (helper != null) {
            helper.refusePk(a0, a1, a2);
        }
    }

    public void refuseTeamPkAddTime(String a0) {
        if (helper != null) {
            helper.refuseTeamPkAddTime(a0);
        }
    }

    public void release() {
        if (helper != null) {
            helper.release();
        }
    }

    public void removeAdmin(String a0, String a1) {
        if (helper != null) {
            helper.removeAdmin(a0, a1);
        }
    }

    public void removeBlack(String a0, String a1) {
        if (helper != null) {
            helper.removeBlack(a0, a1);
        }
    }

    public void replyWanApply(String a0, String a1, String a2, String a3) {
        if (helper != null) {
            helper.replyWanApply(a0, a1, a2, a3);
        }
    }

    public void requestAnchorLianMai(String a0, String a1, String a2) {
        if (helper != null) {
            helper.requestAnchorLianMai(a0, a1, a2);
        }
    }

    public void requestPk(String a0, String a1, String a2) {
        if (helper != null) {
            helper.requestPk(a0, a1, a2);
        }
    }

    public void requestSecretUserInfo() {
        if (helper != null) {
            helper.requestSecretUserInfo();
        }
    }

    public void selfXiaMai(String a0) {
        if (helper != null) {
            helper.selfXiaMai(a0);
        }
    }

    public void sendAcceptAddTimeAccept(String a0) {
        if (helper != null) {
            helper.sendAcceptAddTimeAccept(a0);
        }
    }

    public void sendAcceptAddTimeReject(String a0) {
        if (helper != null) {
            helper.sendAcceptAddTimeReject(a0);
        }
    }

    public void sendAddFav(String a0, String a1) {
        if (helper != null) {
            helper.sendAddFav(a0, a1);
        }
    }

    public void sendApplyAddTime(String a0) {
        if (helper != null) {
            helper.sendApplyAddTime(a0);
        }
    }

    public void sendChangeVideoStatus(String a0, String a1) {
        if (helper != null) {
            helper.sendChangeVideoStatus(a0, a1);
        }
    }

    public void sendClearPosPoint(int a0) {
        if (helper != null) {
            helper.sendClearPosPoint(a0);
        }
    }

    public void sendDaShangGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, Object a10) {
        if (helper != null) {
            helper.sendDaShangGift(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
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

    public void sendEmojiSvga(String a0) {
        if (helper != null) {
            helper.sendEmojiSvga(a0);
        }
    }

    public void sendEndMessage() {
        if (helper != null) {
            helper.sendEndMessage();
        }
    }

    public void sendGift(SendGiftInfo a0) {
        if (helper != null) {
            helper.sendGift(a0);
        }
    }

    public void sendGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        if (helper != null) {
            helper.sendGift(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
        }
    }

    public void sendGiftInfo(SendGiftInfo a0) {
        if (helper != null) {
            helper.sendGiftInfo(a0);
        }
    }

    public void sendGiftSimple(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        if (helper != null) {
            helper.sendGiftSimple(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
        }
    }

    public void sendGiftWithRoadPath(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, ArrayList<ArrayList<Float>> a10) {
        if (helper != null) {
            helper.sendGiftWithRoadPath(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
        }
    }

    public void sendHongBao(String a0, String a1, String a2, String a3, String a4) {
        if (helper != null) {
            helper.sendHongBao(a0, a1, a2, a3, a4);
        }
    }

    public void sendJoinBlueTeam(String a0) {
        if (helper != null) {
            helper.sendJoinBlueTeam(a0);
        }
    }

    public void sendJoinRedTeam(String a0) {
        if (helper != null) {
            helper.sendJoinRedTeam(a0);
        }
    }

    public void sendKickOut(String a0, String a1) {
        if (helper != null) {
            helper.sendKickOut(a0, a1);
        }
    }

    public void sendLianMaiAnn(String a0) {
        if (helper != null) {
            helper.sendLianMaiAnn(a0);
        }
    }

    public void sendLianMaiApply(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendLianMaiApply(a0, a1, a2);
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

    public void sendMicApply(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendMicApply(a0, a1, a2);
        }
    }

    public void sendMicApplyFull(String a0, String a1, String a2, String a3) {
        if (helper != null) {
            helper.sendMicApplyFull(a0, a1, a2, a3);
        }
    }

    public void sendMicApplyNoPos(String a0, String a1) {
        if (helper != null) {
            helper.sendMicApplyNoPos(a0, a1);
        }
    }

    public void sendMicCancel(String a0) {
        if (helper != null) {
            helper.sendMicCancel(a0);
        }
    }

    public void sendMicLock(String a0) {
        if (helper != null) {
            helper.sendMicLock(a0);
        }
    }

    public void sendMicMove(String a0) {
        if (helper != null) {
            helper.sendMicMove(a0);
        }
    }

    public void sendMicMute(String a0) {
        if (helper != null) {
            helper.sendMicMute(a0);
        }
    }

    public void sendMicRemoveWait(String a0) {
        if (helper != null) {
            helper.sendMicRemoveWait(a0);
        }
    }

    public void sendMicTopWait(String a0) {
        if (helper != null) {
            helper.sendMicTopWait(a0);
        }
    }

    public void sendMicUnlock(String a0) {
        if (helper != null) {
            helper.sendMicUnlock(a0);
        }
    }

    public void sendMicUnmute(String a0) {
        if (helper != null) {
            helper.sendMicUnmute(a0);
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

    public void sendPkAgree(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkAgree(a0, a1, a2);
        }
    }

    public void sendPkAgreeLuandou(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkAgreeLuandou(a0, a1, a2);
        }
    }

    public void sendPkRefuse(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkRefuse(a0, a1, a2);
        }
    }

    public void sendPkRefuseLuandou(String a0, String a1, String a2) {
        if (helper != null) {
            helper.sendPkRefuseLuandou(a0, a1, a2);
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

    public void sendSetAdmin(String a0, String a1) {
        if (helper != null) {
            helper.sendSetAdmin(a0, a1);
        }
    }

    public void sendStartMarry() {
        if (helper != null) {
            helper.sendStartMarry();
        }
    }

    public void sendStopSpeak(String a0, String a1) {
        if (helper != null) {
            helper.sendStopSpeak(a0, a1);
        }
    }

    public void sendSwitchChat(String a0, String a1) {
        if (helper != null) {
            helper.sendSwitchChat(a0, a1);
        }
    }

    public void sendTeamPkEnd(String a0) {
        if (helper != null) {
            helper.sendTeamPkEnd(a0);
        }
    }

    public void sendTeamPkOver() {
        if (helper != null) {
            helper.sendTeamPkOver();
        }
    }

    public void sendTeamPkOver(String a0) {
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

    public void sendTimeAdd(String a0, String a1) {
        if (helper != null) {
            helper.sendTimeAdd(a0, a1);
        }
    }

    public void sendTouchRoom(String a0, String a1) {
        if (helper != null) {
            helper.sendTouchRoom(a0, a1);
        }
    }

    public void sendTypedGift3(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        if (helper != null) {
            helper.sendTypedGift3(a0, a1, a2, a3, a4, a5, a6);
        }
    }

    public void sendTypedGift65(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        if (helper != null) {
            helper.sendTypedGift65(a0, a1, a2, a3, a4, a5, a6);
        }
    }

    public void sendTypedGift90(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        if (helper != null) {
            helper.sendTypedGift90(a0, a1, a2, a3, a4, a5, a6);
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

    public void sendWan(String a0) {
        if (helper != null) {
            helper.sendWan(a0);
        }
    }

    public void sendWebGameMsg(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        if (helper != null) {
            helper.sendWebGameMsg(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
        }
    }

    public void sendWorldMessage(String a0) {
        if (helper != null) {
            helper.sendWorldMessage(a0);
        }
    }

    public void setAdmin(String a0, String a1) {
        if (helper != null) {
            helper.setAdmin(a0, a1);
        }
    }

    public void setAdminUserIds(ArrayList<String> a0) {
        if (helper != null) {
            helper.setAdminUserIds(a0);
        }
    }

    public void setFloating(boolean a0) {
        if (helper != null) {
            helper.setFloating(a0);
        }
    }

    public void setHost(String a0) {
        if (helper != null) {
            helper.setHost(a0);
        }
    }

    public void setNickName(String a0) {
        if (helper != null) {
            helper.setNickName(a0);
        }
    }

    public void setNickname(String a0) {
        if (helper != null) {
            helper.setNickname(a0);
        }
    }

    public void setOneToOne(boolean a0) {
        if (helper != null) {
            helper.setOneToOne(a0);
        }
    }

    public void setOneToOneCall(boolean a0) {
        if (helper != null) {
            helper.setOneToOneCall(a0);
        }
    }

    public void setRoomUrl(String a0) {
        if (helper != null) {
            helper.setRoomUrl(a0);
        }
    }

    public void setServerUrl(String a0) {
        if (helper != null) {
            helper.setServerUrl(a0);
        }
    }

    public void setSource(String a0) {
        if (helper != null) {
            helper.setSource(a0);
        }
    }

    public void setToken(String a0) {
        if (helper != null) {
            helper.setToken(a0);
        }
    }

    public void setUserId(String a0) {
        if (helper != null) {
            helper.setUserId(a0);
        }
    }

    public void setUserNumber(String a0) {
        if (helper != null) {
            helper.setUserNumber(a0);
        }
    }

    public void shangMai(String a0, String a1, String a2, String a3) {
        if (helper != null) {
            helper.shangMai(a0, a1, a2, a3);
        }
    }

    public void shutUp(String a0, String a1) {
        if (helper != null) {
            helper.shutUp(a0, a1);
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

    public void toggleAdmin(String a0, String a1) {
        if (helper != null) {
            helper.toggleAdmin(a0, a1);
        }
    }

    public void toggleBlack(String a0, String a1) {
        if (helper != null) {
            helper.toggleBlack(a0, a1);
        }
    }

    public void unforbidMic(String a0) {
        if (helper != null) {
            helper.unforbidMic(a0);
        }
    }

    public void unlockMic(String a0) {
        if (helper != null) {
            helper.unlockMic(a0);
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

    public void sendMicVoiceOff(String a0, String a1) {
        if (helper != null) {
            helper.sendMicVoiceOff(a0, a1);
        }
    }

    public void upMicPosition(String a0, String a1, String a2) {
        if (helper != null) {
            helper.upMicPosition(a0, a1, a2);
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
        if (helper != null) {
            helper.sendBeginPayMode();
        }
    }

    public void sendEndPayMode() {
        if (helper != null) {
            helper.sendEndPayMode();
        }
    }

    public void refusePkApply(String a0, String a1, String a2) {
        if (helper != null) {
            helper.refusePkApply(a0, a1, a2);
        }
    }

    public void cancelCall() {
        if (helper != null) {
            helper.cancelCall();
        }
    }

    public RoomLayoutHelper getLayoutHelper() {
        return helper.getLayoutHelper();
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    /** Starts the voice room's RTC publishing (the OWT stand-in). */
    public void startOwtRtc() {
        OwtRtcManager.getInstance().setPublished(true);
    }

    public void setFloatMessages(ArrayList<RoomMsgItem> messages) {
        floatMessages = messages;
    }
}
