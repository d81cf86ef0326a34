/*
 * Shows a bottom dialog that offers a local video or a newly recorded one, and reports the choice
 * through an optional callback. The base dialog's hooks inflate the layout, find the three text
 * views and set this dialog as their click listener; onSetListener relies on onFindView having
 * filled the fields. Every click, including cancel, ends by cancelling the dialog.
 */
package com.bratetix.commonapp.module.personal.selectvideo;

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

public class VideoSelectDialog extends BaseDialog {

    private TextView tvCancel;
    private TextView tvLocalVideo;
    private TextView tvRecordVideo;
    /**
     * May stay null; clicks then just close the dialog.
     */
    private VideoSelectCallback callback;

    public VideoSelectDialog(@NonNull Context context) {
        super(context);
    }

    public VideoSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected VideoSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setCallback(VideoSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the cancel view matches no case and falls through to the shared
        // cancel() below.
        switch (v.getId()) {
            case R.id.tv_local_video:
                if (callback != null) {
                    callback.onLocalVideo();
                }
                break;
            case R.id.tv_record_video:
                if (callback != null) {
                    callback.onRecordVideo();
                }
                break;
        }
        // Runs after the callback, so the choice is reported before the dialog closes.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvRecordVideo = (TextView) findViewById(R.id.tv_record_video);
        tvLocalVideo = (TextView) findViewById(R.id.tv_local_video);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_select_video_upload);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tvCancel.setOnClickListener(this);
        tvLocalVideo.setOnClickListener(this);
        tvRecordVideo.setOnClickListener(this);
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the choices
     * they handle.
     */
    public static class VideoSelectCallback {

        public void onRecordVideo() {

        }

        public void onLocalVideo() {

        }

    }

}
