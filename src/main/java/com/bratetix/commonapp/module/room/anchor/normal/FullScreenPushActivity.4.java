package com.bratetix.commonapp.module.room.anchor.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

/**
 * 主播推流页面
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    AgoraStreamerManager mPublisher;
    protected GLSurfaceView mGLView;
    Bitmap mScreenBGBM;
    Bitmap mMarryBitmap;
    Bitmap mPkExtraBitmap;
    Bitmap mPkBGBitmap;
    UserCache mUserInfo;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    LuxGiftView luxGiftView;
    private ShouHuIconView shouhuIconView;
    private PKValueView pkValueView;
    private PkMuteView pkMuteView;
    private View v_pkv_topy;
    private FrameLayout glViewFL;
    private double halfWindowRate;

    private TextView tv_duankai;
    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;

    private float lianmaiHalfXstart = 0;
    private float lianmaiFullMidY = 0;

    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;

    private ContentObserver mSettingObserver;
    private ChouJiangGameWebRL choujiangView;

    private AlwaysMarqueeTextView roomMarqueeMsgView;
    AlwaysMarqueeTextView tv_send_gift_msg;

    BeautyHelper beautyHelper;

    /**
     * Without a beauty helper the preview is treated as not mirrored.
     */
    final boolean isMirror() {
        if (beautyHelper != null) {
            return beautyHelper.isMirror();
        }
        return false;
    }

    RoomEditView roomEditView;
    private EditParentView editParentView;

    /**
     * Background loads run on the activity's executor so bitmap decoding stays off the calling
     * thread; the loaders receive this activity to hand results back.
     */
    private void loadLianMaiExtraBitmap() {
        ExecutorService service = thisExeService();
        service.submit(new LianMaiBgLoader(this));
    }

    private void loadMarryExtraBitmap() {
        ExecutorService service = thisExeService();
        service.submit(new MarryBgLoader(this));
    }

    private void loadPkExtraBitmap() {
        ExecutorService service = thisExeService();
        service.submit(new PkBitmapLoader(this));
    }

    private void loadScreenBgBitmap() {
        ExecutorService service = thisExeService();
        service.submit(new ScreenBgBitmapLoader(this));
    }

    private ArrayList<Touch> mTouches;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    private int halfVideoWidth;
    private int halfVideoHeight;
    private int halfVideoY;
    private int duankaiTransY;
    private int pkmuteTransY;
    private int pkViewBottomY;

    // Locks the swipe direction from the first and the last recorded touch point
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float offsetx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float offsety = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                if (Math.abs(offsetx) < 10 && Math.abs(offsety) < 10) {
                    return;
                }
                if (offsetx == 0) {
                    if (offsety != 0) {
                        if (offsety < 0) {
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                } else if (offsety == 0) {
                    if (offsetx != 0) {
                        if (offsetx < 0) {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    }
                } else if (offsetx != 0 && offsety != 0) {

                    // When both axes move equally, the vertical direction wins. Upward is a
                    // negative y offset, as in screen coordinates.
                    if (Math.abs(offsetx) > Math.abs(offsety)) {
                        if (offsetx < 0) {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    } else if (offsety < 0) {
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else {
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                }

                lockXY = true;
            }
        }
    }

    /**
     * The sizes are worked out once, while width and height are still 0; later calls only reapply
     * the cached translations. With a 1080 px wide screen and halfWindowRate 1.125,
     * halfVideoHeight is 1080 / 1.125 = 960. If halfWindowRate is still 0 the division gives
     * infinity, and the int cast clamps it to Integer.MAX_VALUE.
     */
    private void mesureHalfVideoPosition() {
        if (halfVideoWidth == 0 || halfVideoHeight == 0) {
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
            halfVideoWidth = displayMetrics.widthPixels;
            halfVideoHeight = (int) (halfVideoWidth / halfWindowRate);
            // Style B centres the video band vertically; otherwise it starts under v_pkv_topy, or
            // under the guard icon view when that marker is absent.
            if (pkValueView.isStyleB()) {
                halfVideoY = (ScreenCache.getCache(getApplication()).screenHeight - halfVideoHeight) / 2;
            } else {
                if (v_pkv_topy != null) {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(v_pkv_topy);
                } else {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(shouhuIconView);
                }
            }
            // Each translation is the target bottom minus the screen height. For example, 300 + 60
            // - 1920 = -1560 moves the view up by 1560 px.
            duankaiTransY = halfVideoY + tv_duankai.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            pkViewBottomY = halfVideoY + halfVideoHeight;
            if (pkMuteView != null) {
                pkmuteTransY = halfVideoY + pkMuteView.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            }
        }
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(pkmuteTransY);
            // Shifts the mute view by half the screen width, into the right half.
            pkMuteView.setTranslationX(halfVideoWidth / 2);
        }
        tv_duankai.setTranslationY(duankaiTransY);
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setTranslationY(pkViewBottomY - ScreenCache.getCache(App.i()).screenHeight);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationY(pkViewBottomY + iv_pk_yuyanjia.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.i()).screenHeight);
        }
    }

    private int pkvvstatush;
    private int pkvvh;
    private int pkvvy;

    private int pkvv_top;
    private int pkvv_left;
    private int pkvv_right;
    private int pkvv_bottom;

    /**
     * The PK rectangle covers the right half of the screen across the half-video band. pkvvh is
     * always 0 here.
     */
    private void mesurePkViewPosition() {
        pkvv_top = halfVideoY;
        pkvvy = halfVideoY;
        pkvvh = 0;
        pkvvstatush = halfVideoHeight;
        pkvv_bottom = pkvv_top + pkvvstatush;

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        pkvv_left = displayMetrics.widthPixels / 2;
        pkvv_right = displayMetrics.widthPixels;
    }

    // Sizes the preview so that it covers the screen at the chosen aspect rate
    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        int screenW = displayMetrics.widthPixels;
        int screenH = ScreenCache.getCache(getApplication()).screenHeight;

        if (halfWindowRate == 0) {
            float rate = screenW / (float) screenH;
            if (Math.abs(0.75F - rate) > Math.abs(0.5625F - rate)) {
                halfWindowRate = 1.125;
            } else {
                halfWindowRate = 1.5;
            }
        }
        // Translations are reset first so a previous sizing does not add to the new offset.
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // For 1080x1920 with rate 1.125, lianmaiH = 1920 * 0.5625 = 1080, which is not below 1080.
        // The else branch then gives 1080x1920 with no shift. For 1080x2340, lianmaiH = 1316,
        // giving a view 1316 px wide shifted left by 118, and lianmaiHalfXstart becomes 59.
        int lianmaiH = (int) (screenH * (halfWindowRate / 2));
        int w = 0;
        int h = 0;
        if (lianmaiH < screenW) {
            w = screenW;
            h = (int) (w / (halfWindowRate / 2));
            mGLView.setTranslationY(-(h - screenH) / 2);
            lianmaiHalfXstart = 0;
        } else {
            w = lianmaiH;
            h = screenH;
            mGLView.setTranslationX(-(w - screenW) / 2);
            lianmaiHalfXstart = (w - screenW) / 4;
        }
        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        lianmaiFullMidY = h / 2;
        mGLView.setLayoutParams(layoutParams);
    }

    private ArrayList<WanApplyInfo> mWanApplays;
    private boolean isWanConfirmHanding = false;
    private WanApplyStatus wanApplyStatus;

    /**
     * Takes applications first in, first out. An empty queue clears isWanConfirmHanding. A null
     * entry returns with the flag still set. One WanApplyStatus object is reused for every post.
     */
    final void newWanApplyTip() {
        if (mWanApplays.size() <= 0) {
            isWanConfirmHanding = false;
            return;
        }
        WanApplyInfo wainfo = mWanApplays.remove(0);
        if (wainfo == null) {
            return;
        }
        if (wanApplyStatus == null) {
            wanApplyStatus = new WanApplyStatus();
        }
        wanApplyStatus.info = wainfo;
        EventBus.getDefault().c(wanApplyStatus);
    }

    private void onDeviceError() {
        thisAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgRL.postAlert(thisAlertInfo());
    }

    private boolean canShowPushClose = false;

    /**
     * The push is stopped before the alert is posted. Unless canShowPushClose is set, both room
     * connections are marked disconnected with the current time, so the disconnect is recorded
     * wherever a connection exists.
     */
    private void onPushDisConnected() {
        stopPush();
        if (canShowPushClose) {
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getRoomConnectionManager().setDisconnected(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getRoomConnectionManager().setDisconnected(true);
            }
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgRL.postAlert(thisAlertInfo());
    }

    final void openAdminList() {
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.show(true);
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
     * A positive beili shows the page as a bottom web panel, with beili stored as its height text
     * and game_url cleared. Opening the same URL again goes through iconGameClick instead of
     * reloading. A beili of zero or below opens the URL in the lottery view, if that view exists.
     */
    final void openUrlGame(String url, float beili) {
        if (beili > 0) {
            // The URL is compared after the common parameters are appended, so it matches the
            // stored bottom_url form.
            url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            if (url.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = url;
                mRoomInfo.bottom_url_height = String.valueOf(beili);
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

    private void operateHBFInfo(HBFInfo info) {
        ExecutorService service = thisExeService();
        service.submit(new FlyHongBaoTask(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        ExecutorService service = thisExeService();
        service.submit(new FlySanTask(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        ExecutorService service = thisExeService();
        service.submit(new FlySfmTask(this, info));
    }

    /**
     * Repeat-last-frame is switched on before pausing, so the stream keeps sending the last image
     * while the camera preview is stopped.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Picks one emoji tag uniformly and sends it through every active room connection. An empty or
     * null item list sends nothing.
     */
    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int i = random.nextInt(items.size());
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendWorldMessage(items.get(i).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(items.get(i).tag);
            }
        }
    }

    /**
     * The room connections are started before the push.
     */
    final void ready() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().connect();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.connect();
        }
        startPush();
    }

    /**
     * The user cache must be loaded first, because the connection setters below read its token,
     * ids and nickname.
     */
    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();
        editParentView.setEditView(roomEditView.getEt_content());
        initPush();
        initRoomViews();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setNickname(mUserInfo.nickname);
            RoomService.getInstance().setRoomUrl(UrlConfig.websocketHost);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.websocketHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
        }
    }

    /**
     * The video-start message is sent only once the show has started, so resuming before that
     * point notifies nobody.
     */
    private void realResumed() {
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.onResume();
        }
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.startMarquee();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.startMarquee();
        }
        // Sent on both the service and the helper when each is present.
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
    }

    /**
     * The null check keeps the observer from being registered twice. Observing descendants of the
     * system settings URI also catches changes to individual settings such as volume.
     */
    private void registSettingChangeObserver() {
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    /**
     * Each field is nulled after recycling so later checks skip it. The isRecycled check avoids
     * recycling the same bitmap twice.
     */
    private void releaseBitmaps() {
        if (this.mScreenBGBM != null) {
            if (!this.mScreenBGBM.isRecycled()) {
                this.mScreenBGBM.recycle();
            }
            this.mScreenBGBM = null;
        }
        if (this.mMarryBitmap != null) {
            if (!this.mMarryBitmap.isRecycled()) {
                this.mMarryBitmap.recycle();
            }
            this.mMarryBitmap = null;
        }
        if (this.mPkExtraBitmap != null) {
            if (!this.mPkExtraBitmap.isRecycled()) {
                this.mPkExtraBitmap.recycle();
            }
            this.mPkExtraBitmap = null;
        }
        if (this.mPkBGBitmap != null) {
            if (!this.mPkBGBitmap.isRecycled()) {
                this.mPkBGBitmap.recycle();
            }
            this.mPkBGBitmap = null;
        }
    }


    /**
     * mGLView is nulled after removal, so mesurePushViewSize returns early from then on.
     */
    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
        if (glViewFL != null) {
            if (mGLView != null) {
                glViewFL.removeView(mGLView);
                mGLView = null;
            }
        }
    }

}
