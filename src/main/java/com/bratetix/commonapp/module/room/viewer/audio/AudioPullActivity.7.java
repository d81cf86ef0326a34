package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.EmojiSvgaData;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.extra.AlertShouHuData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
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
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomHIndexView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Audio-room viewer screen that feeds room socket events into mic seats, message lists and
 * overlays. It also listens for streamer info, streamer errors and Agora callbacks for when the
 * viewer joins the mic over RTC.
 */
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener,
        View.OnTouchListener {

    AgoraStreamerManager mPublisher;

    KSYTextureView vv_live;

    private View touchView;

    private FrameLayout glViewFL;

    private ImageView iv_bg;
    private ImageView iv_setting;
    RoomGiftRL roomgiftRL;
    RoomBottomIconView bottomIconView;
    RoomEditView roomEditView;
    private EditParentView editParentView;

    private ImageView iv_close;
    private TextView tv_roomname;
    private TextView tv_roomnumber;
    private TextView tv_viewnum;
    private LinearLayout viewnumLL;
    private TextView tv_haomapre;
    private ImageView iv_share;

    RoomWebRL roomWebRL;
    private RoomHIndexView roomIndexView;

    private RelativeLayout roomviewRL;

    private PeriscopeLayout heartPL;

    RoomMsgRL roomMsgRL;
    private NormalFlyMsgView roomFlyMsgFL;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;

    private RelativeLayout parentRL;
    AudioRoomUserListRL roomUserListRL;
    private RoomMsgFullRL roomMsgFullRL;

    AudioUserView audioUserView;
    AudioAUserView audioAUserView;
    private LinearLayout room_baseinfo_ll;
    private OrderUserView orderUserView;

    private ShouHuModeView shouhuModeView;
    VoiceMarryView voiceMarryView;


    private UserCardRL userCardRL;

    private MicWaitUserRL micWaitUserRL;
    private AdminUserRL adminUserRL;
    private FirstMarqueeFlyView firstPaoDao;
    private AlwaysMarqueeTextView room_profileView;
    private ImageView iv_roomprofile;
    private View v_roomprofile_base;
    private RelativeLayout room_profileRL;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private RoomRankMiniView roomMiniRankView;
    private LinearLayout pointLL;
    private TextView tv_point;
    private TextView tv_pointname;

    private RoomCloseView roomCloseView;
    private VideoPauseView videoPauseView;
    private ChouJiangGameWebRL choujiangView;
    private ImageView iv_choujiang;
    private ImageView iv_shaizi;
    private ImageView iv_dtbq;
    private LinearLayout roompwdLL;
    private LinearLayout roompwdinLL;
    private TextView tv_roompwd;
    private TextView tv_room_type;

    MixUserListView mixuserListView;
    private SecretUserView secretUserView;
    String mSecretUserId;
    private ImageView iv_close_force;
    private TextView tv_time_1v1;
    private ImageView iv_order_edit;
    private TextView tv_order_list;

    private SysInfoData sysInfoData;
    private AlertShouHuData alertShouHuData;

    boolean isRtcOn = false;
    private MarryEndData marryEndData;
    VoiceUserViewControl voiceUserViewControl;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        // vv_live is looked up only on the non-OWT path, so it stays null when useOwtRtc() is
        // true. Code that touches it must check for null.
        if (!useOwtRtc()) {
            vv_live = (KSYTextureView) findViewById(R.id.vv_live);
        }
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_roomname = (TextView) findViewById(R.id.tv_roomname);
        tv_roomnumber = (TextView) findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) findViewById(R.id.tv_viewnum);
        viewnumLL = (LinearLayout) findViewById(R.id.viewnumLL);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) findViewById(R.id.heartPL);
        roomMsgRL = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomIndexView = (RoomHIndexView) findViewById(R.id.roomIndexView);
        roomMsgFullRL = (RoomMsgFullRL) findViewById(R.id.roomMsgFullRL);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        room_baseinfo_ll = (LinearLayout) findViewById(R.id.room_baseinfo_ll);
        roomFlyMsgFL = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        audioUserView = (AudioUserView) findViewById(R.id.audioUserView);
        audioAUserView = (AudioAUserView) findViewById(R.id.audioAUserView);
        orderUserView = (OrderUserView) findViewById(R.id.orderUserView);
        shouhuModeView = (ShouHuModeView) findViewById(R.id.shouhuModeView);
        voiceMarryView = (VoiceMarryView) findViewById(R.id.voiceMarryView);
        userCardRL = (UserCardRL) findViewById(R.id.userCardRL);
        micWaitUserRL = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        adminUserRL = (AdminUserRL) findViewById(R.id.adminUserRL);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        room_profileView = (AlwaysMarqueeTextView) findViewById(R.id.room_profileView);
        iv_roomprofile = (ImageView) findViewById(R.id.iv_roomprofile);
        v_roomprofile_base = findViewById(R.id.v_roomprofile_base);
        room_profileRL = (RelativeLayout) findViewById(R.id.room_profileRL);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        roomUserListRL = (AudioRoomUserListRL) findViewById(R.id.roomUserListRL);
        roomCloseView = (RoomCloseView) findViewById(R.id.roomCloseView);
        videoPauseView = (VideoPauseView) findViewById(R.id.videoPauseView);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);
        iv_shaizi = (ImageView) findViewById(R.id.iv_shaizi);
        iv_dtbq = (ImageView) findViewById(R.id.iv_dtbq);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        secretUserView = (SecretUserView) findViewById(R.id.secretUserView);
        iv_close_force = (ImageView) findViewById(R.id.iv_close_force);
        tv_time_1v1 = (TextView) findViewById(R.id.tv_time_1v1);
        iv_order_edit = (ImageView) findViewById(R.id.iv_order_edit);
        tv_order_list = (TextView) findViewById(R.id.tv_order_list);
        roomMiniRankView = (RoomRankMiniView) findViewById(R.id.roomMiniRankView);
    }

    @Override
    protected void onGetIntent(Intent mIntent) {
        super.onGetIntent(mIntent);
        // The remote user id comes from the "REMOTEUSER" extra. It is null when the starting
        // intent omits that extra.
        mSecretUserId = mIntent.getStringExtra("REMOTEUSER");
    }

    @Override
    public void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        // isadmin is recomputed locally from the sender id, overriding whatever came with the
        // message.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        String userId = publicMsg.getFromid();
        // Emoji and dice messages from a user on a mic seat play as an animation on that seat.
        // They go to the chat list only when the sender holds no seat. Any other public message is
        // posted as a notice.
        if (publicMsg.isEmojiSvga()) {
            // When no item matches the tag, the svga paths stay as they arrived and the seat
            // animation receives that value.
            EmojiSvgaItem item = EmojiSvgaData.findEmojiSvgaByTag(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            // With useViewControl() on, voiceUserViewControl answers which users are on the mic.
            // Otherwise audioUserView answers, so voiceUserViewControl must be set whenever that
            // flag is true.
            if (useViewControl()) {
                if (voiceUserViewControl.isUserOnMic(userId)) {
                    voiceUserViewControl.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isUserOnMic(userId)) {
                    audioUserView.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }
        } else if (publicMsg.isShaiziSvga()) {
            // Dice items are looked up through EmojiSvgaFlavors, while plain emoji items use
            // EmojiSvgaData. The two tag sets are resolved separately.
            EmojiSvgaItem item = EmojiSvgaFlavors.findEmojiSvgaItem(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isUserOnMic(userId)) {
                    voiceUserViewControl.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isUserOnMic(userId)) {
                    audioUserView.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }

        } else {
            roomMsgRL.postPublicNotice(publicMsg);
        }
    }

    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);
        // The send recipient counts as the anchor only when the event carries this room's number.
        // For another room's event the recipient is an ordinary user here, so an empty id is
        // passed.
        String roomuserid = mRoomNumber.equals(info.getRoomnumber()) ? mRoomInfo.userid : "";//如果是该房间的消息发送者就是房间主播;如果是另一房间的，在本房间也属于普通用户
        // Balances of the sender and the recipient are refreshed from the amounts carried in the
        // event. The null argument leaves the sender's second balance untouched, unlike the gift
        // path, which passes it.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomuserid, info.getToyue(), info.getRoomuserspoint());//发送方，房主，收到一条传递过来的消息后要更新一次余额
        operateSFMInfo(info);
        roomMsgRL.onSfmInfo(info);
    }

    @Override
    public void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        // Tip-type system messages go out as an EventBus event to whichever view shows tips, not
        // into the chat list. One SysInfoData instance is reused, so a subscriber that keeps the
        // object will see its tip overwritten by the next message.
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        }else{
            roomMsgRL.postSysInfo(sysInfo);
        }
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo verboseInfo) {
        super.onGetVerboseMsg(verboseInfo);
        roomMsgRL.postVerboseInfo(verboseInfo);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        // Only auth == 1 alerts are routed to the guard popup through EventBus. Every other value
        // is shown in the chat list. The AlertShouHuData instance is reused in the same way as
        // SysInfoData.
        if(alertInfo.auth==1){
            if (alertShouHuData == null) {
                alertShouHuData = new AlertShouHuData();
            }
            alertShouHuData.tip = alertInfo.getMsg();
            EventBus.getDefault().post(alertShouHuData);
        }else{
            roomMsgRL.postAlert(alertInfo);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbfInfo) {
        super.onGetRedPack(hbfInfo);
        // Only the sender's balance changes for a red pack, so the owner id, owner balance and
        // points are passed as empty strings.
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");//发送方要更新一次余额,房主不用
        redpackFL.showRedPack(hbfInfo);//在最上面的半透明弹窗动画
        roomMsgRL.onHbfInfo(hbfInfo);
    }


    @Override
    public void onGetServiceMsg(SANInfo info) {
        super.onGetServiceMsg(info);
        String roomuserid = mRoomNumber.equals(info.getRoomnumber()) ? mRoomInfo.userid : "";//如果是该房间的消息发送者就是房间主播;如果是另一房间的，在本房间也属于普通用户
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomuserid, info.getToyue(), info.getRoomuserspoint());//发送方，房主，收到一条传递过来的消息后要更新一次余额
        operateSANInfo(info);
        roomMsgRL.onSanInfo(info);
    }

    @Override
    public void onGetServiceRedPack(HBFInfo data) {
        super.onGetServiceRedPack(data);
        // Service red packs arrive from every room. Balance refresh and operateHBFInfo run for all
        // of them, but the popup and the chat line appear only when the room number matches this
        // room.
        checkRefreshInfo(data.getFromid(), data.getFromyue(), null, "", "", "");//发送方要更新一次余额,房主不用
        operateHBFInfo(data);
        if (mRoomNumber.equals(data.getRoomnumber())) {
            serviceredpackFL.showRedPack(data);//在最上面的半透明弹窗动画
            roomMsgRL.onHbfInfo(data);
        }
    }

    @Override
    public void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        // Gift events refresh balances for both the sender and the receiver, including the
        // sender's second balance, before checking validity. Invalid gifts still update balances
        // but are neither shown nor posted to chat.
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getRoomuserpoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.addGift(sggInfo);
            // A luxury gift shows both the regular gift strip entry and the full-screen effect.
            if (sggInfo.isLuxGift()) {
                //奢华礼物特效
                luxGiftView.showLuxGift(sggInfo);
            }
            roomMsgRL.postSggInfo(sggInfo);
        }
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // The screen height is measured only after layout has been shown, so editParentView has
        // real dimensions by then.
        mesureScreenHeight(editParentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the viewer is on the mic over RTC, the volume keys adjust the music stream, and
        // the key is consumed with UI and sound feedback. When off the mic, the keys fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null && isRtcOn) {
                AudioManager ad = (AudioManager) getSystemService(AUDIO_SERVICE);
                ad.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null && isRtcOn) {
                AudioManager ad = (AudioManager) getSystemService(AUDIO_SERVICE);
                ad.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        showRoomTitle();
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
        // tv_pointname is null-checked because some layouts leave that view out. The other header
        // views are assumed present.
        if(tv_pointname!=null){
            tv_pointname.setText(txtCache.point_name);
        }
        tv_roomnumber.setText(mRoomNumber);
    }

    /**
     * The background bitmaps are delivered over EventBus on the main thread. Recycled bitmaps are
     * skipped because drawing a recycled Bitmap throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bm = data.bitmap;
        if (bm != null && !bm.isRecycled()) {
            iv_bg.setImageBitmap(bm);
        }
        Bitmap b1 = data.bitmap1;
        // bitmap1 is the background for the user list and full-screen message panels. Either panel
        // may be absent, so each is checked for null.
        if (b1 != null && !b1.isRecycled()) {
            if (roomUserListRL != null) {
                roomUserListRL.setBgBm(b1);
            }
            if (roomMsgFullRL != null) {
                roomMsgFullRL.setBgBm(b1);
            }
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnd(info);
        }
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }
}
