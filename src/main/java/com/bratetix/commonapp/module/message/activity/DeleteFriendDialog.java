/*
 * Shows a centered yes/no dialog from dialog_delete_friend and reports a yes to an optional
 * listener. After the layout is set and both TextView buttons are found, this dialog becomes their
 * click handler, which fails if the buttons were not looked up first. A tap on yes calls the
 * listener's confirm() when one is set, and every tap then closes the dialog with cancel().
 */
package com.bratetix.commonapp.module.message.activity;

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

public class DeleteFriendDialog extends BaseDialog {


    private TextView yesButton;
    private TextView noButton;
    private DeleteFriendListener listener;


    public DeleteFriendDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteFriendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_friend);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Scales the window by 0.8 and centers it through BaseDialog.initWindow.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_yes) {
            // Without a listener, yes only closes the dialog.
            if (listener != null) {
                listener.confirm();
            }
        }
        // Closes the dialog for both buttons, after any confirm() call has returned.
        cancel();
    }

    public void setListener(DeleteFriendListener l) {
        this.listener = l;
    }


    /**
     * Override confirm() to act on yes; the default does nothing.
     */
    public static class DeleteFriendListener {
        public void confirm() {

        }
    }
}
