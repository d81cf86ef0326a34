package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomVoiceTypeChangeData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private String mViewerCount;
    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;//在下面
    long viewAniTime = 150L;
    private RoomMsgFullRL roomMsgFullRL;
    AudioRoomUserListRL roomUserListRL;
    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgRL;
    private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
    private View touchView;
    VoiceUserViewControl voiceUserViewControl;

    /**
     * These flags record horizontal shifts. The right shift moves the room view or the game by the
     * touch view width, and the left shift brings in the full-screen message panel. In the
     * half-screen and hidden game modes, the left and right handlers never set both flags at once.
     */
    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    /**
     * This is used only in full-screen game mode, where the first right swipe moves the game and a
     * second one moves the room view.
     */
    boolean hasTransGameRight = false;//有没有游戏区右移
    /**
     * This starts as true, meaning the bottom panel is collapsed. The up handler clears it and the
     * down handler sets it again.
     */
    boolean hasTransViewDown = true;//是否往下移动
    /**
     * These are the swipe distance thresholds in pixels. An offset at or beyond them commits a
     * swipe whatever its direction ratio or reversals.
     */
    private float OFF_MOVE_X = 150.0F;
    private float OFF_MOVE_Y = 150.0F;

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onVideoRestart() {
        super.onVideoRestart();
    }

    @Override
    public void onViewerCountChanged(String viewnum) {
        super.onViewerCountChanged(viewnum);
        this.mViewerCount = viewnum;

        // The shared room UI data is updated before being posted, so listeners read the new viewer
        // count.
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();

        // The user list may not exist yet, so its title is only updated when it does.
        if (roomUserListRL != null) {
            roomUserListRL.setTitleArg(mViewerCount);
        }
    }

    @Override
    public void onVoiceTypeChange(VoiceTypeInfo voiceTypeInfo) {
        super.onVoiceTypeChange(voiceTypeInfo);
        // Secret rooms ignore voice type changes entirely. Neither the room info nor the user
        // views are touched.
        if (isSecretRoom()) {
            return;
        }
        mRoomInfo.voice_type = voiceTypeInfo.type;
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateAuths(voiceTypeInfo.auths);
        }
        // A single event instance is reused for every post. The receiver reads the voice type from
        // mRoomInfo rather than from the event.
        if (roomVoiceTypeChangeData == null) {
            roomVoiceTypeChangeData = new RoomVoiceTypeChangeData();
        }
        EventBus.getDefault().post(roomVoiceTypeChangeData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceTypeChanged(RoomVoiceTypeChangeData roomVoiceTypeChangeData) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateVoiceType(mRoomInfo.voice_type);
        }
        resizeMsgMaxHeight();
    }

    final void doneTransViewDown(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // A downward swipe commits at once when offx reaches OFF_MOVE_Y (150). Below that, it
        // commits only if no sampled point moves back up and offx/offy exceeds 3; for example,
        // offx 90 and offy 20 gives 4.5 and commits, while offx 90 and offy 45 gives 2 and bounces
        // back.
        if ((offx != 0 || offy != 0 || array != null) && !(offx >= OFF_MOVE_Y)) {
            bounceBack = false;
            // Any single step where y decreases against the previous sample marks the gesture as
            // reversed, so the panel bounces back.
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).y < array.get(i - 1).y) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy > 3.0);
            }
        } else {
            // When there is no offset and no sample list, the gesture is treated as a committed
            // swipe rather than a bounce.
            bounceBack = false;
        }
        // The bounce branch replays the expanded layout without touching hasTransViewDown, so the
        // panel ends where it started.
        if (bounceBack) {
            // 回弹，保持面板展开
            if (roomWebRL.isGameHalfScreen()) {
                // This only acts while the panel is expanded (hasTransViewDown false). When it is
                // already collapsed there is nothing to restore.
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        // When the game area needs the other views offset, the bottom bar and
                        // messages are lifted by the game height. Otherwise they are hidden, so
                        // the half-screen game does not overlap them.
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            }
        } else {
            // 收起面板
            if (roomWebRL.isGameHalfScreen()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * 完成向左移动的处理
     */
    private void doneTransViewLeft(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // A left swipe commits at once when offx is at or below -OFF_MOVE_X (-150). Otherwise it
        // needs no rightward step between samples and offx/offy below -4; for example, offx -100
        // and offy 20 gives -5 and commits.
        if ((offx != 0 || offy != 0 || array != null) && !(offx <= -OFF_MOVE_X)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).x > array.get(i - 1).x) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy < -4.0);
            }
        } else {
            bounceBack = false;
        }
        if (bounceBack) {
            // In half-screen game mode, the room view and the game area move together
            // horizontally, so both offsets must be animated in the same call.
            if (roomWebRL.isGameHalfScreen()) {
                // A left swipe first undoes an earlier right shift. Only when nothing is shifted
                // right does it slide the full-screen message panel in from the right edge.
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    // If there is no full-screen message panel, the game area is also left in
                    // place.
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    }
                }
            }
        } else {
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                    // This flag is set even when roomMsgFullRL is null, so a later right swipe
                    // takes the undo path.
                    hasTransViewLeft = true;
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    // Moving the full-screen game back to 0 covers the room again, so the room
                    // view is hidden after the game slides back.
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    hasTransGameRight = false;

                    hideRoomView();
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                    }
                    hasTransViewLeft = true;
                }
            }
        }
    }

    final void doneTransViewRight(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // A right swipe commits at once when offx reaches OFF_MOVE_X (150). Otherwise it needs no
        // leftward step between samples and offx/offy above 4; for example, offx 120 and offy 25
        // gives 4.8 and commits, while offx 120 and offy 40 gives 3 and bounces.
        if ((offx != 0 || offy != 0 || array != null) && !(offx >= OFF_MOVE_X)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).x < array.get(i - 1).x) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy > 4.0);
            }
        } else {
            bounceBack = false;
        }
        // Bounce restores the position matching the current flags. The flags are left unchanged.
        if (bounceBack) {
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameFullScreen()) {
                // In full-screen game mode, the first right swipe shifts the game aside, and only
                // a second one shifts the room view. The bounce follows that same order.
                if (!hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            // A right swipe first closes the left message panel if it is open. Only otherwise does
            // it push the room view out by the touch view width.
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                    hasTransViewLeft = false;
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isGameFullScreen()) {
                // Sliding the full-screen game off to the right exposes the room underneath, so
                // the room view is shown after the game shift starts.
                if (!hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;

                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    }
                    hasTransViewLeft = false;
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * 结束上移
     */
    final void doneTransViewUp(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // An upward swipe commits at once when offx is at or below -OFF_MOVE_Y (-150). Otherwise
        // it needs no downward step between samples and offx/offy below -3.
        if ((offx != 0 || offy != 0 || array != null) && !(offx <= -OFF_MOVE_Y)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).y > array.get(i - 1).y) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy < -3.0);
            }
        } else {
            bounceBack = false;
        }
        // The bounce keeps the panel collapsed by replaying the collapsed layout, and only does so
        // when hasTransViewDown is true.
        if (bounceBack) {
            // 回弹，保持面板收起
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }

            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // 展开面板
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameHalfScreen()) {
                // Expanding only applies from the collapsed state, and clears hasTransViewDown so
                // that the downward handler can collapse it again.
                if (hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData data) {
        toggleAnchorPause();
    }

    private void onDeviceError() {

    }

    private void onPushDisConnected() {

    }

}
