/*
 * Holds the string keys shared across the code. What reaches storage or a lookup is each
 * constant's value, not its name, so renaming a constant is harmless while editing its text
 * changes which entry is addressed.
 */
package com.bratetix.commonbase.config;

public class CacheKeys {
    /**
     * Values mix upper-case, lower-case and snake_case text and are used verbatim, so match them
     * by referring to the constant rather than retyping the text.
     */
    public static final String GUIDE_CHECK = "GUIDECHECK";
    public static final String CHANGE_LIST_MODE = "change_list_mode";

    public static final String TIAOKUAN_CHECK = "TIAOKUANCHECK";
    /**
     * MODE, MODE1 and MODE2 hold three different strings, so they address three separate entries.
     */
    public static final String MODE = "MODE";
    public static final String IS_GRID = "is_grid";
    public static final String MODE1 = "MODE1";
    public static final String MODE2 = "MODE2";

    public static final String LQADV = "LQADV";
    public static final String TYPE = "TYPE";
    public static final String COURSE_DETAIL = "COURSEDETAIL";
    public static final String FROM = "from";

    public static final String CHAT_MESSAGE = "CHATMESSAGE";
    public static final String LIST = "LIST";
    public static final String WHO = "who";
    public static final String COMMENT_SETTING = "COMMENTSETTING";
    public static final String SIGN = "SIGN";
    public static final String CHOOSE_PAY_TYPE = "CHOOSEPAYTYPE";
    public static final String ALIPAY_TYPE = "ALIPAYTYPE";
    public static final String WXPAY_TYPE = "WXPAYTYPE";
    public static final String FANS_COUNT = "FANSCOUNT";
    public static final String DAOJU_CHECK = "DAOJUCHECK";
    public static final String IS_AUDIO_ROOM = "ISAUDIOROOM";
    public static final String TITLE = "TITLE";
    public static final String POINT = "POINT";
    public static final String REVIEW_COUNT = "reviewcount";
    public static final String ROOM_TXT_EDIT = "ROOMTXTEDIT";
    public static final String PRODUCT_ID = "PRODUCTID";
    public static final String PUSH_PARAM_CACHE = "PUSHPARAMCACHE";
    public static final String POSITION = "POSITION";
    /**
     * USER_INFO_LOWER ("userinfo") and USER_INFO ("USERINFO") differ only in case; Java string
     * comparison is case-sensitive, so these are two distinct keys.
     */
    public static final String USER_INFO_LOWER = "userinfo";
    public static final String CHARGE_PAY_INFO = "CHARGEPAYINFO";
    public static final String NORMAL_PAY_INFO = "NORMALPAYINFO";
    public static final String GUIZU_PAY_INFO = "GUIZUPAYINFO";
    public static final String LQADV_PAY_INFO = "LQADVPAYINFO";
    public static final String SHOUHU_PAY_INFO = "SHOUHUPAYINFO";
    public static final String FG_PAY_INFO = "FGPAYINFO";
    public static final String VIDEO_TOP_PAY_INFO = "VIDEOTOPPAYINFO";
    public static final String TIP_TXT = "TIPTXT";

    public static final String DYNAMIC_ID = "DYNAMICID";
    public static final String PIC_URI = "PICURI";
    public static final String LAN_V = "lanV";
    public static final String EMOJI_HASH_MAP = "emojihashmap";
    public static final String EMOJI_ARRAY_LIST = "emojiarraylist";
    public static final String TASK_ID = "TASKID";
    public static final String HASH_CODE = "HASHCODE";
    public static final String PIC_PATH = "PICPATH";

    public static final String IS_SELF_DYNAMIC = "ISSELFDYNAMIC";
    public static final String IS_VERIFY = "isverify";
    public static final String NEED_STARTSHOW_VIEW = "NEED_STARTSHOW_VIEW";
    public static final String KICK_OUT_INFO = "KICKOUTINFO";
    public static final String FOLLOW_SOURCE = "FOLLOWSOURCE";
    public static final String MIN_RMB = "MINRMB";
    public static final String MAX_RMB = "MAXRMB";
    public static final String TAG = "TAG";


    public static final String CODE = "CODE";
    public static final String PAY_MODE_SURE = "PAYMODESURE";

    public static final String ZUOJIA_CACHE = "ZUOJIACACHE";
    public static final String VIEWER_SOURCE = "VIEWERSOURCE";
    /**
     * The value here does not spell the constant name letter for letter (LAUNCH_CHECK is the
     * same), which is one more reason to use the constant instead of typing the text.
     */
    public static final String CHANNEL_CACHE = "CHANNELCAHCE";
    public static final String LEVEL_CACHE = "LEVELCACHE";
    public static final String LEVEL_CACHE_ANCHOR = "LEVELCACHEANCHOR";
    public static final String AGORA_CACHE = "AGORACACHE";
    public static final String PRICE_CACHE = "PRICECACHE";
    public static final String TIP_CACHE = "TIPCACHE";
    public static final String CODE_TIME_CACHE = "CODETIMECACHE";
    public static final String SHARE_KEY_CACHE = "SHAREKEYCACHE";
    public static final String HOST_CACHE = "HOSTCACHE";
    public static final String PERSONAL_FUN_CACHE = "PERSONALFUNCACHE";
    public static final String SCREEN_CACHE = "SCREENCACHE";
    public static final String TXT_CACHE = "TXTCACHE";
    public static final String USER_CACHE = "USERCACHE";
    public static final String GIFT_CACHE = "GIFTCACHE";
    public static final String CONFIG_CACHE = "CONFIGCACHE";
    public static final String GIFT_CATE_CACHE = "GIFTCATECACHE";
    public static final String LOCATION_CACHE = "LOCATIONCACHE";
    public static final String SEARCH_PARAM_CACHE = "SEARCHPARAMCACHE";
    public static final String ROOM_INFO = "ROOMINFO";
    public static final String USER_NUMBER = "USERNUMBER";
    public static final String REMOTE_USER = "REMOTEUSER";
    public static final String BALANCE = "BALANCE";
    public static final String FRIEND_INDEX = "FRIENDINDEX";
    public static final String STAR_NAME = "STARNAME";
    public static final String COUNT = "COUNT";
    public static final String CATE_ID = "CATEID";
    public static final String LIANGHAO = "LIANGHAO";
    public static final String LIANGHAO_INFO = "LIANGHAOINFO";
    public static final String SHOP_INDEX = "SHOPINDEX";
    public static final String STEP_INDEX = "STEPINDEX";
    public static final String RANK_INDEX = "RANKINDEX";
    public static final String BALANCE_DEFAULT_INDEX = "BALANCE_DEFAULT_INDEX";
    public static final String RECORD_RECEIVE_INDEX = "RECORDRECEIVEINDEX";
    public static final String VIEWER_COUNT = "VIEWERCOUNT";
    public static final String HEIGHT = "HEIGHT";
    public static final String TIZHONG = "TIZHONG";
    public static final String URL = "URL";
    public static final String LABA_LIST_CACHE = "LABALISTCACHE";

    public static final String BEFRIEND_MORE = "befriend_more";
    public static final String SKILL_TYPES = "SKILLTYPES";
    public static final String SHOW_CATE = "SHOWCATE";
    public static final String SHOW_TITLE = "SHOWTITLE";
    public static final String SUMMARY = "SUMMARY";
    public static final String TAG_ID = "TAGID";
    public static final String PRICE = "PRICE";
    public static final String TICKET_ID = "TICKETID";
    public static final String CONTENT = "CONTENT";
    public static final String SKILL_COVER_BG = "skill_cover_bg";
    public static final String ROLE = "ROLE";
    public static final String SKILL_INFO = "SKILLINFO";
    public static final String BEAUTY_CONFIG_BASE = "BEAUTYCONFIG_BASE";
    public static final String NOTIFY_CHECK = "NOTIFYCHECK";

    public static final String MESSAGE = "MESSAGE";
    public static final String TUIGUANG_INFO = "tuiguanginfo";

    public static final String PASSWORD = "PASSWORD";
    public static final String PAY_TYPE = "PAYTYPE";
    public static final String PICS = "PICS";
    public static final String VIP = "VIP";
    public static final String WELCOM_IMG = "WELCOMIMG";
    public static final String WELCOM_IMGS = "WELCOMIMGS";
    public static final String MUSIC_PLAY_LIST = "MUSICPLAYLIST";
    public static final String MUSICS = "MUSICS";
    public static final String STAR_ID = "STARID";
    public static final String KAIBO_VIEW_TAG = "KAIBO_VIEW_TAG";
    public static final String TIXIAN_RATE = "TIXIANRATE";
    public static final String PUBLISH_VIDEO_MODE = "PUBLISHVIDEOMODE";
    public static final String KAIBO_TIME_LONG = "KAIBO_TIMELONG";
    public static final String MUSIC_PLAYING = "MUSICPLAYING";
    public static final String NICKNAME = "NICKNAME";
    public static final String MUSIC_PLAY_MODE = "MUSICPLAYMODE";
    public static final String IS_FROM_FLOAT = "ISFROMFLOAT";
    public static final String IS_FROM_CHAT = "ISFROMCHAT";
    public static final String IS_FROM_USER_INFO = "ISFROMUSERINFO";
    public static final String IS_FROM_ROOM = "ISFROMROOM";
    public static final String IS_CAN_PAY_NOW = "ISCANPAYNOW";

    public static final String IS_ON_MAI = "ISONMAI";
    public static final String ROOM_NUMBER = "ROOMNUMBER";
    public static final String ROOM_PROFILE = "ROOMPROFILE";
    public static final String USER_ID = "USERID";
    public static final String SHOW_GUIDE = "SHOWGUIDE";
    public static final String GROUP_ID = "GROUPID";
    public static final String CLAN_ID = "CLANID";
    public static final String TUIJIAN_QUANZI = "TUIJIANQUANZI";
    public static final String XINGGE = "XINGGE";
    public static final String SKILL_NAME = "skill_name";
    /**
     * FLOAT_WINDOW_X, FLOAT_WINDOW_Y and FLOAT_WINDOW_XY are three separate keys; the XY one does
     * not combine the other two.
     */
    public static final String FLOAT_WINDOW_X = "float_window_x";
    public static final String FLOAT_WINDOW_Y = "float_window_y";
    public static final String FLOAT_WINDOW_XY = "float_window_xy";
    public static final String SHARE_TYPE = "SHARETYPE";
    public static final String SHARE_CALLBACK = "SHARECALLBACK";
    public static final String SHARE_ACTIVITY_NAME = "SHARE_ACTIVITY_NAME";
    public static final String SHARE_TITLE = "SHARETITLE";
    public static final String SHARE_PIC = "SHAREPIC";
    public static final String SHARE_URL = "SHAREURL";
    public static final String SHARE_DES = "SHAREDES";
    public static final String HIDE_TOTAL_RANK = "HIDETOTALRANK";
    public static final String LOCATION_LAT = "LOCATION_LAT";
    public static final String LOCATION_LNG = "LOCATION_LNG";
    public static final String SEARCH_KEY = "SEARCHKEY";
    public static final String START_SHOW_NOW = "STARTSHOWNOW";
    public static final String VIDEOS = "VIDEOS";
    public static final String XMPP_EVENT = "XMPPEVENT";
    public static final String VIDEO_COVER = "VIDEOCOVER";
    public static final String THIS_COVER = "THISCOVER";
    public static final String ROOM_TYPE = "ROOMTYPE";
    public static final String SYS_TYPE = "SYSTYPE";
    public static final String TAG_LIST = "TAGLIST";
    public static final String VIDEO_PATH = "VIDEOPATH";
    public static final String LAUNCH_CHECK = "LAUNCHCHEKC";
    public static final String UPDATE_STATUS = "UPDATESTATUS";
    public static final String CITY_ID = "CITYID";
    public static final String PWD_ENTRY = "PWDENTRY";
    public static final String COURSE_ID = "COURSEID";
    public static final String JOB = "JOB";
    /**
     * OssCache passes this value as both the SharedPreferences file name and the entry name, so
     * changing it leaves earlier saved upload settings unread and getCache falls back to its
     * defaults.
     */
    public static final String OSS_CACHE_KEY = "OssCache";
    public static final String CITY_CODE = "CITYCODE";
    public static final String CITY_NAME = "CITYNAME";
    public static final String CACHE_UP_TIME = "CACHE_UPTIME";
    public static final String DYNAMIC = "DYNAMIC";
    public static final String GAME_ID = "GAMEID";
    public static final String PAY_FROM_GAME = "PAY_FROM_GAME";
    public static final String USER_INFO = "USERINFO";

    public static final String IS_LANDSCAPE = "ISLANDSCAPE";
    public static final String IS_PAY_MODE = "ISPAYMODE";
    public static final String SKILL_TYPE_PARAM = "skill_type";
    public static final String IS_FROM_SPEC_TAG_SKILL_MORE = "is_from_spec_tag_skill_more";
    public static final String IS_OWNER = "ISOWNER";
    public static final String AUDIO_MIX_VOLUMN = "AUDIOMIXVOLUMN";
    public static final String CHAT_GROUP_TYPE = "CHATGROUPTYPE";
    public static final String ROOM_HAS_PWD = "ROOM_HAS_PWD";
    public static final String ROOM_QUICK_SKIP = "ROOMQUICKSKIP";
    public static final String BEAUTY_CONFIG_SENTIME = "BEAUTYCONFIG_SENTIME";
    public static final String BEAUTY_CONFIG_FACEU_5_0 = "BEAUTYCONFIG_FACEU_5_0";
    public static final String BEAUTY_CONFIG_FACEU_5_3 = "BEAUTYCONFIG_FACEU_5_3";

    public static final String ZUOJIA = "ZUOJIA";
    public static final String MINE = "mine";
    public static final String ENABLE_LOCATION = "ENABLELOCATION";
    public static final String ROOM_PWD = "ROOMPWD";
    public static final String PASS3 = "pass3";
    public static final String IS_REVIEW_ONCE = "isreviewonce";
    public static final String PROFILE = "PROFILE";
    public static final String VERSION = "VERSION";
    public static final String NAME = "NAME";
    public static final String SKILL_TYPE = "SKILLTYPE";
    public static final String ZIMA_RESULT = "ZIMARESULT";
}
