/*
 * Shows one user's product list as a panel that slides up over its parent and slides back down
 * when dismissed. show registers the view on the EventBus and requests a page through
 * ProductQueryHelper. The result comes back on the main thread in onDynamicListResult, which
 * passes it to a ProductListHelper that shares mList. hide animates out, and HideAnimatorListener
 * then calls realHide to unregister the view and tell the listener. setActivity must come before
 * show.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductQueryHelper;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomProductListView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout parentCL;
    private TextView tv_title;
    private MyRecyclerView rv_list;
    private LinearLayout contentLL;
    private boolean isShow = false;
    /**
     * Animation duration in milliseconds for both sliding in and sliding out.
     */
    private long dur = 250;
    public ProductListListener listener;
    private ProductQueryHelper listHelper;
    private String mUserId;
    /**
     * The same list object is given to ProductListHelper, which edits it in place as pages arrive.
     */
    private ArrayList<ProductItem> mList;
    private ProductListHelper listViewHelper;
    private BaseActivity mActivity;

    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    public static class ProductListListener {
        public void onHidden() {

        }

        public void onShown() {

        }
    }

    public void setListener(ProductListListener listener) {
        this.listener = listener;
    }

    public RoomProductListView(Context context) {
        super(context);
        init();
    }

    public RoomProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomProductListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private Animator.AnimatorListener mHideListener;

    /**
     * Slides the content down by its own height while fading it to half alpha. Visibility changes
     * only in realHide, once the animation ends or is cancelled.
     */
    private void hideView() {
        contentLL.animate().alpha(0.5f).translationY(contentLL.getHeight())
                .setDuration(dur)
                .setListener(newHideListener());
    }


    private void init() {
        // The layout is inflated into this view itself. The panel starts invisible, and a tap on
        // the outer layout dismisses it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_productlist, this, true);
        parentCL = (ConstraintLayout) view.findViewById(R.id.parentCL);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rv_list = (MyRecyclerView) view.findViewById(R.id.rv_list);
        contentLL = (LinearLayout) view.findViewById(R.id.contentLL);

        setVisibility(INVISIBLE);

        parentCL.setOnClickListener(this);
    }

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The helper is built only once, so later show calls reuse the same adapters and the same
        // mList. Module id 59 is not 54, so this list uses linear mode.
        if (listViewHelper == null) {
            listViewHelper = new ProductListHelper(mActivity);
            listViewHelper.setModuleId(59);
            listViewHelper.setProductList(mList);
            listViewHelper.setRecyclerView(rv_list);
            listViewHelper.setLoadMoreListener(newLoadMoreListener());
            listViewHelper.initAdapters();
        }
    }

    private final int STARTPAGE = 0;
    /**
     * Page size requested from the query helper and used for hasMore and page-number calculations.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Does nothing until queryList has created the query helper. After that the next page
     * number comes from how many items are already in mList.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = ProductQueryHelper.getPageNo(mList, pageNum);
        queryList();
    }

    private Animator.AnimatorListener newHideListener() {
        if (mHideListener == null) {
            mHideListener = new HideAnimatorListener(this);
        }
        return mHideListener;
    }

    private LoadMoreListener listLoadMoreListener;

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new ProductLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void notifyProductNum(String total) {
        if (tv_title != null) {
            String format = getResources().getString(R.string.yxt_product_list_title_format);
            tv_title.setText(String.format(format, total));
        }
    }


    /**
     * While the panel is visible it starts hiding and returns false, so the caller should consume
     * the back press. It returns true only when the panel is already not visible.
     */
    public boolean canBackPress() {
        boolean canback = false;
        if (getVisibility() == VISIBLE) {
            hide();


        } else {
            canback = true;
        }
        return canback;

    }

    public void hide() {
        hideView();
    }

    @Override
    public void onClick(View v) {
        hide();
    }


    /**
     * setActivity must be called before this, because queryList builds its helpers from
     * mActivity. pageNo is reset here, so each open loads from the first page.
     */
    public void show(String userid) {
        mUserId = userid;
        pageNo = STARTPAGE;
        showView();
        isShow = true;
        queryList();
        if (listener != null) {
            listener.onShown();
        }

    }

    private void showView() {
        // The content starts 1.5 times its height below its resting place, so it slides up from
        // off-panel.
        contentLL.setTranslationY(contentLL.getHeight() * 1.5f);
        contentLL.setAlpha(0.5f);
        try {
            // Registration is wrapped in try because EventBus throws when the same subscriber is
            // registered twice, for example on a second show before realHide.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        setVisibility(VISIBLE);
        // Clearing the listener stops the hide listener from an earlier hide from firing realHide
        // when this show animation ends.
        contentLL.animate().alpha(1.0f).translationY(0).setDuration(dur).setListener(null);
    }


    private void queryList() {
        if (listHelper == null) {
            listHelper = new ProductQueryHelper(mActivity.getApplication());
        }
        // Adapters are created before the query goes out, so they exist when the result event
        // arrives.
        initList();
        listHelper.queryUserProducts(mUserId, pageNo, pageNum);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserProductListData data) {
        // Results for any other user are ignored. mUserId is set by show and must not be null
        // here.
        if (!mUserId.equals(data.userid)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(data.list)) {
            // The title shows the size of the page just received, not the running total held in
            // mList.
            notifyProductNum("0");
        } else {
            notifyProductNum(String.valueOf(data.list.size()));
        }

        // No pull layout is passed, so paging relies only on the adapter footer and loadmoreData.
        listViewHelper.loadData(null, mList, pageNo, pageNum, STARTPAGE, data.list);
    }

    /**
     * Only unregisters from the EventBus. It does not hide the panel or call the listener.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(RoomProductListView.this);
        } catch (Exception e) {
        }
    }

    final void realHide() {
        try {
            EventBus.getDefault().unregister(RoomProductListView.this);
        } catch (Exception e) {
        }
        setVisibility(INVISIBLE);
        isShow = false;
        if (listener != null) {
            listener.onHidden();
        }

    }

}
