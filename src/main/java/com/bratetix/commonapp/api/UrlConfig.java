/*
 * Central table of server endpoint paths and host addresses, with helpers that turn image names
 * into absolute URLs and build query strings for in-app web pages. Host fields start from literals
 * chosen by EndpointUrls.enabledMe. The static block then calls loadHosts, which either writes
 * fixed literals or overrides each host from HostCache, falling back field by field, and finally
 * copies the results into alias fields. Path constants carry no host, and the page builders return
 * relative paths too. The image helpers read imgHost at call time, so a later loadHosts call takes
 * effect in their results.
 */
package com.bratetix.commonapp.api;

import android.content.Context;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class UrlConfig {
    /**
     * Codes are held as Strings, so comparisons against them need equals rather than ==.
     */
    public static final String appCode200 = "200";
    public static final String appCode500 = "500";

    // 主机地址
    public static final String emptyPath = "";
    /**
     * Chosen once by EndpointUrls.enabledMe. loadHosts reassigns it only in the enabledMe branch,
     * so in the other branch HostCache never changes it. listBaseUrl, BASE_URL and orderEditUrl
     * copy it in their initializers, which works only because it is declared above them.
     */
    public static String baseUrl = EndpointUrls.enabledMe ? "http://staging.example/" : "http://m.live.example/";

    // 更新信息接口
    public static final String appUpdateAction = "app_update";

    /**
     * Three suffix shapes run through these constants. A trailing ? means query pairs can follow
     * at once, a trailing / means a path segment follows, and no suffix, as here, means the name
     * stands on its own.
     */
    public static final String signAction = "sign";


    // 短信接口

    public static final String apiV4 = "v4/";

    public static final String certificationQuery = "certification_query?";
    public static final String certification = "certification?";
    public static final String beibeiVerify = "beibeiVerify?";

    public static final String sendCode = "users/code?";

    // 注册登录接口

    public static final String usersLogin = "users/login?";
    public static final String usersLogout = "users/logout?";

    public static final String usersSave = "users/save?";
    public static final String setPwd = "users/set-pwd?";
    public static final String resetPwd = "users/reset-pwd?";
    public static final String config = "config?";


    //    首页推荐列表
    public static final String showRecommend = "show/recommend?";
    public static final String weatherInfo = "weather/info?";


    /**
     * Already carries the v4/ segment, so putting apiV4 in front of it would double that segment.
     */
    public static final String indexTipList = "v4/indextip/list?";
    public static final String roomPhp = "ajax/room.php?";
    public static final String giftCate = "gift/cate?";

    public static final String userVerify = "userVerify?";


    public static final String userPointList = "user_point_list?";

    public static final String getUserList = "getuserlist";

    public static String sfmBgUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (!url.contains("http://") && !url.contains("https://")) {
            url = imgHost + "/img/lvv2/sfmbg/" + url;
        }

        return url;
    }

    public static final String allAgents = "ajax/get_all_agent.php?";
    public static final String allClans = "ajax/get_all_clan.php?";

    public static final String regionProvince = "region/province?";
    /**
     * Ends in a slash, so a further path segment is expected. regionCities is the query-string
     * form.
     */
    public static final String regionCity = "region/city/";
    public static final String regionCities = "region/cities?";

    // 直播接口

    public static final String getRoomInfoAction = "get_room_info";
    public static final String videoChaojixiu = "video/chaojixiu?";

    public static final String liveNearbyList = "live/list/nearby/";

    //    粉丝系列接口
    public static final String fanCard = "fan/fancard?";
    public static final String fanList = "fan/list?";


    public static final String liveHotList = "live/list/hot?";
    public static final String liveNewList = "live/list/new?";
    public static final String liveFollowList = "live/list/follow?";
    public static final String giftList = "gift/list?";
    public static final String giftSendList = "user/gift/send/list?";
    public static final String giftReceiveList = "user/gift/receive/list?";

    public static final String placeList = "place/list?";

    public static final String liveXiaoyuanList = "live/list/xiaoyuan?";

    public static final String totalTimeToday = "total_time_today?";
    public static final String liveClanList = "live/list/clan?";
    public static final String liveTagList = "live/tag/list?";
    public static final String liveGameList = "live/list/game?";
    public static final String liveTimeAll = "live_time_all?";

    public static final String liveToutiaoList = "live/list/toutiao?";

    public static final String liveVoiceTagList = "live/list/voice-tag/";
    public static final String liveVideoHotList = "live/list/videohot?";

    public static final String liveVoiceHotList = "live/list/voicehot?";
    public static final String liveRoomShoufeiOption = "liveroom/shoufeioption?";

    //    公会接口
    public static final String clanList = "clan_list?";
    public static final String clanDetail = "clan_detail?";
    public static final String applyJoinClan = "ajax/applyjoinclan.php?";
    public static final String applyQuitClan = "ajax/applyquitclan.php?";
    public static final String clanTopMinxing = "clan_top_minxing?";
    public static final String clanTopFuhao = "clan_top_fuhao?";

    //    游戏列表
    public static final String gameList = "game/list?";

    //    动态相关接口
    public static final String postDetail = "post/detail/";
    public static final String postCate = "post/cate?";
    public static final String post = "post?";
    public static final String postList = "post/list/";
    public static final String commentListPost = "comment/list/post/";
    public static final String postIsStar = "post/isstar/";
    public static final String postLikeList = "post/likelist/";
    public static final String postUpset = "post/upset/";

    public static final String postStar = "post/star/";
    public static final String commentAddPost = "comment/add/post/";
    public static final String postUnstar = "post/unstar/";
    public static final String postCollect = "post/collect?";
    public static final String postUncollect = "post/uncollect?";
    public static final String postTopList = "post_top_list?";

    public static final String myShows = "my/shows?";
    public static final String postMyList = "post/mylist?";

    public static final String reportPost = "report/post/";
    public static final String reportPerson = "report/person/";
    public static final String postDelete = "post/delete/";

    public static final String commentDelete = "comment/delete/";


    public static final String liveAnytime = "live_anytime?";

    public static final String usersHorseActive = "users/horse/active/";
    public static final String horseList = "horse/list?";
    public static final String myGiftList = "mygift/list?";
    public static final String usersBind = "users/bind?";

    //心探系列
    public static final String xingtanDetail = "xingtan/detail?";
    public static final String xingtanYongjin = "xingtan/yongjin?";
    public static final String xingtanTuiguang = "xingtan/tuiguang?";


    //    音影
    public static final String anchorShadow = "zhuboyingxiang?";

    //    设置音影
    public static final String anchorShadowSet = "zhuboyingxiang_set?";


    //    直播管理
    public static final String liveUnkickout = "live/unkickout/";
    public static final String liveRecord = "live_record?";
    public static final String liveRecordEnd = "live_record_end?";

    //    分享成功
    public static final String shareSuccess = "share/success?";
    public static final String shareSuccessRedPacket = "share_success_qianghongbao?";  //抢红包成功

    public static final String freshAvatar = "fresh_avatar?";
    public static final String uploadAvatarAction = "upload_avatar";

    public static final String uploadCover = "upload_cover";

//    用户接口

    public static final String usersDetail = "users/detail/";

    public static final String userBackpackList = "user/backpack/list?";

    public static final String roomWanEdit = "room_wan_edit";
    public static final String roomWanDel = "room_wan_del";
    public static final String getRoomWanRoom = "get_room_wan_room";

    //消息接口

    public static final String deviceToken = "device/token?";
    /**
     * Same value as deviceToken, so both names reach one endpoint.
     */
    public static final String deviceToken2 = "device/token?";


    //    黑名单系统
    public static final String blacklistList = "blacklist/list?";
    public static final String blacklistAdd = "blacklist/add/";
    public static final String blacklistDelete = "blacklist/delete/";

    //    充值接口
    public static final String chargeList = "chargelist?";
    public static final String chargeZfbAndroid = "charge/zfb/android?";
    public static final String chargeWxAndroid = "charge/wx/android?";
    public static final String chargeHwAndroid = "charge/hw/android?";
    public static final String chargeLlAndroid = "charge/ll/android?";
    public static final String hwSignRsa = "hwsignrsa?";
    public static final String userCharge = "usercharge?";

    public static final String guardList = "guard/list?";


    public static final String getRoomWanAction = "get_room_wan";

    //    跳转网页接口
    public static final String systemNotice = "system/notice?";

    //    反馈
    public static final String feedbackPhp = "ajax/feedback.php?";
    //    关于系统
    public static final String aboutPageList = "about_page_list?";
    public static final String helpList = "help/list?";
    public static final String autoMatch = "auto-match?";
    //    守护接口
    public static final String vipGuard = "vip/guard?";
    public static final String vipGuard2 = "vip/guard2?";
    public static final String vipList = "vip/list?";
    /**
     * Builds the relative mylist page path. token, roomnumber (only when non-empty), from=android
     * and type go into a RequestParam, and the pairs are then joined as key=value with & between
     * them, in the order getParams returns them. Values are inserted as given, with no encoding.
     * The thumbUrlType* and thumbUrlDefault helpers call it, passing their first argument as the
     * token and their second as roomnumber.
     */
    private static String myListUrl(String token, String roomnumber, String type) {
        RequestParam param = new RequestParam();
        param.add("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            param.add("roomnumber", roomnumber);
        }
        param.add("from", "android");
        param.add("type", type);
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        String pstr = "";
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV paramKV = list.get(i);
            // The first pair gets no leading &, so the query never starts with one, and an empty
            // list gives an empty query.
            if (i == 0) {
                pstr += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                pstr += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        return "iumobile/h5/templates/mylist.html?" + pstr;
    }

    /**
     * Returns only the query string, with no page path and no leading ?, so orderUrl and holders
     * of orderEditUrl can prepend the order page. token and from are always added; roomnumber,
     * customer, emeccid and showerid are added only when non-empty. E.g. a token with every other
     * argument null yields just the token and from pairs.
     */
    public static String buildOrderParams(String skill_id, String token, String roomnumber, String emeccid, String customer, String showerid) {
        RequestParam param = new RequestParam();
        param.add("token", token);
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            param.add("roomnumber", roomnumber);
        }
        param.add("from", "android");

        if (!StringUtil.isEmptyOrNull(customer)) {
            param.add("customer", customer);
        }
        if (!StringUtil.isEmptyOrNull(emeccid)) {
            param.add("emeccid", emeccid);
        }
        if (!StringUtil.isEmptyOrNull(showerid)) {
            param.add("showerid", showerid);
        }
        if (!StringUtil.isEmptyOrNull(showerid)) {
            param.add("skillid", skill_id);
        }

        ArrayList<RequestParam.ParamKV> list = param.getParams();
        String pstr = "";
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV paramKV = list.get(i);
            if (i == 0) {
                pstr += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                pstr += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        return pstr;
    }

    /**
     * Returns a path relative to the host, not a full URL. orderEditUrl holds the same page prefix
     * already joined to baseUrl.
     */
    public static String orderUrl(String skill_id, String token, String roomnumber, String emeccid, String customer, String showerid) {
        return "iumobile/h5/templates/order.html?" + buildOrderParams(skill_id, token, roomnumber, emeccid, customer, showerid);
    }

    /**
     * The order page for the room's mic users, relative to baseUrl.
     */
    public static String getOrderPath(String token, String roomnumber) {
        // With the other four arguments null, the order query carries only token, from and, when
        // non-empty, roomnumber.
        return orderUrl(null, token, roomnumber, null, null, null);
    }

    /**
     * Always has exactly two pairs, token and from=android, so the result is the dispatchlist page
     * followed by those two joined with &.
     */
    public static String dispatchListUrl(String token) {
        RequestParam param = new RequestParam();
        param.add("token", token);
        param.add("from", "android");

        ArrayList<RequestParam.ParamKV> list = param.getParams();
        String pstr = "";
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV paramKV = list.get(i);
            if (i == 0) {
                pstr += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                pstr += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        return "iumobile/h5/templates/dispatchlist.html?" + pstr;
    }

    /**
     * orderid is added unconditionally, unlike the optional fields in buildOrderParams, so all
     * three pairs always appear.
     */
    public static String orderDetailUrl(String token, String orderid) {
        RequestParam param = new RequestParam();
        param.add("token", token);
        param.add("from", "android");
        param.add("orderid", orderid);

        ArrayList<RequestParam.ParamKV> list = param.getParams();
        String pstr = "";
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV paramKV = list.get(i);
            if (i == 0) {
                pstr += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                pstr += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        return "iumobile/h5/templates/order_detail.html?" + pstr;
    }

    public static final String follows = "follows?";
    public static final String fans = "fans?";
    /**
     * follow/ and unfollow/ end in a slash, so the value is appended as a path segment rather than
     * as a query pair.
     */
    public static final String follow = "follow/";
    public static final String unfollow = "unfollow/";
    public static final String friends = "friends?";
    // 用户属性接口

    public static final String usersHaoma = "users/haoma?";
    public static final String noticeList = "notice/list?";

    public static final String localNewsList = "localnews/list?";
    public static final String users = "users?";
    /**
     * noticeNum2 further down holds this same value.
     */
    public static final String noticeNum = "notice/num?";
    public static final String yinshenSet = "yinshen_set?";

    // 靓号扩展属性
    public static final String haomaList = "haoma/list?";
    public static final String usersHaomaActive = "users/haoma/active/";
    public static final String haomaRenew = "haoma/renew/";
    public static final String avatarPath = "avatar";

    //    搜索接口
    public static final String search = "search?";
    public static final String searchFriend = "search-friend?";
    public static final String filter = "filter?";
    //    店主系列
    public static final String exchange = "exchange?";
    public static final String applyShoper = "apply/shoper?";
    public static final String applyBoat = "apply/boat?";
    //    商城系列
    public static final String mallCateList = "mall/catelist?";
    public static final String mallProductList = "mall/productlist?";
    public static final String mallProduct = "mall/product?";
    public static final String mallAddProduct = "mall/addproduct?";
    public static final String mallEditProduct = "mall/editproduct?";
    public static final String mallHotIndex = "mall/hotindex?";
    //    用户技能
    public static final String skillApply = "skill/apply?";
    public static final String protect = "protect?";
    public static final String applyTran = "apply/tran?";
    public static final String protectValidate = "protect/vaildate?";
    //    充值提現
    public static final String withdrawTime = "withdraw-time?";
    public static final String withdraw = "withdraw?";
    public static final String withdrawTime2 = "withdraw-time2?";
    public static final String withdraw2 = "withdraw2?";
    public static final String exchangeList = "exchange/list?";
    public static final String withdrawList = "withdraw/list?";
    //    免費禮物列表接口
    public static final String goodsList = "goods/list?";
    //    谷歌内购
    public static final String googlePayApi = "apis/googlepay/index.php?";
    //    主播技能
    public static final String skillType = "skill/type?";
    public static final String skillTypeList = "skill/typelist?";
    public static final String skillShowList = "skill/showlist?";
    public static final String skillDetail = "skill/detail?";
    public static final String usersHorse = "users/horse?";

    //    蓝名开通等
    public static final String personOpenType = "person/opentype?";
    public static final String personPkRankInfo = "person/pkrankinfo?";
    public static final String buyGuizhu = "ajax/buy_guizhu.php?";
    public static final String buyGuard = "ajax/buy_guard.php?";
    //    推广接口
    public static final String inviteList = "invite/list?";
    public static final String inviteStatistics = "invite/statistics?";
    //    粉丝排行榜
    public static final String rankGiftStarList = "rankinglist/giftstarlist?";
    public static final String rankGiftStarRank = "rankinglist/giftstarrank?";
    public static final String buyPhoto = "buy/photo?";
    public static final String usersOauth = "users/oauth?";
    public static final String aliLoginString = "ali/loginstring?";
    public static final String aliGetAlirpb = "ali/getalirpb?";
    public static final String aliGetAlirpbResult = "ali/getalirpbresult?";

    public static final String getRoomNumberAction = "get_roomnumber";
    public static final String startShow = "startshow";
    public static final String endShow = "endshow";

    public static final String rankOnline = "rankinglist/online?";
    public static final String rankCharm = "rankinglist/charm?";

    public static final String rankGift = "rankinglist/gift?";
    public static final String rankActivityGiftList = "rankinglist/activitygiftlist?";
    public static final String rankActivityGift = "rankinglist/activitygiftrank?";

    public static final String rankRoomPerson = "rankinglist/roomperson?";

    public static final String personalFunctionList = "personal_function_list?";
    public static final String rankPerson = "rankinglist/person?";
    public static final String rankPlatform = "rankinglist/platform?";
    public static final String leaveRanking = "leave/ranking?";
    public static final String lingjiangtaiList = "lingjiangtai/list?";

    public static final String showListCate = "show_list_cate?";

    /**
     * Shares the iumobile/ prefix with the h5 page paths built by myListUrl, orderUrl and the
     * other page builders.
     */
    public static final String getRoomNumberUrl = "iumobile/apis/index.php?";

    public static final String horseBuy = "horse/buy/";
    public static final String rankPlatformReceive = "rankinglist/plateformreceive?";

    public static final String liveCateList = "live/catelist?";
    public static final String usersHaomaBuy = "haoma/buy/";

    public static final String rankYingxiong = "rankinglist/yingxiong?";
    public static final String privacyOption = "privacy/option?";
    public static final String vipBuy = "vip/buy/";

    public static final String liveOneToOneList = "live/list/onetoone?";

    public static final String liveAnchorTagList = "live/list/anchor-tag/";

    public static final String signin = "signin?";
    public static final String seeSignin = "see-signin?";

    //    任务接口
    public static final String taskList = "task/list?";
    public static final String taskDaily = "task/daily?";
    public static final String taskLing = "task/ling?";
    public static final String taskLing2 = "task_ling?";

    //    匹配等待
    public static final String waitList = "wait/list?";
    public static final String waitPk = "wait/pk?";

    //    群组接口
    public static final String groupList = "group/list?";
    public static final String groupDetail = "group/detail?";
    public static final String groupMembers = "group/members?";

    public static final String game = "game?";
    public static final String gameShouyi = "game/shouyi?";
    public static final String gameShouyiRecord = "game/shouyi_jilu?";

    public static final String oneToOneList = "onetoone_list?";
    public static final String oneToOneScore = "onetoone_score?";
    public static final String oneToOneSet = "onetoone_set?";
    public static final String oneToOneFail = "onetoone_fail?";
    public static final String guizhuList = "guizhulist?";

    public static final String addressListFriends = "address_list_friends?";

    public static final String nextFav = "next/fav?";

    public static final String hobbyList = "hobby/list?";  //获取兴趣列表
    public static final String hobbySet = "hobby/set?";  //设置用户兴趣列表

    public static final String personVideo = "person/video?";
    public static final String noticeNum2 = "notice/num?";  //获取系统通知消息个数
    public static final String chatroomOnMic = "chatroom/onmic?";  //上下麦
    public static final String music_search = "music/search?";  //搜索音乐列表

    public static final String chatroomValid = "chatroom/vaild?";


    public static final String personSendGift = "person/sendgift?";

    //    用户列表接口
    public static final String personFilter = "person/filter?";
    public static final String personOnline = "person/online?";
    public static final String personNewPeople = "person/newpeople?";
    public static final String personNearPerson = "person/nearperson?";
    public static final String personBluePerson = "person/blueperson?";
    public static final String personVisitLog = "person/visitlog?";

    public static final String adList = "ad/list?";  //广告列表

    public static final String musicMyList = "music/mylist?";
    public static final String webrtcdo = "webrtc/do?";
    public static final String userSwitchPush = "user/switch/push?";


    public static final String totalRankShow = "totalrank/show?";

    public static final String skillOrderNewest = "skillorder/newestorder?";
    public static final String skillOrderCommentList = "skillorder/commentlist?";   //订单评论列表
    public static final String skillOrderStatus = "skillorder/status?";
    public static final String skillOrderShowerGet = "skillorder/showerget?";
    public static final String skillOrderCharge = "skillorder/chargelist?";   //充值项目
    public static final String skillOrderFinish = "skillorder/finish?";   //结束订单
    public static final String skillOrderConfirm = "skillorder/confirm?";


    public static final String fcmToken = "fcm/token?";   //上传谷歌token

    public static final String tuiguangShouyi = "tuiguang_shouyi?";
    public static final String tuiguangUsers = "tuiguang_users?";

    public static final String oneToOneStatus = "onetoone/status?";

    public static final String oneToOneNewList = "onetoone/list/new?";
    public static final String oneToOneFollowList = "onetoone/list/follow?";
    public static final String oneToOneHotList = "onetoone/list/hot?";

    public static final String adBanner = "adbanner?";
    /**
     * Same value as adBanner.
     */
    public static final String adBanner2 = "adbanner?";
    public static final String personOnMic = "person/onmic?";

    public static final String pass_comment = "pass/comment?";

    public static final String applySignBlue = "applysign/blue?";

    public static final String anchorTags = "tags/anchor?";
    public static final String anchorTags2 = "tags/anchor2?";


    public static final String liveGameRecommendList = "live/list/game_recommend?";

    public static final String imEmpty = "";
    public static final String emptyParam = "";
    public static final String emptyPrefix = "";
    public static final String emptySuffix = "";

    public static final String iosWelcome = "ios_welcome?";

    /**
     * Sets every host field and then copies them into the alias fields. With
     * EndpointUrls.enabledMe true it writes fixed literals and never reads HostCache. Otherwise it
     * reads HostCache.getCache(App.i()) and takes each cached value that is neither null nor
     * empty, falling back to a literal or to websocketHost. If the cache object is null, the else
     * branch changes no host field and the initializer values stay, but the alias copy at the end
     * still runs. Calling it again re-reads the cache and refreshes both host and alias fields.
     */
    public static void loadHosts() {
        if (EndpointUrls.enabledMe) {
            // This branch leaves websocket1v1Host, rtcHost and websocketSecretHost untouched. They
            // keep their initializer values, which under enabledMe are the same literal as
            // websocketHost.
            baseUrl = "http://staging.example/";
            listBaseUrl = baseUrl;
            imgHost = "http://staging.example";
            websocketHost = "ws://staging.example:19363";  //弹幕服务器
            websocketYuyinHost = "ws://staging.example:19363";  //语音接口服务器
            imHost = "im.chat.example";
            roomShareHost = "http://staging.example/";
            apiHost = "http://staging.example/";
        } else {

            // This runs during UrlConfig's class initialization through the static block, so
            // App.i() is read the first time a method or non-final field of UrlConfig is used.
            // Reading a static final String constant is inlined by the compiler and does not
            // trigger initialization.
            HostCache cache = HostCache.getCache(App.i());
            if (cache != null) {
                if (!StringUtil.isEmptyOrNull(cache.img_host)) {
                    imgHost = cache.img_host;
                } else {
                    imgHost = "http://m.live.example";
                }

                // websocketHost must be resolved before the next four blocks, since each of them
                // falls back to it. E.g. with websocket_host set and websocket_1v1 empty,
                // websocket1v1Host becomes the cached websocket_host value.
                if (!StringUtil.isEmptyOrNull(cache.websocket_host)) {
                    websocketHost = cache.websocket_host;
                } else {
                    websocketHost = "ws://m.live.example:19355";
                }

                if (!StringUtil.isEmptyOrNull(cache.websocket_1v1)) {
                    websocket1v1Host = cache.websocket_1v1;
                } else {
                    websocket1v1Host = websocketHost;
                }

                if (!StringUtil.isEmptyOrNull(cache.websocket_yuyin)) {
                    websocketYuyinHost = cache.websocket_yuyin;
                } else {
                    websocketYuyinHost = websocketHost;
                }

                if (!StringUtil.isEmptyOrNull(cache.rtc_url)) {
                    rtcHost = cache.rtc_url;
                } else {
                    rtcHost = websocketHost;
                }
                if (!StringUtil.isEmptyOrNull(cache.websocket_secret)) {
                    websocketSecretHost = cache.websocket_secret;
                } else {
                    websocketSecretHost = websocketHost;
                }

                if (!StringUtil.isEmptyOrNull(cache.im_host)) {
                    imHost = cache.im_host;
                } else {
                    imHost = "m.live.example";
                }
                if (!StringUtil.isEmptyOrNull(cache.list_host)) {
                    // A slash is always appended to the cached list_host, so a host h becomes h/.
                    // The fallback literal also ends in a slash, matching baseUrl's form.
                    listBaseUrl = cache.list_host  +"/";
                } else {
                    listBaseUrl = "http://m.live.example/";
                }
                if (!StringUtil.isEmptyOrNull(cache.room_share_address)) {
                    roomShareHost = cache.room_share_address;
                } else {
                    roomShareHost = "http://m.live.example";
                }
                if (!StringUtil.isEmptyOrNull(cache.api_host)) {
                    apiHost = cache.api_host;
                } else {
                    apiHost = "http://m.live.example/";
                }
            }
        }
        // Alias fields are assigned only here and in their initializers, so code that writes a
        // primary host field directly without calling loadHosts leaves the aliases stale. roomHost
        // and serviceHost follow websocket1v1Host, owtServerUrl follows rtcHost, and orderEditUrl
        // is rebuilt from baseUrl.
        BASE_URL = baseUrl;
        apiBaseUrl = apiHost;
        apiUrl = apiHost;
        API_HOST = apiHost;
        HostUrl = websocketHost;
        roomHost = websocket1v1Host;
        serviceHost = websocket1v1Host;
        owtServerUrl = rtcHost;
        orderEditUrl = baseUrl + "iumobile/h5/templates/order.html?";
    }

    /**
     * These initializers run in textual order before the static block and read the enabledMe-based
     * defaults. loadHosts then overwrites most of them.
     */
    public static String listBaseUrl = baseUrl;
    public static String imgHost = EndpointUrls.enabledMe ? "http://staging.example" : "http://m.live.example";
    public static String websocketHost = EndpointUrls.enabledMe ? "ws://staging.example:19363" : "ws://m.live.example:19355";  //弹幕服务器
    public static String websocket1v1Host = EndpointUrls.enabledMe ? "ws://staging.example:19363" : "ws://m.live.example:19355";  //1v1接口服务器
    public static String websocketSecretHost = EndpointUrls.enabledMe ? "ws://staging.example:19363" : "ws://m.live.example:19355";  //密语接口服务器
    public static String websocketYuyinHost = EndpointUrls.enabledMe ? "ws://staging.example:19363" : "ws://m.live.example:19355";  //语音接口服务器

    /**
     * Defaults to the same websocket literal as websocketHost. Only the HostCache path can give it
     * a separate value, from rtc_url.
     */
    public static String rtcHost = EndpointUrls.enabledMe ? "ws://staging.example:19363" : "ws://m.live.example:19355";

    public static String imHost = EndpointUrls.enabledMe ? "im.chat.example" : "m.live.example";
    public static String roomShareHost = EndpointUrls.enabledMe ? "http://staging.example/" : "http://m.live.example";

    /**
     * Unlike its neighbours, it has no enabledMe choice in its initializer. loadHosts supplies the
     * enabledMe value, so this literal stays visible to other code only when enabledMe is false.
     */
    public static String apiHost = "http://m.live.example/";

    /**
     * The same hosts under the names other files use; loadHosts keeps them in step.
     */
    public static String BASE_URL = baseUrl;
    public static String apiBaseUrl = apiHost;
    public static String apiUrl = apiHost;
    public static String API_HOST = apiHost;
    public static String HostUrl = websocketHost;
    public static String roomHost = websocket1v1Host;
    public static String serviceHost = websocket1v1Host;
    public static String owtServerUrl = rtcHost;
    /**
     * Absolute order page prefix ending in ?, so a buildOrderParams result can be appended to it
     * directly.
     */
    public static String orderEditUrl = baseUrl + "iumobile/h5/templates/order.html?";
    public static final String roomConnectParam = emptyParam;

    /**
     * Shared time value for avatarUrl calls that pass no timestamp. It is 0 until first use and
     * after resetAvatarTime.
     */
    private static long avatarTimestamp = 0L;

    // 读取缓存中的主机地址，必须在以上字段初始化之后执行
    static {
        // The block must stay below the field declarations. Static initializers run in textual
        // order, so any field initializer placed after it would run later and erase what loadHosts
        // set.
        loadHosts();
    }

    /**
     * A non-empty timestamp is used as given. Otherwise the shared avatarTimestamp is reused, and
     * it is moved to the current time only when more than 600000 ms (ten minutes) have passed, so
     * repeated calls within one window give identical URLs. E.g. with avatarTimestamp at 0 the
     * first call stores the current time T; a call at T + 5 min reuses T; one at T + 11 min stores
     * the new time. The timestamp is appended after & with no key, e.g. uid 42 and timestamp 7
     * give imgHost + "/apis/avatar.php?uid=42&7".
     */
    public static String avatarUrl(String uid, String timestamp) {
        if (StringUtil.isEmptyOrNull(timestamp)) {
            long time = DateUtil.getCurrentMS();
            if ((time - avatarTimestamp) > 10 * 60 * 1000) {
                avatarTimestamp = time;
            }
            timestamp = String.valueOf(avatarTimestamp);
        }
        return imgHost + "/apis/avatar.php?uid=" + uid + "&" + timestamp;
    }

    /**
     * Has no fallback for an empty timestamp, unlike avatarUrl: the value is concatenated as
     * given.
     */
    public static String avatarUrlByNumber(String usernumber, String timestamp) {
        return imgHost + "/apis/avatar.php?usernumber=" + usernumber + "&" + timestamp;
    }

    /**
     * Returns the relative mylist page path with url sent as the token pair, timestamp as
     * roomnumber (dropped when empty) and type=1. The Type3 and Type5 variants differ only in the
     * type value.
     */
    public static String thumbUrlType1(String url, String timestamp) {
        return myListUrl(url, timestamp, "1");
    }

    public static String thumbUrlType3(String url, String timestamp) {
        return myListUrl(url, timestamp, "3");
    }

    /**
     * Type 4 and the default (type 2) never send roomnumber.
     */
    public static String thumbUrlType4(String url) {
        return myListUrl(url, null, "4");
    }

    public static String thumbUrlType5(String url, String timestamp) {
        return myListUrl(url, timestamp, "5");
    }

    public static String thumbUrlDefault(String url) {
        return myListUrl(url, null, "2");
    }

    /**
     * Inserts a thumbWxH_ prefix before the file name, right after the last slash. E.g. "/a/b.jpg"
     * with 100 and 80 gives imgHost + "/a/thumb100x80_b.jpg". With no slash the name gets no
     * prefix and is joined straight to imgHost; null becomes empty and returns imgHost alone.
     */
    public static String thumbUrl(String imgUrl, int width, int height) {
        if (imgUrl == null) {
            imgUrl = "";
        }

        int end = imgUrl.lastIndexOf("/");
        if (end < 0) {
            return imgHost + imgUrl;
        }
        // 在文件名前插入缩略图前缀
        String thumbHead = "thumb" + width + "x" + height + "_";
        return imgHost + imgUrl.substring(0, end + 1) + thumbHead + imgUrl.substring(end + 1, imgUrl.length());
    }

    public static String giftUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + "/static_data/gift/" + name;
        }
        return name;
    }

    /**
     * Same pass-through rule as giftUrl, under the car directory for mobile_android images.
     */
    public static String carUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + "/static_data/car/mobile_android/" + name;
        }
        return name;
    }

    /**
     * Joins the name straight to imgHost with no slash added. The default imgHost values end
     * without one, so relative names need their own leading slash, e.g. "/x.png".
     */
    public static String imageUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + name;
        }
        return name;
    }

    /**
     * Same pass-through rule as giftUrl, under the showGift mobile directory.
     */
    public static String showGiftUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + "/static_data/showGift/mobile/" + name;
        }
        return name;
    }

    /**
     * Same pass-through rule as giftUrl, under the showcover directory. getCoverUrl forwards here.
     */
    public static String showCoverUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + "/static_data/showcover/" + name;
        }
        return name;
    }

    /**
     * Same pass-through rule as giftUrl, under the userico image directory.
     */
    public static String userIconUrl(String name) {
        if (name == null) {
            name = "";
        }
        if (!name.contains("http://") && !name.contains("https://")) {
            name = imgHost + "/img/lvv2/userico/" + name;
        }
        return name;
    }

    /**
     * Forwards to avatarUrl, so it shares the same ten-minute avatarTimestamp window.
     */
    public static String getAvatarUrl(String uid, String timestamp) {
        return avatarUrl(uid, timestamp);
    }

    public static String getImageUrl(String name) {
        return imageUrl(name);
    }

    public static String getCoverUrl(String name) {
        return showCoverUrl(name);
    }

    /**
     * Zeroing the shared value makes the next avatarUrl call without a timestamp store the current
     * time, as long as the clock reading exceeds 600000. That call therefore produces a fresh
     * avatar URL.
     */
    public static void resetAvatarTime() {
        avatarTimestamp = 0L;
    }

    /**
     * Every assignment of baseUrl shown ends in a slash, so the query goes straight onto that
     * root, e.g. ids 1 and 2 give baseUrl + "?optuserid=1&userid=2".
     */
    public static String optUserUrl(String opt_userid, String userid) {
        return baseUrl + "?optuserid=" + opt_userid + "&userid=" + userid;
    }

    /**
     * Assembles scheme, then "://", then host, then path from three string resources, so the
     * result depends on the Context's resources. The path resource must carry its own leading
     * slash if one is wanted.
     */
    public static String jsSchemeUrl(Context context) {
        return context.getResources().getString(com.bratetix.commonapp.R.string.flav_js_scheme) + "://"
                + context.getResources().getString(com.bratetix.commonapp.R.string.flav_js_host)
                + context.getResources().getString(com.bratetix.commonapp.R.string.flav_js_path);
    }

}
