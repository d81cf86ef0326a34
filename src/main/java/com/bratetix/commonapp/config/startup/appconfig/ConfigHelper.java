/*
 * Posts one request for the server's config and turns the answer into a status. It merges each
 * part into its cache: hosts, words, switches, rates and upload settings. Each cache is read,
 * changed and saved in turn. handle finishes save before it returns, and the event is posted only
 * after that. So a listener on ConfigStatusEvent reads caches that already hold the new values.
 * Text fields keep their old value when the server's is empty, but switch fields are turned off by
 * any value other than "1".
 */
package com.bratetix.commonapp.config.startup.appconfig;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.launcher.Config;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.cache.OssCache;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

/**
 * Loads the server's config at launch, keeps what it says in the caches (hosts, words, switches,
 * rates, upload settings) and posts a ConfigStatusEvent saying whether that worked.
 */
public class ConfigHelper {
    private final Application application;

    public ConfigHelper(Application application) {
        this.application = application;
    }

    /**
     * The answer is dropped if the activity has finished by then.
     */
    public void load(final Activity activity) {
        // The request goes to baseUrl plus apiV4 plus config, with no parameters.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.config, null, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                // A finished activity gets no event. The parsing and saving happen only when the
                // activity is not finishing.
                if (!activity.isFinishing()) {
                    EventBus.getDefault().post(new ConfigStatusEvent(handle(message, result)));
                }
            }

            @Override
            public void onFailure(CallMessage message, Throwable e) {
                if (!activity.isFinishing()) {
                    EventBus.getDefault().post(new ConfigStatusEvent(ConfigStatusEvent.STATUS_FAILURE));
                }
            }
        });
    }

    /**
     * Saves a config the server answered with code 200; anything else is a failure.
     */
    int handle(CallMessage message, String result) {
        ConfigResponse response;
        try {
            // A parse error is reported through HttpHelper and counts as a failure. Gson can also
            // return null, for example for an empty body, and the check below catches that.
            response = new Gson().fromJson(result, ConfigResponse.class);
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportJsonError(message, result);
            return ConfigStatusEvent.STATUS_FAILURE;
        }
        // Any code other than appCode200, or a missing config, fails without touching the caches.
        if (response == null || !UrlConfig.appCode200.equals(response.code) || response.config == null) {
            return ConfigStatusEvent.STATUS_FAILURE;
        }
        save(response.config);
        return ConfigStatusEvent.STATUS_SUCCESS;
    }

    private void save(Config config) {
        HostCache hosts = HostCache.getCache(application);
        // The or helper means an empty cdn_domain leaves the stored img_host as it was.
        hosts.img_host = or(config.cdn_domain, hosts.img_host);
        hosts.list_host = or(config.userlist_domain, hosts.list_host);
        hosts.im_host = or(config.im_domain, hosts.im_host);
        hosts.room_share_address = or(config.room_share_address, hosts.room_share_address);
        hosts.rtc_url = or(config.rtc_url, hosts.rtc_url);
        hosts.websocket_host = or(config.chat_address, hosts.websocket_host);
        hosts.websocket_1v1 = or(config.address_1v1, hosts.websocket_1v1);
        hosts.websocket_yuyin = or(config.yuyin, hosts.websocket_yuyin);
        HostCache.saveCache(application, hosts);

        TxtCache txt = TxtCache.getCache(application);
        txt.balance_name = or(config.money_name, txt.balance_name);
        txt.point_name = or(config.money_name2, txt.point_name);
        txt.k_balance_name = or(config.money_name3, txt.k_balance_name);
        txt.k_point_name = or(config.money_name4, txt.k_point_name);
        txt.diamond_name = or(config.diamond_money_name, txt.diamond_name);
        txt.usernumber_name = or(config.usernumber_name, txt.usernumber_name);
        txt.company_name = or(config.company_name, txt.company_name);
        txt.kefu_phone_number = or(config.phone_number, txt.kefu_phone_number);
        txt.kefu_wx_1 = or(config.kefu_wx_1, txt.kefu_wx_1);
        txt.kefu_wx_2 = or(config.kefu_wx_2, txt.kefu_wx_2);
        txt.default_kaibo_title = or(config.kaibo_title, txt.default_kaibo_title);
        TxtCache.saveCache(application, txt);

        ConfigCache switches = ConfigCache.getCache(application);
        // These switches follow the config: "1" turns one on, and null or anything else turns it
        // off, even if it was on before.
        switches.isPkOn = "1".equals(config.isPk);
        switches.forceMobile = "1".equals(config.force_mobile);
        switches.need_person_verify = "1".equals(config.person_verify);
        switches.little_video_time = or(config.playlet_time, switches.little_video_time);
        // For example, "3" gives 3, while null or "abc" keeps the stored level.
        switches.show_info_level = toInt(config.show_info_level, switches.show_info_level);
        switches.payroom_free_guizu = toInt(config.payroom_free_guizu, switches.payroom_free_guizu);
        ConfigCache.saveCache(application, switches);

        PriceCache price = PriceCache.getCache(application);
        // For example, "10" gives 10.0. A missing rate keeps the stored one, whose default is 1.
        price.chongzhi_bili = toFloat(config.RMB_XNB, price.chongzhi_bili);
        price.gamebi_bili = toFloat(config.RMB_GAME, price.gamebi_bili);
        // payClosed is true only when androidstore_ing is "1". payTip is copied as it comes, even
        // null.
        price.payClosed = "1".equals(config.androidstore_ing);
        price.payTip = config.pay_manual;
        PriceCache.saveCache(application, price);

        OssCache oss = OssCache.getCache(application);
        oss.upload_file_type = or(config.upload_file_type, oss.upload_file_type);
        oss.upload_file_aliyun_access_id = or(config.upload_file_aliyun_access_id, oss.upload_file_aliyun_access_id);
        oss.upload_file_aliyun_access_key = or(config.upload_file_aliyun_access_key, oss.upload_file_aliyun_access_key);
        oss.upload_file_aliyun_oss_name = or(config.upload_file_aliyun_oss_name, oss.upload_file_aliyun_oss_name);
        oss.upload_file_aliyun_oss_domain = or(config.upload_file_aliyun_oss_domain, oss.upload_file_aliyun_oss_domain);
        oss.upload_file_api_address = or(config.upload_file_api_address, oss.upload_file_api_address);
        OssCache.saveCache(application, oss);
    }

    private static String or(String value, String old) {
        // Both null and empty count as missing here.
        return StringUtil.isEmptyOrNull(value) ? old : value;
    }

    private static int toInt(String value, int old) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return old;
        }
    }

    private static float toFloat(String value, float old) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return old;
        }
    }

    /**
     * Adds the config object to the base response fields, such as code, and Gson fills it from the
     * JSON key of the same name.
     */
    static class ConfigResponse extends ResponseResult {
        Config config;
    }
}
