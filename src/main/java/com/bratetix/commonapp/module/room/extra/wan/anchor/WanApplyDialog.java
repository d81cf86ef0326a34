package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.WanApplyInfo;

/**
 * Asks the anchor to agree to or refuse a viewer's wan (play) request: its title and money.
 */
public class WanApplyDialog extends BaseDialog {
    private Listener listener;
    private WanApplyInfo info;
    private TextView tipView;

    public WanApplyDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The request shown; the answer goes back with it. */
    public void bindInfo(WanApplyInfo info) {
        this.info = info;
        showInfo();
    }

    private void showInfo() {
        if (tipView != null && info != null) {
            tipView.setText(getContext().getString(R.string.roomextra_wan_apply_tip, info.getTitle(), info.getMoney()));
        }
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
        tipView = (TextView) findViewById(R.id.roomextra_tip);
        showInfo();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        findViewById(R.id.roomextra_yes).setOnClickListener(this);
        findViewById(R.id.roomextra_no).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (listener != null && info != null) {
            if (id == R.id.roomextra_yes) {
                listener.onAgree(info);
            } else if (id == R.id.roomextra_no) {
                listener.onRefuse(info);
            }
        }
        dismiss();
    }

    /** The anchor's answer to the request. */
    public static class Listener {
        public void onAgree(WanApplyInfo info) {
        }

        public void onRefuse(WanApplyInfo info) {
        }
    }
}
