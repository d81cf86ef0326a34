/*
 * Sends user-related HTTP calls through HttpHelper and keeps the per-request state that callbacks
 * such as ProtectValidateCallback read when replies arrive. Most calling methods first store the
 * caller's activity, or a holder such as otherUserData or statusData, before posting. Holders are
 * created once and re-targeted with each new id. applyUserInfo copies a fetched User into
 * PriceCache, TxtCache, PushParamCache and UserCache, then posts a NotifyUserData on the EventBus.
 * A static instance registered on the EventBus answers requestUserQuery by fetching the signed-in
 * user's profile on the main thread.
 */
package com.bratetix.commonapp.module.user;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.module.login.role.YuShangInfoParam;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.Switchs;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class UserRequestManager {

    /**
     * loadUsers gives up once retryCount exceeds this, that is at 4, and resets the count.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Built lazily by requestUserQuery and registered on the default EventBus; this class never
     * unregisters it.
     */
    private static UserRequestManager queryHandler;
    /**
     * Used for every HttpHelper lookup and for the cache reads and writes in applyUserInfo.
     */
    Application application;
    /**
     * Overwritten by each method that takes an activity, so overlapping requests from different
     * screens share whichever was stored last.
     */
    BaseActivity activity;

    ProtectValiResult protectResult;
    /**
     * Set by saveUserInfo from its recommend field, even when that is empty; applyUserInfo uses it
     * only when the server returns no tuijianren.
     */
    String recommender;
    /**
     * Compared with MAX_RETRY_COUNT in loadUsers, which sets it back to 0 when it gives up.
     */
    int retryCount = 0;
    /**
     * One instance, made in the constructor and re-posted by every applyUserInfo call with the
     * freshly saved cache.
     */
    private NotifyUserData notifyData;

    /**
     * Shared by the id and number detail lookups; each fills one of userid or usernumber and nulls
     * the other, recording which kind of lookup was sent last.
     */
    OtherUserData otherUserData;

    /**
     * Posted only by updateVideoVoice, and only after loadVideoVoice has created it.
     */
    private UserVideoVoiceData videoVoiceData;

    UserOtoInfoData otoInfoData;

    UserStatusData statusData;
    /**
     * Holds applyShop's second argument, whether the caller passed a type or, through the
     * saveUserInfo overload, a tip.
     */
    String yuShangName;

    UserOnMicData onMicData;

    PKLevelData pkLevelData;


    /**
     * Managers built this way are not registered on the EventBus; only the one made by
     * requestUserQuery is.
     */
    public UserRequestManager(Application application) {
        this.application = application;
        notifyData = new NotifyUserData();
    }

    /**
     * 查询用户信息
     */
    public static void requestUserQuery() {
        // The handler is built once; later calls only post a new query event to it.
        if (queryHandler == null) {
            // The one manager that answers queries; nothing else subscribes to UserQueryData.
            queryHandler = new UserRequestManager(App.getInstance());
            EventBus.getDefault().register(queryHandler);
        }
        UserQueryData queryData = new UserQueryData();
        // With ThreadMode.MAIN, onUserQuery runs on the main thread: at once if posted from there,
        // otherwise queued to it.
        EventBus.getDefault().post(queryData);
    }

    /**
     * Receives the events posted by requestUserQuery and asks for the signed-in user's profile
     * with extraparam=1, handing the reply to UserInfoCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserQuery(UserQueryData data) {
        // Right after sign-in the cache is not valid yet, so unlike loadUsers there is no check.
        RequestParam params = new HttpHelper.RequestParams();
        params.put("extraparam", "1");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/users?", params, new UserInfoCallback(this));
    }


    /**
     * 举报人
     *
     * @param activity
     * @param userid
     */
    public void reportUser(BaseActivity activity, String userid) {
        this.activity = activity;

        // Throws if userid is null; reporting yourself is refused before any request is sent.
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.report_self_tip));
            return;
        }

        // No parameters are sent; the target id travels in the path.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/report/person/" + userid + "?", null, new ShowResultCallback(this));
    }


    /**
     * 取消关注
     *
     * @param activity
     * @param userid
     */
    public void unfollowUser(BaseActivity activity, String userid) {
        this.activity = activity;


        // Unlike following, no empty or self check is made here; an empty userid gives the path
        // "v4/unfollow/?", and the id is also handed to UnfollowCallback.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/unfollow/" + userid + "?", null, new UnfollowCallback(this, userid));
    }

    public void validateProtect(BaseActivity activity, String password) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        // The entered password goes as the code parameter; the callback reports into the activity
        // stored just above.
        params.put("code", password);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/protect/vaildate?", params, new ProtectValidateCallback(this));


    }

    public void loadVideoVoice(String userid) {
        if (videoVoiceData == null) {
            videoVoiceData = new UserVideoVoiceData();
        }
        // The holder is made once and re-targeted; updateVideoVoice later attaches the fetched
        // data and posts it.
        videoVoiceData.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        params.put("method", "get");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/person/video?", params, new VideoVoiceCallback(this));
    }


    public void uploadDeviceToken(String device_token) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("device_token", device_token);
        // No callback is passed, so nothing here reacts to the reply.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/device/token?", params, null);
    }

    public void uploadFcmToken(String device_token) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("fcm_token", device_token);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/fcm/token?", params, null);
    }

    public void loadUserDetailByNumber(String number, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        // Nulling userid marks the shared holder as a number lookup.
        otherUserData.userid = null;
        otherUserData.usernumber = number;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // type=roomnumber is sent on every number lookup and roomnumber only when given;
        // loadUserByNumber passes null, so only type and extraparam go.
        params.put("type", "roomnumber");
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }
        requestWithExtra(params, UrlConfig.baseUrl + "v4/users/detail/" + number + "?");
    }

    public void loadOnMic(String userid) {
        if (onMicData == null) {
            onMicData = new UserOnMicData();
        }
        // Only the latest userid is kept on the holder, the same pattern as loadOtoStatus and
        // loadOpenType.
        onMicData.userid = userid;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/person/onmic?", params, new UserOnMicCallback(this));
    }

    public void loadOtoStatus(String userid) {
        if (otoInfoData == null) {
            otoInfoData = new UserOtoInfoData();
        }
        otoInfoData.userid = userid;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/onetoone/status?", params, new UserOtoInfoCallback(this));
    }

    /**
     * 判断登录
     */
    public static boolean checkLogin(Application application, boolean notify) {
        // A fresh NotifyUserData on each call rather than the shared notifyData field, since this
        // method is static.
        NotifyUserData data = new NotifyUserData();
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.validUser()) {
            // With notify true and a valid user, the current cache is broadcast with no network
            // call; loadUsers passes false to check only.
            if (notify) {
                data.userCache = userCache;
                EventBus.getDefault().post(data);
            }
            return true;
        } else {

            return false;
        }
    }

    public void loadOpenType(String userid) {
        if (statusData == null) {
            statusData = new UserStatusData();
        }
        statusData.userid = userid;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/person/opentype?", params, new UserLiveStatusCallback(this));
    }


    /**
     * 请求服务器信息
     */
    public void loadUsers() {

        // Nothing is sent for a signed-out user.
        if (!checkLogin(application, false)) {
            return;
        }


        // Example: retryCount 4 > 3, so this call is skipped and the count returns to 0, letting
        // the next call go through.
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }

        RequestParam params = new HttpHelper.RequestParams();
        params.put("extraparam", "1");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/users?", params, new UserInfoCallback(this));
    }


    public void loadUserByNumber(String usernumber) {
        loadUserDetailByNumber(usernumber, null);
    }

    public void loadPkRank(String userid, String roomnumber) {
        if (pkLevelData == null) {
            pkLevelData = new PKLevelData();
        }
        pkLevelData.userid = userid;
        pkLevelData.roomnumber = roomnumber;
        RequestParam params = new HttpHelper.RequestParams();
        // Empty ids are left out, so with both empty the post carries no parameters, while the
        // holder still records them as given.
        if (!StringUtil.isEmptyOrNull(userid)) {
            params.put("userid", userid);
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/person/pkrankinfo?", params, new PkLevelInfoCallback(this));
    }


    /**
     * 拉黑人
     *
     * @param activity
     * @param userid
     */
    public void blockUser(BaseActivity activity, String userid) {
        this.activity = activity;
        // Throws if userid is null; blocking yourself is refused with a toast.
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.black_self_tip));
            return;
        }

        // No parameters are sent; the blocked id travels in the path.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/blacklist/add/" + userid + "?", null, new ShowMessageCallback(this));
    }


    /**
     * 应用用户信息
     *
     * @param userInfo
     */
    void applyUserInfo(User userInfo, boolean isSimple) {
        // A user with no id, or with isblock "1", is turned away before any cache is touched:
        // error("") is called on a new UserOutData and nothing is saved or posted.
        if (StringUtil.isEmptyOrNull(userInfo.id)) {
            UserOutData data = new UserOutData();
            data.error("");
            return;
        } else {
            if ("1".equals(userInfo.isblock)) {
                UserOutData data = new UserOutData();
                data.error("");
                return;
            }
        }
        // The exchange ratio, share texts and push-video settings are saved to their own caches
        // before the user cache is changed.
        PriceCache priceCache = PriceCache.getCache(application);
        priceCache.setDuihuan_bili(userInfo.JF_XNB);// 更新兑换比例
        PriceCache.saveCache(application, priceCache);
        TxtCache txtCache = TxtCache.getCache(application);
        txtCache.room_share_title = userInfo.room_share_name;
        txtCache.room_share_des = userInfo.room_share_des;
        TxtCache.saveCache(application, txtCache);

        PushParamCache paramCache = PushParamCache.getCache(application);
        paramCache.setPush_video_fps(userInfo.push_video_fps);
        paramCache.setPush_video_IFrame(userInfo.push_video_IFrame);
        paramCache.setPush_video_KBitrate_h(userInfo.push_video_KBitrate_h);
        paramCache.setPush_video_KBitrate_l(userInfo.push_video_KBitrate_l);
        paramCache.setPush_video_KBitrate_m(userInfo.push_video_KBitrate_m);
        paramCache.setPush_video_w(userInfo.push_video_w);
        PushParamCache.saveCache(application, paramCache);


        UserCache userCache = UserCache.getInstance().getCache();

        // Push counts as on when switchs is absent; with switchs present, only push_on "1" keeps
        // it on.
        if (userInfo.switchs != null) {
            userCache.ispushon = "1".equals(userInfo.switchs.push_on);
        } else {
            userCache.ispushon = true;
        }

        ArrayList<Oauths> oauths = userInfo.oauths;
        // 判断用户是否绑定了手机号
        if (oauths != null && oauths.size() != 0) {
            for (Oauths oauth : oauths) {
                if ("1".equals(oauth.type)) {// 手机绑定了的
                    userCache.bindmobile = oauth.external_name;
                } else if ("4".equals(oauth.type)) {// 微信
                    WXOAuth wxo = new WXOAuth();
                    wxo.canChange = "1".equals(oauth.force) ? true : false;
                    wxo.nick = oauth.external_name;
                    userCache.wxOAuth = wxo;
                }
            }
        }
        userCache.userid = userInfo.id;
        userCache.update_avatar_time = userInfo.update_avatar_time;
        userCache.usernumber = userInfo.haoma;
        userCache.unique_id = userInfo.unique_id;
        userCache.live_banner = userInfo.live_banner;
        userCache.nickname = userInfo.nickname;
        userCache.summary = userInfo.summary;
        userCache.age = userInfo.age;
        userCache.gender = userInfo.gender;
        userCache.emotion = userInfo.emotion;
        userCache.rank_id = userInfo.rank_id;
        userCache.anchor_rank_id = userInfo.anchor_rank_id;
        userCache.fans_num = userInfo.fans_num;
        userCache.haoyou_num = userInfo.haoyou_num;
        userCache.hometown_province = userInfo.hometown_province;
        userCache.hometown_city = userInfo.hometown_city;
        userCache.job = userInfo.job;
        userCache.total_send_gift = userInfo.total_send_gift;
        userCache.totalpoint = userInfo.total_ticket;
        userCache.chatpoint = userInfo.chatpoint;
        userCache.imstatus = userInfo.imstatus;
        // A simple refresh leaves the cached push_video_add, invisibility, one-to-one switch and
        // one-to-one price as they were; every other field is overwritten.
        if (!isSimple) {
            userCache.push_video_add = userInfo.push_video_add;
        }
        userCache.balance = userInfo.balance;
        userCache.chatbalance = userInfo.chatbalance;
        userCache.diamondmoney = userInfo.diamondmoney;
        userCache.gamemoney = userInfo.gamemoney;
        userCache.balance2 = userInfo.balance2;
        userCache.nengliang = userInfo.nengliang;
        userCache.point = userInfo.ticket;
        userCache.person_verify = userInfo.person_verify;
        userCache.person_verify2 = userInfo.beibei_verify;
        userCache.guizhu = userInfo.guizhu;
        userCache.guizhu_vailddate = userInfo.guizhu_vailddate;
        userCache.vip_util = userInfo.vip_util;
        userCache.viplevel = userInfo.viplevel;
        userCache.follow_num = userInfo.follow_num;
        userCache.tuijianrentip = userInfo.tuijianrentip;
        userCache.tuijianren = userInfo.tuijianren;
        // The server value wins; the recommender kept by saveUserInfo fills in only when the
        // server sends none. Example: server empty, recommender "abc", so the cache holds "abc".
        if (StringUtil.isEmptyOrNull(userCache.tuijianren)) {
            if (!StringUtil.isEmptyOrNull(recommender)) {
                userCache.tuijianren = recommender;
            }
        }
        userCache.user_role = userInfo.getUserRole();
        userCache.qr_code = userInfo.qr_code;
        userCache.qr_link = userInfo.qr_link;
        userCache.constellation = userInfo.constellation;
        userCache.birthday = userInfo.birthday;
        userCache.character = userInfo.character;
        userCache.hobby = userInfo.hobby;
        userCache.shengao = userInfo.shengao;
        userCache.tizhong = userInfo.tizhong;
        userCache.exp = userInfo.exp;
        userCache.isrootuser = userInfo.isrootuser;
        userCache.is_no_play = "1".equals(userInfo.is_no_play) ? true : false;

        if (!isSimple) {
            userCache.isyinshen = userInfo.isYinShenOn();
        }
        if (!isSimple) {
            userCache.isotoon = userInfo.isOTOOn();
            userCache.otoprice = userInfo.onetoone_money;
        }
        userCache.totalrank_show = "1".equals(userInfo.rank_show);
        userCache.isprivateon = "1".equals(userInfo.privacy);
        userCache.isprotecton = "1".equals(userInfo.protect);
        userCache.pass3 = userInfo.pass3;

        userCache.shoufei_price = userInfo.shoufei_price;
        userCache.shoufei_time_price = userInfo.shoufei_time_price;
        userCache.shoufei_type = userInfo.shoufei_type;
        userCache.radio_intro = userInfo.radio_intro;
        userCache.radio_time = userInfo.radio_time;
        userCache.isValied = true;

        // Save first, then hand HttpHelper the token already in the cache, which this method does
        // not change, then notify, so subscribers see the saved state.
        UserCache.getInstance().saveCache(userCache);
        HttpHelper.getInstance(application).setToken(userCache.token);
        // notifyData is one shared object, so a subscriber that keeps it sees its userCache
        // replaced on the next call.
        notifyData.userCache = userCache;
        EventBus.getDefault().post(notifyData);
    }


    /**
     * 关注人
     *
     * @param activity
     * @param userid
     */
    public void followUser(BaseActivity activity, String userid) {
        followUserWithSource(activity, userid, null);
    }

    /**
     * 关注人
     *
     * @param activity
     * @param userid
     */
    public void followUserWithSource(BaseActivity activity, String userid, String source) {
        // The activity is stored before the empty check, so even an empty userid replaces it.
        this.activity = activity;

        // An empty or null userid returns quietly, with no toast and no request.
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToastShort(this.activity.getResources().getString(R.string.User_tip_followself));
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        // source is optional; followUser passes null, so none is sent.
        if (!StringUtil.isEmptyOrNull(source)) {
            params.put("source", source);
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/follow/" + userid + "?", params, new FollowCallback(this, userid));
    }


    public void loadUserById(String id) {
        loadUserDetailById(id, null);
    }

    public void loadUserDetailById(String id, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        // Nulling usernumber marks the shared holder as an id lookup.
        otherUserData.userid = id;
        otherUserData.usernumber = null;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }
        requestWithExtra(params, UrlConfig.baseUrl + "v4/users/detail/" + id + "?");
    }

    private void requestWithExtra(HttpHelper.RequestParams params, String url) {
        // Adds extraparam=1 to the caller's params, so both detail lookups ask for the same
        // extended reply and share UserDataCallback.
        params.put("extraparam", "1");
        HttpHelper.getInstance(application).post(url, params, new UserDataCallback(this));
    }


    void updateVideoVoice(VideoVoiceData data) {
        // A reply that arrives before any loadVideoVoice call has nothing to attach to and is
        // dropped.
        if (videoVoiceData != null) {
            videoVoiceData.data = data;
            EventBus.getDefault().post(videoVoiceData);
        }
    }


    /**
     * 保存用户信息
     *
     * @param activity
     * @param userSaveParams
     */
    public void saveUserInfo(BaseActivity activity, UserSaveParams userSaveParams) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        // Empty or null fields are left out of the request altogether, so the request carries only
        // what was filled in.
        if (!StringUtil.isEmptyOrNull(userSaveParams.birthday)) {
            params.put("birthday", userSaveParams.birthday);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.gender)) {
            params.put("gender", userSaveParams.gender);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.role)) {
            params.put("role", userSaveParams.role);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.nickname)) {
            params.put("nickname", userSaveParams.nickname);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.summary)) {
            params.put("summary", userSaveParams.summary);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.emotion)) {
            params.put("emotion", userSaveParams.emotion);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.job)) {
            params.put("job", userSaveParams.job);
        }
        // Some keys differ from the field names: province and city take a hometown_ prefix, height
        // goes as shengao and xingge as character.
        if (!StringUtil.isEmptyOrNull(userSaveParams.province)) {
            params.put("hometown_province", userSaveParams.province);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.city)) {
            params.put("hometown_city", userSaveParams.city);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.height)) {
            params.put("shengao", userSaveParams.height);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.tizhong)) {
            params.put("tizhong", userSaveParams.tizhong);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.xingge)) {
            params.put("character", userSaveParams.xingge);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.player)) {
            params.put("player", userSaveParams.player);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.place)) {
            params.put("place", userSaveParams.place);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.radio_intro)) {
            params.put("radio_intro", userSaveParams.radio_intro);
        }
        if (!StringUtil.isEmptyOrNull(userSaveParams.radio_time)) {
            params.put("radio_time", userSaveParams.radio_time);
        }
        // Stored even when empty, so an empty recommend also clears the fallback that
        // applyUserInfo would use.
        recommender = userSaveParams.recommend;
        if (!StringUtil.isEmptyOrNull(userSaveParams.recommend)) {
            params.put("tuijianren", userSaveParams.recommend);
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/users/save?", params, new UserRefreshCallback(this));
    }


    /**
     * 提交
     */
    public void applySkill(BaseActivity activity, UpSkillParams params) {
        this.activity = activity;
        RequestParam requestParams = new HttpHelper.RequestParams();
        // Unlike saveUserInfo, all seven values are put without any empty check.
        requestParams.put("skill_type", params.skilltype);
        requestParams.put("skill_cover", params.skillcover);
        requestParams.put("skill_video", params.skillvideo);
        requestParams.put("skill_video_cover", params.skillvideocover);
        requestParams.put("skill_radio", params.skillradio);
        requestParams.put("price", params.skillprice);
        requestParams.put("radio_time", params.radio_time);

        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/skill/apply?", requestParams, new ResultFinishCallback(this));

    }

    /**
     * The shop application as the role screen calls it: tip is shown with the upload progress.
     */
    public void saveUserInfo(BaseActivity activity, String tip, YuShangInfoParam yuShangInfoParam) {
        // The tip is passed where applyShop expects its type, so it ends up in yuShangName.
        applyShop(activity, tip, yuShangInfoParam);
    }

    /**
     * 商家申请
     */
    public void applyShop(BaseActivity activity, String yushangtype, YuShangInfoParam yuShangInfoParam) {
        this.yuShangName = yushangtype;
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        // With a null param the upload is still made, carrying no fields.
        if (yuShangInfoParam != null) {
            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.place)) {
                params.put("place", yuShangInfoParam.place);
            }

            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.player)) {
                params.put("player", yuShangInfoParam.player);
            }


            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.legal_person)) {
                params.put("legal_person", yuShangInfoParam.legal_person);
            }

            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.shop_age)) {
                params.put("shop_age", yuShangInfoParam.shop_age);
            }
            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.business_license)) {
                // The three document images go as File parts built from the local paths given; the
                // paths are not checked here.
                params.put("business_license", new File(yuShangInfoParam.business_license));
            }

            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.sfz_zm)) {
                params.put("sfz_zm", new File(yuShangInfoParam.sfz_zm));
            }

            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.sfz_fm)) {
                params.put("sfz_fm", new File(yuShangInfoParam.sfz_fm));
            }

            // Keys differ from the field names: shenfen goes as shop_player, address as
            // shop_address and fanwei as shop_range.
            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.shenfen)) {
                params.put("shop_player", yuShangInfoParam.shenfen);
            }
            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.address)) {
                params.put("shop_address", yuShangInfoParam.address);
            }
            if (!StringUtil.isEmptyOrNull(yuShangInfoParam.fanwei)) {
                params.put("shop_range", yuShangInfoParam.fanwei);
            }

        }

        // The only call here that uses upload rather than post, matching the File parts the params
        // may carry.
        HttpHelper.getInstance(application).upload(UrlConfig.baseUrl + "v4/apply/shoper?", params, new UploadProgressCallback(this));
    }

}
