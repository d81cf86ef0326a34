/*
 * Shows system notices as a banner of title and content cards that turns on a timer and cannot be
 * swiped, and opens the current notice's URL in a web page on tap. setNotice supplies the list,
 * decides visibility and starts turning. startAutoTurn and stopAutoTurn let the host pause and
 * resume that timer. onClick reads the banner's current page back out of the same notices list.
 * The adapter and the web-page launch both use the activity stored by setActivity, so it should be
 * set before setNotice and before any tap.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import com.bratetix.commonbase.config.UrlParams;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerHolder;
import lib.viewpager.transform.AccordionVerticalTransformer;

public class CardNoticeView extends RelativeLayout implements View.OnClickListener {
    private Activity activity;
    private ConvenientBanner banner;
    private NoticeAdapter adapter;
    /**
     * Shared by the adapter and onClick; the banner's page index is used directly as an index into
     * this list.
     */
    public ArrayList<SysNewItem> notices;
    private RelativeLayout contentLayout;
    /**
     * True only after setNotice received a non-empty list; it gates every start, stop and click.
     */
    private boolean noticeShown = false;
    /**
     * Auto-turn interval in milliseconds, passed to startTurning.
     */
    private long turningDuration = 3000;

    public CardNoticeView(Context context) {
        super(context);
        initView();
    }

    public boolean isNoticeShown() {
        return noticeShown;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view; every
     * constructor calls this.
     */
    public void initView() {
        View v_main = LayoutInflater.from(getContext()).inflate(R.layout.layout_cardnotice_view, this, true);
        banner = v_main.findViewById(R.id.cb_banner);
        contentLayout = v_main.findViewById(R.id.contentRL);
        contentLayout.setOnClickListener(this);
    }

    public void stopAutoTurn() {
        if (noticeShown) {
            // setNotice never starts the timer for a single notice, so there is only something to
            // stop or start with two or more.
            if (!ListUtil.isEmptyOrNull(notices) && notices.size() > 1) {
                banner.stopTurning();
            }
        }
    }

    public void startAutoTurn() {
        if (noticeShown) {
            if (!ListUtil.isEmptyOrNull(notices) && notices.size() > 1) {
                banner.startTurning(turningDuration);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contentRL) {
            if (noticeShown) {
                // Relies on the page index matching the list position: when the second card is
                // showing, pos is 1 and notices.get(1) is opened.
                int pos = banner.getCurrentItem();
                SysNewItem item = notices.get(pos);
                UserCache userCache = UserCache.getInstance().getCache();
                String token = null;
                if (userCache.validUser()) {
                    token = userCache.token;
                } else {
                    token = "";
                }
                Intent intent = new Intent();
                intent.putExtra("URL", UrlParams.appendToken(item.getUrl(), token));
                intent.putExtra("TITLE", item.title);
                // The page is launched through the router key "WEBACTIVITY" with URL and TITLE
                // extras, using the activity from setActivity.
                ActivityRouter.getActivity("WEBACTIVITY").startActivity(activity, intent);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNotice(ArrayList<SysNewItem> notices) {
        this.notices = notices;
        // A null list and an empty list both hide the view with GONE, so it takes no layout space.
        if (ListUtil.isEmptyOrNull(notices)) {
            noticeShown = false;
            setVisibility(View.GONE);
        } else {
            noticeShown = true;
            setVisibility(View.VISIBLE);
            adapter = new NoticeAdapter(activity, this.notices);
            banner.setAdapter(adapter);
            // Pages change only on the timer; user swipes are turned off.
            banner.setCanScroll(false);
            // One notice gets no looping and no timer. Two or more loop, turn every 3000 ms and
            // flip with the vertical accordion transform.
            if (this.notices.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.startTurning(turningDuration);
                banner.setPageTransformer(new AccordionVerticalTransformer());
            }
        }
    }

    /**
     * Binds each SysNewItem's title and content into one inflated item_card_notice card.
     */
    private class NoticeAdapter extends BaseBannerAdapter<NoticeViewHolder, SysNewItem> {

        public NoticeAdapter(Context context, ArrayList<SysNewItem> list) {
            super(context, list);
        }

        @Override
        public void onBindViewHolder(NoticeViewHolder holder, int position) {
            SysNewItem item = getItem(position);
            holder.titleView.setText(item.title);
            holder.contentView.setText(item.content);
        }

        @Override
        public View createItemView(ViewGroup container, int itemType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_card_notice, container, false);
        }

        @Override
        public NoticeViewHolder createViewHolder(ViewGroup container, View itemView, int viewType) {
            return new NoticeViewHolder(itemView);
        }
    }

    private class NoticeViewHolder extends BannerHolder {
        public TextView titleView;
        public TextView contentView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_des);
        }
    }

    public CardNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CardNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
