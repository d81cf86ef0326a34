/*
 * Shows a list of help questions and links to the feedback screen. On creation it builds an
 * adapter over its own question list and asks QuestionListHelper for the list. The reply arrives
 * as a QuestionListData event, received on the main thread because the activity registers with
 * EventBus in onCreate and unregisters in onDestroy. initList must run before any event arrives,
 * because the handler uses the list and the adapter.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.adapter.Adapter;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends BaseTitleActivity {
    private String mTitle;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_feedback;

    private MyRecyclerView rv_questions;

    /**
     * The same list instance is given to the adapter, so the event handler edits it in place
     * instead of replacing it.
     */
    private ArrayList<QuestionItem> mQuestions;

    private QuestionListHelper questionListHelper;

    private Adapter adapter;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
        queryQuestions();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_feedback) {
            // Opens the screen registered under FEEDBACKACTIVITY with no extras.
            ActivityRouter.getActivity("FEEDBACKACTIVITY")
                    .start(this, null);
        }
    }

    private void initList() {
        mQuestions = new ArrayList<>();
        adapter = new Adapter(this, mQuestions);
        adapter.setActivity(this);
        rv_questions.setLayoutManager(new LinearLayoutManager(this));
        rv_questions.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any base-class
        // creation step runs.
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        rv_questions = (MyRecyclerView) findViewById(R.id.rv_questions);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerstionList(QuestionListData data) {
        // A null list, as posted on failure or a bad reply, leaves the screen empty after this
        // clear.
        mQuestions.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mQuestions.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // The feedback link may be missing from the layout, so the listener is only attached when
        // the view was found.
        if (tv_feedback != null) {
            tv_feedback.setOnClickListener(this);
        }
    }

    private void queryQuestions() {
        // The helper is kept, so repeated queries reuse its data object.
        if (questionListHelper == null) {
            questionListHelper = new QuestionListHelper(getApplication());
        }
        questionListHelper.requestQuestionList();
    }
}
