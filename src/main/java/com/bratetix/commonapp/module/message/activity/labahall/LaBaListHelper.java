/*
 * Loads the laba hall item list and routes a tap on an item. loadList takes the list held by
 * XmppManager, filling it from LaBaListCache first when it is empty or null, and posts it inside a
 * LabaListData on the EventBus, which LaBaMsgListActivity receives on the main thread. openItem
 * opens the sender's profile when the item has no room number; otherwise it enters that room
 * through a RoomRequester kept across calls.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.laba.LaBaListCache;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppManager;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LaBaListHelper {
    /**
     * Static, so it is built with the first activity passed to openItem and reused for later calls
     * from any activity.
     */
    private static RoomRequester roomEnterHelper;

    public Application application;
    private LabaListData listData;

    public LaBaListHelper(Application application) {
        this.application = application;
    }

    public void loadList() {
        if (listData == null) {
            listData = new LabaListData();
        }
        if (ListUtil.isEmptyOrNull(XmppManager.getInstance(application).laBaItems)) {
            // The cached list is stored back on XmppManager, so later loads reuse it instead of
            // reading the cache again.
            XmppManager.getInstance(application).laBaItems = LaBaListCache.getCache(application);
        }

        postList(XmppManager.getInstance(application).laBaItems);
    }

    private void postList(ArrayList<LaBaItemData> list) {
        if (listData != null) {
            listData.list = list;
            // The same LabaListData object is posted on every load, with only its list replaced.
            EventBus.getDefault().post(listData);
        }
    }

    public static void openItem(Activity activity, LaBaItemData item) {
        // With no room number, the profile opens only if the item has a user; otherwise the tap
        // does nothing.
        if (StringUtil.isEmptyOrNull(item.roomnumber)) {
            if (item.user != null) {
                Intent intent = new Intent();
                intent.putExtra("USERID", item.user.id);
                ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
            }
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", item.roomnumber);
            intent.putExtra("VIEWERSOURCE", activity.getResources().getString(R.string.viewer_source_laba));

            if(roomEnterHelper==null){
                // The cast requires the activity to be a BaseActivity, or a ClassCastException is
                // thrown.
                roomEnterHelper=new RoomRequester((BaseActivity) activity);
            }
            Intent voiceNextIntent = new Intent();
            // The sender's id is passed only when the item has a user.
            if (item.user != null) {
                voiceNextIntent.putExtra("USERID", item.user.id);
            }
            // Gets the room number, the next intent holding the sender id, and the viewer intent
            // with ROOMNUMBER and VIEWERSOURCE.
            roomEnterHelper.enterRoomOnMic((BaseActivity) activity, item.roomnumber, voiceNextIntent, intent);
        }
    }
}
