package com.bratetix.commonapp.module.room.viewer.normal;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 全屏的拉流的直播间activity
 */

public class FullScreenPullActivity extends ViewerActivity implements
        ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener, View.OnTouchListener {

    /**
     * 点赞的数据
     */
    private DianZanData dianZanData = new DianZanData();

    private LianMaiIconView lianmaiIconView;
    LianMaiPkView lianmaiPkView;
    AudioAUserView audioUserView;

    boolean isSelfXiaMai = false; // 自己是被主播下麦的

    boolean isRtcOn = false;
    AgoraStreamerManager mPublisher;
    LuxGiftView luxGiftView;
    private ImageView iv_pk_cf_help; // PK时候的排行榜图标
    private ImageView iv_pk_yuyanjia; // PK时候的语言家图标
    private RoomUserListRL roomUserListRL;
    RoomGiftRL roomgiftRL;
    RoomWebRL roomWebRL;
    RoomMsgRL roomMsgRL;
    RoomEditView roomEditView;
    private KeyboardHeightObserver keyboardHeightObserver;

    private FloatAdvFL floatAdvFL;
    private GuiZuIconView guizuIconView;
    private ShouHuIconView shouhuIconView;

    private ImageView iv_choujiang;
    private ImageView iv_fansgroup;
    private boolean lockXY = false; // 是否在滑动时锁定不让另一个动了
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveRight = false;
    private boolean moveLeft = false;
    private boolean hasTransViewRight = false; // 是否已经左右滑动了
    boolean hasTransGameRight = false; // 游戏界面是否已经左右滑动了
    boolean hasTransViewDown = false; // 是否已经上下滑动了
    private long mPkStartTime; // pk开始倒计时
    private long mPkEndTime;
    private PKValueView pkValueView;
    private int pkvv_left;
    private int pkvv_right;
    private int pkvv_top;
    private int pkvv_bottom;
    private PKStartInfo mPkStartInfo;
    private PKEndInfo mPkEndInfo;
    private boolean isPkEndTime;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    TeamPkStartInfo mTeamPkStartInfo;
    private TeamPKEndInfo teamPKEndInfo;
    private boolean isLianMaiTime = false;
    private float lianmaiFullMidY = 0.0F;
    private ArrayList<Touch> mTouches;
    private LinearLayout roomnumberLL;
    private LinearLayout pointLL; // 礼物印象
    private LinearLayout renqiLL; // 人气容器
    private LinearLayout shouhuLL; // 对主播守护的view
    private RelativeLayout anchorRL;
    private ImageView iv_ys_mall;
    private TextView tv_anchor_follow_status;
    private TextView tv_anchor_shouhu;
    private ImageView iv_close;
    private FrameLayout parentFL;
    private AlwaysMarqueeTextView roomMarqueeMsgView; // 主播滚动发送的房内全部可见的信息
    AlwaysMarqueeTextView tv_send_gift_msg;
    String mRemoteAnchorRoomNumber; // pk的另一个人房间ID
    private float OFF_MOVE_X = 150;
    private float OFF_MOVE_Y = 150;
    private UserRequestManager userHelper;
    private User mRoomUser; // 主播的信息
    RoomBottomIconView bottomIconView;
    private VideoCoverChangeData videoCoverChangeData;
    private boolean isPortVideo = true;
    boolean isCoverShouFei = false;
    private boolean lastSpeakStatus = false;
    private boolean isHeightMesured = false;
    private boolean isPagerInit = false;
    private boolean isPagerInited = false;
    UserCache mUserInfo;
    private ImageView iv_avatar_rb;

    private DayTaskFloatView dayTaskView;


    /**
     * Touch samples are timestamped so the gesture handling can use both speed and direction.
     */
    private void addTouch(MotionEvent ev) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        Touch t = new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS());
        mTouches.add(t);
    }

    /**
     * All room overlay views slide by the same offset. Views that may be absent in some layouts
     * are null-checked, while the others are assumed present.
     */
    private void animateRoomViewX(float offx, long duration) {
        anchorRL.animate().translationX(offx).setDuration(duration);
        shouhuIconView.animate().translationX(offx).setDuration(duration);
        if (lianmaiIconView != null)
            lianmaiIconView.animate().translationX(offx).setDuration(duration);
        guizuIconView.animate().translationX(offx).setDuration(duration);
        roomUserListRL.animate().translationX(offx).setDuration(duration);
        bottomIconView.animateHorizontalOffset(offx, duration);
        roomMsgRL.animateHorizontalOffset(offx, duration);
        iv_close.animate().translationX(offx).setDuration(duration);
        roomnumberLL.animate().translationX(offx).setDuration(duration);
        if (renqiLL != null)
            renqiLL.animate().translationX(offx).setDuration(duration);
        floatAdvFL.animate().translationX(offx).setDuration(duration);
        pointLL.animate().translationX(offx).setDuration(duration);
        if (iv_choujiang != null)
            iv_choujiang.animate().translationX(offx).setDuration(duration);
        if (iv_ys_mall != null) {
            iv_ys_mall.animate().translationX(offx).setDuration(duration);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.animate().translationX(offx).setDuration(duration);
        }
        if (dayTaskView != null) {
            dayTaskView.animate().translationX(offx).setDuration(duration);
        }
        if (shouhuLL!=null){
            shouhuLL.animate().translationX(offx).setDuration(duration);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.animate().translationX(offx).setDuration(duration);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.animate().translationX(offx).setDuration(duration);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.animate().translationX(offx).setDuration(duration);
        }
    }

    private void changeAnchorFollowStatus() {
        // Once the anchor is followed, the follow button hides and the guard button appears unless
        // already guarding. When the anchor is not followed, the guard button is INVISIBLE rather
        // than GONE, so it keeps its space.
        if (mRoomInfo.isFav()) {
            tv_anchor_follow_status.setVisibility(View.GONE);
            if (null != tv_anchor_shouhu){
                if (mRoomInfo.isGuard){
                    tv_anchor_shouhu.setVisibility(View.GONE);
                }else{
                    tv_anchor_shouhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_anchor_follow_status.setVisibility(View.VISIBLE);
            if (null != tv_anchor_shouhu){
                tv_anchor_shouhu.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void changeLianMaiPKStatus() {

        // The team-PK view is shown in any team-PK phase. Only start and end push data into it, so
        // the prepare phase shows it without new data.
        if (isTeamPkStartTime || isTeamPkPrepareTime || isTeamPkEndTime) {

            showLianMaiPKView();
        }
        if (isTeamPkStartTime) {
            if (null != lianmaiPkView) {
                // Start and end each read their own info object. That object must be set whenever
                // its flag is true.
                lianmaiPkView.startCountDown(mTeamPkStartInfo.time);
                lianmaiPkView.setCurrentLeftLevel(mTeamPkStartInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(mTeamPkStartInfo.wuqiright);
                lianmaiPkView.setStartUsers(mTeamPkStartInfo.userinfo);
            }
        } else if(isTeamPkEndTime){
            if (null != lianmaiPkView) {
                lianmaiPkView.setCurrentLeftLevel(teamPKEndInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(teamPKEndInfo.wuqiright);
                lianmaiPkView.setEndUsers(teamPKEndInfo.userinfo);
            }
        }
    }



    MarryLoveView marryLoveView; // 恋爱信号

    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryEndInfo marryEndInfo;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    private void changeMarryLoveStatus() {
        // Ready, start and pub show the view, but end alone does not. The end state is applied
        // only if the view already exists.
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            showMarryLoveView();
        }
        if (marryLoveView != null) {
            if (isMarryStartTime) {
                marryLoveView.showStart();
            } else if (isMarryPubTime) {
                marryLoveView.showResult(marryLoveResultInfo);
            } else if (isMarryEndTime) {
                marryLoveView.showEnd(marryEndInfo);
            }
        }
    }

    final void changeVideoSize(IMediaPlayer ksyMediaPlayer) {
        // A square video counts as landscape, since only a height strictly greater than the width
        // counts as portrait.
        if (ksyMediaPlayer.getVideoWidth() >= ksyMediaPlayer.getVideoHeight()) {
            isPortVideo = false;
        } else {
            isPortVideo = true;
        }
        changeVideoSize();
    }


    private boolean isPkStartTime;

    private void changePkStatus(String status) {
        // The video and PK view bounds are measured first, because checkTouchInRemoteAnchor
        // hit-tests against pkvv_* and the layout depends on them.
        mesureHalfVideoPosition();
        mesurePkViewPosition();
        if (isPkStartTime) {
            // The side whose room number matches "from" is coloured blue-left, otherwise red-left.
            // The other room number is remembered so a tap on the remote half can open that
            // anchor's info.
            if (mRoomNumber.equals(mPkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_LEFT_BLUE);
                mRemoteAnchorRoomNumber = mPkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_LEFT_RED);
                mRemoteAnchorRoomNumber = mPkStartInfo.from;
            }
            pkValueView.setUserIds(mPkStartInfo.from, mPkStartInfo.to);
            pkValueView.setBarTexts(mPkStartInfo.from_nickname, mPkStartInfo.to_nickname);
            pkValueView.setDoubleTime(mPkStartInfo.double_time);
            pkValueView.setLevelIcons(mPkStartInfo.from_level_image, mPkStartInfo.to_level_image);
            showPkView();
            long current = DateUtil.getCurrentMS();

            Long time = Long.valueOf(mPkStartInfo.time);

            // Remaining countdown in ms: the server gives the PK length in seconds, minus what has
            // passed since mPkStartTime. For example, time "300" with 20 s gone gives
            // 300*1000-20000 = 280000. It can go negative if the start was long ago. A time that
            // is not a plain integer makes Long.valueOf throw.
            long valid = time * 1000 - (current - mPkStartTime);
            pkValueView.showStartTime(valid);
        } else {
            // The end phase can arrive without a start phase having shown the view, for example
            // when entering mid-PK. In that case the colours, ids and names are set from the end
            // info before the view is shown.
            if (!pkValueView.isShowing()) {
                if (mRoomNumber.equals(mPkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_LEFT_BLUE);
                    mRemoteAnchorRoomNumber = mPkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_LEFT_RED);
                    mRemoteAnchorRoomNumber = mPkEndInfo.from;
                }
                pkValueView.setUserIds(mPkEndInfo.from, mPkEndInfo.to);
                pkValueView.setBarTexts(mPkEndInfo.from_nickname, mPkEndInfo.to_nickname);
                showPkView();
            }
            pkValueView.setBarRatio(mPkEndInfo.fromvalue, mPkEndInfo.tovalue);
            pkValueView.setTopUsers(mPkEndInfo.usersfrom, mPkEndInfo.usersto);
            pkValueView.setLevelIcons(mPkEndInfo.from_level_image, mPkEndInfo.to_level_image);
            // status names the winning side by room id. Anything that matches neither "from" nor
            // "to" is shown as no winner on either side.
            if (status.equals(mPkEndInfo.from)) {
                pkValueView.setStatus(true, false);
            } else if (status.equals(mPkEndInfo.to)) {
                pkValueView.setStatus(false, true);
            } else {
                pkValueView.setStatus(false, false);
            }

            // With no end time from the server, the end phase shows a fixed 2 minutes (120000 ms).
            // Otherwise it uses the same seconds-minus-elapsed formula as the start phase,
            // measured from mPkEndTime.
            long valid = 2 * 60 * 1000;
            if (!StringUtil.isEmptyOrNull(mPkEndInfo.time)) {
                long current = DateUtil.getCurrentMS();

                Long time = Long.valueOf(mPkEndInfo.time);

                valid = time * 1000 - (current - mPkEndTime);
            }

            pkValueView.showEndTime(valid);
        }

        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.VISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.VISIBLE);
        }

    }
    String lastRTCChannel;

    private void changeRTC(String channel) {
        if (isRtcOn) {
            // Only a real channel change restarts RTC. The same channel is ignored, so repeated
            // notices do not churn the link. A null channel throws here.
            if (!channel.equals(lastRTCChannel)) {
                lastRTCChannel = channel;

                // 频道变了：先停止连麦，延时后重新开启
                mPublisher.stopRtc();
                // The restart is delayed 1000 ms after stopRtc, so the new channel is not joined
                // while the old session is still tearing down.
                runAbsHandler(new RtcRestartTask(this), 1000);
            }
        } else {
            startRTC(channel);

        }

    }

    private void checkCoverStatus() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    final void checkKeyBoard() {
        if (roomEditView.isKeyboardShow()) {
            roomEditView.hideKeyboard();
        }
    }

    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
        }
    }

    private boolean checkMarryViewValid() {

        if (marryLoveView == null) {
            return false;
        }
        return isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
    }


    final boolean checkNormalAudioValid() {
        if (audioUserView != null && audioUserView.isShowing()) {
            return true;
        }
        return false;
    }


    private void checkPagerInited() {
        // Main view setup needs both the measured height and the pager. Whichever of the two
        // arrives last triggers it. isPagerInited makes the whole block run at most once.
        if (isHeightMesured && isPagerInit && !isPagerInited) {
            isPagerInited = true;
            mainPagerFindView(parentFL);
            setStatusBar(parentFL);
            initMainView();
            setMainViewListener();
            if (luxGiftView != null) {
                luxGiftView.start();
            }
            // oncreate runs last, after views are found, initialized and have listeners.
            oncreate();
        }
    }

    private void checkRefreshInfo(String from, String from_balance, String from_balance2, String to, String to_balance, String to_balance2) {
        // The current user's balance is updated whether they are the sender or the receiver. Only
        // the sender also gets balance2 and a gift-panel refresh. from and to must be non-null.
        if (from.equals(mUserInfo.userid)) {
            mUserInfo.balance = from_balance;
            if (!StringUtil.isEmptyOrNull(from_balance2)) {
                mUserInfo.balance2 = from_balance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (to.equals(mUserInfo.userid)) {
            mUserInfo.balance = to_balance;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }
        // When the receiver is this room's anchor, the room's point total is updated, but only if
        // a new value was sent.
        if (to.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(to_balance2)) {
                mRoomInfo.totalpoint = to_balance2;
                thisRoomUIData().roompoint = to_balance2;
                thisRoomUIData().post();
            }

        }
    }

    private void checkRoomStatus() {
        if (mRoomInfo != null) {
            if (!mRoomInfo.isLiving()) {
                onAnchorLeave();
            }
        }
    }

    /**
     * 检测是否显示avatar_rb图片
     */
    private void checkShowAvatarRB() {
        if (iv_avatar_rb != null) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.avatar_rb)) {
                iv_avatar_rb.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(FullScreenPullActivity.this, iv_avatar_rb, UrlConfig.imageUrl(mRoomInfo.avatar_rb));
                iv_avatar_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据当前主播的角色，判断是否需要显示预上云商城的icon
     */
    private void checkShowYuShangMall() {
        if (iv_ys_mall == null) {
            return;
        }
        if (mRoomUser == null) {
            iv_ys_mall.setVisibility(View.INVISIBLE);
            return;
        }
        // The mall icon shows only for anchor role 4. While the anchor's user data is not yet
        // loaded it stays hidden.
        if (4 == mRoomUser.getUserRole()) {
            iv_ys_mall.setVisibility(View.VISIBLE);
        } else {
            iv_ys_mall.setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkTeamPkValid() {
        if (null == lianmaiPkView) {
            return false;
        }
        return isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime;
    }

    /**
     * 检查是否按到了另一个主播画面
     *
     * @param ev
     */
    private void checkTouchInRemoteAnchor(MotionEvent ev) {
        // The remote anchor can only be tapped while a PK is in its start or end phase.
        if (isPkStartTime || isPkEndTime) {
            float curX = ev.getX();
            // Touch Y is relative to the content area, while the pkvv_* bounds include the status
            // bar. The status bar height is added so both use the same origin. The bounds are
            // strict, so touches exactly on an edge miss.
            float curY = ev.getY() + DisplayUtil.getStatusBarHeight(this);
            if (curX > pkvv_left && curX < pkvv_right) {
                if (curY > pkvv_top && curY < pkvv_bottom) {
                    showUserInfo(null, mRemoteAnchorRoomNumber);
                    showSkipTip();

                }
            }
        }

    }

    private void checkUserRoleForYS() {
        if (iv_ys_mall == null) {
            return;
        }
        // The request manager is created lazily and reused. The role check needs it only when the
        // mall icon exists.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mRoomInfo.userid);
    }

    /**
     * The axis lock is released with the samples, so the next gesture may choose its direction
     * anew.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * This writes to mRoomInfo itself, not a copy, so the cleared game_url and bottom_url persist
     * for the room.
     */
    private void deletePkYuYanJiaGame() {
        RoomInfo roomInfo = mRoomInfo;
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(roomInfo);
    }

    /**
     * Zero offset with no callback returns the downward-swiped views to rest.
     */
    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

}
