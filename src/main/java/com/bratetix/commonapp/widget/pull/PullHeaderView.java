/*
 * Implements PullLayout's header: onCreateView builds a centred row of a spinner and a text, and
 * onStateChanged then drives both. onCreateView must run before onStateChanged, since the two
 * views are made there. It calls onStateChanged with the idle state itself, so the head starts
 * with the pull text and no spinner.
 */
package com.bratetix.commonapp.widget.pull;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.pulllayout.PullLayout;

/**
 * The app's pull-to-refresh head: a spinner while loading and a line telling whether letting go
 * refreshes.
 */
public class PullHeaderView implements PullLayout.Header {
    private ProgressBar progressBar;
    private TextView textView;

    @Override
    public View onCreateView(PullLayout parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setGravity(Gravity.CENTER);
        // Turns 12 dp into pixels, truncating; at a density of 3 that is 36. The spinner is a
        // square twice that size.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        root.setPadding(0, pad, 0, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(parent.getContext());
        root.addView(progressBar, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        textView = new TextView(parent.getContext());
        textView.setPadding(pad, 0, 0, 0);
        root.addView(textView);
        onStateChanged(PullLayout.STATE_IDLE, 0);
        return root;
    }

    @Override
    public void onStateChanged(int state, float distance) {
        // Only the loading state shows the spinner. Release has its own text, and every other
        // state, idle included, falls back to the pull text; the distance is never read.
        progressBar.setVisibility(state == PullLayout.STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == PullLayout.STATE_LOADING) {
            textView.setText(R.string.pull_head_loading_widgets);
        } else if (state == PullLayout.STATE_RELEASE) {
            textView.setText(R.string.pull_head_release_widgets);
        } else {
            textView.setText(R.string.pull_head_pull_widgets);
        }
    }
}
