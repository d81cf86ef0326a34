package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.WanRefuseInfo;

/**
 * Tells the viewer that the anchor refused the wan (play) request; one button closes it.
 */
public class WanRefusedDialog extends BaseDialog {
    private WanRefuseInfo info;

    public WanRefusedDialog(@NonNull Context context) {
        super(context);
    }

    public void setInfo(WanRefuseInfo info) {
        this.info = info;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_roomextra_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0F, Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.roomextra_tip)).setText(R.string.roomextra_wan_refused_tip);
        findViewById(R.id.roomextra_no).setVisibility(View.GONE);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        findViewById(R.id.roomextra_yes).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }
}
