/*
 * Shows a recommended-contacts list and keeps it in step with follow changes made elsewhere. After
 * creation it builds the list manager around the shared mUsers list, then asks ContactsLoader for
 * the list. Results and follow updates arrive as EventBus events on the main thread. onCreate
 * registers for these events and onDestroy unregisters, so the handlers run only while the
 * fragment is alive.
 */
package com.bratetix.commonapp.module.user.friend.fragment.tuijian;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.contacts.ContactsListManager;
import com.bratetix.commonapp.module.message.contacts.ContactsLoader;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import lib.util.ListUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuiJianFragment extends BaseFragment {

    private MyRecyclerView rv_list;
    private ContactsListManager userListViewHelper;
    private ContactsLoader contactsListHelper;
    private ArrayList<ContactsItem> mUsers;// 好友列表
    private ExecutorService mExecutorService;
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contacts_tuijian);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; without it neither @Subscribe
        // handler receives events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops any running executor tasks and drops the reference before the fragment goes away.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryMobiles();
    }


    private void queryMobiles() {
        // Must run before the query, because the result handler appends through userListViewHelper
        // into mUsers.
        initUserdList();
        queryContactsUsers(null);
    }

    private void queryContactsUsers(ArrayList<ContactUser> items) {
        if (contactsListHelper == null) {
            contactsListHelper = new ContactsLoader(getActivity().getApplication());
        }
        contactsListHelper.requestFavList(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(TuiJianListData data) {
        // Appends the received contacts into mUsers, the same list handed to the manager by
        // setContacts, so the display reads the updated list.
        userListViewHelper.appendContacts(mUsers, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // If no contacts have loaded yet, there is nothing to update.
        if (ListUtil.isEmptyOrNull(mUsers)) {
            return;
        }
        for (ContactsItem contact : mUsers) {
            try {
                // A contact with a null userid simply does not match; any exception is swallowed,
                // and the loop moves on to the next contact.
                if (data.userid.equals(contact.userid)) {
                    contact.is_fav = data.isfollow;
                    userListViewHelper.refresh();
                    // Only the first contact with a matching userid is updated and refreshed.
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    private void initUserdList() {
        // Lazy creation keeps repeated calls from replacing the list the manager already holds.
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new ContactsListManager(getActivity());
            userListViewHelper.setModule(28);
            // The manager shares this list object, so mUsers must not be reassigned later, or the
            // display would keep showing the old list.
            userListViewHelper.setContacts(mUsers);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.init();
        }
    }
}
