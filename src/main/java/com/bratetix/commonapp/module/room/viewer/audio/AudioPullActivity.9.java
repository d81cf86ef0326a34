package com.bratetix.commonapp.module.room.viewer.audio;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.module.room.extra.audio.OpenAdminClickData;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer-side activity for an audio room. It is also the streamer's info and error listener, the
 * voice engine's listener and the touch handler for the full-screen touch layer, so callbacks
 * arrive here from the player, the voice engine, the room connection and EventBus.
 */
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    RoomGiftRL roomgiftRL;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    KSYTextureView vv_live;

    boolean isRtcOn = false;
    AudioUserView audioUserView;
    AudioAUserView audioAUserView;
    VoiceUserViewControl voiceUserViewControl;

    String mSecretUserId;
    VoiceMarryView voiceMarryView;
    MixUserListView mixuserListView;
    UserCache mUserInfo;
    private HBQInfo mHoldHBQInfo;
    String hbUid;

    private KeyboardHeightObserver keyboardHeightObserver;

    RoomEditView roomEditView;
    RoomBottomIconView bottomIconView;
    LuxGiftView luxGiftView;

    private LinearLayout viewnumLL;
    private ImageView iv_share;
    private ImageView iv_setting;
    private ImageView iv_shaizi;
    private ImageView iv_choujiang;
    private ImageView iv_close, iv_close_force;
    private ImageView iv_dtbq;
    private LinearLayout pointLL;

    private ImageView iv_roomprofile;//主播的头像
    private AlwaysMarqueeTextView room_profileView;//主播的房间标题
    private RelativeLayout room_profileRL;//主播的房间标题

    private View touchView;
    private ArrayList<Touch> mTouches;

    private NormalFlyMsgView roomFlyMsgFL;//飞字区域
    private ArrayList<SpeakUser> mSpeakUser;

    private boolean lastSpeakStatus = false;//true上一次在说话，false上次一在沉默

    private SecretUserView secretUserView;
    private OrderUserView orderUserView;
    AudioRoomUserListRL roomUserListRL;
    private ShouHuModeView shouhuModeView;
    private FloatAdvFL floatAdvFL;
    private UserCardRL userCardRL;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private MicWaitUserRL micWaitUserRL;
    private RoomMsgFullRL roomMsgFullRL;
    private FaHongBaoRL faHongBaoRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RoomCloseView roomCloseView;
    private PeriscopeLayout heartPL;
    private MarrySelfLoveData marrySelfLoveData;
    private DianZanData dianZanData = new DianZanData();

    private boolean isOnMic = false;
    private BeautyHelper beautyHelper;

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        // For a secret room, an anchor pushes its secret user to both channels, RoomService and
        // roomConnectHelper. A viewer asks for that info instead. Either channel may be absent, so
        // each is checked on its own.
        if(isSecretRoom()){
            if(isAnchor()){
                if(RoomService.hasInstance()){
                    RoomService.getInstance().sendSecretUserInfo(mSecretUserId,false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendSecretUserInfo(mSecretUserId,false);
                }
            }else{
                if(RoomService.hasInstance()){
                    RoomService.getInstance().requestSecretUserInfo();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.requestSecretUserInfo();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData marrySelfLoveData) {
        if(voiceUserViewControl!=null) {
            voiceUserViewControl.refreshSelfLover();
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo info) {
        super.onSelfLoverChange(info);
        if(voiceUserViewControl!=null) {
            voiceUserViewControl.setSelfLover(info);
        }
        if(marrySelfLoveData==null){
            marrySelfLoveData = new MarrySelfLoveData();
        }
        // The same MarrySelfLoveData instance is reused for every post. It carries no fields that
        // are read, and subscribers such as onSelfLover only react to the event.
        EventBus.c().c(marrySelfLoveData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopull);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (viewnumLL != null) {
            viewnumLL.setOnClickListener(this);
        }
        if (iv_shaizi != null) {
            iv_shaizi.setOnClickListener(this);
        }
        if (iv_dtbq != null) {
            iv_dtbq.setOnClickListener(this);
        }
        if(iv_close_force != null){
            iv_close_force.setOnClickListener(this);
        }
        touchView.setOnTouchListener(this);
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvFL.setListener(new FloatAdvListener(this));
        if (roomMsgFullRL != null) {
            roomMsgFullRL.setListener(new RoomMsgFullListener(this));
        }

        // Several views exist only in some layouts. Each is null-checked before a listener is
        // attached, while views common to every layout are used directly.
        if (roomUserListRL != null) {
            roomUserListRL.setListener(new OnlineUserActionListener(this));
        }
        faHongBaoRL.setListener(new FaHongBaoActionListener(this));
        redpackFL.setListener(new RedPackActionListener(this));
        serviceredpackFL.setListener(new ServiceRedPackActionListener(this));
        blackUserRL.setListener(new BlackUserActionListener(this));
        adminUserRL.setListener(new AdminUserActionListener(this));
        micWaitUserRL.setListener(new MicWaitUserActionListener(this));
        userCardRL.setListener(new UserCardActionListener(this));
        roomFlyMsgFL.setListener(new FlyMsgActionListener(this));
        if (vv_live != null) {
            vv_live.setOnPreparedListener(new PlayerPreparedListener(this));
        }
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserViewActionListener(this));
        }
        roomWebRL.setListener(new RoomWebActionListener(this));

        bottomIconView.setListener(new AudioPullBottomIconListener(this));
        roomMsgRL.setListener(new AudioPullMsgListener(this));
        roomgiftRL.setListener(new AudioPullGiftListener(this));
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new AudioPullKeyboardListener(this));
        roomEditView.setListener(new AudioPullEditListener(this));
        // Only one profile click target is wired, in the order container, then title, then avatar.
        // Note that the title view gets the avatar listener and the avatar gets the title
        // listener, as written.
        if (room_profileRL != null) {
            room_profileRL.setOnClickListener(new AudioPullRoomProfileClickListener(this));
        } else if (room_profileView != null) {
            room_profileView.setOnClickListener(new AudioPullAvatarClickListener(this));
        } else if (iv_roomprofile != null) {
            iv_roomprofile.setOnClickListener(new AudioPullTitleClickListener(this));
        }

        if (audioAUserView != null) {
            audioAUserView.setListener(new AudioUserViewListener(this));
        }
        if (orderUserView != null) {
            orderUserView.setListener(new OrderUserViewListener(this));
        }
        if (shouhuModeView != null) {
            shouhuModeView.setListener(new ShouHuModeViewListener(this));
        }
        if (voiceMarryView != null) {
            voiceMarryView.setListener(new VoiceMarryViewListener(this));
        }

        if (mixuserListView != null) {
            mixuserListView.setListener(new OnlineUserListener(this));
        }

        if (secretUserView != null) {
            secretUserView.setListener(new SecretUserViewListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData result) {
        // Guard list results for other rooms are ignored, so a late result after switching rooms
        // cannot overwrite this room's count.
        if (result.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = result.listNum();
            thisRoomUIData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData dianZanData) {
        heartPL.addHeart();
    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);

        // Only the user's own welcome updates the cached balance. It is skipped when the balance
        // is empty, so a welcome without balance data does not clear the cached values.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {//如果是自己，则更新我的数据
            if(!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.c().c(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null) {//是否有座驾
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                // The car animation plays only when the car has a gift name and the info allows
                // it. The welcome message is posted either way.
                if(info.canShowCar()) {
                    luxGiftView.showLuxGift(car.getGiftid(), true);
                }
            }
        }
        roomMsgRL.postWelcome(info);
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        // The single dianZanData instance is posted as a signal. onShowHeart adds one heart per
        // like and ignores the payload.
        EventBus.c().c(dianZanData);
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        roomMsgRL.onByeInfo(info);
    }

    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        if (mixuserListView != null) {
            mixuserListView.refreshShouHuUsers();
        }
    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUser) {
        this.mSpeakUser = speakUser;
        // When the view control is in use, it decides whether the local user's speaking is shown.
        // Otherwise the isOnMic flag decides. The per-user loop is the same in both branches.
        if (useViewControl()) {
            if (!voiceUserViewControl.isShowSelfSpeak()) {//如果不允许自己闪，则就不显示
                return;
            }
            if (ListUtil.isEmptyOrNull(mSpeakUser)) {
                return;
            }
            for (SpeakUser user : mSpeakUser) {
                // The voice engine reports the local user with uid "0", so only that entry drives
                // the start and stop speaking messages. Other speakers in the list are ignored
                // here.
                if ("0".equals(user.uid)) {//自己的声音
                    if (user.volume > 0) {
                        // A message is sent only when the state flips from silent to speaking.
                        // Repeated volume reports while already speaking send nothing, which keeps
                        // one start message per speaking stretch.
                        if (!lastSpeakStatus) {
                            // No seat position for the user's own number means the user is not
                            // seated, so the server is not told. lastSpeakStatus is still updated
                            // below.
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器讲话
                            }
                        }
                        lastSpeakStatus = true;
                    } else {//自己闭嘴了
                        // This mirrors the start case: one stop message per transition from
                        // speaking to silent.
                        if (lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器闭嘴
                            }
                        }
                        lastSpeakStatus = false;
                    }
                }
            }

        } else {
            if (!isOnMic) {//没有上麦，就不需要闪动
                return;
            }
            if (ListUtil.isEmptyOrNull(mSpeakUser)) {//没有人讲话，就不用闪动
                return;
            }
            for (SpeakUser user : mSpeakUser) {
                if ("0".equals(user.uid)) {//自己的声音
                    if (user.volume > 0) {
                        if (!lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器讲话
                            }
                        }
                        lastSpeakStatus = true;
                    } else {//自己闭嘴了
                        if (lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器闭嘴
                            }
                        }
                        lastSpeakStatus = false;
                    }
                }
            }

        }
    }

    /**
     * The beauty helper is paused only while RTC is on, since that is when it is running. The
     * player keeps running in background mode rather than stopping when the screen is left.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onPause();
        }
        pausePush();

        luxGiftView.pauseShow();
        if (vv_live != null) {
            vv_live.runInBackground(true);
        }
    }

    /**
     * This runs on a background thread, so it must not touch views. It only updates the room
     * category and forwards the setting to the available channels.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData changeRoomSettingData) {
        mRoomInfo.showercateid = changeRoomSettingData.cateid;
        if(RoomService.hasInstance()){
            RoomService.getInstance().changeRoomSetting(changeRoomSettingData);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.changeRoomSetting(changeRoomSettingData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureExitRoom(ExitRoomClickData changeRoomClasscateData) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureOpenAdminList(OpenAdminClickData changeRoomClasscateData) {
        openAdminList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData sysInfoData) {
        showSysTip(sysInfoData.tip);
    }

    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // The dialog appears only when the current user took the red pack. An empty sid in the
        // result is filled from hbUid before the dialog reads it. The callback may arrive off the
        // UI thread, hence runOnUiThread.
        if (info.getUserid().equals(mUserInfo.userid)) {//领取人是自己时才弹框
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new HbqDialogRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        if (bottomIconView != null) {
            bottomIconView.setUnRead(totalUnReadData.unread);
        }
    }

    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    /**
     * All events are consumed, returning true, so the touch layer always receives the whole
     * gesture. Until room info exists, touches are swallowed without handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    checkKeyBoard();
                    addTouch(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    addTouch(event);
                    // lockXY presumably fixes one of the moveRight, Left, Down or Up directions
                    // from the touches gathered so far. Only that one direction is then
                    // translated, using the distance from the first touch to the latest.
                    lockXY();
                    if (mTouches.size() >= 2) {
                        Touch start = mTouches.get(0);
                        Touch end = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(end.x - start.x);
                        } else if (moveLeft) {
                            transViewLeft(end.x - start.x);
                        } else if (moveDown) {
                            transViewDown(end.y - start.y);
                        } else if (moveUp) {
                            transViewUp(end.y - start.y);
                        }
                    }
                }
                break;
                // Cancel is treated like up, so an interrupted gesture still finishes the slide
                // and clears the buffered touches.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch start = mTouches.get(0);
                        Touch end = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            doneTransViewRight(end.x - start.x, end.time - start.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(end.x - start.x, end.time - start.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(end.y - start.y, end.time - start.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(end.y - start.y, end.time - start.time, mTouches);
                        }
                        // These are the total displacement from the first to the last touch,
                        // despite the names. For example, start (100,200) and end (105,203) gives
                        // 5 and 3, both under 10 px, which counts as a tap.
                        float avgX = end.x - start.x;
                        float avgY = end.y - start.y;
                        if (Math.abs(avgX) < 10 && Math.abs(avgY) < 10) {//几乎没有移动，当作点击处理
                            // A tap resets the downward slide and sends a touch-room notice with
                            // the room owner's id and the room number to each available channel.
                            doneTransViewDown();
                            if(RoomService.hasInstance()) {
                                RoomService.getInstance().sendTouchRoom(mRoomInfo.userid,mRoomNumber);
                            }
                            if (roomConnectHelper != null) {
                                roomConnectHelper.sendTouchRoom(mRoomInfo.userid,mRoomNumber);
                            }
                        }
                    }
                    // Touches are cleared on every up or cancel, so the next gesture starts from
                    // its own first point.
                    clearTouch();
                    break;
            }
        }
        return true;
    }

    private boolean lockXY = false;

    @Override
    public void onUserEnableVideo(String roomnumber, boolean enable) {
        // Video toggles for another room number are ignored.
        if (roomnumber.equals(mRoomNumber)) {
            if (enable) {
                showRemoteVideo();
            } else {
                hideRemoteVideo();
            }
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }
}
