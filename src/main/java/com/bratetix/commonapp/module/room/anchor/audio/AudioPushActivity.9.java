package com.bratetix.commonapp.module.room.anchor.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import lib.util.StringUtil;

public class AudioPushActivity extends AnchorActivity implements
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    RoomMsgRL roomMsgRL;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebRL;
    private RoomMsgFullRL roomMsgFullRL;
    RoomGiftRL roomgiftRL;
    private View touchView;


    long viewAniTime = 150;


    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = true;

    private float OFF_MOVE_X = 150.f;
    private float OFF_MOVE_Y = 150.f;

    final void doneTransViewRight(float offsetx, float offsety, ArrayList<Touch> points) {
        // A short, steep or reversing gesture snaps the views back
        boolean isCancel = false;
        // The swipe commits outright once offsetx reaches OFF_MOVE_X; below that it commits only
        // if every sample moved rightward and the path is flat enough. If all three inputs are
        // zero or null the gesture commits. A null points list with a nonzero offset throws in the
        // loop below.
        if ((offsetx != 0 || offsety != 0 || points != null) && !(offsetx >= OFF_MOVE_X)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).x < points.get(j - 1).x) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                // The ratio must exceed 4, so 40 px right over 8 px down (ratio 5) commits, while
                // 40 over 12 (about 3.3) cancels. A negative offsety makes the ratio negative, so
                // it cancels. offsety of 0 gives positive infinity, which commits, and 0/0 is NaN,
                // which cancels.
                isCancel = !((double) offsetx / offsety > 4);
            }
        }
        // Cancel animates each view back to the position its flags already record. Commit moves it
        // one step rightward and updates the flags. The flags change only on commit.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                // With the game expanded, a left-shifted full message panel takes priority: the
                // panel and the game return to their left-shifted places. Otherwise the room view
                // and the game return to zero, unless they are already shifted right.
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameSideOpen()) {
                // With the game side open, the game view is returned first. The room view is
                // returned only once the game has already moved right.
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
            // Each commit undoes at most one step. If the views are shifted left, they come back
            // to centre. If they are centred, they shift right by the width of touchView. If they
            // are already right, nothing changes.
            if (roomWebRL.isGameExpanded()) {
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
            } else if (roomWebRL.isGameSideOpen()) {
                // Pushing the side game off to the right shows the room view again. A later right
                // swipe then moves the room view itself.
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

    private void doneTransViewLeft(float offsetx, float offsety, ArrayList<Touch> points) {
        // A short, steep or reversing gesture snaps the views back
        boolean isCancel = false;
        // This mirrors doneTransViewRight. The threshold is -OFF_MOVE_X, any rightward sample
        // counts as a reversal, and the ratio must be below -4.
        if ((offsetx != 0 || offsety != 0 || points != null) && !(offsetx <= -OFF_MOVE_X)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).x > points.get(j - 1).x) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                // A drift of -40 px with 8 px down gives -5 and commits. With upward drift
                // (negative offsety) the ratio is positive, so it cancels.
                isCancel = !((double) offsetx / offsety < -4);
            }
        }
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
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
            // A left commit first undoes a right shift. Only when nothing is shifted right does it
            // move the full message panel and the game leftward, or hide the room view for the
            // side game.
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                    hasTransViewLeft = true;
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    // This reverses the step at lines 99-102: the game returns to zero and the
                    // room view is hidden.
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

    final void doneTransViewUp(float offsety, float offsetx, ArrayList<Touch> points) {
        // A short, flat or reversing gesture snaps the views back
        boolean isCancel = false;
        // A vertical swipe must travel OFF_MOVE_Y up, or move steadily up along a steep path. The
        // ratio must be below -3, so 60 px up with 15 px right gives -4 and commits. Any downward
        // sample counts as a reversal and cancels.
        if ((offsety != 0 || offsetx != 0 || points != null) && !(offsety <= -OFF_MOVE_Y)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).y > points.get(j - 1).y) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                // A negative offsetx flips the sign and cancels, so only up-and-right diagonals
                // pass the ratio test. offsetx of 0 gives negative infinity, which commits.
                isCancel = !((double) offsety / offsetx < -3);
            }
        }
        // hasTransViewDown true means the bottom icons and messages sit in their normal place and
        // the panel below is hidden. Cancelling an up swipe restores exactly that layout.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewDown) {
                    // When web icons are shown, the game panel is the one that slides. Icons and
                    // messages either ride above it or are hidden, depending on isIconsFollowGame.
                    // The gift panel is used otherwise.
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        // The game panel rests at an offset equal to its own height, which keeps
                        // it off-screen below.
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {

            // Without a chosen receiver, gifts go to the room owner
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }

            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            // Icons and messages move up by exactly the panel height, so they sit
                            // directly above the opened panel.
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);

                        // The flag is cleared only inside the web-icon or gift-icon branches. If
                        // neither icon set is shown, the layout and the flag both stay as they
                        // are.
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);

                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);

                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);

                    hasTransViewDown = false;
                }
            }
        }
    }

    final void doneTransViewDown(float offsety, float offsetx, ArrayList<Touch> points) {
        // A short, flat or reversing gesture snaps the views back
        boolean isCancel = false;
        // This is the downward mirror of doneTransViewUp, with the threshold OFF_MOVE_Y and the
        // ratio above 3. Any upward sample counts as a reversal.
        if ((offsety != 0 || offsetx != 0 || points != null) && !(offsety >= OFF_MOVE_Y)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).y < points.get(j - 1).y) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                isCancel = !((double) offsety / offsetx > 3);
            }
        }
        // Cancelling a down swipe while a panel is open puts the panel back at offset 0, with the
        // icons and messages above it or hidden, matching the committed up-swipe layout.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            }
        } else {
            // A commit closes the open panel by moving it down by its own height. Icons and
            // messages return to 0 or become visible again, and hasTransViewDown is set.
            if (roomWebRL.isGameExpanded()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);

                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                    hasTransViewDown = true;
                }
            }
        }

    }





    /**
     * Agora callbacks are accepted and ignored here.
     */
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
    public void onSelfLeave() {

    }


}
