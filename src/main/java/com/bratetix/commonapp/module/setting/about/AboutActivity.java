/*
 * Shows the About screen: the version label, the company name from the text cache, and a list of
 * entries fetched from the server. The fetched list reaches the screen as an EventBus
 * AboutDetailData event, which refills the list shared with the adapter. Rows for update, terms
 * and contact each start a check or open a web page through the router. The result of the update
 * check comes back as a VersionCheckStatus event. Touch counters on the logo, version and title
 * unlock debug-only switches.
 */
package com.bratetix.commonapp.module.setting.about;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.EndpointUrls;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.about.adapter.Adapter;
import com.bratetix.commonapp.module.versioncheck.ApkUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们
 */
public class AboutActivity extends BaseTitleActivity implements View.OnTouchListener {


    private ImageView iv_back;
    private ImageView iv_logo;
    private TextView tv_version;
    private TextView tv_company;
    private LinearLayout tiaokuanLL;
    private LinearLayout updateLL;
    private LinearLayout lianxiLL;
    private MyRecyclerView rv_item;
    /**
     * The same list instance is handed to the adapter in initList, so it is changed in place and
     * never replaced.
     */
    private ArrayList<AboutItem> mDetails;
    private Adapter mAdapter;
    private TextView tv_title;
    private AboutDetailHelper aboutDetailHelper;
    /**
     * Counts ACTION_DOWN events on iv_logo; downCount1 counts them on tv_version and downCount2 on
     * tv_title. None is ever reset while the activity lives.
     */
    private int downCount = 0;
    private int downCount1 = 0;
    private int downCount2 = 0;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Views and listeners are already bound by the base class's onFindView and onSetListener.
        // initList must run before queryDetails so the adapter exists when the result event
        // arrives.
        showVersion();
        initList();
        queryDetails();
    }

    private void checkVersonUpdate() {
        ApkUpdateManager.checkUpdate();
    }

    private void showVersion() {
        String version = PackageUtil.getVersionName(this);
        // Keeps only the text before the first underscore, so "2.3.1_x" shows as "2.3.1"; a name
        // without "_" is shown whole.
        String[] ss = version.split("_");
        version = ss[0];
        tv_version.setText(version);
    }

    private void initList() {
        mDetails = new ArrayList<>();
        mAdapter = new Adapter(this, mDetails);
        mAdapter.setActivity(this);
        rv_item.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        rv_item.setAdapter(mAdapter);
    }

    private void queryDetails() {
        // The helper is created once and reused, so calling this again sends a new request without
        // building a new helper.
        if (aboutDetailHelper == null) {
            aboutDetailHelper = new AboutDetailHelper(getApplication());
        }
        aboutDetailHelper.loadDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.updateLL:
                checkVersonUpdate();
                break;
            case R.id.tiaokuanLL:
                Intent intent = new Intent();
                // The page URL is built from the current UrlConfig.baseUrl at click time, so it
                // follows a host switch made by the debug title taps.
                intent.putExtra("URL", UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("TITLE", getResources().getString(R.string.about_fuwu_tiaokuan));
                // The web screen reads the page address from the "URL" extra and its header from
                // the "TITLE" extra; toLianxi and the list adapter use the same two keys.
                ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.lianxiLL:
                toLianxi();
                break;
        }
    }

    private void toLianxi() {
        Intent intent = new Intent();
        intent.putExtra("URL", UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=6&type=new");//联系我们
        intent.putExtra("TITLE", getResources().getString(R.string.about_lianxi_us));
        ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes this activity a subscriber before any of the
        // base class's creation hooks run. A result posted during creation is therefore not
        // missed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_logo = findViewById(R.id.iv_logo);
        tv_version = findViewById(R.id.tv_version);
        tv_company = findViewById(R.id.tv_company);
        tiaokuanLL = findViewById(R.id.tiaokuanLL);
        updateLL = findViewById(R.id.updateLL);
        lianxiLL = findViewById(R.id.lianxiLL);
        rv_item = findViewById(R.id.rv_item);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_company.setText(txtCache.company_name);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        updateLL.setOnClickListener(this);
        // The terms and contact rows are null-checked, so the layout may leave them out. The back,
        // update, title, logo and version views are not checked and must exist.
        if (tiaokuanLL != null) {
            tiaokuanLL.setOnClickListener(this);
        }
        if (lianxiLL != null) {
            lianxiLL.setOnClickListener(this);
        }
        tv_title.setOnTouchListener(this);
        iv_logo.setOnTouchListener(this);
        tv_version.setOnTouchListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAboutDetailResult(AboutDetailData data) {
        // A null or empty list from the server clears the screen instead of keeping the old rows.
        mDetails.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mDetails.addAll(data.list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus status) {
        // Status 1 shows a toast, status 2 opens the update screen, and 3 or any other value is
        // ignored.
        switch (status.status) {
            case 1:
                showToastShort(getResources().getString(R.string.Update_txt_unfind));
                break;
            case 2:
                //发现新版本
                ApkUpdateManager.openUpdateActivity(AboutActivity.this, status);
                break;
            case 3:
                break;
        }
    }

    // Hidden tap counters (debuggable builds only): logo x20 plus version x5 turns off person verification, title x5 switches to debug hosts
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_logo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount++;
            }
        } else if (v.getId() == R.id.tv_version) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount1++;
            }
        } else if (v.getId() == R.id.tv_title) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downCount2++;
            }
        }
        // Both checks run on every touch event, not only downs, and use exact equality. Example:
        // 20 logo taps and 5 version taps in any order meet the first condition; one more tap on
        // either view moves past it. The debuggable flag keeps release builds out.
        if (downCount == 20 && downCount1 == 5 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ConfigCache configCache = ConfigCache.getCache(getApplication());
            // The flag is written back through saveCache so the setting outlives this screen. The
            // contact page then opens.
            configCache.need_person_verify = false;
            ConfigCache.saveCache(getApplication(), configCache);
            toLianxi();
        }
        if (downCount2 == 5 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Sets EndpointUrls.enabledMe and then reloads the hosts so UrlConfig picks up the new
            // state at once.
            EndpointUrls.enabledMe = true;
            UrlConfig.loadHosts();
            showToastShort("已切换Debug状态");
        }
        // Returning false leaves the touch unconsumed, so normal click handling on these views
        // still happens.
        return false;
    }
}
