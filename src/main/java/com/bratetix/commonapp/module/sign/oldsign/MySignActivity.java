/*
 * Shows a monthly sign-in calendar and a sign panel, switched by an icon. afterOnCreate fills the
 * header texts, builds the month's day cells through initList and requests the sign history.
 * SignListCallback and SignInCallback parse each reply into mSign and mSigns, call
 * checkTodaySigned and post signData. onSignChange receives that event on the main thread,
 * refreshes the tip and status texts and redraws the grid, whose adapter marks each day found in
 * mSigns. Values in mSigns are multiplied by 1000 before formatting, while mDates values are
 * formatted unscaled.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySignActivity extends BaseTitleActivity {
    /**
     * The two values of currentMode: MODE_SIGN shows signRL, MODE_CALENDAR shows calendarLL.
     */
    private static final int MODE_SIGN = 0;
    private static final int MODE_CALENDAR = 1;
    /**
     * Starts as MODE_CALENDAR because afterOnCreate calls switchMode once, so the screen first
     * opens on the sign panel.
     */
    private int currentMode = MODE_CALENDAR;//当前模式

    /**
     * Indexed by month number minus one, so month 3 gives Mar.
     */
    private String[] monthList = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Current year and month as text, set in afterOnCreate; mMonth has no leading zero, and both
     * are joined into date strings by getFirstDayWeek, getTotalDay and initList.
     */
    private String mYear;
    private String mMonth;
    /**
     * Grid cells for the month: null entries pad the first week, followed by one value per day.
     */
    private ArrayList<Long> mDates;
    /**
     * Last parsed reply from either callback; onSignChange reads its message only once it is
     * non-null.
     */
    SignInListResponse mSign;
    /**
     * Sign times from the server; each successful callback clears and refills this list.
     */
    ArrayList<Long> mSigns;
    /**
     * Set to true by checkTodaySigned and never set back to false here, so once set, taps on the
     * status text send no further sign requests.
     */
    private boolean isTodaySigned = false;
    /**
     * Posted by the callbacks as the event that triggers onSignChange; its contents are not read
     * in this class.
     */
    SignData signData = new SignData();

    private ImageView iv_back;
    private TextView tv_status;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_ym;
    private ImageView iv_switch;
    private TextView tv_tip;

    private RelativeLayout signRL;
    private LinearLayout calendarLL;
    private MyRecyclerView rv_calendar;


    private CalendarAdapter mAdapter;


    /*
     *检查今天是否已经签到
     */
    final void checkTodaySigned() {
        // Compares each sign time, scaled by 1000, with today at day resolution and stops at the
        // first match. A null or empty list leaves the flag as it was.
        String today = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy-MM-dd");
        if (mSigns != null && mSigns.size() != 0) {
            for (Long date : mSigns) {
                String dateStr = DateUtil.formatDate(date * 1000, "yyyy-MM-dd");
                if (dateStr.equals(today)) {
                    isTodaySigned = true;
                    break;
                }
            }
        }
    }

    /*
     *获取当月第一天是周几
     */
    private int getFirstDayWeek() {
        // Builds the first of the month from mYear and mMonth, so both must be set before initList
        // runs.
        return DateUtil.getDayInWeek(mYear + "-" + mMonth + "-01", "yyyy-MM-dd");
    }

    /*
     *获取当月天数
     */
    private int getTotalDay() {
        String firstDay = mYear + "-" + mMonth + "-01";
        // Adds one month to the first day, then steps back one day to land on the month's last
        // day; that day-of-month is the day count, for example 30 for a 30-day month.
        long nextMonthDay = DateUtil.getDateOff(firstDay, Calendar.MONTH, 1, "yyyy-MM-dd");
        long lastDay = DateUtil.getDateOff(nextMonthDay, Calendar.DATE, -1);
        int day = Integer.parseInt(DateUtil.formatDate(lastDay, "d"));
        return day;
    }

    /**
     * Creates new mSigns and mDates lists and attaches a new adapter on a seven-column grid.
     */
    private void initList() {
        mSigns = new ArrayList<>();
        mDates = new ArrayList<>();
        int firstDay = getFirstDayWeek();
        // Adds one null fewer than the first-day value, so a value of 4 gives 3 blank cells before
        // day 1 and a value of 1 gives none.
        for (int i = firstDay - 1; i > 0; i--) {
            mDates.add(null);
        }
        int total = getTotalDay();
        for (int i = 1; i <= total; i++) {
            // The pattern uses a single d so it accepts the unpadded day numbers built here.
            long date = DateUtil.formatDate(mYear + "-" + mMonth + "-" + i, "yyyy-MM-d");
            mDates.add(date);
        }
        mAdapter = new CalendarAdapter(this, mDates);
        rv_calendar.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 7));
        rv_calendar.setAdapter(mAdapter);
    }

    private void querySignList() {
        HttpHelper hh = HttpHelper.getInstance(getApplication());
        // Sends no parameters; SignListCallback fills mSigns and posts signData when the reply
        // arrives.
        hh.post(UrlConfig.baseUrl + "v4/see-signin?", null, new SignListCallback(this));
    }

    private void signIn() {
        HttpHelper hh = HttpHelper.getInstance(getApplication());
        // Sends no parameters; SignInCallback handles the reply the same way the list query does.
        hh.post(UrlConfig.baseUrl + "v4/signin?", null, new SignInCallback(this));
    }

    /**
     * 启动签到页面
     */
    public static void startFrom(Context context, Intent from) {
        // A supplied Intent is retargeted to this activity and keeps its extras; null gets a new
        // Intent.
        if (from == null) {
            from = new Intent(context, MySignActivity.class);
        } else {
            from.setClass(context, MySignActivity.class);
        }
        context.startActivity(from);
    }


    /*
     *切换模式
     */
    private void switchMode() {
        // Toggles currentMode, shows one panel and makes the other INVISIBLE, so both keep their
        // layout space, and swaps the switch icon.
        if (currentMode == MODE_SIGN) {
            currentMode = MODE_CALENDAR;
            signRL.setVisibility(View.INVISIBLE);
            calendarLL.setVisibility(View.VISIBLE);
            iv_switch.setImageResource(R.drawable.sign_img);
        } else {
            currentMode = MODE_SIGN;
            signRL.setVisibility(View.VISIBLE);
            calendarLL.setVisibility(View.INVISIBLE);
            iv_switch.setImageResource(R.drawable.sign_calendar);
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Runs first so the initial MODE_CALENDAR flips to MODE_SIGN.
        switchMode();
        int day = DateUtil.getDayInWeek(DateUtil.getCurrentMS());
        String week = getDayInWeek(day);
        tv_week.setText(week);
        mYear = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy");
        mMonth = DateUtil.formatDate(DateUtil.getCurrentMS(), "M");
        // The parsed month runs from 1 to 12, so subtracting one gives a valid monthList index.
        int monthIndex = Integer.parseInt(mMonth);
        tv_ym.setText(monthList[monthIndex - 1] + "." + mYear);//显示月份
        tv_date.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));
        // initList needs mYear and mMonth set above; querySignList then fills mSigns
        // asynchronously.
        initList();
        querySignList();
    }

    /**
     * Maps a Calendar weekday constant to its label; any value outside SUNDAY to SATURDAY falls to
     * the default and gets the Sunday label.
     */
    public String getDayInWeek(int day) {
        String dayName;
        switch (day) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.Sign_txt_8);//星期日
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.Sign_txt_2);//星期一
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.Sign_txt_3);//星期二
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.Sign_txt_4);//星期三
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.Sign_txt_5);//星期四
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.Sign_txt_6);//星期五
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.Sign_txt_7);//星期六
                break;
            default:
                dayName = getResources().getString(R.string.Sign_txt_8);//星期日
        }
        return dayName;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                if (!isTodaySigned) {//如果今天还没有签到
                    signIn();
                }
                break;
            case R.id.iv_switch:
                switchMode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so SignData events reach
        // onSignChange only while the activity is alive.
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
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_ym = (TextView) findViewById(R.id.tv_ym);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        signRL = (RelativeLayout) findViewById(R.id.signRL);
        calendarLL = (LinearLayout) findViewById(R.id.calendarLL);
        rv_calendar = (MyRecyclerView) findViewById(R.id.rv_calendar);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysign);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }


    /**
     * Holds the day label of one grid cell for CalendarAdapter.
     */
    private class CalendarViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;


        public CalendarViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Runs on the main thread for each posted SignData. The header texts update only after a reply
     * has set mSign, while the grid is redrawn whenever the adapter exists, so newly loaded sign
     * times get their selected state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChange(SignData data) {
        if (mSign != null) {
            tv_tip.setText(mSign.message);
            String date = DateUtil.formatDate(DateUtil.getCurrentMS(), "dd");
            tv_date.setText(date);
            if (isTodaySigned) {
                String tips = getResources().getString(R.string.Sign_txt_9);//今日已签到
                tv_status.setText(tips);
            } else {
                String tips = getResources().getString(R.string.Sign_txt_1);//签到
                tv_status.setText(tips);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over mDates that sizes every cell from the screen width and selects the day cells
     * whose date appears in mSigns.
     */
    private class CalendarAdapter extends BaseAdapter<CalendarViewHolder, Long> {


        public CalendarAdapter(Context context, ArrayList<Long> list) {
            super(context, list);
        }

        @Override
        protected CalendarViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new CalendarViewHolder(itemView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, parent, false);
            return v;
        }

        @Override
        protected void afterBindViewHolder(CalendarViewHolder holder, int realPosition) {
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
            int hor = DisplayUtil.dip2px(30.0F, getContext());
            // Cells are (screen width minus 30dp) divided by 7 wide and by 9 tall, with a square
            // day label of that width divided by 11; for 990 px of usable width that gives 141,
            // 110 and 90 px.
            int width = (metrics.widthPixels - hor) / 7;
            holder.itemView.getLayoutParams().width = width;
            int subHeight = (metrics.widthPixels - hor) / 9;
            holder.itemView.getLayoutParams().height = subHeight;
            int size = (metrics.widthPixels - hor) / 11;
            holder.dateText.getLayoutParams().width = size;
            holder.dateText.getLayoutParams().height = size;

            Long date = getItem(realPosition);
            if (date != null) {
                String dateStr = DateUtil.formatDate(date, "d");
                holder.dateText.setText(dateStr);
                boolean selected = false;
                // Scans all of mSigns for each bound cell, comparing at day resolution after
                // scaling each sign time by 1000.
                for (Long d : mSigns) {
                    String signTime = DateUtil.formatDate(d * 1000, "yyyy-MM-dd");
                    String itemDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                    if (signTime.equals(itemDate)) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    holder.dateText.setSelected(true);
                } else {
                    holder.dateText.setSelected(false);
                }
            } else {
                // Padding cells are cleared and unselected so a recycled view does not keep an
                // earlier day's text or state.
                holder.dateText.setText("");
                holder.dateText.setSelected(false);
            }
        }
    }
}
