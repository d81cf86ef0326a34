/*
 * Lists a user's photo posts in a recycler view, fetched page by page through
 * DynamicRepository.loadUserPhotoList, and keeps that list in step with EventBus events. The host
 * sets the user id, top view and pull layout before creation; afterOnCreate calls queryDynamic,
 * which creates the repository and the DynamicListView helper when first needed and requests a
 * page. Results arrive as UserDyanmicListStatus events for the helper to merge, and delete or
 * notify events edit mList in place before refreshing. Load-more and refresh both reuse
 * queryDynamic after changing pageNo.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicPicFragment extends UserBottomFragment {

    private LoadMoreListener listLoadMoreListener;

    /**
     * Handed to the list helper through setItems, so edits here appear after refresh.
     */
    private ArrayList<DynamicItem> mList;
    private MyRecyclerView rv_list;
    private View topView;
    private PullLayout pullView;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;

    private boolean needShowItem = true;
    private String mUserId;

    private final int STARTPAGE = 0;
    /**
     * Page size sent with each request.
     */
    private final int pageNum = 100;

    /**
     * Page asked for by the next queryDynamic; refreshData resets it and loadmoreData derives it
     * from mList and pageNum.
     */
    private int pageNo = 0;

    @Override
    protected void afterOnCreate(Bundle bundle) {

        // Requests the first page; a tab chosen by default also binds the pull layout to its list
        // straight away.
        queryDynamic();

        if (isDefaultSelected) {
            setSelected();
        }
    }

    @Override
    public void setNeedShowItem(boolean needShowItem) {
        this.needShowItem = needShowItem;
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        mUserId = userId;
    }

    @Override
    public void setListTopView(View topView) {
        super.setListTopView(topView);
        this.topView = topView;
    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so handlers receive events for the fragment's
        // whole life and filter them themselves.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {

        // Both user fragments receive every list result; this one takes only content_mode 1, while
        // UserDynamicFragment takes 0.
        if (status.content_mode != 1) {
            return;
        }

        // isActive comes from the base fragment; an inactive fragment ignores results.
        if (!isActive) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        // Removing during the loop is allowed only because of the break right
                        // after; another iteration would throw ConcurrentModificationException.
                        mList.remove(item);
                        dynamicListViewHelper.refresh();
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData notifyDynamicData) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(notifyDynamicData.dynamicId)) {
                        // String counts are shifted by the event's deltas: comment_num "10" with a
                        // delta of -1 becomes "9". A count that fails to parse throws before any
                        // assignment, leaving the item unchanged.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + notifyDynamicData.like_num);
                        item.comment_num = String.valueOf(comment_num + notifyDynamicData.comment_num);
                        // Each flag is overwritten only when the event supplies a non-empty value.
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.islike)) {
                            item.iszan = notifyDynamicData.islike;
                        }

                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.iscollect)) {
                            item.is_collect = notifyDynamicData.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(notifyDynamicData.isbuy)) {
                            item.is_buy = notifyDynamicData.isbuy;
                        }

                        dynamicListViewHelper.refresh();
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Builds the helper once, capturing rv_list and topView as they are now, so the top view must
     * be set before the first query.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<DynamicItem>();
        }

        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(topView);
            dynamicListViewHelper.setInUserInfo(true);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            // Already created by queryDynamic, the only caller of this method.
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }

    }

    /**
     * Does nothing before the first query; otherwise the repository works out the page after the
     * items in mList and that page is fetched.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserDynamicPicLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            // Needs an attached activity, since getActivity() is dereferenced here.
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // The flag is sent negated; the result comes back later as an event.
        dynamicListHelper.loadUserPhotoList(pageNo, pageNum, mUserId, !needShowItem);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userdynamic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The scroll listener is added only when onFindView found the list.
        if (rv_list != null) {
            rv_list.addOnScrollListener(new UserDynamicPicScrollListener(this));
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Starts again from the first page before querying.
        pageNo = STARTPAGE;
        queryDynamic();
    }

    @Override
    public void setSelected() {
        super.setSelected();

        // Gives the shared pull layout this list; nothing happens until both setPullView and
        // onFindView have supplied their views.
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }
}
