/*
 * Builds the whole menu in code inside the constructor, with no layout file and no listeners
 * attached. Before it can respond, the hosting screen has to call init, or its alias initView, to
 * store the activity, then bindListener or one of its aliases to attach the taps, and setTab with
 * its own index. After that, a tap on a tab goes through switchTab to ActivityRouter, and the plus
 * button opens the plus menu. The parallel static arrays describe each tab by index.
 */
package com.bratetix.commonapp.module.main.bottom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;

/**
 * The main screens' bottom menu: five tabs (router tags MAINAACTIVITY to MAINEACTIVITY) with the
 * plus button in the middle, which opens the plus menu. The screen showing it marks its own tab;
 * a tap on another tab brings that screen to the front. The personal tab carries the unread count.
 */
public class MainBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * TAGS fixes the number of tabs; the other arrays are read at the same index and must match
     * its length of five.
     */
    static final String[] TAGS = {ActivityRouter.mainAActivity, ActivityRouter.mainBActivity,
            ActivityRouter.mainCActivity, ActivityRouter.mainDActivity, ActivityRouter.mainEActivity};
    static final int[] ICONS_ON = {R.drawable.main_a_on, R.drawable.main_b_on, R.drawable.main_c_on, R.drawable.main_d_on, R.drawable.main_e_on};
    static final int[] ICONS_OFF = {R.drawable.main_a_no, R.drawable.main_b_no, R.drawable.main_c_no, R.drawable.main_d_no, R.drawable.main_e_no};
    static final int[] LABELS = {R.string.main_tab_a, R.string.main_tab_b, R.string.main_tab_c, R.string.main_tab_d, R.string.main_tab_e};
    static final int[] TAB_IDS = {R.id.main_tab_a, R.id.main_tab_b, R.id.main_tab_c, R.id.main_tab_d, R.id.main_tab_e};
    /**
     * The index of the tab that carries the unread badge, which is added below that tab's label.
     */
    static final int UNREAD_TAB = 3;

    private final ImageView[] icons = new ImageView[TAGS.length];
    private final View[] tabs = new View[TAGS.length];
    private final TextView tv_unread;
    private final ImageView iv_plus;
    private Activity activity;
    /**
     * Stays -1 until setTab is called, so no tab is current and a tap on any tab switches screens.
     */
    private int current = -1;

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_unread = new TextView(context);
        tv_unread.setId(R.id.tv_main_unread);
        tv_unread.setVisibility(GONE);
        iv_plus = new ImageView(context);
        iv_plus.setId(R.id.iv_main_plus);
        iv_plus.setImageResource(R.drawable.main_start);
        for (int i = 0; i < TAGS.length; i++) {
            // The plus button goes in before tab 2, giving the order tab 0, tab 1, plus, tab 2,
            // tab 3, tab 4; six children with weight 1 share the width equally.
            if (i == 2) {
                addView(iv_plus, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            tab.setId(TAB_IDS[i]);
            icons[i] = new ImageView(context);
            icons[i].setImageResource(ICONS_OFF[i]);
            tab.addView(icons[i]);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            tab.addView(label);
            if (i == UNREAD_TAB) {
                tab.addView(tv_unread);
            }
            tabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Must run before a tap can switch tabs, because switchTab does nothing while activity is
     * null; the application is not kept.
     */
    public void init(Application application, Activity activity) {
        this.activity = activity;
    }

    public void initView(Application application, Activity activity) {
        init(application, activity);
    }

    /** Marks the tab of the screen that shows this menu. */
    public void setTab(int index) {
        // An index outside 0 to 4, for example -1, marks no tab but is still stored as current.
        current = index;
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(i == index ? ICONS_ON[i] : ICONS_OFF[i]);
            tabs[i].setSelected(i == index);
        }
    }

    /**
     * selectTab, setCurrentTab, setCurrentIndex and setNowModule are all other names for setTab.
     */
    public void selectTab(int index) {
        setTab(index);
    }

    public void setCurrentTab(int index) {
        setTab(index);
    }

    public void setCurrentIndex(int index) {
        setTab(index);
    }

    public void setNowModule(int index) {
        setTab(index);
    }

    /**
     * Required for taps to work, because the constructor attaches no listeners; initListener,
     * setListener and setListeners call this method too.
     */
    public void bindListener() {
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        iv_plus.setOnClickListener(this);
    }

    public void initListener() {
        bindListener();
    }

    public void setListener() {
        bindListener();
    }

    public void setListeners() {
        bindListener();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_plus) {
            // The plus menu opens from the stored activity with no extras; this also needs init to
            // have run first.
            ActivityRouter.getActivity(ActivityRouter.btmMorePlusActivity).open(activity, null);
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                switchTab(i, null);
            }
        }
    }

    /** Brings the screen of tab index to the front, with the intent's extras; its own tab does nothing. */
    public void switchTab(int index, Intent intent) {
        // Also ignores taps that come before init.
        if (index == current || activity == null) {
            return;
        }
        Intent i = intent == null ? new Intent() : intent;
        // REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
        // stacking a new one; an intent passed in by the caller is changed in place.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityRouter.getActivity(TAGS[index]).start(activity, i);
    }

    public void jumpToTab(int index, Intent intent) {
        switchTab(index, intent);
    }

    /** Shows the unread message count on the personal tab; none hides it. */
    public void setMsgUnRead(int unread) {
        // Above 99 the text is capped, so 150 shows "99+"; zero or less hides the badge, but its
        // text is still set.
        tv_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        tv_unread.setVisibility(unread > 0 ? VISIBLE : GONE);
    }
}
