/*
 * Lazily builds and caches one PopupWindow per instance: the first call to getPopupWindow, made
 * directly or through any show method, inflates the layout and creates the window, and later calls
 * reuse it. Width and height live in fields, so values set before creation go into the
 * constructor, while values set afterwards are also pushed to the live window. Every show variant
 * ends by calling onShown, and because the instance is a click listener, subclasses can register
 * it on their views in initEvents.
 */
package com.bratetix.commonbase.popup.clickable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow made on first use: initParams names the layout, initView finds its views,
 * onViewInflated sizes it, then the window is made, and initEvents sets it up. Each show calls
 * onShown.
 */
public abstract class ClickablePopup implements View.OnClickListener {
    private final Context mContext;
    /**
     * Zero until initParams calls setLayoutId; inflating id 0 throws, so every subclass must set
     * it there.
     */
    private int mLayoutId;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * Defaults to wrap content; the size setters can change it, even from onViewInflated before
     * the window exists.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ClickablePopup(Context context) {
        mContext = context;
    }

    protected abstract void initParams();

    protected abstract void initView(View view);

    protected abstract void initEvents();

    public void onViewInflated() {

    }

    protected void onWindowCreated() {

    }

    protected void onShown() {

    }

    /**
     * Empty by default; subclasses override it and pass this as the listener when wiring views.
     */
    @Override
    public void onClick(View v) {

    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the same context as getContext.
     */
    public Context getContext2() {
        return mContext;
    }

    protected void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public PopupWindow getPopupWindow() {
        // The window is built only once, so the hooks below run once per instance, not once per
        // show.
        if (mPopupWindow == null) {
            // initParams must come first because it supplies the layout id used by the inflation
            // on the next line.
            initParams();
            // Inflated with a null parent, so the root's layout_width and layout_height are
            // ignored and the window size comes from mWidth and mHeight instead.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
            initView(mContentView);
            onViewInflated();
            // Focusable, so the popup takes key events and the back key dismisses it.
            mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
            // A background is needed for outside touches to dismiss the window on older platform
            // versions; a transparent one keeps the layout's own look.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
            // The window exists by now, so onWindowCreated and initEvents may call methods on it;
            // initEvents runs last.
            onWindowCreated();
            initEvents();
        }
        return mPopupWindow;
    }

    /**
     * Stores the width for a later creation and applies it to an existing window; on a window
     * already showing, PopupWindow applies the change only at the next show or update call.
     */
    public void setWidth(int width) {
        mWidth = width;
        if (mPopupWindow != null) {
            mPopupWindow.setWidth(width);
        }
    }

    public void setHeight(int height) {
        mHeight = height;
        if (mPopupWindow != null) {
            mPopupWindow.setHeight(height);
        }
    }

    /**
     * Width as a share of the screen width, e.g. 0.4f on a 1000 px screen gives 400 px.
     */
    public void setWidthRatio(float ratio) {
        setWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * ratio));
    }

    /**
     * Works like setWidthRatio but for the height, and the product is truncated: 0.5f on a 1920 px
     * tall screen gives 960 px.
     */
    public void setHeightRatio(float ratio) {
        setHeight((int) (mContext.getResources().getDisplayMetrics().heightPixels * ratio));
    }

    public boolean isShowing() {
        // Returns false before the window has been created, and does not create it.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Shows below the anchor's bottom-left corner with no offset.
     */
    public void show(View anchor) {
        showDropDown(anchor);
    }

    /**
     * Relies on the PopupWindow overload that takes a gravity, which exists only from API level
     * 19.
     */
    public void show(View anchor, int x, int y, int gravity) {
        showDropDownOffset(anchor, x, y, gravity);
    }

    public void showDropDown(View anchor) {
        getPopupWindow().showAsDropDown(anchor);
        // onShown runs after showAsDropDown returns, so the popup is already on screen.
        onShown();
    }

    public void showDropDownOffset(View anchor, int x, int y) {
        getPopupWindow().showAsDropDown(anchor, x, y);
        onShown();
    }

    public void showDropDownOffset(View anchor, int x, int y, int gravity) {
        getPopupWindow().showAsDropDown(anchor, x, y, gravity);
        onShown();
    }

    public void dismiss() {
        // Does nothing if the window was never created or is already hidden, and never creates it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
