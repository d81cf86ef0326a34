package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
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
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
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
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor screen for an audio-only room. It receives streamer info and error callbacks, Agora
 * callbacks and touch events, and forwards room socket messages (gifts, red packets, public,
 * system and marriage messages) to the message list and the mic-seat views.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // With OWT RTC there is no GL view container, so glViewFL stays null in that mode.
        if (!useOwtRtc()) {
            glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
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
        roomIndexView = (RoomHIndexView) findViewById(R.id.roomIndexView);
        roomMsgFullRL = (RoomMsgFullRL) findViewById(R.id.roomMsgFullRL);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        tv_point = (TextView) findViewById(R.id.tv_point);

        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        roomUserListRL = (AudioRoomUserListRL) findViewById(R.id.roomUserListRL);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);
        iv_shaizi = (ImageView) findViewById(R.id.iv_shaizi);
        iv_dtbq = (ImageView) findViewById(R.id.iv_dtbq);
        room_profileView = (AlwaysMarqueeTextView) findViewById(R.id.room_profileView);
        v_roomprofile_base = findViewById(R.id.v_roomprofile_base);
        iv_roomprofile = (ImageView) findViewById(R.id.iv_roomprofile);
        room_profileRL = (RelativeLayout) findViewById(R.id.room_profileRL);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        iv_order_edit = (ImageView) findViewById(R.id.iv_order_edit);
        tv_order_list = (TextView) findViewById(R.id.tv_order_list);
        roomMiniRankView = (RoomRankMiniView) findViewById(R.id.roomMiniRankView);
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            // Code 0 is the only info code that changes state: the stream opened. It marks the
            // show as started and clears the reconnecting flag on both connection paths. The
            // service path and the helper path are each null-checked independently, so either,
            // both or neither may be notified.
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                thisVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.postVerbose(thisVerboseInfo());
                // The voice show starts only after the stream is confirmed open, not when the
                // activity is created.
                startVoiceShow();
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendVideoStart();
                    RoomService.getInstance().getRoomConnectionManager().setReconnecting(false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendVideoStart();
                    roomConnectHelper.getRoomConnectionManager().setReconnecting(false);
                }
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 arrives in bits per second. Dividing by 1000 gives kbps, so 1500000 becomes
                // 1500. Integer division drops the remainder.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // With no title, the default name is built from the owner's nickname through a format
        // string.
        if (StringUtil.isEmptyOrNull(mTitle)) {
            tv_roomname.setText(String.format(getResources().getString(R.string.audioroom_room_name), mRoomInfo.nickname));
        } else {
            tv_roomname.setText(mTitle);
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
        // The point label is optional in the layout, so it is null-checked.
        if (tv_pointname != null) {
            tv_pointname.setText(txtCache.point_name);
        }

        tv_roomnumber.setText(mRoomNumber);
        // An empty intro leaves the marquee at its layout default.
        if (room_profileView != null && !StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // This runs after layout so the edit panel is measured against the final screen height.
        mesureScreenHeight(editParentView);
    }

    /**
     * Background bitmaps arrive via EventBus. Recycled bitmaps are skipped because drawing them
     * would fail. bitmap sets the room background, and bitmap1 is shared by the user-list and
     * full-message panels when they exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) {
            return;
        }
        if (event.bitmap != null && !event.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(event.bitmap);
        }
        if (event.bitmap1 != null && !event.bitmap1.isRecycled()) {
            if (roomUserListRL != null) {
                roomUserListRL.setBgBm(event.bitmap1);
            }
            if (roomMsgFullRL != null) {
                roomMsgFullRL.setBgBm(event.bitmap1);
            }

        }
    }

    AudioUserView audioUserView;
    AudioAUserView audioAUserView;
    private FrameLayout glViewFL;
    private ImageView iv_bg;
    private ImageView iv_close;
    private TextView tv_roomname;
    private TextView tv_viewnum;
    private TextView tv_roomnumber;
    private TextView tv_haomapre;
    private ImageView iv_share;

    RoomGiftRL roomgiftRL;
    RoomBottomIconView bottomIconView;
    RoomEditView roomEditView;
    private EditParentView editParentView;

    RoomWebRL roomWebRL;
    private ChouJiangGameWebRL choujiangView;
    private RelativeLayout roomviewRL;
    private View touchView;
    private PeriscopeLayout heartPL;
    RoomMsgRL roomMsgRL;
    private ImageView iv_setting;
    private SysInfoData sysInfoData;
    private LinearLayout room_baseinfo_ll;
    private NormalFlyMsgView roomFlyMsgFL;

    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;


    private RelativeLayout parentRL;
    private OrderUserView orderUserView;
    private ShouHuModeView shouhuModeView;
    VoiceMarryView voiceMarryView;

    private ServiceRedPackFramLayout serviceredpackFL;//天降红包动画
    private LinearLayout viewnumLL;

    private UserCardRL userCardRL;
    AgoraStreamerManager mPublisher;
    private MicWaitUserRL micWaitUserRL;

    private RoomHIndexView roomIndexView;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private RoomMsgFullRL roomMsgFullRL;
    private MarryEndData marryEndData;
    private MarryLoverResultData marryLoverResultData;
    private FirstMarqueeFlyView firstPaoDao;

    private FaHongBaoRL faHongBaoRL;
    private RedPackFramLayout redpackFL;
    private FloatAdvFL floatAdvFL;//浮动广告
    private LinearLayout pointLL;
    private TextView tv_point;
    private TextView tv_pointname;
    AudioRoomUserListRL roomUserListRL;
    private LinearLayout roompwdLL;
    private LinearLayout roompwdinLL;
    private TextView tv_roompwd;
    private ImageView iv_choujiang;
    private ImageView iv_shaizi;
    private ImageView iv_dtbq;
    private AlwaysMarqueeTextView room_profileView;
    private View v_roomprofile_base;
    private ImageView iv_roomprofile;
    private RelativeLayout room_profileRL;
    private TextView tv_room_type;
    MixUserListView mixuserListView;
    private ImageView iv_order_edit;
    private TextView tv_order_list;
    private RoomRankMiniView roomMiniRankView;
    VoiceUserViewControl voiceUserViewControl;

    @Override
    public void onGetFlyMsg(SFMInfo sfmInfo) {
        super.onGetFlyMsg(sfmInfo);
        // The room owner's id counts as the recipient only when the fly message belongs to this
        // room. For another room, an empty id is passed so no local balance is refreshed for the
        // owner.
        String roomUserId = mRoomNumber.equals(sfmInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, roomUserId, sfmInfo.getToyue(), sfmInfo.getRoomuserspoint());
        operateSFMInfo(sfmInfo);
        roomMsgRL.onSfmInfo(sfmInfo);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.postAlert(alertInfo);
    }


    @Override
    public void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getRoomuserpoint());
        // The balance refresh happens even for gifts that fail validation. Only valid gifts
        // animate and appear in the list, and a luxury gift additionally plays in the lux view.
        if (sggInfo.isValiedGift()) {
            showingGiftRL.addGift(sggInfo);
            if (sggInfo.isLuxGift()) {
                luxGiftView.addGift(sggInfo);
            }
            roomMsgRL.postSggInfo(sggInfo);
        }
    }

    @Override
    public void onGetServiceMsg(SANInfo sanInfo) {
        super.onGetServiceMsg(sanInfo);
        // This uses the same room check as fly messages: only a service message for this room
        // refreshes the owner's points.
        String roomUserId = mRoomNumber.equals(sanInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sanInfo.getFromid(), sanInfo.getFromyue(), null, roomUserId, sanInfo.getToyue(), sanInfo.getRoomuserspoint());
        operateSANInfo(sanInfo);
        roomMsgRL.onSanInfo(sanInfo);
    }

    @Override
    public void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        // The admin flag is computed locally from the sender id before the message is dispatched,
        // overwriting whatever value the message carried.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());

        String fromId = publicMsg.getFromid();

        // A sticker or dice animation from a user who is on a mic seat plays on that seat.
        // Otherwise it is posted to the message list. If no asset item matches the content, the
        // svga path fields are left unchanged before display.
        if (publicMsg.isEmojiSvga()) {
            EmojiSvgaItem item = EmojiSvgaData.findEmojiSvgaByTag(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            // useViewControl() selects which seat implementation is live. voiceUserViewControl
            // must be non-null when it returns true, because this call does not null-check it.
            if (useViewControl()) {
                if (voiceUserViewControl.isOnMic(fromId)) {
                    voiceUserViewControl.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isOnMic(fromId)) {
                    audioUserView.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }
        } else if (publicMsg.isShaiziSvga()) {
            // Dice content is looked up through the flavor table rather than EmojiSvgaData, but it
            // is routed the same way as stickers.
            EmojiSvgaItem item = EmojiSvgaFlavors.findEmojiSvgaItem(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isOnMic(fromId)) {
                    voiceUserViewControl.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isOnMic(fromId)) {
                    audioUserView.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }
        } else {
            // Any other public message is shown as a public notice, not as a chat message.
            roomMsgRL.postPublicNotice(publicMsg);
        }
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo verboseInfo) {
        super.onGetVerboseMsg(verboseInfo);
        roomMsgRL.postVerbose(verboseInfo);
    }

    @Override
    public void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        //是否需要打印提示
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().c(sysInfoData);
        } else {
            roomMsgRL.postSysInfo(sysInfo);
        }
    }

    @Override
    public void onGetServiceRedPack(HBFInfo hbfInfo) {
        super.onGetServiceRedPack(hbfInfo);
        // A service red packet refreshes only the sender's balance. Empty strings stand for no
        // recipient or points.
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        operateHBFInfo(hbfInfo);
        // The balance refresh and shared handling happen for every service red packet, but the
        // animation and the message appear only in the matching room.
        if (mRoomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceredpackFL.addRedPack(hbfInfo);
            roomMsgRL.onHbfInfo(hbfInfo);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbfInfo) {
        super.onGetRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        // A room red packet is always shown; no room-number check is made.
        redpackFL.addRedPack(hbfInfo);
        roomMsgRL.onHbfInfo(hbfInfo);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here only while an RTC session is active and a publisher
        // exists, so they adjust STREAM_MUSIC, which carries the mixed RTC audio. In every other
        // state the keys fall through to the default handling at the end.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }

        // This mirrors the volume-up branch. Both conditions must stay identical, or one key would
        // change a different stream than the other.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMarryEnd(MarryEndInfo marryEndInfo) {
        super.onMarryEnd(marryEndInfo);
        // The controller is notified directly, and then the reused MarryEndData is posted so that
        // onMarryEnded runs on the main thread.
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnd(marryEndInfo);
        }
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().c(marryEndData);
    }

    /**
     * A main-thread subscriber for the marriage-end event posted above. It does nothing when the
     * seat controller is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData event) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnded();
        }
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo marryEndInfo) {
        super.onMarryLoverResult(marryEndInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryLoverResult(marryEndInfo);
        }
        // The result data object is created once and reused for every posted event.
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().c(marryLoverResultData);
    }

    /**
     * True only while an RTC session is active. It gates the volume-key handling.
     */
    boolean isRtcOn = false;

}
