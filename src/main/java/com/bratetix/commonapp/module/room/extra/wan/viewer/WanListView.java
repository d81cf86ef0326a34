/*
 * Shows a room's wan items as rows built from a fetched list, with an add button only for the
 * anchor. show makes the view visible, posts the room number to the API and fills the rows from
 * the reply's data field; a failed request or an unparsable reply shows the empty label instead.
 * Each row carries its item as a tag. A row click hides the list before handing that item to the
 * listener, while the add click leaves the list open. Clicks are ignored once release has cleared
 * the listener.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The list of a room's wan items (what the anchor offers to play with viewers). The anchor adds and
 * edits items; a viewer picks one.
 */
public class WanListView extends LinearLayout implements View.OnClickListener {
    private ItemClickListener listener;
    private LinearLayout itemsLayout;
    private TextView emptyView;
    private TextView addView;

    public WanListView(Context context) {
        super(context);
        init();
    }

    public WanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wan_list, this, true);
        itemsLayout = (LinearLayout) findViewById(R.id.wan_itemsLL);
        emptyView = (TextView) findViewById(R.id.tv_wan_empty);
        addView = (TextView) findViewById(R.id.tv_wan_add);
        addView.setOnClickListener(this);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Rows and the add button share this handler: the button is matched by identity, and rows
        // by their WanItem tag.
        if (v == addView) {
            listener.onAddClick();
        } else if (v.getTag() instanceof WanItem) {
            setVisibility(GONE);
            listener.onItemClick((WanItem) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the list and loads the room's items; only the anchor may add. */
    public void show(boolean isAnchor, String roomNumber) {
        addView.setVisibility(isAnchor ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction(UrlConfig.getRoomWanRoom);
        params.put("roomnumber", roomNumber);
        HttpHelper.getInstance(getContext()).post(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new HttpCallback() {
            @Override
            public void onSucceed(CallMessage message, String result) {
                super.onSucceed(message, result);
                try {
                    // Any parse error, including a reply that is not JSON, lands in the catch,
                    // while a reply without data yields a null list and so the empty label.
                    showItems(new Gson().fromJson(result, WanListResponse.class).data);
                } catch (Exception e) {
                    showItems(null);
                }
            }

            @Override
            public void onFailure(CallMessage message, Throwable throwable) {
                super.onFailure(message, throwable);
                showItems(null);
            }
        });
    }

    void showItems(ArrayList<WanItem> items) {
        // Old rows go first, so repeated show calls never stack rows.
        itemsLayout.removeAllViews();
        // Null and an empty list both show the empty label; for example a reply of {"data":[]}
        // shows the label and no rows.
        emptyView.setVisibility(items == null || items.isEmpty() ? VISIBLE : GONE);
        if (items == null) {
            return;
        }
        for (WanItem item : items) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_wan, itemsLayout, false);
            row.setText(item.id);
            row.setTag(item);
            row.setOnClickListener(this);
            itemsLayout.addView(row);
        }
    }

    /** Back closes the list first; returns true when the list was not showing. */
    public boolean handleBackPressed() {
        // Returning false tells the caller the back press was spent closing the list.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }

    public void release() {
        listener = null;
    }

    /**
     * Gson target for the reply, of which only the data array is read.
     */
    static class WanListResponse {
        @SerializedName("data")
        ArrayList<WanItem> data;
    }

    /** The list's clicks; each default does nothing. */
    public static class ItemClickListener {
        public void onItemClick(WanItem item) {
        }

        public void onAddClick() {
        }
    }
}
