/*
 * Shows a call screen with hang-up and answer buttons: each constructor inflates the layout into
 * this view, bindUser fills the avatar, full-screen photo and name from a User, and button taps
 * are reported through ReceiveListener. A default background bitmap is decoded from a drawable
 * while the view is built and shown in the bottom background view. onViewRemoved recycles it when
 * the removed child is that background view or one of its ancestors. setListener and bindUser may
 * be called in either order, and a tap before any listener is set does nothing.
 */
package com.bratetix.commonapp.oto.call.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;

public class ReceiveCallView extends RelativeLayout implements View.OnClickListener {
    private XfermodeImageView avatarView;
    private TextView nameView;
    private ImageView hangUpView;
    private ImageView answerView;
    private RelativeLayout contentLayout;
    private ReceiveListener listener;
    private ImageView photoView;//来电全屏图
    private Bitmap defaultBitmap;//底部默认图
    private ImageView defaultView;//底部默认背景

    public interface ReceiveListener {
        void onHangUp();

        void onAnswer();
    }

    public ReceiveCallView(Context context) {
        super(context);
        initView();
    }

    public ReceiveCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReceiveCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReceiveCallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this as root with attachToRoot true makes inflate return this view, so
        // contentLayout is the view itself and the layout's views become its children.
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_receive, this, true);
        avatarView = contentLayout.findViewById(R.id.iv_avatar);
        nameView = contentLayout.findViewById(R.id.tv_name);
        hangUpView = contentLayout.findViewById(R.id.iv_hungup);
        answerView = contentLayout.findViewById(R.id.iv_jietong);
        photoView= contentLayout.findViewById(R.id.iv_photo);
        defaultView= contentLayout.findViewById(R.id.iv_default);
        hangUpView.setOnClickListener(this);
        answerView.setOnClickListener(this);

        // Kept in a field so onViewRemoved can recycle it when the child showing it is removed.
        defaultBitmap = BitmapUtil.resToBitmap(getResources(),
                R.drawable.oto_default_bg);
       defaultView.setImageBitmap(defaultBitmap);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Dispatch is by view id because both buttons share this listener; any other id falls
            // through and is ignored.
            switch (v.getId()) {
                case R.id.iv_hungup:
                    listener.onHangUp();
                    break;
                case R.id.iv_jietong:
                    listener.onAnswer();
                    break;
            }
        }
    }

    /**
     * Fires on any child removal; the background bitmap is freed only when the removed child holds
     * the background view. The guards make later calls do nothing.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        // Walks up from defaultView through ancestors that are Views until it meets child.
        // Example: removing iv_default itself stops at once with v equal to child; removing an
        // unrelated sibling climbs past the top, v ends as null and the bitmap is kept.
        View v = defaultView;
        while (v != null && v != child) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == child && defaultBitmap != null) {
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
            defaultBitmap = null;
        }
    }

    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * user must be non-null; both image views load the same URL built from the user's id and
     * avatar update time.
     */
    public void bindUser(User user) {
        ImageLoader.loadAvatar(getContext(), avatarView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        ImageLoader.loadImage(getContext(), photoView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        nameView.setText(user.nickname);
    }
}
