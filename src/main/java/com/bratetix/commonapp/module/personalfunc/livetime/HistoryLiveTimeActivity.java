/*
 * Lets the user pick a start and end date, checks the range, and asks the server for the total
 * live time in that range. Tapping either date row records in mWitch which bound is being edited
 * and opens a reused DatePickerDialog, whose listener writes back into this activity. The query
 * button runs checkInput and then queryInfo. HistoryQueryCallback parses the reply, fills
 * liveTimeHistoryData and posts it on EventBus, and onTimeChage, registered for this activity's
 * lifetime, formats the seconds into the time label.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.util.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryLiveTimeActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private TextView time;
    private TextView tv_query;
    TextView endTime;
    /**
     * Shared with HistoryQueryCallback, which writes the parsed total into it and posts this same
     * object back to onTimeChage.
     */
    LiveTimeHistoryData liveTimeHistoryData = new LiveTimeHistoryData();

    /**
     * Splits seconds into hours, minutes and seconds and drops leading zero units; 3725 gives hour
     * 1, minute 62 - 60 = 2 and s 3725 - 120 - 3600 = 5, so 1时2分5秒, while 125 gives 2分5秒 and 59
     * gives 59秒.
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

    private void queryInfo() {
        showProgress();

        // Paging values are fixed; only begin and end come from the picked dates, which start as
        // today's date.
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", "0");
        params.add("num", "15");
        params.add("start", "0");
        params.add("begin", startTimeStr);
        params.add("end", endTimeStr);
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/live_anytime?", params, new HistoryQueryCallback(this));

    }


    TextView startTime;
    private DatePickerDialog mDateDialog;
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Both bounds default to today, so untouched dates pass checkInput and the first query
        // covers a single day; this needs onFindView to have set the TextViews already.
        String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        endTime.setText(currentDate);
        startTime.setText(currentDate);
        startTimeStr = currentDate;
        endTimeStr = currentDate;



    }

    /**
     * Which bound the open dialog edits, 0 for start and 1 for end; HistoryDatePickListener reads
     * it when a date is chosen, so it must be set before show.
     */
    int mWitch;

    private void showDateDialog(int witch) {
        this.mWitch = witch;
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(this);
        }
        // A fresh listener replaces the last one each time, while the dialog itself is built once
        // and reused.
        mDateDialog.setOnDateSelectedListener(new HistoryDatePickListener(this));
        mDateDialog.show();

    }
    String startTimeStr;
    String endTimeStr;

    private Date dateStart;
    private Date dateEnd;

    public boolean checkInput(){
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            showToastShort(getResources().getString(R.string.LiveTime_tip_1));
            return false;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            showToastShort(getResources().getString(R.string.LiveTime_tip_2));
            return false;
        }
        // Parsing the labels gives local midnight of each day, so today's date is never later than
        // now and passes the future checks.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateStart = dateFormat.parse(startTime.getText().toString());
            dateEnd = dateFormat.parse(endTime.getText().toString());
            //比较结束时间是否大于开始时间

            if(dateStart.getTime() > dateEnd.getTime()){
                showToastShort(getResources().getString(R.string.LiveTime_tip_3));
                return false;
            }
            if(dateStart.getTime() > new Date().getTime()){
                showToastShort(getResources().getString(R.string.LiveTime_tip_4));
                return false;
            }
            if(dateEnd.getTime() > new Date().getTime()){
                showToastShort(getResources().getString(R.string.LiveTime_tip_5));
                return false;
            }
            // Counts whole days between the bounds with integer division; the 1st to the 31st of a
            // month is 30 days and passes, and one more day gives 31, which is rejected.
            if((dateEnd.getTime() - dateStart.getTime())/(24*60*60*1000) > 30){//只查询一个月
                showToastShort(getResources().getString(R.string.LiveTime_tip_6));
                return false;
            }

        }catch (ParseException e) {
            // A label not in yyyy-MM-dd form lands here and shows its own tip instead of querying.
            showToastShort(getResources().getString(R.string.LiveTime_tip_7));
            return false;
        }


        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_query:
                if (checkInput()){
                    queryInfo();
                }
                break;
            case R.id.end_time_ll:
                showDateDialog(1);
                break;
            case R.id.start_time_ll:
                showDateDialog(0);
                break;
        }
    }
    private LinearLayout start_time_ll;
    private LinearLayout end_time_ll;
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        time = (TextView) findViewById(R.id.tv_time);
        tv_query = (TextView) findViewById(R.id.tv_query);
        endTime = (TextView) findViewById(R.id.end_time);
        startTime = (TextView) findViewById(R.id.start_time);
        end_time_ll = (LinearLayout) findViewById(R.id.end_time_ll);
        start_time_ll = (LinearLayout) findViewById(R.id.start_time_ll);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historylivetime);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any base-class
        // setup runs; onDestroy unregisters so the bus keeps no reference after the activity ends.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode makes the label update run on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeHistoryData liveTimeData) {
        time.setText(getResources().getString(R.string.LiveTime_txt_3) + formatSecond(liveTimeData.time));
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        start_time_ll.setOnClickListener(this);
        end_time_ll.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }


}
