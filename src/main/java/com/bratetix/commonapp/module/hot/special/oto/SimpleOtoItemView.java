/*
 * Shows one card for a LiveItem: setRecData fills the cover, name, corner icons, status,
 * gender/age and fan count, or shows a placeholder cover and hides the name, icons and status when
 * given null. The card listens to its own clicks and, once it holds an item, opens the page routed
 * under "OTOUSERINFOACTIVITY" with the anchor's id and onetoone_money as extras. The Activity
 * passed to setActivity is used for image loading, the placeholder bitmap and starting that page,
 * so setActivity has to come before setRecData or any click.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.StringUtil;

public class SimpleOtoItemView extends RelativeLayout implements View.OnClickListener {
    private XfermodeImageView coverView;
    private TextView nameView;
    private TextView fansView;
    private CoverIconsView coverIconsView;
    private StatusView statusView;
    private GenderAgeView genderAgeView;
    /**
     * The item last passed to setRecData; null marks the card as a placeholder, and onClick then
     * does nothing.
     */
    private LiveItem item;
    private Activity activity;

    public SimpleOtoItemView(Context context) {
        super(context);
        initView();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimpleOtoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With attachToRoot true the layout is inflated into this view, so the returned view is
        // this card and every lookup below searches its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_1v1, this, true);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        coverView = (XfermodeImageView) view.findViewById(R.id.iv_cover);
        coverIconsView = (CoverIconsView) view.findViewById(R.id.coverIconsView);
        statusView = (StatusView) view.findViewById(R.id.statusView);
        genderAgeView = (GenderAgeView) view.findViewById(R.id.genderAgeView);
        fansView = (TextView) view.findViewById(R.id.tv_fannum);
        // The whole card is the click target; child views are not given listeners of their own.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A placeholder card has no anchor to read an id or price from, so its clicks are dropped.
        if (item == null) {
            return;
        }
        // open the 1v1 user info page
        Intent intent = new Intent();
        intent.putExtra("USERID", item.anchor.id);
        intent.putExtra("PRICE", item.anchor.onetoone_money);
        ActivityRouter.getActivity("OTOUSERINFOACTIVITY").startActivity(activity, intent);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null and non-null items take separate paths, and each path sets visibility itself, so a card
     * that switches from data to placeholder or back does not keep the previous state.
     */
    public void setRecData(LiveItem item) {
        this.item = item;
        if (item == null) {
            if (coverView != null) {
                // The placeholder image comes from BitmapProvider on the Activity's Application,
                // so the Activity must already be set even though no item is shown.
                coverView.setImageBitmap(BitmapProvider.from(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(VISIBLE);
            }


            if (nameView != null) {
                // INVISIBLE rather than GONE keeps the space these views take, so a placeholder
                // card keeps the same size as a filled one.
                nameView.setVisibility(INVISIBLE);
            }

            coverIconsView.setVisibility(INVISIBLE);

            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverView != null) {
                ImageLoader.loadImage(activity, coverView, UrlConfig.imageUrl(item.anchor.live_banner));
                coverView.setVisibility(VISIBLE);
            }
            // getWidth() returns 0 until the card has been laid out, so the icon view gets
            // whatever width the card has at the moment of this call.
            coverIconsView.setIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameView != null) {
                nameView.setText(item.anchor.nickname);
                nameView.setVisibility(VISIBLE);
            }


            coverIconsView.setVisibility(VISIBLE);

            if (statusView != null) {
                statusView.setData(item);
            }
            if (genderAgeView != null) {
                genderAgeView.setGender(item.anchor.gender);
                genderAgeView.setAge(item.anchor.age);
            }

            if (fansView != null) {
                // A null or empty fan count is shown as "0" instead of a blank field.
                if (StringUtil.isEmptyOrNull(item.anchor.fans_num)) {
                    fansView.setText("0");
                } else {
                    fansView.setText(item.anchor.fans_num);
                }

            }

        }


    }

}
