/*
 * Shows a text tip that closes when its background is tapped. startFrom points any caller's intent
 * at this class, onGetIntent reads the text from the TIPTXT extra, and afterOnCreate puts it in
 * tv_tip. parentRL is the only view given a click listener, and a click on it finishes the
 * activity.
 */
package com.bratetix.commonapp.widget.activity.tip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;

import lib.util.StringUtil;

public class TipCanCloseActivity extends BaseTransActivity {


    private TextView tv_tip;

    private RelativeLayout parentRL;
    private String mTip;


    public static void startFrom(Activity activity, Intent intent) {
        // A null intent is replaced by an empty one, so a caller with no extras still starts the
        // screen, which then closes itself because TIPTXT is missing.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, TipCanCloseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        if (StringUtil.isEmptyOrNull(mTip)) {
            finish();
        }
        tv_tip.setText(mTip);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.parentRL) {
            finish();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTip = intent.getStringExtra("TIPTXT");
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tip_canclose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);

    }


}
