package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.audio.OpenBlacklistClickData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.SecretTimeData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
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

public class AudioPullActivity extends ViewerActivity
        implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    UserCache mUserInfo;

    MixUserListView mixuserListView;
    VoiceUserViewControl voiceUserViewControl;
    private String mRoomTicketId;//密聊房间的唯一string

    private MusicPlayItem mPlayIngMusicBG;
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private ArrayList<String> mMicStatus;
    private ArrayList<String> mMicValues;

    private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();

    private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();
    AgoraStreamerManager mPublisher;

    private MarryStartData marryStartData;
    private MarryReadyData marryReadyData;
    private MarryOverData marryOverData;
    private MarryLoverValueData marryLoverValueData;
    private MarryLoverResultData marryLoverResultData;
    private MarryMvpData marryMvpData;
    private MarryChooserStatusData MarryChooserStatusData;
    private int mNowMusicIndex = -1;
    private int realAOCreateCheck = 0;
    private int realResumeCheck = 0;

    private RoomSettingChangedData roomSettingChangedData;
    private AlwaysMarqueeTextView room_profileView;

    private HBQInfo mHoldHBQInfo;
    private TextView tv_roomname;
    private TextView tv_viewnum;
    private TextView tv_time_1v1;
    private TextView tv_point;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretTimeTask(SecretTimeData data) {
        if (tv_time_1v1 != null) {
            tv_time_1v1.setText(data.time);
        }
    }

    /**
     * An empty or null viewer count is shown as "0". An empty room point leaves the previous text
     * in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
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
        if (!StringUtil.isEmptyOrNull(data.roompoint) && tv_point != null) {
            tv_point.setText(data.roompoint);
        }
    }

    /**
     * The background path is stored before loadBg() so that it loads the new image.
     */
    @Override
    public void onRoomBGChange(String room_bg) {
        super.onRoomBGChange(room_bg);
        mRoomInfo.room_bg = room_bg;
        loadBg();
    }

    /**
     * The new settings are written into mRoomInfo before the event is posted, because
     * onRoomSettingChanged reads from mRoomInfo and not from the event. The password changes only
     * when pwdchanged is set.
     */
    @Override
    public void onRoomSettingChange(RoomSettingInfo info) {
        super.onRoomSettingChange(info);
        mRoomInfo.setRoomTitle(info.showtitle);
        mRoomInfo.room_intro = info.roomprofile;
        if (info.pwdchanged) {
            mRoomInfo.pwd = info.pwdnew;
        }

        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);

        // Only the anchor caches a non-empty title. That title is kept as the default for the next
        // broadcast.
        if (isAnchor()) {
            if (!StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
                mUserInfo.cacheKaiboTitle = mRoomInfo.getRoomTitle();
                UserCache.getInstance().saveCache(mUserInfo);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData s) {
        tv_roomname.setText(mRoomInfo.getRoomTitle());
        if (room_profileView != null) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
        changeRoomPwd();
    }

    /**
     * The lists are stored by reference from info, so the control and this activity share the same
     * instances.
     */
    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);
        mOnMicUsers = info.users;
        mMicStatus = info.status;

        mWaitMicUsers = info.waitusers;
        if (useViewControl()) {
            voiceUserViewControl.setMicUsers(mOnMicUsers, mMicStatus);
            voiceUserViewControl.setWaitMicUsers(mWaitMicUsers);
            voiceUserViewControl.setWaitPositions(info.waitspos);
            // When waiting for a mic is disabled, the shared wait list is emptied in place. The
            // control was just handed the same list, so it sees it empty too.
            if (!voiceUserViewControl.isWaitMicEnabled()) {
                if (mWaitMicUsers != null) {
                    mWaitMicUsers.clear();
                }
            }
        }

        // The same payload-less object is posted each time as a signal. Subscribers read the
        // current state from the fields and the view control, not from the event.
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Mic values are taken from the network callback, and the repaint is deferred through the bus
     * to onMicValueChanged on the main thread.
     */
    @Override
    public void onMicValueChange(MicValueInfo info) {
        super.onMicValueChange(info);
        mMicValues = info.values;
        if (useViewControl()) {
            voiceUserViewControl.setMicValues(mMicValues);
        }
        EventBus.getDefault().post(notifyMicValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicValueChanged(NotifyMicValueData d) {
        if (useViewControl()) {
            voiceUserViewControl.refreshMicValues();
        }
    }

    @Override
    public void onMicLock(String pos) {
        super.onMicLock(pos);
        if (useViewControl()) {
            // The view control takes signed codes, and the negative form marks the flag as
            // cleared. Here "1" means locked and "-1" means unlocked.
            voiceUserViewControl.updateMicStatus(pos, "1");
        } else {
            // This path keeps mMicStatus as one string per seat. Remove then add at the same index
            // replaces the entry and keeps the size, so pos must be a numeric seat index inside
            // the list. Otherwise Integer.valueOf or remove throws.
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int p = Integer.valueOf(pos);
                mMicStatus.remove(p);
                mMicStatus.add(p, "1");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicUnLock(String pos) {
        super.onMicUnLock(pos);
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(pos, "-1");
        } else {
            // Unlocking writes the empty string, which is the seat status with no flag set.
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int p = Integer.valueOf(pos);
                mMicStatus.remove(p);
                mMicStatus.add(p, "");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicMute(String pos, boolean mute) {
        super.onMicMute(pos, mute);
        if (useViewControl()) {
            if (mute) {
                voiceUserViewControl.updateMicStatus(pos, "4");
            } else {
                voiceUserViewControl.updateMicStatus(pos, "-4");
            }
        } else {
            // "4" marks a muted seat. Unmuting clears the entry to the empty string, so any other
            // flag on that seat is lost as well.
            if (mute) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int p = Integer.valueOf(pos);
                    mMicStatus.remove(p);
                    mMicStatus.add(p, "4");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int p = Integer.valueOf(pos);
                    mMicStatus.remove(p);
                    mMicStatus.add(p, "");
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicVoice(String pos, String volume, boolean voice) {
        super.onMicVoice(pos, volume, voice);
        if (useViewControl()) {
            if (voice) {
                voiceUserViewControl.updateMicStatus(pos, "2");
            } else {
                voiceUserViewControl.updateMicStatus(pos, "-2");
            }
        } else {
            // "2" marks a seat that is currently speaking. It overwrites whatever was stored,
            // including a mute flag.
            if (voice) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int p = Integer.valueOf(pos);
                    mMicStatus.remove(p);
                    mMicStatus.add(p, "2");
                }
            } else {
                // Stopping voice must not erase a mute. A "4" entry is left in place, and only
                // other states fall back to the empty string.
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int p = Integer.valueOf(pos);
                    if (!"4".equals(mMicStatus.get(p))) {
                        mMicStatus.remove(p);
                        mMicStatus.add(p, "");
                    }
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * This runs on a background thread. Type codes: 0 pauses, 1 resumes, 2 switches tracks, 3 sets
     * the volume from md.volumn. Types 0 and 1 write to mPlayIngMusicBG, so a track must have been
     * selected first. Which engine receives the call follows useOwtRtc().
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicControl(MusicControlData md) {
        int type = md.type;
        if (type == 2) {
            changeMusicBG();
        } else if (type == 1) {
            mPlayIngMusicBG.ispause = false;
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
        } else if (type == 3) { //调节音量
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().setBgMusicVolume(md.volumn);
            } else {
                mPublisher.setBgMusicVolume(md.volumn);
            }
        }
    }

    /**
     * Each marry callback records the new state in the view control, then posts a reused
     * payload-less event. The matching main-thread subscriber repaints from the control, so a
     * missing control just skips both steps.
     */
    @Override
    public void onMarryReady() {
        super.onMarryReady();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryReady();
        }
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData s) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryStart();
        }
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData s) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryOver();
        }
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData s) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData s) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }

    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryMvp(info);
        }
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData s) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryMvp();
        }
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverValue(info);
        }

        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData info) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryLoverValue();
        }
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverResult(info);
        }
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData info) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    /**
     * The field shares its type's name, so inside this class MarryChooserStatusData refers to the
     * field in expressions.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData status) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryLoversStatus();
        }
    }

    /**
     * A failed order opens the editor only when the result asks for it to be recreated. Otherwise
     * nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaiDanResult(OrderPaiResultData data) {
        if (data.success) {
            showPaiDanSuccess();
        } else {
            if (data.recreate) {
                gotoEditOrder();
            }
        }
    }

    /**
     * This runs on a bus worker thread. Status 0 requests the red pack for the held sid, and
     * status 1 shows the held info again. Both read mHoldHBQInfo, which must be set before the
     * share result arrives.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult r) {
        if (r.status == 0) {
            roomHelper.requestRedPack(mHoldHBQInfo.sid);
        } else if (r.status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    /**
     * The ticket identifies the private chat room and is shared with AudioRoomManager. Only the
     * anchor sends the invitation once the room exists.
     */
    @Override
    public void onSecretRoomCreated(String ticketID) {
        super.onSecretRoomCreated(ticketID);
        mRoomTicketId = ticketID;
        AudioRoomManager.getInstance().setTicketId(mRoomTicketId);
        if (isAnchor()) { //主播发送邀请
            sendInvite();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBlackList(OpenBlacklistClickData s) {
        openBlackList();
    }


    /**
     * This runs on a background thread. The selection is mirrored into RoomService when it is
     * running, so playback state outlives this activity. A null item stops nothing; it only clears
     * the current selection. The index is recorded only after playback has been started.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        mPlayIngMusicBG = data.item;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().currentMusicItem = mPlayIngMusicBG;
        }

        if (mPlayIngMusicBG != null) {
            String musicPath = mPlayIngMusicBG.file;

            if (useOwtRtc()) {
                OwtRtcManager.getInstance().playBgMusic(musicPath);
            } else {
                mPublisher.playBgMusic(musicPath);
            }

            mNowMusicIndex = data.index;
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().currentMusicIndex = mNowMusicIndex;
            }
        }
    }

    /**
     * The real resume work needs both this callback and onRoomServiceValied when the room service
     * is alive. Each caller raises realResumeCheck, and only the second arrival (count > 1) runs
     * realResumed(), whichever comes first. If no service is alive there is nothing to wait for,
     * so it runs at once.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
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

    /**
     * The marquee is stopped while paused so it does not keep scrolling off screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (room_profileView != null) {
            room_profileView.stopScroll();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * This is the second half of the handshake with onCreate and onResumed. realAOCreateCheck and
     * realResumeCheck each run their work when they reach 2. A third increment would run
     * realAfterOnCreate or realResumed again, so these counters assume one pairing per activity.
     */
    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }

        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    /**
     * With no live room service, nothing can still be playing. Every cached music item is reset to
     * not paused and not playing, so the playlist UI shows no stale state. With a live service the
     * cached state is kept, because the service may still own playback.
     */
    @Override
    protected void onRunOnCreateThread() {
        super.onRunOnCreateThread();
        if (!RoomService.serviceAlive) {
            //清理正在播放的音乐列表
            ArrayList<MusicPlayItem> list = MusicPlayCache.getCache(getApplication());
            if (!ListUtil.isEmptyOrNull(list)) {
                for (MusicPlayItem item : list) {
                    item.ispause = false;
                    item.isplaying = false;
                }
                MusicPlayCache.saveCache(getApplication(), list);
            }
        }
    }
}
