/*
 * Startup hub that at once starts the screen registered under "MAINAACTIVITY", then fires the
 * initial data requests. These are the gift list, zuojia data and user query, a MainInitTask
 * submitted to a cached thread pool, and a CheckDaoJuEvent posted on the default EventBus. The
 * whole sequence runs from afterOnCreate and again from onNewIntent, so each new intent repeats
 * every request and submits another background task.
 */
package com.bratetix.commonapp.module.main;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.personalfunc.mydaoju.CheckDaoJuEvent;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.router.ActivityRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseRouterActivity {
    private ExecutorService mExecutorService;
    private FriendListLoader userListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        oncreate();
    }

    private void oncreate() {
        // A null intent is passed, so the routed screen receives no extras from this activity.
        ActivityRouter.getActivity("MAINAACTIVITY").start(this, null);

        queryFriendList();
        GiftListHelper.queryGiftList();
        ZuoJiaManager.postQueryData();

        UserRequestManager.requestUserQuery();
        // The pool is created on the first run only and reused when onNewIntent repeats the
        // sequence.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new MainInitTask(this));

        EventBus.getDefault().post(new CheckDaoJuEvent());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the full startup sequence on each delivered intent instead of only updating
        // state.
        oncreate();
    }


    private void queryFriendList() {
    }
}
