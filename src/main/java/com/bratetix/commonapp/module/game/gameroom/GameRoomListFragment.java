/*
 * Shows a two-column grid of web games with an ad item in it. Loading follows a fixed chain.
 * afterOnCreate sets up the list and asks AdvManager for a game ad. GameAdvStatus events are
 * accepted until one has set mAdv; an accepted event stores the ad and calls
 * GameListHelper.queryWebGames. The GameWebListData event that follows rebuilds mGames with the ad
 * item inserted and refreshes the adapter. mGames and spanCount are shared with
 * GameSpanSizeLookup, which lets the ad item fill a whole row.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.GameAdvStatus;
import com.bratetix.commonapp.module.game.GameListHelper;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRoomListFragment extends BaseFragment {
    private MyRecyclerView rv_list;
    ArrayList<GameItem> mGames;
    private GameListHelper gameListHelper;
    private GameListAdapter gameListAdapter;
    private AdvManager mAdvHelper;
    private AdvResponse mAdv;
    int spanCount = 2;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameroom_list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();

        queryAdv();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; both @Subscribe methods below depend on this
        // registration.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        if (mGames == null) {
            mGames = new ArrayList<>();
        }
        if (gameListAdapter == null) {
            gameListAdapter = new GameListAdapter(getActivity(), mGames);
        }
        gameListAdapter.setActivity(getActivity());
        GridLayoutManager layoutManager = new lib.recyclerview.GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GameSpanSizeLookup(this));
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(gameListAdapter);
    }

    /**
     * The ad is requested once per AdvManager instance, and later calls return early.
     */
    private void queryAdv() {
        if (mAdvHelper != null) {
            return;
        }
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        mAdvHelper.loadGameAdv();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(GameAdvStatus status) {
        // When advResponse was null, mAdv stays null, so a later status is still accepted.
        if (mAdv != null) { // 不处理重复广告
            return;
        }
        mAdv = status.advResponse;
        getAllGames();
    }

    private void getAllGames() {
        if (gameListHelper == null) {
            gameListHelper = new GameListHelper(getActivity().getApplication());
        }
        gameListHelper.queryWebGames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListResult(GameWebListData data) {
        ArrayList<GameItem> list = data.list;

        // mGames is cleared and refilled in place, so it stays the object the adapter was built
        // with and the one GameSpanSizeLookup reads.
        mGames.clear();
        GameItem advItem = new GameItem();
        advItem.adv = mAdv;
        advItem.advHelper = mAdvHelper;
        // A failed query arrives as a null list; it becomes empty, so the grid holds only the ad
        // item.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The ad item goes at index 2, after the first row of two games. For example, with 5 games
        // the order is game, game, ad, game, game, game. With 2 or fewer games it is appended at
        // the end.
        if (list.size() <= 2) {
            list.add(advItem);
        } else {
            list.add(2, advItem);
        }

        mGames.addAll(list);

        gameListAdapter.notifyDataSetChanged();
    }
}
