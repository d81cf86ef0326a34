/*
 * Builds web URLs by appending query parameters, each only when its name does not already appear
 * anywhere in the URL. appendCommonParams runs appendToken (which also adds from=android and
 * platform=android), then roomnumber, then refresh_balance=1. Each step picks '?' or '&' by
 * whether the URL already holds a '?'. An empty or null URL passes through unchanged.
 */
package com.bratetix.commonbase.config;

import lib.util.StringUtil;

public class UrlParams {

    /**
     * 在url后追加token字段
     */
    public static String appendToken(String url, String token) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String start = "?";
        // For example, "h/p?" gets no separator, while "h/p?a=1" with token T becomes
        // "h/p?a=1&token=T" before from and platform are added.
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                start = "";
            } else {
                start = "&";
            }
        }
        // String concatenation turns a null token into the text "token=null".
        String append = "token=" + token;

        // This is a substring test, so "token" anywhere, even in the path or inside another
        // parameter name, suppresses the parameter.
        if (url.contains("token")) {
            append = "";
            start = "";
        }
        url = url + start + append;
        return appendFromPlatform(url);
    }

    /**
     * 追加平台号，from和platform
     */
    private static String appendFromPlatform(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String start = "?";
        if (url.contains("?")) {
            start = "&";
        }
        String append = "from=android";


        if (url.contains("from")) {
            append = "";
            start = "";
        }
        url = url + start + append;

        start = "?";
        if (url.contains("?")) {
            start = "&";
        }
        append = "platform=android";
        if (url.contains("platform")) {
            append = "";
            start = "";
        }
        url = url + start + append;
        return url;
    }

    /**
     * 追加用户id：userid
     */
    private static String appendUserId(String url, String userid) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String start = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                start = "";
            } else {
                start = "&";
            }
        }
        String append = "userid=" + userid;
        if (url.contains("userid")) {
            append = "";
            start = "";
        }
        url = url + start + append;
        return url;

    }

    /**
     * 添加token，roomnumber，和from，platform
     */
    public static String appendCommonParams(String url, String token, String roomNumber) {
        url = appendToken(url, token);
        url = appendRoomNumber(url, roomNumber);
        url = appendRefreshBalance(url);
        return url;
    }

    private static String appendRoomNumber(String url, String roomnumber) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String start = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                start = "";
            } else {
                start = "&";
            }
        }
        String append = "roomnumber=" + roomnumber;
        if (url.contains("roomnumber")) {
            append = "";
            start = "";
        }
        url = url + start + append;
        return url;
    }

    private static String appendRefreshBalance(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String start = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                start = "";
            } else {
                start = "&";
            }
        }
        String append = "refresh_balance=1";
        if (url.contains("refresh_balance")) {
            append = "";
            start = "";
        }
        url = url + start + append;
        return url;
    }
}
