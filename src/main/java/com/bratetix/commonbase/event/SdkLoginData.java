/*
 * Serializable result of a third-party login, passed as an event. sdk_platform holds one of the
 * platform constants and sdk_status one of the status constants. The string fields carry whatever
 * account data that platform returned, so any of them may be null.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

public class SdkLoginData implements Serializable {

    /**
     * Takes values from the constants below, 0 to 7.
     */
    public int sdk_platform;// 0 qq 1 wx 2 sina
    public static final int QQ = 0;
    public static final int WX = 1;
    public static final int SINA = 2;
    public static final int GOOGLE = 3;
    public static final int FACEBOOK = 4;
    public static final int FBKIT = 5;
    public static final int ALI = 6;

    public static final int HUAWEI = 7;


    public int sdk_status;// 0开始 1失败 2成功 3取消
    public static final int START = 0;
    public static final int ERROR = 1;
    public static final int SUCCESS = 2;
    public static final int CANCEL = 3;
    public String openid;
    public String access_token;
    public String unionid;
    public String screen_name;
    public String profile_image_url;
    public String gender;

    public String aliuserid;
    public String aliauthcode;
}
