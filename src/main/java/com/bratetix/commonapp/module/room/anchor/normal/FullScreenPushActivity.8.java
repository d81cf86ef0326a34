package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private FrameLayout glViewFL;
    RelativeLayout parentRL;
    private ImageView iv_close;
    private TextView tv_roomnumber;
    private TextView tv_viewnum;
    private TextView tv_haomapre;
    AlwaysMarqueeTextView tv_send_gift_msg;

    RoomGiftRL roomgiftRL;

    RoomBottomIconView bottomIconView;//底部图标
    RoomEditView roomEditView;//编辑框
    private EditParentView editParentView;//编辑框的父容器


    private ImageView iv_screenbg;
    RoomWebRL roomWebRL;
    private RelativeLayout roomviewRL;
    private View touchView;
    private KeyboardHeightObserver keyboardHeightObserver;


    private PeriscopeLayout heartPL;
    private LinearLayout roomnumberLL;
    private LinearLayout renqiLL;
    RoomMsgRL roomMsgRL;
    private NormalFlyMsgView roomFlyMsgFL;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouhuLuxView;
    private UserCardRL userCardRL;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redpackFL;
    private FaHongBaoRL faHongBaoRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FloatAdvFL floatAdvFL;
    private LinearLayout pointLL;
    private LinearLayout shouhuLL;
    private TextView tv_shouhunum;
    private TextView tv_point;
    private TextView tv_pointname;

    private RelativeLayout anchorRL;
    private TextView tv_anchorname;
    private AvatarView avatarAnchor;


    private RoomUserListRL roomUserListRL;

    private GuiZuIconView guizuIconView;
    GuiZuListView guizuListView;
    private ShouHuIconView shouhuIconView;
    private ShouHuListView shouhuListView;

    private TextView tv_roompwd;
    private LinearLayout roompwdLL;
    private LinearLayout roompwdinLL;
    private TextView tv_duankai;
    private PKValueView pkValueView;
    LianMaiPkView lianmaiPkView;
    private MarryLoveView marryLoveView;
    private RoomLQAdvListView roomLQAdvListView;
    private PkMuteView pkMuteView;
    private PathImageTouchView pathImageTouchView;


    private WanListView wanListView;
    WanEditView wanEditView;
    UserCache mUserInfo;
    private ImageView iv_push_above_top, iv_push_above_bottom;
    ImageView iv_pu_above_bottom_extra;

    private RoomProductListView roomProductListView;

    private LianMaiIconView lianmaiIconView;

    private FirstMarqueeFlyView firstPaoDao;
    MixUserListView mixuserListView;
    private View v_pkv_topy, v_redpack_topy;
    private ImageView iv_pk_cf_help, iv_pk_yuyanjia, iv_ys_mall, iv_avatar_rb;

    private MicWaitUserRL micWaitUserRL;

    private PKZhuanPanWebRL pkzhuanpanView;//PK转盘主播端
    private DayTaskFloatView dayTaskView;//主播日常任务
    private ChouJiangGameWebRL choujiangView;
    private ImageView iv_choujiang;
    BeautyHelper beautyHelper;

    private ExecutorService mExecutorService;

    private boolean needStartShowView=false;

    private ImageView iv_fansgroup;

    private boolean isLianMaiTime = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showLianMaiExtraBm();
    }

    @Override
    public void onDelAdmin(DelAdmin delAdmin) {
        super.onDelAdmin(delAdmin);
        // Compares the removed admin's id against the logged-in user, so the tip is only posted
        // when this anchor's own account lost admin rights; a null userid in the event would throw
        // here.
        if(delAdmin.getUserid().equals(mUserInfo.userid)){
            roomMsgRL.addTipMessage();
        }
    }

    @Override
    protected void onDestroy() {

        // Keyboard height listening is detached first so no layout callback reaches views that are
        // about to be released.
        if(keyboardHeightObserver!=null){
            keyboardHeightObserver.stopListening();
        }
        releaseSettingChangeObserver();
        // The beauty settings are saved before the helper is destroyed, since the helper's state
        // is no longer read after onDestory().
        if(beautyHelper!=null){
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }

        // Stops the RTC session before the push stream, and both before any lianmai end signal is
        // sent, so peers are told the call ended only after local media has stopped.
        stopRTC();
        stopPush();
        // The lianmai end message goes out only if a co-host session was active; it is sent
        // through both the room service and the direct connection helper when each is available.
        if(isLianMaiTime){
            if(RoomService.isServiceRunning()){
                RoomService.getInstance().sendLianMaiEnd();
            }
            if(roomConnectHelper!=null){
                roomConnectHelper.sendLianMaiEnd();
            }
        }

        // shutdown() stops new tasks from being accepted, then shutdownNow() interrupts tasks
        // still running, so no background work outlives the activity; the field is cleared so a
        // second destroy pass skips this block.
        if(mExecutorService !=null){
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService =null;
        }

        // View, bitmap and push resources are released after streaming has stopped, so nothing
        // still rendering touches a freed bitmap or a released streamer.
        releaseRoomViews();
        releaseBitmaps();
        releasePush();

        // The superclass is destroyed last, because the release calls above may still use state it
        // owns.
        super.onDestroy();
    }



    /**
     * Every streamer error first tells the server that video has stopped and stops the push,
     * before the error is classified; the order means listeners see the stop even if the handler
     * below changes screens.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        if(RoomService.isServiceRunning()){
            RoomService.getInstance().sendVideoStop();
        }
        if(roomConnectHelper!=null){
            roomConnectHelper.sendVideoStop();
        }
        stopPush();
        // Codes are split into two groups: network and publishing failures (DNS, connect, publish,
        // broken connection, audio/video out of sync, and any unknown code) go to
        // onPushDisConnected(), while encoder, camera and audio recorder failures go to
        // onDeviceError().
        switch (what){
            case -1009:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -1010:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case -1007:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            // For the out-of-sync error msg1 carries the drift in milliseconds, which is why it is
            // logged with an "ms" suffix.
            case -2004://音视频不同步
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_AV_ASYNC "+msg1+"ms");
                onPushDisConnected();
                break;
            case -1011:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d("RTMP_TAG","KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG","KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case  -2001:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case  -2002:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case  -2006:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case  -2003:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case  -2005:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case  -2007:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            // Codes not listed above are treated as connection loss rather than device failure,
            // and all three raw values are logged to identify them.
            default:
                Log.d("RTMP_TAG","what="+what+" msg1="+msg1+" msg2="+msg2);
                onPushDisConnected();
                break;
        }
    }

    /**
     * Binds every overlay view in the room layout. Ids not present in a given layout return null,
     * so later uses of optional views such as dayTaskView are guarded with null checks.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {

        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_roomnumber = (TextView) findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) findViewById(R.id.tv_viewnum);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) findViewById(R.id.heartPL);

        roomMsgRL = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomnumberLL = (LinearLayout) findViewById(R.id.roomnumberLL);
        renqiLL = (LinearLayout) findViewById(R.id.renqiLL);
        roomFlyMsgFL = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        tv_send_gift_msg = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);

        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        shouhuLuxView = (ShouHuLuxView) findViewById(R.id.shouhuLuxView);

        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        shouhuLL = (LinearLayout) findViewById(R.id.shouhuLL);
        tv_shouhunum = (TextView) findViewById(R.id.tv_shouhunum);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);

        anchorRL = (RelativeLayout) findViewById(R.id.anchorRL);
        tv_anchorname = (TextView) findViewById(R.id.tv_anchorname);
        avatarAnchor = (AvatarView) findViewById(R.id.avatarAnchor);

        roomUserListRL = (RoomUserListRL) findViewById(R.id.roomUserListRL);

        guizuIconView = (GuiZuIconView) findViewById(R.id.guizuIconView);
        guizuListView = (GuiZuListView) findViewById(R.id.guizuListView);
        shouhuIconView = (ShouHuIconView) findViewById(R.id.shouhuIconView);
        shouhuListView = (ShouHuListView) findViewById(R.id.shouhuListView);
        iv_screenbg = (ImageView) findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) findViewById(R.id.pkValueView);
        lianmaiPkView = (LianMaiPkView) findViewById(R.id.lianmaiPkView);
        marryLoveView = (MarryLoveView) findViewById(R.id.marryLoveView);
        tv_duankai = (TextView) findViewById(R.id.tv_duankai);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        roomLQAdvListView = (RoomLQAdvListView) findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);
        iv_pk_cf_help = (ImageView) findViewById(R.id.iv_pk_cf_help);
        iv_pk_yuyanjia = (ImageView) findViewById(R.id.iv_pk_yuyanjia);
        wanListView = (WanListView) findViewById(R.id.wanListView);
        wanEditView = (WanEditView) findViewById(R.id.wanEditView);
        roomMarqueeMsgView = (AlwaysMarqueeTextView) findViewById(R.id.roomMarqueeMsgView);
        iv_push_above_top = (ImageView) findViewById(R.id.iv_push_above_top);
        iv_push_above_bottom = (ImageView) findViewById(R.id.iv_push_above_bottom);
        iv_pu_above_bottom_extra = (ImageView) findViewById(R.id.iv_pu_above_bottom_extra);
        pkMuteView = (PkMuteView) findViewById(R.id.pkMuteView);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        roomProductListView = (RoomProductListView) findViewById(R.id.roomProductListView);
        lianmaiIconView = (LianMaiIconView) findViewById(R.id.lianmaiIconView);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);

        v_pkv_topy = findViewById(R.id.v_pkv_topy);
        v_redpack_topy = findViewById(R.id.v_redpack_topy);

        micWaitUserRL = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        pkzhuanpanView = (PKZhuanPanWebRL) findViewById(R.id.pkzhuanpanView);
        dayTaskView = (DayTaskFloatView) findViewById(R.id.dayTaskView);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);

        iv_fansgroup = (ImageView) findViewById(R.id.iv_fansgroup);
        iv_ys_mall = (ImageView) findViewById(R.id.iv_ys_mall);
        iv_avatar_rb = (ImageView) findViewById(R.id.iv_avatar_rb);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.postAlert(alertInfo);
    }

    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);

        // The recipient user id is passed on only when the fly message belongs to this room; for
        // messages from other rooms an empty id is passed so that only the sender's balance is
        // refreshed.
        String roomhasUserID= mRoomNumber.equals(info.getRoomnumber())?mRoomInfo.userid:"";
        // No second balance value is carried by a fly message, so null is passed in that position,
        // unlike the gift path below.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomhasUserID, info.getToyue(), info.getTopoint());
        operateSFMInfo(info);
        roomMsgRL.onSfmInfo(info);
    }

    @Override
    public void onGetGift(SGGInfo info) {
        super.onGetGift(info);

        checkRefreshInfo(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());

        // Only valid gifts are shown in the gift strip and message list; luxury gifts additionally
        // play the full-screen animation.
        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.showLuxGift(info);
            }
            roomMsgRL.postSggInfo(info);
        }
        // Daily task progress is counted for every gift event, outside the validity check; the
        // view may not be present in the layout.
        if (dayTaskView != null) {//主播每日任务完成进度
            dayTaskView.addGiftProgress(info);
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        needStartShowView = intent.getBooleanExtra("NEED_STARTSHOW_VIEW",false);

    }

}
