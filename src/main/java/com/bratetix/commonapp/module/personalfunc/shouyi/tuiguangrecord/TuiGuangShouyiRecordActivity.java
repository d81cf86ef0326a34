/*
 * Screen that lists promotion earnings records for a chosen date range, which defaults to the last
 * 30 days. queryDynamic posts page, num, userid and the formatted start and end dates. The
 * response goes to TuiGuangRecordQueryCallback, which edits mDynamics and posts dynamicListData.
 * That post reaches onDynamicsChange on the main thread, which stops the pull animations and
 * redraws. The pull and date listeners change pageNo, currentMode and the date fields directly
 * before each query. When nothing is loaded, a single null row stands in for an empty-state view.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuiGuangShouyiRecordActivity extends BaseTitleActivity {
    private ImageView iv_back;
    PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    int pageNo = 0;
    /**
     * Page size sent as "num". It is also the divisor for the next page index and for the footer
     * rule.
     */
    int pageNum = 15;
    /**
     * The listeners assign the raw values 0 and 1, which match MODE_REFRESH and MODE_LOADMORE.
     */
    int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    ArrayList<TuiGuangShouyiRecordItem> mDynamics;
    private RecordAdapter mDynamicAdapter;
    /**
     * Used only as the EventBus event object; its contents are never read here.
     */
    TuiGuangShouYiData dynamicListData = new TuiGuangShouYiData();
    /**
     * Picks the adapter's layout: record rows when true, one full-size empty view when false.
     */
    private boolean hasDynamic = false;
    private TextView tv_start;
    private TextView tv_end;
    long startTime;
    long endTime;
    /**
     * These formatted strings, not the raw times, are what queryDynamic sends. Each must be
     * refreshed through selecteStart or selecteEnd after its time changes.
     */
    private String startString;
    private String endString;

    /**
     * A caller's intent is retargeted rather than replaced, so its extras reach this activity.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TuiGuangShouyiRecordActivity.class);
        } else {
            intent.setClass(context, TuiGuangShouyiRecordActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Set by showDateDialog before the picker opens: 0 means the start date, 1 the end date.
     */
    int mWitch;
    private DatePickerDialog mDateDialog;
    private String mPointName;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        mPointName = TxtCache.getCache(getApplication()).point_name;
        // The default range runs from 30 days before now to now. Each selecte call needs its label
        // view to be found already.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        selecteStart();
        endTime = DateUtil.getCurrentMS();
        selecteEnd();

        pullView.setDelayDist(150.0F);
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    private void initDynamicList() {
        mDynamics = new ArrayList<>();
        mDynamicAdapter = new RecordAdapter(this, mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }


    /**
     * Each call creates a new callback bound to this activity. The callback reads currentMode when
     * the response arrives, so callers set pageNo and currentMode first.
     */
    final void queryDynamic() {
        UserCache cache = UserCache.getInstance().getCache();
        RequestParam params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(pageNo));
        params.put("num", String.valueOf(pageNum));
        params.put("userid", cache.userid);
        params.put("start", startString);
        params.put("end", endString);
        HttpHelper hh = HttpHelper.getInstance(getApplication());
        hh.post(UrlConfig.baseUrl + "v4/xingtan/tuiguang?", params, new TuiGuangRecordQueryCallback(this));
    }


    /**
     * Adapter over the same mDynamics list that the callback edits, so notifyDataSetChanged is
     * enough to show changes.
     */
    private class RecordAdapter extends BaseAdapter<RecordViewHolder, TuiGuangShouyiRecordItem> {

        public RecordAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> dataList) {
            super(context, dataList);
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new RecordViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(RecordViewHolder holder, int position) {
            // The null placeholder added by onDynamicsChange is never bound to text. Instead it is
            // stretched to the list's current size.
            if (hasDynamic) {
                TuiGuangShouyiRecordItem item = getItem(position);
                if (item != null) {
                    holder.tvNick.setText(item.nickname);
                    holder.tvLong.setText(item.money);
                    holder.tvNum.setText(item.shouyi);
                    holder.tvTime.setText(item.date);
                    holder.tvUserNumber.setText(item.usernumber);
                    holder.tvPointName.setText(mPointName);
                }
            } else {
                // the empty view fills the whole list
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Giving the empty state its own view type keeps RecyclerView from recycling a record
            // row for it, and the reverse.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout follows hasDynamic, not viewType, and the two always agree because both
            // come from the same flag.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum, tvNick, tvLong, tvUserNumber, tvTime, tvPointName;

        public RecordViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            tvLong = (TextView) itemView.findViewById(R.id.tv_long);
            tvUserNumber = (TextView) itemView.findViewById(R.id.tv_usernumber);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPointName = (TextView) itemView.findViewById(R.id.tv_pointname);
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_record);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguangshouyirecord);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        pullView.setPullListener(new TuiGuangRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                showStart();
                break;
            case R.id.tv_end:
                showEnd();
                break;
        }
    }

    /**
     * Formats the time as yyyy-MM-dd for both the label and the request.
     */
    final void selecteStart() {
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }

    final void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    private void showStart() {
        showDateDialog(0);
    }

    private void showEnd() {
        showDateDialog(1);
    }

    /**
     * One dialog is reused. It opens on the current start or end time, and a new listener is
     * attached on each open.
     */
    private void showDateDialog(int witch) {
        mWitch = witch;
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(this);
        }
        mDateDialog.setSelectedTime(mWitch == 0 ? startTime : endTime);
        mDateDialog.setOnDateSelectedListener(new TuiGuangRecordDateListener(this));
        mDateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate and unregistering in onDestroy keeps onDynamicsChange
        // subscribed for the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after every query, successful or not, and ends both refresh and
     * load-more animations whichever started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TuiGuangShouYiData data) {
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // The null placeholder goes into mDynamics itself, so it adds to the row count. A later
        // refresh-mode response clears it.
        if (mDynamics != null && mDynamics.size() != 0) {
            hasDynamic = true;
        } else {
            hasDynamic = false;
            // placeholder row for the empty view
            mDynamics.add(null);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

}
