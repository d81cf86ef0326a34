package com.bratetix.commonapp.module.message.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
 * Horizontal tab strip of message categories; clicking a tab posts an ItemSelectData event and
 * marks that tab as the only selected one.
 */
public class MessageTopView extends RelativeLayout {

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
    private int widthMode = 1;

    private int viewWidth = 0;//当前view的宽度

    private boolean initialized = false;//设备好adapter 后，会置为true

    public MessageTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    /**
     * Width is captured once at the first layout; the adapter is built only once both a width and
     * items exist, whichever comes last.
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
            // Any positive count shows the dot; zero or negative hides it.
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
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    private final static int TYPE_SINGLE = 1;
    private final static int TYPE_DOUBLE = 2;
    private final static int TYPE_TRIPLE = 3;
    private final static int TYPE_QUAD = 4;

    /**
     * Tabs share the width over at most 4 slots: e.g. 1080 px with 6 items gives 270 px each,
     * leaving the rest to scroll. An empty item list would divide by zero here.
     */
    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        // initialized stops rebuilding on every layout pass; setData clears it so new data builds
        // a fresh adapter.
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
        // Attributes are read from the MessageTopView_B styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageTopView_B, defStyleAttr, 0);
        boldSelected = array.getBoolean(R.styleable.MessageTopView_B_msgtop_c_boldSelected, false);
        flagEnabled = array.getBoolean(R.styleable.MessageTopView_B_msgtop_b_flag, false);
        widthMode = array.getInteger(R.styleable.MessageTopView_B_msgtop_a_widthMode, 1);
        array.recycle();
    }

    public MessageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    /**
     * Resets initialized so the next layout or this call rebuilds the adapter with the new items.
     */
    public void setData(Activity activity, ArrayList<MessageTopItem> items) {
        initialized = false;
        this.activity = activity;
        this.items = items;
        this.normalTextColor = this.getResources().getColor(R.color.message_top_txt_no);
        this.selectedTextColor = this.getResources().getColor(R.color.message_top_txt_on);
        this.normalTextSize = this.getResources().getDimension(R.dimen.message_top_txt_no);
        this.selectedTextSize = this.getResources().getDimension(R.dimen.message_top_txt_on);
        setupAdapter();
    }

    public MessageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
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

            // This view always wraps tab content; itemWidth and widthMode are not used when
            // binding.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;


            MessageTopItem item = getItem(position);
            TopItemClickListener topItemClickListener = new TopItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            // Keeps the unread dot of the conversation tab so setMsgUnRead can toggle it; it stays
            // null until that tab is bound.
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
            // One ItemSelectData instance is reused for every click, so subscribers see later
            // clicks overwrite its fields.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);
            // The event is posted before the selection is redrawn.
            selectItem(position);
        }
    }

    public boolean isFlagEnabled() {
        return this.flagEnabled;
    }

    /**
     * Marks exactly one item selected; an out-of-range position leaves all unselected. Errors,
     * such as no adapter yet, are swallowed.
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
            // Only strips with more than 4 tabs scroll; the target is one before the chosen tab so
            // its left neighbour stays visible, clamped at 0.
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
    public MessageTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }
}
