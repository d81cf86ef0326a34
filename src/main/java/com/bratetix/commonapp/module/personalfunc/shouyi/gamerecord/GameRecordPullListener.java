/*
 * Turns pull gestures on the game record list into queries: pulling down reloads page 0 in refresh
 * mode, and pulling up requests the next page in load-more mode.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import lib.pulllayout.PullLayout;

class GameRecordPullListener extends PullLayout.PullListener {

    
    final GameShouyiRecordActivity activity;

    GameRecordPullListener(GameShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        // next page index from the number of loaded items
        activity.pageNo = activity.mDynamics.size() / activity.pageNum;
        // For example, 30 items over 15 per page gives page 2. Mode 1 makes the callback append
        // instead of clear.
        activity.currentMode = 1;
        activity.queryDynamic();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        activity.pageNo = 0;
        activity.currentMode = 0;
        activity.queryDynamic();
    }
}
