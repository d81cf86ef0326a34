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
 * Asks the anchor to agree to or refuse the other side's request for more team PK time.
 */
public class PkAddTimeApplyTip extends BaseDialog {
    private Listener listener;
    private PkAddTimeCallback callback;

    public void setCallback(PkAddTimeCallback callback) {
        this.callback = callback;
    }

    public PkAddTimeApplyTip(@NonNull Context context) {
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
        ((TextView) findViewById(R.id.roomextra_tip)).setText(R.string.roomextra_pk_addtime_tip);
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
                listener.onAgree();
            }
            if (callback != null) {
                callback.onAccept();
            }
        } else if (id == R.id.roomextra_no) {
            if (listener != null) {
                listener.onRefuse();
            }
            if (callback != null) {
                callback.onReject();
            }
        }
        dismiss();
    }

    /** The anchor screen's answer. */
    public static class Listener {
        public void onAgree() {
        }

        public void onRefuse() {
        }
    }

    /** The viewer screen's answer. */
    public static class PkAddTimeCallback {
        public void onAccept() {
        }

        public void onReject() {
        }
    }
}
