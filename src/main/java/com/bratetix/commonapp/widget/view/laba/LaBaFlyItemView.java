/*
 * One row of the floating broadcast strip: an avatar and one line of text. Each constructor
 * inflates layout_laba_fly_item into this view and keeps its text and image views. setData then
 * fills them from a LaBaItemData.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

public class LaBaFlyItemView extends RelativeLayout {

    private TextView contentText;
    private ImageView avatarView;

    public LaBaFlyItemView(Context context) {
        super(context);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // attachToRoot is true, so the returned view is this layout and the lookups search the
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly_item, this, true);
        contentText = view.findViewById(R.id.tv_txt);
        avatarView = view.findViewById(R.id.iv_avatar);
    }


    public void setData(LaBaItemData laBaItemData) {
        // The item's user must be non-null, since its nickname, id and avatar time are read.
        User user = laBaItemData.user;
        String format = getResources().getString(R.string.laba_txt_format);
        // The format string takes the nickname first and the message content second.
        String readyTxt = String.format(format, user.nickname, laBaItemData.content);
        contentText.setText(readyTxt);
        // The avatar address is built from the user id and the avatar update time.
        ImageLoader.loadUrl(getContext(), avatarView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
    }
}
