/*
 * Shows a header with a buy button above a horizontal list of guard users, with heights chosen by
 * a mode read from XML attributes. Callers set the activity, target user and flags, then call
 * setData. setData computes item sizes, sets this view's and the list's heights, builds the
 * adapter once and refills the list the adapter was built with. The button opens a routed screen
 * for the target user, while each list item is sized and bound by GuardAdapter.
 */
package com.bratetix.commonapp.module.user.guard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.user.guard.adapter.GuardAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class InfoGuardListView extends LinearLayout implements View.OnClickListener {
    /**
     * Mode values are matched against the integer the iguard_a_mode XML attribute supplies;
     * setData handles only normal and compact.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_COMPACT = 2;
    private static final int MODE_EXPANDED = 3;
    /**
     * The code-only constructor skips readAttributes, so a view built without XML always stays in
     * normal mode.
     */
    private int viewMode = MODE_NORMAL;

    private TextView buyButton;
    private MyRecyclerView guardList;
    private GuardAdapter adapter;
    private ArrayList<RoomUser> guardUsers;
    private boolean guard;
    private User targetUser;
    private int itemWidth, itemHeight;


    private Activity activity;

    public InfoGuardListView(Context context) {
        super(context);
        initViews();
    }

    public InfoGuardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public InfoGuardListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoGuardListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.InfoGuardListView, defStyleAttr, 0);
        // A mode other than normal or compact matches no branch in setData, so this view's height
        // is left as it was.
        viewMode = t.getInteger(R.styleable.InfoGuardListView_iguard_a_mode, MODE_NORMAL);
        t.recycle();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * getLayoutParams must be non-null, so the view needs layout params or a parent before this is
     * called, because height is written without a null check.
     */
    public void setData(ArrayList<RoomUser> guardUsers, int screenWidth) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (viewMode == MODE_NORMAL) {
            if (ListUtil.isEmptyOrNull(guardUsers)) {
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_guardlist_title_h);
                guardList.setVisibility(GONE);
            } else {
                // About 3.2 items fit across the screen, for example 1080 / 3.2 = 337.5, truncated
                // to 337 wide, then 337 * 1.25 = 421 tall.
                itemWidth = (int) (screenWidth / 3.2);
                itemHeight = (int) (itemWidth * 1.25f);
                ViewGroup.LayoutParams guardListLayoutParams = guardList.getLayoutParams();
                guardListLayoutParams.height = itemHeight;
                guardList.setLayoutParams(guardListLayoutParams);
                // The whole view is the title strip plus one row of items.
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_guardlist_title_h) + itemHeight;
                guardList.setVisibility(VISIBLE);
            }
        } else if (viewMode == MODE_COMPACT) {
            if (ListUtil.isEmptyOrNull(guardUsers)) {
                // In compact mode an empty list collapses the whole view to zero height, and the
                // list's visibility is left unchanged.
                layoutParams.height = 0;

            } else {
                itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_userdetail_infoguard_w);
                itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_userdetail_infoguard_h);
                ViewGroup.LayoutParams guardListLayoutParams = guardList.getLayoutParams();
                guardListLayoutParams.height = itemHeight;
                guardList.setLayoutParams(guardListLayoutParams);
                layoutParams.height = itemHeight;
                guardList.setVisibility(VISIBLE);
            }
        }

        // Sizes are computed before this call so that the adapter gets them when it is first
        // built; later calls never resize an existing adapter.
        initAdapter();
        // Refills the same list the adapter was constructed with, so null or empty input leaves
        // the adapter showing nothing after the notify.
        this.guardUsers.clear();
        if (!ListUtil.isEmptyOrNull(guardUsers)) {
            this.guardUsers.addAll(guardUsers);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The activity and item size are read only here on first creation, so setActivity must come
     * before the first setData.
     */
    private void initAdapter() {
        if (guardUsers == null) {
            guardUsers = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new GuardAdapter(getContext(), guardUsers);
            adapter.setItemSize(itemWidth, itemHeight);
            adapter.setActivity(activity);
            // horizontal list
            guardList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            guardList.setAdapter(adapter);
        }
    }

    public void setIsSelf(boolean isme) {
        if (buyButton != null) {
            if (isme) {
                // INVISIBLE hides the button but keeps its space, so the header layout does not
                // shift.
                buyButton.setVisibility(View.INVISIBLE);
            } else {
                buyButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setIsGuard(boolean isGuard) {
        this.guard = isGuard;
        if (buyButton != null) {
            // The guard flag picks one of two string resources for the button label.
            if (this.guard) {
                buyButton.setText(getContext().getResources().getString(R.string.userinfo_guard_list_xufei));
            } else {
                buyButton.setText(getContext().getResources().getString(R.string.userinfo_guard_list_buy));
            }
        }
    }

    public void setTartetUser(User user) {
        // onClick reads this; without a target user the button does nothing.
        this.targetUser = user;
    }

    private void initViews() {
        // With attachToRoot true the inflated children become children of this view, so the
        // lookups below search this view.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_userinfo_guardlist, this, true);
        buyButton = convertView.findViewById(R.id.tv_ugv_buyguard);
        guardList = convertView.findViewById(R.id.rv_ugvlist);

        if (buyButton != null) {
            buyButton.setOnClickListener(this);
            // The button starts hidden and only appears after setIsSelf(false).
            buyButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ugv_buyguard) {
            // Both the target user and the activity are required; otherwise the click is ignored.
            if (targetUser != null && activity != null) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", targetUser.haoma);
                ActivityRouter.getActivity("KAISHOUHUACTIVITY").startActivity(activity, intent);
            }
        }
    }
}
