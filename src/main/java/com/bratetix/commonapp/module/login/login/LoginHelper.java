/*
 * Builds and sends login, login-string and logout requests, then reports progress and results by
 * changing one LoginData instance and posting it on the default EventBus. Each loginBy method
 * fills request parameters and records its type code in loginType. Password login goes to the
 * login endpoint; every other loginBy method goes through requestOauthLogin to the oauth endpoint.
 * On a "200" reply the callback classes call saveLoginResult, which stores the token, user id and
 * loginType in UserCache. Because loginType is read at save time, it has to be set before the
 * response arrives.
 */
package com.bratetix.commonapp.module.login.login;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    /**
     * The callbacks use it for HttpHelper lookups, and loginByFbKit uses it for string resources.
     */
    Application application;
    /**
     * The same instance is reused for every event from this helper and its callbacks. Each post
     * overwrites earlier fields, and msg, alistring and isRegist are never reset between attempts.
     */
    LoginData loginData;
    /**
     * Each login method sets this before its request, and saveLoginResult copies it into
     * UserCache.logintype. setLoginType overrides it directly.
     */
    private String loginType;

    public LoginHelper(Application application) {
        this.application = application;
        this.loginData = new LoginData();
    }

    /**
     * Sends type "2" through the oauth endpoint. The avatar is URL-encoded here and sent along
     * with urlencode_avatar "1".
     */
    public void loginByExternalUid(String externalUid, String externalName, String avatar, String gender) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "2");
        this.loginType = "2";
        params.add("external_uid", externalUid);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        params.add("gender", gender);
        requestOauthLogin(params);
    }

    /**
     * Sends the request with no parameters. AliLoginCallback reports the result through loginData
     * as status 7 or as an error status.
     */
    public void loadAliLoginString(BaseActivity activity) {
        HttpHelper.getInstance(this.application).request(UrlConfig.baseUrl + "v4/ali/loginstring?", null, new AliLoginCallback(this));
    }

    /**
     * Type "4" request with openid. external_uid is sent twice, the second time as the other
     * field.
     */
    public void loginByOpenId(String externalUid, String openid, String externalName, String avatar, String gender) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "4");
        this.loginType = "4";
        params.add("external_uid", externalUid);
        params.add("other", externalUid);
        params.add("openid", openid);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        params.add("gender", gender);
        requestOauthLogin(params);
    }

    /**
     * Blank input is rejected locally and no request is made. A null or empty mobile posts status
     * 5 before the password is checked, and an empty password posts 6. With mobile "abc" and
     * password "x", status 0 is posted first and username and password go to v4/users/login.
     */
    public void loginByPassword(String mobile, String password) {
        if (StringUtil.isEmptyOrNull(mobile)) {
            this.loginData.status = 5;
            EventBus.getDefault().post(this.loginData);
        } else if (StringUtil.isEmptyOrNull(password)) {
            this.loginData.status = 6;
            EventBus.getDefault().post(this.loginData);
        } else {
            // loginType is set only after validation, so a rejected attempt keeps the previous
            // value.
            this.loginType = "1";
            this.loginData.status = 0;
            EventBus.getDefault().post(this.loginData);
            RequestParam params = new HttpHelper.RequestParams();
            params.add("username", mobile);
            params.add("password", password);
            HttpHelper.getInstance(this.application).request(UrlConfig.baseUrl + "v4/users/login?", params, new LoginCallback(this));
        }
    }

    public void loginByExternalUser(String externalUid, String externalName, String avatar, String gender) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "6");
        this.loginType = "6";
        params.add("external_uid", externalUid);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        params.add("gender", gender);
        requestOauthLogin(params);
    }

    /**
     * Status 0 is posted before the request, so subscribers can show progress before any callback
     * overwrites the status. All oauth-style logins share this path and OauthLoginCallback.
     */
    private void requestOauthLogin(HttpHelper.RequestParams requestParams) {
        this.loginData.status = 0;
        EventBus.getDefault().post(this.loginData);
        HttpHelper.getInstance(this.application).request(UrlConfig.baseUrl + "v4/users/oauth?", requestParams, new OauthLoginCallback(this));
    }

    /**
     * Type "3" request that adds access_token and qq_unionid to the usual profile fields.
     */
    public void loginByQq(String qqUnionid, String externalUid, String accessToken, String externalName, String avatar, String gender) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "3");
        this.loginType = "3";
        params.add("external_uid", externalUid);
        params.add("access_token", accessToken);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        params.add("gender", gender);
        params.add("qq_unionid", qqUnionid);
        requestOauthLogin(params);
    }

    /**
     * Type "10" request with only external_uid and userauth; no name, avatar or gender is sent.
     */
    public void loginByUserAuth(String externalUid, String userauth) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "10");
        this.loginType = "10";
        params.add("external_uid", externalUid);
        params.add("userauth", userauth);
        requestOauthLogin(params);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Type "11" request; unlike the other profile logins it sends no gender.
     */
    public void loginByThirdPartyToken(String externalUid, String openid, String accessToken, String externalName, String avatar) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "11");
        this.loginType = "11";
        params.add("external_uid", externalUid);
        params.add("openid", openid);
        params.add("access_token", accessToken);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        requestOauthLogin(params);
    }

    /**
     * Type "7" request with the same fields as loginByExternalUser; only the type code differs.
     */
    public void loginByThirdPartyUid(String externalUid, String externalName, String avatar, String gender) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "7");
        this.loginType = "7";
        params.add("external_uid", externalUid);
        params.add("external_name", externalName);
        params.add("avatar", StringUtil.encodeURL(avatar));
        params.add("urlencode_avatar", "1");
        params.add("gender", gender);
        requestOauthLogin(params);
    }

    /**
     * Type "8" request whose external_name is the localized fbkit_nick string instead of caller
     * input.
     */
    public void loginByFbKit(String externalUid) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("type", "8");
        this.loginType = "8";
        params.add("external_uid", externalUid);
        params.add("external_name", this.application.getResources().getString(R.string.fbkit_nick));
        requestOauthLogin(params);
    }

    /**
     * Returns true only if every step, including the optional user query, completes without
     * throwing. A response without a user object fails at the id lookup and returns false. The
     * HttpHelper token is set first, so it has already been replaced if a later step throws.
     */
    public boolean saveLoginResult(LoginResponse loginResponse, boolean queryUser) {
        UserCache userCache = new UserCache();
        try {
            HttpHelper.getInstance(this.application).setToken(loginResponse.token);
            userCache.token = loginResponse.token;
            userCache.userid = loginResponse.user.id;
            userCache.logintype = this.loginType;
            UserCache.getInstance().saveCache(userCache);
            if (queryUser) {
                // When queryUser is true the full user profile is fetched after the cache is saved.
                UserRequestManager.requestUserQuery();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Static, so it can be called without a helper instance. The request is sent only when the
     * cached token is non-empty. It passes no callback, so no LoginData status is posted, and it
     * does not clear UserCache itself.
     */
    public static void logout(Application application) {
        if (!StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().token)) {
            HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/users/logout?", null, null);
        }
    }
}
