/*
 * Yes/no confirmation dialog built on BaseDialog's setup hooks. One hook inflates the layout, one
 * looks up the two text buttons, one routes both clicks to this dialog and one sets up a centered
 * window. A click on yes runs the optional ConfirmListener before closing. A click on no only
 * closes, and both close through cancel().
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class PublishDeleteDialog extends BaseDialog {
    private TextView yesView;
    private TextView noView;

    private ConfirmListener listener;

    public PublishDeleteDialog(@NonNull Context context) {
        super(context);
    }

    public PublishDeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PublishDeleteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_publishpic);
    }

    /**
     * yesView and noView stay null until this runs, and onSetListener dereferences them.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Every click that reaches here ends in cancel(), which also fires any OnCancelListener given
     * to the third constructor, so that listener runs after a confirm as well as after a decline.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_no:
                // 取消，什么都不做
                break;
        }
        cancel();
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Concrete class whose onConfirm does nothing by default; subclasses override it, and a
     * listener left null is skipped in onClick.
     */
    public static class ConfirmListener {
        public void onConfirm() {
        }
    }


}
