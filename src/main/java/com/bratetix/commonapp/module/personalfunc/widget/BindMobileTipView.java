/*
 * Builds a horizontal bar in code from two TextViews: the tip stretches over the free width and
 * the close label sits after it. The bar starts GONE and show() makes it visible. A click on
 * either label hides it again before the Listener, if one is set, is told which label was tapped.
 */
package com.bratetix.commonapp.module.personalfunc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * 提示绑定手机号的横条：点文字去绑定，点关闭不再提示。初始隐藏，show() 后显示。
 */
public class BindMobileTipView extends LinearLayout implements View.OnClickListener {

    /**
     * What the tip's two actions do.
     */
    public abstract static class Listener {
        public abstract void onBindClick();

        public abstract void onCloseClick();
    }

    private Listener listener;
    private TextView tv_tip;
    private TextView tv_close;

    public BindMobileTipView(Context context) {
        this(context, null);
    }

    public BindMobileTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_tip = new TextView(context);
        tv_tip.setText(R.string.bind_mobile_tip_wallet);
        tv_tip.setOnClickListener(this);
        // Zero width with weight 1 gives the tip all the width the close label leaves.
        addView(tv_tip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_close = new TextView(context);
        tv_close.setText(R.string.bind_mobile_tip_close_wallet);
        tv_close.setOnClickListener(this);
        addView(tv_close);
        // Stays hidden until show(), so adding the view to a layout shows nothing yet.
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The bar is hidden first, so it goes away even when no listener is set.
        setVisibility(GONE);
        if (listener == null) {
            return;
        }
        // Any view other than tv_close counts as the tip, so only these two labels should use this
        // view as their click listener.
        if (v == tv_close) {
            listener.onCloseClick();
        } else {
            listener.onBindClick();
        }
    }
}
