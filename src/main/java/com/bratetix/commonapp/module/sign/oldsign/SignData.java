package com.bratetix.commonapp.module.sign.oldsign;

/**
 * 签到记录变化的事件，记录本身在界面里
 */
public class SignData {
}
