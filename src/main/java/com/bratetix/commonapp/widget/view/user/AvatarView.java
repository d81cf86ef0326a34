/*
 * Stacks a circular avatar picture and three overlay marks in one FrameLayout, each pinned to its
 * own corner by gravity. All marks start hidden, and each setter only switches its own mark on or
 * off. VIP validity is worked out from a level and an end time, and verification from a flag
 * string. Any input that cannot be parsed hides the mark rather than failing.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuImgView;

/**
 * A user's round avatar with the marks drawn over it: the nobility badge (GuiZuImgView), a "VIP"
 * mark while the VIP is valid and a blue "V" for a verified user.
 */
public class AvatarView extends FrameLayout {
    private ImageView avatarImage;
    private GuiZuImgView guiZuImage;
    private TextView vipText;
    private TextView lanVText;

    public AvatarView(Context context) {
        super(context);
        build();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
    }

    /**
     * FrameLayout draws later children on top, so the order of addView calls puts the picture at
     * the bottom, then the nobility badge, then the VIP mark, with the verified mark topmost.
     */
    private void build() {
        avatarImage = new ImageView(getContext());
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guiZuImage = new GuiZuImgView(getContext());
        guiZuImage.setVisibility(GONE);
        addView(guiZuImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        vipText = mark("VIP", Color.rgb(255, 170, 0), Gravity.TOP | Gravity.END);
        lanVText = mark("V", Color.rgb(30, 120, 255), Gravity.BOTTOM | Gravity.START);
    }

    /**
     * Builds a small hidden text badge in the given colour and adds it to this layout at the given
     * corner; the caller only keeps the returned view to toggle its visibility.
     */
    private TextView mark(String text, int color, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(8);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setAvatarUrl(String url) {
        ImageLoader.loadCircleImage(getContext(), avatarImage, url);
    }

    /** A drawable in place of the user's picture (an empty place in a list). */
    public void setAvatarResId(int resId) {
        avatarImage.setImageResource(resId);
    }

    /** The picture's size inside the view, centred. */
    public void setAvatarSize(int width, int height) {
        // Replaces the picture's layout params, so the size is applied centred; the overlay marks
        // keep their corner positions.
        avatarImage.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setGuiZuLevel(String guiZuLevel) {
        guiZuImage.setGuiZuLevel(guiZuLevel);
    }

    /**
     * vipUtil is the end of the VIP in seconds since 1970; the mark shows while level is above 0
     * and that time has not passed.
     */
    public void setVipInfo(String vipUtil, String vipLevel) {
        boolean vip = false;
        try {
            // The end time is in seconds and is multiplied by 1000 to compare with the millisecond
            // clock. A null, empty or non-numeric level or time throws, is caught, and leaves vip
            // false.
            vip = Integer.parseInt(vipLevel) > 0 && Long.parseLong(vipUtil) * 1000 > System.currentTimeMillis();
        } catch (Exception e) {
        }
        vipText.setVisibility(vip ? VISIBLE : GONE);
    }

    /**
     * pass3 "1" marks a verified user; big draws the mark larger.
     */
    public void setLanVLevel(String pass3, boolean big) {
        // The size is set on every call, so a later call with big false shrinks the mark back.
        lanVText.setTextSize(big ? 12 : 8);
        lanVText.setVisibility("1".equals(pass3) ? VISIBLE : GONE);
    }
}
