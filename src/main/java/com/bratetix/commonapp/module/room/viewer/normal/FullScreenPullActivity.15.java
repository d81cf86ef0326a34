package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen for a full-screen pulled stream: handles swipe gestures over the room overlay,
 * resizes the player for PK, link-mic and marry modes, and relays team PK events to their views.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {



    private FrameLayout glViewFL;
    private ImageView iv_screenbg;
    private FrameLayout parentFL;
    Bitmap mCloseBitmap;
    private int halfVideoWidth;
    private int halfVideoHeight;
    private int halfVideoY;
    KSYTextureView vv_live;
    private TeamPKSkillInfo mTeamPKSkillInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private HashMap<Integer, String> mMicStatus;
    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;
    private TeamPKEndInfo teamPKEndInfo;
    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;
    private TeamPkTeamData teamPkTeamData;
    private UserCardRL userCardRL;

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onUserJoin(String s) {

    }

    @Override
    public void onUserLeave(String s) {

    }

    @Override
    public void onUserEnableVideo(String s, boolean b) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {

    }
    private void onPushDisConnected() {

    }

    private void onDeviceError() {

    }
    private boolean isPortVideo = true;
    RoomWebRL roomWebRL;
    private PKZhuanPanWebRL pkzhuanpanView;
    RoomMsgRL roomMsgRL;
    RoomBottomIconView bottomIconView;
    RoomGiftRL roomgiftRL;
    private boolean isLianMaiTime = false;
    ShouHuLuxView shouhuLuxView;
    UserCache mUserInfo;
    LianMaiPkView lianmaiPkView;
    AudioAUserView audioUserView;
    TeamPkStartInfo mTeamPkStartInfo;
    MarryLoveView marryLoveView;
    boolean mIsZhuChi = false;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;
    private boolean isPagerInit = false;
    private boolean isPkStartTime;
    private boolean isPkEndTime;

    long viewAniTime = 150;
    boolean hasTransViewDown = false;
    private float OFF_MOVE_Y = 150;
    ImageView iv_cover;

    /**
     * Decides from a finished swipe whether to slide the game or gift panel open or closed, moving
     * the bottom icons and message list out of its way. With no velocity and a null preSix, isUp
     * stays false and the panel is opened.
     */
    final void doneTransViewUp(float velocityX, float velocityY, ArrayList<Touch> preSix) {
        boolean isUp = false;
        if (velocityX != 0 || velocityY != 0 || preSix != null) {

            // A fast leftward fling at or beyond -OFF_MOVE_Y skips the direction checks, so isUp
            // stays false.
            if (!(velocityX <= -OFF_MOVE_Y)) {
                // Any rising y between two consecutive samples marks the swipe as up; preSix must
                // be non-null here, because a non-zero velocity alone passes the outer test.
                for (int i = 1; i < preSix.size(); i++) {
                    if (preSix.get(i).y > preSix.get(i - 1).y) {
                        isUp = true;
                    }
                }
                if (!isUp) {
                    // A mostly horizontal swipe counts as not up. For example, velocityX -400 and
                    // velocityY 100 give -4, which is below -3, so isUp is false. When velocityY
                    // is 0, a negative velocityX gives negative infinity, which is also below -3.
                    if ((double) velocityX / velocityY < -3) {
                        isUp = false;
                    } else {
                        isUp = true;
                    }
                }
            }
        }

        // Closing branch: it acts only while hasTransViewDown is set, and it leaves that flag
        // unchanged.
        if (isUp) {
            if (roomWebRL.isGameShowing()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        if (roomWebRL.isTranslateMode()) {
                            // In translate mode the icons and messages slide back to 0. Otherwise
                            // they were hidden with INVISIBLE, so they are shown again.
                            bottomIconView.animateTranslationY(0, viewAniTime);
                            roomMsgRL.animateTranslationY(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);

                        }
                        // Pushing the panel down by its own height moves it off screen.
                        roomWebRL.animateTranslationY(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomgiftRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(0, viewAniTime);
                            roomMsgRL.animateTranslationY(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);

                        }
                        roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    }

                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(0, viewAniTime);
                        roomMsgRL.animateTranslationY(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);

                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(0, viewAniTime);
                        roomMsgRL.animateTranslationY(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);

                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // Opening branch: if no gift recipient is set, the anchor becomes the default target
            // before the gift panel can show.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameShowing()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        if (roomWebRL.isTranslateMode()) {
                            // Lifts the icons and messages by exactly the panel height so they sit
                            // on top of it.
                            bottomIconView.animateTranslationY(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateTranslationY(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateTranslationY(0, viewAniTime);
                        // Clearing the flag means a later opening swipe does nothing until some
                        // other code sets hasTransViewDown again.
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomgiftRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateTranslationY(0, viewAniTime);
                        hasTransViewDown = false;
                    }

                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Does nothing when both id and number are empty. The anchor check prefers userid and falls
     * back to usernumber.
     */
    final void showUserInfo(String userid, String usernumber, boolean isMicUser) {
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));

        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData marryExtraBmData) {
        showMarryExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(VideoCloseBitmapData videoCloseBitmapData) {
        toggleVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData anchorPauseBitmapData) {
        toggleAnchorPause();
    }

    private void changeVideoSize() {
        // Any PK, link-mic, team PK or marry phase uses the split half-size layout. The pk view
        // positions are measured before the player is resized.
        if (isPkStartTime || isPkEndTime || isLianMaiTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            mesureHalfVideoPosition();
            mesurePkViewPosition();

            ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
            layoutParams.width = halfVideoWidth;
            layoutParams.height = halfVideoHeight;
            vv_live.setLayoutParams(layoutParams);
            vv_live.setTranslationY(halfVideoY);

            // Scaling mode 2 is used with the fixed half-size box. The full-screen portrait branch
            // below also uses mode 2.
            vv_live.setVideoScalingMode(2);
        } else {
            if (!isPortVideo) {
                glViewFL.setVisibility(View.INVISIBLE);
                mesureHalfVideoPosition();

                ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
                int videoW = vv_live.getVideoWidth();
                int videoH = vv_live.getVideoHeight();
                // Landscape video keeps its aspect ratio at half width. For example, 1280x720
                // gives a ratio of about 1.78, so a width of 540 becomes a height of 303. A video
                // height of 0 would give an infinite ratio and a height of 0.
                float xbl = (float) videoW / (float) videoH;
                layoutParams.width = halfVideoWidth;
                layoutParams.height = (int) (halfVideoWidth / xbl);
                vv_live.setLayoutParams(layoutParams);
                vv_live.setTranslationY(halfVideoY);

                vv_live.setVideoScalingMode(1);
            } else {
                vv_live.setTranslationY(0);
                ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
                // -1 is MATCH_PARENT, so portrait video fills the container with no offset.
                layoutParams.width = -1;
                layoutParams.height = -1;
                vv_live.setLayoutParams(layoutParams);
                vv_live.setVideoScalingMode(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData anchorPauseBitmapData) {
        toggleAnchorLeave();
    }

    /**
     * Clears the team PK phase flags before hiding the view. Only a non-host viewer reports the
     * end, and it does so over both the service and the direct connection when each is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        hideLianMaiPkView();
        if (!mIsZhuChi) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendTeamPkOver(mUserInfo.usernumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendTeamPkOver(mUserInfo.usernumber);
            }
        }

    }

    final void showPkEdit() {
        showPkEdit(null, null);
    }

    private class CoverPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> urls;

        public CoverPagerAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }


        /**
         * Always three pages: previous cover, live room, next cover. The urls list must have at
         * least three entries, because positions 0 and 2 index it directly.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // pages 0 and 2 show room covers, page 1 holds the room layout
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = null;
            if (position == 0 || position == 2) {
                String url = urls.get(position);
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                // The placeholder is set first so a missing or slow url still shows something.
                ImageLoader.loadDrawable(context, iv_cover, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadUrl(context, iv_cover, UrlConfig.imageUrl(url));
                }
            } else if (position == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);
                parentFL = (FrameLayout) convertView.findViewById(R.id.parentFL);
                // parentFL exists only after page 1 is inflated, so room setup waits for
                // checkPagerInited.
                isPagerInit = true;
                checkPagerInited();
            }
            container.addView(convertView);
            return convertView;
        }
    }

    /**
     * The screen background uses whatever mCloseBitmap holds, and the PK view is redrawn over it
     * if a PK is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData screenBgBitmapData) {
        iv_screenbg.setImageBitmap(mCloseBitmap);
        if (isPkStartTime || isPkEndTime) {
            showPkView();
        }
    }

    @Override
    public void onSomeOneKaiShouhu(KaiShouHuInfo info) {
        // The info is queued on the view before the runnable is posted, so the runnable finds it
        // on the UI thread.
        super.onSomeOneKaiShouhu();
        if (shouhuLuxView != null) {
            shouhuLuxView.addShouHuInfo(info);
            runOnUiThread(new ShouHuLuxRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setSkillInfo(mTeamPKSkillInfo);
        }
    }

    /**
     * Stores the info in a field and then posts a reusable empty event. Subscribers read
     * mTeamPkTeamMineInfo rather than the event body.
     */
    @Override
    public void onTeamPKTeamInfo(TeamPkTeamMineInfo teamPkTeamMineInfo) {
        super.onTeamPKTeamInfo(teamPkTeamMineInfo);
        mTeamPkTeamMineInfo = teamPkTeamMineInfo;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianmaiPkView != null) {
            // This relies on mTeamPkTimeChangeInfo being set before the TeamPkTimeAddData event is
            // posted.
            lianmaiPkView.setPkTime(mTeamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setUserDie(lianmaiPkView.getUserByPos(mTeamPKUserDieInfo.pos));
        }
    }

    /**
     * A remaining time above 0 switches the link-mic PK status first. The end countdown then
     * starts from that time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianmaiPkView != null) {
            if (teamPKEndInfo.time > 0) {
                changeLianMaiPKStatus();
            }
            lianmaiPkView.setEndInfo(teamPKEndInfo);
            lianmaiPkView.startEndCountDown(teamPKEndInfo.time);
            // For pk_type 1 with a winner, where -1 means none, the wheel page loads for the
            // started PK id.
            if (teamPKEndInfo.pk_type == 1 && teamPKEndInfo.winner != -1) {
                if (pkzhuanpanView != null) {
                    pkzhuanpanView.loadWeb(this, mTeamPkStartInfo.id);
                }
            }
            if (mIsZhuChi) {
                if (teamPKEndInfo.pk_type == 1) {
                    lianmaiPkView.showPkResult();
                    if (teamPKEndInfo.winner != -1) {
                        // winner 0 is the left room and 1 is the right room. Only the host whose
                        // room number matches plays the winner action, and a draw plays it
                        // unconditionally.
                        if (teamPKEndInfo.winner == 0) {
                            if (mRoomNumber.equals(teamPKEndInfo.left_roomnumber)) {
                                lianmaiPkView.showWinnerAction();
                            }
                        } else if (teamPKEndInfo.winner == 1 && mRoomNumber.equals(teamPKEndInfo.right_roomnumber)) {
                            lianmaiPkView.showWinnerAction();
                        }
                    } else {
                        lianmaiPkView.showWinnerAction();
                    }
                } else {
                    showTeamPkEndTip();

                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData pkExtraBmData) {
        showPkExtraBm();
    }

    final void skipToRoom(String roomnumber) {
        skipToRoom(roomnumber, null);
    }

    /**
     * One mic status map is pushed to every view whose mode is active, so several views can update
     * from a single event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }
        // audioUserView is used without a null check, so checkNormalAudioValid is relied on to
        // guard it.
        if (checkNormalAudioValid()) {
            audioUserView.setMicStatuses(mMicStatus);
        }
    }


}
