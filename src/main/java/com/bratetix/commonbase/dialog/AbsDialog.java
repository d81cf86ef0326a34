/*
 * Base for the app's dialogs: a subclass fills in the hooks that onCreate invokes, then may call
 * initWindow to size and place the window relative to the screen. getActivity recovers the hosting
 * activity from a possibly wrapped context, and showToastShort hands messages to the shared
 * ToastManager.
 */
package com.bratetix.commonbase.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.toast.ToastManager;

/**
 * Dialog whose onCreate runs in fixed stages: content view, find views, init views, listeners,
 * then afterOnCreate.
 */
public abstract class AbsDialog extends Dialog {

    /**
     * Uses the library's BaseDialog style; the two-argument constructor lets a subclass pass its
     * own theme resource instead.
     */
    public AbsDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public AbsDialog(Context context, int themeRes) {
        super(context, themeRes);
    }

    /**
     * Passes no theme, so the platform's default dialog theme applies rather than BaseDialog.
     */
    protected AbsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must call setContentView; every later stage assumes the layout is attached, and without it
     * findViewById in onFindView would find nothing.
     */
    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected abstract void onFindView(Bundle savedInstanceState);

    /**
     * Optional hooks with empty bodies, so a subclass overrides only what it needs; every stage
     * gets the same savedInstanceState, which is null on a first show.
     */
    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void onSetListener(Bundle savedInstanceState) {

    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog's own onCreate runs first, then the stages run once per creation, which happens
        // on the first show rather than at construction.
        super.onCreate(savedInstanceState);
        onSetContentView(savedInstanceState);
        onFindView(savedInstanceState);
        onInitViews(savedInstanceState);
        onSetListener(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    /**
     * Sizes the window as shares of the screen; 0 or less keeps it wrapping its content. For
     * example 0.8f on a 1000 px wide screen gives 800 px.
     */
    protected void initWindow(float widthRatio, float heightRatio, int gravity) {
        Window window = getWindow();
        // A null window ends the call with nothing changed.
        if (window == null) {
            return;
        }
        // Ratios apply to the whole display in pixels, taken from the dialog context's resources,
        // not to any parent view.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthRatio > 0 ? (int) (dm.widthPixels * widthRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = heightRatio > 0 ? (int) (dm.heightPixels * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT;
        // Gravity is always overwritten, so a caller wanting a placement must pass it; the
        // two-argument overload passes Gravity.CENTER.
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    protected void initWindow(float widthRatio, float heightRatio) {
        initWindow(widthRatio, heightRatio, Gravity.CENTER);
    }

    /**
     * The activity this dialog was made with, or null when its context is not one.
     */
    public Activity getActivity() {
        Context context = getContext();
        // An Activity is itself a ContextWrapper, so it is caught before unwrapping, while
        // wrappers such as a themed context around it are peeled off one at a time.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain ends at a base that is not a wrapper without meeting an Activity,
        // as for an application context; callers must handle null.
        return null;
    }

    public void showToastShort(String message) {
        // Goes through the application context so the toast holds no reference to the dialog's
        // activity; the cast expects getApplicationContext to return the Application.
        ToastManager.getInstance((Application) getContext().getApplicationContext()).showToastShort(message);
    }
}
