/*
 * Launch-time settings holding login keys, server domains, upload storage settings, prices,
 * currency display names and feature switches, all as strings. Switches such as force_mobile get
 * no parsing here, so callers decide how each value is read. The class is Serializable, so it can
 * be stored or passed whole.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class Config implements Serializable {

    /**
     * Login provider keys and secrets arrive with the rest of the configuration and are held as
     * plain fields.
     */
    public String qq_oauth_consumer_key;
    public String qq_oauth_consumer_secret;

    public String weibo_SKEY;
    public String weibo_AKEY;
    public String weibo_REDICT_URL;

    public String wx_login_AppID;
    public String wx_login_AppSecret;

    public String chat_address;

    public String use_qq_login;
    public String use_weibo_login;
    public String use_weixin_login;

    public String yuyin;//语音聊接口

    public String phone_number;

    public String address_1v1;
    public String show_info_level;


    public String announce_price;
    public String room_share_address;
    public String flymsg_price;

    public String kaibo_title;

    public String quanfu_hongbao_price;

    public String app_launch_tip;
    public String home_tip;
    public String userlist_domain;
    public String im_domain;
    public String cdn_domain;
    public String kefu_wx_1;

    public String kefu_wx_2;

    public String RMB_XNB;
    public String RMB_XNB2;
    public String RMB_GAME;
    public String secret_room;

    public String isPk;

    public String playlet_time;

    /**
     * Storage settings for uploads: a type string plus the bucket name, domain, access keys and
     * API address that go with it.
     */
    public String upload_file_type;
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_oss_domain;
    public String upload_file_api_address;

    public String androidstore_ing;
    public String needGiftBag;
    public String needGiftCate;

    public String gamehall_url;

    public String pay_manual;//人工支付
    public String first_login_gift;//新手礼物是否显示

    public String rtc_url;//rtc调度服务器地址

    public String company_name;

    public String payroom_free_guizu;

    public String force_mobile;

    public String appicon_tag;//应用角标
    public String person_verify;

    /**
     * Display names for the app's currencies and user numbers, held as text rather than fixed
     * labels.
     */
    public String money_name;
    public String money_name2;
    public String money_name3;
    public String money_name4;
    public String usernumber_name;
    public String diamond_money_name;
    public String tuijianrenforce;
}
