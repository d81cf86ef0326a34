/*
 * Fetches the personal function list from the server and opens the screen that matches a function
 * item's tag. loadFunctions creates the shared PersonalFuncData holder and issues a GET. Its
 * PersonalFunctionCallback reports back into parseFunctionList, which fills the holder's two lists
 * from a successful response and then posts the holder on the default EventBus. openFunctionItem
 * is static and does not use that state: it records the item's use time, then dispatches on the
 * tag, and most branches start a routed activity with the item's name as TITLE.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.personalfunction.FunctionListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.UrlParams;

import lib.okhttp.simple.CallMessage;
import lib.util.IntentUtil;
import lib.util.StringUtil;

public class PersonalFunctionManager {

    public Application application;
    /**
     * Created by loadFunctions and reused across loads, so subscribers get the same object each
     * time; parseFunctionList assumes it already exists.
     */
    private PersonalFuncData personalFuncData;

    public PersonalFunctionManager(Application context) {
        this.application = context;
    }

    /**
     * Repeated calls reuse the existing holder, and each call issues a new request.
     */
    public void loadFunctions() {
        if (personalFuncData == null) {
            personalFuncData = new PersonalFuncData();
        }

        // The query string is left empty, and doGet gets null parameters.
        String url = UrlConfig.baseUrl + "v4/personal_function_list?";
        // A new callback is built per request and holds this manager, so its result flows back
        // into parseFunctionList on this instance.
        HttpHelper.getInstance(application).doGet(url, null, new PersonalFunctionCallback(this));
    }


    /**
     * 解析功能数据
     */
    void parseFunctionList(CallMessage callMessage, String s) {
        // Only an api_code of "200" replaces both lists; any other code leaves the previous lists
        // as they were. A parse error, or a null response (which Gson returns for empty input),
        // throws inside the try and is passed to handleError.
        try {
            FunctionListResponse response = new Gson().fromJson(s, FunctionListResponse.class);
            if (response.getApi_code().equals("200")) {
                // data becomes list and data_top becomes list_top; Gson leaves either null if the
                // JSON lacks it.
                this.personalFuncData.list = response.data;
                this.personalFuncData.list_top = response.data_top;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleError(callMessage, s);
        }

        // Posted on every path, failure included, so subscribers get the holder with whatever
        // lists it last held and cannot take the event as proof of fresh data.
        org.greenrobot.eventbus.EventBus.getDefault().post(personalFuncData);

    }

    /**
     * The use time is saved before dispatch, so it is recorded even for a tag no case handles, and
     * in that case nothing opens. A null tag makes the string switch throw NullPointerException.
     * The authentication and personalcertification branches cast mactivity to BaseActivity, so
     * callers that reach them must pass one.
     */
    public static void openFunctionItem(Activity mactivity, FunctionItem fi) {
        // Saved through App.getApp(), not through mactivity.
        PersonalFunCache.saveUpTime(App.getApp(), fi);
        switch (fi.tag) {
            // Each simple branch builds a fresh Intent that carries only TITLE, set to the item's
            // name, and starts the routed screen named by the string key. The braces keep each
            // branch's intent local so the names can repeat.
            case "promotion": {// 推广
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("TUIGUANGACTIVITY").start(mactivity, intent);
            }
            break;
            // release, playlet and dynamic_collect open the same routed screen and differ only in
            // the MODE extra: none, 2 or 4.
            case "release": {//  发布
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYDYNAMICACTIVITY").start(mactivity, intent);
            }
            break;
            case "playlet": {//  短剧
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                intent.putExtra("MODE", 2);
                ActivityRouter.getActivity("MYDYNAMICACTIVITY").start(mactivity, intent);
            }
            break;
            case "dynamic_collect": {//  动态收藏
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                intent.putExtra("MODE", 4);
                ActivityRouter.getActivity("MYDYNAMICACTIVITY").start(mactivity, intent);
            }
            break;
            case "income": {// 聊主收益
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYSHOUYIACTIVITY").start(mactivity, intent);
            }
            break;
            case "account": {// 我的钱包
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("BALANCEACTIVITY").start(mactivity, intent);
            }
            break;
            case "setting": {// 设置
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("SETTINGACTIVITY").start(mactivity, intent);
            }
            break;
            case "about": {// 关于
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("ABOUTACTIVITY").start(mactivity, intent);
            }
            break;
            case "level": {// 等级
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYLEVELACTIVITY").start(mactivity, intent);
            }
            break;
            case "propmall": {// 商城
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(mactivity, intent);
            }
            break;
            case "prop": {// 道具
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYDAOJUACTIVITY").start(mactivity, intent);
            }
            break;
            case "task": {// 任务
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYTASKACTIVITY").start(mactivity, intent);
            }
            break;
            case "livetime": {// 直播时长
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("LIVETIMEACTIVITY").start(mactivity, intent);
            }
            break;

            // The user's token is appended to the item URL. URLs that ProductListHelper recognises
            // open in YXTH5Activity, and all others open in the routed web screen.
            case "webview": {
                // 跳转到页就用tag为webview，url为跳转的地址
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                // The user cache is read when the item is opened, so the appended token is the one
                // cached at that moment.
                UserCache uc = UserCache.getInstance().getCache();
                intent.putExtra("URL", UrlParams.appendToken(fi.url, uc.token));
                if (ProductListHelper.isYxtUrl(fi.url)) {
                    YXTH5Activity.startFrom(mactivity, intent);
                } else {
                    ActivityRouter.getActivity("WEBACTIVITY").start(mactivity, intent);
                }
            }
            break;
            // Hands the tokenised URL to an external browser through a plain startActivity call
            // instead of the router.
            case "browser": {
                //打开浏览器
                UserCache uc = UserCache.getInstance().getCache();
                Intent intent = IntentUtil.getExplorerIntent(UrlParams.appendToken(fi.url, uc.token));
                mactivity.startActivity(intent);
            }
            break;
            // Here the item's url field is used as the room number, not as a web address, and
            // MODE2 is set to 1.
            case "gameroom": {
                // 游戏房间
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", fi.url);
                intent.putExtra("MODE2", 1);
                WatchLiveActivity.startFrom(mactivity, intent);
            }
            break;
            case "signin": {
                // 签到
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYSIGNACTIVITY").start(mactivity, intent);
            }
            break;
            case "kaibo": {
                // 直播
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("PERSONALMYROOMACTIVITY").start(mactivity, intent);
            }
            break;
            // Starts the routed screen with a null intent, so no title is passed.
            case "qrcode": {
                // 二维码
                ActivityRouter.getActivity("QRCODEACTIVITY").start(mactivity, null);
            }
            break;
            // Passes RECORDRECEIVEINDEX 1 instead of a title.
            case "diamond": {
                // 钻石
                Intent intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.getActivity("BALANCERECORDACTIVITY").start(mactivity, intent);
            }
            break;
            // The intent is empty, so no title or other extra reaches OrderListH5Activity.
            case "voice_order": {
                // 我的语音订单
                Intent intent = new Intent();
                OrderListH5Activity.startFrom(mactivity, intent);
            }
            break;
            case "adlist": {
                // 推广
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYADLISTACTIVITY").start(mactivity, intent);
            }
            break;
            case "videotop": {
                // 视频置顶
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYVIDEOTOPACTIVITY").start(mactivity, intent);
            }
            break;
            // Uses the same routed key as the bind-mobile tip listeners, but sends a TITLE extra
            // where they pass null.
            case "bindmobile": {
                // 绑定手机号
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("BINDMOBILEACTIVITY").start(mactivity, intent);
            }
            break;
            case "bindweixin": {
                // 绑定微信
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("BINDWXACTIVITY").start(mactivity, intent);
            }
            break;
            case "setpwd": {
                // 设置密码
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("SETPWDACTIVITY").start(mactivity, intent);
            }
            break;
            case "help": {
                // 帮助
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("HELPACTIVITY").start(mactivity, intent);
            }
            break;
            case "clan": {
                // 家族列表
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("JIAZULISTACTIVITY").start(mactivity, intent);
            }
            break;
            // Opens the editor only while no referrer is stored. Once one exists, the tap does
            // nothing beyond the use time saved above.
            case "tuijianren": {
                // 推荐人
                if (StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().tuijianren)) {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", fi.name);
                    ActivityRouter.getActivity("EDITRECOMMENDACTIVITY").start(mactivity, intent);
                }
            }
            break;
            // Passes the current user's id from UserCache together with the title.
            case "contribution": {
                // 粉丝贡献
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                intent.putExtra("USERID", cache.userid);
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("USERCONTRIBUTIONACTIVITY").start(mactivity, intent);
            }
            break;
            // Passes the cached user's id, number and nickname, plus FRIENDINDEX 1, with the
            // title.
            case "attention": {
                // 收藏/关注
                UserCache userCache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                intent.putExtra("USERID", userCache.userid);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("TITLE", fi.name);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").start(mactivity, intent);
            }
            break;
            case "mgirl": {
                // M女认证
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MGIRLEDITACTIVITY").start(mactivity, intent);
            }
            break;
            // The checks run in order: a verification in progress shows one toast, a passed one
            // shows another, and only a user with neither reaches the identity screen.
            case "authentication": {
                // 本人实名认证
                UserCache currentUser = UserCache.getInstance().getCache();
                if (currentUser.isVerifing()) {
                    ((BaseActivity) mactivity).showToastShort(mactivity.getResources().getString(R.string.default_iden_ing));
                } else if (currentUser.isVerified()) {
                    ((BaseActivity) mactivity).showToastShort(mactivity.getResources().getString(R.string.default_iden_passed));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", fi.name);
                    ActivityRouter.getActivity("IDENTITYACTIVITY").start(mactivity, intent);
                }
            }
            break;
            // Real-name verification is required first: an unverified user gets a toast and never
            // reaches the later checks. A verified user then sees a toast if personal
            // certification is in progress or passed; otherwise the personal identity screen
            // opens.
            case "personalcertification": {
                // 个人认证
                UserCache currentUser = UserCache.getInstance().getCache();
                if (!currentUser.isVerified()) {
                    ((BaseActivity) mactivity).showToastShort(mactivity.getResources().getString(R.string.default_iden_no));
                } else if (currentUser.isPVerifing()) {
                    ((BaseActivity) mactivity).showToastShort(mactivity.getResources().getString(R.string.default_piden_ing));
                } else if (currentUser.isPVerified()) {
                    ((BaseActivity) mactivity).showToastShort(mactivity.getResources().getString(R.string.default_piden_passed));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", fi.name);
                    ActivityRouter.getActivity("PIDENTITYACTIVITY").start(mactivity, intent);
                }
            }
            break;
            case "video_fav": {
                // 视频收藏
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("FAVVIDEOLISTACTIVITY").start(mactivity, intent);
            }
            break;
            // Started with an explicit Intent instead of the router, so no extras are passed.
            case "roompaymode": {
                // 收费标准
                mactivity.startActivity(new Intent(mactivity, ShouFeiEditActivity.class));
            }
            break;
            case "feedback": {
                // 意见反馈
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("FEEDBACKACTIVITY").start(mactivity, intent);
            }
            break;
            case "message": {
                // 消息
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MESSAGESINGLEACTIVITY").start(mactivity, intent);
            }
            break;
            case "skilledit": {
                // 我的才艺列表
                Intent intent = new Intent();
                intent.putExtra("TITLE", fi.name);
                ActivityRouter.getActivity("MYSKILLLISTACTIVITY").start(mactivity, intent);
            }
            break;
            // Started with a null intent, so no title reaches the screen.
            case "audit_zw": {
                // 走位审核
                YXTZWSHH5Activity.startFrom(mactivity, null);
            }
            break;
            // Sends the cached user's pass3 value under the same key, with no title.
            case "lan_v": {
                // 蓝V
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance().getCache();
                intent.putExtra("pass3", userCache.pass3);
                ActivityRouter.getActivity("LANVAUTHACTIVITY").start(mactivity, intent);
            }
            break;
        }
    }
}
