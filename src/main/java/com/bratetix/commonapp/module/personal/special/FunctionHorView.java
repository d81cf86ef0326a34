/*
 * A LinearLayout that inflates a layout holding one recycler view and shows a horizontal strip of
 * function items in it. setData hides the view for an empty or null list. Otherwise it stores the
 * activity and list and refreshes a FunctionHorAdapter, building a new adapter only when a
 * different list instance arrives.
 */
package com.bratetix.commonapp.module.personal.special;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.adapter.FunctionHorAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FunctionHorView extends LinearLayout {

    private ArrayList<FunctionItem> items;
    private MyRecyclerView recyclerView;
    private FunctionHorAdapter adapter;
    private BaseActivity activity;

    public FunctionHorView(Context context) {
        super(context);
        initView();
    }

    public FunctionHorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FunctionHorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public FunctionHorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor runs this, so recyclerView is set before setData can be called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_function_hor, this, true);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_functions);

    }

    public void setData(BaseActivity activity, ArrayList<FunctionItem> items) {
        // An empty list only hides the view; the previous list and adapter stay as they were.
        if (ListUtil.isEmptyOrNull(items)) {
            setVisibility(GONE);
        } else {
            // This is an identity comparison: a different list object drops the adapter so
            // refreshAdapter builds one for it, while the same object keeps the existing adapter.
            if (items != this.items) {
                adapter = null;
            }
            this.activity = activity;
            this.items = items;
            setVisibility(VISIBLE);
            refreshAdapter();
        }
    }

    /**
     * The adapter is built for each new list instance; later calls with the same list only notify,
     * so the span size keeps the count from when that list was first set.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new FunctionHorAdapter(getContext(), items);
            adapter.setSpanSize(items.size());
            adapter.setActivity(activity);
            // The recycler view itself is handed to the adapter as its main view.
            adapter.setMainView(recyclerView);
            // 0: horizontal orientation
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
