/*
 * Shows two visitor lists, recent visitors and people who viewed me, as two swipeable pages in a
 * ConvenientBanner under a pair of title tabs. Each tab has an underline view. The
 * initTitleLeftShow and initTitleRightShow methods keep the tab styling in step with the current
 * page. A tap on a tab restyles it and moves the pager, and a swipe restyles the tabs by the type
 * of the fragment now shown. The left tab is styled first at startup, and the banner reads that
 * selection to choose its opening page.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.befriend.fragment.recent.MineVisitedFragment;
import com.bratetix.commonapp.module.befriend.fragment.recent.RecentVisitorFragment;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

public class UserCheckVisitorActivity extends BaseTitleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tv_check_visitor;
    private TextView tv_check;
    private RecentVisitorFragment recentVisitorFragment;
    private MineVisitedFragment mineVisitedFragment;

    private View view_visitor;
    private View view_check;

    private Bundle bundle = new Bundle();
    private FragmentSwitcher mFragmentManager;

    private SearchParams mParams;

    /**
     * mFragments holds exactly these two pages, the recent-visitor list at index 0 and the
     * viewed-me list at index 1.
     */
    private ConvenientBanner cb_home;//最近访客和谁看过我。支持左右侧滑动切换
    private ArrayList<BaseFragment> mFragments;
    private VisitorPagerAdapter mAdapter;
    private int mIndex;
    private ImageView iv_back;

    /**
     * Each call appends both fragments to mFragments, so the list holds two pages after the single
     * call made in afterOnCreate.
     */
    private void initRecentVistorBanner() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // The opening page comes from the tab selection state. It works because afterOnCreate
        // calls initTitleLeftShow first, which gives mIndex = 0.
        if (tv_check_visitor.isSelected()) {
            mIndex = 0;
        } else {
            mIndex = 1;
        }
        RecentVisitorFragment recentFragment = new RecentVisitorFragment();
        mFragments.add(recentFragment);
        MineVisitedFragment visitedFragment = new MineVisitedFragment();
        mFragments.add(visitedFragment);

        mAdapter = new VisitorPagerAdapter(this, getSupportFragmentManager(), mFragments);
        cb_home.setAdapter(mAdapter);
        // Keeps the neighbouring page alive, so with two pages both stay in memory.
        cb_home.getViewPager().setOffscreenPageLimit(1);
        cb_home.setCurrentItem(mIndex);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A FragmentSwitcher bound to R.id.framelayout. It is used only by showRecentVisitor and
        // showVisitor, not by the banner.
        mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        // Must run before initRecentVistorBanner, because the banner reads the tab's selected
        // state.
        initTitleLeftShow();
        initRecentVistorBanner();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_check_visitor = (TextView) findViewById(R.id.tv_check_visitor);
        tv_check = (TextView) findViewById(R.id.tv_check);
        view_visitor = findViewById(R.id.view_visitor);
        view_check = findViewById(R.id.view_check);
        cb_home = (ConvenientBanner) findViewById(R.id.cb_home);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Restyles the tab at once instead of waiting for onPageSelected, then shows page 0.
            case R.id.tv_check_visitor://最近访客
                initTitleLeftShow();
                cb_home.setCurrentItem(0);
                break;
            // Same as above for the right tab and page 1.
            case R.id.tv_check://谁看过我
                initTitleRightShow();
                cb_home.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;

            default:

                break;

        }
    }

    /**
     * Creates the recent-visitor fragment once and reuses it on later calls. Each call sets
     * mParams and the given bundle as its arguments, then shows it in the switcher container
     * without animation.
     */
    private void showRecentVisitor(Bundle savedInstanceState) {
        initTitleLeftShow();
        if (recentVisitorFragment == null) {
            recentVisitorFragment = new RecentVisitorFragment();
        }
        recentVisitorFragment.setParams(mParams);
        recentVisitorFragment.setArguments(savedInstanceState);
        mFragmentManager.showWithoutAnim(recentVisitorFragment);
    }

    /**
     * Mirror of showRecentVisitor for the viewed-me fragment, with the right tab styled.
     */
    private void showVisitor(Bundle savedInstanceState) {
        initTitleRightShow();
        if (mineVisitedFragment == null) {
            mineVisitedFragment = new MineVisitedFragment();
        }
        mineVisitedFragment.setParams(mParams);
        mineVisitedFragment.setArguments(savedInstanceState);
        mFragmentManager.showWithoutAnim(mineVisitedFragment);
    }

    /**
     * The selected tab gets 20sp text and a visible underline; the other gets 16sp and an
     * INVISIBLE underline, which keeps its layout space so the labels do not shift.
     */
    protected void initTitleRightShow() {
        tv_check_visitor.setSelected(false);
        tv_check.setSelected(true);
        tv_check_visitor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view_visitor.setVisibility(View.INVISIBLE);
        view_check.setVisibility(View.VISIBLE);

    }

    protected void initTitleLeftShow() {
        tv_check_visitor.setSelected(true);
        tv_check.setSelected(false);
        tv_check_visitor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view_visitor.setVisibility(View.VISIBLE);
        view_check.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_visitor_visitor);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_check_visitor.setOnClickListener(this);
        cb_home.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against page events that arrive before the banner's list is built.
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            // The tab is chosen by fragment type, not by index. For example, a swipe to position 1
            // finds a MineVisitedFragment and highlights the right tab.
            if (fragment instanceof RecentVisitorFragment) {
                initTitleLeftShow();
            } else {
                initTitleRightShow();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class VisitorPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public VisitorPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

}
