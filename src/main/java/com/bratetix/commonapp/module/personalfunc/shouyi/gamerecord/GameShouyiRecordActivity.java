/*
 * Shows a paged list of game earning records for the cached user between a start date and an end
 * date, which begin at thirty days ago and now and can be changed through one reused date picker.
 * Each query sends these dates with the page index and size. A callback edits mDynamics in place
 * and posts the shared list event. The subscriber here then ends the pull indicators, chooses
 * between the record layout and a full-size empty layout, and redraws. The pull and date listeners
 * set pageNo and currentMode before each query.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import android.content.Context;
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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordItem;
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

public class GameShouyiRecordActivity extends BaseTitleActivity {

    private static final int MODE_LOADMORE = 1;
    private static final int MODE_REFRESH = 0;
    private ImageView iv_back;
    /**
     * Package-visible so the callback can set whether the footer may be pulled and the event
     * handler can end refresh and load-more.
     */
    PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private GameRecordAdapter mDynamicAdapter;
    private TextView tv_start;
    private TextView tv_end;
    private String startString;
    private String endString;
    private DatePickerDialog mDateDialog;

    /**
     * Zero-based page index sent as "page"; set to 0 on refresh and to items divided by pageNum on
     * load-more.
     */
    int pageNo = 0;
    /**
     * Page size sent as "num"; the callback also uses it to tell a full last page from a short
     * one.
     */
    int pageNum = 15;

    /**
     * 0 means the next reply replaces the list and 1 means it is appended; the listeners write
     * these literals directly.
     */
    int currentMode = MODE_REFRESH;
    /**
     * Shared with the adapter, so changes made by the callback show once notifyDataSetChanged
     * runs; created in initDynamicList.
     */
    ArrayList<GameShouyiRecordItem> mDynamics;
    /**
     * The same instance is posted on every reply; onDynamicsChange does not read its content and
     * only uses it as a signal.
     */
    GameShouyiRecordListData dynamicListData = new GameShouyiRecordListData();
    /**
     * Decides for the whole list, not per row, whether rows use the record layout or the empty
     * layout.
     */
    private boolean hasDynamic = false;

    private void initDynamicList() {
        mDynamics = new ArrayList<GameShouyiRecordItem>();
        mDynamicAdapter = new GameRecordAdapter(this, mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    /**
     * Builds the query from the current pageNo, pageNum, cached user id and the yyyy-MM-dd date
     * strings, so selecteStart and selecteEnd must have run first.
     */
    final void queryDynamic() {
        UserCache cu = UserCache.getInstance().getCache();
        RequestParam requestParams = new HttpHelper.RequestParams();

        requestParams.add("page", String.valueOf(pageNo));
        requestParams.add("num", String.valueOf(pageNum));
        requestParams.add("userid", cu.userid);
        requestParams.add("start", startString);
        requestParams.add("end", endString);
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/game/shouyi_jilu?", requestParams, new GameRecordCallback(this));
    }

    final void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    /**
     * Formats startTime as yyyy-MM-dd into startString, which the next query sends, and shows it
     * in the start field; selecteEnd does the same for the end bound.
     */
    final void selecteStart() {
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }


    long startTime;
    long endTime;
    /**
     * 0 when the picker edits the start date, 1 when it edits the end date; read by the date
     * listener.
     */
    int mWitch;

    /**
     * Creates the picker once and reuses it, preselecting the bound being edited. mWitch is set
     * before showing so the listener knows which bound to update.
     */
    private void showDateDialog(int witch) {
        mWitch = witch;
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(this);
        }
        mDateDialog.setSelectedTime(witch == 0 ? startTime : endTime);
        mDateDialog.setOnDateSelectedListener(new GameDateChangeListener(this));
        mDateDialog.show();
    }

    private void showEnd() {
        showDateDialog(1);
    }

    private void showStart() {
        showDateDialog(0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        startTime = DateUtil.getDateOffCurrent(Calendar.DAY_OF_MONTH, -30);
        selecteStart();//默认当前时间一个月之前
        endTime = DateUtil.getCurrentMS();
        selecteEnd();
        pullView.setDelayDist(150.0F);
        // The list must exist before queryDynamic, whose callback writes into it; the progress
        // shown here is dismissed in onDynamicsChange.
        initDynamicList();
        this.showProgress();
        queryDynamic();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_end:
                showEnd();
                break;
            case R.id.tv_start:
                showStart();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscription exists before anything that call
        // runs; removed again in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread whatever thread posted the event, so view updates here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(GameShouyiRecordListData event) {

        pullView.finishRefresh();
        pullView.finishLoadMore();
        this.dismissProgress();
        // An empty list gets one null entry so the adapter has a row to draw the empty layout in;
        // a later refresh clears it.
        if (mDynamics != null && mDynamics.size() != 0) {
            hasDynamic = true;

        } else {
            hasDynamic = false;
            // placeholder item for the empty view
            mDynamics.add(null);
        }
        mDynamicAdapter.notifyDataSetChanged();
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
        setContentView(R.layout.activity_gameshouyirecord);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_back.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        pullView.setPullListener(new GameRecordPullListener(this));
    }

    private class GameRecordAdapter extends BaseAdapter<GameRecordHolder, GameShouyiRecordItem> {

        public GameRecordAdapter(Context context, ArrayList<GameShouyiRecordItem> datas) {
            super(context, datas);
        }

        /**
         * Every position gets the same type, 0 with records and 1 without, so record and empty
         * rows never share a holder.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshouyi, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        @Override
        protected GameRecordHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GameRecordHolder(itemView);
        }

        /**
         * Record rows show name and money, and the null check skips the placeholder. The empty row
         * is stretched to the list's full width and height.
         */
        @Override
        protected void afterBindViewHolder(GameRecordHolder holder, int position) {

            if (hasDynamic) {
                GameShouyiRecordItem item = getItem(position);
                if(item != null) {
                    holder.gameText.setText(item.name);
                    holder.numText.setText(item.money);
                }
            } else {
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }


    }

    /**
     * Binding touches these views only for record rows, so the empty layout does not need them.
     */
    private class GameRecordHolder extends RecyclerView.ViewHolder {

        public TextView numText;
        public TextView gameText;

        public GameRecordHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            gameText = (TextView) itemView.findViewById(R.id.tv_game);
        }
    }

}
