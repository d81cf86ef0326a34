/*
 * Shared constants for the chat module: the base database file name, string codes for notification
 * and inform kinds, integer message type codes 0 to 13, chat kinds (single or group) and record
 * kinds. The class holds only static fields.
 */
package com.bratetix.smack.config;

import java.io.Serializable;

public class XmppConstant implements Serializable {
    /**
     * XmppManager.getDatabase builds the file name as AppConfig.namePrefix + DBNAME + userid, so
     * user id 42 gives the prefix followed by "xmppdb42".
     */
    public static final String DBNAME = "xmppdb";
    public static final String NOTIFY_TYPE_LIVE = "1";
    public static final String NOTIFY_TYPE_NOTICE = "2";
    public static final int MESSAGE_TYPE_TXT = 0;
    public static final int MESSAGE_TYPE_PIC = 1;
    public static final int MESSAGE_TYPE_AUDIO = 2;
    public static final int MESSAGE_TYPE_GIFT = 3;
    public static final int MESSAGE_TYPE_LOCATION = 4;
    public static final int MESSAGE_TYPE_INFORM = 5;
    public static final int MESSAGE_TYPE_1V1 = 6;   // 连麦
    public static final int MESSAGE_TYPE_PAIDAN = 7;   // 个人牌单
    public static final int MESSAGE_TYPE_TIP = 8;
    public static final int MESSAGE_TYPE_VOICECALL = 9;   //Rtc 语音
    public static final int MESSAGE_TYPE_PRODUCT = 10;
    public static final int MESSAGE_TYPE_HORSE = 11;    //骑兽
    public static final int MESSAGE_TYPE_GUIZU = 12;    //贵族进场
    public static final int MESSAGE_TYPE_LIANGHAO = 13;    //靓号进场

    public static final String INFORM_PICSHOT = "0";
    public static final String INFORM_REFRESH_ORDER = "1";

    public static final int MESSAGE_CHATTYPE_SINGLE = 0;
    public static final int MESSAGE_CHATTYPE_GROUP = 1;


    public static final int MESSAGE_RECORDTYPE_TIME = 0;
    public static final int MESSAGE_RECORDTYPE_OTHER = 1;
}
