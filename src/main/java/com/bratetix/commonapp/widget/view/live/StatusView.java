/*
 * Compound status badge: it inflates an icon, a text and an animated icon, then picks bitmaps,
 * strings and backgrounds from a LiveItem. Two XML integers read at construction set its
 * behaviour: the display mode decides which branch of setData runs, and the visibility mode
 * decides how updateVisibility combines its two arguments. setUserStatus and setStatusIcon set
 * only the icon and can be called without setData. Bitmaps come from the BitmapProvider singleton,
 * looked up by drawable id on every call.
 */
package com.bratetix.commonapp.widget.view.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.BitmapProvider;

import lib.shapeview.imageview.AutoAniImageView;

//当前用户状态
public class StatusView extends RelativeLayout {

    /**
     * These values are compared with the integer read from sv_b_visibility_mode.
     */
    private static final int VISIBILITY_ALWAYS = 0;
    private static final int VISIBILITY_UNCHANGED = 1;
    private static final int VISIBILITY_FOLLOW_ARG = 2;
    /**
     * Compared with the integer read from sv_a_display_mode; any other value makes setData a
     * no-op.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_OTO = 2;
    /**
     * Views found in layout_live_status; setData null-checks each before use, so for that method
     * the layout may leave any of them out.
     */
    private ImageView statusIcon;
    private TextView statusText;
    private AutoAniImageView autoAniIcon;
    private int visibilityMode;
    private int displayMode;

    public StatusView(Context context) {
        super(context);
        initViews();

    }

    /*
     @attr/visibility 决定view自身的显示隐藏行为，0表示一直显示，1表示保持默认值，2表示跟随外部给予的参数
    */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusView, defStyleAttr, 0);
        // The display mode defaults to MODE_NORMAL and the visibility mode to
        // VISIBILITY_ALWAYS. The single-argument constructor skips this, so
        // displayMode and visibilityMode stay 0, setData then matches neither mode and does
        // nothing, and updateVisibility shows the view.
        displayMode = typedArray.getInteger(R.styleable.StatusView_sv_a_display_mode, MODE_NORMAL);
        visibilityMode = typedArray.getInteger(R.styleable.StatusView_sv_b_visibility_mode, VISIBILITY_ALWAYS);

        typedArray.recycle();
    }

    /**
     * newvisibility starts true, so a visibilityMode outside the three constants shows the view.
     * Example: with VISIBILITY_FOLLOW_ARG, updateVisibility(true, false) hides the view, while
     * VISIBILITY_UNCHANGED would show it.
     */
    public void updateVisibility(boolean defaultvisibility, boolean userVisibility) {
        boolean newvisibility = true;
        switch (visibilityMode) {
            case VISIBILITY_ALWAYS:
                newvisibility = true;
                break;
            case VISIBILITY_UNCHANGED:
                newvisibility = defaultvisibility;
                break;
            case VISIBILITY_FOLLOW_ARG:
                newvisibility = userVisibility;
                break;
        }
        // GONE, not INVISIBLE, so a hidden badge takes no layout space.
        setVisibility(newvisibility ? VISIBLE : GONE);
    }

    /**
     * item must be non-null. In MODE_NORMAL video items are tested first, then live state; living
     * items pick their look by priority: pay mode, then a non-empty anchor password, then plain
     * living. Each living or resting branch sets icon, text and background together, so calling
     * setData again for another such item replaces all three.
     */
    public void setData(LiveItem item) {
        if (displayMode == MODE_NORMAL) {
            // Video items never touch statusText or the background, so those keep whatever an
            // earlier call or the layout set.
            if (item.isVideoItem()) {
                if (statusIcon != null) {
                    if (item.isDuanJu()) {
                        statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.littlevideo));
                        statusIcon.setVisibility(VISIBLE);
                    } else {
                        // INVISIBLE keeps the icon's space in the layout.
                        statusIcon.setVisibility(INVISIBLE);
                    }
                    if (autoAniIcon != null) {
                        autoAniIcon.setVisibility(GONE);
                    }
                }
            } else {
                // autoAniIcon is shown for every living item and hidden for resting ones, so the
                // animation marks live rooms.
                if (item.isLiving()) {
                    if (autoAniIcon != null) {
                        autoAniIcon.setVisibility(VISIBLE);
                    }
                    if (item.isPayMode()) {
                        if (statusIcon != null) {
                            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.shoufei));
                        }
                        if (statusText != null) {
                            // The shoufei_2_mode boolean resource switches between one pay style
                            // and two, where isShowMode picks variant 2 or 1 for both the text and
                            // the background.
                            if (getResources().getBoolean(R.bool.shoufei_2_mode)) {
                                if (item.isShowMode()) {
                                    statusText.setText(getResources().getString(R.string.LiveList_status_shoufei_2));
                                    setBackgroundResource(R.drawable.shape_live_status_bg_sf_2);
                                } else {
                                    statusText.setText(getResources().getString(R.string.LiveList_status_shoufei_1));
                                    setBackgroundResource(R.drawable.shape_live_status_bg_sf_1);
                                }

                            } else {
                                statusText.setText(getResources().getString(R.string.LiveList_status_shoufei));
                                setBackgroundResource(R.drawable.shape_live_status_bg);
                            }

                        }
                    } else if (!TextUtils.isEmpty(item.anchor.pwd)) {//主播的密码不为空，显示为密码类型
                        if (statusIcon != null) {
                            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.mima));
                        }
                        if (statusText != null) {
                            statusText.setText(getResources().getString(R.string.LiveList_status_mima));
                            setBackgroundResource(R.drawable.shape_live_status_bg);
                        }
                    } else {
                        if (statusIcon != null) {
                            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.living));
                        }
                        if (statusText != null) {
                            statusText.setText(getResources().getString(R.string.LiveList_status_ing));
                            setBackgroundResource(R.drawable.shape_live_status_bg);
                        }
                    }

                } else {
                    if (autoAniIcon != null) {
                        autoAniIcon.setVisibility(GONE);
                    }
                    if (statusIcon != null) {
                        statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.rest));
                    }
                    if (statusText != null) {
                        statusText.setText(getResources().getString(R.string.LiveList_status_rest));
                        setBackgroundResource(R.drawable.shape_live_status_bg);
                    }

                }
            }
        } else if (displayMode == MODE_OTO) {
            // isOtoFree alone decides the look: true shows the living_oto icon with the animation,
            // false the offline icon without it.
            if (item.isOtoFree()) {
                if (autoAniIcon != null) {
                    autoAniIcon.setVisibility(VISIBLE);
                }
                if (statusIcon != null) {
                    statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.living_oto));
                }
                if (statusText != null) {
                    statusText.setText(getResources().getString(R.string.LiveList_status_ing_oto));
                }
            } else {
                if (autoAniIcon != null) {
                    autoAniIcon.setVisibility(GONE);
                }
                if (statusIcon != null) {
                    statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.offline));
                }
                if (statusText != null) {
                    statusText.setText(getResources().getString(R.string.LiveList_status_rest_oto));
                }
            }
        }
    }

    /**
     * Sets only the icon: true gives living_oto, false offline, matching the two MODE_OTO looks of
     * setData without changing text or animation. statusIcon is used without a null check, so the
     * layout must provide iv_status_in.
     */
    public void setUserStatus(boolean status) {

        if (status) {
            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.living_oto));
        } else {
            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.offline));
        }
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();

    }

    private void initViews() {
        // inflate attaches the layout to this view and returns it, so the lookups search the
        // inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_status, this, true);
        statusIcon = rootView.findViewById(R.id.iv_status_in);
        statusText = rootView.findViewById(R.id.tv_status_in);
        autoAniIcon = rootView.findViewById(R.id.aiv_autoani);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // readAttributes resolves attributes with style resource 0, so defStyleRes reaches only
        // the super constructor.
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * isOto takes precedence and ignores isLive; otherwise isLive true gives the offline icon and
     * false the rest icon, e.g. setStatusIcon(false, true) shows offline.
     */
    public void setStatusIcon(boolean isOto, boolean isLive) {
        if (isOto) {
            statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.living_oto));
        } else {
            if (isLive) {
                statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.offline));
            } else {
                statusIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.rest));
            }

        }
    }
}
