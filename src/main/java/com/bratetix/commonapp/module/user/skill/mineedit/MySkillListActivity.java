/*
 * Shows the user's skills for editing and reloads them whenever the screen resumes. refreshData
 * builds the list and adapter, then asks SkillHelper for skill types. The reply arrives as a
 * SkillTypesData event on the main thread and replaces the list contents.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能编辑列表
 */
public class MySkillListActivity extends BaseRouterActivity {

    private String mTitle;
    private MyRecyclerView rv_skills;
    private TextView tv_title;
    private ImageView iv_back;

    private ArrayList<SkillEditItem> mSkills;
    private MySkillListAdapter mAdapter;
    private SkillHelper skillHelper;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Applied in onInitViews only when non-empty; otherwise the layout's own title stays.
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_edit);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_skills = findViewById(R.id.rv_skills);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Reloading on every resume, not only on create, refreshes the list whenever the user
        // returns to this screen.
        refreshData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    private void initList() {
        // Guarded so repeated refreshes keep one list and one adapter. The adapter holds this same
        // list, so later changes to mSkills appear after a notify.
        if (mSkills == null) {
            mSkills = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new MySkillListAdapter(this, mSkills);
            mAdapter.setActivity(this);
            rv_skills.setLayoutManager(new LinearLayoutManager(this));
            rv_skills.setAdapter(mAdapter);
        }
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
        // Registered before super.onCreate so the subscriber exists before any base-class setup
        // runs; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the bus from holding and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(SkillTypesData data) {
        // An empty or null result leaves the previous list on screen instead of clearing it.
        // mSkills and mAdapter exist here because refreshData builds them before it sends the
        // request.
        if (!ListUtil.isEmptyOrNull(data.skills)) {
            mSkills.clear();
            mSkills.addAll(data.skills);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshData() {
        initList();
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getApplication());
        }
        skillHelper.loadSkillTypes(this);
    }
}
