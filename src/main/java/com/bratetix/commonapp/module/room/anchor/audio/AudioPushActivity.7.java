package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.audio.OpenBlacklistClickData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    UserCache mUserInfo;

    AgoraStreamerManager mPublisher;

    VoiceUserViewControl voiceUserViewControl;
    MixUserListView mixuserListView;

    private TextView tv_viewnum;

    private TextView tv_roomname;
    private TextView tv_point;


    private AlwaysMarqueeTextView room_profileView;

    private int realAOCreateCheck = 0;
    private int realResumeCheck = 0;


    private MusicPlayItem mPlayIngMusicBG;


    private int mNowMusicIndex = -1;

    private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();
    private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();
    private ArrayList<String> mMicValues;
    private ArrayList<String> mMicStatus;
    private boolean canShowPushClose = false;

    private HBQInfo mHoldHBQInfo;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private ArrayList<MicStatusInfo.User> mOnMicUsers;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush);
    }


    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();
        // Both counters must be bumped twice before the real work runs, once here and once by the
        // matching lifecycle path, so realAfterOnCreate and realResumed wait until the room
        // service is ready and the activity has reached that point. For example, after onResumed
        // raises realResumeCheck to 1, this call raises it to 2 and triggers realResumed.
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }

        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    @Override
    protected void onRunOnCreateThread() {
        super.onRunOnCreateThread();
        // A fresh start with no live service means no background music is playing, so any cached
        // playing or paused flags are stale and are cleared before the list is shown.
        if (!RoomService.serviceAlive) {
            ArrayList<MusicPlayItem> mMusicList = MusicPlayCache.getCache(getApplication());
            if (!ListUtil.isEmptyOrNull(mMusicList)) {
                for (MusicPlayItem item : mMusicList) {
                    item.ispause = false;
                    item.isplaying = false;
                }
                MusicPlayCache.saveCache(getApplication(), mMusicList);
            }
        }

    }

    @Override
    public void onRoomBGChange(String room_bg) {
        super.onRoomBGChange(room_bg);
        mRoomInfo.room_bg = room_bg;
        loadBg();
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        // When the service is already alive, resuming has to wait for onRoomServiceValied to bump
        // the counter as well. Without a live service, nothing is waiting, so resume work runs at
        // once.
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            if (RoomService.isServiceRunning()) {
                if (realResumeCheck > 1) {
                    realResumed();
                }
            }
        } else {
            realResumed();
        }
    }


    private RoomSettingChangedData roomSettingChangedData;

    @Override
    public void onRoomSettingChange(RoomSettingInfo info) {
        super.onRoomSettingChange(info);

        mRoomInfo.setRoomTitle(info.showtitle);
        mRoomInfo.room_intro = info.roomprofile;

        if (info.pwdchanged) {
            mRoomInfo.pwd = info.pwdnew;
        }

        // The event object carries no data and is created once and reused. Subscribers read the
        // current state from mRoomInfo.
        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
        // The title is cached as the default for the next broadcast only when it is non-empty, so
        // an empty setting does not overwrite a saved title.
        if (!StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            mUserInfo.cacheKaiboTitle = mRoomInfo.getRoomTitle();
            UserCache.getInstance().saveCache(mUserInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        tv_roomname.setText(mRoomInfo.getRoomTitle());
        if (room_profileView != null) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
        changeRoomPwd();
    }


    @Override
    public void onMarryMvpInfo(MarryMvpInfo marryMvpInfo) {
        super.onMarryMvpInfo(marryMvpInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryMvp(marryMvpInfo);
        }
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    private MarryMvpData marryMvpData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryMvp();
        }
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
        super.onMarryLoverValue(marryLoverValueInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverValue(marryLoverValueInfo);
        }
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    private MarryLoverValueData marryLoverValueData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryLoverValue();
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo marryLoverInfo) {
        super.onSelfLoverChange(marryLoverInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setSelfLover(marryLoverInfo);
        }
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    private MarrySelfLoveData marrySelfLoveData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshSelfLover();
        }
    }

    @Override
    public void onMarryLoversStatus(ArrayList<Boolean> status) {
        super.onMarryLoversStatus(status);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoversStatus(status);
        }
        if (MarryChooserStatusData == null) {
            MarryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(MarryChooserStatusData);
    }

    private MarryChooserStatusData MarryChooserStatusData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryLoversStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryReady();
        }
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    private MarryReadyData marryReadyData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryStart();
        }
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    private MarryStartData marryStartData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryOver();
        }
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    private MarryOverData marryOverData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (room_profileView != null) {
            room_profileView.stopScroll();
        }
    }

    @Override
    public void onMicValueChange(MicValueInfo micValueInfo) {
        super.onMicValueChange(micValueInfo);
        mMicValues = micValueInfo.values;
        if (useViewControl()) {
            voiceUserViewControl.setMicValues(mMicValues);
        }

        // One reused event object is posted so the UI refresh runs on the main thread, while the
        // change itself may arrive on another thread.
        EventBus.getDefault().post(notifyMicValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicValueChanged(NotifyMicValueData data) {
        if (useViewControl()) {
            voiceUserViewControl.refreshMicValues();
        }
    }

    @Override
    public void onMicVoice(String position, String userid, boolean show) {
        super.onMicVoice(position, userid, show);
        if (useViewControl()) {
            if (show) {
                // Positive codes set a state and negative codes clear it: "2"/"-2" for voice,
                // "1"/"-1" for lock, "4"/"-4" for mute.
                voiceUserViewControl.updateMicStatus(position, "2");
            } else {
                voiceUserViewControl.updateMicStatus(position, "-2");
            }
        } else {
            if (show) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    // Replaces the entry in place: removing then re-adding at the same index keeps
                    // the list length and the positions of the other slots unchanged. The position
                    // string must parse to an int within the list, or this throws.
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "2");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    // Keeps a slot at "4" (muted) when its voice indicator is hidden, so the mute
                    // state is not wiped back to "" by a voice-off event.
                    if (!"4".equals(mMicStatus.get(index))) { // 如果本报了静音，就不再置空了
                        mMicStatus.remove(index);
                        mMicStatus.add(index, "");
                    }

                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicStatusChange(MicStatusInfo micStatusInfo) {
        super.onMicStatusChange(micStatusInfo);
        mOnMicUsers = micStatusInfo.users;
        mMicStatus = micStatusInfo.status;
        mWaitMicUsers = micStatusInfo.waitusers;

        if (useViewControl()) {
            voiceUserViewControl.setMicUsers(mOnMicUsers, mMicStatus);
            voiceUserViewControl.setWaitMicUsers(mWaitMicUsers);
            voiceUserViewControl.setWaitPositions(micStatusInfo.waitspos);

            // When waiting for a mic is disabled, the wait list is emptied after it has been
            // handed to the view control, so the same list object the control holds is cleared.
            if (!voiceUserViewControl.isWaitMicEnabled()) {
                if (mWaitMicUsers != null) {
                    mWaitMicUsers.clear();
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);

    }

    @Override
    public void onMicLock(String position) {
        super.onMicLock(position);
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(position, "1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int index = Integer.valueOf(position);
                mMicStatus.remove(index);
                mMicStatus.add(index, "1");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicUnLock(String position) {
        super.onMicUnLock(position);
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(position, "-1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int index = Integer.valueOf(position);
                mMicStatus.remove(index);
                mMicStatus.add(index, "");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicMute(String position, boolean isclose) {
        super.onMicMute(position, isclose);
        if (useViewControl()) {
            if (isclose) {
                voiceUserViewControl.updateMicStatus(position, "4");
            } else {
                voiceUserViewControl.updateMicStatus(position, "-4");
            }
        } else {
            if (isclose) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "4");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "");
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }


    /**
     * Runs on a background thread. Type codes: 0 pauses, 1 resumes, 2 switches the track, and 3
     * sets the volume from data.volumn. Types 0 and 1 assume a track has already been selected,
     * because mPlayIngMusicBG is dereferenced without a check.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicControl(MusicControlData data) {
        int type = data.type;
        if (type == 2) {
            changeMusicBG();
        } else if (type == 1) {
            mPlayIngMusicBG.ispause = false;
            // Background music goes through the OWT RTC engine when it is in use, and through the
            // Agora streamer otherwise. The same choice applies to every music call.
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().resumeBgMusic();
            } else {
                mPublisher.resumeBgMusic();
            }
        } else if (type == 0) {
            mPlayIngMusicBG.ispause = true;
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().pauseBgMusic();
            } else {
                mPublisher.pauseBgMusic();
            }
        } else if (type == 3) {
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().setBgMusicVolume(data.volumn);
            } else {
                mPublisher.setBgMusicVolume(data.volumn);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        mPlayIngMusicBG = data.item;
        // The selection is mirrored into RoomService when it is running, so it outlives this
        // activity.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().currentMusicItem = mPlayIngMusicBG;
        }
        if (mPlayIngMusicBG != null) {
            String filepath = mPlayIngMusicBG.file;
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().playBgMusic(filepath);
            } else {
                mPublisher.playBgMusic(filepath);
            }
            // The index is recorded only when an item is present, so a null selection leaves the
            // previous index in place.
            mNowMusicIndex = data.index;
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().currentMusicIndex = mNowMusicIndex;
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult event) {
        int status = event.status;
        // Status 0 claims the held red packet by its sid, and status 1 shows it again. Both
        // require mHoldHBQInfo to have been set before the share result arrives.
        if (status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBlackList(OpenBlacklistClickData data) {
        openBlackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData event) {
        canShowPushClose = event.canShowClose;
        // The underlying streamer is resumed before pushing again, so the new push starts from a
        // running streamer.
        mPublisher.getStreamer().onResume();
        startPush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaiDanResult(OrderPaiResultData event) {
        if (event.success) {
            showPaiDanSuccess();
        } else {
            // On failure, the user is sent back to order editing only when the event asks for it
            // to be recreated. Otherwise nothing is shown.
            if (event.recreate) {
                gotoEditOrder();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {

        // An empty or null viewer count is shown as "0". The list view still receives the raw
        // value.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            tv_viewnum.setText("0");
        } else {
            tv_viewnum.setText(data.viewnum);
        }

        if (mixuserListView != null) {
            mixuserListView.setShouHuNum(data.shouhunum);
            mixuserListView.setUserNum(data.viewnum);
            mixuserListView.setGuiZuNum(data.guizunum);
        }
        // The room point text is updated only when the value is non-empty, so the previous value
        // is kept otherwise.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            if (tv_point != null) {
                tv_point.setText(data.roompoint);
            }
        }
    }
}
