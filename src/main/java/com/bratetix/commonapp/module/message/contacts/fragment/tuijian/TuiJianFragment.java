/*
 * Reads the address book on a cached thread pool and sends the numbers to ContactsLoader's
 * favourite-list request. The list is then filled from a TuiJianListData EventBus reply on the
 * main thread. The fragment stays registered on EventBus from onCreate to onDestroy and also
 * updates an item's follow flag when a FollowUserData event names its userid. The list manager and
 * mUsers are created before the query is submitted, so the reply has a list to append to.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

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

public class TuiJianFragment extends BaseFragment {
    private ContactsLoader contactsListHelper;

    private ArrayList<ContactsItem> mUsers;
    private ContactsListManager userListViewHelper;
    private MyRecyclerView rv_list;

    private ExecutorService mExecutorService;

    /**
     * Lazy, one-time setup with module id 28. rv_list is passed as it stands, so it must already
     * be found in onFindView.
     */
    private void initUserdList() {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new ContactsListManager(getActivity());
            userListViewHelper.setModule(28);
            userListViewHelper.setContacts(mUsers);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.init();
        }
    }

    /**
     * Runs on the pool thread through TuiJianQueryTask. Unlike the contacts tab, it calls
     * requestFavList rather than requestContacts.
     */
    final void queryContactsUsers(ArrayList<ContactUser> users) {
        if (contactsListHelper == null) {
            contactsListHelper = new ContactsLoader(getActivity().getApplication());
        }
        contactsListHelper.requestFavList(users);
    }

    private void queryMobiles() {
        initUserdList();
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new TuiJianQueryTask(this));
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryMobiles();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUsersResult(TuiJianListData data) {
        // Needs userListViewHelper from initUserdList. The reply is appended to the shared mUsers.
        userListViewHelper.appendContacts(mUsers, data.list);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow interrupts a query still running. Clearing the field leaves no pool
            // behind.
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
        // Stops at the first userid match. A null data.userid makes every equals call throw and be
        // caught, which leaves all items unchanged.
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
        setContentView(R.layout.fragment_contacts_tuijian);
    }
}
