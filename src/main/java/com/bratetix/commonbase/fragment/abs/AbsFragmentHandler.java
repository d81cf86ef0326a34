/*
 * Main-thread handler that reacts to any message by running the owning fragment's onAbsMainThread.
 * It holds the fragment weakly, so a queued message does not keep the fragment reachable, and it
 * ignores messages once the fragment is gone.
 */
package com.bratetix.commonbase.fragment.abs;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class AbsFragmentHandler extends Handler {
    private WeakReference<AbsFragment> fragmentRef;

    public AbsFragmentHandler(AbsFragment fragmentRef) {
        if (this.fragmentRef == null) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef == null) {
            return;
        }
        AbsFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.onAbsMainThread();
        }
    }
}
