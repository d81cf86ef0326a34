/*
 * Formats one of three rank captions from string resources. The one-argument form picks its
 * resource from the stored mode. The two-argument form turns two totals into a gap, and falls back
 * to the one-argument form when it cannot.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The figure under a rank row: its value (charm for mode 0, contribution otherwise), the gap to
 * the row above, or a duration in days, hours and minutes.
 */
public class RankDesView extends AppCompatTextView {
    /**
     * Defaults to 0, so the charm caption is used until setMode is called.
     */
    private int mode;

    public RankDesView(Context context) {
        super(context);
    }

    public RankDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRankDes(String total) {
        setText(getResources().getString(mode == 0 ? R.string.rank_des_charm_widgets : R.string.rank_des_contribution_widgets, total));
    }

    /**
     * Shows how far this row is behind the one above; the first row (no previous total) shows its
     * own value.
     */
    public void setRankDes(String previousTotal, String total) {
        if (TextUtils.isEmpty(previousTotal)) {
            setRankDes(total);
            return;
        }
        long gap;
        try {
            // The gap is previous minus this row's total, so "500" and "320" give 180. A null or
            // non-numeric total throws and shows this row's own value instead.
            gap = Long.parseLong(previousTotal) - Long.parseLong(total);
        } catch (Exception e) {
            setRankDes(total);
            return;
        }
        setText(getResources().getString(R.string.rank_des_gap_widgets, String.valueOf(gap)));
    }

    public void setRankDes(String day, String hour, String minutes) {
        setText(getResources().getString(R.string.rank_des_time_widgets, day, hour, minutes));
    }
}
