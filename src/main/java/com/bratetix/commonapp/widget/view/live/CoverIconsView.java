/*
 * Compound view that inflates a four-image layout and shows up to four cover images, each sized to
 * half of one edge length. setIcons sizes the images first, then for each URL either hides that
 * slot or loads the image through ImageLoader. While the size is 0, sizing is deferred by posting
 * a CoverIconsResizer, which reads the view's measured size and calls setImageSize again, so this
 * repeats every 250 ms until width and height are both non-zero.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

public class CoverIconsView extends RelativeLayout {
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private RelativeLayout container;

    public CoverIconsView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each image gets size/2 on both sides, e.g. 300 gives four 150x150 images; integer division
     * drops the remainder, so 301 also gives 150.
     */
    final void setImageSize(int size) {
        if(size==0){
            // not laid out yet, retry once the view has a size
            postDelayed(new CoverIconsResizer(this),250);
        }else{
            icon1.getLayoutParams().width=size/2;
            icon1.getLayoutParams().height=size/2;
            icon2.getLayoutParams().width=size/2;
            icon2.getLayoutParams().height=size/2;
            icon3.getLayoutParams().width=size/2;
            icon3.getLayoutParams().height=size/2;
            icon4.getLayoutParams().width=size/2;
            icon4.getLayoutParams().height=size/2;
            // The sizes were written into the existing params objects; reapplying icon4's params
            // requests a new layout pass so the change is laid out.
            icon4.setLayoutParams(icon4.getLayoutParams());
        }
    }

    private void initViews() {
        // With a parent and attachToRoot true, inflate returns that parent, so container is this
        // view itself and the lookups search the inflated children.
        container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_live_cover_icons, this, true);
        icon1 = container.findViewById(R.id.iv_img1);
        icon2 = container.findViewById(R.id.iv_img2);
        icon3 = container.findViewById(R.id.iv_img3);
        icon4 = container.findViewById(R.id.iv_img4);
    }

    public CoverIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CoverIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CoverIconsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * comp_width is the edge length handed to setImageSize; 0 defers sizing to the view's own
     * measured size. Each slot is handled on its own, e.g. with only url1 and url3 set, images
     * show in slots 1 and 3.
     */
    public void setIcons(int comp_width, String url1, String url2, String url3, String url4) {
        setImageSize(comp_width);

        if (StringUtil.isEmptyOrNull(url1)) {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            icon1.setVisibility(INVISIBLE);
        } else {
            icon1.setVisibility(VISIBLE);
            ImageLoader.display(getContext(), icon1, UrlConfig.imageUrl(url1));
        }

        if (StringUtil.isEmptyOrNull(url2)) {
            icon2.setVisibility(INVISIBLE);
        } else {
            icon2.setVisibility(VISIBLE);
            ImageLoader.display(getContext(), icon2, UrlConfig.imageUrl(url2));
        }

        if (StringUtil.isEmptyOrNull(url3)) {
            icon3.setVisibility(INVISIBLE);
        } else {
            icon3.setVisibility(VISIBLE);
            ImageLoader.display(getContext(), icon3, UrlConfig.imageUrl(url3));
        }

        if (StringUtil.isEmptyOrNull(url4)) {
            icon4.setVisibility(INVISIBLE);
        } else {
            icon4.setVisibility(VISIBLE);
            ImageLoader.display(getContext(), icon4, UrlConfig.imageUrl(url4));
        }

    }
}
