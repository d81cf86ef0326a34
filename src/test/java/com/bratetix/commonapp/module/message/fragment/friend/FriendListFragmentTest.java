package com.bratetix.commonapp.module.message.fragment.friend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.module.user.friend.adapter.FriendGroupAdapter;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The message screen's friends tab: following back one who follows me makes us friends, listed by name. */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002"; // Lily, whom Demo follows in the seed
        self.token = server.store.issueToken(server.store.findUser("id", "10002"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void aFollowedBackFollowerIsListedAsAFriend() throws Exception {
        Intent profile = new Intent().putExtra("USERID", "10001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.userInfoActivity).open(RuntimeEnvironment.getApplication(), profile);
        hands.settle();
        hands.tap("tv_follow");
        hands.settle();

        hands.open(new Intent(RuntimeEnvironment.getApplication(), MessageSingleActivity.class));
        ((View) hands.find("tv_name", 1).getParent()).performClick(); // the friends tab
        hands.settle();

        RecyclerView list = null;
        for (int i = 0; list == null || !(list.getAdapter() instanceof FriendGroupAdapter); i++) {
            list = (RecyclerView) hands.find("rv_list", i);
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Demo", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
