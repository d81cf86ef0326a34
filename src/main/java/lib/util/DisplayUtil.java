/*
 * Screen measurements and on-screen view positions, read from the context's display metrics or
 * from View.getLocationOnScreen, which fills a two-int array with x and then y. Each method stands
 * alone and keeps no state.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of cutting off: 7dp at
        // density 1.5 is 10.5, which becomes 11 rather than 10.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no dimen of that name, so the height is then
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The view's top edge, in screen coordinates. */
    public static float getViewTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** The view's bottom edge, in screen coordinates. */
    public static float getViewBottomY(View view) {
        return getViewTopY(view) + view.getHeight();
    }

    /** The view's right edge, in screen coordinates. */
    public static float getViewRightX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth();
    }

    /** The horizontal distance between the left edges of two views. */
    public static float getViewDistX(View a, View b) {
        int[] la = new int[2];
        int[] lb = new int[2];
        a.getLocationOnScreen(la);
        b.getLocationOnScreen(lb);
        return Math.abs(la[0] - lb[0]);
    }
}
