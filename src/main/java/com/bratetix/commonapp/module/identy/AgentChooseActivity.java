/*
 * Lets the user pick an agent from a list requested over HTTP and returns the pick to the caller
 * as an activity result. afterOnCreate builds the adapter over mTempUsers, shows progress and
 * sends the request with an AgentListCallback bound to this activity. The adapter only ever shows
 * mTempUsers: showSearchResult fills it with matches from mUsers, and hideSearchResult refills it
 * with all of mUsers. Both then post agentListData on EventBus, and onListDataChange picks the row
 * layout and refreshes the list. The activity is registered with EventBus in onCreate and
 * unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentChooseActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private MyRecyclerView rv_agents;
    EditText et_search;
    ArrayList<Agent> mUsers;
    ArrayList<Agent> mTempUsers;
    private AgentListAdapter mAdapter;
    AgentListData agentListData = new AgentListData();
    /**
     * Keyed by agent userid; one listener is shared by every bind of that id.
     */
    private HashMap<String, AgentItemClickListener> mUserInfoListeners;
    /**
     * Switches the adapter between agent rows and a single full-size empty-view row; set only in
     * onListDataChange.
     */
    private boolean haveListData = true;

    /**
     * Creates the map lazily and returns the cached listener for the id. A second agent with an
     * already-seen userid gets the first agent's listener, so its click returns the first agent's
     * data.
     */
    private AgentItemClickListener addItemListener(String id, Agent agent) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        AgentItemClickListener listener = mUserInfoListeners.get(id);
        if (listener == null) {
            listener = new AgentItemClickListener(agent);
            mUserInfoListeners.put(id, listener);
        }
        return listener;
    }

    final void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private void getAgentList() {
        String url = UrlConfig.baseUrl + "ajax/get_all_agent.php?";
        HttpHelper.get(getApplication()).request(url, null, new AgentListCallback(AgentChooseActivity.this));
    }

    /*
     * 筛选出符合搜索结果的列表到临时列表中
     * */
    final void showSearchResult(String key) {
        // Clearing first also removes the null placeholder that onListDataChange may have added.
        mTempUsers.clear();
        for (Agent u : mUsers) {
            // The nickname match ignores case but the usernumber match does not. For example, key
            // "li" matches nickname "Lily", and key "02" matches usernumber "1023". Null entries
            // are skipped.
            if (u != null && (u.nickname.toLowerCase().contains(key.toLowerCase()) || u.usernumber.contains(key))) {
                mTempUsers.add(u);
            }
        }
        // The subscriber re-evaluates emptiness and redraws; the event object itself carries no
        // list.
        EventBus.getDefault().post(agentListData);
    }

    /*
     * 清空临时列表，使其与正常列表同步
     * */
    final void hideSearchResult() {
        mTempUsers.clear();
        mTempUsers.addAll(mUsers);
        EventBus.getDefault().post(agentListData);
    }

    private class AgentListAdapter extends BaseAdapter<AgentViewHolder, Agent> {

        public AgentListAdapter(Context context, ArrayList<Agent> mUsers) {
            super(context, mUsers);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Chooses the layout from haveListData rather than viewType, so this stays correct
            // only while getItemViewType reads the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_agent_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected void afterBindViewHolder(AgentViewHolder holder, int pos) {
            if (haveListData) {
                Agent agent = getItem(pos);
                if (agent != null) {
                    // Shown as nickname followed by the number in brackets, e.g. "Ann(1001)".
                    holder.agentLabel.setText(agent.nickname + "(" + agent.usernumber + ")");
                    holder.itemView.setOnClickListener(addItemListener(agent.userid, agent));
                }
            } else {
                // Stretches the lone placeholder row to the recycler view's current size so the
                // empty view fills the list area.
                holder.itemView.getLayoutParams().height = rv_agents.getHeight();
                holder.itemView.getLayoutParams().width = rv_agents.getWidth();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types keep RecyclerView from reusing an agent row for the empty row or
            // the reverse.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected AgentViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AgentViewHolder(itemView);
        }
    }

    private class AgentViewHolder extends RecyclerView.ViewHolder {
        public TextView agentLabel;

        public AgentViewHolder(View itemView) {
            super(itemView);
            agentLabel = (TextView) itemView.findViewById(R.id.tv_agent);
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_agents = (MyRecyclerView) findViewById(R.id.rv_agents);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agentchoose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
        // The list is created before the request so that later EventBus posts find mTempUsers and
        // mAdapter in place.
        showProgress();
        getAgentList();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        et_search.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint's format string gets the cached usernumber_name as its argument.
        et_search.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), txtCache.usernumber_name));
    }

    /**
     * mTempUsers is the adapter's backing list, so it must be changed in place and never
     * reassigned.
     */
    private void initList() {
        mUsers = new ArrayList<>();
        mTempUsers = new ArrayList<>();

        mAdapter = new AgentListAdapter(AgentChooseActivity.this, mTempUsers);
        rv_agents.setLayoutManager(new LinearLayoutManager(this));
        rv_agents.setAdapter(mAdapter);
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
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops the cached listeners, which hold Agent objects and reach back to this activity.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AgentListData data) {
        // When no rows remain, a null item is added so the adapter has exactly one position to
        // draw the empty view. For example, if a search matches none of 3 agents, the list holds
        // [null] and haveListData is false.
        if (mTempUsers == null || mTempUsers.size() == 0) {
            haveListData = false;
            // 列表为空时放入一个占位项，用于显示空视图
            mTempUsers.add(null);
        } else {
            haveListData = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    private class AgentItemClickListener implements View.OnClickListener {

        private Agent agent;

        public AgentItemClickListener(Agent agent) {
            this.agent = agent;
        }

        /**
         * Returns the agent's userid as "CODE" and nickname as "NAME" with RESULT_OK, then closes
         * the picker.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("CODE", agent.userid);
            intent.putExtra("NAME", agent.nickname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
