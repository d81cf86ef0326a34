package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    KSYTextureView vv_live;

    private BeautyHelper beautyHelper;

    private boolean isStopPush = false;
    AgoraStreamerManager mPublisher;
    private GLSurfaceView mGLView;
    private FrameLayout glViewFL;
    private int playcount = 0;

    private RelativeLayout anchorRL;
    RoomMsgRL roomMsgRL;
    RoomBottomIconView bottomIconView;

    private FloatAdvFL floatAdvFL;

    private GuiZuIconView guizuIconView;

    private ShouHuIconView shouhuIconView;

    private ExecutorService mExecutorService;
    private AlertInfo mAlertInfo;
    private VerboseInfo mVerboseInfo;
    private RoomUserListRL roomUserListRL;
    private LinearLayout pointLL;
    private LinearLayout roomnumberLL;
    private LinearLayout shouhuLL;

    AlwaysMarqueeTextView tv_send_gift_msg;
    RoomGiftRL roomgiftRL;
    private NotifyUserData notifyUserData;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    UserCache mUserInfo;
    RoomWebRL roomWebRL;
    boolean isRtcOn = false;
    boolean isVideoOn = true;

    private ImageView iv_close;
    private ImageView iv_pk_yuyanjia;
    boolean mIsZhuChi = false;

    private RoomCloseView roomCloseView;
    private AnchorLeaveData anchorLeaveData;
    private VideoCloseView videoCloseView;
    private VideoPauseData videoPauseData;
    private VideoPauseView videoPauseView;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;
    Bitmap mCloseBitmap;
    Bitmap mLeaveBitmap;

    private LianMaiIconView lianmaiIconView;// 连麦按钮控件

    String lastRTCChannel;//最近加入的RTC 唯一标记
    boolean hasTransViewDown = false;//是否已经使正常房间布局展览过初始化了

    private ImageView iv_ys_mall;
    private ImageView iv_fansgroup;
    private ImageView iv_choujiang;
    private DayTaskFloatView dayTaskView;


    private AlwaysMarqueeTextView roomMarqueeMsgView;
    TeamPkStartInfo mTeamPkStartInfo;
    private SurfaceView remoteSurfaceMain;
    private SurfaceView remoteSurfaceSub;
    private float lianmaiFullMidY = 0;
    private int halfVideoY;
    private int halfVideoWidth;
    private int halfVideoHeight;
    private LinearLayout renqiLL;

    /**
     * Switches the viewer from the KSY player to the Agora RTC view on the given channel. It
     * returns at once while isRtcOn is set, so a second call cannot stack GL views or rejoin. The
     * layout depends on three flags: mIsZhuChi, isLianMaiPkRtc() and isLuanDouPk().
     */
    final void startRTC(String channel) {
        if (isRtcOn) {
            return;
        }
        // Stored before any setup so the channel of the latest attempt is known even if a later
        // step throws.
        lastRTCChannel = channel;
        boolean comMainChannel = isLianMaiPkRtc();
        vv_live.setVisibility(View.INVISIBLE);
        glViewFL.setVisibility(View.VISIBLE);
        // The GL view is built only once per RTC session. stopRTC() sets it back to null, so the
        // next call creates a fresh one and binds the streamer preview to it again.
        if (mGLView == null) {
            mGLView = new GLSurfaceView(this);
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mGLView.setLayoutParams(mLayoutParams);
            glViewFL.addView(mGLView);
            // The push view is measured after the GL view is in the frame layout, so the
            // measurement sees the attached view.
            mesurePushViewSize();
            // Media overlay with on-top off keeps the video above the player surface but below the
            // room's normal views.
            mGLView.setZOrderMediaOverlay(true);
            mGLView.setZOrderOnTop(false);
            mPublisher.getStreamer().setDisplayPreview(mGLView);
        }
        String swit = "";
        // beauty is set up unless a switch date is given and has already passed
        if (beautyHelper == null && (StringUtil.isEmptyOrNull(swit) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(swit, "yyyy-MM-dd"))) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
        mPublisher.getStreamer().startCameraPreview();
        mPublisher.getStreamer().onResume();
        mPublisher.getStreamer().setAudioOnly(false);
        // The half-video position and size must be measured before any translation or layout below
        // reads halfVideoY, halfVideoWidth or halfVideoHeight.
        mesureHalfVideoPosition();
        boolean isLuandou = isLuanDouPk();
        if (mIsZhuChi) {
            if (comMainChannel) {
                if (isLuandou) {
                    mPublisher.setMainUid(mTeamPkStartInfo.anotherRoomnumber(mRoomNumber));
                    // This centres the GL view on the half-video band. With halfVideoY 200 and
                    // halfVideoHeight 600, (200 + 200 + 600) / 2 = 500 in int arithmetic, minus
                    // lianmaiFullMidY. Integer division drops a half pixel when the sum is odd.
                    mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
                }
            } else {
                mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
            }


            if (comMainChannel) {
                if (isLuandou) {
                    if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                        // Rects are fractions of the output: x, y, width, height. Each side takes
                        // one half of the width and the vertical band from 0.25 to 0.75. Which
                        // half is main follows the host's own side in the team PK.
                        mPublisher.setRtcMainScreenRect(0, 0.25f, 0.5f, 0.5f, 0);
                        mPublisher.setRtcSubScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    } else {
                        mPublisher.setRtcMainScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                        mPublisher.setRtcSubScreenRect(0.0f, 0.25f, 0.5f, 0.5f, 0);
                    }
                } else {
                    mPublisher.setRtcMainScreenRect(0, 0, 1f, 1f, 0);
                    // The sub picture is shrunk to 0.01 so it is effectively hidden while the main
                    // one fills the frame.
                    mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
                }
            } else {
                mPublisher.setRtcMainScreenRect(0, 0.25f, 0.5f, 0.5f, 0);
                mPublisher.setRtcSubScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
            }

            mPublisher.setRtcMainScreen(1);
            mPublisher.enableRtcVideo(true);
            mPublisher.setLocalVideoActive(true);
            mPublisher.muteLocalAudio(false);
            String rtcBgAssets = "assets://rtcbg/rtcbg.png";
            // The PK background is used for any channel name containing "pk" and for every
            // main-channel link. All other links get the plain RTC background.
            if (channel.contains("pk") || comMainChannel) {
                rtcBgAssets = "assets://rtcbg/pkbg.png";
            }
            mPublisher.setRtcBgAssets(rtcBgAssets);
            mPublisher.startRtcWithContext(this, channel, mUserInfo.getAgoraUid());
            // Faceunit parameters are refreshed only after RTC has started, and only when the
            // beauty helper was created above.
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {

            // In a mixed PK the viewer draws the two remote Agora streams directly. KSY frames are
            // turned off and the left and right room numbers become the main and extra uids.
            if (isLuandou) {//观众 混合播放时不用ksy 播放了
                mPublisher.setKsyVideoFrameEnabled(false);
                mPublisher.setMainUid(mTeamPkStartInfo.left_roomnumber);
                mPublisher.setExtraUid(mTeamPkStartInfo.right_roomnumber);

                // A surface is attached only when none is held. stopRTC() clears both surfaces, so
                // they are attached again in each session.
                if (remoteSurfaceMain == null) {
                    remoteSurfaceMain = mPublisher.attachMainSurfaceView(this);
                }
                if (remoteSurfaceMain != null) {
                    // Each remote surface is half of halfVideoWidth. For a width of 1080 that
                    // gives two 540-wide views, and the sub view is shifted right by 540 so the
                    // two sit side by side at halfVideoY.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfVideoWidth / 2, halfVideoHeight);
                    glViewFL.addView(remoteSurfaceMain, layoutParams);
                    remoteSurfaceMain.setTranslationY(halfVideoY);
                    remoteSurfaceMain.setZOrderMediaOverlay(true);
                    remoteSurfaceMain.setZOrderOnTop(false);
                }
                if (remoteSurfaceSub == null) {
                    remoteSurfaceSub = mPublisher.attachExtraSurfaceView(this);
                }
                if (remoteSurfaceSub != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfVideoWidth / 2, halfVideoHeight);
                    glViewFL.addView(remoteSurfaceSub, layoutParams);
                    remoteSurfaceSub.setZOrderMediaOverlay(true);
                    remoteSurfaceSub.setZOrderOnTop(false);
                    remoteSurfaceSub.setTranslationX(halfVideoWidth / 2);
                    remoteSurfaceSub.setTranslationY(halfVideoY);
                }
            } else {
                mPublisher.setKsyVideoFrameEnabled(true);
            }

            if (comMainChannel) {
                if (isLuandou) {
                    // The GL view is resized to the half-video band in place of the full-screen
                    // params set when it was created.
                    ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
                    layoutParams.width = halfVideoWidth;
                    layoutParams.height = halfVideoHeight;
                    mGLView.setLayoutParams(layoutParams);
                    mGLView.setTranslationY(halfVideoY);
                    mGLView.setTranslationX(0);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
                layoutParams.width = halfVideoWidth;
                layoutParams.height = halfVideoHeight;
                mGLView.setLayoutParams(layoutParams);
                mGLView.setTranslationY(halfVideoY);
                mGLView.setTranslationX(0);
            }

            if (comMainChannel) {
                // For a viewer on the main channel the main picture is hidden at 0.01 and the sub
                // picture fills the frame. Otherwise the main picture is the right half and the
                // sub picture the left half.
                mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
                mPublisher.setRtcSubScreenRect(0, 0, 1f, 1f, 0);
            } else {
                mPublisher.setRtcMainScreenRect(0.5f, 0, 0.5f, 1, 0);
                mPublisher.setRtcSubScreenRect(0, 0, 0.5f, 1, 0);
            }
            mPublisher.setRtcMainScreen(1);
            mPublisher.enableRtcVideo(true);
            // A viewer joining the main channel sends no local video. Any other link does.
            if (comMainChannel) {
                mPublisher.setLocalVideoActive(false);
            } else {
                mPublisher.setLocalVideoActive(true);
            }
            mPublisher.startRtcWithOption(channel, mUserInfo.getAgoraUid());
            // The disconnect control is shown only for a link the viewer joined personally, not
            // for watching the main channel.
            if (!comMainChannel) {
                showDuanKai();
            }
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volumes are read as floats so the ratio is not truncated by integer division. For
        // example 7 / 15 gives about 0.47, where int math would give 0.
        float maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curV = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float level = curV / maxV;
        mPublisher.setSpeakerphoneVolume(level);
        // The flag is set only after setup finishes and is the guard checked at the top of this
        // method.
        isRtcOn = true;

        registSettingChangeObserver();
    }


    /**
     * Starts the pull stream for viewers only; it does nothing for the host or when the room has
     * no download address. If a play has already run, that player is stopped and reset first.
     */
    final void startVideo() {
        if (mIsZhuChi) {
            return;
        }
        if (StringUtil.isEmptyOrNull(mRoomInfo.download_video_add)) {
            return;
        }
        if (this.playcount > 0) {
            this.stopVideo();
            this.vv_live.reset();
        }
        // If the data source throws IOException, execution still goes on to prepareAsync.
        try {
            this.vv_live.setDataSource(mRoomInfo.download_video_add);
        } catch (IOException e) {

        }

        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                this.vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                this.vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        this.vv_live.setVideoScalingMode(2);
        int prepareTimeout = 5;
        int readTimeout = 30;
        // The timeouts are passed as 5 for prepare and 30 for read.
        this.vv_live.setTimeout(prepareTimeout, readTimeout);
        this.vv_live.prepareAsync();
        // playcount becomes 1 after each start. stopVideo() decrements it, which is what marks the
        // next start as needing a reset.
        playcount = 1;
    }


    /**
     * Stops only the outgoing stream and sets isStopPush. The camera preview and RTC are left as
     * they are.
     */
    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
            mPublisher.getStreamer().stopStream();
        }
    }


    /**
     * Undoes startRTC() only when it is active: the player becomes visible, RTC stops, then the
     * camera preview stops. The GL view and remote surfaces are removed and set to null so the
     * next startRTC() rebuilds them.
     */
    final void stopRTC() {
        if (isRtcOn) {
            vv_live.setVisibility(View.VISIBLE);
            mPublisher.stopRtc();
            mPublisher.getStreamer().stopCameraPreview();
            mPublisher.getStreamer().onPause();
            mGLView.onPause();
            mGLView.setVisibility(View.INVISIBLE);
            glViewFL.setVisibility(View.INVISIBLE);
            glViewFL.removeView(mGLView);

            if (remoteSurfaceMain != null) {
                glViewFL.removeView(remoteSurfaceMain);
                remoteSurfaceMain = null;
            }
            if (remoteSurfaceSub != null) {
                glViewFL.removeView(remoteSurfaceSub);
                remoteSurfaceSub = null;
            }

            hideDuanKai();
            mGLView = null;
            isRtcOn = false;
            // The settings observer registered at the end of startRTC() is released here, so the
            // two stay paired per session.
            releaseSettingChangeObserver();
        }
    }


    /**
     * Each call decrements playcount even if the player is not playing, so repeated calls can
     * drive it below zero.
     */
    final void stopVideo() {
        if (vv_live != null) {
            vv_live.stop();
            playcount--;
        }
    }

    /**
     * The holders below are created lazily on first use and reused afterwards.
     */
    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    final AnchorLeaveData thisAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            // A single cached pool is created on first use and shared by later callers.
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }


    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        // The user cache is reassigned on every call, so callers always get the current mUserInfo,
        // not the one from first creation.
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;

    }

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    final VideoPauseData thisVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }


    final void toChatActivity(String userId, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getActivity("ROOMCHATACTIVITY").launch(this, intent);
    }

    private void toJoinFansGroup() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("JOINFGACTIVITY").launch(this, intent);
    }

    final void toKaiGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("GUIZUACTIVITY").launch(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY").launch(this, intent);
    }


    /**
     * While the leave bitmap is still null, this call only starts loading it and changes nothing
     * on screen. When the anchor returns, video restarts only if the viewer has not switched video
     * off.
     */
    private void toggleAnchorLeave() {
        if (mLeaveBitmap != null) {
            if (isAnchorLeave) {
                stopVideo();
                roomCloseView.setVisibility(View.VISIBLE);
                roomCloseView.setImageBitmap(mLeaveBitmap);
            } else {
                if (isVideoOn) {
                    startVideo();
                }
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadLeaveBitmap();
        }
    }

    /**
     * This follows the same rule as the leave toggle but with the close bitmap and the pause
     * overlay.
     */
    private void toggleAnchorPause() {
        if (mCloseBitmap != null) {
            if (isAnchorPause) {
                stopVideo();
                videoPauseView.setVisibility(View.VISIBLE);
                videoPauseView.setImageBitmap(mCloseBitmap);
            } else {
                if (isVideoOn) {
                    startVideo();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadPauseBitmap();
        }
    }

    /**
     * Video is restarted only when the anchor is not paused, so a viewer turning video on cannot
     * override a pause. Without the bitmap, the call only loads it.
     */
    final void toggleVideo() {
        if (mCloseBitmap != null) {
            if (isVideoOn) {
                if (!isAnchorPause) {
                    startVideo();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(View.INVISIBLE);
            } else {
                stopVideo();
                videoCloseView.setVisibility(View.VISIBLE);
                videoCloseView.setImageBitmap(mCloseBitmap);
            }
        } else {
            loadCloseBitmap();
        }
    }

    /**
     * Moves every room overlay sideways by the same offset so the room UI slides as one piece. The
     * null-checked views are optional in some layouts, while the rest are expected to exist.
     */
    private void transRoomViewX(float tranX) {
        anchorRL.setTranslationX(tranX);
        shouhuIconView.setTranslationX(tranX);
        if (lianmaiIconView != null) {
            lianmaiIconView.setTranslationX(tranX);
        }
        guizuIconView.setTranslationX(tranX);
        roomUserListRL.setTranslationX(tranX);
        // The bottom icons and the message list take an offset through their own setters rather
        // than a view translation.
        bottomIconView.setHorizontalOffset(tranX);
        roomMsgRL.setHorizontalOffset(tranX);
        iv_close.setTranslationX(tranX);
        roomnumberLL.setTranslationX(tranX);
        if (renqiLL != null) {
            renqiLL.setTranslationX(tranX);
        }
        floatAdvFL.setTranslationX(tranX);
        pointLL.setTranslationX(tranX);
        if (iv_fansgroup != null) {
            iv_fansgroup.setTranslationX(tranX);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setTranslationX(tranX);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setTranslationX(tranX);
        }
        if (dayTaskView != null) {
            dayTaskView.setTranslationX(tranX);
        }

        if (shouhuLL != null) {
            shouhuLL.setTranslationX(tranX);
        }

        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setTranslationX(tranX);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.setTranslationX(tranX);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationX(tranX);
        }
    }

    /**
     * Moves the open game or gift panel to the tapped y. The bottom icons and messages are offset
     * to sit just above it: tap y minus the panel height. For example, 1500 - 600 = 900. Once
     * hasTransViewDown is set this does nothing, and only panels that are showing shift the other
     * views.
     */
    final void transViewDown(float dianjiPointY) {
        if (roomWebRL.isGameAndGiftMode()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(dianjiPointY - roomWebRL.getGameHeight());
                        roomMsgRL.setVerticalOffset(dianjiPointY - roomWebRL.getGameHeight());
                    }
                    roomWebRL.moveToY(dianjiPointY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isGiftShowing()) {
                        bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                        roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.moveToY(dianjiPointY);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.moveToY(dianjiPointY);
            }
        } else if (roomWebRL.isGiftOnlyMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.moveToY(dianjiPointY);
            }
        }
    }
}
