/*
 * Walks the app from launch on a 360 by 740 dp xhdpi screen with native graphics, so views get
 * real sizes and positions. Every step goes through touch. touch finds the shown control, checks
 * it is on screen, and sends a down and an up at its centre through the window's root view. walk
 * also checks the screen that opens and scans it with usable. Placement faults are gathered in
 * faults rather than thrown, so a single run reports every misplaced control. A touch that reaches
 * nothing fails at once.
 */
package com.bratetix.commonapp.module.main;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.bratetix.commonapp.TestHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * A new user's way in on a phone of 360 by 740 dp, by touch from the first screen: signing in, the
 * five tabs of the main screen, a post's report dialog, the plus sheet, a live on the home list.
 * On each screen every shown control with a click listener has a size and, unless it scrolls, lies
 * on the screen; each touch lands on its control at its centre, as a finger does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {
    @Rule
    public final TestHost host = new TestHost();
    /**
     * Messages of the form "name at x,y WxH on Screen"; only the test's last assertion reads them.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayInIsShownAndTakesATouch() throws Exception {
        host.hands.launch();
        touch("iv_clause_status");
        type("et_mobile", "13800000001");
        type("et_pwd", "demo123");
        touch("tv_login");
        walk("main_tab_b", "DynamicMainActivity");
        touch("tv_report");
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue("tv_report opened no dialog", report != null && report.isShowing());
        // The report dialog has its own window, so its decor view is scanned rather than the post
        // screen.
        usable(report.getWindow().getDecorView(), false);
        // Closes the dialog before the next tab is touched.
        report.onBackPressed();
        walk("main_tab_c", "AttentionMainActivity");
        walk("main_tab_d", "PersonalActivity");
        walk("main_tab_e", "RankMainActivity");
        walk("main_tab_a", "HomeMainActivity");
        walk("iv_main_plus", "BottomMorePlusActivity");
        // Back closes the plus sheet, so the home list is on top again for hriv_1.
        host.hands.current().onBackPressed();
        host.hands.settle();
        walk("hriv_1", ".module.room.");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Touches the control and checks the screen it opens. */
    private void walk(String id, String screen) throws Exception {
        touch(id);
        String now = host.hands.current().getClass().getName();
        assertTrue(id + " opened " + now, now.contains(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be closed, hence the isShowing check. A showing dialog is
        // scanned in place of the activity beneath it.
        usable(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : host.hands.current().getWindow().getDecorView(), false);
    }

    /** A finger on the centre of the shown control: it must be on the screen, and the touch must reach it. */
    private void touch(String id) throws Exception {
        View v = host.hands.shown(id, 0);
        View root = v.getRootView();
        int[] at = new int[2];
        // Window coordinates are used because the root view's dispatchTouchEvent takes positions
        // relative to its own window.
        v.getLocationInWindow(at);
        onScreen(id, v, false);
        float x = at[0] + v.getWidth() / 2f;
        // For example, a control at 40,100 sized 200x60 is touched at 140,130.
        float y = at[1] + v.getHeight() / 2f;
        View target = v;
        // Climbs to the nearest clickable ancestor, which is where the touch ends up. It stops at
        // a list row or at the top of the tree.
        while (!target.isClickable() && !(target.getParent() instanceof AbsListView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.getParent() instanceof AbsListView) {
            target = (View) target.getParent(); // a list row: the list takes the touch
        }
        // A one-element array, because the lambda may only capture effectively final locals.
        boolean[] reached = {false};
        View.OnTouchListener own = ownTouchListener(target);
        target.setOnTouchListener((view, event) -> {
            reached[0] = true;
            // Records that the event reached target, then hands it to the app's own listener.
            // Returning false otherwise lets the view's normal click handling run.
            return own != null && own.onTouch(view, event);
        });
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, a tap rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Restores the app's listener, so later touches meet no wrapper.
        target.setOnTouchListener(own);
        assertTrue(id + " takes no touch at its centre on " + host.hands.current().getClass().getSimpleName(), reached[0]);
        host.hands.settle();
    }

    /** The touch listener the app gave the view, if any. */
    private static View.OnTouchListener ownTouchListener(View v) throws ReflectiveOperationException {
        // View keeps its listeners in a private holder with no getter for the touch listener, so
        // reflection reads it. The holder stays null until some listener has been set.
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(v);
        if (listeners == null) {
            return null;
        }
        java.lang.reflect.Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
        touch.setAccessible(true);
        return (View.OnTouchListener) touch.get(listeners);
    }

    private void type(String id, String text) {
        // Checks the field's size and place before typing, as touch does before tapping.
        onScreen(id, host.hands.shown(id, 0), false);
        host.hands.type(id, text);
    }

    /** Every shown control with a click listener under v has a size and, unless it scrolls, lies on the screen. */
    private void usable(View v, boolean scrolls) {
        // A hidden or gone view is skipped together with everything it holds.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners()) {
            onScreen(name(v), v, scrolls);
        }
        if (v instanceof ViewGroup) {
            // Once under a scrolling container, every descendant gets only the size check, since
            // it may lie scrolled out of view.
            boolean inner = scrolls || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                    || v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                usable(((ViewGroup) v).getChildAt(i), inner);
            }
        }
    }

    /**
     * Records a fault and never throws. A zero width or height is reported before the position is
     * checked. At 720 px wide, a 100 px view at x 650 ends at 750 and is off the screen.
     */
    private void onScreen(String name, View v, boolean scrolls) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        android.util.DisplayMetrics screen = v.getResources().getDisplayMetrics();
        String where = name + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " on "
                + host.hands.current().getClass().getSimpleName();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            faults.add(where + " is 0 px");
        } else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > screen.widthPixels || at[1] + v.getHeight() > screen.heightPixels)) {
            faults.add(where + " is off the screen");
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // getResourceEntryName throws a RuntimeException for a view with no id or a
            // non-resource id, so the class name stands in.
            return v.getClass().getSimpleName();
        }
    }
}
