/*
 * Background task: runs onRunOnCreateThread on the executor thread, then messages
 * AbsActivityHandler to finish creation on the main thread.
 */
package com.bratetix.commonbase.activity.abs;

 class CreateThreadRunnable implements Runnable {
     final AbsActivity activity;


    CreateThreadRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRunOnCreateThread();
        activity.mAbsHandler.sendMessage(activity.mAbsHandler.obtainMessage());
    }
}
