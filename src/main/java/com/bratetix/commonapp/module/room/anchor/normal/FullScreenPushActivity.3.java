package com.bratetix.commonapp.module.room.anchor.normal;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    //---------------------------------------视图-----------------------
    private LinearLayout shouhuLL;// 守护
    private RoomUserListRL roomUserListRL;//用户列表
    GuiZuListView guizuListView;
    private ShouHuListView shouhuListView;
    MixUserListView mixuserListView;
    private RoomProductListView roomProductListView;
    private RoomLQAdvListView roomLQAdvListView;

    RoomBottomIconView bottomIconView;
    //---------------------------------------数据-----------------------
    UserCache mUserInfo;
    TipCache mTipCache;
    private FloatAdvFL floatAdvFL;

    private NormalFlyMsgView roomFlyMsgFL;//飞屏
    private FirstMarqueeFlyView firstPaoDao;// 首页跑道
    RoomGiftRL roomgiftRL;
    private ShowingGiftRL showingGiftRL;
    RoomWebRL roomWebRL;
    private HashMap<String, String> mAvatars;

    private FrameLayout glViewFL;
    private double halfWindowRate;
    private PushParamCache mPushParam;
    AgoraStreamerManager mPublisher;
    protected GLSurfaceView mGLView;
    private AlwaysMarqueeTextView roomMarqueeMsgView;// 跑马灯
    RoomMsgRL roomMsgRL;//消息列表
    boolean isVideoOn = true;// 推流的时候是否打开视频

    BeautyHelper beautyHelper;

    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private DayTaskFloatView dayTaskView;
    private LinearLayout roomnumberLL;
    private LinearLayout roompwdLL;
    private LinearLayout pointLL;
    private TextView tv_point;
    private LinearLayout renqiLL;
    private ShouHuIconView shouhuIconView;
    private GuiZuIconView guizuIconView;
    private LianMaiIconView lianmaiIconView;
    private PKValueView pkValueView;
    LianMaiPkView lianmaiPkView;
    private MarryLoveView marryLoveView;
    private ImageView iv_fansgroup;
    private ImageView iv_ys_mall;
    private ImageView iv_choujiang;
    private ImageView iv_push_above_bottom;
    ImageView iv_pu_above_bottom_extra;
    private ImageView iv_push_above_top;
    private ImageView iv_close;
    private RelativeLayout roomviewRL;
    private RelativeLayout anchorRL;

    private TextView tv_duankai;//pk 掉线提示
    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;
    boolean isPkStartTime;
    private boolean isPkEndTime;

    LuxGiftView luxGiftView;
    private boolean isLightOn = false;//当前是否开灯


    boolean hasTransViewDown = false;//是否有视图下移
    private boolean isLianMaiTime = false;//是否是连麦推流

    private boolean isTeamPkStartTime = false;//是否是pk效果时间内
    private boolean isTeamPkPrepareTime = false;//是否是pk准备倒计时
    private boolean isTeamPkEndTime = false;//是否是pk结束时间
    TeamPkStartInfo mTeamPkStartInfo;
    private boolean isMarryReadyTime = false;//是否是结婚准备阶段
    private boolean isMarryStartTime = false;//是否是结婚开始阶段
    private boolean isMarryPubTime = false;//是否是结婚宣言阶段
    private boolean isMarryEndTime = false;//是否是结婚结束阶段

    final void formatFlyItem(CostumFlyMsgExtra extraInfo, int type, String txt, String userid, String activity) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = txt;
        item.type = type;
        item.state = activity;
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

        roomFlyMsgFL.addFlyMsg(extraInfo, item);
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(extraInfo, item);
        }
        String textScroll = extraInfo.getTextscroll();//1发通知，0否
        if ("1".equals(textScroll)) {
            SendGiftEvent event = new SendGiftEvent();
            event.txt = txt;
            EventBus.getDefault().post(event);
        }
    }


    private String getUserAvatar(String userid) {
        String userImg = null;
        if (mRoomInfo.userid.equals(userid)) {
            userImg = UrlConfig.avatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            userImg = mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(userImg)) {
                userImg = UrlConfig.avatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid, userImg);
        }
        return userImg;
    }

    final void hideDuanKai() {
        tv_duankai.setVisibility(View.INVISIBLE);
    }

    private void hideDuanKaiDelay() {
        if (isPkStartTime || isTeamPkStartTime) {
            runAbsHandler(new PkDuanKaiTask(this), 1000 * 60);
        }
    }

    /**
     * 隐藏连麦时{推流} 的额外广告位显示
     */
    private void hideLianMaiExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏连麦Pk
     */
    final void hideLianMaiPkView() {
        if (lianmaiPkView != null) {
            lianmaiPkView.hide();
            resizeMsgMaxHeight();
        }
        stopRTC();
        hidePkExtraBm();
        mTeamPkStartInfo = null;
        isTeamPkPrepareTime = false;
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        bottomIconView.setInRtc(false);
        isVideoOn = true;
    }

    /**
     * 隐藏结婚时{推流} 的额外广告位显示
     */
    private void hideMarryExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏婚礼
     */
    private void hideMarryLoveView() {
        if (marryLoveView != null) {
            marryLoveView.hide();
            resizeMsgMaxHeight();
        }
        stopRTC();
        hideMarryExtraBm();
        isMarryReadyTime = false;
        isMarryStartTime = false;
        isMarryPubTime = false;
        isMarryEndTime = false;
        bottomIconView.setInRtc(false);
        isVideoOn = true;
    }

    /**
     * 隐藏Pk时{推流} 的额外广告位显示
     */
    private void hidePkExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
        if (iv_pu_above_bottom_extra != null) {
            iv_pu_above_bottom_extra.setVisibility(View.INVISIBLE);
            iv_pu_above_bottom_extra.setImageBitmap(null);
        }
    }

    /**
     * 隐藏Pk
     */
    final void hidePkView() {
        if (isPkEndTime) {
            stopRTC();
            isPkEndTime = false;
            pkValueView.reset();
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.INVISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.INVISIBLE);
        }
        resizeMsgMaxHeight();
    }


    final void hideRoomView() {
        anchorRL.setVisibility(View.INVISIBLE);
        roompwdLL.setVisibility(View.INVISIBLE);
        shouhuIconView.setVisibility(View.INVISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.INVISIBLE);
        }
        guizuIconView.setVisibility(View.INVISIBLE);
        roomUserListRL.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        roomnumberLL.setVisibility(View.INVISIBLE);
        if (renqiLL != null) {
            renqiLL.setVisibility(View.INVISIBLE);
        }
        floatAdvFL.setVisibility(View.INVISIBLE);
        pointLL.setVisibility(View.INVISIBLE);
        if (iv_choujiang != null) {
            iv_choujiang.setVisibility(View.INVISIBLE);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setVisibility(View.INVISIBLE);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setVisibility(View.INVISIBLE);
        }
        if (dayTaskView != null) {
            dayTaskView.setVisibility(View.INVISIBLE);
        }
        if (shouhuLL != null) {
            shouhuLL.setVisibility(View.INVISIBLE);
        }
        if (firstPaoDao != null) {
            firstPaoDao.setVisibility(View.INVISIBLE);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setVisibility(View.INVISIBLE);
        }
    }


    final void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }


    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGame();
                doneTransViewUp();
            }
        }
    }

    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();

            if (roomWebRL.isShowing()) {
                bottomIconView.clickGift();
                doneTransViewUp();
            }
        }
    }

    private void initPush() {
        mPushParam = PushParamCache.getCache(getApplication());

        // initPusher
        if (RoomService.isServiceRunning()) {
            mPublisher = RoomService.getInstance().initAgoraEngine();
        } else {
            mPublisher = AgoraStreamerManager.getInstance(getApplicationContext());
        }
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mGLView.setLayoutParams(lp2);
        glViewFL.addView(mGLView);
        mesurePushViewSize();
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // set video size
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        // set video framerate
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);
        // set video bitrate(kbps)
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        // 设置采集的图像角度
        mPublisher.getStreamer().setRotateDegrees(0);
        // 设置video的I帧间隔
        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);

        // 设置前后摄像头
        mPublisher.getStreamer().setCameraFacing(1);
        // 设置关闭美颜，美型
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        // 清除音频混响
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().registerAgoraListeners();
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);

        boolean needShowBeauty = false;
        String show_beauty_endtime = "";
        if (StringUtil.isEmptyOrNull(show_beauty_endtime) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(show_beauty_endtime, "yyyy-MM-dd")) {
            needShowBeauty = true;
        }

        if (needShowBeauty) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    final boolean isBeautyOn() {
        boolean isOn = false;
        if (beautyHelper != null) {
            isOn = beautyHelper.isBeautyOn();
        }
        return isOn;
    }


    private void initRoomViews() {
        showScreenBg();
        roomgiftRL.attachActivity(this);
        roomgiftRL.setRoomInfo(mRoomInfo, null);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();

        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());//设置新底坐标位置
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());

        serviceredpackFL.init();
        redpackFL.init();

        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);

        tv_point.setText(mRoomInfo.totalpoint);//显示主播映票
        checkShowAvatarRB();
        roomUserListRL.init();
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.refresh();
        if (guizuListView != null) {
            guizuListView.setActivity(this);
        }
        if (shouhuListView != null) {
            shouhuListView.setActivity(this);
            shouhuListView.setAnchor(true);
        }

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(true);
        }

        if (roomProductListView != null) {
            roomProductListView.setActivity(this);
        }

        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            roomLQAdvListView.setAnchor(true);
        }

        luxGiftView.init();
        luxGiftView.setAnimOn(mUserInfo.isgift_ani_on);

        if (roomMarqueeMsgView != null) {
            if (mTipCache == null) {
                mTipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg)) {
                roomMarqueeMsgView.setText(mTipCache.room_marquee_msg);
            }

        }
        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }
        if (pkValueView != null) {
            pkValueView.registerEventBus();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.setActivity(this);
        }
        if (marryLoveView != null) {
            marryLoveView.setActivity(this);
        }
        if (dayTaskView != null) {
            dayTaskView.setActivity(this);
            dayTaskView.setRoomInfo(mRoomNumber, mRoomInfo.userid);
        }
        checkShowYuShangMall();
    }

    /**
     * 当前的镜头是否是前镜头
     *
     * @return
     */
    final boolean isFaceCamera() {
        return mPublisher.getStreamer().isFrontCamera();
    }

    /**
     * 是否是PK,连麦,组队,婚礼,闪烁视图中的一个
     *
     * @return true 在某个时间段内,false不在
     */
    final boolean isInRTCTime() {
        return isPkStartTime || isPkEndTime || isLianMaiTime || isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime
                || isMarryPubTime
                || isMarryStartTime
                || isMarryEndTime;
    }

    /**
     * 判断是否是正常房间 pk 的PK/连麦模式
     *
     * @return true 是的 ,false 不是
     */
    private boolean isLianMaiPkRtc() {
        boolean realPk = false;

        RelativeLayout pklayout = lianmaiPkView;
        if (pklayout != null && pklayout.getVisibility() == View.VISIBLE) {
            realPk = true;
        }
        RelativeLayout loveView = marryLoveView;
        if (loveView != null && !realPk) {
            if (loveView.getVisibility() == View.VISIBLE) {
                realPk = true;
            }
        }
        if (!realPk) {
            realPk = isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
        }
        return realPk;
    }

    /**
     * 当前是否开灯
     *
     * @return true 开灯了
     */
    final boolean isLightOn() {
        return isLightOn;
    }

    /**
     * 是否是乱斗模式
     *
     * @return true 是乱斗
     */
    private boolean isLuanDouPk() {
        if (mTeamPkStartInfo == null) {
            return false;
        }
        if (mTeamPkStartInfo.pk_type == 1) {
            return true;
        }
        return false;
    }
}
