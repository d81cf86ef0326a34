/*
 * Shows a call screen whose only action is hanging up: each constructor inflates a call layout
 * into this view, bindUser fills the avatar, full-screen photo, name and price from a User, and
 * hang-up taps are reported through CallingListener. While being built it also decodes a default
 * background bitmap from a drawable and shows it in the bottom background view. This view owns
 * that bitmap and recycles it in onViewRemoved once the background view is no longer in its
 * hierarchy.
 */
package com.bratetix.commonapp.oto.call.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;

public class CallingView extends RelativeLayout implements View.OnClickListener {
    private XfermodeImageView avatarView;
    private TextView nameView;
    private TextView priceView;
    private ImageView hangUpView;
    private RelativeLayout contentLayout;
    private CallingListener listener;
    private ImageView photoView;//拨打通讯全屏图
    private Bitmap defaultBitmap;//底部默认图
    private ImageView defaultView;//底部默认背景


    public interface CallingListener {
        void onHangUp();
    }

    public CallingView(Context context) {
        super(context);
        initView();
    }

    public CallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CallingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With a root and attachToRoot true, inflate returns the root itself, so contentLayout is
        // this view and the inflated views become its children.
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_call, this, true);
        avatarView = contentLayout.findViewById(R.id.iv_avatar);
        nameView = contentLayout.findViewById(R.id.tv_name);
        hangUpView = contentLayout.findViewById(R.id.iv_hungup);
        priceView = contentLayout.findViewById(R.id.tv_price);
        photoView = contentLayout.findViewById(R.id.iv_photo);
        defaultView = contentLayout.findViewById(R.id.iv_default);
        // Only the hang-up button is registered, which is why onClick never checks which view was
        // tapped.
        hangUpView.setOnClickListener(this);
        defaultBitmap = BitmapUtil.resToBitmap(getResources(),
                R.drawable.oto_default_bg);
       defaultView.setImageBitmap(defaultBitmap);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onHangUp();
        }
    }

    /**
     * Fires for any child removed from this layout, not only when the whole view goes away. The
     * bitmap is freed only once defaultView is no longer inside this layout.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Nulling the field after recycling makes later removals skip this block, and a removal
        // that leaves defaultView in place keeps the bitmap alive.
        if (defaultBitmap != null && !isInThisLayout(defaultView)) {
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
            defaultBitmap = null;
        }
    }

    /**
     * Climbs the ViewParent chain from view and answers true once it reaches this view; running
     * out of parents at null means the view has been cut off from this layout.
     */
    private boolean isInThisLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public void setListener(CallingListener listener) {
        this.listener = listener;
    }

    /**
     * user must be non-null; the avatar and the full-screen photo load the same URL built from the
     * user's id and avatar update time, and price is shown exactly as passed in.
     */
    public void bindUser(User user, String price) {
        ImageLoader.loadAvatar(getContext(), avatarView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        ImageLoader.loadImage(getContext(), photoView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        nameView.setText(user.nickname);
        priceView.setText(price);
    }
}
