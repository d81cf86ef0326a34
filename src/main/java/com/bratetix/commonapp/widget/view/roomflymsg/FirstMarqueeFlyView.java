/*
 * Wraps the inherited MarqueeFlyMsgView behind the same init, release and addFlyMsg names the
 * other fly message views use, delegating to register, destroy and show.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.live.entity.CostumFlyMsgExtra;

/**
 * The runway at the top of the room: shows, one after another, the fly messages whose extra asks
 * for the scrolling runway.
 */
public class FirstMarqueeFlyView extends MarqueeFlyMsgView {

    public FirstMarqueeFlyView(Context context) {
        super(context);
    }

    public FirstMarqueeFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        register();
    }

    public void release() {
        destroy();
    }

    public void addFlyMsg(CostumFlyMsgExtra extra, FlyMsgItem item) {
        show(extra, item);
    }
}
