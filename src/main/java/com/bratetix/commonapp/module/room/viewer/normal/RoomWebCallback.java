/*
 * Connects the room web game panel to the activity's layout. It moves the bottom icons, message
 * list and gift panel as the game expands, collapses or becomes fully visible. It also forwards
 * drag gestures, keyboard events and game messages, and keeps the activity's hasTransViewDown and
 * hasTransGameRight flags in step with the panel state.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class RoomWebCallback extends RoomWebRL.Listener {
	final FullScreenPullActivity activity;

	RoomWebCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckKeyBoard() {
		activity.checkKeyBoard();
	}

	@Override
	public void onLuxGiftShow(String order) {
		super.onLuxGiftShow(order);
		activity.luxGiftView.addLuxGift(order, true);
	}

	@Override
	public void onGameExpanded() {
		activity.showRoomView();
		// Any running translation is stopped first, so the new animation starts from the current
		// position.
		activity.bottomIconView.stopTransAnim();
		// With a game showing, the icons and messages slide up by the game's height; otherwise
		// they are hidden.
		if (activity.roomWebRL.isGameShowing()) {
			activity.bottomIconView.animTransY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
			activity.roomMsgRL.animTransY(-activity.roomWebRL.getGameHeight(), activity.viewAniTime);
		} else {
			activity.bottomIconView.setVisibility(View.INVISIBLE);
			activity.roomMsgRL.setVisibility(View.INVISIBLE);
		}
		// A gift panel with zero height is left alone; otherwise it slides down by its own height.
		if (activity.roomgiftRL.getViewHeight() != 0) {
			activity.roomgiftRL.animTransY(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
		}
		activity.hasTransViewDown = false;
	}

	@Override
	public void onGameCollapsed() {
		activity.bottomIconView.stopTransAnim();
		// Collapsing returns the icons and messages to offset 0 when a game shows, or makes them
		// visible again when none does.
		if (activity.roomWebRL.isGameShowing()) {
			activity.bottomIconView.animTransY(0.0F, activity.viewAniTime);
			activity.roomMsgRL.animateVerticalOffset(0.0F, activity.viewAniTime);
		} else {
			activity.bottomIconView.setVisibility(View.VISIBLE);
			activity.roomMsgRL.setVisibility(View.VISIBLE);
		}
		if (activity.roomgiftRL.getViewHeight() != 0) {
			activity.roomgiftRL.animTransY(activity.roomgiftRL.getViewHeight(), activity.viewAniTime);
		}
		activity.hideRoomView();
		// Sets hasTransViewDown and clears hasTransGameRight, where the expand path clears
		// hasTransViewDown instead.
		activity.hasTransViewDown = true;
		activity.hasTransGameRight = false;
	}

	@Override
	public void onGameFullyVisible() {
		activity.bottomIconView.stopTransAnim();
		if (activity.roomWebRL.isGameShowing()) {
			activity.bottomIconView.animTransY(0.0F, activity.viewAniTime);
			activity.roomMsgRL.animateVerticalOffset(0.0F, activity.viewAniTime);
		} else {
			activity.bottomIconView.setVisibility(View.VISIBLE);
			activity.roomMsgRL.setVisibility(View.VISIBLE);
		}
		// Unlike collapse, this path leaves the gift panel and hasTransGameRight untouched and
		// shows the room view.
		activity.showRoomView();
		activity.hasTransViewDown = true;
	}

	@Override
	public void onGameClosed() {
		activity.finish();
	}

	@Override
	public void onBottomUrlCleared() {
		super.onBottomUrlCleared();
		// Clears the bottom url and passes the room info back to the panel so it sees the cleared
		// value.
		activity.mRoomInfo.bottom_url = null;
		activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
	}

	@Override
	public void onTransitionDone() {
		activity.doneTransViewUp();
	}

	@Override
	public void onGameMessage(String msg) {
		super.onGameMessage(msg);
		if (RoomService.isRunning()) {
			// Game messages go out as gifts from the current user to the room owner, with both
			// numeric arguments fixed at 1.
			RoomService.getInstance().sendGift(msg, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.sendGift(msg, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
		}
	}

	@Override
	public void onKeyboardShown() {
		// The keyboard observer is checked before the input is shown, as in the user card's
		// mention path.
		activity.checkKeyBoardObserver();
		activity.roomEditView.showInput();
	}

	@Override
	public void onTransViewUpDrag(float diff) {
		activity.transViewUp(diff);
	}

	@Override
	public void onDoneTransRight(float x, float y, ArrayList<Touch> touches) {
		activity.doneTransViewRight(x, y, touches);
	}

	@Override
	public void onTransViewDownDrag(float diff) {
		activity.transViewDown(diff);
	}

	@Override
	public void onDoneTransDown(float x, float y, ArrayList<Touch> touches) {
		activity.doneTransViewDown(x, y, touches);
	}

	@Override
	public void onDoneTransUp(float x, float y, ArrayList<Touch> touches) {
		activity.doneTransViewUp(x, y, touches);
	}
}
