/*
 * Handles a tap on a ZuZhangAdapter row by opening the screen the router registers as
 * "USERINFOACTIVITY", passing the tapped entry's userid under "USERID". The adapter's mActivity is
 * used as the launch context, read at tap time.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.router.ActivityRouter;

class ZuZhangItemClickListener implements View.OnClickListener{
     final ZuZhangAdapter adapter;
     final ZuZhangInfo info;

    ZuZhangItemClickListener(ZuZhangAdapter adapter, ZuZhangInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("USERID", info.userid);
        // mActivity is read only here, so it stays null unless ZuZhangAdapter.setActivity was
        // called first.
        ActivityRouter.getActivity("USERINFOACTIVITY").start(adapter.mActivity, intent);
    }
}
