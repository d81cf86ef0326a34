package com.bratetix.commonbase.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;

import com.bratetix.commonbase.dialog.AbsDialog;

/**
 * app中的弹框基类
 */
public abstract class BaseDialog extends AbsDialog implements View.OnClickListener {

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param themeRes 主题
     */
    public BaseDialog(@NonNull Context context, @StyleRes int themeRes) {
        super(context, themeRes);
    }

    /**
     * @param context       上下文对象
     * @param cancelable    是否可以取消弹框
     * @param cancelListener 取消监听器
     */
    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Empty on purpose so every dialog can register itself as a click listener and override only
     * when it has clickable views.
     */
    @Override
    public void onClick(View v) {

    }
}
