package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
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
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private View touchView;
    private RoomUserListRL roomUserListRL;// 用户列表
    private LinearLayout roompwdLL;
    private RelativeLayout anchorRL;
    private LianMaiIconView lianmaiIconView;//连麦布局图标
    private ShouHuIconView shouhuIconView;//守护布局
    private GuiZuIconView guizuIconView;//贵族布局
    private ImageView iv_choujiang;//抽奖
    private ImageView iv_ys_mall;//御尚商城
    private LinearLayout shouhuLL;//守护入口
    AlwaysMarqueeTextView tv_send_gift_msg;//送礼消息
    private ImageView iv_fansgroup;//粉丝团
    private DayTaskFloatView dayTaskView;//每日任务
    private FloatAdvFL floatAdvFL;// 浮动广告布局
    private AlwaysMarqueeTextView roomMarqueeMsgView; // 横幅文字提示
    private LinearLayout pointLL;
    private ImageView iv_avatar_rb; // 右下角的icon展示
    StartShowView startShowView;
    private ArrayList<Touch> mTouches;
    private boolean lockXY = false;

    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.observe(roomEditView.getEt_content());
        }
    }

    private void clearTouch() {
        // This resets the axis lock along with the recorded points, so the next gesture decides
        // its direction again.
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * 处理横向右滑结束后的视图位置
     *
     * @param dW
     * @param dt
     * @param al
     */
    final void doneTransViewRight(float dW, float dt, ArrayList<Touch> al) {
        // The flag is true when the swipe does not count, so the views go back to their position
        // before the swipe.
        boolean moveRight = false;// 为true时未形成有效右滑，视图回到原位置
        // A drag of at least OFF_MOVE_X (150) always counts as a right swipe, whatever the path or
        // speed.
        if (!(dW >= OFF_MOVE_X)) {// 滑动距离不足时，根据轨迹和速度判断
            boolean backward = false;
            // Any single step to the left along the path marks it as backward. A backward path
            // never counts unless the distance alone reaches OFF_MOVE_X. With fewer than two
            // points the loop does not run.
            for (int i = 1; i < al.size(); i++) {
                if (al.get(i).x < al.get(i - 1).x) {// 如果x2小于x1，说明中途有向左回滑
                    backward = true;
                }
            }
            if (!backward) {
                // dW / dt above 4 counts as a fast flick. Example: dW 100 over dt 20 gives 5,
                // which is taken as a right swipe even though it is below OFF_MOVE_X.
                if (!((double) dW / dt > 4)) {
                    moveRight = true;
                }
            } else {
                moveRight = true;
            }
        }
        if (moveRight) {
            if (roomWebRL.isSyncMode()) {
                // The flags record the settled position, so the reset animation only runs when the
                // views were not already moved right.
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    roomWebRL.animateTranslationX(0, viewAniTime);
                }
            } else if (roomWebRL.isStackMode()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateTranslationX(0f, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0f, viewAniTime);
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                }
            }
        } else {
            // The modes differ in what moves. Sync moves the room views and the web page together.
            // Stack moves the web page first and the room views on a second swipe. Fixed moves
            // only the room views.
            if (roomWebRL.isSyncMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isStackMode()) {
                // In stack mode the first right swipe slides the game page away and shows the room
                // views. Only the next swipe moves the room views themselves.
                if (!hasTransGameRight) {
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(touchView.getWidth(), viewAniTime);
                        hasTransViewRight = true;
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * 处理横向左滑结束后的视图位置
     *
     * @param dW
     * @param dt
     * @param al
     */
    private void doneTransViewLeft(float dW, float dt, ArrayList<Touch> al) {
        // Here the flag starts true and is cleared only by a full-distance or fast, straight left
        // swipe. Otherwise the views stay at the right side.
        boolean moveLeft = true;// 为true时未形成有效左滑，视图回到原位置
        if (!(dW <= -OFF_MOVE_X)) {// 滑动距离不足时，根据轨迹和速度判断
            boolean backward = false;
            for (int i = 1; i < al.size(); i++) {
                if (al.get(i).x > al.get(i - 1).x) {// 如果x2大于x1，说明中途有向右回滑
                    backward = true;
                }
            }
            if (!backward) {
                // This mirrors the right-swipe rule with a negative sign. Example: dW -100 over dt
                // 20 gives -5, which is below -4, so it counts as a left swipe.
                if ((double) dW / dt < -4) {//速度足够快，当作有效左滑
                    moveLeft = false;
                }
            }
        } else {
            moveLeft = false;
        }
        if (moveLeft) {
            if (roomWebRL.isSyncMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isStackMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {
                        roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else
        {
            if (roomWebRL.isSyncMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    roomWebRL.animateTranslationX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isStackMode()) {
                // A left swipe undoes the steps in reverse order. Moved room views come back
                // first, then the game page, which hides the room views again.
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                } else {
                    if (hasTransGameRight) {
                        roomWebRL.animateTranslationX(0f, viewAniTime);
                        hasTransGameRight = false;
                        hideRoomView();
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * 事件结束后，处理上下滑动
     */
    final void doneTransViewUp() {
        // The zero and null arguments finish the vertical gesture without any distance, time or
        // path data.
        doneTransViewUp(0, 0, null);
    }

    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    final void checkKeyBoard() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    final void focusRoomer(String roomnumber, String anchorid, String userid) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendAddFav(anchorid, userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(anchorid, userid);
        }
    }

    UserCache mUserInfo;


    private boolean hasTransViewRight = false;// 直播间视图是否已移到右侧
    boolean hasTransGameRight = false;// 游戏页是否已移到右侧
    long viewAniTime = 150;// 滑动动画的时间
    private float OFF_MOVE_X = 150;// 横向滑动判定距离
    private VideoCoverChangeData videoCoverChangeData;

    /**
     * 除了直播间的所有View，都通过X轴滑动的方式挪动
     *
     * @param transX
     * @param time
     */
    private void animateRoomViewX(float transX, long time) {
        // The layout fields here are dereferenced without null checks, so they must be bound
        // before any swipe. The fields with null checks are optional in the layout.
        anchorRL.animate().translationX(transX).setDuration(time);
        roompwdLL.animate().translationX(transX).setDuration(time);
        if (lianmaiIconView != null) {
            lianmaiIconView.animate().translationX(transX).setDuration(time);
        }
        shouhuIconView.animate().translationX(transX).setDuration(time);
        guizuIconView.animate().translationX(transX).setDuration(time);
        roomUserListRL.animate().translationX(transX).setDuration(time);
        bottomIconView.animateTranslationX(transX,time);
        // The message list and bottom icons move through their own methods instead of animate() on
        // the view.
        roomMsgRL.animateHorizontalOffset(transX, time);
        iv_close.animate().translationX(transX).setDuration(time);
        roomnumberLL.animate().translationX(transX).setDuration(time);

        if (renqiLL != null) {
            renqiLL.animate().translationX(transX).setDuration(time);
        }
        floatAdvFL.animate().translationX(transX).setDuration(time);
        pointLL.animate().translationX(transX).setDuration(time);
        if (iv_choujiang != null) {
            iv_choujiang.animate().translationX(transX).setDuration(time);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.animate().translationX(transX).setDuration(time);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.animate().translationX(transX).setDuration(time);
        }
        if (dayTaskView != null) {
            dayTaskView.animate().translationX(transX).setDuration(time);
        }
        if (shouhuLL != null) {
            shouhuLL.animate().translationX(transX).setDuration(time);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.animate().translationX(transX).setDuration(time);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.animate().translationX(transX).setDuration(time);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.animate().translationX(transX).setDuration(time);
        }
    }

    RoomEditView roomEditView;
    RoomMsgRL roomMsgRL;
    private LinearLayout roomnumberLL;//房间号ID
    RoomGiftRL roomgiftRL;//礼物栏
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebRL;//WebView容器

    private LinearLayout renqiLL;//人气值布局容器
    private boolean isPkEndTime;
    boolean isPkStartTime;
    private String mRemoteAnchorRoomNumber;
    private long mPkStartTime;
    private long mPkEndTime;
    private PKEndInfo mPkEndInfo;
    PKStartInfo mPkStartInfo;
    private PKValueView pkValueView;
    private String pkChannel;
    private int pkvv_top;
    private int pkvv_bottom;
    private int pkvv_left;
    private int pkvv_right;

    /**
     * 根据PK开始或结束的状态刷新PK布局
     */
    private void changePkStatus(String toid) {
        // The half-video and PK view bounds are measured first, because checkTouchInRemoteAnchor
        // tests touches against them.
        mesureHalfVideoPosition();
        mesurePkViewPosition();
        if (isPkStartTime) {
            startRTC(pkChannel);
            // The local anchor's room number decides which side and colour it takes. When it
            // matches from, the local anchor is on the left in blue and the opponent is to.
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

            long currentMS = DateUtil.getCurrentMS();
            // Long.valueOf throws NumberFormatException if time is empty or not numeric, and the
            // start branch has no empty check.
            long timePK = Long.valueOf(mPkStartInfo.time);
            // Remaining countdown in ms: the PK length in seconds minus the time elapsed since
            // mPkStartTime. Example: time "300", started 20000 ms ago, gives 300*1000 - 20000 =
            // 280000 ms. The result goes negative if more than the full length has passed.
            long showTime = timePK * 1000 - (currentMS - mPkStartTime);
            pkValueView.showStartTime(showTime);
        } else {
            // The bar setup runs only if the PK view is not already showing. This covers reaching
            // the end state without a start state, so the view is not rebuilt.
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
            // toid is compared with both sides to mark the status. If neither side matches, both
            // flags are false.
            if (toid.equals(mPkEndInfo.from)) {
                pkValueView.setStatus(true, false);
            } else if (toid.equals(mPkEndInfo.to)) {
                pkValueView.setStatus(false, true);
            } else {
                pkValueView.setStatus(false, false);
            }

            // Default end countdown of 2 minutes (120000 ms), used only when the end info carries
            // no time.
            long showTime = 2 * 60 * 1000;
            if (!StringUtil.isEmptyOrNull(mPkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                long timePK = Long.valueOf(mPkEndInfo.time);
                // Same formula as the start countdown, measured from mPkEndTime. Example: time
                // "120", ended 5000 ms ago, gives 115000 ms.
                showTime = timePK * 1000 - (currentMS - mPkEndTime);
            }
            pkValueView.showEndTime(showTime);

            // The disconnect control is shown when toid is empty or equals this room. Here toid
            // must not be null, because it is dereferenced by equals above.
            if (StringUtil.isEmptyOrNull(toid)) {
                showDuanKai();
            } else if (toid.equals(mRoomNumber)) {
                showDuanKai();
            }

        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.VISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.VISIBLE);
        }
    }

    private boolean isLianMaiTime = false;


    private void finishLianMaiDelay() {

        if (isLianMaiTime) {
            return;
        } else {
            return;
        }
    }

    private KeyboardHeightObserver keyboardHeightObserver;

    /**
     * 更新UI页面
     *
     * @param userid
     * @param balance
     * @param balance2
     * @param fromuid
     * @param balance1
     * @param totalpoint
     */
    private void checkRefreshInfo(String userid, String balance, String balance2, String fromuid, String balance1, String totalpoint) {
        // A balance event can concern this user as receiver (userid) or as sender (fromuid). Only
        // the receiver branch also updates balance2 and the gift bar.
        if (userid.equals(mUserInfo.userid)) {
            mUserInfo.balance = balance;
            // An empty balance2 leaves the cached value unchanged instead of clearing it.
            if (!StringUtil.isEmptyOrNull(balance2)) {
                mUserInfo.balance2 = balance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());

            // 余额变化，通知游戏刷新
            roomWebRL.refreshBalance();

            // 刷新礼物栏
            roomgiftRL.refreshBalance();
        } else if (fromuid.equals(mUserInfo.userid)) {
            mUserInfo.balance = balance1;
            EventBus.getDefault().post(thisNotifyUserData());

            // 余额变化，通知游戏刷新
            roomWebRL.refreshBalance();
        }
        // The room's point total is updated only when the sender is the room owner and a total is
        // given.
        if (fromuid.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(totalpoint)) {
                mRoomInfo.totalpoint = totalpoint;
                thisRoomUIData().roompoint = totalpoint;
                thisRoomUIData().post();
            }
        }
    }

    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;
    private ImageView iv_close;
    LianMaiPkView lianmaiPkView;

    private void checkCoverStatus() {//修改封面回调
        // A single event object is reused for every cover-change post.
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    /**
     * 显示或隐藏右下角的icon
     */
    private void checkShowAvatarRB() {
        if (iv_avatar_rb != null) {
            // An empty avatar_rb hides the icon with INVISIBLE, so it still takes up its layout
            // space.
            if (StringUtil.isEmptyOrNull((mRoomInfo.avatar_rb))) {//隐藏
                iv_avatar_rb.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(this, iv_avatar_rb, UrlConfig.imageUrl(mRoomInfo.avatar_rb));
                iv_avatar_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 按用户角色显示御尚商城入口，开播准备界面存在时隐藏
     */
    private void checkShowYuShangMall() {
        if (iv_ys_mall != null) {
            // The mall entry is shown only for user_role 4, and only after the start-show panel is
            // gone.
            if (4 == mUserInfo.user_role) {
                if (startShowView == null) {
                    iv_ys_mall.setVisibility(View.VISIBLE);
                } else {
                    iv_ys_mall.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_ys_mall.setVisibility(View.INVISIBLE);
            }
        }
    }

    private MarryEndInfo marryEndInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoveView marryLoveView;

    private boolean isTeamPkStartTime = false;//组队PK开始
    private boolean isTeamPkPrepareTime = false;//组队PK准备
    TeamPkStartInfo mTeamPkStartInfo;// 连麦PK数据

    private boolean isMarryReadyTime = false;//相亲准备时间
    private boolean isMarryStartTime = false;//相亲开始时间
    private boolean isMarryPubTime = false;//相亲结果时间
    private boolean isMarryEndTime = false;//相亲结束时间


    private void changeMarryLoveStatus() {
        // Any of the four marry-love phases shows the view. The ready phase only shows it and sets
        // no content.
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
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

    private void changeLianMaiPKStatus() {
        // The prepare phase shows the PK view without time or level data. That data is filled in
        // only in the start phase.
        if (isTeamPkStartTime || isTeamPkPrepareTime) {
            showLianMaiPKView();
        }
        if (isTeamPkStartTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.showTime(mTeamPkStartInfo.time);
                lianmaiPkView.setCurrentLeftLevel(mTeamPkStartInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(mTeamPkStartInfo.wuqiright);
                lianmaiPkView.setUserInfo(mTeamPkStartInfo.userinfo);
            }
        }
    }

    /**
     * Emptying both URLs and handing the room info back to the web container removes the PK game
     * page.
     */
    private void deletePkYuYanJiaGame() {
        mRoomInfo.game_url = "";
        mRoomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(mRoomInfo);
    }

    private void checkTouchInRemoteAnchor(MotionEvent event) {
        if (isPkStartTime || isPkEndTime) {
            float x = event.getX();
            float y = event.getY();
            // The status bar height is added so the touch y matches the coordinates of the
            // measured pkvv bounds. The bounds are strict, so a touch on the edge does not count.
            y = y + DisplayUtil.getStatusBarHeight(this);
            if (x > pkvv_left && x < pkvv_right && y > pkvv_top && y < pkvv_bottom) {
                showUserInfo(null, mRemoteAnchorRoomNumber);
            }
        }
    }
}
