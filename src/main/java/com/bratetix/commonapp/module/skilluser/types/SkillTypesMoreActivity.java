/*
 * Shows each skill type passed in the SKILLTYPES extra as a four-column grid. onGetIntent reads
 * the serialized list of SkillEditItem, and afterOnCreate hands it to initList, which wraps each
 * entry in a SkillTypeItem and attaches a SkillTypeAdapter to the recycler view. The back button
 * closes the screen.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeAdapter;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;

public class SkillTypesMoreActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ArrayList<SkillEditItem> mRealList;
    private MyRecyclerView rv_list;

    private ArrayList<SkillTypeItem> mList;
    private SkillTypeAdapter mAdapter;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra leaves mRealList null, which initList handles the same way as an empty
        // list.
        mRealList = (ArrayList<SkillEditItem>) intent.getSerializableExtra("SKILLTYPES");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_skilltypes);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    private void initList() {
        // An empty or missing list leaves nothing to show, so the screen closes.
        if (ListUtil.isEmptyOrNull(mRealList)) {
            finish();
            return;
        }
        // The wrapping runs only once, so calling initList again adds no duplicate entries.
        if (mList == null) {
            mList = new ArrayList<>();
            for (SkillEditItem item : mRealList) {
                SkillTypeItem skillTypeItem = new SkillTypeItem();
                skillTypeItem.skill = item;
                mList.add(skillTypeItem);
            }
        }
        if (mAdapter == null) {
            mAdapter = new SkillTypeAdapter(this, mList);
        }
        // The activity is set on every call, also when the adapter already existed.
        mAdapter.setActivity(this);
        // Four columns, so ten types fill two full rows and two cells of a third.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(mAdapter);
    }
}
