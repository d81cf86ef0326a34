/*
 * Shows a bottom-anchored options sheet for one comment and passes the tapped option, with the id
 * from setCommentId, to a CommentOptionListener. The caller sets showOperate before the views are
 * initialised; the id and listener are read only when a button is clicked. onFindView binds the
 * views, onInitViews shows or hides the pass and reply rows, and onSetListener routes all four
 * buttons to onClick. Every click, cancel included, ends by dismissing the dialog.
 */
package com.bratetix.commonapp.module.dynamic.activity.dialog;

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

public class CommentOptionDialog extends BaseDialog {

    private TextView passView;
    private View passLine;
    private TextView replyView;
    private View replyLine;
    private TextView deleteView;
    private TextView cancelView;

    private CommentOptionListener optionListener;
    private boolean showOperate;
    /**
     * Passed unchanged to every listener callback; it stays null if setCommentId was never called.
     */
    private String commentId;

    public CommentOptionDialog(@NonNull Context context) {
        super(context);
    }

    public CommentOptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommentOptionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Cancel has no case of its own and only reaches the dismiss at the end, like every other
     * button. With no listener set, no callback runs, but the dialog still closes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_huifu:
                if (optionListener != null) {
                    optionListener.onPassClick(commentId);
                    optionListener.onReplyClick(commentId);
                }
                break;
            case R.id.tv_pass:
                if (optionListener != null) {
                    optionListener.onPassClick(commentId);
                }
                break;
            case R.id.tv_delete:
                if (optionListener != null) {
                    optionListener.onDeleteClick(commentId);
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        passView = (TextView) findViewById(R.id.tv_pass);
        passLine = findViewById(R.id.line_pass);
        replyView = (TextView) findViewById(R.id.tv_huifu);
        replyLine = findViewById(R.id.line_huifu);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
        // showOperate is read only here, so setShowOperate has to be called before the views are
        // initialised; a later call leaves the rows as they are. Each divider line follows its row
        // so no stray line remains, while delete and cancel are always shown.
        if (showOperate) {
            passView.setVisibility(View.VISIBLE);
            passLine.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.VISIBLE);
            replyLine.setVisibility(View.VISIBLE);

        } else {
            passView.setVisibility(View.GONE);
            passLine.setVisibility(View.GONE);
            replyView.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_selfcomment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        passView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setShowOperate(boolean showOperate) {
        this.showOperate = showOperate;
    }


    public void setOptionListener(CommentOptionListener l) {
        this.optionListener = l;
    }

    /**
     * A class with empty bodies rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class CommentOptionListener {
        public void onDeleteClick(String commentID) {

        }

        public void onReplyClick(String commentID) {

        }

        public void onPassClick(String commentID) {

        }
    }
}
