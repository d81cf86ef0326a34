/*
 * Builds one scaled fly-message banner from a background bitmap and a FlyMsgItem, and bindMsg must
 * run before anything else. bindMsg records the bitmap and derives the scale and height. It then
 * builds the version-2 content row of images and texts, or the older single-text layout. Both
 * layouts cut the bitmap into a left cap, a middle and a right cap. The caps get widths scaled
 * from nl and nr, and the middle's width comes from the inflated layout. Item sizes are multiplied
 * by displayScale * imageScale, which equals screen height / 1334, so imageScale cancels out for
 * them while the bitmap slices scale by displayScale alone.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import me.grantland.widget.AutofitTextView;

public class FlyMsgContentView extends RelativeLayout {
    /**
     * Unscaled pixel size of the source bitmap, set in bindMsg; slice bounds are given in these
     * units.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap bitmap;
    private FlyMsgItem msgItem;
    private float displayScale = 1.0f;
    private float imageScale = 1.0f;
    /**
     * Displayed banner height, bitmapHeight * displayScale truncated; every default size below is
     * a fraction of it.
     */
    private int myHeight;

    public FlyMsgContentView(Context context) {
        super(context);
    }


    /**
     * Version-2 layout: after the background slices, the content row gets its padding, then one
     * ImageView and/or TextView per content entry, in list order.
     */
    private void buildContentLayout() {
        FrameLayout.LayoutParams mylp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, myHeight);
        mylp.gravity = Gravity.LEFT;
        setLayoutParams(mylp);

        // Inflated without a parent, so the root's XML layout params are dropped and replaced by
        // wrap width and myHeight here.
        View lv = LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_flymsg_v2, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, myHeight);
        addView(lv, lp);
        NinePathCanvasView im1 = (NinePathCanvasView) lv.findViewById(R.id.im1);
        NinePathCanvasView im2 = (NinePathCanvasView) lv.findViewById(R.id.im2);
        NinePathCanvasView im3 = (NinePathCanvasView) lv.findViewById(R.id.im3);

        int nl = msgItem.nl;
        int nr = msgItem.nr;

        LayoutParams lp1 = (LayoutParams) im1.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) im2.getLayoutParams();
        LayoutParams lp3 = (LayoutParams) im3.getLayoutParams();


        // The bitmap is split at x = nl and x = bitmapWidth - nr; e.g. a 200x60 bitmap with nl 40
        // and nr 30 gives columns 0-40, 40-170 and 170-200.
        im1.setBitmapRegion(bitmap, 0, 0, nl, bitmapHeight);
        // Caps scale by displayScale like the height, keeping their aspect; at displayScale 1.5 a
        // 40-pixel cap becomes 60 pixels wide.
        lp1.width = (int) (nl * displayScale);
        lp1.height = myHeight;
        im1.setLayoutParams(lp1);

        im2.setBitmapRegion(bitmap, nl, 0, bitmapWidth - nr, bitmapHeight);
        lp2.height = myHeight;
        im2.setLayoutParams(lp2);

        im3.setBitmapRegion(bitmap, bitmapWidth - nr, 0, bitmapWidth, bitmapHeight);
        lp3.width = (int) (nr * displayScale);
        lp3.height = myHeight;
        im3.setLayoutParams(lp3);

        LinearLayout contentLL = (LinearLayout) lv.findViewById(R.id.contentLL);
        // Both paddings default to half of myHeight and keep it when content_left or content_right
        // is null or not an integer, since Integer.valueOf throws and the catch ignores it.
        int leftPadding = (int) (myHeight * 0.5f);
        int rightPadding = (int) (myHeight * 0.5f);
        try {
            // On a 1334-pixel-high screen, content_left 20 gives 20 pixels whatever imageScale is.
            leftPadding = (int) (Integer.valueOf(msgItem.content_left) * displayScale * imageScale);
        } catch (Exception e) {
        }
        try {

            rightPadding = (int) (Integer.valueOf(msgItem.content_right) * displayScale * imageScale);
        } catch (Exception e) {
        }
        contentLL.setPadding(leftPadding, 0, rightPadding, 0);

        ArrayList<CostumFlyMsgExtra.Content> contentlist = msgItem.content;
        if (!ListUtil.isEmptyOrNull(contentlist)) {
            for (CostumFlyMsgExtra.Content content : contentlist) {
                // An entry may carry an image, a text or both; the image is added first, so it
                // sits before the text.
                if (!StringUtil.isEmptyOrNull(content.img_url)) {
                    int corner = 0; //img_corner 代表圆度
                    ImageView imageView = new ImageView(getContext());
                    // Default square size is 60% of myHeight, e.g. 51 px for myHeight 86; a
                    // parsable img_size replaces it after scaling.
                    int imgSize = (int) (myHeight * 0.6f); //默认图片大小

                    if (!StringUtil.isEmptyOrNull(content.img_size)) {
                        try {
                            imgSize = (int) (Integer.valueOf(content.img_size) * displayScale * imageScale);
                        } catch (Exception e) {
                        }
                    }
                    if (!StringUtil.isEmptyOrNull(content.img_corner)) {
                        try {
                            corner = Integer.valueOf(content.img_corner);
                        } catch (Exception e) {
                        }
                    }


                    LinearLayout.LayoutParams iLP = new LinearLayout.LayoutParams(imgSize, imgSize);

                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    contentLL.addView(imageView, iLP);
                    // Corner 0 or below loads the image unchanged, 1 to 89 goes to loadRoundImage,
                    // and 90 or more loads a circle; an unparsable img_corner stays 0.
                    if (corner > 0) {
                        if (corner < 90) {
                            ImageLoader.loadRoundImage(getContext(), imageView, content.img_url, corner);
                        } else {
                            ImageLoader.loadCircleImage(getContext(), imageView, content.img_url);
                        }
                    } else {
                        ImageLoader.loadImage(getContext(), imageView, content.img_url);
                    }
                }

                if (!StringUtil.isEmptyOrNull(content.text)) {
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams tLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    contentLL.addView(textView, tLP);
                    // Text defaults to half of myHeight and to white; a bad text_size or
                    // text_color keeps the default because parse failures are caught.
                    int textSize = (int) (myHeight * 0.5f); //默认文字大小
                    if (!StringUtil.isEmptyOrNull(content.text_size)) {
                        try {
                            textSize = (int) (Integer.valueOf(content.text_size) * displayScale * imageScale);
                        } catch (Exception e) {
                        }
                    }
                    int color = Color.parseColor("#ffffff");
                    if (!StringUtil.isEmptyOrNull(content.text_color)) {
                        try {
                            color = Color.parseColor(content.text_color);
                        } catch (Exception e) {
                        }
                    }
                    // Pixel unit because textSize is already in screen pixels; the default sp unit
                    // would scale it again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setTextColor(color);
                    textView.setText(content.text);
                }
            }

        }

    }

    public FlyMsgContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyMsgContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlyMsgContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * bitmap must be non-null, since its size is read at once.
     */
    public void bindMsg(FlyMsgItem msgItem, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.msgItem = msgItem;
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        imageScale = msgItem.imgScale;
        // 基准：屏幕高度 1334
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        displayScale = (displayMetrics.heightPixels) / (imageScale * 1334f);

        // E.g. heightPixels 1920 and imageScale 1.0 give displayScale 1920 / 1334 ≈ 1.439, so a
        // 60-pixel-high bitmap yields myHeight 86.
        myHeight = (int) (displayScale * bitmapHeight);

        // Every version other than 2 uses the single-text layout.
        if (msgItem.getVersion() != 2) {
            buildTextLayout();
        } else {
            buildContentLayout();
        }

    }

    /**
     * Older layout: the same three slices, then one AutofitTextView with coloured spans and an
     * optional avatar, all placed from item fields scaled by displayScale * imageScale.
     */
    private void buildTextLayout() {
        FrameLayout.LayoutParams mylp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, myHeight);
        mylp.gravity = Gravity.LEFT;
        setLayoutParams(mylp);

        View lv = LayoutInflater.from(getContext()).inflate(R.layout.layout_normal_flymsg, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, myHeight);
        addView(lv, lp);
        NinePathCanvasView im1 = (NinePathCanvasView) lv.findViewById(R.id.im1);
        NinePathCanvasView im2 = (NinePathCanvasView) lv.findViewById(R.id.im2);
        NinePathCanvasView im3 = (NinePathCanvasView) lv.findViewById(R.id.im3);

        int nl = msgItem.nl;
        int nr = msgItem.nr;

        LayoutParams lp1 = (LayoutParams) im1.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) im2.getLayoutParams();
        LayoutParams lp3 = (LayoutParams) im3.getLayoutParams();


        im1.setBitmapRegion(bitmap, 0, 0, nl, bitmapHeight);
        lp1.width = (int) (nl * displayScale);
        lp1.height = myHeight;
        im1.setLayoutParams(lp1);

        im2.setBitmapRegion(bitmap, nl, 0, bitmapWidth - nr, bitmapHeight);
        lp2.height = myHeight;
        im2.setLayoutParams(lp2);

        im3.setBitmapRegion(bitmap, bitmapWidth - nr, 0, bitmapWidth, bitmapHeight);
        lp3.width = (int) (nr * displayScale);
        lp3.height = myHeight;
        im3.setLayoutParams(lp3);

        // xS is a sixth of the scaled text size and the text box is the text plus xS above and
        // below; e.g. txtsize 24 at scale 1.5 gives 36 px text, xS 6 and a 48 px box.
        float xS = msgItem.txtsize * displayScale * imageScale / 6f;
        AutofitTextView autofitTextView = (AutofitTextView) lv.findViewById(R.id.textview);
        LayoutParams txtlp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (msgItem.txtsize * displayScale * imageScale + xS * 2));
        SpannableString spannableString = new SpannableString(msgItem.msg);

        ArrayList<MColor> list = msgItem.colors;
        if (list != null) {
            for (MColor mColor : list) {
                // Span ends past the message length are clamped, and the item's MColor is changed
                // in place. A span still out of range, or a colour that does not parse, is skipped.
                if (mColor.end > msgItem.msg.length()) {
                    mColor.end = msgItem.msg.length();
                }
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mColor.color)), mColor.start, mColor.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                }
            }
        }

        autofitTextView.setText(spannableString);
        autofitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgItem.txtsize * displayScale * imageScale);
        // txtcolor is parsed without a catch, so it must be a valid colour string.
        autofitTextView.setTextColor(Color.parseColor(msgItem.txtcolor));
        autofitTextView.setSingleLine(true);
        autofitTextView.setMaxLines(1);
        autofitTextView.setPadding((int) (msgItem.paddingleft * displayScale * imageScale), 0, (int) (msgItem.paddingright * displayScale * imageScale), 0);
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        autofitTextView.setMaxWidth(displayMetrics.widthPixels);
        autofitTextView.setGravity(Gravity.CENTER);
        autofitTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // The box is raised by xS, so the text still sits near paddingtop; in the example above,
        // paddingtop 10 gives 15 - 6 = 9 px.
        int marTop = (int) (msgItem.paddingtop * displayScale * imageScale - (int) xS);

        txtlp.topMargin = marTop;
        autofitTextView.setLayoutParams(txtlp);

        XfermodeImageView modeImageView = (XfermodeImageView) lv.findViewById(R.id.avatar);
        // The avatar shows only when the user is not hidden and an avatar URL is present;
        // otherwise it is GONE.
        if (msgItem.isHideUser()) {//隐藏用户头像
            modeImageView.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(msgItem.avatar)) {
                modeImageView.setVisibility(VISIBLE);
                // Square of scaled avatarsize, anchored top-left in its parent and offset by the
                // scaled avatar margins.
                LayoutParams imgLP = new LayoutParams((int) (msgItem.avatarsize * displayScale * imageScale), (int) (msgItem.avatarsize * displayScale * imageScale));
                imgLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imgLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imgLP.topMargin = (int) (msgItem.avatar_martop * displayScale * imageScale);
                imgLP.leftMargin = (int) (msgItem.avatar_marleft * displayScale * imageScale);
                modeImageView.setLayoutParams(imgLP);
                modeImageView.setBackgroundResource(R.drawable.default_shape_round);
                ImageLoader.loadImage(getContext(), modeImageView, msgItem.avatar);
            } else {
                modeImageView.setVisibility(GONE);
            }
        }

    }

    /**
     * Scaled banner height; 0 until bindMsg has run.
     */
    public int getMyHeight() {
        return myHeight;
    }
}
