package com.bratetix.commonapp.module.message.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Variant of the tab strip that honours widthMode and can switch the selected tab to bold.
 */
public class MessageTopView_B extends RelativeLayout {

    private Activity activity;
    private MyRecyclerView recyclerView;
    private ArrayList<MessageTopItem> items;
    private TopItemAdapter adapter;

    private int selectedTextColor;
    private int normalTextColor;
    private float normalTextSize;
    private float selectedTextSize;
    private ItemSelectData selectData;
    private View unreadView;

    private boolean boldSelected = false;//选中后字体是否变为粗体

    private boolean flagEnabled = false;
    private int widthMode = 1;//1：平分宽度，2：包裹内容

    private int viewWidth = 0;//当前view的宽度

    private boolean initialized = false;//设备好adapter 后，会置为true

    public MessageTopView_B(Context context) {
        super(context);
        initRecyclerView();
    }

    /**
     * Width is taken at the first layout only, so a later resize does not change tab widths.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }

        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    public void setMsgUnRead(int show) {
        if (unreadView != null) {
            if (show > 0) {
                unreadView.setVisibility(VISIBLE);
            } else {
                unreadView.setVisibility(INVISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    private final static int TYPE_SINGLE = 1;
    private final static int TYPE_DOUBLE = 2;
    private final static int TYPE_TRIPLE = 3;
    private final static int TYPE_QUAD = 4;

    /**
     * Up to 4 tabs split the width evenly: e.g. 1000 px with 3 tabs gives 333 px each, the
     * remainder left unused; more than 4 tabs keep a quarter each and scroll. Zero items would
     * divide by zero.
     */
    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        // Built once per setData; initialized is cleared there to force a rebuild.
        if (initialized) {
            return;
        }
        initialized = true;
        int sizeType = items.size();
        if (sizeType > TYPE_QUAD) {
            sizeType = TYPE_QUAD;
        }

        this.itemWidth = viewWidth / sizeType;
        adapter = new TopItemAdapter(activity, items);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(adapter);

    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageTopView_B, defStyleAttr, 0);
        boldSelected = array.getBoolean(R.styleable.MessageTopView_B_msgtop_c_boldSelected, false);
        flagEnabled = array.getBoolean(R.styleable.MessageTopView_B_msgtop_b_flag, false);
        widthMode = array.getInteger(R.styleable.MessageTopView_B_msgtop_a_widthMode, 1);
        array.recycle();
    }

    public MessageTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    /**
     * Colours and sizes are reloaded on every call; the adapter is rebuilt now if a width is
     * known, otherwise at the next layout.
     */
    public void setData(Activity activity, ArrayList<MessageTopItem> items) {
        initialized = false;
        this.activity = activity;
        this.items = items;
        this.normalTextColor = this.getResources().getColor(R.color.color_message_topview_txt);
        this.selectedTextColor = this.getResources().getColor(R.color.color_message_topview_txt_on);
        this.normalTextSize = this.getResources().getDimension(R.dimen.dimen_message_topview_txt);
        this.selectedTextSize = this.getResources().getDimension(R.dimen.dimen_message_topview_txt_on);
        setupAdapter();
    }

    public MessageTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    private class TopItemAdapter extends BaseAdapter<TopItemHolder, MessageTopItem> {

        public TopItemAdapter(Context context, ArrayList<MessageTopItem> data) {
            super(context, data);
        }

        @Override
        protected TopItemHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopItemHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopItemHolder holder, int position) {
            // Mode 1 uses the equal share from setupAdapter; mode 2 wraps content; any other value
            // leaves the inflated width.
            if (widthMode == 1) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == 2) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            MessageTopItem item = getItem(position);
            TopItemClickListener topItemClickListener = new TopItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedTextColor);
                // Typeface is set in both branches when boldSelected, because recycled views would
                // otherwise keep bold from an earlier bind.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalTextColor);

                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

            }
            // Only the conversation tab owns the unread dot that setMsgUnRead toggles.
            if ("conversation".equals(item.type)) {
                unreadView = holder.unreadView;
            }
            holder.itemView.setOnClickListener(topItemClickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_message_top_func, parent, false);
        }
    }

    private class TopItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;
        public View unreadView;

        public TopItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
            unreadView = itemView.findViewById(R.id.v_unread);
        }
    }


    private int itemWidth;//单个item 的宽度

    private class TopItemClickListener implements OnClickListener {

        private MessageTopItem item;
        private int position;

        public TopItemClickListener(MessageTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The same event object is reused and mutated for each click.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    public boolean isFlagEnabled() {
        return this.flagEnabled;
    }

    /**
     * Selects only the given position and redraws; all exceptions, such as a missing adapter
     * before setup, are ignored.
     */
    public void selectItem(int position) {
        try {

            //保证所有非当前position的item为未选中状态
            int len = items.size();
            for (int i = 0; i < len; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolling is needed only past 4 tabs; aiming one tab to the left keeps part of the
            // previous tab visible, never below index 0.
            if (len > TYPE_QUAD) {//当需要滚动时，需要做滚动处理
                int scrollto = position - 1;//设置左边有一部分被留出来
                if (scrollto < 0) {
                    scrollto = 0;
                }
                recyclerView.smoothScrollToPosition(scrollto, 150.0F);
            }
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }
}
