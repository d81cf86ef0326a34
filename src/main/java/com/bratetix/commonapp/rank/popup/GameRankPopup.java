/*
 * Shows a popup with a list of game names and reports which row the user tapped. initView looks up
 * the parent layout and the RecyclerView, initEvents builds the adapter over the games list, and
 * onShown hooks a click listener onto the parent layout. The games list is shared by reference
 * between the popup and its adapter, so setGames changes it in place and notifies the adapter. A
 * row click passes the row index to the listener, if one is set, and then dismisses the popup.
 */
package com.bratetix.commonapp.rank.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

public class GameRankPopup extends ClickablePopup {


    private LinearLayout parentLayout;
    private MyRecyclerView gameList;
    private GameRankAdapter adapter;
    private ArrayList<GameItem> games;
    private GameSelectListener listener;


    public GameRankPopup(Context activity) {
        super(activity);
    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
        setHeightRatio(0.5f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_rank_gamelist);
    }

    @Override
    protected void onShown() {
        parentLayout.setOnClickListener(new GameChooseListener(GameRankPopup.this));
    }

    @Override
    protected void initEvents() {
        // initEvents reads gameList, so initView must run first; a list given earlier through
        // setGames is kept, otherwise an empty one is made so the adapter never gets null.
        if (games == null) {
            games = new ArrayList<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        gameList.setLayoutManager(layoutManager);
        adapter = new GameRankAdapter(getContext2(), games);
        gameList.setAdapter(adapter);
    }

    @Override
    protected void initView(View view) {
        parentLayout = (LinearLayout) view.findViewById(R.id.parentLL);
        gameList = (MyRecyclerView) view.findViewById(R.id.rv_games);

    }


    @Override
    protected void onWindowCreated() {

    }

    public void setGames(ArrayList<GameItem> games) {
        // The first call, while games is null, keeps the caller's list itself. Later calls clear
        // and refill that same list, which the adapter also holds, so notifyDataSetChanged is what
        // makes the rows redraw; this branch needs the adapter to have been built by initEvents.
        if (this.games == null) {
            this.games = games;
        } else {
            this.games.clear();
            this.games.addAll(games);
            adapter.notifyDataSetChanged();
        }
    }

    public void setGameSelectListener(GameSelectListener listener) {
        this.listener = listener;
    }

    private class GameItemViewHolder extends RecyclerView.ViewHolder {


        public TextView tagText;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private class GameRankAdapter extends BaseAdapter<GameItemViewHolder, GameItem> {

        public GameRankAdapter(Context context, ArrayList<GameItem> datas) {
            super(context, datas);
        }

        @Override
        protected GameItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new GameItemViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(GameItemViewHolder holder, int position) {
            holder.tagText.setText(getItem(position).name);
            // A new listener per bind captures the bound position, so the index reported is the
            // row's place in games at bind time.
            holder.itemView.setOnClickListener(new GameItemClickListener(position));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_gamelist, parent, false);
        }


    }

    private class GameItemClickListener implements View.OnClickListener {
        private int position;

        public GameItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onGameSelected(position);
            }
            // The popup closes on every row click, even when no listener is set.
            dismiss();
        }
    }

    public interface GameSelectListener {
        void onGameSelected(int selectedPosition);
    }
}
