/*
 * Shows an image tip over a translucent base activity: onGetIntent takes the image address from
 * the PICPATH extra, onFindView binds the two image views, and afterOnCreate hands the address to
 * ImageLoader for iv_tip. Only iv_close gets a click listener, so tapping it is the one way this
 * screen closes itself.
 */
package com.bratetix.commonapp.widget.activity.tip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

public class HomeImgTipActivity extends BaseTransActivity {


    private ImageView iv_close;
    private ImageView iv_tip;
    private String mUrl;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null or empty address closes the screen at once, and the return skips the image load.
        if (StringUtil.isEmptyOrNull(mUrl)) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, iv_tip, mUrl);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);


        mUrl = intent.getStringExtra("PICPATH");

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hometipimg);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_close.setOnClickListener(this);


    }


}
