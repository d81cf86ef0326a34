/*
 * Progress dialog that shows a rotating image with an optional tip line. Its creation hooks set
 * the layout, find the image and tip views, place the window and register the dialog as its own
 * show, dismiss and cancel listener. Showing the dialog starts the rotation; dismissing or
 * cancelling stops it.
 */
package com.bratetix.commonbase.dialog.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ProgressDialog2 extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ProgressDialog2(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param themeRes 传入样式id
     */
    public ProgressDialog2(@NonNull Context context, @StyleRes int themeRes) {
        super(context, themeRes);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param cancelable 是否可以取消
     * @param cancelListener 取消监听器
     */
    protected ProgressDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Built on the first show that finds the image view, then reused. It rotates gifView to 360
     * degrees over 3000 ms and restarts without end until cancel or dismiss stops it.
     */
    private ObjectAnimator animator;
    private ImageView gifView;
    private TextView tipView;
    /**
     * Kept so that text set before the views exist can be applied in afterOnCreate.
     */
    private String tipText;

    /**
     * Before the tip view is found, this only stores the text. After that, null or empty text
     * hides the view and any other text shows it.
     */
    public void setTipText(String tipText) {
        this.tipText = tipText;
        if (tipView != null) {
            if (TextUtils.isEmpty(tipText)) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setText(tipText);
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies any text stored earlier, using the same null-or-empty rule; this relies on
        // onFindView having set tipView.
        if (TextUtils.isEmpty(tipText)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tipText);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling and dismissing both stop the rotation, and the next onShow starts it again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        gifView = (ImageView) findViewById(R.id.iv_gif);
        tipView = (TextView) findViewById(R.id.tv_tip);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        initWindow(0.8f, 0, Gravity.CENTER);

        // The back key cancels the dialog and triggers onCancel, but touches outside the window do
        // not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_base_animate_progress);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog listens to its own events, so replacing these listeners elsewhere would stop
        // the animator from starting and stopping.
        setOnShowListener(this);
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // If the dialog is shown before onFindView has set the image view, there is nothing to
        // animate.
        if (gifView == null) {
            return;
        }
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(gifView, "rotation", 360).setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
    }
}
