/*
 * Paged list of invite records with pull-to-refresh and pull-to-load-more. ShareListPullListener
 * sets pageNo and currentMode and calls getShareList. ShareListCallback fills the shared mDatas
 * list, enables or disables the footer pull, and posts shareRecordListData on EventBus.
 * onListDataChange then ends the pull animations, updates haveListData and redraws the adapter.
 * When the list is empty, a single null item stands in for an empty view, and haveListData
 * switches every item to that empty layout.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.shouyi.ShareRecordItem;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTuiGuangDetailActivity extends BaseTitleActivity {
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private RelativeLayout leftRL;
    /**
     * Read by the adapter for view type, layout and binding; only onListDataChange sets it.
     */
    private boolean haveListData = false;
    /**
     * Owned here and filled by ShareListCallback; after an empty result it holds one null
     * placeholder.
     */
    ArrayList<ShareRecordItem> mDatas;
    private MyShareAdapter myShareAdapter;
    private MyRecyclerView rv_share_record;
    private TxtCache txtCache;
    /**
     * 0 replaces the list and 1 appends; ShareListCallback compares against the literal 1,
     * matching MODE_LOADMORE.
     */
    int currentMode = MODE_REFRESH;
    /**
     * Zero-based page index sent as page; refresh resets it to 0, and load more derives it from
     * the row count.
     */
    int pageNo = 0;
    /**
     * Page size sent as num; the footer rule and the page index both divide by it.
     */
    int pageNum = 15;
    PullLayout pullView;
    /**
     * An empty marker object; posting it on EventBus tells onListDataChange that the list changed.
     */
    ShareRecordListData shareRecordListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so onListDataChange already receives results of
        // requests started from the base class's lifecycle.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_tuiguang_detail);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        leftRL = (RelativeLayout) findViewById(R.id.leftRL);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_share_record = (MyRecyclerView) findViewById(R.id.rv_share_record);

        // Must exist before any request completes, since ShareListCallback posts this object.
        shareRecordListData = new ShareRecordListData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        leftRL.setOnClickListener(this);

        pullView.setPullListener(new ShareListPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setDelayDist(150.0F);
        initList();
        // The first load is a refresh of page 0, with currentMode at its initial 0.
        getShareList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.leftRL:
                MyTuiGuangDetailActivity.this.finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        txtCache = TxtCache.getCache(getApplication());
        mDatas = new ArrayList<>();
        myShareAdapter = new MyShareAdapter(this, mDatas);
        rv_share_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_share_record.setAdapter(myShareAdapter);
    }

    public void getShareList() {
        RequestParam params = new HttpHelper.RequestParams();
        // For example, a load more after 30 rows sends page=2 and num=15.
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        HttpHelper.getInstance(getApplication()).get(UrlConfig.BASE_URL + "v4/invite/list?", params, new ShareListCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ShareRecordListData searchKeyListData) {
        // The callback does not say which kind of pull finished, so both are ended.
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // haveListData decides the view type and layout for every item, so it has to be set before
        // notifyDataSetChanged.
        // drop a placeholder left from an earlier empty result so it is not counted as data
        mDatas.remove(null);
        if (mDatas != null && mDatas.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            // placeholder item that shows the empty view
            mDatas.add(null);
        }
        myShareAdapter.notifyDataSetChanged();
    }

    class ShareRecordListData implements Serializable {

    }

    public class MyShareAdapter extends BaseAdapter<MyShareAdapter.ShareRecordHolder, ShareRecordItem> {


        public MyShareAdapter(Context context, ArrayList<ShareRecordItem> list) {
            super(context, list);
        }

        @Override
        protected ShareRecordHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ShareRecordHolder(itemView);
        }

        @Override
        public int getItemViewType(int position) {
            // All items share one view type chosen by haveListData, so each redraw uses either
            // record rows or the single empty row.
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        protected void afterBindViewHolder(ShareRecordHolder holder, int position) {
            if (haveListData) {
                ShareRecordItem item = getItem(position);

                holder.tv_nickname.setText(item.nickname);
                String usernumber_name = getContext().getResources().getString(R.string.my_share_number_name);
                usernumber_name = String.format(usernumber_name, txtCache.usernumber_name);
                holder.tv_user_id.setText(usernumber_name + item.usernumber);
                // when is parsed as seconds and scaled to milliseconds for formatting; a
                // non-numeric value throws NumberFormatException.
                String time = DateUtil.formatDate(Long.parseLong(item.when) * 1000, "yyyy-MM-dd HH:mm:ss");
                holder.tv_time.setText(time);
                String share_money = getContext().getResources().getString(R.string.my_share_money);
                // The amount gets the cached balance_name appended before it goes into the
                // my_share_money template.
                String moneyStr = item.money + txtCache.balance_name;
                share_money = String.format(share_money, moneyStr);
                holder.tv_share_reword.setText(share_money);
            } else {
                // The empty placeholder is stretched to the list's own size so the empty view
                // fills that area.
                holder.itemView.getLayoutParams().height = rv_share_record.getHeight();
                holder.itemView.getLayoutParams().width = rv_share_record.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout follows haveListData rather than viewType, which gives the same choice
            // because getItemViewType derives from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_share_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        public class ShareRecordHolder extends ViewHolder {
            public TextView tv_nickname;
            public TextView tv_user_id;
            public TextView tv_time;
            public TextView tv_share_reword;

            public ShareRecordHolder(View itemView) {
                super(itemView);
                tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                tv_user_id = (TextView) itemView.findViewById(R.id.tv_user_id);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_share_reword = (TextView) itemView.findViewById(R.id.tv_share_reword);
            }
        }
    }
}
