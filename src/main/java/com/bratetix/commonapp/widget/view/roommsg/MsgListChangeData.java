/*
 * Plain package-visible fields describing one list change. notifyIndex matters for status 1 and
 * roomMsgItem for status 0.
 */
package com.bratetix.commonapp.widget.view.roommsg;

/**
 * Tells RoomMsgRL on the main thread what to do with a drained message: notifyStatus 0 add
 * roomMsgItem, 1 redraw the row at notifyIndex, 2 nothing (a repeated heart).
 */
class MsgListChangeData {
    int notifyStatus;
    int notifyIndex;
    RoomMsgItem roomMsgItem;
}
