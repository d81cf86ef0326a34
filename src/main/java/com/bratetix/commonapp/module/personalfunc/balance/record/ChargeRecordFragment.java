/*
 * Lists the user's charge records in a RecyclerView inside a pull-to-refresh layout. afterOnCreate
 * reads the display labels, builds an empty list and adapter, and then requests a page from the
 * "v4/usercharge" endpoint, passing a ChargeRecordCallback bound to this fragment.
 * onListDataChange handles ChargeListData events on the main thread. It ends the pull animations
 * and either shows the rows or, when mUsers is empty, inserts a single null placeholder so the
 * adapter draws one full-size empty view. Every adapter method reads the haveListData flag to
 * choose the row layout and the view type.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.balance.ChargeRecordItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ChargeRecordFragment extends BaseFragment {
    PullLayout pullView;

    private MyRecyclerView rv_users;
    private ChargeRecordAdapter mUserAdapter;

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    int currentMode = MODE_REFRESH;
    /**
     * Query keys sent with each request: pageNo is sent as the page index and pageNum as the page
     * size.
     */
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_PAGENUM = "num";
    /**
     * Paging starts at page 0, so the first request asks for page "0" with 15 rows.
     */
    int pageNo = 0;
    int pageNum = 15;
    ArrayList<ChargeRecordItem> mUsers;
    ChargeListData searchKeyListData = new ChargeListData();
    /**
     * Starts true so the first rows inflate the record layout. onListDataChange sets it to false
     * when the list is empty, which switches the adapter to the empty layout.
     */
    private boolean haveListData = true;

    private String balanceName;
    private String gamebiName;
    private String successTxt;
    private String failTxt;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chargerecord);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // balance_name is the unit label for rows that have no money_name and are not game money.
        TxtCache txtCache=TxtCache.getCache(getActivity().getApplication());
        balanceName=txtCache.balance_name;

        gamebiName=getResources().getString(R.string.default_gamebi_name);
        successTxt= getResources().getString(R.string.charge_record_success);
        failTxt= getResources().getString(R.string.charge_record_failure);

        pullView.setDelayDist(150);
        // initList uses rv_users, so it needs the view that onFindView has already looked up.
        initData();
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new ChargeRecordPullListener(this));
    }


    private void initData() {
        initList();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new ChargeRecordAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    final void getUserList() {
        RequestParam params = new HttpHelper.RequestParams();
        // Both values are sent as strings; with the defaults the request carries page=0 and
        // num=15.
        params.add(PARAM_PAGE, String.valueOf(pageNo));
        params.add(PARAM_PAGENUM, String.valueOf(pageNum));

        HttpHelper.getInstance(getActivity().getApplication())
                .get(UrlConfig.baseUrl + "v4/usercharge?",
                        params, new ChargeRecordCallback(this));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ChargeListData data) {
        // Ends both the refresh and the load-more states, because the same handler serves both
        // kinds of reply.
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // With an empty list, one null entry gives the adapter exactly one position. That position
        // is bound with the empty layout and stretched to the size of the list.
        if (mUsers != null && mUsers.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mUsers.add(null);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super, which also runs afterOnCreate and so the first request, so a
        // reply event cannot arrive before the subscriber is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class ChargeRecordAdapter extends BaseAdapter<ChargeRecordViewHolder, ChargeRecordItem> {


        public ChargeRecordAdapter(Context context, ArrayList<ChargeRecordItem> list) {
            super(context, list);
        }


        @Override
        protected void afterBindViewHolder(ChargeRecordViewHolder holder, int position) {
            // The null check skips the placeholder entry. A status of 1 shows the success text,
            // and any other value shows the failure text.
            if (haveListData) {
                ChargeRecordItem item=getItem(position);
                if(item!=null){
                    if(item.status==1){
                        holder.statusText.setText(successTxt);
                    }else{
                        holder.statusText.setText(failTxt);
                    }
                    // created_at holds seconds as a decimal string, and multiplying by 1000 gives
                    // milliseconds, so "60" becomes 60000. Long.parseLong throws
                    // NumberFormatException if the string is not numeric.
                    long time=Long.parseLong(item.created_at);
                    holder.timeText.setText(DateUtil.formatDate(time*1000,"yyyy-MM-dd HH:mm:ss"));
                    holder.rmbText.setText(item.amount);
                    holder.shellText.setText(item.balanceadd);
                    // Unit label priority: the item's own money_name first, then the game-currency
                    // name when isGameMoney is true, otherwise balanceName.
                    if(StringUtil.isEmptyOrNull(item.money_name)){
                        if(item.isGameMoney()){
                            holder.unitText.setText(gamebiName);
                        }else{
                            holder.unitText.setText(balanceName);
                        }
                    }else{
                        holder.unitText.setText(item.money_name);
                    }
                }

            } else {
                // Stretches the empty view to the RecyclerView's current size so the placeholder
                // fills the whole list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout depends on the flag rather than the position, so every row created after
            // a data change uses the same layout.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_charge_record, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        @Override
        protected ChargeRecordViewHolder createViewHolder(ViewGroup parent, View convertView, int type) {
            return new ChargeRecordViewHolder(convertView);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a record row and type 1 is the empty view. Keeping them different stops
            // RecyclerView from reusing a holder built from the other layout.
            if (haveListData) {
                return 0;
            }
            return 1;
        }


    }

    private class ChargeRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView rmbText;
        public TextView shellText;
        public TextView statusText;
        public TextView timeText;
        public TextView unitText;

        public ChargeRecordViewHolder(View itemView) {
            super(itemView);
            rmbText = itemView.findViewById(R.id.tv_rmb);
            shellText = itemView.findViewById(R.id.tv_shell);
            statusText = itemView.findViewById(R.id.tv_status);
            timeText = itemView.findViewById(R.id.tv_time);
            unitText = itemView.findViewById(R.id.tv_unit);

        }
    }
}
