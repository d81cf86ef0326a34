package com.bratetix.commonapp.rank.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

/**
 * Shows a popup listing gift names from TagItem entries and reports the index of the tapped row.
 * Views are found in initView, the adapter is built over the gifts list in initEvents, and onShown
 * attaches a GameChooseListener to the parent layout, the same helper the game list popup uses.
 * The gifts list is one object shared with the adapter, so updates go through setGifts, which
 * edits it in place. Tapping a row notifies the listener when present and then dismisses the
 * popup.
 */
public class GiftRankPopup extends ClickablePopup {


    private LinearLayout parentLayout;
    private MyRecyclerView giftList;
    private GiftRankAdapter adapter;
    private ArrayList<TagItem> gifts;
    private GiftSelectListener listener;


    public GiftRankPopup(Context activity) {
        super(activity);
    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
        setHeightRatio(0.5f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_rank_giftlist);
    }

    @Override
    protected void onShown() {
        parentLayout.setOnClickListener(new GameChooseListener(GiftRankPopup.this));
    }

    @Override
    protected void initEvents() {
        // giftList comes from initView, which must have run; a list from an earlier setGifts call
        // is reused, else an empty list is created for the adapter.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        giftList.setLayoutManager(layoutManager);
        adapter = new GiftRankAdapter(getContext2(), gifts);
        giftList.setAdapter(adapter);
    }

    @Override
    protected void initView(View view) {
        parentLayout = (LinearLayout) view.findViewById(R.id.parentLL);
        giftList = (MyRecyclerView) view.findViewById(R.id.rv_gifts);

    }


    @Override
    protected void onWindowCreated() {

    }

    public void setGifts(ArrayList<TagItem> gifts) {
        // While gifts is null the caller's list is stored as is and no refresh is sent. After
        // that, each call clears the shared list and adds the new items, and the adapter redraws
        // only after notifyDataSetChanged; this path needs the adapter created by initEvents.
        if (this.gifts == null) {
            this.gifts = gifts;
        } else {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            adapter.notifyDataSetChanged();
        }
    }

    public void setGiftSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    private class GiftItemViewHolder extends RecyclerView.ViewHolder {


        public TextView tagText;

        public GiftItemViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private class GiftRankAdapter extends BaseAdapter<GiftItemViewHolder, TagItem> {

        public GiftRankAdapter(Context context, ArrayList<TagItem> datas) {
            super(context, datas);
        }

        @Override
        protected GiftItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new GiftItemViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(GiftItemViewHolder holder, int position) {
            // Only gift_name is shown; the listener later gets the row index, not the TagItem
            // itself.
            holder.tagText.setText(getItem(position).gift_name);
            holder.itemView.setOnClickListener(new GiftItemClickListener(position));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_giftlist, parent, false);
        }


    }

    private class GiftItemClickListener implements View.OnClickListener {
        private int position;

        public GiftItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onGiftSelected(position);
            }
            // dismiss runs after the callback whether or not a listener was set.
            dismiss();
        }
    }

    public interface GiftSelectListener {
        void onGiftSelected(int selectedPosition);
    }
}
