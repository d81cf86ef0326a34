package com.bratetix.commonapp.module.message.fragment.mix;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipFragment;
import com.bratetix.commonapp.module.message.fragment.dynamictip.FollowTipFragment;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.message.sys.SysListFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgMixFragment extends BaseFragment {

    private int txtColorNo;
    private int txtColorOn;

    private LinearLayout sysLL;
    private LinearLayout dynamicLL;
    private LinearLayout followLL;
    private TextView tv_sys;
    private TextView tv_dynamictip;
    private TextView tv_followtip;
    private View v_sys_unread;
    private View v_dynamic_unread;
    private View v_follow_unread;
    private FragmentSwitcher fragmentManager;
    private SysListFragment sysListFragment;
    private DynamicTipFragment dynamicTipFragment;
    private FollowTipFragment followTipFragment;

    private MessageHelper messageHelper_fav;
    private MessageHelper messageHelper_post;

    /**
     * 查询未读提醒
     */
    private void queryUnreadNotice() {
        if (messageHelper_fav == null) {
            messageHelper_fav = new MessageHelper(getActivity().getApplication());
        }
        if (messageHelper_post == null) {
            messageHelper_post = new MessageHelper(getActivity().getApplication());
        }
        messageHelper_fav.queryFavUnread();
        messageHelper_post.queryPostUnread();
    }

    /**
     * 动态消息页面
     */
    private void showDynamicTipList() {
        tv_sys.setTextColor(txtColorNo);
        tv_dynamictip.setTextColor(txtColorOn);
        tv_followtip.setTextColor(txtColorNo);
        v_dynamic_unread.setVisibility(View.INVISIBLE);
        if (dynamicTipFragment == null) {
            dynamicTipFragment = new DynamicTipFragment();
        }
        fragmentManager.showInChild(dynamicTipFragment);
    }

    /**
     * 关注/好友消息页面
     */
    private void showFollowTipList() {
        tv_sys.setTextColor(txtColorNo);
        tv_dynamictip.setTextColor(txtColorNo);
        tv_followtip.setTextColor(txtColorOn);
        v_follow_unread.setVisibility(View.INVISIBLE);
        if (followTipFragment == null) {
            followTipFragment = new FollowTipFragment();
        }
        fragmentManager.showInChild(followTipFragment);
    }


    /**
     * 系统消息页面
     */
    private void showSysList() {
        tv_sys.setTextColor(txtColorOn);
        tv_dynamictip.setTextColor(txtColorNo);
        tv_followtip.setTextColor(txtColorNo);
        if (sysListFragment == null) {
            sysListFragment = new SysListFragment();
        }
        fragmentManager.showInChild(sysListFragment);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        txtColorNo = getResources().getColor(R.color.color_message_mix_top_txt);
        txtColorOn = getResources().getColor(R.color.color_message_mix_top_txt_on);
        fragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        showSysList();
        queryUnreadNotice();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        /* 具体的点击事件 */
        switch (v.getId()) {
            case R.id.sysLL:
                showSysList();
                break;
            case R.id.dynamicLL:
                showDynamicTipList();
                break;
            case R.id.followLL:
                showFollowTipList();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        sysLL = (LinearLayout) findViewById(R.id.sysLL);
        dynamicLL = (LinearLayout) findViewById(R.id.dynamicLL);
        followLL = (LinearLayout) findViewById(R.id.followLL);
        tv_sys = (TextView) findViewById(R.id.tv_sys);
        tv_dynamictip = (TextView) findViewById(R.id.tv_dynamictip);
        tv_followtip = (TextView) findViewById(R.id.tv_followtip);
        v_sys_unread = findViewById(R.id.v_sys_unread);
        v_dynamic_unread = findViewById(R.id.v_dynamic_unread);
        v_follow_unread = findViewById(R.id.v_follow_unread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeUnreadChange(NoticeUnreadData data) {
        switch (data.numMode) {
            case 2:
                if (data.num > 0) {
                    v_dynamic_unread.setVisibility(View.VISIBLE);
                } else {
                    v_dynamic_unread.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (data.num > 0) {
                    v_follow_unread.setVisibility(View.VISIBLE);
                } else {
                    v_follow_unread.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msgmix);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        sysLL.setOnClickListener(this);
        dynamicLL.setOnClickListener(this);
        followLL.setOnClickListener(this);
    }
}
