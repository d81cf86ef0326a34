/*
 * Hosts the swipeable message pages, one per top-list item: afterOnCreate starts a
 * HomeTopListHelper query, and onGetTopList receives the resulting MessageTopData on the main
 * thread, fills the MessageTopView and builds one fragment page per item through initHomeBanner.
 * The top view and the banner pager stay in step in both directions: tapping a top item (an
 * ItemSelectData event) moves the pager, and each selected page highlights its top item and
 * changes which action icons are shown. The EventBus registration spans onCreate to onDestroy, and
 * all subscribers run on the main thread.
 */
package com.bratetix.commonapp.module.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.befriend.fragment.BeFriendFragment;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.fragment.conversation.ConversationListFragment;
import com.bratetix.commonapp.module.message.fragment.focus.AttentionListFragment;
import com.bratetix.commonapp.module.message.fragment.friend.FriendListFragment;
import com.bratetix.commonapp.module.message.fragment.mix.MsgMixFragment;
import com.bratetix.commonapp.module.message.topview.HomeTopListHelper;
import com.bratetix.commonapp.module.message.topview.ItemSelectData;
import com.bratetix.commonapp.module.message.topview.MessageTopData;
import com.bratetix.commonapp.module.message.topview.MessageTopView;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MessageSingleActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_back;
    private ConvenientBanner cb_home;
    private ArrayList<BaseFragment> mFragments;
    private MessageSingleFragmentAdapter mAdapter;
    private MessageTopView homeTopView;
    private HomeTopListHelper homeTopListHelper;
    /**
     * Page to open first, taken from the selected top item; it is also the index onPageSelected is
     * called with once the pages are built.
     */
    private int mIndex;
    private ImageView iv_contacts;
    /**
     * Created once and reused, so every clear-chat tap posts the same request object.
     */
    private ClearConversationReq clearConversationReq;
    private ImageView iv_befriend_more;
    private ImageView iv_contacts_flow;
    private ImageView iv_creat_qun;
    private ImageView iv_clear_chat;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    /**
     * Builds one page per item, in list order, for the five known types. If several items are
     * selected the last one wins; if none is, mIndex keeps its earlier value (0 the first time).
     * Example: [conversation, friend(selected), focus] gives three pages, mIndex = 1, and page 1
     * is shown first.
     */
    private void initHomeBanner(ArrayList<MessageTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            MessageTopItem item = list.get(i);
            if (item.selected) {
                mIndex = i;
            }
            if ("conversation".equals(item.type)) {
                ConversationListFragment fragment = new ConversationListFragment();
                mFragments.add(fragment);
            } else if ("friend".equals(item.type)) {
                FriendListFragment fragment = new FriendListFragment();
                mFragments.add(fragment);
            } else if ("msgmix".equals(item.type)) {
                MsgMixFragment fragment = new MsgMixFragment();
                mFragments.add(fragment);

            } else if ("focus".equals(item.type)) {
                AttentionListFragment fragment = new AttentionListFragment();
                mFragments.add(fragment);
            }
            else if ("befriend".equals(item.type)) {
                BeFriendFragment fragment = new BeFriendFragment();
                mFragments.add(fragment);
            }
        }
        mAdapter = new MessageSingleFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_home.setAdapter(mAdapter);
        // The limit equals the page count, so every page stays alive off screen. With three pages,
        // for example, the limit is 3.
        cb_home.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_home.setCurrentItem(mIndex);
        // Called directly so the top view and action icons match the start page, even when moving
        // the pager fires no page-change callback.
        onPageSelected(mIndex);
    }

    private void queryTopList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new HomeTopListHelper(getApplication(), this);
        }
        homeTopListHelper.query();
    }

    private void sendClearChatEvent() {
        if (clearConversationReq == null) {
            clearConversationReq = new ClearConversationReq();
        }
        EventBus.getDefault().post(clearConversationReq);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_contacts:
            case R.id.iv_contacts_flow:
                // Both the toolbar contacts icon and the one shown only on the friend page open
                // the same routed contacts screen.
                ActivityRouter.getActivity("CONTACTSACTIVITY").start(MessageSingleActivity.this, null);
                break;
            case R.id.iv_befriend_more:
                // Posts a bare String event; any subscriber for this string decides what happens.
                EventBus.getDefault().post("befriend_more");
                break;
            case R.id.iv_creat_qun:
                Intent intent=new Intent();
                // MODE 0 is passed to the routed group-select screen; its meaning is defined
                // there.
                intent.putExtra("MODE",0);
                ActivityRouter.getActivity("GROUPUSERSELECTACTIVITY").start(MessageSingleActivity.this, intent);
                break;
            case R.id.iv_clear_chat:
                sendClearChatEvent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is already live while the base class
        // runs its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        homeTopView = (MessageTopView) findViewById(R.id.messageTopView);
        cb_home = (ConvenientBanner) findViewById(R.id.cb_home);
        iv_contacts=findViewById(R.id.iv_contacts);
        iv_befriend_more=findViewById(R.id.iv_befriend_more);
        iv_contacts_flow=findViewById(R.id.iv_contacts_flow);
        iv_creat_qun=findViewById(R.id.iv_creat_qun);
        iv_clear_chat=findViewById(R.id.iv_clear_chat);
    }


    /**
     * Runs when a MessageTopData event is posted. The top view gets the items before the pages are
     * built, because initHomeBanner ends in onPageSelected, which calls homeTopView.selectItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MessageTopData data) {
        homeTopView.setData(this, data.items);
        initHomeBanner(data.items);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int index) {
        // index must be a valid position in mFragments. Each icon below is checked for null,
        // because the layout may not contain it, and is checked against the current page type: the
        // befriend-more icon shows only on a BeFriendFragment page, the contacts-flow icon only on
        // a FriendListFragment page, and the create-group and clear-chat icons only on a
        // ConversationListFragment page. INVISIBLE hides an icon but keeps its space in the
        // layout.
        homeTopView.selectItem(index);
        if (iv_befriend_more!=null&&!ListUtil.isEmptyOrNull(mFragments)){
            if ((BaseFragment)mFragments.get(index) instanceof BeFriendFragment){
                iv_befriend_more.setVisibility(View.VISIBLE);
            }else {
                iv_befriend_more.setVisibility(View.INVISIBLE);
            }
        }
        if (iv_contacts_flow!=null&&!ListUtil.isEmptyOrNull(mFragments)){
            if ((BaseFragment)mFragments.get(index) instanceof FriendListFragment){
                iv_contacts_flow.setVisibility(View.VISIBLE);
            }else {
                iv_contacts_flow.setVisibility(View.INVISIBLE);
            }
        }

        if (iv_creat_qun!=null&&!ListUtil.isEmptyOrNull(mFragments)){
            if ((BaseFragment)mFragments.get(index) instanceof ConversationListFragment){
                iv_creat_qun.setVisibility(View.VISIBLE);
            }else {
                iv_creat_qun.setVisibility(View.INVISIBLE);
            }
        }


        if (iv_clear_chat!=null&&!ListUtil.isEmptyOrNull(mFragments)){
            if ((BaseFragment)mFragments.get(index) instanceof ConversationListFragment){
                iv_clear_chat.setVisibility(View.VISIBLE);
            }else {
                iv_clear_chat.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Asks for a fresh unread count on every resume, but only while the top view's flag is
        // enabled; the new count comes back through onTotalUnReadChanged.
        if (homeTopView.isFlagEnabled()) {
            MessageHelper.refreshUnRead();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_single);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        cb_home.setOnPageChangeListener(this);
        // The optional icons get listeners only if the layout has them, which matches the null
        // checks in onPageSelected.
        if (iv_contacts!=null){
            iv_contacts.setOnClickListener(this);
        }
         if (iv_befriend_more!=null){
            iv_befriend_more.setOnClickListener(this);
         }
        if (iv_contacts_flow!=null){
            iv_contacts_flow.setOnClickListener(this);
        }
        if (iv_creat_qun!=null){
            iv_creat_qun.setOnClickListener(this);
        }
        if (iv_clear_chat!=null){
            iv_clear_chat.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(final ItemSelectData event) {
        // Only moves the pager; the icon and top-view updates then come through onPageSelected.
        cb_home.setCurrentItem(event.position);
    }


    private class MessageSingleFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public MessageSingleFragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        // Guarded because an unread event can arrive before onFindView has found the top view.
        if (homeTopView!=null) {
            homeTopView.setMsgUnRead(data.unread);
        }
    }
}
