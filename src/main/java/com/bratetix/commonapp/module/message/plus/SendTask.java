package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

class SendTask implements Runnable {
    final ZhuanFaChooseActivity activity;
    final String sendingTip;

    SendTask(ZhuanFaChooseActivity activity, String sendingTip) {
        this.activity = activity;
        this.sendingTip = sendingTip;
    }

    @Override
    public void run() {
        int sended = 1;
        for (SelectUser item : activity.mUsers) {
            if (item.selected) {
                activity.showProgress(String.format(sendingTip, String.valueOf(sended), String.valueOf(activity.mSelectCount)));
                activity.sendToUser(item);
                sended++;
            }
        }
        activity.finish();
    }
}
