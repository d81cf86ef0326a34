/*
 * Builds the contacts list screen. Once created, it sets up a list manager over one item list,
 * runs a one-shot address-book query on a cached thread pool, and fills the list from the EventBus
 * reply. The fragment stays subscribed from onCreate to onDestroy, so it also receives
 * follow-state changes and patches the matching row. mUsers and the manager are created before the
 * query task is submitted, which gives the reply a target.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.contacts.ContactsLoader;
import com.bratetix.commonapp.module.message.contacts.ContactsListManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists phone-contact users in module 27. The address book is read on a worker thread, the result
 * is sent through ContactsLoader, and the reply comes back as a ContactsListData event on the
 * main thread.
 */
public class ContactsFragment extends BaseFragment {
    private ContactsLoader contactsListHelper;

    private ArrayList<ContactsItem> mUsers;
    private ContactsListManager userListViewHelper;
    private MyRecyclerView rv_list;
    private ExecutorService mExecutorService;

    /**
     * Both fields are built lazily and only once. The manager gets module id 27 and rv_list as it
     * stands, so onFindView must have run first or it receives null.
     */
    private void initUserdList() {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new ContactsListManager(getActivity());
            userListViewHelper.setModule(27);
            userListViewHelper.setContacts(mUsers);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.init();
        }
    }

    /**
     * Called by ContactsQueryTask on the pool thread, not the main thread. The loader is created
     * on first use from the activity's application.
     */
    final void queryContactsUsers(ArrayList<ContactUser> users) {
        if (contactsListHelper == null) {
            contactsListHelper = new ContactsLoader(getActivity().getApplication());
        }
        contactsListHelper.requestContacts(users);
    }


    /**
     * initUserdList runs before the task is submitted so that userListViewHelper exists when the
     * result event is handled.
     */
    private void queryMobiles() {
        initUserdList();
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new ContactsQueryTask(this));
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryMobiles();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(ContactsListData data) {
        // Hands the shared mUsers and the reply's list to the manager to append. This needs
        // userListViewHelper from initUserdList.
        userListViewHelper.appendContacts(mUsers, data.list);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration lasts until onDestroy, and both @Subscribe methods depend on it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also interrupts a query still running and drops queued ones. The field
            // is then cleared so the old pool is not reused.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mUsers)) {
            return;
        }
        // Only the first item with a matching userid is updated and refreshed. A null data.userid
        // makes each equals call throw, which is caught, so nothing changes.
        for (ContactsItem item : mUsers) {
            try {
                if (data.userid.equals(item.userid)) {
                    item.is_fav = data.isfollow;
                    userListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_contacts);
    }
}
