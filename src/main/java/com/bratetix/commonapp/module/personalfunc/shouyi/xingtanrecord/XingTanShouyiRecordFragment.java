/*
 * Shows the earnings records for a date range as a pull-to-refresh list. queryDynamic sends the
 * page, the page size, the user id and the yyyy-MM-dd start and end strings.
 * RecordResponseCallback fills mDynamics and posts dynamicListData. onDynamicsChange, run on the
 * main thread through EventBus, then ends the pull and redraws the list. The date labels open a
 * shared DatePickerDialog, whose DateSelectListener writes startTime or endTime back and queries
 * again. pageNo, currentMode and mDynamics are package-visible so those helper classes can set
 * them before each request.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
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

public class XingTanShouyiRecordFragment extends BaseFragment {
    /**
     * Package-visible so the callback can toggle pull-up, and so the event handler can end the
     * pull animations.
     */
    PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private TextView tv_start;
    private TextView tv_end;
    private DatePickerDialog mDateDialog;
    private RecordAdapter mDynamicAdapter;

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Zero-based page index sent as page; the pull and date listeners set it before each query.
     */
    int pageNo = 0;
    /**
     * Page size sent as num; it is also the divisor used to find the next page and to decide
     * whether pull-up is allowed.
     */
    int pageNum = 15;
    /**
     * MODE_REFRESH clears the list when the reply arrives; MODE_LOADMORE appends to it.
     */
    int currentMode = MODE_REFRESH;
    XingTanShouyiRecordListData dynamicListData = new XingTanShouyiRecordListData();
    /**
     * Created in initDynamicList and shared with RecordAdapter, so the callback's changes appear
     * after notifyDataSetChanged.
     */
    ArrayList<TuiGuangShouyiRecordItem> mDynamics;
    /**
     * One flag covers the whole list: true draws record rows, and false draws the single empty
     * row.
     */
    private boolean hasDynamic = false;
    /**
     * The yyyy-MM-dd strings that queryDynamic sends.
     */
    private String startString;
    private String endString;
    /**
     * Range bounds; they are also used to preset the picker when it opens.
     */
    long startTime;
    long endTime;
    private String mPointName;
    private String congzhi;
    private String tixian;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanshouyirecord);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_record);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        pullView.setPullListener(new RecordPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mPointName = getResources().getString(R.string.money_name);
        congzhi = getResources().getString(R.string.xingtan_record_chongzhi);
        tixian = getResources().getString(R.string.xingtan_record_tixian);
        startTime = DateUtil.getDateOffCurrent(Calendar.DAY_OF_MONTH, -30);//默认显示1个月内的数据
        endTime = DateUtil.getCurrentMS();
        pullView.setDelayDist(150);

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The date strings and mDynamics must exist before queryDynamic runs, because it sends the
        // strings and its callback fills the list.
        selecteStart();
        selecteEnd();
        initDynamicList();
        queryDynamic();
    }

    private void initDynamicList() {
        mDynamics = new ArrayList<>();
        mDynamicAdapter = new RecordAdapter(getActivity(), mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start:
                showStart();
                break;
            case R.id.tv_end:
                showEnd();
                break;

        }
    }

    private void showStart() {
        showDateDialog(0);
    }

    private void showEnd() {
        showDateDialog(1);
    }

    /**
     * 0 while picking the start date and 1 for the end date; DateSelectListener reads it when the
     * pick comes back.
     */
    int mWitch;

    private void showDateDialog(int witch) {
        mWitch = witch;
        // The dialog is built once and then reused; only the preset time and the listener change
        // each time it opens.
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(getActivity());
        }
        mDateDialog.setSelectedTime(witch == 0 ? startTime : endTime);
        mDateDialog.setOnDateSelectedListener(new DateSelectListener(this));
        mDateDialog.show();
    }

    /**
     * Must run after every change to startTime, because queryDynamic sends startString, not
     * startTime.
     */
    final void selecteStart() {
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }

    /**
     * Counterpart of selecteStart for endTime, endString and tv_end.
     */
    final void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    /**
     * Wraps mDynamics; every row shares one view type picked from hasDynamic, so the record layout
     * and the empty layout never mix in one pass.
     */
    private class RecordAdapter extends BaseAdapter<RecordViewHolder, TuiGuangShouyiRecordItem> {

        public RecordAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_xingtan_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new RecordViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(RecordViewHolder holder, int position) {
            if (hasDynamic) {
                XingTanShouyiRecordFragment.this.onBindDynamicViewHolder(holder, position);
            } else {
                XingTanShouyiRecordFragment.this.onBindEmptyViewHolder(holder, position);
            }
        }

        /**
         * Returning a different type for each state keeps RecyclerView from recycling an
         * empty-layout view into a record row after the flag flips.
         */
        @Override
        public int getItemViewType(int position) {
            return hasDynamic ? 0 : 1;
        }
    }

    private void onBindDynamicViewHolder(RecordViewHolder holder, int position) {
        // A null item is the empty placeholder, and it is skipped.
        TuiGuangShouyiRecordItem item = mDynamicAdapter.getItem(position);
        if (item != null) {
            holder.nickView.setText(item.nickname);
            holder.longView.setText(item.money);
            holder.numView.setText(item.shouyi);
            holder.timeView.setText(item.date);
            holder.userNumberView.setText(item.usernumber);
            holder.pointNameView.setText(mPointName);
            // The type label is set only when isTiXian or isChongZhi is true.
            if (item.isTiXian()) {
                holder.typeView.setText(tixian);
            } else if (item.isChongZhi()) {
                holder.typeView.setText(congzhi);
            }

        }

    }

    // the empty placeholder item fills the whole list
    private void onBindEmptyViewHolder(RecordViewHolder holder, int position) {
        holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
        holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
    }

    /**
     * Reads the range from startString and endString, so selecteStart and selecteEnd must have run
     * first. The reply goes through RecordResponseCallback and then onDynamicsChange.
     */
    final void queryDynamic() {
        UserCache uc = UserCache.getInstance().getCache();
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        params.add("userid", uc.userid);
        params.add("start", startString);
        params.add("end", endString);
        HttpHelper.getInstance(getActivity().getApplication()).request(UrlConfig.baseUrl + "v4/xingtan/yongjin?", params, new RecordResponseCallback(this));
    }


    /**
     * Runs on the main thread for each posted XingTanShouyiRecordListData, whatever the reply was;
     * it ends both pull animations because either one may be active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(XingTanShouyiRecordListData data) {
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // After an empty refresh the list holds just [null], so hasDynamic becomes false and one
        // full-size empty row is drawn.
        if (mDynamics == null || mDynamics.size() == 0) {
            hasDynamic = false;
            // a null entry stands for the empty view
            mDynamics.add(null);
        } else {
            hasDynamic = true;
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration onDynamicsChange
        // never runs, so this code neither ends the pull nor redraws the list.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Its fields are read only in onBindDynamicViewHolder, that is, when the rows use the record
     * layout.
     */
    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView numView;
        public TextView nickView;
        public TextView longView;
        public TextView userNumberView;
        public TextView timeView;
        public TextView typeView;
        public TextView pointNameView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            longView = (TextView) itemView.findViewById(R.id.tv_long);
            userNumberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_1);
            pointNameView = (TextView) itemView.findViewById(R.id.tv_pointname);

        }
    }

}
