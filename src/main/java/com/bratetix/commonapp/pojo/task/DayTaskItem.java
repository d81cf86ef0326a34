package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

/**
 * One daily task; type holds one of the TYPE_ constants below.
 */
public class DayTaskItem implements Serializable {
    public String type;//	任务类型 gift, pk, fan
    public String giftid;//	礼物id
    public String name;//	礼物名称
    public String num;//	送出数量
    public String max;//	上限数量

    public static final String TYPE_FAN = "fan";
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_PK = "pk";
}
