/*
 * Shows today's and the all-time live duration and links to the dated history screen.
 * afterOnCreate shows progress and fires two independent requests. MyTodayTimeCallback and
 * MyHistoryTimeCallback each fill one field of the shared liveTimeData and post it on EventBus,
 * and onTimeChage, registered from onCreate to onDestroy, formats both fields into their labels.
 * The title comes from the optional TITLE extra.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveTimeActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView todayTime;
    private TextView historyTime;
    private LinearLayout historyLv;
    private String mTitle;
    /**
     * Shared by both callbacks: time1 holds today's seconds and time2 the all-time seconds; each
     * reply updates its own field and reposts this object.
     */
    LiveTimeData liveTimeData = new LiveTimeData();

    /**
     * Same splitting as on the history screen: 3725 seconds gives 1时2分5秒, 125 gives 2分5秒 and 59
     * gives 59秒; an hour with no minutes still shows 0分.
     */
    private String formatSecond(long second) {

        long hour = second / 3600; // 时
        long minute = second / 60 - hour * 60; // 分
        long s = second - minute * 60 - hour * 60 * 60; // 秒
        String result;
        if (hour > 0) {
            result = hour + "时" + minute + "分" + s + "秒";

        } else if (minute > 0) {
            result = minute + "分" + s + "秒";

        } else {
            result = s + "秒";
        }
        return result;
    }

    /**
     * No parameters are sent; the two replies can arrive in either order, and each one dismisses
     * the progress indicator.
     */
    private void queryLiveTimes() {
        //今日时长
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/total_time_today?", null, new MyTodayTimeCallback(this));
        //总时长
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/live_time_all?", null, new MyHistoryTimeCallback(this));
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
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        todayTime = (TextView) findViewById(R.id.tv_today_time);
        historyTime = (TextView) findViewById(R.id.tv_history_time);
        historyLv = (LinearLayout) findViewById(R.id.lv_history_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylivetime);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any base-class
        // setup runs, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeData liveTimeData) {
        todayTime.setText(formatSecond(liveTimeData.time1));
        historyTime.setText(formatSecond(liveTimeData.time2));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        historyLv.setOnClickListener(this);
    }


    /**
     * Reuses the caller's intent when one is given, so its extras such as TITLE travel with it and
     * only the target class changes; with null, a bare intent is built.
     */
    public static void startFrom(Context context, Intent callintent) {
        Intent intent;
        if (callintent == null) {
            intent = new Intent(context, MyLiveTimeActivity.class);
        } else {
            intent = callintent;
            intent.setClass(context, MyLiveTimeActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showProgress();
        queryLiveTimes();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.lv_history_time) {

            //跳转历史时长
            ActivityRouter.getActivity("LIVEHISTORYACTIVITY").startFrom(MyLiveTimeActivity.this, null);

        }
    }


}
