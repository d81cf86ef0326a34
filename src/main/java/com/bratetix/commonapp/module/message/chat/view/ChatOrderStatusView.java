/*
 * Shows one order as a chat card: a skill icon, a formatted info line, an optional action button
 * and a status badge. setOrderInfo fills every part and makes the card visible, and reset hides it
 * and clears the badge so a reused card starts blank. The button's label depends on whether the
 * cached user's id equals the order's showerid. Button clicks go to the OrderOpListener, if one is
 * set.
 */
package com.bratetix.commonapp.module.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.WebUrlChecker;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.util.ImageLoader;

public class ChatOrderStatusView extends RelativeLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView infoText;
    private TextView opButton;
    private ImageView statusView;
    private OrderOpListener listener;
    /**
     * Recomputed on every setOrderInfo call; true only when the order's showerid equals the cached
     * user id.
     */
    private boolean isSelf = false;

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews();
    }

    public ChatOrderStatusView(Context context) {
        super(context);
        this.initViews();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        // With attachToRoot true the returned view is this layout itself, so the child lookups
        // below search inside this card.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_chat_order, this, true);
        this.opButton = view.findViewById(R.id.tv_order_op);
        this.infoText = view.findViewById(R.id.tv_order_info);
        this.iconView = view.findViewById(R.id.iv_order_icon);
        this.statusView = view.findViewById(R.id.iv_order_status);
        // INVISIBLE rather than GONE keeps the button's space, so showing it later does not shift
        // the rest of the card.
        this.opButton.setVisibility(INVISIBLE);
        this.opButton.setOnClickListener(this);
    }

    public void reset() {
        // Needed because setOrderInfo only sets a badge for statuses "2" and "3"; without this a
        // reused card would keep the previous order's badge.
        this.statusView.setImageBitmap(null);
        this.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_order_op) {
            // The listener is optional; with none set, a click does nothing.
            if (this.listener != null) {
                this.listener.onOpClick();
            }
        }
    }

    public void setListener(OrderOpListener listener) {
        this.listener = listener;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        UserCache userCache = UserCache.getInstance().getCache();
        ImageLoader.loadImage(this.getContext(), this.iconView, WebUrlChecker.imageUrl(orderInfo.skill_icon));
        this.infoText.setText(String.format(this.getResources().getString(R.string.chat_order_info_format), orderInfo.skill, orderInfo.getFixedStartTime(this.getResources()), orderInfo.num, orderInfo.unit_num, orderInfo.unit));
        // showerid must be non-null here, since equals is called on it.
        if (orderInfo.showerid.equals(userCache.userid)) {
            this.isSelf = true;
        } else {
            this.isSelf = false;
        }

        // Own order needing JieDan gets label op_1, another user's order needing done gets op_2,
        // and every other case hides the button. For example, an order by someone else for which
        // isNeedDone is true shows op_2.
        if (this.isSelf && orderInfo.isNeedJieDan()) {
            this.opButton.setText(this.getResources().getString(R.string.chat_order_op_1));
            this.opButton.setVisibility(VISIBLE);
        } else if (!this.isSelf && orderInfo.isNeedDone()) {
            this.opButton.setText(this.getResources().getString(R.string.chat_order_op_2));
            this.opButton.setVisibility(VISIBLE);
        } else {
            this.opButton.setVisibility(INVISIBLE);
        }

        // Any other status leaves the badge as it was, which is why reset clears it first.
        if ("2".equals(orderInfo.status)) {
            this.statusView.setImageResource(R.drawable.chat_order_status_1);
        } else if ("3".equals(orderInfo.status)) {
            this.statusView.setImageResource(R.drawable.chat_order_status_2);
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * A class with an empty default rather than an interface, so callers override only onOpClick.
     */
    public static class OrderOpListener {
        public void onOpClick() {
        }
    }
}
