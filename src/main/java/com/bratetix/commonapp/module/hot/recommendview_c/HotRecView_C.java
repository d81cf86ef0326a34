/*
 * Lays out up to four HotRecItemView tiles in two rows inside a vertical LinearLayout, with row
 * heights computed from a total height given by the caller. The attribute constructors read the
 * item count and the auto-height flag from XML; the single-argument constructor keeps the defaults
 * of 4 and true. Each constructor then inflates the row layout and collects the four tiles. Call
 * setActivity, setLiveListHelper and setFixedHeight before setRecData: tiles need the activity to
 * draw placeholders, and setRealHeight sizes the rows from fixedHeight.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * 高度由外部设置，最多支持4个HotRecItemView子View
 */
public class HotRecView_C extends LinearLayout {
    private LinearLayout contentLayout;
    private LinearLayout rec1Layout;
    private LinearLayout rec2Layout;
    private HotRecItemView itemView1;
    private HotRecItemView itemView2;
    private HotRecItemView itemView3;
    private HotRecItemView itemView4;
    /**
     * Filled in initView. The array is created from fields that are still null, so each slot is
     * assigned separately once its tile is found.
     */
    private HotRecItemView[] items;
    /**
     * Read from XML and only reported through isAutoHeight in this class.
     */
    private boolean autoHeight = true;
    /**
     * Total height in pixels that setRealHeight divides between the rows. It stays 0 until
     * setFixedHeight is called.
     */
    private int fixedHeight;
    private LiveListHelper liveListHelper;
    /**
     * Configured number of tiles, default 4. setRealHeight uses this value instead of the bound
     * list's size.
     */
    private int itemCount = 4;
    private Activity activity;

    public HotRecView_C(Context context) {
        super(context);
        initView();
    }

    public HotRecView_C(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initView();
    }

    public HotRecView_C(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_C(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called before initView in the attribute constructors. The TypedArray is recycled once both
     * values are read.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not forwarded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotRecView, defStyleAttr, 0);
        autoHeight = typedArray.getBoolean(R.styleable.HotRecView_hrv_d_autoHeight, true);
        itemCount = typedArray.getInteger(R.styleable.HotRecView_hrv_c_itemCount, 4);
        typedArray.recycle();
    }

    /**
     * The content view is inflated with attachToRoot false and then added, so it becomes this
     * layout's only child.
     */
    private void initView() {
        items = new HotRecItemView[]{itemView1, itemView2, itemView3, itemView4};
        setOrientation(VERTICAL);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        this.addView(contentView);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLL);
        rec1Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_1LL);
        rec2Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_2LL);
        itemView1 = (HotRecItemView) contentView.findViewById(R.id.hriv_1);
        // Slots 0 to 3 follow hriv_1 to hriv_4, which is the order setRecData fills them in.
        items[0] = itemView1;
        itemView2 = (HotRecItemView) contentView.findViewById(R.id.hriv_2);
        items[1] = itemView2;
        itemView3 = (HotRecItemView) contentView.findViewById(R.id.hriv_3);
        items[2] = itemView3;
        itemView4 = (HotRecItemView) contentView.findViewById(R.id.hriv_4);
        items[3] = itemView4;

    }

    /**
     * The count is clamped to four tiles, and row 2 is set GONE for two or fewer.
     */
    private void setRealHeight(int size) {
        if (size > 4) {
            size = 4;
        }
        if (rec2Layout != null) {
            if (size <= 2) {
                rec2Layout.setVisibility(GONE);
            } else {
                rec2Layout.setVisibility(VISIBLE);
            }
        }
        // For an odd count, row 1 gets 0.6376 of the height left after two extra spaces and two
        // normal spaces, plus two normal spaces added back. For example, fixedHeight 1000 with
        // extra space 10 and space 5 gives (1000 - 20 - 10) * 0.6376 = 618.47, cast to 618, plus
        // 10 = 628.
        if (size == 1 || size == 3) {
            ViewGroup.LayoutParams layoutParams = rec1Layout.getLayoutParams();
            int h = (int) ((fixedHeight - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) *2- getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2) * 0.6376F) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            layoutParams.height = h;
            rec1Layout.setLayoutParams(layoutParams);
        } else {
            //RecHot1,2 等高
            ViewGroup.LayoutParams layoutParams1 = rec1Layout.getLayoutParams();
            //                                正常高度/2     ExtraSpace             正常Space
            int h1 = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1);
            // With the same numbers, row 1 is 1000 / 2 - 10 - 5 + 10 = 495. Integer division drops
            // the remainder, so an odd fixedHeight loses a pixel in each row.
            layoutParams1.height = h1 + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec1Layout.setLayoutParams(layoutParams1);
        }

        // Row 2 always gets the half-height formula, even right after being hidden. In the odd
        // case the rows therefore do not add up to fixedHeight: 628 + 495 in the example.
        if (rec2Layout != null) {
            ViewGroup.LayoutParams layoutParams2 = rec2Layout.getLayoutParams();
            int h2 = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1);
            //                            正常Space
            layoutParams2.height = h2 + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec2Layout.setLayoutParams(layoutParams2);
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Stores the activity and hands it to every non-null tile; the tiles need it to draw
     * placeholders.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setActivity(activity);
            }
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * The helper is only passed on to each non-null tile.
     */
    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setLiveListHelper(liveListHelper);
            }
        }
    }

    /**
     * Fills the tiles from the list, one item per tile. Any exception while fetching or binding an
     * item makes that tile a placeholder instead.
     */
    public void setRecData(ArrayList<LiveItem> list) {
        // An empty or null list gets four nulls appended, which changes a non-null list passed in,
        // and the view is made visible. On this path no tile is rebound and row heights are not
        // recomputed.
        if (ListUtil.isEmptyOrNull(list)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(null);
            list.add(null);
            list.add(null);
            list.add(null);
            setVisibility(VISIBLE);
        } else {
            if (list.size() == 3) {//3条数据时第2个位置留空，其余依次填入
                LiveItem liveItem = null;
                // For the three-item case, items 0, 1 and 2 land in tiles 0, 2 and 3.
                try {
                    liveItem = list.get(0);
                    items[0].setRecData(liveItem);
                } catch (Exception e) {
                    items[0].setRecData(null);
                }

                items[1].setRecData(null);
                try {
                    liveItem = list.get(1);
                    if (items[2] != null) {
                        items[2].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    if (items[2] != null) {
                        items[2].setRecData(null);
                    }
                }

                try {
                    liveItem = list.get(2);
                    if (items[3] != null) {
                        items[3].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    if (items[3] != null) {
                        items[3].setRecData(null);
                    }
                }

            } else {
                // Tile i takes item i. A two-item list fills tiles 0 and 1, while list.get throws
                // IndexOutOfBoundsException for tiles 2 and 3, which become placeholders. Items
                // past the fourth are never shown.
                for (int i = 0; i < items.length; i++) {
                    LiveItem liveItem = null;
                    try {
                        liveItem = list.get(i);
                        if (items[i] != null) {
                            items[i].setRecData(liveItem);
                        }
                    } catch (Exception e) {
                        if (items[i] != null) {
                            items[i].setRecData(null);
                        }
                    }
                }
            }

            // Rows are sized from the configured itemCount, not the list size, so a two-item list
            // still shows row 2 when itemCount is 4.
            setRealHeight(itemCount);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Reports the hrv_d_autoHeight attribute, default true.
     */
    public boolean isAutoHeight() {
        return autoHeight;
    }
}
