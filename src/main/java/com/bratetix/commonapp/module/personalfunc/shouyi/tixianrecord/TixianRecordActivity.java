/*
 * Lists the user's withdrawal records page by page. Each query sends only the page index and size.
 * The reply callback fills mDynamics and posts a TiXianListData event. This activity handles that
 * event on the main thread by ending the pull indicators, choosing between the record layout and a
 * full-size empty layout, and redrawing. Rows map a numeric status to one of three strings loaded
 * at creation, and also show the creation time and the amount.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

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
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现记录
 */
public class TixianRecordActivity extends BaseTitleActivity {

    private static final int MODE_LOADMORE = 1;
    private static final int MODE_REFRESH = 0;
    private ImageView iv_back;
    PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private TixianAdapter mDynamicAdapter;
    /**
     * Page index and size, shared with the pull listener and the callback; load-more derives the
     * index as items divided by 15.
     */
    int pageNo = 0;
    int pageNum = 15;
    /**
     * 0 replaces the list on the next reply and 1 appends to it.
     */
    int currentMode = MODE_REFRESH;
    /**
     * Status labels read from resources in afterOnCreate, before any row is bound.
     */
    private String txsuccess;
    private String txing;
    private String txfail;
    ArrayList<WithDrawRecordItem> mDynamics;
    /**
     * One instance is reused for every post; onDynamicsChange ignores its content.
     */
    TiXianListData dynamicListData = new TiXianListData();

    private boolean hasDynamic = false;

    private void initDynamicList() {
        mDynamics = new ArrayList<WithDrawRecordItem>();
        mDynamicAdapter = new TixianAdapter(this, mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    /**
     * Unlike the game record query, this adds no user or date parameters; the endpoint gets page
     * and num only.
     */
    final void queryDynamic() {
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("page", String.valueOf(pageNo));
        requestParams.add("num", String.valueOf(pageNum));
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/withdraw/list?", requestParams, new TixianCallback(this));

    }

    /**
     * @param from   ：从哪里进入本页
     * @param intent ：为空的时候，使用默认的方式启动，不为空，使用扩展的启动方式
     */
    public static void startFrom(Context from, Intent intent) {
        // A null intent starts the screen plainly; a given intent is retargeted with setClass so
        // its extras and flags go along.
        if (intent == null) {
            intent = new Intent(from, TixianRecordActivity.class);
        } else {
            intent.setClass(from, TixianRecordActivity.class);
        }
        from.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        txsuccess = getResources().getString(R.string.tixian_record_item_success);
        txing = getResources().getString(R.string.tixian_record_item_ing);
        txfail = getResources().getString(R.string.tixian_record_item_failure);
        // The list and adapter must exist before the query, because the callback writes into
        // mDynamics.
        initDynamicList();
        queryDynamic();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so events posted while the
        // screen exists reach onDynamicsChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianListData event) {

        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // An empty result gets a single null entry so one row exists to host the empty layout; the
        // next refresh clears it.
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
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new TixianPullListener(this));
    }

    private class TixianAdapter extends BaseAdapter<TixianHolder, WithDrawRecordItem> {

        public TixianAdapter(Context context, ArrayList<WithDrawRecordItem> datas) {
            super(context, datas);
        }

        /**
         * The type depends only on hasDynamic, so all rows share it and record and empty holders
         * are kept apart when the state changes.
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
                return LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_record, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        @Override
        protected TixianHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TixianHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TixianHolder holder, int position) {

            if (hasDynamic) {
                WithDrawRecordItem item = getItem(position);
                if (item != null) {
                    // 1 shows the success label, 0 the in-progress label, and any other value the
                    // failure label.
                    if (item.status == 1) {
                        holder.statusText.setText(txsuccess);
                    } else if (item.status == 0) {
                        holder.statusText.setText(txing);
                    } else {
                        holder.statusText.setText(txfail);
                    }
                    // created_at holds seconds as a decimal string and is multiplied by 1000 for
                    // milliseconds; for example "1700" becomes 1700000 ms. A non-numeric value
                    // makes Long.parseLong throw.
                    holder.timeText.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.shellText.setText(item.amount);
                }
            } else {
                // The empty row is sized to fill the list so the empty layout covers the whole
                // area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }


    }

    /**
     * Looks up the amount, status and time views once per holder, so binding only sets text.
     */
    private class TixianHolder extends RecyclerView.ViewHolder {

        public TextView shellText;
        public TextView statusText;
        public TextView timeText;

        public TixianHolder(View itemView) {
            super(itemView);
            shellText = (TextView) itemView.findViewById(R.id.tv_shell);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
