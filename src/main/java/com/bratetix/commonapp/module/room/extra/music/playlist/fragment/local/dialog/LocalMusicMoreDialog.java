/*
 * Shows a bottom dialog offering delete and cancel for one local music item. The caller stores the
 * item and its position with setMusicItem, and a tap on delete hands both back through
 * MoreClickListener.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class LocalMusicMoreDialog extends BaseDialog {
    private TextView deleteView;
    private TextView cancelView;
    private MusicPlayItem musicItem;
    private MoreClickListener moreClickListener;
    private int itemPosition;

    public LocalMusicMoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Call this before the dialog can be tapped; the stored item and position are passed back
     * unchanged on delete.
     */
    public void setMusicItem(MusicPlayItem musicItem, int position) {
        itemPosition = position;
        this.musicItem = musicItem;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Either button closes the dialog first; only the delete view then reports to the
        // listener, and only when one has been set.
        cancel();
        if (v.getId() == R.id.tv_delete) {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(musicItem, itemPosition);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle mSavedInstanceState) {
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle mSavedInstanceState) {
        super.onInitViews(mSavedInstanceState);
        // Passes bottom gravity to the base dialog's window setup.
        initWindow(1.0f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle mSavedInstanceState) {
        setContentView(R.layout.dialog_localmusic_more);
    }

    @Override
    protected void onSetListener(Bundle mSavedInstanceState) {
        super.onSetListener(mSavedInstanceState);
        // Uses the views looked up in onFindView, so that hook must have run before this one.
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public LocalMusicMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LocalMusicMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMoreClickListener(MoreClickListener listener) {
        moreClickListener = listener;
    }

    /**
     * A plain class with an empty default rather than an interface, so callers subclass it and
     * override onMoreClick.
     */
    public static class MoreClickListener {
        public void onMoreClick(MusicPlayItem item, int pos) {

        }
    }


}
