package com.bratetix.commonapp.module.room.anchor.audio;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.module.room.extra.audio.OpenAdminClickData;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomVoiceTypeChangeData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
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
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor screen for an audio room: it is the streamer's info and error listener, the Agora voice
 * listener and the touch handler for the full-screen touch layer. Views and listeners are wired in
 * onSetListener; room events arrive through the AnchorActivity callbacks and EventBus subscribers.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private View touchView;

    private ImageView iv_close;
    private ImageView iv_share;
    private ImageView iv_setting;
    private ImageView iv_dtbq;
    private ImageView iv_choujiang;
    private ImageView iv_shaizi;

    private KeyboardHeightObserver keyboardHeightObserver;

    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private MicWaitUserRL micWaitUserRL;
    private UserCardRL userCardRL;

    AudioUserView audioUserView;
    VoiceUserViewControl voiceUserViewControl;

    private PeriscopeLayout heartPL;

    RoomWebRL roomWebRL;

    private RoomMsgFullRL roomMsgFullRL;
    RoomMsgRL roomMsgRL;

    RoomGiftRL roomgiftRL;
    AudioRoomUserListRL roomUserListRL;
    private FloatAdvFL floatAdvFL;
    private AlwaysMarqueeTextView room_profileView;
    private RelativeLayout room_profileRL;
    RoomEditView roomEditView;
    AudioAUserView audioAUserView;

    private boolean lockXY = false;

    private ArrayList<Touch> mTouches;

    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    RoomBottomIconView bottomIconView;
    private FaHongBaoRL faHongBaoRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private HBQInfo mHoldHBQInfo;
    private OrderUserView orderUserView;
    private ShouHuModeView shouhuModeView;
    VoiceMarryView voiceMarryView;
    private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
    private TextView tv_roompwd;
    private LinearLayout roompwdinLL;

    private DianZanData dianZanData = new DianZanData();
    String hbUid;
    LuxGiftView luxGiftView;
    private LinearLayout pointLL;
    private LinearLayout viewnumLL;
    UserCache mUserInfo;
    MixUserListView mixuserListView;
    private String mViewerCount;
    private ArrayList<SpeakUser> mSpeakUser;
    private boolean lastSpeakStatus = false;
    private ImageView iv_roomprofile;
    private BeautyHelper beautyHelper;

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        pointLL.setOnClickListener(this);
        // These views are optional in some layouts, so each one is null-checked before a listener
        // is set.
        if(iv_choujiang!=null) {
            iv_choujiang.setOnClickListener(this);
        }
        if(iv_shaizi!=null) {
            iv_shaizi.setOnClickListener(this);
        }
        if(viewnumLL!=null) {
            viewnumLL.setOnClickListener(this);
        }
        if(iv_dtbq!=null) {
            iv_dtbq.setOnClickListener(this);
        }

        touchView.setOnTouchListener(this);
        floatAdvFL.setListener(new AudioPushGameListener(this));
        if(roomMsgFullRL!=null) {
            roomMsgFullRL.setListener(new AudioPushRoomMsgListener(this));
        }
        if(roomUserListRL!=null) {
            roomUserListRL.setListener(new AudioPushUserListListener(this));
        }
        faHongBaoRL.setListener(new AudioPushFaHongBaoListener(this));
        redpackFL.setListener(new AudioPushRedPackListener(this));
        serviceredpackFL.setListener(new AudioPushServiceRedPackListener(this));
        blackUserRL.setListener(new AudioPushBlackUserListener(this));
        adminUserRL.setListener(new AudioPushAdminUserListener(this));
        micWaitUserRL.setListener(new AudioPushMicWaitListener(this));
        userCardRL.setListener(new AudioPushUserCardListener(this));
        if(audioUserView!=null) {
            audioUserView.setListener(new AudioUserViewListener(this));
        }
        roomWebRL.setListener(new RoomWebRLListener(this));
        bottomIconView.setListener(new RoomBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgRLListener(this));
        roomgiftRL.setListener(new RoomGiftRLListener(this));
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new KeyboardHeightListener(this));
        roomEditView.setListener(new RoomEditViewListener(this));
        // Only one room profile view gets a click listener: the layout is checked first, then the
        // marquee text, then the icon.
        if(room_profileRL!=null) {
            room_profileRL.setOnClickListener(new RoomProfileRLClickListener(this));
        }else if(room_profileView!=null){
            room_profileView.setOnClickListener(new RoomProfileViewClickListener(this));
        }else if(iv_roomprofile!=null){
            iv_roomprofile.setOnClickListener(new RoomProfileIconClickListener(this));
        }

        if(audioAUserView!=null) {
            audioAUserView.setListener(new AudioAUserViewListener(this));
        }
        if(orderUserView!=null) {
            orderUserView.setListener(new OrderUserViewListener(this));
        }
        if(shouhuModeView!=null) {
            shouhuModeView.setListener(new ShouHuModeViewListener(this));
        }
        if(voiceMarryView!=null) {
            voiceMarryView.setListener(new VoiceMarryViewListener(this));
        }
        if(mixuserListView!=null) {
            mixuserListView.setListener(new MixUserListener(this));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard list results for other rooms are ignored; only this room's count updates the UI
        // data.
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();

    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        // The balance is updated only from this user's own welcome, and only when a balance is
        // present, so an empty value never overwrites the cached one.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();

        // A welcome carrying a named car plays it as a luxury gift animation before the welcome
        // message is posted.
        if(car!=null){
            if(!StringUtil.isEmptyOrNull(car.getGiftname())){
                luxGiftView.showGift(car.getGiftid(), true);
            }
        }
        roomMsgRL.postWelcome(info);
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        // 点击红心飞动画
        EventBus.getDefault().post(dianZanData);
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
    public void onSpeakuserChange(ArrayList<SpeakUser> params) {
        AudioPushActivity.this.mSpeakUser = params;
        // With the view control in use, speaking state is reported only while voiceUserViewControl
        // says this user is on the mic. Otherwise the same on/off logic runs with no mic check.
        // The two branches must be kept in step.
        if(useViewControl()) {
            if (voiceUserViewControl.isOnMic()) {
                if (!ListUtil.isEmptyOrNull(mSpeakUser)) {
                    for (SpeakUser user : mSpeakUser) {
                        if ("0".equals(user.uid)) {
                            if (user.volume > 0) { // 0发送说话
                                if (!lastSpeakStatus) {
                                    // No message is sent when the user holds no mic position, yet
                                    // lastSpeakStatus still changes below. A user who speaks
                                    // before taking a seat therefore sends no "on" once seated
                                    // until the volume falls back to 0.
                                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                        roomConnectHelper.sendMicVoiceOn(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                    }
                                }
                                lastSpeakStatus = true;
                            } else {// 发送停止
                                if (lastSpeakStatus) {
                                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                        roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                    }
                                }
                                lastSpeakStatus = false;
                            }
                        }
                    }
                }

            }
        }else{
            if (!ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) { // 0发送说话
                            if (!lastSpeakStatus) {
                                if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOn(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                }
                            }
                            lastSpeakStatus = true;
                        } else {// 发送停止
                            if (lastSpeakStatus) {
                                if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                }
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        // The beauty helper is paused before pushing stops, and the gift animation is stopped,
        // while the activity is not visible.
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.stopPlay();
        }
        // The stop notice is sent only if the show actually started. Both the service and the
        // direct connection are told, each when present.
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData data) {
        mRoomInfo.showercateid = data.cateid;
        // The change is sent over both the room service and the direct connection, each only when
        // it is available.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendRoomSettingChange(data);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendRoomSettingChange(data);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureExitRoom(ExitRoomClickData data) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureOpenAdminList(OpenAdminClickData data) {
        openAdminList();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    @Override
    public void onTakeRedPackResult(HBQInfo result) {
        super.onTakeRedPackResult(result);
        if (result.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = result;

            if(StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)){
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new TakeRedPackResultRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnRead(data.unread);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            // Each point is recorded in mTouches, so the swipe distance is always last minus
            // first. lockXY fixes one direction on the first moves, and only that axis drives the
            // slide.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    checkKeyBoard();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    if (mTouches.size() >= 2) {
                        Touch touchstart = mTouches.get(0);
                        Touch touchend = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(touchend.x - touchstart.x);
                        } else if (moveLeft) {
                            transViewLeft(touchend.x - touchstart.x);
                        } else if (moveDown) {
                            transViewDown(touchend.y - touchstart.y);
                        } else if (moveUp) {
                            transViewUp(touchend.y - touchstart.y);
                        }
                    }
                    break;
                // CANCEL is handled like UP, so an interrupted gesture still finishes or snaps
                // back the slide, and the touch list is cleared for the next gesture.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch touchstart = mTouches.get(0);
                        Touch touchend = mTouches.get(mTouches.size() - 1);

                        if (moveRight) {
                            doneTransViewRight(touchend.x - touchstart.x, touchend.time - touchstart.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(touchend.x - touchstart.x, touchend.time - touchstart.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(touchend.y - touchstart.y, touchend.time - touchstart.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(touchend.y - touchstart.y, touchend.time - touchstart.time, mTouches);
                        }

                        // A release within 10 px of the start on both axes counts as a tap, not a
                        // swipe. For example, a 4 px by 6 px drift resets the slide and adds a
                        // floating heart.
                        float xm = touchend.x - touchstart.x;
                        float ym = touchend.y - touchstart.y;
                        if (Math.abs(xm) < 10 && Math.abs(ym) < 10) {//不滑动
                            doneTransViewDown();
                            heartPL.addHeart();
                        }
                    }
                    clearTouch();

                    break;
            }
        }
        return true;
    }

    @Override
    public void onViewerCountChanged(String mViewerCount2) {
        super.onViewerCountChanged(mViewerCount2);
        mViewerCount = mViewerCount2;
        anchaor_viewer_count = mViewerCount;
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        if (roomUserListRL != null) {
            roomUserListRL.setTitleArg(mViewerCount);
        }
    }

    @Override
    public void onVoiceTypeChange(VoiceTypeInfo info) {
        super.onVoiceTypeChange(info);
        mRoomInfo.voice_type = info.type;
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setAuths(info.auths);
        }
        if (roomVoiceTypeChangeData == null) {
            roomVoiceTypeChangeData = new RoomVoiceTypeChangeData();
        }
        EventBus.getDefault().post(roomVoiceTypeChangeData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceTypeChanged(RoomVoiceTypeChangeData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        }
        // The message area's height depends on the voice type's layout, so it is resized after the
        // type changes.
        resizeMsgMaxHeight();
    }

    @Override
    protected void setRoomPwd(String pwd) {
        super.setRoomPwd(pwd);
        roompwdinLL.setVisibility(View.VISIBLE);
        tv_roompwd.setText(pwd);
    }

}
