/*
 * Connects the user card's buttons to the activity. Manage opens the GuanLi dialog with the admin
 * and black flags, chat opens a chat screen, gift preselects the recipient and opens the gift
 * panel, and at fills the edit box. onCardA to onCardD only call the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class GameRoomUserCardListener extends UserCardRL.UserCardListener {
    final GameRoomActivity activity;

    GameRoomUserCardListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onManage(String userid, boolean admin, boolean black) {
        super.onManage(userid, admin, black);
        activity.showGuanLiDilaog(userid, admin, black);
    }

    @Override
    public void onCardB(String userid) {
        super.onCardB(userid);
    }

    @Override
    public void onChat(String userid, String nickname) {
        super.onChat(userid, nickname);
        activity.toChatActivity(userid, nickname);
    }

    @Override
    public void onGift(String userid, String nickname) {
        super.onGift(userid, nickname);
        // The recipient is set before the gift panel is opened.
        activity.roomgiftRL.setReceiveUser(userid,nickname);
        activity.iconGiftClick();
    }

    @Override
    public void onAt(String userid, String nickname) {
        super.onAt(userid, nickname);
        // Replaces the edit text with an @ mention and a trailing space; a nickname of x1 gives
        // "@x1 ".
        activity.roomEditView.setText("@"+nickname+" ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void onCardC(String userid) {
        super.onCardC(userid);
    }

    @Override
    public void onCardA(String userid, String userlevel, String userhead) {
        super.onCardA(userid, userlevel, userhead);
    }

    @Override
    public void onCardD(String userid) {
        super.onCardD(userid);
    }
}
