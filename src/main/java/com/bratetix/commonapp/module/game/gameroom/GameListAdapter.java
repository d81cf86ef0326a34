/*
 * Binds game items to a RecyclerView with two kinds of row. Items whose isAdv() is true inflate a
 * banner layout and pass their ad data to HotBannerView. Other items show an icon with rank and
 * start buttons, and both buttons share one click listener per item that opens the router's web
 * activity with a URL. setActivity must be called before binding, because banner sizing and every
 * click read mActivity.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GameListAdapter extends BaseAdapter<GameHolder, GameItem> {

    private static final int LAYOUT_TYPE_NORMAL = 0;
    private static final int LAYOUT_TYPE_ADV = 1;

    /**
     * Holds the banner view bound most recently; binding another ad row replaces it.
     */
    private HotBannerView mHoldAdvBanner;
    private Activity mActivity;

    public GameListAdapter(Context context, ArrayList<GameItem> items) {
        super(context, items);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_ADV) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list_banner, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        GameItem item = getItem(position);
        // The type returned here decides the layout in createItemView, so the two methods must
        // stay in step.
        if (item.isAdv()) {
            return LAYOUT_TYPE_ADV;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void afterBindViewHolder(GameHolder holder, int position) {
        GameItem item = getItem(position);
        if (item.isAdv()) {//广告样式
            if (holder.advbanner != null) {
                mHoldAdvBanner = holder.advbanner;
                mHoldAdvBanner.setActivity(mActivity);
                // The screen width in pixels is read through mActivity and sets the banner height,
                // so the activity must already be set.
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(mActivity);
                mHoldAdvBanner.adjustHeight(metrics.widthPixels);
                mHoldAdvBanner.setAdvHelper(item.advHelper);
                mHoldAdvBanner.setAdv(item.adv);
            }
        } else {
            ImageLoader.loadImage(getContext(), holder.iv_game, UrlConfig.imageUrl(item.icon));
            // A new listener is made on each bind and captures the current item, so a recycled
            // holder opens the item it now shows.
            GameItemClickListener listener = new GameItemClickListener(item);
            holder.iv_rank.setOnClickListener(listener);
            holder.iv_start.setOnClickListener(listener);
        }

    }

    @Override
    protected GameHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GameHolder(view);
    }

    private class GameItemClickListener implements View.OnClickListener {
        private GameItem item;

        public GameItemClickListener(GameItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until setActivity has given an activity to start from.
            if (mActivity == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_rank:
                    Intent intent = new Intent();
                    intent.putExtra("URL", item.ranklist);
                    ActivityRouter.getActivity("WEBACTIVITY").start(mActivity, intent);
                    break;
                // Any other view, here iv_start, opens the game URL built from the cached user's
                // token, userid and usernumber; the last argument is passed as null.
                default:
                    UserCache cache = UserCache.getInstance().getCache();
                    Intent gameIntent = new Intent();
                    gameIntent.putExtra("URL", item.getRealGameUrl(cache.token, cache.userid, cache.usernumber, null));
                    ActivityRouter.getActivity("WEBACTIVITY").start(mActivity, gameIntent);
                    break;
            }


        }
    }

}
