/*
 * Shows a two-choice dialog at the bottom of the window and reports the tapped choice to a
 * caller-supplied callback as the option's displayed text plus the code "0" or "1". The layout is
 * set in onSetContentView, the two text views are looked up in onFindView, and onSetListener
 * registers the dialog itself as their click listener. onClick reads the same two fields, so it
 * relies on onFindView having filled them. A choice only reaches the caller if setCallback was
 * called before the tap.
 */
package com.bratetix.commonapp.module.login.role.identity;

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

public class IdentityDialog extends BaseDialog {
    private TextView option0Text;
    private TextView option1Text;
    /**
     * Stays null until setCallback is called, so each notification below is guarded.
     */
    private IdentityCallback callback;

    public IdentityDialog(@NonNull Context context) {
        super(context);
    }

    public IdentityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected IdentityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCallback(IdentityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only the two option ids notify the callback; any other clicked view skips straight to
        // cancel.
        switch (v.getId()) {
            case R.id.tv_0:
                if (callback != null) {
                    callback.onSelected(option0Text.getText().toString(),"0");
                }
                break;
            case R.id.tv_1:
                if (callback != null) {
                    callback.onSelected(option1Text.getText().toString(),"1");
                }
                break;
        }
        // Runs after every click, even with no callback set, so any tap on an option closes the
        // dialog.
        cancel();
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_shenfen);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        option0Text = (TextView) findViewById(R.id.tv_0);
        option1Text = (TextView) findViewById(R.id.tv_1);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        option1Text.setOnClickListener(this);
        option0Text.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen via the base dialog's window
        // setup.
        initWindow(0.8f, 0f, Gravity.BOTTOM);
    }

    /**
     * A concrete class with an empty onSelected, so callers override only onSelected, and an
     * unsubclassed instance silently ignores the choice.
     */
    public static class IdentityCallback {
        public void onSelected(String content,String code) {

        }
    }
}
