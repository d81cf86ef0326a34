package com.bratetix.commonapp.module.room.dialog.paymode;

/** Posted when a paid room is entered, so that its price tip shows. */
public class PayEntryTipShowData {
}
