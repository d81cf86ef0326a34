package com.bratetix.commonapp.module.room.dialog.paymode;

/** Posted when the anchor ends the pay mode. */
public class PayEndTipShowData {
}
