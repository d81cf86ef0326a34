/*
 * Static holder for one overlay float view attached through the system WindowManager. addFloatView
 * builds layout params, restores the last x and y from the float_window_xy preferences and
 * attaches a new view, and saveFloatPosition writes those params back. floatViewAdded records
 * attachment, and reattachFloatView, removeFloatView and removeFloatViewImmediately consult it
 * before adding or removing. They reuse the static floatView, windowManager and layoutParams, so
 * addFloatView must run first.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowHelper {

    private static FloatWindowView floatView;

    private static WindowManager windowManager;

    private static WindowManager.LayoutParams layoutParams;

    private static boolean floatViewAdded;

    /**
     * 添加一个浮窗到窗口中
     */
    public static void addFloatView(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        // The local variable shadows the static field, but getWindowManager caches the same
        // instance in that field, which the other methods use.
        WindowManager windowManager = getWindowManager(context);
        floatView = new FloatWindowView(context);

        //8.0 新特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888; //使浮动窗口背景透明
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //禁用焦点
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        //获取上一次悬浮窗口的位置
        SharedPreferences preferences = context.getSharedPreferences("float_window_xy", Context.MODE_PRIVATE);
        // The defaults of 0 put the window at the top-left on first use, since gravity is
        // START|TOP.
        int x = preferences.getInt("float_window_x", 0);
        int y = preferences.getInt("float_window_y", 0);
        layoutParams.x = x;//（0，0）代表左上角，x向右下角递增
        layoutParams.y = y; //y向右下角递增
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView.setParams(layoutParams);
        windowManager.addView(floatView, layoutParams);
        floatViewAdded = true;
    }

    /**
     * 保存浮窗的位置
     */
    public static void saveFloatPosition(Context context) {
        if (layoutParams != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("float_window_xy", Context.MODE_PRIVATE).edit();
            editor.putInt("float_window_x", layoutParams.x);
            editor.putInt("float_window_y", layoutParams.y);
            // commit writes synchronously, so the position is stored before stopFloatWindow
            // continues.
            editor.commit();
        }
    }

    /**
     * 获取WindowManager，单例模式获取
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static void reattachFloatView() {
        if (floatViewAdded == false) {
            windowManager.addView(floatView, layoutParams);
        }
        floatViewAdded = true;
    }

    public static void setFloatPicUrl(String url) {
        if (floatView != null) {
            floatView.setPicUrl(url);
        }
    }

    public static void removeFloatView() {
        boolean add = true;
        // isAttachedToWindow exists from API 19; below that the view is assumed attached and only
        // floatViewAdded decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            add = floatView.isAttachedToWindow();
        }
        if (floatViewAdded && add && windowManager != null) {
            windowManager.removeView(floatView);
        }
    }

    public static void setFloatName(String name) {
        if (floatView != null) {
            floatView.setTxtName(name);
        }
    }

    public static void removeFloatViewImmediately() {
        // removeViewImmediate removes the view synchronously, and the flag is cleared in either
        // case so a later reattachFloatView adds the view again.
        if (floatViewAdded) {
            windowManager.removeViewImmediate(floatView);
        }
        floatViewAdded = false;
    }
}
