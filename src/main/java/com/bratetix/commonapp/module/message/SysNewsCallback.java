/*
 * Puts the system news list into the shared sysNewsEvent and also records in MessageCache which
 * item heads the list and whether it has been read. On api code "200" the cache is updated and
 * saved before the event is posted. Failures, other codes and parse errors post a null list and
 * leave the cache alone.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

class SysNewsCallback extends SimpleCallback {
    final MessageHelper manager;

    SysNewsCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.sysNewsEvent.list = null;
        EventBus.getDefault().post(manager.sysNewsEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            SysNewsListResponse response = new Gson().fromJson(info, SysNewsListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<SysNewItem> data = response.data;
                manager.sysNewsEvent.list = data;

                MessageCache cache = MessageCache.getCache(manager.context);
                // The first list item is compared with the cached id. A new id is stored and
                // marked unread; a matching id keeps its read flag. If the cache holds "41" as
                // read and the reply starts with "42", lastsysid becomes 42 and unread; a later
                // reply starting with "42" changes nothing. An empty list clears the id and counts
                // as read.
                if (!ListUtil.isEmptyOrNull(data)) {
                    SysNewItem item = data.get(0);
                    if (!item.id.equals(cache.lastsysid)) {
                        cache.lastsysid = item.id;
                        cache.lastsysisread = false;
                    }
                } else {
                    cache.lastsysid = null;
                    cache.lastsysisread = true;
                }
                MessageCache.saveCache(manager.context, cache);
            } else {
                manager.sysNewsEvent.list = null;
            }
        } catch (Exception e) {
            manager.sysNewsEvent.list = null;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        EventBus.getDefault().post(manager.sysNewsEvent);
    }
}
