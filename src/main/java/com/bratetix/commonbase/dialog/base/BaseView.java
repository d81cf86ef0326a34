/*
 * Abstract base for views built on AbsDialogView. The four constructors pass straight to the
 * matching parent constructors, and onClick does nothing, so subclasses override it only when they
 * handle clicks.
 */
package com.bratetix.commonbase.dialog.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonbase.dialog.AbsDialogView;

/**
 * app中的视图基类
 */
public abstract class BaseView extends AbsDialogView implements View.OnClickListener {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
    }
}
