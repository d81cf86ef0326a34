/*
 * Turns actions on a user card into activity calls: showing the GuanLi dialog, focusing or
 * unfocusing the roomer, opening a chat, sending a gift, or mentioning the user in the input box.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class UserCardCallback extends UserCardRL.Listener {
	final FullScreenPullActivity activity;

	UserCardCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGuanLiDialogShow(String uid, boolean manager, boolean kickable) {
		super.onGuanLiDialogShow(uid, manager, kickable);
		activity.showGuanLiDilaog(uid, manager, kickable);
	}

	@Override
	public void onUnfocusRoomer(String userid) {
		super.onUnfocusRoomer(userid);
		// The userid argument is not passed on, because unFocusRoomer takes no arguments.
		activity.unFocusRoomer();
	}

	@Override
	public void onOpenChat(String uid, String name) {
		super.onOpenChat(uid, name);
		activity.toChatActivity(uid, name);
	}

	@Override
	public void onSendGift(String sendToId, String nickname) {
		super.onSendGift(sendToId, nickname);
		// The gift panel's recipient is set before the gift icon click is triggered, so the panel
		// opens aimed at this user.
		activity.roomgiftRL.setToUser(sendToId, nickname);
		activity.iconGiftClick();
	}

	@Override
	public void onMentionUser(String uid, String nickname) {
		super.onMentionUser(uid, nickname);
		activity.checkKeyBoardObserver();
		// Fills the input with, for example, "@Ann " for the nickname Ann, trailing space
		// included.
		activity.roomEditView.setText("@" + nickname + " ");
		activity.roomEditView.showInput();
	}

	@Override
	public void onUserCardClosed(String userinfo) {
		super.onUserCardClosed(userinfo);
	}

	@Override
	public void onFocusRoomer(String focus_userid, String focus_name, String focus_headimage) {
		super.onFocusRoomer(focus_userid, focus_name, focus_headimage);
		activity.focusRoomer(focus_userid, focus_name, focus_headimage);
	}

	@Override
	public void onUserCardDismissed(String focus_userid) {
		super.onUserCardDismissed(focus_userid);
	}
}
