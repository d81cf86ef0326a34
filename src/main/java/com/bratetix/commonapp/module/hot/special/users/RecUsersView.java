/*
 * Shows a titled row of three recommended-user tiles fed by a UserListLoader request. refreshData
 * tags the loader with this view's hashCode and starts loadRecommendUsers. onListData takes
 * RecUsersStatus events on the main thread, keeps only those with the same tag and passes the list
 * to setData. regist stores the Activity and subscribes to EventBus before any result can be
 * delivered, and release unsubscribes. Tapping the title runs refreshData again to fetch a new
 * set.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecUsersView extends ConstraintLayout implements View.OnClickListener {
    private RecUserItemView item1;
    private RecUserItemView item2;
    private RecUserItemView item3;
    /**
     * Tiles in display order; setData maps list index 0, 1 and 2 onto them.
     */
    private RecUserItemView[] hriv_array;
    /**
     * Created on the first refreshData and reused for later loads.
     */
    private UserListLoader liveListHelper;

    private Activity mActivity;
    private LinearLayout titleLL;

    public RecUsersView(Context context) {
        super(context);
        init();
    }

    public RecUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecUsersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_rec_users, this, true);
        titleLL = v.findViewById(R.id.titleLL);
        item1 = v.findViewById(R.id.item1);
        item2 = v.findViewById(R.id.item2);
        item3 = v.findViewById(R.id.item3);
        hriv_array = new RecUserItemView[]{item1, item2, item3};
        titleLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleLL) {
            refreshData();
        }
    }

    /**
     * The tag compared here is this view's hashCode, the value set on the loader in refreshData,
     * so results for other instances are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(RecUsersStatus status) {
        // only handle results requested by this view
        if (this.hashCode() == status.hashCode) {
            setData(status.list);
        }
    }

    public void refreshData() {
        if (liveListHelper == null) {
            liveListHelper = new UserListLoader(App.getApp());
        }
        liveListHelper.setStatus(this.hashCode());
        liveListHelper.loadRecommendUsers();
    }

    public void regist(Activity activity) {
        mActivity = activity;
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void setData(ArrayList<User> data) {
        // A null or empty list hides the row with GONE.
        if (!ListUtil.isEmptyOrNull(data)) {
            for (int i = 0; i < hriv_array.length; i++) {
                hriv_array[i].setActivity(mActivity);
                // get(i) throws IndexOutOfBoundsException when fewer than three users arrive, and
                // the catch blanks that tile. With one user, tiles two and three stay empty but
                // keep their space.
                try {
                    User item = data.get(i);
                    hriv_array[i].setRecData(item);
                } catch (Exception e) {
                    hriv_array[i].setRecData(null);
                }
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
