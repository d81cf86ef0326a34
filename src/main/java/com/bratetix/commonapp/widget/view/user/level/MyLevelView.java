/*
 * Builds a vertical layout with a two-page ViewPager over a row of two indicator dots. The pages
 * reuse the same two LevelView objects, which setLevelInfo fills: user level on the first, anchor
 * level on the second. Page scrolling is turned into a single progress value toward the second
 * page. That value fades the dots and is passed to the optional listener as a pair of alphas.
 */
package com.bratetix.commonapp.widget.view.user.level;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * Two pages, the user level and the anchor level, swiped sideways over a two-dot indicator.
 * While swiping the listener gets how visible each page is (1 shown, 0 gone).
 */
public class MyLevelView extends LinearLayout {
    /**
     * Created once and kept across page recreation, so setLevelInfo can fill them whether or not
     * their page is currently attached.
     */
    private final LevelView[] levelViews = new LevelView[2];
    private final TextView[] dots = new TextView[2];
    private LinearLayout indicator;
    private PageOffsetListener listener;

    public MyLevelView(Context context) {
        super(context);
        build();
    }

    public MyLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        ViewPager pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        final String[] titles = {getResources().getString(R.string.my_level_user_widgets), getResources().getString(R.string.my_level_anchor_widgets)};
        for (int i = 0; i < 2; i++) {
            levelViews[i] = new LevelView(getContext());
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(getContext());
                page.setOrientation(VERTICAL);
                page.setGravity(Gravity.CENTER);
                TextView title = new TextView(getContext());
                title.setText(titles[position]);
                page.addView(title);
                // The pager can destroy and rebuild a page, and a view may have only one parent.
                // So the kept LevelView is detached from its old page before being added to the
                // new one.
                if (levelViews[position].getParent() != null) {
                    ((ViewGroup) levelViews[position].getParent()).removeView(levelViews[position]);
                }
                page.addView(levelViews[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator = new LinearLayout(getContext());
        indicator.setGravity(Gravity.CENTER);
        for (int i = 0; i < 2; i++) {
            dots[i] = new TextView(getContext());
            dots[i].setText("\u25CF");
            indicator.addView(dots[i]);
        }
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Progress toward the second page. For example, at position 0 with offset 0.5 it
                // is 0.5, so both dots get alpha 0.7 and the listener gets (0.5, 0.5). Once the
                // second page is shown, position is 1, so progress is 1, the dots get 0.4 and 1.0,
                // and the listener gets (0, 1).
                float second = position == 0 ? offset : 1;
                dots[0].setAlpha(1 - second * 0.6f);
                dots[1].setAlpha(0.4f + second * 0.6f);
                if (listener != null) {
                    listener.onPageOffset(1 - second, second);
                }
            }
        });
    }

    public void setLevelInfo(UserCache user) {
        levelViews[0].setLevel(user.rank_id);
        // A null user level is passed, so an anchor level that is empty or non-positive hides the
        // second badge rather than falling back to the user level.
        levelViews[1].setLevelByAnchor(null, user.anchor_rank_id);
    }

    public void setIndicatorMargin(int topMargin) {
        // The indicator was added to this LinearLayout, so its params are this class's
        // LayoutParams and can be cast and edited in place.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.topMargin = topMargin;
        indicator.setLayoutParams(lp);
    }

    public void setListener(PageOffsetListener listener) {
        this.listener = listener;
    }

    /**
     * All methods have empty defaults, so callers override only what they need.
     */
    public static class PageOffsetListener {
        public void onPageOffset(float level1Alpha, float level2Alpha) {
        }
    }
}
