/*
 * Shows the top three contributors of a room as avatar images. A caller registers the view with
 * EventBus through regist, then calls refreshData with a room number. queryContri sends a
 * contribution query tagged with this view's hashCode, and the answer comes back as a
 * UserContributionData event on the main thread. onRankListResult fills the three ImageViews in
 * rank order and puts a placeholder in any slot without an entry. release unregisters the view,
 * after which no further results reach it.
 */
package com.bratetix.commonapp.module.rank.room.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRankMiniView extends ConstraintLayout {

    private ImageView iv_avatar1;
    private ImageView iv_avatar2;
    private ImageView iv_avatar3;
    private String mRoomNumber;
    private Activity mActivity;
    private RankListHelper listHelper;

    public RoomRankMiniView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot set to true, so the returned view is this
        // layout itself and the three avatar views are its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_minirank, this, true);

        iv_avatar1 = (ImageView) view.findViewById(R.id.iv_avatar1);
        iv_avatar2 = (ImageView) view.findViewById(R.id.iv_avatar2);
        iv_avatar3 = (ImageView) view.findViewById(R.id.iv_avatar3);
    }

    public RoomRankMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);
        a.recycle();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        // EventBus delivers every UserContributionData event to every registered subscriber. Only
        // the view whose hashCode matches the request id set in queryContri draws the event, so
        // several instances on screen don't show each other's results.
        if (hashCode() != data.hashCode) {
            return;
        }
        int loop_count = 3;
        ArrayList<RankItem> items = data.list;
        int item_size = 0;
        // A null list counts as empty, so all three slots get the placeholder.
        if (items != null) {
            item_size = items.size();
        }
        for (int i = 0; i < loop_count; i++) {
            ImageView iv = null;
            if (i == 0) {
                iv = iv_avatar1;
            } else if (i == 1) {
                iv = iv_avatar2;
            } else if (i == 2) {
                iv = iv_avatar3;
            }
            // Slots past the end of the list show the placeholder. With one item, slot one gets
            // that user's avatar and slots two and three get place_loading.
            if (i < item_size) {
                RankItem item = items.get(i);
                User user = item.getUser();
                if (iv != null) {
                    ImageLoader.displayUrl(getContext(), iv, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                }

            } else {
                if (iv != null) {
                    ImageLoader.displayResource(getContext(), iv, R.drawable.place_loading);
                }
            }
        }
    }


    private void queryContri() {
        // The helper is created once, with the application instance rather than the view's
        // context, and is reused for later refreshes.
        if (listHelper == null) {
            listHelper = new RankListHelper(App.getInstance());
        }
        // This tag must equal hashCode() for onRankListResult to accept the reply.
        listHelper.setRequestId(hashCode());
        listHelper.queryContribution(0, 3, mRoomNumber);
    }

    public void refreshData(String number) {
        mRoomNumber = number;
        queryContri();
    }

    public void regist(Activity activity) {
        mActivity = activity;
        try {
            // The view must be registered before refreshData for its results to be delivered. Any
            // exception here, such as EventBus rejecting a second registration, is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    public void release() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}
