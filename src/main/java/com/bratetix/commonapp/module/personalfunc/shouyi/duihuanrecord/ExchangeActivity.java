/*
 * Lets the user pick one of several fixed point amounts and exchange it for balance. initList
 * fills nine amounts from 100 to 10000000. Each row shows the amount and the amount times the
 * PriceCache exchange rate. A click sends the whole-number amount through
 * WithdrawHelper.exchangeAmount. The user's point total is read from UserCache at start and
 * refreshed when a NotifyUserData event arrives on EventBus. Click listeners are cached per row
 * position and cleared on destroy.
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
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.WithdrawHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private TextView tv_exchangerecord;
    private TextView tv_pointname;
    private MyRecyclerView rv_list;
    private ExchangeAdapter mAdapter;
    /**
     * Selectable point amounts; they do not change after initList.
     */
    private ArrayList<Float> mList;
    /**
     * Balance received per point. It starts at 1 and is replaced from PriceCache in afterOnCreate
     * before the list is built.
     */
    private float rate = 1;
    private String pointName;
    private String balanceName;
    /**
     * One listener per adapter position, reused on every rebind so scrolling does not create a new
     * listener each time.
     */
    private HashMap<Integer, AmountClickListener> mAmountListeners;
    /**
     * Created on the first click and then kept, so later exchanges reuse one helper.
     */
    private WithdrawHelper shouYiInfoHelper;
    private UserCache mUserInfo;
    private TextView tv_point;

    //点击兑换的金额
    private AmountClickListener addItemListener(int position, float amount) {
        // Lookup is by position only, so once a listener exists, the amount passed on later binds
        // is ignored. This matches the list because mList does not change after initList.
        if (mAmountListeners == null) {
            mAmountListeners = new HashMap<>();
        }
        AmountClickListener listener = mAmountListeners.get(position);
        if (listener == null) {
            listener = new AmountClickListener(amount);
            mAmountListeners.put(position, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mAmountListeners != null) {
            mAmountListeners.clear();
        }
    }

    //初始化可兑换的可选项
    private void initList() {
        mList = new ArrayList<>();
        mList.add(100f);
        mList.add(200f);
        mList.add(300f);
        mList.add(500f);
        mList.add(1000f);
        mList.add(10000f);
        mList.add(100000f);
        mList.add(1000000f);
        mList.add(10000000f);
        mAdapter = new ExchangeAdapter(this, mList);
        rv_list.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
    }

    private void showPoint() {
        // Shows the cached user's point string as it is. Called at start and after each user
        // update event.
        tv_point.setText(mUserInfo.point);
    }

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ExchangeActivity.class);
        } else {
            intent.setClass(context, ExchangeActivity.class);
        }
        context.startActivity(intent);
    }

    //用户点击金额后兑换
    private void withDraw(String amount) {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getApplication());
        }
        // exchangeAmount makes this activity the helper's current activity and posts to
        // v4/exchange; OperationCallback handles the reply.
        shouYiInfoHelper.exchangeAmount(this, amount);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        pointName = txtCache.point_name;
        balanceName = txtCache.balance_name;
        // The rate is read before initList because every bound row multiplies by it.
        rate = PriceCache.getCache(getApplication()).duihuan_bili;
        initList();
        mUserInfo = UserCache.getInstance().getCache();
        showPoint();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchangerecord:
                // Opens the record screen by route name instead of calling
                // DuiHuanRecordActivity.startFrom directly.
                ActivityRouter.getActivity("DUIHUANRECORDACTIVITY").startFrom(this, null);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration lets onUserInfoChanged update the point total while the activity exists; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the cached listeners drops their references to this activity.
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_exchangerecord = (TextView) findViewById(R.id.tv_exchangerecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_pointname.setText(txtCache.point_name);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pointexchange);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_exchangerecord.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData event) {
        // The event's user cache replaces the local reference, so showPoint reads the new point
        // value.
        mUserInfo = event.userCache;
        showPoint();
    }

    private class ExchangeAdapter extends BaseAdapter<ExchangeViewHolder, Float> {


        public ExchangeAdapter(Context context, ArrayList<Float> mList) {
            super(context, mList);
        }

        @Override
        protected ExchangeViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ExchangeViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_value, parent, false);
        }

        @Override
        protected void afterBindViewHolder(ExchangeViewHolder holder, int position) {
            // Amounts are floats, and the pattern "0" shows them without decimals, so 500f shows
            // as "500". The balance line is amount times rate; for example, 300 points at a rate
            // of 0.5 shows "150".
            float amount = getItem(position);
            //点券数
            holder.tv_point.setText(StringUtil.formatDecimal(amount, "0"));
            //可以获取到的余额数
            holder.tv_shell.setText(StringUtil.formatDecimal(amount * rate, "0"));
            holder.tv_unit.setText(balanceName);
            holder.tv_pointname.setText(pointName);

            // The cached listener sends the amount formatted with "0", so the server receives a
            // whole-number string.
            holder.itemView.setOnClickListener(addItemListener(position, amount));
        }
    }

    private class ExchangeViewHolder extends RecyclerView.ViewHolder {
        /*点券数量*/
        public TextView tv_point;//点券
        /*可以兑换到的余额数*/
        public TextView tv_shell;//余额
        /*余额的单位*/
        public TextView tv_unit;//单位
        /*点券的单位*/
        public TextView tv_pointname;//点券的单位

        public ExchangeViewHolder(View view) {
            super(view);
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            tv_shell = (TextView) view.findViewById(R.id.tv_shell);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_pointname = (TextView) view.findViewById(R.id.tv_pointname);
        }
    }

    //点击金额
    private class AmountClickListener implements View.OnClickListener {
        private float amount;

        public AmountClickListener(float amount) {
            this.amount = amount;
        }

        @Override
        public void onClick(View v) {
            // Formats the stored float the same way as the row display, so the request matches the
            // amount shown.
            withDraw(StringUtil.formatDecimal(amount, "0"));
        }
    }
}
