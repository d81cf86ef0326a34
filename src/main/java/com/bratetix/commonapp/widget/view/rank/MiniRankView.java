/*
 * Shows the top three avatars of either the charm or the contribution rank, chosen once by the
 * mrv_type attribute, and opens the full rank list on click. refreshData asks a RankListHelper for
 * three entries and tags the request with this view's hash code. Results come back through
 * EventBus as TotalRankData on the main thread, and onRankListResult keeps only those carrying the
 * same tag. regist must be called before results or clicks can reach the view, and release undoes
 * the subscription.
 */
package com.bratetix.commonapp.widget.view.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜小展示，包含：贡献榜和魅力榜
 */

public class MiniRankView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Values of the mrv_type attribute; any other value, including the field's unset value of 0,
     * selects the contribution title, background and query.
     */
    private final static int TYPE_MEILI = 1;
    private final static int TYPE_CONTRI = 2;

    /**
     * Created lazily with the application context on the first refresh and reused afterwards.
     */
    private RankListHelper listHelper;

    private ImageView iv_avatar1;
    private ImageView iv_avatar2;
    private ImageView iv_avatar3;

    /**
     * Set by regist; onClick does nothing while it is null.
     */
    private Activity mActivity;
    private int mType;

    public MiniRankView(Context context) {
        super(context);
        init();
    }

    public MiniRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the type attribute of the MiniRankView styleable is read. It defaults
        // to the charm list when unset. The constructor taking only a context never reads
        // attributes, so it always uses the default of 0 rather than TYPE_MEILI, and init then
        // falls into the contribution branch.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);
        mType = a.getInteger(R.styleable.MiniRankView_mrv_type, TYPE_MEILI);
        a.recycle();
    }

    /**
     * The type must already be known here, which is why the attribute-reading constructors call
     * obtainStyledAttributes first; the title and background are chosen once and never change.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_meili_rank_mini, this, true);


        TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        if (mType == TYPE_MEILI) {
            tv_rank.setText(getResources().getString(R.string.mini_rank_name_meili));
            ImageLoader.loadResource(getContext(), iv_bg, R.drawable.rank_mini_bg_1);
        } else {
            tv_rank.setText(getResources().getString(R.string.mini_rank_name_gongxian));
            ImageLoader.loadResource(getContext(), iv_bg, R.drawable.rank_mini_bg_2);
        }


        iv_avatar1 = (ImageView) view.findViewById(R.id.iv_avatar1);
        iv_avatar2 = (ImageView) view.findViewById(R.id.iv_avatar2);
        iv_avatar3 = (ImageView) view.findViewById(R.id.iv_avatar3);

        setOnClickListener(this);
    }


    /**
     * Only starts a query; the avatars update later, when onRankListResult receives the matching
     * event.
     */
    public void refreshData() {
        if (mType == TYPE_MEILI) {
            queryMeili();
        } else {
            queryContri();
        }
    }

    private void queryContri() {
        if (listHelper == null) {
            listHelper = new RankListHelper(App.getApp());
        }
        // Tags the request so that, with several of these views subscribed, each one applies only
        // its own result.
        listHelper.setHashCode(this.hashCode());
        listHelper.queryContriRank(0, 3); //3只头像展示
    }

    private void queryMeili() {
        if (listHelper == null) {
            listHelper = new RankListHelper(App.getApp());
        }
        listHelper.setHashCode(this.hashCode());
        listHelper.queryMeiliRank(0, 3); //3只头像展示
    }


    /**
     * Charm opens the rank list with RANKINDEX 1 and contribution with 2, matching the two type
     * constants.
     */
    @Override
    public void onClick(View v) {
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent();
        if (mType == TYPE_MEILI) {
            intent.putExtra("RANKINDEX", 1);
            ActivityRouter.getActivity("RANKLISTACTIVITY").startActivity(mActivity, intent);
        } else {
            intent.putExtra("RANKINDEX", 2);
            ActivityRouter.getActivity("RANKLISTACTIVITY").startActivity(mActivity, intent);
        }
    }

    /**
     * Stores the activity for click navigation and subscribes to rank results. An exception from
     * registering, such as one from a second registration, is swallowed, so calling this again
     * just replaces the activity.
     */
    public void regist(Activity activity) {
        mActivity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Pairs with regist so that EventBus stops holding this view; any exception is ignored, so
     * calling it without a prior regist does not throw.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TotalRankData totalRankData) {
        // Results tagged for another view are ignored; the tag is the one set by queryContri or
        // queryMeili.
        if (hashCode() != totalRankData.hashCode) {
            return;
        }
        ArrayList<RankItem> list = totalRankData.list;
        // A null list counts as empty, so all three slots fall back to the placeholder.
        int size = list != null ? list.size() : 0;
        ImageView iv_view;
        for (int i = 0; i < 3; i++) { //只需要三只头像
            iv_view = null;
            if (i == 0) {
                iv_view = iv_avatar1;
            } else if (i == 1) {
                iv_view = iv_avatar2;
            } else if (i == 2) {
                iv_view = iv_avatar3;
            }

            // Each slot past the result size is reset to the placeholder so that stale avatars
            // from an earlier result disappear. With two entries, avatars 1 and 2 load from URLs
            // and avatar 3 shows place_loading.
            if (i < size) {
                RankItem item = list.get(i);
                User user = item.getUser();
                if (iv_view != null) {
                    ImageLoader.loadUrl(getContext(), iv_view, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                }
            } else {
                if (iv_view != null) { //没有的话设置默认头像
                    ImageLoader.loadResource(getContext(), iv_view, R.drawable.place_loading);
                }
            }
        }

    }
}
