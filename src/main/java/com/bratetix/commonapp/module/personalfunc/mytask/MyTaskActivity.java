/*
 * Shows the user's task list and acts on taps of each row's status button. initList binds the
 * adapter to the mTask list, then queryTask requests the list. TaskListCallback refills mTask in
 * place and posts the shared taskData object, which onTaskChange receives on the main thread to
 * refresh the adapter. A tap maps the task's status string to 0, 1 or 2. Status 0 opens a screen,
 * posts TaskToLiveEvent and finishes, or starts sharing, depending on the id; status 1 calls
 * lingExp, whose callback reloads the list on success; status 2 does nothing. The activity stays
 * on the event bus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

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
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private MyRecyclerView rv_tasks;
    private TaskAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initList and later cleared and refilled by
     * TaskListCallback. It must not be reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<Task> mTask;
    /**
     * Keyed by task id, created lazily in addItemListener and emptied in onDestroy.
     */
    private HashMap<String, TaskClickListener> mTaskListeners;
    /**
     * One instance is reused as the refresh event; onTaskChange ignores its contents and acts only
     * on its arrival.
     */
    TaskData taskData = new TaskData();

    /**
     * Returns one cached listener per task id, so rebinding a recycled row reuses it rather than
     * allocating a new one. Each call points the cached listener at the Task passed in, so a later
     * reload that brings new Task objects under the same id routes clicks to the current object.
     */
    private TaskClickListener addItemListener(String id, Task task) {
        if (mTaskListeners == null) {
            mTaskListeners = new HashMap<>();
        }
        TaskClickListener listener = mTaskListeners.get(id);
        if (listener == null) {
            listener = new TaskClickListener(task);
            mTaskListeners.put(id, listener);
        }
        listener.task = task;
        return listener;
    }

    private void clearItemListener() {
        if (mTaskListeners != null) {
            mTaskListeners.clear();
        }
    }

    private class TaskClickListener implements View.OnClickListener {
        private Task task;

        public TaskClickListener(Task task) {
            this.task = task;
        }


        @Override
        public void onClick(View v) {
            // Any status other than "0", "1" or "2" stays -1, which matches no case below, so the
            // tap does nothing.
            int status = -1;
            switch (task.status) {
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 1;
                    break;
                case "2":
                    status = 2;
                    break;
            }

            switch (status) {
                case 0:
                    // Only four ids act here, and "103" and "104" lead to the same share call; any
                    // other id with status 0 is ignored.
                    if(task.id.equals("101")){
                        //完善信息
                        ActivityRouter.getActivity("EDITINFOACTIVITY").startActivity(MyTaskActivity.this, null);
                    }else if(task.id.equals("102")){
                        //开播
                        skipToLive();
                    }else if(task.id.equals("103")){
                        //分享
                        shareTask(task.id);
                    }else if(task.id.equals("104")){
                        shareTask(task.id);
                    }
                    break;
                case 1:
                    //领取
                    lingExp(task.id);
                    break;
                case 2:
                    // Rows with status "2" are bound with a disabled button, and no action is
                    // taken here either.
                    break;
            }
        }
    }

    private void shareTask(String taskId) {
        UserCache us = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("TASKID",taskId);
        intent.putExtra("MODE", 7);
        intent.putExtra("ROOMNUMBER", us.usernumber);
        intent.putExtra("NICKNAME", us.nickname);
        // The link carries the cached user's id and a fixed attr1 value.
        intent.putExtra("URL", UrlConfig.baseUrl + "/iumobile/h5/reg.php?u=" + us.userid+"&attr1=task");
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(MyTaskActivity.this, intent);
    }

    private void skipToLive() {
        // The event goes to whichever subscriber handles TaskToLiveEvent, and then this screen
        // closes.
        EventBus.getDefault().post(new TaskToLiveEvent(0));
        this.finish();
    }


    private class TaskAdapter extends BaseAdapter<TaskViewHolder, Task> {

        public TaskAdapter(Context context, ArrayList<Task> mInfos) {
            super(context, mInfos);
        }

        @Override
        protected TaskViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TaskViewHolder(view);
        }


        @Override
        protected void afterBindViewHolder(TaskViewHolder holder, int position) {//绑定事件之后的操作，由子类实现
            Task task = getItem(position);
            holder.taskText.setText(task.name);
            holder.statusText.setText(task.btntxt);
            // Uses the same mapping as onClick; an unknown status leaves -1, so the enabled state
            // left over from the recycled view is kept.
            int status = -1;
            switch (task.status) {
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 1;
                    break;
                case "2":
                    status = 2;
                    break;
            }
            switch (status) {
                case 0:
                    holder.statusText.setEnabled(true);
                    break;
                case 1:
                    holder.statusText.setEnabled(true);
                    break;
                case 2:
                    holder.statusText.setEnabled(false);
                    break;
            }
            // Set on every bind because a recycled holder may last have shown a different task.
            holder.statusText.setOnClickListener(addItemListener(task.id, task));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tasklist, parent, false);
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView taskText;
        public TextView statusText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            taskText = (TextView) itemView.findViewById(R.id.tv_task);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    private void initList() {
        mTask = new ArrayList<>();
        mAdapter = new TaskAdapter(MyTaskActivity.this, mTask);
        rv_tasks.setLayoutManager(new LinearLayoutManager(MyTaskActivity.this));
        rv_tasks.setAdapter(mAdapter);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initList must come first: the list callback clears activity.mTask, which is null until
        // initList creates it.
        initList();
        queryTask();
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
        // Registered first so onTaskChange is already subscribed when the query started from
        // afterOnCreate posts TaskData.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and drops the cached listeners, each of which holds a Task,
        // before the base teardown.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_tasks = (MyRecyclerView) findViewById(R.id.rv_tasks);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytask);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    /**
     * Package-visible so TaskLingCallback can reload the list after a successful claim; no request
     * parameters are sent.
     */
    final void queryTask() {
        // Both paths of TaskListCallback call dismissProgress to end this progress display.
        showProgress();
        HttpHelper okHttp = HttpHelper.getInstance(getApplication());
        okHttp.request(UrlConfig.baseUrl + "v4/task/list?", null, new TaskListCallback(this));
    }

    private void lingExp(String id) {
        showProgress();
        HttpHelper okHttp = HttpHelper.getInstance(getApplication());
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // The task id is the only parameter, and TaskLingCallback handles the reply.
        params.add("id", id);
        okHttp.request(UrlConfig.baseUrl + "v4/task/ling?", params, new TaskLingCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskData data) {
        mAdapter.notifyDataSetChanged();
    }
}
