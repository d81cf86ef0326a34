/*
 * Hosts the earnings screen: a ConvenientBanner of point cards plus back, withdrawal-record and
 * customer-service call buttons. onCreate registers with EventBus, and afterOnCreate submits a
 * BitmapLoader to a thread pool. Each non-null BitmapData event then builds the card fragments
 * listed by ShouYiFragmentFlavors and installs them with a card-scaling page transformer.
 * onDestroy stops the pool, recycles the shared bitmaps and unregisters.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.ShouYiFragmentFlavors;
import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.transform.ABaseTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShouYiActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_withdrawrecord;
    private ImageView iv_withdrawrecord;
    private ImageView iv_kefu;
    private ConvenientBanner cb_banner;
    private TextView tv_title;
    /**
     * Handed to every card fragment built in init, then recycled and cleared in onDestroy.
     */
    BitmapData bitmapData;
    private String mTitle;

    private ExecutorService mExecutorService;

    /**
     * A supplied intent keeps its extras, such as TITLE, and is only retargeted to this class;
     * null builds a plain one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyShouYiActivity.class);
        } else {
            intent.setClass(context, MyShouYiActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myshouyi);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_withdrawrecord = (TextView) findViewById(R.id.tv_withdrawrecord);
        iv_withdrawrecord = (ImageView) findViewById(R.id.iv_withdrawrecord);
        iv_kefu = (ImageView) findViewById(R.id.iv_kefu);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Without a non-empty TITLE extra, the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // iv_back has no null check and must be in the layout; the other views are optional.
        iv_back.setOnClickListener(this);
        if (iv_kefu != null) {
            iv_kefu.setOnClickListener(this);
        }
        if (tv_withdrawrecord != null) {
            tv_withdrawrecord.setOnClickListener(this);
        }
        if (iv_withdrawrecord != null) {
            iv_withdrawrecord.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_withdrawrecord:
            case R.id.tv_withdrawrecord:
                ActivityRouter.getActivity("TIXIANRECORDACTIVITY").startActivity(this,null);
                break;
            case R.id.iv_kefu:
                TxtCache txtCache = TxtCache.getCache(getApplication());
                // Dials only when a customer-service number is configured.
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(this, txtCache.kefu_phone_number);
                }
                break;
            default:
                break;
        }
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            // Created lazily so repeated loads reuse one pool.
            mExecutorService = Executors.newCachedThreadPool();
        }
        BitmapLoader bitmapLoader = new BitmapLoader(this);
        mExecutorService.submit(bitmapLoader);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        // Each non-null event rebuilds the pager. The event's own payload is not kept here, and
        // init reads the bitmapData field.
        if (data != null) {
            init();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted by work the base class starts
        // there is not missed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown refuses new tasks, then shutdownNow tries to interrupt a loader that is
            // still running.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        if (bitmapData != null) {
            // Each bitmap is recycled only if present and not already recycled, so a second pass
            // is harmless.
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }

            if (bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
                bitmapData.bitmap2.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        ArrayList<ShouYiFragmentItem> fragmentItems = ShouYiFragmentFlavors.buildShouYiFragmentItems();

        // With no configured cards there is nothing to page through, so the screen closes.
        if (ListUtil.isEmptyOrNull(fragmentItems)) {
            finish();
            return;
        }
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (ShouYiFragmentItem item : fragmentItems) {
            // Tags 0 to 4 map to the five card types; any other tag adds no page.
            if (item.tag == 0) {
                fragments.add(new LivePointFragment(bitmapData));
            } else if (item.tag == 4) {
                fragments.add(new KBPointFragment(bitmapData));
            } else if (item.tag == 1) {
                fragments.add(new GamePointFragment(bitmapData));
            } else if (item.tag == 2) {
                fragments.add(new XingTanPointFragment(bitmapData));
            } else if (item.tag == 3) {
                fragments.add(new TuiGuangPointFragment(bitmapData));
            }
        }

        PointPagerAdapter pointPagerAdapter = new PointPagerAdapter(this, getSupportFragmentManager(), fragments);
        cb_banner.setAdapter(pointPagerAdapter);

        // The limit is the item count, which is at least the number of built pages, so every card
        // stays attached while swiping.
        cb_banner.getViewPager().setOffscreenPageLimit(fragmentItems.size());
        cb_banner.getViewPager().setPageTransformer(true, new CardScaleTransformer());
    }


    private class PointPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public PointPagerAdapter(Context ctx, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(ctx, fm, list);
        }

    }

    private class CardScaleTransformer extends ABaseTransformer {

        @Override
        protected void onTransform(View view, float position) {
            // The pivot sits at the bottom edge for the centred page and rises to 60% of the
            // height one page away, then stays there; position 0.5 gives 0.8.
            float pivotRatio = -0.4f * Math.abs(position) + 1.0f;//缩放范围从1到0.6
            if (pivotRatio < 0.6f) {
                pivotRatio = 0.6f;
            }
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * pivotRatio);
            // Scale falls from 0.9 for the centred page to 0.5 one page away and is clamped
            // beyond; position 0.5 gives 0.7.
            float scaleX = -0.4f * Math.abs(position) + 0.9f;
            if (scaleX < 0.5f) {
                scaleX = 0.5f;
            }
            view.setScaleX(scaleX);
            float scaleY = -0.4f * Math.abs(position) + 0.9f;
            if (scaleY < 0.5f) {
                scaleY = 0.5f;
            }
            view.setScaleY(scaleY);
            // Neighbours are pulled a third of a width toward the centre so their edges show
            // beside the current card; position 1 moves by -0.33 width.
            view.setTranslationX(position * -0.33f * view
                    .getWidth());
            // Alpha is set to 1 at every position, so pages never fade.
            view.setAlpha(1f);
        }
    }
}
