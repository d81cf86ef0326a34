/*
 * Shows a translucent prompt built from a KickOutInfo read from the "KICKOUTINFO" serializable
 * extra: a message plus a confirm and a dismiss button. afterOnCreate reads kickOutInfo and the
 * three text views, so onGetIntent and onFindView must have run before it. The info's tag chooses
 * both the confirm label and the screen opened when confirm is pressed.
 */
package com.bratetix.commonapp.module.room.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.live.entity.KickOutInfo;

public class KickOutTipActivity extends BaseTransActivity {
    private TextView tv_yes;
    private TextView tv_no;
    private TextView tv_tip;

    private KickOutInfo kickOutInfo;

    /**
     * A null intent is replaced by an empty one, so the screen still starts, but it has no
     * KICKOUTINFO extra and afterOnCreate then finishes it at once.
     */
    public static void startFrom(Activity from, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(from, KickOutTipActivity.class);
        from.startActivity(intent);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (kickOutInfo == null) {
            finish();
            return;
        }
        tv_tip.setText(kickOutInfo.getMsg());
        // A tag other than 1 or 2 keeps the confirm label from the layout.
        if (kickOutInfo.getTag() == 1) {
            tv_yes.setText(getResources().getString(R.string.kickout_go_buyvip));
        } else if (kickOutInfo.getTag() == 2) {
            tv_yes.setText(getResources().getString(R.string.kickout_go_charge));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                // The tag is checked again here: tag 1 opens the SHOPSINGLEACTIVITY route with
                // SHOPINDEX 2, tag 2 opens BALANCEACTIVITY, and any other tag opens nothing; in
                // every case the prompt then closes.
                if (kickOutInfo.getTag() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOPINDEX", 2);
                    ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(KickOutTipActivity.this, intent);
                } else if (kickOutInfo.getTag() == 2) {
                    ActivityRouter.getActivity("BALANCEACTIVITY").start(KickOutTipActivity.this, null);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        kickOutInfo = (KickOutInfo) intent.getSerializableExtra("KICKOUTINFO");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_kickout_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }
}
