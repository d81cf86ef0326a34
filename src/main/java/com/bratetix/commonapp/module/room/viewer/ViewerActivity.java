/*
 * Base room screen for viewers that layers intent options over the common room activity:
 * onGetIntent reads a quick-skip flag and a cover string, getRoomCover prefers that cover, and
 * roomInitOK posts one reused WatchliveClearData event on the EventBus, which onDestroy also
 * triggers before teardown.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.common.RoomActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class ViewerActivity extends RoomActivity {
    protected boolean isQuickSkip;// 快速跳转进入的房间
    protected String thisCover;
    private WatchliveClearData watchliveClearData;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the alpha fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    @Override
    public String getRoomCover() {
        // A null or empty cover extra falls back to the superclass cover.
        if(StringUtil.isEmptyOrNull(thisCover)){
            return super.getRoomCover();
        }
        return thisCover;
    }

    @Override
    protected void onDestroy() {
        // Posts the clear event while the activity is still alive, before the superclass tears it
        // down.
        roomInitOK();
        super.onDestroy();
    }


    @Override
    protected void onGetIntent(Intent data) {
        super.onGetIntent(data);
        isQuickSkip = data.getBooleanExtra("ROOMQUICKSKIP", false);
        thisCover = data.getStringExtra("THISCOVER");
    }

    public void roomInitOK() {
        // The event object is created once and reused on every later post.
        if(watchliveClearData ==null){
            watchliveClearData = new WatchliveClearData();
        }
        EventBus.getDefault().post(watchliveClearData);
    }
}
