/*
 * Drives press-to-view on the review cover. The first press hides the cover and back button, shows
 * the countdown ring, starts the activity's timer, and posts a screenshot registration event
 * carrying the item's position. Releasing stops the timer and closes the activity.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.module.message.chat.ScreenShotRegistEvent;

import org.greenrobot.eventbus.EventBus;

class ReviewTouchListener implements View.OnTouchListener {
    final LargePicActivity activity;

    ReviewTouchListener(LargePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == event.ACTION_DOWN) {
            // The flag is never set back to true, so later presses in the same opening start no
            // second timer and use up no second review.
            if (activity.isFirstTouchDown) {
                activity.isFirstTouchDown = false;
                activity.rl_review_once.setVisibility(View.GONE);
                activity.backRL.setVisibility(View.GONE);
                activity.cpb_count_time.setVisibility(View.VISIBLE);
                activity.startTimeTask();
                ScreenShotRegistEvent registEvent = new ScreenShotRegistEvent();
                registEvent.itemPosition = activity.reviewCountItem.itemPosition;
                EventBus.getDefault().post(registEvent);
            }
        } else if (action == event.ACTION_UP) {
            activity.cpb_count_time.setVisibility(View.GONE);
            activity.rl_review_once.setVisibility(View.VISIBLE);
            activity.stopTimeTask();//点击屏幕后关闭
            activity.finish();
        }
        return false;
    }
}
