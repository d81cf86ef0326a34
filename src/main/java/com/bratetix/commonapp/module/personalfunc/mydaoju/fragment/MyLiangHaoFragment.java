/*
 * Lists the user's liang hao items and shows the active one in a separate top panel with its
 * expiry and a renew button. Each resume makes sure the LiangHaoRequester and the
 * LiangHaoListHelper exist, then asks for the user's list. The MyLiangHaoListData reply arrives
 * over EventBus, and the item marked active == 1 is taken out and shown in the panel. An
 * ActiveLiangHaoData event moves the active mark to another id and swaps the panel item with the
 * list. Renew uses the panel item's id.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.ActiveLiangHaoData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.LiangHaoListHelper;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.LiangHaoRequester;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tencent.bugly.beta.tinker.TinkerManager;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The suppression allows the paddingTop constructor; a fragment the system re-creates uses the
 * no-argument one, so its padding is 0.
 */
@SuppressLint("ValidFragment")
public class MyLiangHaoFragment extends BaseFragment implements TextView.OnEditorActionListener {
    private RelativeLayout rl_parent;
    private PullLayout pullView;
    private MyRecyclerView rv_horselist;
    /**
     * Items for the list below the panel; given to listViewHelper through setItems and refilled in
     * place by both event handlers.
     */
    private ArrayList<MyLiangHaoItem> mLives;
    /**
     * Created on first need by either buy or queryMyHorse.
     */
    private LiangHaoRequester myLiangHaoListHelper;
    private LiangHaoListHelper listViewHelper;
    private int paddingTop;

    public MyLiangHaoFragment(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public MyLiangHaoFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_lianghaolist);
    }

    private RelativeLayout rl_my_lh_now;
    private ImageView iv_my_lh_now;
    private TextView tv_my_lh_name;
    private TextView tv_my_lh_indate;
    private Button btn_my_lh_renew;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setPadding(0, paddingTop, 0, 0);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_lianghaolist);
        rl_my_lh_now = (RelativeLayout) findViewById(R.id.rl_my_lh_now);
        iv_my_lh_now = (ImageView) findViewById(R.id.iv_my_lh_now);
        tv_my_lh_name = (TextView) findViewById(R.id.tv_my_lh_name);
        tv_my_lh_indate = (TextView) findViewById(R.id.tv_my_lh_indate);
        btn_my_lh_renew = (Button) findViewById(R.id.btn_my_lh_renew);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Header and footer are off, so the pull layout neither refreshes nor loads more by
        // gesture.
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new LiangHaoPullListener(this));
        btn_my_lh_renew.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_lh_renew:
                if (myLianghaoNow != null) {
                    buy(myLianghaoNow.id);
                }
                break;
        }
    }

    /**
     * The active item shown in the top panel; null until a list with an active item arrives.
     */
    private MyLiangHaoItem myLianghaoNow;

    private void buy(String id) {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(TinkerManager.getApplication());
        }
        myLiangHaoListHelper.renew((BaseActivity) getActivity(), id);
    }

    /**
     * Returns the text before the first run of whitespace, so a date followed by a time yields
     * just the date; input without whitespace comes back whole.
     */
    private String getTimeTxt(String input) {
        String[] split = input.split("\\s+");
        return split[0];
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        refreshData();
    }

    /**
     * Runs once; the requester must already exist because it is handed to setListHelper, which is
     * why queryMyHorse creates it first.
     */
    private void initLiveList() {
        if (mLives == null) {
            mLives = new ArrayList<>();
        }
        if (listViewHelper == null) {
            listViewHelper = new LiangHaoListHelper((BaseActivity) getActivity());
            listViewHelper.setNowModule(47);
            listViewHelper.setItems(mLives);
            listViewHelper.setRecyclerView(rv_horselist);
            listViewHelper.setListHelper(myLiangHaoListHelper);
            listViewHelper.initAdapters();

        }
    }

    private void queryMyHorse() {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(getActivity().getApplication());
        }
        initLiveList();
        myLiangHaoListHelper.loadMyHorses();
    }


    final void refreshData() {
        queryMyHorse();
    }

    /**
     * Returning false leaves the editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData data) {
        // The pull indicators are stopped on every reply, even though pulling is disabled.
        pullView.finishRefresh();
        pullView.finishLoadMore();
        mLives.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mLives.addAll(data.list);
        }
        // If more than one item is active, the last one wins.
        int nowHorseIndex = -1;
        for (int i = 0; i < mLives.size(); i++) {
            MyLiangHaoItem item = mLives.get(i);
            if (item.active == 1) {
                nowHorseIndex = i;
            }
        }
        if (nowHorseIndex != -1) {
            // The index is valid in data.list because mLives was filled from it in the same order;
            // with no active item, myLianghaoNow and the panel keep their earlier values.
            myLianghaoNow = data.list.remove(nowHorseIndex);
            showMyLianghaoNow(myLianghaoNow);
        }
        listViewHelper.updateList(pullView, mLives, data.list);
    }


    private void showMyLianghaoNow(MyLiangHaoItem item) {
        if (item != null) {
            rl_my_lh_now.setVisibility(View.VISIBLE);
            // haoma_info must be non-null for an item shown here.
            tv_my_lh_name.setText(item.haoma_info.haoma);
            // An empty expiration shows the MLiangHao_txt_4 text and hides renew; otherwise the
            // date part is shown and renew is visible.
            if (TextUtils.isEmpty(item.expiration)) {
                tv_my_lh_indate.setText(getContext().getResources().getString(R.string.my_daoju_indate) + getContext().getResources().getString(R.string.MLiangHao_txt_4));
                btn_my_lh_renew.setVisibility(View.GONE);
            } else {
                tv_my_lh_indate.setText(getContext().getResources().getString(R.string.my_daoju_indate) + getTimeTxt(item.expiration));
                btn_my_lh_renew.setVisibility(View.VISIBLE);
            }

        } else {
            rl_my_lh_now.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime and matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The previous active item goes back into mLives first, so every item is checked. Only the
     * item whose id equals data.lianghaoid keeps active = 1, and data.lianghaoid must be non-null.
     * If no id matches, the old item stays in the list and the panel is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveLiangHaoData data) {
        if (myLianghaoNow != null) {
            mLives.add(myLianghaoNow);
        }
        if (!ListUtil.isEmptyOrNull(mLives)) {
            int nowIndex = -1;
            for (int i = 0; i < mLives.size(); i++) {
                MyLiangHaoItem item = mLives.get(i);
                if (data.lianghaoid.equals(item.id)) {
                    nowIndex = i;
                    mLives.get(i).active = 1;
                } else {
                    mLives.get(i).active = 0;
                }
            }
            if (nowIndex != -1) {
                myLianghaoNow = mLives.get(nowIndex);
                showMyLianghaoNow(myLianghaoNow);
                // Removed after it is shown, so the active item sits in the panel and not in the
                // list.
                mLives.remove(nowIndex);
            }
            // When mLives is empty and no item was active, nothing runs and the list is not
            // refreshed.
            listViewHelper.refresh();
        }
    }
}
