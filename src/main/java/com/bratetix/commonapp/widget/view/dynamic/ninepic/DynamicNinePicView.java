/*
 * Builds a grid of square thumbnails from a dynamic's thumbnail list, stacking rows of three
 * vertically and loading each from its image URL. A tap either opens the large-picture activity
 * with every thumbnail paired to its full image, or, when the item is locked, shows a buy dialog
 * whose confirm callback leads to unlock. setActivity must be called before any tap, since both
 * the dialog and the activity start use that activity, and setImages must come first too, because
 * clicks read the item it stored.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * The pictures of a dynamic, three to a row, up to maxCount. A tap opens the large-picture pager
 * at that picture; on a paid post not yet bought it offers to buy it instead.
 */
public class DynamicNinePicView extends LinearLayout {
    /**
     * Cap on pictures shown; subclasses lower it in their constructors, before setImages can run.
     */
    protected int maxCount = 9;
    private Activity activity;
    DynamicItem mItem;
    /**
     * Created on the first locked tap and reused afterwards, so its confirm callback is attached
     * once.
     */
    private BuyVideoTipDialog buyTip;

    public DynamicNinePicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DynamicNinePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * picwidth is the side of each square picture in pixels.
     */
    public void setImages(int picwidth, DynamicItem item) {
        mItem = item;
        // Clears the previous item's grid, so calling again on a reused view does not stack
        // pictures.
        removeAllViews();
        ArrayList<String> thumbs = item.getImgs_thumb();
        // A null list gives no pictures; 11 thumbnails with maxCount 9 shows 9.
        int count = thumbs == null ? 0 : Math.min(thumbs.size(), maxCount);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Every third picture starts a new row, so row is set before the first add: 7 pictures
            // give rows of 3, 3 and 1.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 2 px on every side inside the picwidth square, so neighbouring pictures show 4 px
            // apart.
            imageView.setPadding(2, 2, 2, 2);
            row.addView(imageView, new LayoutParams(picwidth, picwidth));
            ImageLoader.loadUrl(getContext(), imageView, UrlConfig.imageUrl(thumbs.get(i)));
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClick(position);
                }
            });
        }
    }

    private void onPicClick(int position) {
        // A locked paid post shows the buy dialog with the item's photo cost instead of opening
        // the pictures.
        if (mItem.needShowLock()) {
            if (buyTip == null) {
                buyTip = new BuyVideoTipDialog(activity);
                buyTip.setConfirmCallback(new NinePicRefreshCallback(this));
            }
            buyTip.setType(BuyVideoTipDialog.TYPE_DYNAMIC);
            buyTip.setAmount(mItem.photo_cost);
            buyTip.show();
            return;
        }
        ArrayList<PicItem> list = new ArrayList<>();
        ArrayList<String> thumbs = mItem.getImgs_thumb();
        // The pager gets every thumbnail, not only the shown ones, so position stays valid when
        // the grid was capped.
        for (int i = 0; i < thumbs.size(); i++) {
            PicItem picItem = new PicItem();
            picItem.thum = thumbs.get(i);
            // Falls back to the thumbnail when imgs is null or shorter than the thumbnail list.
            picItem.large = mItem.imgs != null && i < mItem.imgs.size() ? mItem.imgs.get(i) : thumbs.get(i);
            list.add(picItem);
        }
        Intent intent = new Intent();
        intent.putExtra("LIST", list);
        intent.putExtra("POSITION", position);
        ActivityRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);
    }

    /**
     * Buys the paid post the user confirmed.
     */
    public static void unlock(DynamicNinePicView view, DynamicItem item) {
        // Does nothing unless the host activity is a BaseActivity, since buyPhoto takes one.
        if (view.activity instanceof BaseActivity) {
            new DynamicRepository(view.activity.getApplication()).buyPhoto((BaseActivity) view.activity, item.id);
        }
    }
}
