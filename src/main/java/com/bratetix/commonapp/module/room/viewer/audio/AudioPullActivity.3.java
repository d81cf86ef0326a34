package com.bratetix.commonapp.module.room.viewer.audio;
import android.database.ContentObserver;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

//观众端，使用拉流技术
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    AgoraStreamerManager mPublisher;

    private GLSurfaceView mGLView;

    KSYTextureView vv_live;

    private boolean isHoldRoom = false;
    private ExecutorService mOwtThread;

    private ExecutorService owtThreadInstance() {
        if (mOwtThread == null) {
            mOwtThread = Executors.newSingleThreadExecutor();
        }
        return mOwtThread;
    }

    //-----------------------------------------  OwtRtc 操作 Start
    boolean isRtcOn = false;
    private OwtRtcManager mOwtHelper;

    //-----------------------------------------  OwtRtc 操作 End


    RoomBottomIconView bottomIconView;

    //-----------------------------------------  Touch 操作 Start
    private ArrayList<Touch> mTouches;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    // 根据首末触点锁定滑动方向
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            // At least two touch samples are needed to get a direction. With fewer, every flag
            // stays false and the direction stays unlocked.
            if (mTouches != null && mTouches.size() >= 2) {
                float dx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float dy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                // 移动距离太小，不锁定方向
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return;
                }
                if (dx == 0 && dy != 0) {
                    if (dy < 0) {
                        moveUp = true;
                    } else {
                        moveDown = true;
                    }
                } else if (dx != 0 && dy == 0) {
                    if (dx < 0) {
                        moveLeft = true;
                    } else {
                        moveRight = true;
                    }
                } else if (dx != 0 && dy != 0) {
                    // On a tie (|dx| == |dy|), the vertical direction wins.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            moveLeft = true;
                        } else {
                            moveRight = true;
                        }
                    } else if (dy < 0) {
                        moveUp = true;
                    } else {
                        moveDown = true;
                    }
                }
                // Once set, later calls do nothing until lockXY is cleared elsewhere. A gesture
                // therefore keeps its first direction.
                lockXY = true;
            }
        }
    }

    //-----------------------------------------  Touch 操作 End

    private double lianmaiWindowRate;

    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        int w = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int h = ScreenCache.getCache(getApplication()).screenHeight;
        // Computed once and then kept, so later calls reuse the first choice even if the screen
        // size changes.
        if (lianmaiWindowRate == 0) {
            float r_window = (float) w / h;
            float r_9_16 = 0.5625f;
            float r_3_4 = 0.75f;
            // The names are crossed: diff_16 is the distance to 3:4 and diff_4 is the distance to
            // 9:16. The branch below reads correctly only with that swap.
            float diff_16 = Math.abs(r_3_4 - r_window);
            float diff_4 = Math.abs(r_9_16 - r_window);
            // 屏幕比例更接近9:16时用9:8，否则用3:2
            if (diff_16 > diff_4) {
                lianmaiWindowRate = 9 / 8d;
            } else {
                lianmaiWindowRate = 3 / 2d;
            }
        }
        int newW;
        int newH;
        // Translations are reset first so a previous layout's offset does not stack with the new
        // one.
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // The view's width-to-height ratio is lianmaiWindowRate / 2, so 9:8 gives 9:16 and 3:2
        // gives 3:4. The view is grown until it covers the screen, and the extra is centered
        // off-screen with a negative translation.
        int scaledW = (int) (h * (lianmaiWindowRate / 2d));
        // Example: w=1080, h=1920, rate 9/8 gives scaledW = 1080, which is not less than w. So
        // newW = 1080, the X shift is 0, and newH = 1920.
        if (scaledW < w) {
            // The view is too narrow at full height, so it is widened to the screen width. The
            // height then overflows, and half the overflow is shifted up.
            newH = (int) (w / (lianmaiWindowRate / 2d));
            mGLView.setTranslationY(-(newH - h) / 2);
            newW = w;
        } else {
            newW = scaledW;
            mGLView.setTranslationX(-(newW - w) / 2);
            newH = h;
        }
        ViewGroup.LayoutParams params = mGLView.getLayoutParams();
        params.width = newW;
        params.height = newH;
        mGLView.setLayoutParams(params);
    }

    private void moveToBack() {
        // The hold flag must be set before realShowFloatView, which returns early unless
        // isHoldRoom is true.
        isHoldRoom = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().setHoldRoom(true);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setHoldRoom(true);
        }
        realShowFloatView();
        // super.finish is called directly so the room connection is kept while the floating view
        // takes over.
        super.finish();
    }

    //自己下麦
    final void muteSelf(boolean tips) {
        // Speaking state and stop-speak messages apply only while on mic. The local audio below is
        // muted in every case.
        if (isOnMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setVoicing(false);
            } else {
                isVoicing = false;
            }
            bottomIconView.setMicOn(false);

            // Stop-speak is sent only when tips is true. Otherwise only the local state and audio
            // are changed.
            if (tips) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    RoomService.getInstance().selfOnMic = false;
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    // Resetting lastSpeakStatus means the next volume above zero sends a fresh
                    // start-speak.
                    lastSpeakStatus = false;
                }
            }
        }

        if (useOwtRtc()) {
            OwtRtcManager.getInstance().muteLocalAudio(true);
        } else {
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(true);
            }
        }
    }

    private boolean isVoicing = false;
    private boolean lastSpeakStatus = false;

    /**
     * Start and stop messages are sent only when the speaking state flips, so steady volume sends
     * nothing. Both branches need a mic position and a non-null roomConnectHelper.
     */
    final void onSelfVolumnChange(double v) {
        if (useViewControl()) {
            if (voiceUserViewControl.isVoicing()) {
                if (v > 0) {
                    // A user with no mic position sends nothing, but the status flag is still
                    // updated.
                    if (!lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = false;
                }
            }
        } else {
            if (isOnMic) {
                if (v > 0) {
                    if (!lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = false;
                }
            }
        }
    }

    final void onUserClickCheck(String usernumber, boolean quiet, boolean editable, int index) {
        if (!StringUtil.isEmptyOrNull(usernumber)) {
            // This compares usernumber with userid. Clicking your own seat offers the step-down
            // tip instead of the user card.
            if (!usernumber.equals(mUserInfo.userid)) {
                showMicUser(usernumber, voiceUserViewControl.isMicQuiet(String.valueOf(index)), voiceUserViewControl.isMicEditable(String.valueOf(index)), index);
            } else {
                showXiaMaiApplyTip();
            }
        } else {
            showMicUser(usernumber, voiceUserViewControl.isMicQuiet(String.valueOf(index)), voiceUserViewControl.isMicEditable(String.valueOf(index)), index);
        }


    }

    private boolean isOnMic = false;

    final void openAdminList() {
        roomHelper.loadAdminList(mAdminList, mRoomNumber);
        adminUserRL.show(false);
    }

    AudioAUserView audioAUserView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouhuModeView;
    private SecretUserView secretUserView;
    private TextView tv_order_list;
    private TextView tv_room_type;
    private ImageView iv_order_edit;
    private LinearLayout pointLL;
    LuxGiftView luxGiftView;
    UserCache mUserInfo;
    VoiceUserViewControl voiceUserViewControl;
    private BeautyHelper beautyHelper;

    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();

        initPush();
        initRoomViews();
        voiceUserViewControl = new VoiceUserViewControl();
        voiceUserViewControl.setRoomTypeView(tv_room_type);
        voiceUserViewControl.setAudioAUserView(audioAUserView);
        voiceUserViewControl.setOrderUserView(orderUserView);
        voiceUserViewControl.setShouHuModeView(shouhuModeView);
        voiceUserViewControl.setSecretUserView(secretUserView);
        // The first non-null of the three profile views is handed to the marry view.
        View profileView = room_profileRL;
        if (profileView == null) {
            profileView = room_profileView;
        }
        if (profileView == null) {
            profileView = v_roomprofile_base;
        }
        voiceUserViewControl.setVoiceMarryView(voiceMarryView, profileView);
        voiceUserViewControl.setOrderEditView(iv_order_edit);
        voiceUserViewControl.setOrderListView(tv_order_list);
        voiceUserViewControl.setPointView(pointLL);
        // Needs mRoomInfo to be set before this runs.
        voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setVoiceUserViewControl(voiceUserViewControl);
        }
        // Coming back from the floating window restores the mic users that were kept while it was
        // shown.
        if (isResumeFromFloat) {
            restoreUserControl();
        }
        roomInit();
    }

    VoiceMarryView voiceMarryView;

    private void quickSkipPre() {
        roomInitOK();
        stopVideo();
        if (vv_live != null) {
            vv_live.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().quitRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.quitRoom();
        }
    }

    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private ChouJiangGameWebRL choujiangView;

    final void openBlackList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(mRoomNumber);
        blackUserRL.show();
    }

    private RelativeLayout room_profileRL;
    private AlwaysMarqueeTextView room_profileView;
    private View v_roomprofile_base;

    final void openChouJiangGame() {
        if (choujiangView != null) {
            choujiangView.openChouJiang(this, mRoomNumber);
        }
    }

    final void openUrlGame(String url, float bottom_url_height) {
        if (bottom_url_height > 0) {
            String game_url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            // Opening the same URL again toggles the bottom game through iconGameClick instead of
            // reloading it.
            if (game_url.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                // The game URL is cleared so only the bottom URL panel is shown.
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = game_url;
                mRoomInfo.bottom_url_height = String.valueOf(bottom_url_height);
                roomWebRL.setRoomInfo(mRoomInfo);
            }
        } else {
            if (choujiangView != null) {
                choujiangView.openUrlGame(this, mRoomNumber, url);
            }
        }
    }

    final void openZaDanGame() {
        if (choujiangView != null) {
            choujiangView.openZaDan(this, mRoomNumber);
        }
    }

    private void operateHBFInfo(HBFInfo info) {
        // The HBF, SAN and SFM tasks run on the shared executor, off the calling thread.
        thisExeService().submit(new HBFInfoTask(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new SANInfoTask(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new SFMInfoTask(this, info));
    }

    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            // One random index is used for both channels, so the same emoji goes to both.
            int index = new Random().nextInt(items.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmojiSvga(items.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendEmojiSvga(items.get(index).tag);
            }
        }

    }

    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    private ContentObserver mSettingObserver;

    private void realResumed() {
        resumePush();

        // Beauty resumes only while RTC is on.
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onResume();
        }
        roomWebRL.onResume();
        luxGiftView.onResume();
        if (vv_live != null) {
            vv_live.runInForeground();
        }

        checkFloatView();
        if (room_profileView != null) {
            room_profileView.startMarquee();
        }
        if (mOwtHelper != null) {
            mOwtHelper.resume();
        }
    }

    /**
     * This shows the floating window only when the room is held, the system version check passes,
     * and overlay permission is granted. Otherwise it does nothing.
     */
    private void realShowFloatView() {
        if (!isHoldRoom) {
            return;
        }
        if (!isBuildVersionFloat()) {
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            return;
        }

        if (RoomService.isRunning()) {
            RoomService.getInstance().setFloatCover(UrlConfig.imageUrl(getRoomCover()));
            RoomService.getInstance().setFloatTitle(getRoomTitle());

            RoomService.getInstance().setFloatRoomNumber(mRoomNumber);
            // The activity reference is cleared from the service so it is not kept after finish.
            RoomService.getInstance().setRoomActivity((RoomActivity) null);

            if (useViewControl()) {
                RoomService.getInstance().setFloatMicUsers(voiceUserViewControl.getMicUsers());
            }

            if (roomMsgRL != null) {
                RoomService.getInstance().setFloatMessages(roomMsgRL.getMessages());
            }
            // Secret rooms pass floating type 6 and all other rooms pass 0.
            if (isSecretRoom()) {
                RoomService.getInstance().setFloatRoomType(6);
            } else {
                RoomService.getInstance().setFloatRoomType(0);
            }
            RoomService.getInstance().showFloatView(getApplicationContext());
        }
        if (roomConnectHelper != null) {
            AudioRoomManager.getInstance().setCover(UrlConfig.imageUrl(getRoomCover()));
            AudioRoomManager.getInstance().setTitle(getRoomTitle());
            AudioRoomManager.getInstance().setRoomNumber(mRoomNumber);
            AudioRoomManager.getInstance().setActivity(this);
            roomConnectHelper.bindRoomActivity((RoomActivity) null);
            AudioRoomManager.getInstance().setRoomService(roomConnectHelper);

            // The publisher and OWT helper are handed over so audio keeps running after the
            // activity is gone.
            AudioRoomManager.getInstance().setPublisher(mPublisher);
            AudioRoomManager.getInstance().setOwtHelper(mOwtHelper);

            if (useViewControl()) {
                AudioRoomManager.getInstance().setMicUsers(voiceUserViewControl.getMicUsers());
            }

            if (roomMsgRL != null) {
                AudioRoomManager.getInstance().setMessages(roomMsgRL.getMessages());
            }
            if (isSecretRoom()) {
                AudioRoomManager.getInstance().setRoomType(6);
            } else {
                AudioRoomManager.getInstance().setRoomType(0);
            }
            AudioRoomManager.getInstance().showFloatView(getApplicationContext());
        }
    }

    private void registSettingChangeObserver() {
        // The system settings observer is registered only when OWT RTC is not in use. It is
        // registered at most once.
        if (useOwtRtc()) {
            return;
        }
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    private void pausePush() {
        if (mPublisher != null) {
            // The last frame is repeated while paused so the stream keeps sending frames.
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
        }
    }
}
