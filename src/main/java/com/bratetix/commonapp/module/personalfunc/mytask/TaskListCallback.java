/*
 * Turns the task-list reply into the contents of MyTaskActivity.mTask. On code "200" the list is
 * replaced in place and the activity's taskData is posted, so onTaskChange refreshes the adapter.
 * Other codes and parse failures leave the list unchanged and show an error.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.pojo.task.TaskResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class TaskListCallback extends CallBack {

    final MyTaskActivity activity;

    TaskListCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String info) {
        try {
            Gson gson = new Gson();
            TaskResponse response = gson.fromJson(info, TaskResponse.class);
            String code = response.getApi_code();
            if (code.equals("200")) {
                ArrayList<Task> data = response.data;
                // Cleared before the null/empty check, so an empty reply empties the shown list
                // rather than keeping old rows.
                activity.mTask.clear();
                if (data != null && data.size() != 0) {
                    activity.mTask.addAll(data);
                }
                EventBus.getDefault().post(activity.taskData);
            } else {
                activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
        }
        activity.dismissProgress();
    }
}
