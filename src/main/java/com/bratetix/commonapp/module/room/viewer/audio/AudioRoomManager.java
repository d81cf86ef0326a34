/*
 * Process-wide singleton holding the objects and identifiers of the current audio room, so it can
 * be floated, reopened and exited from outside the room screen. Room screens hand it their
 * connection helper, chat session, Agora and OWT RTC managers, seat view control, message view and
 * activity through setters. Room events arrive in the on* methods, which push data into the seat
 * control or message view only when those are set. startFloatService and stopFloatWindow toggle
 * the floating flag, which also gates getUserViewControl and getRoomMsgView; openRoomActivity
 * reopens the matching screen from stored fields, and exitRoom tears the room down.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaData;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.message.chat.helper.ChatHelper;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.OwtRtcManager;

import java.util.ArrayList;
import java.util.Stack;

import lib.util.StringUtil;

public class AudioRoomManager {

    /**
     * Values for roomMode; the constructor and exitRoom reset it to 0. exitRoom also checks for
     * mode 6 separately.
     */
    public static final int MODE_WATCH = 0;
    public static final int MODE_VOICE_CALL = 1;

    private String roomNumber = null;
    private RoomConnectHelper roomConnectHelper;

    private ChatHelper chatSession;
    private AgoraStreamerManager agoraHelper;
    private OwtRtcManager rtcOwtHelper;

    private VoiceUserViewControl userViewControl;
    private RoomMsgRL roomMsgView;
    private Activity activity;

    private int roomMode;
    private int roomType = 0;//0 直播模式，1语音通话模式
    /**
     * True between startFloatService and stopFloatWindow; while false, getUserViewControl and
     * getRoomMsgView return null.
     */
    private boolean floating = false;

    private String name;
    private String picPath;
    private Activity floatActivity;
    private Stack<Activity> activityStack;

    private Context context;//用来开启和停止服务
    private long roomId;

    private String ticketId;
    private String userId;
    private User user;

    /**
     * Compared with roomNumber by isOwnRoom.
     */
    private String ownRoomNumber;

    private FloatPanel floatPanel;

    private AudioRoomManager() {
        roomMode = 0;
        floating = false;
        roomType = 0;
    }

    private static AudioRoomManager instance;

    /**
     * Creates the single instance on first call; it lives for the whole process, so fields carry
     * over between rooms unless exitRoom or the setters change them.
     */
    public static AudioRoomManager getInstance() {
        if (instance == null) {
            instance = new AudioRoomManager();
        }
        return instance;
    }

    /**
     * Deprecated and empty, so calling it has no effect; state is supplied through the setters
     * instead.
     */
    @Deprecated
    public void onActivityAttach(Activity act) {
    }

    @Deprecated
    public void onContextAttach(Context context) {

    }

    @Deprecated
    public void onActivityDetach(Activity act) {
    }

    /**
     * Clears and nulls the stack, so initActivityStack must run before the stack is used again.
     */
    private void clearActivityStack() {
        if (activityStack != null) {
            activityStack.clear();
            activityStack = null;
        }
    }

    private void initActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    public void setOwnRoomNumber(String ownRoomNumber) {
        this.ownRoomNumber = ownRoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * 开启进入音频房的服务，开启浮窗
     */
    public void startFloatService(Context context) {
        // Remembers the context so stopFloatWindow can later stop the same service and save the
        // window position. picPath and name must be set beforehand, because they are read into the
        // intent extras here.
        this.context = context;
        floating = true;
        Intent fswIntent = new Intent(this.context, AudioRoomFloatService.class);

        fswIntent.putExtra("PICPATH", picPath);
        fswIntent.putExtra("NAME", name);
        this.context.startService(fswIntent);
    }

    public void setName(String anchorname) {
        this.name = anchorname;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public VoiceUserViewControl getUserViewControl() {
        // Returns null unless floating, so callers reach the seat control only while the room is
        // in the float state.
        if (floating == false) {
            return null;
        }
        return userViewControl;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * floatPanel may be null, in which case hiding and showing do nothing.
     */
    public void hideFloatPanel() {
        if (floatPanel == null) {
            return;
        }
        floatPanel.hide();
    }

    public boolean isFloating() {
        return this.floating;
    }

    public boolean isOwnRoom() {
        // A null roomNumber counts as not own, and a null ownRoomNumber also gives false because
        // equals(null) is false.
        if (roomNumber == null) {
            return false;
        }
        return roomNumber.equals(ownRoomNumber);
    }

    /**
     * 关闭声音推流和拉流
     */
    public void muteRtcAudio() {
        // Each RTC manager is muted on its own, because either one may be unset.
        if (agoraHelper != null) {
            agoraHelper.muteLocalAudio(true);
        }
        if (rtcOwtHelper != null) {
            rtcOwtHelper.muteLocalAudio(true);
        }
    }

    public void onUserViewStart() {
        if (userViewControl != null) {
            userViewControl.start();
        }
    }

    public void onUserViewStop() {
        if (userViewControl != null) {
            userViewControl.stop();
        }
    }

    public void onUserViewRefresh() {
        if (userViewControl != null) {
            userViewControl.refresh();
        }
    }

    public void showFloatPanel() {
        if (floatPanel == null) {
            return;
        }
        floatPanel.show();
    }

    public void stopFloatWindow() {
        // State is cleared first; if no context was ever given, stopping the service and saving
        // the position are skipped, but the flag still drops.
        floating = false;
        floatActivity = null;
        clearActivityStack();

        if (context != null) {
            Intent fswIntent = new Intent(context, AudioRoomFloatService.class);
            context.stopService(fswIntent);
            // Saves x and y from FloatWindowHelper's static layout params; nothing is written if
            // addFloatView never ran.
            FloatWindowHelper.saveFloatPosition(context);//记录浮窗位置
        }
    }


    /**
     * 关闭声音推流和拉流
     */
    public void muteRtcAll() {
        // Makes the same two muteLocalAudio(true) calls as muteRtcAudio.
        if (agoraHelper != null) {
            agoraHelper.muteLocalAudio(true);
        }
        if (rtcOwtHelper != null) {
            rtcOwtHelper.muteLocalAudio(true);
        }
    }

    public void setRoomConnectHelper(RoomConnectHelper helper) {
        this.roomConnectHelper = helper;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public RoomConnectHelper getRoomConnectHelper() {
        return roomConnectHelper;
    }

    public RoomMsgRL getRoomMsgView() {
        // Null while not floating, like getUserViewControl.
        if (floating == false) {
            return null;
        }
        return roomMsgView;
    }


    public void setChatSession(ChatHelper chatSession) {
        this.chatSession = chatSession;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFloatActivity(Activity act) {
        this.floatActivity = act;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomMode(int mode) {
        this.roomMode = mode;
    }

    public void setAgoraHelper(AgoraStreamerManager agoraHelper) {
        this.agoraHelper = agoraHelper;
    }

    /**
     * roomType 0 reopens the watch screen with roomNumber and roomMode and does nothing if the
     * number is empty; any other roomType opens the voice call screen in mode 2 with the stored
     * user, ticket and room number.
     */
    public void openRoomActivity(Context context) {
        if (roomType == 0) {
            if (!StringUtil.isEmptyOrNull(roomNumber)) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomNumber);
                intent.putExtra("MODE2", roomMode);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an activity, such as a service or the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WatchLiveActivity.startFrom(context, intent);
            }
        } else {
            Intent fIntent = new Intent();
            fIntent.putExtra("USERID", userId);
            fIntent.putExtra("USERINFO", user);
            fIntent.putExtra("TICKETID", ticketId);
            fIntent.putExtra("ROOMNUMBER", roomNumber);
            fIntent.putExtra("MODE", 2);
            fIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VoiceCallActivity.startFrom(context, fIntent);
        }
    }

    public void setRtcOwtHelper(OwtRtcManager rtcOwtHelper) {
        this.rtcOwtHelper = rtcOwtHelper;
    }

    public void setUserViewControl(VoiceUserViewControl userViewControl) {
        this.userViewControl = userViewControl;
    }


    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setRoomMsgView(RoomMsgRL roomMsgView) {
        this.roomMsgView = roomMsgView;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Tears down in order: float window and service, then the connection, then a closing chat
     * message for voice calls, then the RTC managers, then the activity. The connection, chat
     * session, seat control and activity references are nulled and roomMode is reset to 0.
     */
    public void exitRoom() {
        stopFloatWindow();
        if (roomConnectHelper != null) {
            // Audio room mode is switched off and, for mode 6, the secret-chat end message is sent
            // before disconnect, because the message needs the connection still open.
            roomConnectHelper.setAudioRoomMode(false);

            if (this.roomMode == 6) {//密聊房
                roomConnectHelper.sendEndSecretChat();
            }
            roomConnectHelper.disconnect();
            roomConnectHelper = null;
        }
        if (chatSession != null) {
            // For a voice call (roomType 1) the chat session sends status "0" and mode "2" with
            // the ticket and room number; for other room types the session is only dropped.
            if (roomType == 1) {//语音通话中
                chatSession.ticketId = ticketId;
                chatSession.roomNumber = roomNumber;
                chatSession.status = "0";
                chatSession.mode = "2";
                chatSession.send();
            }
            chatSession = null;
        }
        userViewControl = null;

        // Both RTC managers are released if set; the fields themselves are left unchanged.
        if (agoraHelper != null) {
            agoraHelper.release();
        }
        if (rtcOwtHelper != null) {
            rtcOwtHelper.release();
        }
        if (activity != null) {
            activity.finish();
        }
        activity = null;
        roomMode = 0;
    }

    /**
     * A non-empty userId wins, otherwise user.id is used; with an empty userId and a null user the
     * previous userId stays.
     */
    public void setUserInfo(String userId, User user) {
        this.user = user;
        if (!StringUtil.isEmptyOrNull(userId)) {
            this.userId = userId;
        } else {
            if (user != null) {
                this.userId = user.id;
            }
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }


    public void onMicStatus(MicStatusInfo info) {
        if (userViewControl != null) {
            // Seat users, status, wait list and wait positions are all set before the two
            // refreshes, so each refresh sees the whole update.
            userViewControl.setMicUsers(info.users, info.status);
            userViewControl.setWaitUsers(info.waitusers);
            userViewControl.setWaitPositions(info.waitspos);
            userViewControl.refreshMicUsers();
            userViewControl.refreshMicStatus();
        }
    }

    public void onMicUsersUpdated(MicValueInfo micValueInfo) {
        if (userViewControl != null) {
            userViewControl.setMicValues(micValueInfo.values);
            userViewControl.refreshMicValues();
        }
    }

    public void onVoiceType(VoiceTypeInfo voicetypeinfo) {
        if (userViewControl != null) {
            userViewControl.setVoiceType(voicetypeinfo.type);
            userViewControl.setAuths(voicetypeinfo.auths);
        }
    }

    public void onSpeakStatusChanged(String userid, boolean showMoveIcon) {
        if (userViewControl != null) {
            // showMoveIcon maps to status "4", otherwise "-4", followed by the same two refreshes
            // as onMicStatus.
            if (showMoveIcon) {
                userViewControl.setUserStatus(userid, "4");
            } else {
                userViewControl.setUserStatus(userid, "-4");
            }
            userViewControl.refreshMicUsers();
            userViewControl.refreshMicStatus();
        }

    }

    /**
     * Marry events go to the seat control unchanged and are dropped when it is not set.
     */
    public void onMarryLover(MarryLoverInfo marryLoverInfo) {
        if (userViewControl != null) {
            userViewControl.setMarryLover(marryLoverInfo);
        }
    }

    public void onMarryMvp(MarryMvpInfo marryMvpInfo) {
        if (userViewControl != null) {
            userViewControl.setMarryMvp(marryMvpInfo);
        }
    }

    public void onMarryLoveResult(MarryLoveResultInfo marryLoveResultInfo) {
        if (userViewControl != null) {
            userViewControl.setMarryLoveResult(marryLoveResultInfo);
        }
    }


    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
        if (userViewControl != null) {
            userViewControl.setMarryLoverValue(marryLoverValueInfo);
        }
    }


    public void onMarryEnd(MarryEndInfo marryEndInfo) {
        if (userViewControl != null) {
            userViewControl.setMarryEnd(marryEndInfo);
        }
    }

    public void onSeatStatesUpdated(ArrayList<Boolean> seatStates) {
        if (userViewControl != null) {
            userViewControl.setSeatStates(seatStates);
        }
    }

    /**
     * This event and the message-view events below are dropped while no message view is set.
     */
    public void onWelcome(WelcomInfo welcomInfo) {
        if (roomMsgView != null) {
            roomMsgView.postWelcome(welcomInfo);
        }
    }

    public void onBye(ByeInfo byeInfo) {
        if (roomMsgView != null) {
            roomMsgView.onByeInfo(byeInfo);
        }
    }

    public void onAddAdmin(AddAdmin addAdmin) {
        if (roomMsgView != null) {
            // Reacts only when the added admin is the cached current user; UserCache must hold a
            // user and getUserid must be non-null for this equals call.
            if (addAdmin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
                roomMsgView.postEmptyMsg();//更新设置管理
            }
        }
    }

    public void onDelAdmin(DelAdmin delAdmin) {
        if (roomMsgView != null) {
            // Same own-user check for a removed admin, but here a tip message is added instead.
            if (delAdmin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
                roomMsgView.addTipMessage();//更新设置管理
            }
        }
    }

    public void onAlert(AlertInfo alertInfo) {
        if (roomMsgView != null) {
            // Alerts with auth 1 are not shown.
            if (alertInfo.auth == 1) {
                return;
            }
            roomMsgView.postAlert(alertInfo);
        }
    }

    public void onSGG(SGGInfo sgginfo) {
        if (roomMsgView != null) {
            roomMsgView.postSggInfo(sgginfo);
        }
    }

    public void onVerbose(VerboseInfo info) {
        if (roomMsgView != null) {
            roomMsgView.postVerbose(info);
        }
    }

    public void onSysMessage(SYSInfo info) {
        if (roomMsgView != null) {
            // Only SYS messages whose isNeedTip is false are posted; the others are ignored here.
            if (info.isNeedTip() == false) {
                roomMsgView.postSysInfo(info);
            }
        }
    }

    public void onSKK(SKKInfo info) {
        if (roomMsgView != null) {
            roomMsgView.postSkkInfo(info);
        }
    }

    public void onPublicMsg(PublicMsg info) {
        if (roomMsgView != null) {
            // Three branches: emoji SVGA, shaizi SVGA, and anything else, which is posted as a
            // public notice.
            if (info.isEmojiSvga()) {
                String fromid = info.getFromid();
                // The SVGA asset path and PNG are looked up by the message content; if no item
                // matches, the fields keep whatever the message already had.
                EmojiSvgaItem emojiSvgaItem = EmojiSvgaData.findEmojiSvgaByTag(App.i().getResources(), info.getContent());
                if (emojiSvgaItem != null) {
                    info.svga_assets_path = emojiSvgaItem.svgaassetspath;
                    info.svga_assets_png = emojiSvgaItem.pngassetspath;
                }
                // An emoji from a sender on a mic seat plays on that seat instead of entering the
                // message list; from anyone else, or with no seat control, it is posted as a
                // message.
                if (userViewControl != null && userViewControl.hasMicUser(fromid)) {
                    userViewControl.showEmojiSvga(fromid, info.svga_assets_path);
                } else {
                    roomMsgView.postPublicMsg(info);
                }
            } else if (info.isShaiziSvga()) {
                // Shaizi SVGA resolves through EmojiSvgaFlavors instead and is posted to the
                // message list whether or not the sender is on a seat.
                EmojiSvgaItem emojiSvgaItem = EmojiSvgaFlavors.findEmojiSvgaItem(App.i().getResources(), info.getContent());
                if (emojiSvgaItem != null) {
                    info.svga_assets_path = emojiSvgaItem.svgaassetspath;
                    info.svga_assets_png = emojiSvgaItem.pngassetspath;
                }
                roomMsgView.postPublicMsg(info);
            } else {
                roomMsgView.postPublicNotice(info);
            }
        }
    }

    public void setFloatPanel(FloatPanel floatPanel) {
        this.floatPanel = floatPanel;
    }
}
