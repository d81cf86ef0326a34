/*
 * Lists help questions in a grouped RecyclerView adapter: each item row shows the question title,
 * and each group header shows the item's typename, or hides the header text when typename is
 * empty. Tapping a row builds an Intent carrying the item's url and title and launches the route
 * registered as "WEBACTIVITY" from the activity given to setActivity. The adapter and its click
 * listeners share mActivity, so setActivity has to be called before taps can open anything.
 */
package com.bratetix.commonapp.module.setting.help.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

public class Adapter extends BaseGroupAdapter<GroupHolder, ViewHolder, QuestionItem> {

    /**
     * Used only by the row click listeners to launch the web screen; it stays null until
     * setActivity is called, and taps are ignored while it is null.
     */
    private Activity mActivity;

    public Adapter(Context context, ArrayList<QuestionItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the inflated root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_help_head, parent, false);
        return view;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_help_item, parent, false);
        return view;
    }

    @Override
    public String getHeaderString(int position) {
        // The header string comes from typeid, whereas onBindHeaderViewHolder displays typename,
        // so the two fields do different jobs for the same header.
        return getItem(position).typeid;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void afterBindViewHolder(ViewHolder holder, int position) {
        QuestionItem questionItem = getItem(position);
        holder.tv_item.setText(questionItem.title);

        // A new listener is made on every bind and captures the item bound now, so a recycled
        // holder always opens the question it currently shows.
        holder.itemView.setOnClickListener(new WebLinkClickListener(questionItem));
    }

    @Override
    protected GroupHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
        return new GroupHolder(view);
    }

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(GroupHolder holder, int position) {
        // GONE, not empty text, so a header with no typename takes no space; VISIBLE is set again
        // in the other branch because a recycled holder may still be GONE from an earlier bind.
        if (TextUtils.isEmpty(getItem(position).typename)) {
            holder.tv_head.setVisibility(View.GONE);
        } else {
            holder.tv_head.setVisibility(View.VISIBLE);
            holder.tv_head.setText(getItem(position).typename);
        }
    }

    /**
     * Holds the QuestionItem from bind time and reads the outer adapter's mActivity when tapped,
     * so setting the activity later still takes effect for rows already bound.
     */
    private class WebLinkClickListener implements View.OnClickListener {
        private QuestionItem item;

        public WebLinkClickListener(QuestionItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (mActivity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", item.url);
            intent.putExtra("TITLE", item.title);
            // The routed screen receives the question under the keys "URL" and "TITLE", so
            // renaming either key here changes what that screen can read.
            ActivityRouter.getActivity("WEBACTIVITY").launch(mActivity, intent);
        }
    }
}
