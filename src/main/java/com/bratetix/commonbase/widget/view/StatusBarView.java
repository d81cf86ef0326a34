/*
 * A LinearLayout that paints a status bar area from two transparent child views, a foreground view
 * and an extra view, both added with zero height. XML attributes pick a mode and decide whether
 * the extra height and the foreground drawable are used. applyBarStyle later sets both heights and
 * the background color. Attributes must be read before initViews because initViews reads
 * needForeground; the one-argument constructor skips them and keeps the defaults.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetix.commonbase.R;

public class StatusBarView extends LinearLayout {

    private static final int MODE_COLOR = 1;
    private static final int MODE_DARK = 2;
    private static final int MODE_NONE = 3;
    /**
     * Read from sbv_mode: 1 uses the given color, 2 forces black, and 3 or any other value leaves
     * the background as it is.
     */
    int mode = MODE_COLOR;
    private View foregroundView;
    private View extraView;
    private boolean needExtraHeight = true;
    private boolean needForeground = true;

    public StatusBarView(Context context) {
        super(context);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Unset attributes fall back to color mode with both flags true, and recycle hands the
        // TypedArray back once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusBarView, defStyleAttr, 0);
        mode = a.getInteger(R.styleable.StatusBarView_sbv_mode, MODE_COLOR);
        needExtraHeight = a.getBoolean(R.styleable.StatusBarView_sbv_need_extra, true);
        needForeground = a.getBoolean(R.styleable.StatusBarView_sbv_need_fore, true);
        a.recycle();
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private void initViews() {
        foregroundView = new View(getContext());

        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // View.setForeground exists only from API 23, so older devices get no foreground drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (needForeground) {
                foregroundView.setForeground(getResources().getDrawable(R.color.base_statusbar_foreground));
            }
        }
        foregroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(foregroundView, parms);

        extraView = new View(getContext());
        extraView.setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(extraView, parms);

    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Heights are in pixels and are applied before the mode is checked, so even in mode 3 the
     * child sizes change. With needExtraHeight false, the extra view is held at 0 whatever
     * extraHeight is passed.
     */
    public void applyBarStyle(int statusBarColor, int foregroundHeight, int extraHeight) {
        ViewGroup.LayoutParams forParams = foregroundView.getLayoutParams();
        forParams.height = foregroundHeight;
        foregroundView.setLayoutParams(forParams);

        ViewGroup.LayoutParams extraParams = extraView.getLayoutParams();
        if (needExtraHeight) {
            extraParams.height = extraHeight;
        } else {
            extraParams.height = 0;
        }
        extraView.setLayoutParams(extraParams);

        boolean ok = false;
        switch (mode) {
            case MODE_COLOR:
                ok = true;
                break;
            case MODE_DARK:
                ok = true;
                // Dark mode ignores the color passed in, so a red request still paints black.
                statusBarColor = Color.BLACK;
                break;
        }
        if (ok) {
            this.setBackgroundColor(statusBarColor);
        }
    }
}
