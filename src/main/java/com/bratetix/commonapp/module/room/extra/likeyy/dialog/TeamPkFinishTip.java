package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Asks whether to finish the team PK: yes confirms (and starts the like game on the viewer side), no cancels (and stops it).
 */
public class TeamPkFinishTip extends BaseDialog {
    private Listener listener;
    public void setCallback(Listener listener) {
        setListener(listener);
    }

    public TeamPkFinishTip(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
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
        ((TextView) findViewById(R.id.roomextra_tip)).setText(R.string.roomextra_teampk_finish_tip);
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
        if (id == R.id.roomextra_yes) {
            if (listener != null) {
                listener.onConfirm();
                listener.onLikeYyStart();
            }
        } else if (id == R.id.roomextra_no) {
            if (listener != null) {
                listener.onCancel();
                listener.onLikeYyStop();
            }
        }
        dismiss();
    }

    /** Told of the answer; the anchor overrides confirm and cancel, the viewer the like game start and stop. */
    public static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onLikeYyStart() {
        }

        public void onLikeYyStop() {
        }
    }
}
