package com.bratetix.commonapp.module.message.plus;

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

public class ChatForwardDialog extends BaseDialog {
    private TextView copyView;
    private TextView forwardView;
    private OnActionClickListener actionListener;
    public static final int MODE_SHOW_COPY = 0;//显示复制
    public static final int MODE_HIDE_COPY = 1;//隐藏复制
    public static final int MODE_NO_COPY_2 = 2;
    public static final int MODE_NO_COPY_3 = 3;
    private int mode = MODE_SHOW_COPY;

    public ChatForwardDialog(@NonNull Context context) {
        super(context, R.style.TransDialog);
    }

    public ChatForwardDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.TransDialog);
    }

    protected ChatForwardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (copyView != null) {
            if (this.mode == MODE_SHOW_COPY) {
                copyView.setVisibility(View.VISIBLE);
            } else {
                copyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setMode(mode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy:
                if (actionListener != null) {
                    actionListener.onCopyClick();
                }
                break;
            case R.id.tv_zhuanfa:
                if (actionListener != null) {
                    actionListener.onForwardClick();
                }
                break;
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        copyView = (TextView) findViewById(R.id.tv_copy);
        forwardView = (TextView) findViewById(R.id.tv_zhuanfa);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        initWindow(0, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_chat_zhuanfa);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        copyView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
    }

    public void setActionListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public static class OnActionClickListener {
        public void onCopyClick() {

        }

        public void onForwardClick() {

        }
    }
}
