package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.room.manage.pk.PkFriendListDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen anchor (broadcaster) room screen. It drives the KSY/Agora publisher through
 * mPublisher and lays the room overlays over the preview. Overlays slide sideways as one group
 * (transRoomViewX) and the gift or game panel slides vertically with the bottom bar and message
 * list.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener,
        View.OnTouchListener {

    // UI 控件声明
    RelativeLayout parentRL; // 整个的父布局

    StartShowView startShowView;// 开始直播的UI
    private PkMuteView pkMuteView;// pk静音的view
    private boolean isPkEndTime; // 是否是pk 惩罚时间
    boolean isPkStartTime;// 是否是pk进行中

    AlwaysMarqueeTextView tv_send_gift_msg;// 送礼物的跑道
    private LinearLayout shouhuLL; //守护榜入口
    private ImageView iv_pk_yuyanjia;      // PK预言家
    private ImageView iv_choujiang;      // 抽奖入口
    private PkFriendListDialog pkFriendListDialog;
    private FloatAdvFL floatAdvFL;
    private DayTaskFloatView dayTaskView;
    private WanListView wanListView;
    private RoomProductListView roomProductListView;
    private UserCardRL userCardRL;
    private RoomUserListRL roomUserListRL;
    private NotifyUserData notifyUserData; // 携带当前用户缓存的通知数据
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private VerboseInfo mVerboseInfo;
    BeautyHelper beautyHelper; // 美颜辅助
    AgoraStreamerManager mPublisher;
    UserCache mUserInfo;
    private AdminUserRL adminUserRL;
    private RelativeLayout anchorRL;
    private BlackUserRL blackUserRL;
    RoomBottomIconView bottomIconView;
    private FaHongBaoRL faHongBaoRL;
    private GuiZuIconView guizuIconView;
    GuiZuListView guizuListView;
    private ImageView iv_close;
    private ImageView iv_fansgroup;
    private ImageView iv_ys_mall;
    private LianMaiIconView lianmaiIconView;
    MixUserListView mixuserListView;
    private LinearLayout pointLL;
    private LinearLayout renqiLL;
    private RoomLQAdvListView roomLQAdvListView;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;
    private LinearLayout roomnumberLL;
    private LinearLayout roompwdLL;
    private ShouHuIconView shouhuIconView;
    private ShouHuListView shouhuListView;
    private View touchView;
    private TextView tv_ready;
    WanEditView wanEditView;
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // 服务已启动时，需计数到第二次调用才真正初始化
        if (RoomService.serviceAlive) {
            // When RoomService is already alive, the first afterOnCreate call only counts.
            // Initialization runs from the second call on, and it runs again on every later call
            // because the counter is never reset. If the service is not alive, it initializes at
            // once.
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }
    @Override
    public void finish() {
        // Stop the room service before the activity goes away. Closing with iv_close also passes
        // through here.
        if (RoomService.isServiceRunning()) {
            Intent stopIntent = new Intent(this, RoomService.class);
            this.stopService(stopIntent);
        }
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (startShowView != null) {
            startShowView.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public void onAddAdmin(AddAdmin msg) {
        super.onAddAdmin(msg);
        // Only when the new admin is this user, post an empty message so the message list
        // refreshes.
        if (msg.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.postEmptyMsg();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(LiveItemList list) {
        // Friend-list results are ignored unless the PK friend dialog is open.
        if (pkFriendListDialog != null && pkFriendListDialog.isShowing()) {
            pkFriendListDialog.updateList(list.liveItems);
        }
    }

    @Override
    public void onBackPressed() {

        boolean canBack = true;
        if (shouhuListView != null) {
            // closeIfShowing returns false when it had something to close. That press is then
            // spent on the guard list and does not exit.
            if (!shouhuListView.closeIfShowing()) {
                canBack = false;
            }
        }
        if (adminUserRL != null) {
            // Each handler runs before the && so that every open overlay gets its own chance to
            // close on this press. With canBack first, short-circuiting would skip the rest once
            // any one refused.
            canBack = adminUserRL.handleBackPressed() && canBack;
        }
        if (blackUserRL != null) {
            canBack = blackUserRL.handleBackPressed() && canBack;
        }
        if (userCardRL != null) {
            canBack = userCardRL.handleBackPressed() && canBack;
        }
        if (guizuListView != null) {
            canBack = guizuListView.handleBackPressed() && canBack;
        }
        if (faHongBaoRL != null) {
            canBack = faHongBaoRL.handleBackPressed() && canBack;
        }
        if (roomLQAdvListView != null) {
            canBack = roomLQAdvListView.closeIfShowing() && canBack;
        }

        if (wanListView != null) {
            canBack = wanListView.handleBackPressed() && canBack;
        }
        if (wanEditView != null) {
            canBack = wanEditView.handleBackPressed() && canBack;
        }
        if (mixuserListView != null) {
            canBack = mixuserListView.handleBackPressed() && canBack;
        }
        if (roomProductListView != null) {
            canBack = roomProductListView.canBackPress() && canBack;
        }
        // While the bottom panel is raised (hasTransViewDown false), Back only lowers it and never
        // leaves the room, even if every overlay agreed to close.
        if (!hasTransViewDown) {
            canBack = false;
            doneTransViewDown();
        }
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixuserListView != null) {
            mixuserListView.openFGList(mRoomNumber);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ready:
                // The ready button is removed and the field set to null so a second tap cannot
                // call ready() again.
                parentRL.removeView(tv_ready);
                tv_ready = null;
                ready();
                break;
            case R.id.anchorRL:
                // 点击主播头像，查看用户信息
                showUserInfo(mRoomInfo.userid, null);
                break;
            case R.id.iv_choujiang:    //抽奖入口
                 openChouJiangGame();
                break;
            case R.id.pkMuteView:
                // 静音
                if (isRtcOn) {
                    // Remote mute is toggled only inside a PK or its punishment phase over an RTC
                    // link. The icon then reads the publisher's resulting flag rather than
                    // toggling itself, so the two stay in step.
                    if (isPkStartTime || isPkEndTime) {
                        mPublisher.toggleRemoteAudioMute();
                        pkMuteView.setMuted(mPublisher.remoteAudioMuted);
                    }
                }
                break;
            case R.id.tv_duankai:
                // Disconnect ends whichever session is active. The end signal goes both through
                // RoomService and through roomConnectHelper when each is present. The PK and
                // punishment phases both send the same over-PK message.
                if (isRtcOn) {
                    if (isLianMaiTime) { //当前是连麦时间
                        if (RoomService.isServiceRunning()) {
                            RoomService.getInstance().sendLianMaiEnd();
                        }
                        if (roomConnectHelper != null) {
                            roomConnectHelper.sendLianMaiEnd();
                        }
                    }

                    if (isPkStartTime) { //当前是PK时间
                        sendOverPK();
                    }

                    if (isPkEndTime) { //当前是PK惩罚时间
                        sendOverPK();
                    }

                    if (isTeamPkStartTime) { //当前是团战时间

                    }
                }
                break;
            case R.id.iv_close:    //关闭直播
                finish();
                break;
            case R.id.lianmaiIconView:    // 连麦
                showUserLianMaiList();
                break;
            case R.id.shouhuLL:    // 守护列表
                // The combined user list takes priority when present. Otherwise the standalone
                // guard list is shown.
                if (mixuserListView != null) {
                    mixuserListView.openShouHuList(mRoomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.shouhuIconView:    // 守护列表
                showShouHuList();
                break;
            case R.id.renqiLL: //人气总榜
                if (mixuserListView != null) {
                    mixuserListView.openUserList(mRoomNumber);
                } else if (guizuListView != null) {
                    guizuListView.showTotalList(mRoomNumber);
                }

                break;
            case R.id.pointLL:    // 进入排行榜
                showRankList();
                break;
            case R.id.iv_ys_mall:    // 预赏商城
                showYuShangMall();
                break;

            case R.id.iv_fansgroup:  //粉丝团入口
                toJoinFansGroup();
                break;
            case R.id.iv_pk_yuyanjia:  //PK预言家
                showPkYuYanJiaGame();
                break;
            case R.id.iv_pk_cf_help:  //PK惩罚说明
                showPkChengFaTip();
                break;
            default:
                break;
        }
    }

    final void toChatActivity(String userid, String nickname) {
        Intent chatIntent = new Intent();
        chatIntent.putExtra("USERID", userid);
        chatIntent.putExtra("NICKNAME", nickname);
        ActivityRouter.getActivity("ROOMCHATACTIVITY")
                .startActivity(this, chatIntent);
    }


    private void toJoinFansGroup() {
        Intent fgIntent = new Intent();
        fgIntent.putExtra("ROOMNUMBER", mRoomNumber);
        fgIntent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("JOINFGACTIVITY").startActivity(this, fgIntent);
    }


    final void toKaiGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("GUIZUACTIVITY")
                .startActivity(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY")
                .startActivity(this, intent);
    }

    final void toggleBeauty() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();
        } else {

            beautyHelper.turnOnBeauty();
        }
    }

    /**
     * 切换前后镜头
     */
    final void toggleCamera() {
        mPublisher.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }

    }

    /**
     * 切换闪光灯
     */
    final void toggleLight() {
        // The torch state is tracked here and starts off. It is not read back from the camera, so
        // it can drift from the hardware if the torch changes elsewhere.
        isLightOn = !isLightOn;
        mPublisher.getStreamer().toggleTorch(isLightOn);
    }

    /**
     * 切换镜像
     */
    final void toggleMirror() {
        if (beautyHelper != null) {
            if (beautyHelper.isMirror()) {
                beautyHelper.turnOffMirror();
            } else {
                beautyHelper.turnOnMirror();
            }
        }
        // The streamer mirror follows isMirror() after the beauty helper has been toggled. If
        // there is no beauty helper, it just re-applies the current value.
        mPublisher.getStreamer().setFrontCameraMirror(isMirror());
    }


    /**
     * 切换付费状态
     */
    final void togglePayMode() {
        // Pay mode can only change once the show has started. The flag flips first, then the
        // matching begin or end message goes out on every channel that is present.
        if (!hasStartShow) {
            return;
        }
        mIsPayMode = !mIsPayMode;

        if (mIsPayMode) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendBeginPayMode();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendBeginPayMode();
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendEndPayMode();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendEndPayMode();
            }
        }
    }


    /**
     * Reuses one NotifyUserData and refreshes its userCache every call, so every caller receives
     * the same object.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

    /**
     * Lazily created and reused, so repeated UI updates share one instance.
     */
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

    private int realAOCreateCheck = 0; // 服务已启动时 afterOnCreate 的调用计数
    boolean isRtcOn = false;// 是否已连接声网音视频
    private boolean isLightOn = false;// 是否打开闪光灯
    private boolean hasTransViewRight = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = false;
    private boolean isLianMaiTime = false; // 是否是连麦时间
    private boolean isTeamPkStartTime = false; // 是否是团战pk

    /**
     * Moves all room overlays horizontally by the same offset. Views that may be absent from the
     * layout are null-checked, and the others are assumed present.
     */
    private void transRoomViewX(float offset) {
        anchorRL.setTranslationX(offset);
        roompwdLL.setTranslationX(offset);
        shouhuIconView.setTranslationX(offset);
        if (lianmaiIconView != null) {
            lianmaiIconView.setTranslationX(offset);
        }

        guizuIconView.setTranslationX(offset);
        roomUserListRL.setTranslationX(offset);
        bottomIconView.setHorizontalOffset(offset);
        roomMsgRL.setHorizontalOffset(offset);
        iv_close.setTranslationX(offset);
        roomnumberLL.setTranslationX(offset);
        if (renqiLL != null) {
            renqiLL.setTranslationX(offset);
        }
        floatAdvFL.setTranslationX(offset);
        pointLL.setTranslationX(offset);
        if (iv_fansgroup != null) {
            iv_fansgroup.setTranslationX(offset);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setTranslationX(offset);
        }

        if (iv_ys_mall != null) {
            iv_ys_mall.setTranslationX(offset);
        }
        if (dayTaskView != null) {
            dayTaskView.setTranslationX(offset);
        }
        if (shouhuLL != null) {
            shouhuLL.setTranslationX(offset);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setTranslationX(offset);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.setTranslationX(offset);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationX(offset);
        }
    }


    /**
     * Applies only while the panel is still up (hasTransViewDown false). The bottom bar and
     * message list sit one panel height above the panel, and only while that panel is showing. For
     * example, with offset 100 and a gift height 300, the bar goes to -200 and the gift panel to
     * 100.
     */
    final void transViewDown(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(offset - roomWebRL.getGameHeight());
                        roomMsgRL.setVerticalOffset(offset - roomWebRL.getGameHeight());
                    }
                    roomWebRL.setVerticalOffset(offset);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                        roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.setVerticalOffset(offset);
                }
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                }
                roomgiftRL.setVerticalOffset(offset);
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                }
                roomgiftRL.setVerticalOffset(offset);
            }
        }
    }

    /**
     * Applies only once the panel is down, and is skipped while the start-show screen exists. The
     * panel gets offset plus its height, which reverses transViewDown. For example, offset 0 with
     * height 300 puts the panel at 300 and the bar at 0.
     */
    final void transViewUp(float offset) {
        if (startShowView != null) {
            return;
        }
        if (this.roomWebRL.isMoveWithRoom()) {
            if (hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(offset);
                        roomMsgRL.setVerticalOffset(offset);
                    }
                    roomWebRL.setVerticalOffset(offset + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.setVerticalOffset(offset);
                        roomMsgRL.setVerticalOffset(offset);
                    }
                    roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
                }
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset);
                    roomMsgRL.setVerticalOffset(offset);
                }
                roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset);
                    roomMsgRL.setVerticalOffset(offset);
                }
                roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
            }
        }
    }

    /**
     * Sliding left adds touchView's width, so an offset running from -width to 0 brings the views
     * back from fully off-screen right. For example, -1080 + 1080 = 0 fully restored, and 0 + 1080
     * still hidden.
     */
    private void transViewLeft(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
                roomWebRL.setHorizontalOffset(offset + touchView.getWidth());
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            // In separate mode the room overlays return before the game view: the game view moves
            // only when the overlays are not shifted but the game is.
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.setHorizontalOffset(offset + touchView.getWidth());
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            }
        }
    }

    private void transViewRight(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (!hasTransViewRight) {
                transRoomViewX(offset);
                roomWebRL.setHorizontalOffset(offset);
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            // In separate mode the game view leaves first. The room overlays move right only after
            // the game has already been moved.
            if (!hasTransGameRight) {
                roomWebRL.setHorizontalOffset(offset);
            } else if (!hasTransViewRight) {
                transRoomViewX(offset);
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(offset);
            }
        }
    }


}
