package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.Random;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    RoomBottomIconView bottomIconView;

    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;

    private MicWaitUserRL micWaitUserRL;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private DayTaskFloatView dayTaskView;
    private ChouJiangGameWebRL choujiangView;
    private UserCardRL userCardRL;
    private RoomUserListRL roomUserListRL;
    GuiZuListView guizuListView;
    MixUserListView mixuserListView;
    private ShouHuListView shouhuListView;
    private WanListView wanListView;

    AgoraStreamerManager mPublisher;
    KSYTextureView vv_live;
    LianMaiPkView lianmaiPkView;
    MarryLoveView marryLoveView;
    ShouHuLuxView shouhuLuxView;
    private PKZhuanPanWebRL pkzhuanpanView;
    private PKValueView pkValueView;
    private NormalFlyMsgView roomFlyMsgFL;
    private FirstMarqueeFlyView firstPaoDao;
    private ShowingGiftRL showingGiftRL;
    private BeautyHelper beautyHelper;
    private ContentObserver mSettingObserver;
    LuxGiftView luxGiftView;
    RoomWebRL roomWebRL;
    RoomMsgRL roomMsgRL;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private RoomProductListView roomProductListView;
    AlwaysMarqueeTextView tv_send_gift_msg;
    private RoomLQAdvListView roomLQAdvListView;
    AudioAUserView audioUserView;
    private ImageView iv_audioview_bg;

    Bitmap mCloseBitmap;
    Bitmap mMarryBitmap;
    Bitmap mLeaveBitmap;
    Bitmap mPkExtraBitmap;
    Bitmap mPkBGBitmap;
    Bitmap mAudioBgBM;

    UserCache mUserInfo;

    RoomGiftRL roomgiftRL;
    private int realAOCreateCheck = 0;
    private boolean stopRoomService = true;

    boolean isRtcOn = false;
    boolean mIsZhuChi = false;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;


    /**
     * Turns off the local user's voice for whichever room mode is active. Each mode block only
     * acts when the user is on a mic in that view, and the mic-off notice goes to both RoomService
     * and roomConnectHelper when each is available.
     */
    final void muteSelf() {
        if (isTeamPkStartTime || isTeamPkPrepareTime || isTeamPkEndTime) {
            //组队PK期间
            if (lianmaiPkView != null && lianmaiPkView.isSelfOnMic()) {
                lianmaiPkView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                }
            }
        }

        // The team PK block and the marriage block are independent checks, so when both sets of
        // flags are set, both views are muted and two notices are sent.
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            //情侣期间
            if (marryLoveView != null && marryLoveView.isSelfOnMic()) {
                marryLoveView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
            }
        }

        // In this block, the mic index comes from marryLoveView, not from audioUserView.
        if (checkNormalAudioValid()) {
            //普通语音房间
            if (audioUserView.isSelfOnMic()) {
                audioUserView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
            }
        }

        // This runs even when no mode block matched. The host (mIsZhuChi) keeps local audio
        // unmuted and everyone else is muted. The volume callback is turned off in both cases.
        if (mPublisher != null) {
            //更改推流端静音状态
            if (mIsZhuChi) {
                mPublisher.muteLocalAudio(false);
            } else {
                mPublisher.muteLocalAudio(true);
            }
            mPublisher.enableVolumeCallback(false);
        }
    }

    /**
     * True shows the audio-room background. False hides it with INVISIBLE, so it keeps its layout
     * space.
     */
    private void notifyAudioRoomBg(boolean b) {
        if (iv_audioview_bg == null) {
            return;
        }
        if (b) {
            iv_audioview_bg.setVisibility(View.VISIBLE);
        } else {
            iv_audioview_bg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Runs the post-create setup. While RoomService.serviceAlive is true, setup is skipped on the
     * first call and runs only once the counter exceeds 1, so it happens on the second and later
     * calls. When the service is not alive, every call runs setup at once.
     */
    private void oncreate() {
        //房间服务在运行时，第二次调用才真正初始化
        if (RoomService.serviceAlive) {
            realAOCreateCheck++;
            // The counter is never reset in this class, so once it passes 1, every later call
            // while the service is alive runs realAfterOnCreate again.
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }

    final void openAdminList() {
        roomHelper.queryAdminList(mAdminList, mRoomNumber);
        adminUserRL.show(false);
    }

    final void openBlackList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(mRoomNumber);
        blackUserRL.show();
    }

    final void openChouJiangGame() {
        if (choujiangView != null) {
            choujiangView.openChouJiang(this, mRoomNumber);
        }
    }

    /**
     * A positive height means the URL is shown in the bottom web panel, with the common parameters
     * appended. A zero or negative height opens the raw URL in the draw-game view instead, and
     * nothing is done when that view is null.
     */
    final void openUrlGame(String url, float height) {

        if (height > 0) {
            url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            // The comparison uses the URL after the parameters are appended. Reopening the same
            // game therefore only triggers the icon click and does not reset the panel.
            if (url.equals(mRoomInfo.bottom_url)) {
                //同一游戏地址已设置，直接触发图标点击
                iconGameClick();
            } else {
                // game_url is cleared before the bottom URL is stored. That way
                // roomWebRL.setRoomInfo only sees the bottom game.
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = url;
                // The height is stored as text taken straight from the float, so 320f is stored as
                // "320.0".
                mRoomInfo.bottom_url_height = String.valueOf(height);
                roomWebRL.setRoomInfo(mRoomInfo);
            }

        } else {
            if (choujiangView != null) {
                choujiangView.openUrl(this, mRoomNumber, url);
            }
        }
    }

    final void openZaDanGame() {
        if (choujiangView != null) {
            choujiangView.openZaDan(this, mRoomNumber);
        }
    }


    /**
     * The three fly effects are each submitted as a task to the activity's executor instead of
     * running on the calling thread.
     */
    private void operateHBFInfo(HBFInfo info) {
        HongBaoFlyRunnable runnable = new HongBaoFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    private void operateSANInfo(SANInfo info) {
        SanFlyRunnable runnable = new SanFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    private void operateSFMInfo(SFMInfo info) {
        SfmFlyRunnable runnable = new SfmFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    /**
     * Keeps the last frame on the stream while the camera preview stops. Only the host announces
     * the video stop to the room channels.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
        if (mIsZhuChi) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    /**
     * stopRoomService is set to false first, so the room service is left running when this
     * activity moves on to another room. The player and both room connections are then torn down.
     */
    private void quickSkipPre() {
        stopRoomService = false;
        roomInitOK();
        stopVideo();
        if (vv_live != null) {
            vv_live.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().disconnect();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.disconnect();
        }
    }

    /**
     * Picks one emoji effect uniformly at random and sends its tag as a world message. For
     * example, with 6 items, nextInt returns an index from 0 to 5. Nothing is sent when the list
     * is empty or null.
     */
    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> list = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            Random random = new Random();
            // The same index is used for both channels, so both receive the same tag.
            int i = random.nextInt(list.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendWorldMessage(list.get(i).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(list.get(i).tag);
            }

        }
    }

    /**
     * The order matters. Views and the pusher are created before the room connections start, so
     * incoming messages have views to land on. Video playback starts only after both connections
     * have been configured and asked to connect.
     */
    private void realAfterOnCreate() {
        loadAudioBgBitmap();
        showCover();
        //直播准备
        initPush();
        initRoomViews();

        // Both channels get identical identity and room settings, and each one is configured only
        // if it is available.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setSource(mViewerSource);
            RoomService.getInstance().setNickname(mUserInfo.nickname);
            RoomService.getInstance().setRoomUrl(UrlConfig.websocketHost);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
            RoomService.getInstance().connect();
        }

        if (roomConnectHelper != null) {
            roomConnectHelper.setSource(mViewerSource);
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.websocketHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        startVideo();
        checkUserRoleForYS();
    }


    /**
     * Beauty processing resumes only while RTC is on. Marquee views and web views each resume only
     * when they exist.
     */
    private void realResumed() {

        resumePush();
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.onResume();
        }
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.onResume();
        }

        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.onResume();
        }

    }


    /**
     * Only one volume observer is ever registered; later calls do nothing until it is released. It
     * is registered on the application context, so it has to be unregistered explicitly.
     */
    private void registSettingChangeObserver() {
        if (mSettingObserver == null) {
            // The observer watches all system settings under the content URI, including its
            // descendants.
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    /**
     * Each bitmap is recycled only if it has not been recycled already. The field is then nulled
     * so a repeated call skips it.
     */
    private void releaseBitmaps() {
        if (mCloseBitmap != null) {
            if (!mCloseBitmap.isRecycled()) {
                mCloseBitmap.recycle();
            }
            mCloseBitmap = null;
        }
        if (mMarryBitmap != null) {
            if (!mMarryBitmap.isRecycled()) {
                mMarryBitmap.recycle();
            }
            mMarryBitmap = null;
        }
        if (mLeaveBitmap != null) {
            if (!mLeaveBitmap.isRecycled()) {
                mLeaveBitmap.recycle();
            }
            mLeaveBitmap = null;
        }
        if (mPkExtraBitmap != null) {
            if (!mPkExtraBitmap.isRecycled()) {
                mPkExtraBitmap.recycle();
            }
            mPkExtraBitmap = null;
        }
        if (mPkBGBitmap != null) {
            if (!mPkBGBitmap.isRecycled()) {
                mPkBGBitmap.recycle();
            }
            mPkBGBitmap = null;
        }
        if (mAudioBgBM != null) {
            if (!mAudioBgBM.isRecycled()) {
                mAudioBgBM.recycle();
            }
            mAudioBgBM = null;
        }
    }

    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    /**
     * Every room widget is released only when it exists, so this is safe to call whether or not
     * initRoomViews completed. Event-bus based lists only unregister and keep their other state.
     */
    private void releaseRoomViews() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }

        if (roomWebRL != null) {
            roomWebRL.release();
        }

        if (roomMsgRL != null) {
            roomMsgRL.release();
        }

        if (roomFlyMsgFL != null) {
            roomFlyMsgFL.release();
        }

        // The showing-gift view is detached rather than released.
        if (showingGiftRL != null) {
            showingGiftRL.detach();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserRL != null) {
            blackUserRL.release();
        }

        if (adminUserRL != null) {
            adminUserRL.release();
        }

        if (userCardRL != null) {
            userCardRL.release();
        }

        if (serviceredpackFL != null) {
            serviceredpackFL.release();
        }
        if (redpackFL != null) {
            redpackFL.release();
        }

        if (roomUserListRL != null) {
            roomUserListRL.release();
        }

        if (guizuListView != null) {
            guizuListView.unregisterEventBus();
        }
        if (mixuserListView != null) {
            mixuserListView.unregisterEventBus();
        }
        if (shouhuListView != null) {
            shouhuListView.unregister();
        }

        if (roomLQAdvListView != null) {
            roomLQAdvListView.unregisterEvents();
        }

        if (wanListView != null) {
            wanListView.release();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.release();
        }

        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.release();
        }
        if (pkValueView != null) {
            pkValueView.release();
        }
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }


        if (lianmaiPkView != null) {
            lianmaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouhuLuxView != null) {
            shouhuLuxView.release();
        }
        if (pkzhuanpanView != null) {
            pkzhuanpanView.release();
        }

        if (audioUserView != null) {
            audioUserView.releaseResources();
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }

        if (dayTaskView != null) {
            dayTaskView.release();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (roomProductListView != null) {
            roomProductListView.release();
        }
    }


    /**
     * The field is cleared after unregistering, so calling this twice does not unregister twice,
     * and a later register call can create a new observer.
     */
    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

}
