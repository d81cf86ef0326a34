/*
 * Hosts the befriend screen with up to four user-list tabs (near, online, new face, prince list)
 * in one of two layouts, chosen by which views the inflated layout contains. With a FrameLayout,
 * tab clicks create or reuse a list fragment, give it the current search params and a grid flag,
 * and show it through FragmentSwitcher. With a ConvenientBanner, every present tab becomes a page
 * of a swipeable banner, clicks and swipes move between pages, and onPageSelected keeps the tab
 * highlight in step. A collapsible panel switches between list and grid mode, opens the filter,
 * search and map screens, and shows whether the search filter is on. EventBus delivers new search
 * params and the panel toggle; the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.befriend.fragment.lanv.LanVPrinceListFragment;
import com.bratetix.commonapp.module.befriend.fragment.near.NearUserListFragment;
import com.bratetix.commonapp.module.befriend.fragment.newface.NewFaceListFragment;
import com.bratetix.commonapp.module.befriend.fragment.online.OnlineListFragment;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;
import com.tencent.bugly.beta.tinker.TinkerManager;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeFriendFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Views found in onFindView; any of them is null if the layout lacks it. tv_online,
     * tv_befriend_nine_grid, view_befriend_bg and ll_befriend_more are used without null checks,
     * so the layout must provide them.
     */
    private FrameLayout framelayout;
    private ConvenientBanner cb_banner;
    private LinearLayout ll_befriend_more;
    private View view_befriend_bg;
    private TextView tv_near;
    private TextView tv_online;
    private TextView tv_newface;
    private TextView tv_lan_v_prince;
    private RelativeLayout rl_befriend_more_2;
    private TextView tv_befriend_nine_grid;
    private TextView tv_befriend_filter;
    private TextView tv_filter_on_off;
    private TextView tv_befriend_search;
    private TextView tv_befriend_map;

    /**
     * Search params handed to each list fragment through setParams. They are loaded from the cache
     * on create and replaced by onParamsChange. A fragment sees a new value only when setParams is
     * called on it again.
     */
    private SearchParams mParams;


    /**
     * Set only in FrameLayout mode. The Bundle-taking show methods do nothing while it is null,
     * which keeps them inert in banner mode.
     */
    private FragmentSwitcher mFragmentManager;
    /**
     * Each list fragment is created once on first use and then reused across tab switches.
     */
    private NearUserListFragment nearUserListFragment;
    private OnlineListFragment onlineListFragment;
    private NewFaceListFragment newFaceListFragment;
    private LanVPrinceListFragment lanVPrinceListFragment;

    /**
     * Runs after the views are found, so the null checks on framelayout and cb_banner pick the
     * layout mode. When neither view exists, nothing is shown.
     */
    @Override
    protected void afterOnCreate(Bundle bundle) {
        mParams = SearchParamCache.getCache(TinkerManager.getApplication());
        checkListShow();
        Bundle bd = new Bundle();
        // The grid flag is read from the panel label text, so tv_befriend_nine_grid must already
        // be found and hold its starting text.
        bd.putBoolean("is_grid", getIsGrid());
        // FrameLayout mode always opens the near list first.
        if (framelayout != null) {
            mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
            showNear(bd);
        } else if (cb_banner != null) {
            // Pages are added in the order near, online, new face, prince list, and a page is
            // added only when its tab view exists. Online is always added, so the list is never
            // empty and uflist.get(0) below always has an element.
            ArrayList<BaseFragment> uflist = new ArrayList<>();
            if (tv_near != null) {
                if (nearUserListFragment == null) {
                    nearUserListFragment = new NearUserListFragment();
                }
                // All pages share the same Bundle, so each gets the same is_grid value.
                nearUserListFragment.setParams(mParams);
                nearUserListFragment.setArguments(bd);
                uflist.add(nearUserListFragment);
            }
            if (onlineListFragment == null) {
                onlineListFragment = new OnlineListFragment();
            }
            onlineListFragment.setParams(mParams);
            onlineListFragment.setArguments(bd);
            uflist.add(onlineListFragment);
            if (tv_newface != null) {
                if (newFaceListFragment == null) {
                    newFaceListFragment = new NewFaceListFragment();
                }
                newFaceListFragment.setParams(mParams);
                newFaceListFragment.setArguments(bd);
                uflist.add(newFaceListFragment);
            }
            if (tv_lan_v_prince != null) {
                if (lanVPrinceListFragment == null) {
                    lanVPrinceListFragment = new LanVPrinceListFragment();
                }
                lanVPrinceListFragment.setParams(mParams);
                lanVPrinceListFragment.setArguments(bd);
                uflist.add(lanVPrinceListFragment);
            }

            FragmentBannerAdapter adapter = new FragmentBannerAdapter(getActivity(), getChildFragmentManager(), uflist);
            cb_banner.setAdapter(adapter);
            // The offscreen limit equals the page count, so every page's fragment stays attached
            // while swiping.
            cb_banner.getViewPager().setOffscreenPageLimit(uflist.size());

            // The first page belongs to whichever tab exists first, so its type decides which tab
            // to highlight. For example, without tv_near the first page is online.
            Fragment fragment = uflist.get(0);
            if (fragment instanceof NearUserListFragment) {
                showNear();
                showNearStatus();
            } else if (fragment instanceof OnlineListFragment) {
                showOnLine();
                showOnlineStatus();
            } else if (fragment instanceof NewFaceListFragment) {
                showNewFace();
                showNewFaceStatus();
            } else if (fragment instanceof LanVPrinceListFragment) {
                showLanV();
                showLanVStatus();
            }
        }
    }


    private void checkListShow() {
    }

    /**
     * FrameLayout-mode switch: highlight the tab, create the fragment on first use, refresh its
     * params and arguments, then have FragmentSwitcher show it in the child container.
     */
    private void showNear(Bundle bd) {
        if (mFragmentManager != null) {
            showNearStatus();
            if (nearUserListFragment == null) {
                nearUserListFragment = new NearUserListFragment();
            }
            nearUserListFragment.setParams(mParams);
            nearUserListFragment.setArguments(bd);
            mFragmentManager.showInChild(nearUserListFragment);
        }
    }

    private void showOnLine(Bundle bd) {
        if (mFragmentManager != null) {
            showOnlineStatus();
            if (onlineListFragment == null) {
                onlineListFragment = new OnlineListFragment();
            }
            onlineListFragment.setParams(mParams);
            onlineListFragment.setArguments(bd);
            mFragmentManager.showInChild(onlineListFragment);
        }
    }

    private void showNewFace(Bundle bd) {
        if (mFragmentManager != null) {
            showNewFaceStatus();
            if (newFaceListFragment == null) {
                newFaceListFragment = new NewFaceListFragment();
            }
            newFaceListFragment.setParams(mParams);
            newFaceListFragment.setArguments(bd);
            mFragmentManager.showInChild(newFaceListFragment);
        }
    }

    private void showLanV(Bundle bd) {
        if (mFragmentManager != null) {
            showLanVStatus();
            if (lanVPrinceListFragment == null) {
                lanVPrinceListFragment = new LanVPrinceListFragment();
            }
            lanVPrinceListFragment.setParams(mParams);
            lanVPrinceListFragment.setArguments(bd);
            mFragmentManager.showInChild(lanVPrinceListFragment);
        }
    }

    /**
     * The banner variants jump to the page of their tab in the order near, online, new face, prince
     * list. The index shifts down for each optional tab before it that was not added.
     */
    private void showNear() {
        if (cb_banner != null) {
            cb_banner.setCurrentItem(0);
        }
    }

    private void showOnLine() {
        if (cb_banner != null) {
            cb_banner.setCurrentItem(tv_near != null ? 1 : 0);
        }
    }

    private void showNewFace() {
        if (cb_banner != null) {
            // Reached only from a new face tab click, so tv_newface exists, and its page comes
            // after online and after near if near exists.
            cb_banner.setCurrentItem(tv_near != null ? 2 : 1);
        }
    }

    private void showLanV() {
        if (cb_banner != null) {
            // Example: with tv_near present and tv_newface absent, the pages are near, online,
            // prince list, so the index is 2 + 0 = 2. With both present it is 2 + 1 = 3.
            cb_banner.setCurrentItem((tv_near != null ? 2 : 1) + (tv_newface != null ? 1 : 0));
        }
    }

    /**
     * Each highlight helper selects at most one tab and clears the others, skipping tabs the
     * layout lacks. tv_online is always touched without a check.
     */
    private void showNearStatus() {
        tv_online.setSelected(false);
        if (tv_newface != null) {
            tv_newface.setSelected(false);
        }
        if (tv_near != null) {
            tv_near.setSelected(true);
        }
        if (tv_lan_v_prince != null) {
            tv_lan_v_prince.setSelected(false);
        }
    }

    private void showOnlineStatus() {
        tv_online.setSelected(true);
        if (tv_newface != null) {
            tv_newface.setSelected(false);
        }
        if (tv_near != null) {
            tv_near.setSelected(false);
        }
        if (tv_lan_v_prince != null) {
            tv_lan_v_prince.setSelected(false);
        }
    }

    private void showNewFaceStatus() {
        tv_online.setSelected(false);
        if (tv_newface != null) {
            tv_newface.setSelected(true);
        }
        if (tv_near != null) {
            tv_near.setSelected(false);
        }
        if (tv_lan_v_prince != null) {
            tv_lan_v_prince.setSelected(false);
        }
    }

    private void showLanVStatus() {
        tv_online.setSelected(false);
        if (tv_newface != null) {
            tv_newface.setSelected(false);
        }
        if (tv_near != null) {
            tv_near.setSelected(false);
        }
        if (tv_lan_v_prince != null) {
            tv_lan_v_prince.setSelected(true);
        }
    }

    /**
     * Runs on an EventBus background thread and only swaps the field. Fragments already shown keep
     * their old params until a FrameLayout-mode show method calls setParams again. In banner mode
     * setParams runs only in afterOnCreate.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onParamsChange(SearchSubmitData searchSubmitData) {
        mParams = searchSubmitData.searchParams;
    }

    /**
     * Toggles the panel. When it opens, the filter label is refreshed from the cached search
     * params.
     */
    public void checkBefriendLLVisibility() {
        if (ll_befriend_more.getVisibility() == View.GONE) {
            ll_befriend_more.setVisibility(View.VISIBLE);
            checkIsFilterOn(SearchParamCache.getCache(TinkerManager.getApplication()).isFilterOn);
        } else {
            ll_befriend_more.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between list and grid mode by changing the label text that getIsGrid reads. If the
     * label is befriend_more_list_1, it becomes befriend_more_list_5 and the next getIsGrid
     * returns true; otherwise it becomes befriend_more_list_1. Either way the panel closes.
     */
    public void checkTvNineGridContent() {
        Drawable drawable_arrow_right_gray = getActivity().getResources().getDrawable(R.drawable.shape_arrow_right_gray);  // 获取资源图片
        // setCompoundDrawables draws each drawable with the bounds already set on it, so each one
        // is given its minimum size first.
        drawable_arrow_right_gray.setBounds(0, 0, drawable_arrow_right_gray.getMinimumWidth(), drawable_arrow_right_gray.getMinimumHeight());
        Drawable drawable;
        if (!getIsGrid()) {
            drawable = getActivity().getResources().getDrawable(R.drawable.befriend_more_list);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_befriend_nine_grid.setText(R.string.befriend_more_list_5);
            ll_befriend_more.setVisibility(View.GONE);
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.befriend_more_nine_grid);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_befriend_nine_grid.setText(R.string.befriend_more_list_1);

            ll_befriend_more.setVisibility(View.GONE);
        }
        tv_befriend_nine_grid.setCompoundDrawables(drawable, null, drawable_arrow_right_gray, null);
    }

    /**
     * The mode comes from the label text, not from a field: any text other than the
     * befriend_more_list_1 string means grid.
     */
    public boolean getIsGrid() {
        if (!tv_befriend_nine_grid.getText().equals(getResources().getString(R.string.befriend_more_list_1))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null label view is skipped, so a layout without it simply shows no filter state.
     */
    public void checkIsFilterOn(boolean isFilterOn) {
        if (tv_filter_on_off != null) {
            if (isFilterOn) {
                tv_filter_on_off.setText(R.string.filter_is_on);
            } else {
                tv_filter_on_off.setText(R.string.filter_is_off);
            }
        }
    }


    /**
     * Receives every String posted on the default EventBus, including the change_list_mode that
     * this fragment posts itself. Only befriend_more toggles the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBefriendMoreClicked(String action) {
        if (action.equals("befriend_more")) {
            checkBefriendLLVisibility();
        }
    }

    /**
     * Any lookup may return null. Later code branches on framelayout, cb_banner and the optional
     * tab views to pick the layout mode and the tabs shown.
     */
    @Override
    protected void onFindView(Bundle bundle) {
        framelayout = ((FrameLayout) findViewById(R.id.framelayout));
        cb_banner = ((ConvenientBanner) findViewById(R.id.cb_banner));
        ll_befriend_more = ((LinearLayout) findViewById(R.id.ll_befriend_more));
        rl_befriend_more_2 = ((RelativeLayout) findViewById(R.id.rl_befriend_more_2));
        tv_befriend_nine_grid = ((TextView) findViewById(R.id.tv_befriend_more_list_1));
        tv_befriend_filter = ((TextView) findViewById(R.id.tv_befriend_more_list_2));
        tv_filter_on_off = ((TextView) findViewById(R.id.tv_filter_on_off));
        tv_befriend_search = ((TextView) findViewById(R.id.tv_befriend_more_list_3));
        tv_befriend_map = ((TextView) findViewById(R.id.tv_befriend_more_list_4));
        view_befriend_bg = findViewById(R.id.view_befriend_bg);
        tv_near = ((TextView) findViewById(R.id.tv_near));
        tv_online = ((TextView) findViewById(R.id.tv_online));
        tv_newface = ((TextView) findViewById(R.id.tv_newface));
        tv_lan_v_prince = ((TextView) findViewById(R.id.tv_lan_v_prince));
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_befriend);

    }


    /**
     * Optional views get a listener only when present. The page listener lets swipes in banner
     * mode update the tab highlight.
     */
    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        if (rl_befriend_more_2 != null) {
            rl_befriend_more_2.setOnClickListener(this);
        }
        tv_befriend_nine_grid.setOnClickListener(this);
        if (tv_befriend_filter != null) {
            tv_befriend_filter.setOnClickListener(this);
        }
        if (tv_befriend_search != null) {
            tv_befriend_search.setOnClickListener(this);
        }
        if (tv_befriend_map != null) {
            tv_befriend_map.setOnClickListener(this);
        }
        view_befriend_bg.setOnClickListener(this);
        if (tv_newface != null) {
            tv_newface.setOnClickListener(this);
        }
        tv_online.setOnClickListener(this);
        if (tv_near != null) {
            tv_near.setOnClickListener(this);
        }
        if (tv_lan_v_prince != null) {
            tv_lan_v_prince.setOnClickListener(this);
        }
        if (cb_banner != null) {
            cb_banner.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
    }

    /**
     * The filter label is re-read from the cache on every resume.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        checkIsFilterOn(SearchParamCache.getCache(TinkerManager.getApplication()).isFilterOn);
    }

    /**
     * The fragment stays registered until onDestroy. Meanwhile onParamsChange and
     * onBefriendMoreClicked receive events even while the view is hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One Bundle is built per click. It is filled, with the current grid flag, only on the
     * FrameLayout path.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bd = new Bundle();
        switch (v.getId()) {
            case R.id.tv_befriend_more_list_1:
                // checkTvNineGridContent runs after the post, so any subscriber invoked during the
                // post still sees the label in the old mode.
                EventBus.getDefault().post("change_list_mode");
                checkTvNineGridContent();
                break;

            case R.id.rl_befriend_more_2:
                // Each panel entry opens a screen by router key and passes no extras.
                ActivityRouter.getActivity("FILTERUSERACTIVITY").start(getActivity(), null);
                break;

            case R.id.tv_befriend_more_list_3:
                ActivityRouter.getActivity("SEARCHUSERACTIVITY").start(getActivity(), null);
                break;

            case R.id.tv_befriend_more_list_4:
                ActivityRouter.getActivity("AMAPGETLOCATIONACTIVITY").start(getActivity(), null);
                break;

            case R.id.view_befriend_bg:
                checkBefriendLLVisibility();
                break;

            case R.id.tv_newface:
                // In banner mode only the page moves; the highlight is left to onPageSelected.
                if (cb_banner != null) {
                    showNewFace();
                } else {
                    bd.putBoolean("is_grid", getIsGrid());
                    showNewFace(bd);
                }

                break;

            case R.id.tv_online:
                if (cb_banner != null) {
                    showOnLine();
                } else {
                    bd.putBoolean("is_grid", getIsGrid());
                    showOnLine(bd);
                }

                break;

            case R.id.tv_near:
                if (cb_banner != null) {
                    showNear();
                } else {
                    bd.putBoolean("is_grid", getIsGrid());
                    showNear(bd);
                }
                break;

            case R.id.tv_lan_v_prince:
                if (cb_banner != null) {
                    showLanV();
                } else {
                    bd.putBoolean("is_grid", getIsGrid());
                    showLanV(bd);
                }
                break;
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps a page index back to a tab number (0 near, 1 online, 2 new face, 3 prince list) by
     * skipping absent optional tabs. Example: without tv_near, page 1 becomes 2 (new face); with
     * tv_near but no tv_newface, page 2 becomes 3 (prince list).
     */
    @Override
    public void onPageSelected(int position) {
        if (tv_near == null) {
            position++;
        }
        // Checked after the near shift. With both tabs absent, the pages are online and prince
        // list, and page 1 becomes 2 and then 3.
        if (position >= 2 && tv_newface == null) {
            position++;
        }
        if (position == 0) {
            showNearStatus();
        } else if (position == 1) {
            showOnlineStatus();
        } else if (position == 2) {
            showNewFaceStatus();
        } else if (position == 3) {
            showLanVStatus();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; the list passed in decides the pages and their
     * order.
     */
    private class FragmentBannerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public FragmentBannerAdapter(Context ctx, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(ctx, fm, list);
        }
    }
}
