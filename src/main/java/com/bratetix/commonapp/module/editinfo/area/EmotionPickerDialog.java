/*
 * Shows a list of up to four text options anchored to the bottom of the screen, and returns the
 * displayed text of the tapped option through OnEmotionSelectedListener. Views are found in
 * onFindView, wired in onSetListener and matched by id in onClick. Every handled click then closes
 * the dialog, whether or not a listener is set.
 */
package com.bratetix.commonapp.module.editinfo.area;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class EmotionPickerDialog extends BaseDialog {

    private TextView secretView;
    private TextView singleView;
    private TextView loveView;
    private TextView yuehuiView;
    private OnEmotionSelectedListener listener;

    public EmotionPickerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * No setup after creation: the options and their text come entirely from the dialog_emotion
     * layout.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setOnEmotionSelectedListener(OnEmotionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_secret) {
            if (null != listener) {
                // The listener gets the view's current text, so the reported value is whatever
                // string the layout shows, not a fixed code.
                listener.onEmotionSelected(secretView.getText().toString());
            }
        } else if (viewId == R.id.tv_single) {
            if (null != listener) {
                listener.onEmotionSelected(singleView.getText().toString());
            }
        } else if (viewId == R.id.tv_love) {
            if (null != listener) {
                listener.onEmotionSelected(loveView.getText().toString());
            }
        } else if (viewId == R.id.tv_yuehui) {
            if (null != listener) {
                listener.onEmotionSelected(yuehuiView.getText().toString());
            }
        }
        // Reached for every wired view, so a click always closes the dialog, even when no listener
        // is set.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        secretView = (TextView) findViewById(R.id.tv_secret);
        singleView = (TextView) findViewById(R.id.tv_single);
        loveView = (TextView) findViewById(R.id.tv_love);
        yuehuiView = (TextView) findViewById(R.id.tv_yuehui);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The first two views are required and used without a check.
        secretView.setOnClickListener(this);
        singleView.setOnClickListener(this);
        // tv_love and tv_yuehui are wired only when the layout contains them; without them, those
        // branches in onClick never run.
        if (null != loveView) {
            loveView.setOnClickListener(this);
        }
        if (null != yuehuiView) {
            yuehuiView.setOnClickListener(this);
        }
    }

    public EmotionPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EmotionPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnEmotionSelectedListener {
        void onEmotionSelected(String emotion);
    }
}
