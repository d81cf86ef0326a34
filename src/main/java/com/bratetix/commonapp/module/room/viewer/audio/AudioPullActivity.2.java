package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener,View.OnTouchListener {

    AgoraStreamerManager mPublisher;
    private OwtRtcManager mOwtHelper;
    private PushParamCache mPushParam;
    private FrameLayout glViewFL;
    private GLSurfaceView mGLView;
    private ImageView iv_close_force;
    private ImageView iv_share;
    private ImageView iv_setting;
    private ImageView iv_close;
    AudioUserView audioUserView;
    BitmapData bitmapData;
    RoomBottomIconView bottomIconView;
    private ImageView iv_bg;
    LuxGiftView luxGiftView;

    private double lianmaiWindowRate;

    UserCache mUserInfo;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;


    MixUserListView mixuserListView;
    private TextView tv_time_1v1;
    private LinearLayout pointLL;
    private TextView tv_point;
    private LinearLayout room_baseinfo_ll;
    private FloatAdvFL floatAdvFL;
    private TextView tv_roomname;

    RoomMsgRL roomMsgRL;
    private RoomMsgFullRL roomMsgFullRL;
    private NormalFlyMsgView roomFlyMsgFL;
    private FirstMarqueeFlyView firstPaoDao;
    private LinearLayout roompwdLL;
    private RelativeLayout room_profileRL;
    private AlwaysMarqueeTextView room_profileView;
    AudioAUserView audioAUserView;
    VoiceMarryView voiceMarryView;
    private RoomRankMiniView roomMiniRankView;
    private BeautyHelper beautyHelper;
    VoiceUserViewControl voiceUserViewControl;


    boolean hasTransViewDown = true;
    private boolean isOnMic = false;
    private boolean isCanMic = true;
    private boolean isVoicing = false;
    private RelativeLayout roomviewRL;
    private ShowingGiftRL showingGiftRL;


    private HashMap<String, String> mAvatars;


    /**
     * The avatar is looked up only when userid parses as a positive long. Zero, negative,
     * non-numeric or null ids leave the avatar null and skip the lookup.
     */
    final void formatFlyItem(CostumFlyMsgExtra msgExtra, int type, String msg, String userid, String viplevel) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = viplevel;
        try {
            long uid = Long.valueOf(userid);
            if (uid <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.addFlyMsg(msgExtra, item);
        // The first-marquee view may be absent from the layout, while the normal fly view is
        // required.
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(msgExtra, item);
        }
    }


    private String getRoomTitle() {
        if (StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            if (tv_roomname != null) {
                return tv_roomname.getText().toString();
            }
        }
        return mRoomInfo.getRoomTitle();
    }

    /**
     * The anchor's avatar URL uses the room's avatar timestamp. Other users are cached on first
     * use with the current time, so the URL stays the same for the life of the activity and images
     * are not fetched again on every message.
     */
    private String getUserAvatar(String userid) {
        String avatar;
        if (mRoomInfo.userid.equals(userid)) {
            avatar = UrlConfig.getAvatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if(mAvatars==null){
                mAvatars=new HashMap<>();
            }
            avatar= mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = UrlConfig.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid,avatar);
        }
        return avatar;
    }

    private String getUserPositionWiNumber(String userid) {
        if(useViewControl()){
            return voiceUserViewControl.getPositionByUserid(userid);
        }
        return audioUserView.getPositionByUserid(userid);
    }

    /**
     * A boss must be on mic before the order page opens; the assistant is optional and is passed
     * as null when absent.
     */
    final void gotoEditOrder() {
        MicStatusInfo.User boss = voiceUserViewControl.getBossUser();
        if (boss == null) {
            showToastLong(getResources().getString(R.string.orderroom_tip_noboss));
            return;
        }
        String bossid = boss.userid;
        String assistid = null;
        MicStatusInfo.User assist = voiceUserViewControl.getAssistUser();
        if (assist != null) {
            assistid = assist.userid;
        }
        Intent intent = new Intent();
        UserCache mCache = UserCache.getInstance().getCache();
        // The token comes from the global user cache at click time, not from mUserInfo.
        String url = UrlConfig.orderEditUrl + UrlConfig.buildOrderParams(null, mCache.token, mRoomNumber, assistid, bossid, null);
        intent.putExtra("URL", url);
        H5SingleActivity.startFrom(this, intent);
    }

    private void hideAnchorVideo() {
        iv_bg.setVisibility(View.VISIBLE);
    }

    /**
     * The secret-chat layout hides room identity, share, settings and points, shows the
     * force-close button and 1v1 timer, and removes the password row completely.
     */
    private void hideForSecret() {
        if (isSecretRoom()) {
            if (room_baseinfo_ll != null) {
                room_baseinfo_ll.setVisibility(View.INVISIBLE);
            }
            if (iv_setting != null) {
                iv_setting.setVisibility(View.INVISIBLE);
            }
            if (pointLL != null) {
                pointLL.setVisibility(View.INVISIBLE);
            }
            if (iv_close_force != null) {
                iv_close_force.setVisibility(View.VISIBLE);
            }
            if (tv_time_1v1 != null) {
                tv_time_1v1.setVisibility(View.VISIBLE);
            }
            if (iv_share != null) {
                iv_share.setVisibility(View.INVISIBLE);
            }
            if (room_profileRL != null) {
                room_profileRL.setVisibility(View.INVISIBLE);
            }
            if (room_profileView != null) {
                room_profileView.setVisibility(View.INVISIBLE);
                room_profileView.stopScroll();
            }
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.GONE);
            }
            if (bottomIconView != null) {
                bottomIconView.hideSecretIcons();
            }
        }
    }


    private void hideRemoteVideo() {
        // A near-zero rectangle shrinks the RTC windows off screen while the streams themselves
        // stay connected.
        mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
    }

    AudioRoomUserListRL roomUserListRL;

    /**
     * Returns true on API 23 and above, the level at which overlay permission is granted per app
     * at runtime.
     */
    private boolean isBuildVersionFloat() {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        }
        return false;
    }

    final void hideRoomUserList() {
        if (roomUserListRL != null) {
            roomUserListRL.animateTo(0, viewAniTime);
        }
    }

    long viewAniTime=150;

    final void hideRoomView() {
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        tv_roomname.setVisibility(View.INVISIBLE);
        // In a secret room these views are already hidden by hideForSecret, so they are left alone
        // here.
        if (!isSecretRoom()) {
            iv_share.setVisibility(View.INVISIBLE);
            iv_setting.setVisibility(View.INVISIBLE);
            room_baseinfo_ll.setVisibility(View.INVISIBLE);
            floatAdvFL.setVisibility(View.INVISIBLE);
            pointLL.setVisibility(View.INVISIBLE);
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.INVISIBLE);
            }
        }



    }


    private void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    /**
     * When the web game panel is open, its icon is reset before toggling, and if the panel was
     * just brought down it is raised again so it stays above the trans view.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGameIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGameIcon();
                doneTransViewUp();
            }
        }

    }

    /**
     * Same toggle as the game icon, except that it resets the gift icon.
     */
    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGiftIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGiftIcon();
                doneTransViewUp();
            }
        }
    }


    RoomWebRL roomWebRL;

    private void initPush() {
        if(useOwtRtc()){
            // Resuming from the floating window skips the join, because the connection is already
            // held; the listener below is still rebound in both cases.
            if(!isResumeFromFloat){
                if (RoomService.isStarted) {
                    if (RoomService.hasInstance()) {
                        RoomService.getInstance().initRtcEngine();
                        RoomService.getInstance().connectRoom(mRoomInfo);
                    }
                } else {
                    OwtRtcManager.init(this.getApplicationContext());
                    OwtRtcManager.getInstance().initClient(this.getApplicationContext());
                    OwtRtcManager.getInstance().setServerUrl(UrlConfig.owtServerUrl);
                    owtThreadInstance().execute(new RtcRoomJoinTask(this));
                }
            }

            if (RoomService.isStarted) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().setRtcListener();
                }
            } else {
                mOwtHelper=OwtRtcManager.getInstance();
                OwtRtcManager.getInstance().setListener(new OwtClientListener(this));
            }
            // The OWT path never creates mPublisher or mGLView, so code that uses them should be
            // limited to the Agora path.
            return;
        }
        if (RoomService.isStarted) {
            if (RoomService.hasInstance()) {
                mPublisher = RoomService.getInstance().initAgoraEngine();
            }
        } else {
            mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        }
        // The Agora path stops here without a publisher, which happens when RoomService is marked
        // started but has no instance, so later mPublisher calls must handle null.
        if (mPublisher == null) {
            return;
        }
        mPushParam = PushParamCache.getCache(this.getApplication());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        mesurePushViewSize();


        // 设置预览View和采集分辨率
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // Preview and target height are derived from the same width and lianmaiWindowRate, which
        // mesurePushViewSize() just computed; e.g. width 360 with a rate of 1.5 gives 360 / 0.75 =
        // 480. A rate of zero makes the divisor zero, so the double result is infinite and the int
        // cast clamps it to Integer.MAX_VALUE.
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        // 设置推流分辨率
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (lianmaiWindowRate / 2)));

        // 设置预览帧率
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        // 设置目标帧率
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);

        // 设置编码码率
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);

        //设置音频 SampleRate
        mPublisher.getStreamer().setAudioSampleRate(44100);
        //设置音频码率
        mPublisher.getStreamer().setAudioKBitrate(48);
        //设置硬编编码格式
        mPublisher.getStreamer().setEncodeMethod(3);

        // 设置视频回调的方向
        mPublisher.getStreamer().setRotateDegrees(0);
        // 设置IFrame间隔
        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);
        // 设置采用的摄像头
        mPublisher.getStreamer().setCameraFacing(1);
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // When RoomService is running it owns the engine and registers its own listeners; this
        // activity attaches itself only to an engine it obtained directly.
        if (RoomService.isStarted) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }


        // Audio-only output with RTC video off; the filters cleared above keep no image or audio
        // processing attached to the streamer.
        mPublisher.getStreamer().setAudioOnly(true);
        mPublisher.enableVolumeCallback(true);//开启语音音量回调
        mPublisher.enableRtcVideo(false);//关闭RTC视频流
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);

        // The first test is always true because it checks a constant empty string, so the date
        // comparison never runs and the beauty helper is always created here.
        if (StringUtil.isEmptyOrNull("")||DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }


    }

    RoomGiftRL roomgiftRL;

    private void initRoomViews() {
        roomgiftRL.setActivity(this);
        roomgiftRL.setRoomInfo(mRoomInfo,null);
        roomWebRL.attach(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);

        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();
        // Message area geometry depends on the bottom bar height, so the bottom bar must already
        // be laid out. The fly-message lane and the gift display are then placed between the
        // message top and the base info row.
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgRL.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        if (roomMsgFullRL != null) {
            roomMsgRL.setRelativeView(roomMsgFullRL.getRecyclerView());
        }

        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(room_baseinfo_ll));

        if (firstPaoDao != null) {
            firstPaoDao.init();
        }

        if (audioAUserView != null) {
            audioAUserView.setRoomInfo(mRoomInfo);

        }

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());
        serviceredpackFL.init();
        redpackFL.init();
        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);
        if (tv_point != null) {
            tv_point.setText(mRoomInfo.getRoom_totalpoint());
        }
        if (roomUserListRL != null) {

            roomUserListRL.registerEventBus();
            roomUserListRL.setActivity(this);
            roomUserListRL.setRoomnumber(mRoomNumber);
            roomUserListRL.setRoomUserid(mRoomInfo.userid);
        }


        bottomIconView.setIsAnchor(false);
        if (luxGiftView != null) {
            luxGiftView.init();
            luxGiftView.setAniOn(mUserInfo.isgift_ani_on);
        }

        if (room_profileView != null) {
            if (!StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
                room_profileView.setText(mRoomInfo.room_intro);
            }
        }
        changeRoomPwd();

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(false);
        }

        if (voiceMarryView != null) {
            voiceMarryView.init(this);
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.regist(this);
            roomMiniRankView.refreshData(mRoomNumber);
        }
        // Room UI data is posted after the guard count is set; the message height is measured
        // again 500 ms later, once layout has settled.
        setRoomHIndex(1);
        thisRoomUIData().shouhunum=mRoomInfo.allGuardNum();
        thisRoomUIData().post();

        runAbsHandler(new MsgHeightRunnable(this), 500);
        // Runs last so that the secret-room hiding overrides the visibility set above.
        hideForSecret();
    }

    /**
     * With the view control on, the mic state comes from it; otherwise these local flags are the
     * source.
     */
    private boolean isCanMic() {
        if(useViewControl()){
            return voiceUserViewControl.isCanMic();
        }
        return isCanMic;
    }

    private boolean isLockPosition(String position) {
        if(useViewControl()){
            return voiceUserViewControl.isLockPosition(position);
        }
        return audioUserView.isLockPosition(position);
    }

    final boolean isOnMic() {
        if(useViewControl()){
            return voiceUserViewControl.isOnMic();
        }
        return isOnMic;
    }

    final boolean isSecretRoom() {
        if ("secretchat".equals(mRoomInfo.voice_type)) {
            return true;
        }
        return false;
    }

    final boolean isVoicing() {
        if(useViewControl()){
            return voiceUserViewControl.isVoicing();
        }
        return isVoicing;
    }

    private boolean isZhuChiPosition(String position) {
        if(useViewControl()){
            String zhuChiPosition = voiceUserViewControl.getZhuChiPosition();
            // With the view control on, the host position is taken from it and must not be null;
            // otherwise the host seat is fixed at position "8".
            return zhuChiPosition.equals(position);

        }
        String zhuChiPosition = "8";
        return zhuChiPosition.equals(position);
    }

    final void loadBGfromFile(String filepath) {
        if (bitmapData == null) {
            bitmapData = new BitmapData();
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        // Both bitmaps were cleared just above, so this condition always holds and a new bitmap is
        // always decoded. bitmap and bitmap1 end up pointing to the same object.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.getBitmapHD(filepath);
            bitmapData.bitmap = bitmap;
        }
        // bitmap1 may still hold the old bitmap that was recycled above; calling recycle again is
        // skipped through the isRecycled check.
        Bitmap tempbitmap = bitmapData.bitmap1;
        if (tempbitmap != null) {
            if (!tempbitmap.isRecycled()) {
                tempbitmap.recycle();
            }
            tempbitmap = null;
        }
        if (tempbitmap == null || tempbitmap.isRecycled()) {
            tempbitmap = bitmap;
            bitmapData.bitmap1 = tempbitmap;
        }
        // Subscribers receive the shared holder instance, not a copy, and a later load will
        // recycle the bitmaps they were given.
        EventBus.getDefault().post(bitmapData);
    }

    /**
     * Bitmap loading runs on the executor service so decoding stays off the UI thread.
     */
    private void loadBg() {

        thisExeService().submit(new RoomBgLoadRunnable(this));
    }

    private void loadLeaveBitmap() {
        thisExeService().submit(new LeaveBitmapLoadRunnable(this));
    }

    private void loadPauseBitmap() {
        thisExeService().submit(new PauseBitmapLoadRunnable(this));
    }

}
