/*
 * Shows the paged exchange-record list from v4/exchange/list, with pull-to-refresh and
 * pull-to-load-more. queryDynamic sends page and num. ExchangeRecordCallback then fills mDynamics,
 * sets whether the footer can be pulled, and posts dynamicListData on EventBus. onDynamicsChange
 * then stops the pull animations and refreshes the adapter. RecordPullListener sets pageNo and
 * currentMode before each query, and the callback reads currentMode to decide whether to replace
 * or append. An empty list gets one null placeholder row, and the adapter switches to a full-size
 * empty layout.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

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
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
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

//兑换记录界面
public class DuiHuanRecordActivity extends BaseTitleActivity {
    private ImageView iv_back;
    PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private RecordAdapter mDynamicAdapter;
    /**
     * Backing list shared with the adapter. ExchangeRecordCallback changes it directly, and it
     * holds one null placeholder when there are no records.
     */
    ArrayList<ExchangeRecordItem> mDynamics;
    /**
     * Zero-based page sent to the server. RecordPullListener sets it to 0 on refresh and to
     * mDynamics.size() / pageNum on load-more.
     */
    int pageNo = 0;
    /**
     * Page size. The callback also uses it to decide whether more pages may exist.
     */
    int pageNum = 15;
    /**
     * Read by ExchangeRecordCallback: 1 (MODE_LOADMORE) appends to mDynamics, and any other value
     * replaces it.
     */
    int currentMode = MODE_REFRESH;
    private final static int MODE_REFRESH = 0;//刷新
    private final static int MODE_LOADMORE = 1;//加载更多
    /**
     * Event object posted by the callback. onDynamicsChange reads none of its contents; only its
     * arrival matters.
     */
    DuiHuanListData dynamicListData = new DuiHuanListData();
    private String pointName;
    private String balanceName;
    private String duihuanTxt;
    /**
     * Every adapter method uses this to choose between record rows and the empty placeholder, so
     * it is updated before notifyDataSetChanged.
     */
    private boolean hasDynamic = false;//是否有兑换记录数据


    private void initDynamicList() {
        mDynamics = new ArrayList<ExchangeRecordItem>();
        mDynamicAdapter = new RecordAdapter(this, mDynamics);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    /*加载【兑换记录】列表，对应服务端的v4/exchange/list*/
    final void queryDynamic() {
        // Reads the current pageNo, so callers set pageNo and currentMode first. For example, 30
        // loaded records send page=2 and num=15.
        RequestParam params = new RequestParams();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        HttpHelper.getInstance(getApplication()).request(UrlConfig.baseUrl + "v4/exchange/list?", params, new ExchangeRecordCallback(this));
    }


    /**
     * A passed intent keeps its extras and only has its target class replaced.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, DuiHuanRecordActivity.class);
        } else {
            intent.setClass(context, DuiHuanRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Unit names and the label text are captured once here and reused for every bound row.
        TxtCache txtCache = TxtCache.getCache(getApplication());
        duihuanTxt = getResources().getString(R.string.duihuan_record_item_duihuan);
        pointName = txtCache.point_name;
        balanceName = txtCache.balance_name;
        initDynamicList();
        queryDynamic();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so posts from the record
        // callback reach this subscriber while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DuiHuanListData dynamicListData) {
        // Runs on the main thread after both success and failure, so every reply stops both pull
        // indicators and the progress dialog.
        pullView.finishHeadLoading();
        pullView.finishFootLoading();
        dismissProgress();
        // An empty result gets one null entry so the adapter still has a row for the empty layout.
        // With hasDynamic false, that row is never read as a record.
        if (mDynamics == null || mDynamics.size() == 0) {
            hasDynamic = false;
            mDynamics.add(null);
        } else {
            hasDynamic = true;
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
        setContentView(R.layout.activity_duihuanrecord);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new RecordPullListener(this));
    }


    private class RecordAdapter extends BaseAdapter<RecordViewHolder, ExchangeRecordItem> {


        public RecordAdapter(Context context, ArrayList<ExchangeRecordItem> mList) {
            super(context, mList);
        }

        @Override
        protected RecordViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new RecordViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types stop RecyclerView from reusing an empty-layout holder as a
            // record row once data arrives.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected void afterBindViewHolder(RecordViewHolder holder, int position) {
            if (hasDynamic) {
                ExchangeRecordItem dynamic = getItem(position);
                if (dynamic != null) {
                    holder.tv_rmb.setText(dynamic.exchange_amount);
                    holder.tv_status.setText(dynamic.receive_amount);
                    // created_at holds seconds as a string. Multiplying by 1000 gives the
                    // milliseconds DateUtil formats; for example, "90" becomes 90000.
                    String time = DateUtil.formatDate(Long.parseLong(dynamic.created_at) * 1000, "yyyy-MM-dd HH:mm:ss");
                    holder.tv_time.setText(time);

                    // tv_status and tv_shell both show receive_amount, and both unit views show
                    // the balance name.
                    holder.tv_shell.setText(dynamic.receive_amount);
                    holder.tv_unit.setText(balanceName);
                    holder.tv_unit1.setText(balanceName);
                    holder.tv_tip.setText(pointName + duihuanTxt);
                }
            } else {
                // The empty row is stretched to the RecyclerView's current size so the placeholder
                // fills the list area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_shell;//到账数量

        public TextView tv_status;

        /*兑换时间*/
        public TextView tv_time;//时间

        public TextView tv_rmb;//兑换数量

        public TextView tv_unit;//单位

        public TextView tv_unit1;//单位
        public TextView tv_tip;

        public RecordViewHolder(View view) {
            super(view);
            tv_shell = (TextView) view.findViewById(R.id.tv_shell);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
            tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        }


    }
}
