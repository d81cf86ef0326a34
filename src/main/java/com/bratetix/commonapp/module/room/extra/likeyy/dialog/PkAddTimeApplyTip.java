package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

public class PkAddTimeApplyTip {
}
