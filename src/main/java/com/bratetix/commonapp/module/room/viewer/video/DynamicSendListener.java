/*
 * Forwards a reason chosen in ReportVideoDialog to reportDynamicWithReason, together with the
 * activity's mDynamicId.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.room.viewer.video.report.ReportVideoDialog;

class DynamicSendListener extends ReportVideoDialog.ReportListener {

    private final VideoRoomActivity activity;

    DynamicSendListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReported(String reason) {
        super.onReported(reason);
        // The DynamicRepository is created on the first report from the application context and
        // kept on the activity for later reports.
        if (activity.dynamicListHelper == null) {
            activity.dynamicListHelper = new DynamicRepository(activity.getApplication());
        }
        activity.dynamicListHelper.reportDynamicWithReason(activity, activity.mDynamicId, reason);
    }
}
