/*
 * Wraps the horizontal live-user strip in a card that switches between the list and an empty-state
 * placeholder image. Construction inflates layout_sp_attention into this view, wires a horizontal
 * RecyclerView to a LiveAdapter over an owned list, and starts in the empty state. setFixHeight
 * sizes the card from the screen width. setData must come after it, because cell sizes are derived
 * from the card's pixel width; setData also switches between showList and showEmpty.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LiveUserView_A extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private ImageView noAttentionView;
    private LinearLayout emptyLayout;
    private CardView cardView;

    private Activity activity;
    private LiveAdapter adapter;
    /**
     * The adapter reads this same list, so setData clears and refills it in place before
     * notifying.
     */
    private ArrayList<LiveItem> tags;

    private int itemW;
    private int itemH;
    private int itemIconSize;

    public LiveUserView_A(Context context) {
        super(context);
        init();
    }

    public LiveUserView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveUserView_A(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveUserView_A(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_sp_attention, this, true);
        cardView = v.findViewById(R.id.usersCV);
        emptyLayout = (LinearLayout) v.findViewById(R.id.userEmptyLL);
        noAttentionView = (ImageView) v.findViewById(R.id.iv_noattention);
        recyclerView = (MyRecyclerView) v.findViewById(R.id.rv_users);

        initRecycler();
        showEmpty();
    }

    private void initRecycler() {
        tags = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);
        adapter = new LiveAdapter(getContext(), tags);
        recyclerView.setAdapter(adapter);
    }

    private void showList() {
        // INVISIBLE rather than GONE keeps each child's space, so the card's layout stays the same
        // in both states. The placeholder bitmap is released through BitmapProvider while the list
        // is showing.
        emptyLayout.setVisibility(INVISIBLE);
        BitmapProvider.getInstance().recycle(R.drawable.no_attention);
        noAttentionView.setImageBitmap(null);
        recyclerView.setVisibility(VISIBLE);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(VISIBLE);

        // Fetches the placeholder again, because showList releases it.
        noAttentionView.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.no_attention));
        recyclerView.setVisibility(INVISIBLE);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(ArrayList<LiveItem> list) {
        if (ListUtil.isEmptyOrNull(list)) {
            // An empty or null list shows the placeholder but leaves the old items in the list
            // behind it.
            showEmpty();
        } else {
            showList();
            // about 4.3 items fit across the card's width
            itemW = (int) (cardView.getLayoutParams().width / 4.3f);
            // For a card 1020 pixels wide, the cell above is 237 wide, giving a 177 icon and a 272
            // height.
            itemIconSize = (int) (itemW * 0.75f);
            itemH = (int) (itemW * 1.15f);
            setVisibility(VISIBLE);
            adapter.setSize(itemW, itemH, itemIconSize);
            adapter.setActivity(activity);
            tags.clear();
            tags.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setFixHeight(int screenW) {

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // The card is inset by the sp_attention_liveuser_leftright size on each side; a 1080
        // screen with a 30-pixel inset gives a 1020 by 438 card.
        params.width = screenW - getResources().getDimensionPixelSize(R.dimen.sp_attention_liveuser_leftright) * 2;
        params.height = (int) (screenW * 0.4058f);
        cardView.setLayoutParams(params);
    }
}
