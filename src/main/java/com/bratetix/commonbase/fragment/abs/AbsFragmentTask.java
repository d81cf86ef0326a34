/*
 * Background step of AbsFragment setup: it runs onRunOnCreateThread on the executor thread, then
 * messages the fragment's handler to continue on the main thread.
 */
package com.bratetix.commonbase.fragment.abs;

class AbsFragmentTask implements Runnable {
    final AbsFragment fragment;

    AbsFragmentTask(AbsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onRunOnCreateThread();
        fragment.mAbsHandler.sendMessage(fragment.mAbsHandler.obtainMessage());
    }
}
