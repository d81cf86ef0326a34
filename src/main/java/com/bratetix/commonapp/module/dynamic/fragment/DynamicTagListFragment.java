/*
 * Shows the paged feed of dynamic items for one tag id, with pull-to-refresh and load-more. The
 * first page is requested as soon as the fragment is created. Replies arrive as EventBus events on
 * the main thread. Only those with query mode 0 and this fragment's tag are merged into the shared
 * mList through the list view helper. Further handlers keep mList in step with items added,
 * deleted, liked or followed elsewhere.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the tag id comes through a constructor argument. It is also
 * kept in the arguments, so a fragment recreated by the system through the no-argument constructor
 * gets it back in onGetBundle.
 */
@SuppressLint("ValidFragment")
public class DynamicTagListFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    /**
     * This is the list handed to the helper; handlers edit it in place, and onDestroyView does not
     * clear it.
     */
    private ArrayList<DynamicItem> mList;
    private String dynamicTag;   // 标签ID

    private final int STARTPAGE = 0;//第一页页码
    private final int pageNum = 100;//每次查询数量
    private int pageNo = STARTPAGE;//下次查询页码

    private LoadMoreListener listLoadMoreListener;
    DyListScrollStatusData dyListScrollStatusData;

    public DynamicTagListFragment(String dynamicTag) {
        this.dynamicTag = dynamicTag;
        Bundle bundle = new Bundle();
        bundle.putString("DYNAMICTAG", dynamicTag);
        setArguments(bundle);
    }

    public DynamicTagListFragment() {
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        dynamicTag = bundle.getString("DYNAMICTAG");
    }

    /**
     * Builds the helper once per view, after queryDynamic has created the repository it hands
     * over. No bottom-height view is set here.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The tag id is already known, so no tag lookup comes first and the first page is
        // requested right away.
        refreshData();
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryDynamic();
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    /**
     * Skipped until a query has created the repository. Otherwise the next page number comes from
     * the item count in mList and the page size of 100.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * The same listener instance is reused for every helper built in this fragment.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new TagListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // The reply comes back as an AllDyanmicListStatus event, handled in onDynamicListResult.
        dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, dynamicTag);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taglist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Each view is null-checked before wiring, so a layout lacking the pull layout or the list
        // skips that part of the setup; foot pulling starts disabled.
        if (pullView != null) {
            pullView.setPullableView(rv_list);
            pullView.setCanPullFoot(false);
            pullView.setDelayDist(150);
        }
        if (pullView != null) {
            pullView.setPullListener(new TagListPullListener(this));
        }
        if (rv_list != null) {
            rv_list.addOnScrollListener(new TagListScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered only in onDestroy, so events keep
        // arriving while the view is gone; handlers null-check the helper for that reason.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The list helper is dropped with the view. Events arriving after this find a null helper
        // and leave the list view alone.
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.queryMode != 0) {//不是本模块的返回
            return;
        }
        // Every instance of this fragment receives every mode-0 reply, so comparing tag ids keeps
        // one tag's page out of another tag's list. pageNo is read at reply time, not at request
        // time.
        if (dynamicTag.equals(status.tagid) && dynamicListViewHelper != null) {
            dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Any newly added item makes the feed reload from the first page, scrolled to the top.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    // Breaking right after remove stops the for-each before its iterator steps
                    // over the changed list. Items with null ids throw into the catch and are
                    // skipped.
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
                        if (dynamicListViewHelper != null) {
                            dynamicListViewHelper.refresh();
                        }
                        pullView.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    // For example, comment_num "0" with delta 2 becomes "2". If either count fails
                    // to parse, the item keeps its old values and the loop continues.
                    if (item.id.equals(data.dynamicId)) {//updata
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + data.like_num);
                        item.comment_num = String.valueOf(comment_num + data.comment_num);
                        // A flag is replaced only when the event carries a non-empty value.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            item.is_collect = data.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            item.is_buy = data.isbuy;
                        }
                        dynamicListViewHelper.refresh();
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    //关注用户时，检查列表中是否有该用户，并更新他的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            boolean isUpdate = false;
            // Every item by the followed user is updated, not just the first, and the helper then
            // refreshes once.
            for (DynamicItem item : mList) {
                try {
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        isUpdate = true;
                    }
                } catch (Exception e) {

                }
            }
            if (isUpdate && dynamicListViewHelper != null) {
                dynamicListViewHelper.refresh();
            }
        }
    }

}
