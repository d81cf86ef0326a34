/*
 * Hosts a pull-to-refresh page built from independent module views: two SuperBannerViews, two
 * MiniRankViews, a LaBaFlyView and four list sections, each loading its own data. The fragment
 * only drives their lifecycle. It looks the views up, hands each one the host activity through
 * regist, and reloads all of them in refreshData after creation. It forwards pause and resume to
 * the banners and laBaFlyView, and calls release on every module when destroyed. Every view is
 * optional, so each call is wrapped in a null check.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoView;
import com.bratetix.commonapp.module.hot.special.rec.RecLiveView;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveView;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.widget.view.laba.LaBaFlyView;
import com.bratetix.commonapp.widget.view.rank.MiniRankView;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import lib.pulllayout.PullLayout;

public class OtoLiveFragment extends BaseFragment implements HotModuleCallback {

    /**
     * findViewById returns null when the inflated layout lacks an id, so any of these fields may
     * stay null and every use below is guarded.
     */
    private PullLayout pullView;
    private SuperBannerView hotBannerView;
    private SuperBannerView extraBannerView;
    private MiniRankView minirank_contri;
    private MiniRankView minirank_meili;
    private LaBaFlyView laBaFlyView;
    private RecLiveView recliveView;
    private SimpleLiveView simpleliveView;
    private SimpleOtoView simpleotoView;
    private RecUsersView recusersView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_oto_live);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        hotBannerView = (SuperBannerView) findViewById(R.id.hotBannerView);
        extraBannerView = (SuperBannerView) findViewById(R.id.extraBannerView);
        minirank_contri = (MiniRankView) findViewById(R.id.minirank_contri);
        minirank_meili = (MiniRankView) findViewById(R.id.minirank_meili);
        laBaFlyView = (LaBaFlyView) findViewById(R.id.laBaFlyView);
        recliveView = (RecLiveView) findViewById(R.id.recliveView);
        simpleliveView = (SimpleLiveView) findViewById(R.id.simpleliveView);
        simpleotoView = (SimpleOtoView) findViewById(R.id.simpleotoView);
        recusersView = (RecUsersView) findViewById(R.id.recusersView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (pullView != null) {
            // Footer pulling is switched off, so on this page only the header can be pulled.
            pullView.setDelayDist(150);
            pullView.setCanPullFoot(false);
        }
        if (hotBannerView != null) {
            // Each module receives the host activity through regist. The matching release calls in
            // onDestroy must cover the same set of views.
            hotBannerView.regist(getActivity());
        }
        if (extraBannerView != null) {
            extraBannerView.regist(getActivity());
        }
        if (minirank_contri != null) {
            minirank_contri.regist(getActivity());
        }
        if (minirank_meili != null) {
            minirank_meili.regist(getActivity());
        }
        if (laBaFlyView != null) {
            laBaFlyView.regist(getActivity());
        }
        if (recliveView != null) {
            recliveView.regist(getActivity());
        }
        if (simpleliveView != null) {
            simpleliveView.regist(getActivity());
        }
        if (simpleotoView != null) {
            simpleotoView.regist(getActivity());
        }
        if (recusersView != null) {
            recusersView.regist(getActivity());
        }
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (pullView != null) {
            // Pull gestures go to an OtoLiveRefreshHandler that is given this fragment.
            pullView.setPullListener(new OtoLiveRefreshHandler(this));
        }

    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Performs the first load of every module after creation. refreshData is package-visible,
        // so other classes in this package can call it again.
        refreshData();
    }


    /**
     * Asks each module that is present to reload in turn. A null view is skipped and the rest
     * still refresh, and if this runs before onFindView, every field is still null and nothing
     * loads.
     */
    final void refreshData() {


        if (hotBannerView != null) {
            hotBannerView.refreshData();
        }
        if (extraBannerView != null) {
            extraBannerView.refreshData();
        }
        if (minirank_contri != null) {
            minirank_contri.refreshData();
        }
        if (minirank_meili != null) {
            minirank_meili.refreshData();
        }
        if (laBaFlyView != null) {
            laBaFlyView.refreshData();
        }
        if (recliveView != null) {
            recliveView.refreshData();
        }
        if (simpleliveView != null) {
            simpleliveView.refreshData();
        }
        if (simpleotoView != null) {
            simpleotoView.refreshData();
        }
        if (recusersView != null) {
            recusersView.refreshData();
        }
    }


    @Override
    public void onDestroy() {
        // Releases every module after the base class teardown. This must stay in step with the
        // regist calls in onInitViews, so that each registered view is let go.
        super.onDestroy();
        if (hotBannerView != null) {
            hotBannerView.release();
        }
        if (extraBannerView != null) {
            extraBannerView.release();
        }
        if (minirank_contri != null) {
            minirank_contri.release();
        }
        if (minirank_meili != null) {
            minirank_meili.release();
        }
        if (laBaFlyView != null) {
            laBaFlyView.release();
        }
        if (recliveView != null) {
            recliveView.release();
        }
        if (simpleliveView != null) {
            simpleliveView.release();
        }
        if (simpleotoView != null) {
            simpleotoView.release();
        }
        if (recusersView != null) {
            recusersView.release();
        }
    }

    @Override
    public void onPause() {
        // Only the two banners and laBaFlyView are paused here, and onResumed restarts exactly the
        // same three. A module added to one list must also be added to the other.
        super.onPause();
        if (hotBannerView != null) {
            hotBannerView.onPause();
        }
        if (extraBannerView != null) {
            extraBannerView.onPause();
        }
        if (laBaFlyView != null) {
            laBaFlyView.onPause();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (hotBannerView != null) {
            hotBannerView.onResume();
        }
        if (extraBannerView != null) {
            extraBannerView.onResume();
        }
        if (laBaFlyView != null) {
            laBaFlyView.onResume();
        }
    }


}
