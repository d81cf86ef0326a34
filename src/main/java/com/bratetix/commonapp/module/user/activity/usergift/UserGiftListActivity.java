/*
 * Shows the gifts of one user, whose id comes in the USERID extra, as a four-column grid. After
 * the views are found it builds the adapter over a list it owns, then asks GiftListHelper to query
 * that user's gifts. The answer comes back as a UserGiftPhotoData event on the main thread; it
 * replaces the list contents and refreshes the adapter. The activity is registered on the default
 * EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGiftListActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_list;
    private String mUserId;
    private UserGiftGridAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never reassigned
     * after initList, so the adapter always sees the current contents.
     */
    private ArrayList<Gift> mGifts;
    private GiftListHelper giftListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_usergiftlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no user id there is nothing to query, so the screen closes at once.
        if (StringUtil.isEmptyOrNull(mUserId)) {
            finish();
            return;
        }
        initList();
        queryUserGift();
    }

    private void initList() {
        mGifts=new ArrayList<>();
        mAdapter=new UserGiftGridAdapter(this,mGifts);
        // Four columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.setAdapter(mAdapter);
    }

    private void queryUserGift() {
        // Created on the first query and reused after that.
        if (giftListHelper == null) {
            giftListHelper = new GiftListHelper(getApplication());
        }
        giftListHelper.queryUserGifts(mUserId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place before any hook
        // the base class runs during creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // Gift results are delivered to every registered subscriber, and UserGuardFragment issues
        // the same query. Results for any other user id are therefore ignored.
        if (mUserId.equals(data.userid)) {
            mGifts.clear();
            // A null or empty list still clears the old items, so the grid ends up empty instead
            // of stale.
            if(!ListUtil.isEmptyOrNull(data.gifts)){
                mGifts.addAll(data.gifts);
            }
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
