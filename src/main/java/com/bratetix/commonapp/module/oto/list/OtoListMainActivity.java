/*
 * Shows a paged list of live items split into five tabs, with a moving line and larger, recoloured
 * label text marking the selected tab. Selecting a tab, by click or by the initial showNew call,
 * moves the line, restyles the labels, records the tab in mTag and calls refreshData, which goes
 * back to the first page and runs queryOtoList. queryOtoList lazily builds the shared list, its
 * HotLiveListManager and the LiveListHelper, stamps the query with a new count and sends the query
 * for the current tab. Results arrive as OtoListStatus events and are passed on only when their
 * stamp matches the latest count. The pull and load-more listeners call back into refreshData and
 * loadmoreData.
 */
package com.bratetix.commonapp.module.oto.list;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoListMainActivity extends BaseMainWithTitleActivity {

    private LinearLayout topLine;
    private RelativeLayout newRL;
    private TextView tv_new;
    private RelativeLayout focusRL;
    private TextView tv_attention;
    private RelativeLayout sanxingRL;
    private TextView tv_sanxing;
    private RelativeLayout sixingRL;
    private TextView tv_sixing;
    private RelativeLayout wuxingRL;
    private TextView tv_wuxing;

    /**
     * Placeholder sizes and colours; afterOnCreate overwrites all four from resources before its
     * showNew call applies them.
     */
    private float textSizeLarge = 18;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;

    private MainBottomView mainBottomView;

    /**
     * Tab ids kept in mTag to choose the query in queryOtoList; each is one more than the label
     * position changeTopTextSize uses (TAG_FOCUS 1 is position 0, TAG_WU 5 is position 4).
     */
    private static final int TAG_FOCUS = 1;
    private static final int TAG_NEW = 2;
    private static final int TAG_SAN = 3;
    private static final int TAG_SI = 4;
    private static final int TAG_WU = 5;

    /**
     * Stays 0 until a show method runs; with 0, queryOtoList matches no branch and sends no query,
     * though the count is still bumped.
     */
    private int mTag;


    private MyRecyclerView rv_list;
    /**
     * STARTPAGE is the first page index that refreshData resets to; pageNum is sent with every
     * query and also passed to getNextPage and loadData.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * pageNo only changes right before queryOtoList bumps mQueryCount, so the page handed to
     * loadData belongs to the query whose result passes the count check.
     */
    private int pageNo = STARTPAGE;
    /**
     * Counts the queries; each is stamped with its count, so only the latest one's page is taken.
     */
    private int mQueryCount;
    /**
     * Created once in initList; the same instance is given to HotLiveListManager and to each
     * loadData call.
     */
    private ArrayList<LiveItem> mList;

    /**
     * Both helpers are created lazily on the first queryOtoList, so they are null until a tab has
     * been shown.
     */
    private LiveListHelper listHelper;
    private LoadMoreListener listLoadMoreListener;
    private HotLiveListManager liveListViewHelper;
    private PullLayout pullView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otolist_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        mainBottomView = findViewById(R.id.mainBottom);
        newRL = findViewById(R.id.newRL);
        focusRL = findViewById(R.id.focusRL);
        sanxingRL = findViewById(R.id.sanxingRL);
        sixingRL = findViewById(R.id.sixingRL);
        wuxingRL = findViewById(R.id.wuxingRL);
        topLine = findViewById(R.id.topLine);

        tv_attention = findViewById(R.id.tv_attention);
        tv_new = findViewById(R.id.tv_new);
        tv_sanxing = findViewById(R.id.tv_sanxing);
        tv_sixing = findViewById(R.id.tv_sixing);
        tv_wuxing = findViewById(R.id.tv_wuxing);
        rv_list = findViewById(R.id.rv_list);
        pullView = findViewById(R.id.pullView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mainBottomView.init(this.getApplication(), this);
        mainBottomView.setCurrentIndex(1);

        // Foot pulling is turned off; further pages are requested through the LoadMoreListener
        // that initList gives HotLiveListManager.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);//上拉使用
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Resources.getDimension returns pixels, which is why changeTopTextSize sets sizes with
        // COMPLEX_UNIT_PX; these values must be loaded before showNew, whose label styling reads
        // them.
        textSizeNormal = getResources().getDimension(R.dimen.home_top_txt_no);//未选中字号
        textSizeLarge = getResources().getDimension(R.dimen.home_top_txt_on);// 选中字号
        textColorNormal = getResources().getColor(R.color.home_top_txt_no);//未选中颜色
        textColorLarge = getResources().getColor(R.color.home_top_txt_on);// 选中颜色
        // Selects the new tab by default and sends the first query, which also creates the list
        // helpers.
        showNew();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mainBottomView.setListener();

        focusRL.setOnClickListener(this);
        newRL.setOnClickListener(this);
        sanxingRL.setOnClickListener(this);
        sixingRL.setOnClickListener(this);
        wuxingRL.setOnClickListener(this);

        pullView.setPullListener(new OtoListPullListener(this));
    }


    @Override
    public void onClick(View v) {
        // The base activity handles its own views first; ids not listed here fall through to
        // default and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.focusRL:
                showFocus();
                break;
            case R.id.newRL:
                showNew();
                break;
            case R.id.sanxingRL:
                showSanxing();
                break;
            case R.id.sixingRL:
                showSixing();
                break;
            case R.id.wuxingRL:
                showWuxing();
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges and recolours the label at position (0 attention, 1 new, 2 sanxing, 3 sixing, 4
     * wuxing) and resets the other four; any other position leaves every label unchanged.
     */
    private void changeTopTextSize(int position) {
        switch (position) {
            case 0:
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_attention.setTextColor(textColorLarge);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;
            case 1:
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_new.setTextColor(textColorLarge);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;
            case 2:
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_sanxing.setTextColor(textColorLarge);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_new.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;
            case 3:
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_sixing.setTextColor(textColorLarge);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;
            case 4:
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_wuxing.setTextColor(textColorLarge);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                break;
        }
    }

    /**
     * Later calls keep the existing objects, so module 26, the RecyclerView and the load-more
     * listener are bound only on the first query.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(26);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * Before the first query listHelper is null, so a load-more request at that point is ignored.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // 根据已加载的条数计算下一页
        pageNo = LiveListHelper.getNextPage(mList, pageNum);
        queryOtoList();
    }

    /**
     * Caches a single OtoListLoadMoreListener, so repeated calls return the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new OtoListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryOtoList() {
        // Runs first so that mList and the manager exist before any result reaches
        // onTagLiveResult.
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(this.getApplication());
        }
        // The pre-incremented count stamps this query; for example, after three queries
        // mQueryCount is 3, and a late result stamped 2 fails the check in onTagLiveResult.
        listHelper.setHashCode(++mQueryCount);

        if (mTag == TAG_FOCUS) {
            listHelper.queryFocus(pageNo, pageNum);
        } else if (mTag == TAG_NEW) {
            listHelper.queryNew(pageNo, pageNum);
        } else if (mTag == TAG_SAN) {
            listHelper.querySanxing(pageNo, pageNum);
        } else if (mTag == TAG_SI) {
            listHelper.querySixing(pageNo, pageNum);
        } else if (mTag == TAG_WU) {
            listHelper.queryWuxing(pageNo, pageNum);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, the same thread the click handlers that
     * start new queries run on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(OtoListStatus status) {
        // pageNo is read at arrival time, so a result of an earlier query (another tab, or a page
        // asked for before a refresh) is dropped instead of being merged as the current page.
        if (status.hashCode != mQueryCount) {
            return;
        }
        // Hands the accepted rows to the manager together with the pull layout, the shared list
        // and the current page.
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, status.livelist);

    }


    /**
     * Shared by tab switches and pull-to-refresh. stopScroll halts any fling first, so it cannot
     * carry the list away from the top after the jump to position 0; pageNo then returns to
     * STARTPAGE before the new query.
     */
    final void refreshData() {
        rv_list.stopScroll();
        rv_list.scrollToPositionWithOffset(0, 0);
        pageNo = STARTPAGE;
        queryOtoList();

    }


    private void showFocus() {
        // The line moves in quarter steps of this distance, measured from its place under the new
        // tab; for example, a 400 px distance gives -100 here, 0 for new, then 100, 200 and 300
        // for sanxing, sixing and wuxing.
        float dist = DisplayUtil.getViewDistX(wuxingRL, focusRL);//两个view之间的距离
        float offX = -1 * dist / 4.0f;
        topLine.setTranslationX(offX);
        changeTopTextSize(0);
        mTag = TAG_FOCUS;
        refreshData();
    }

    private void showNew() {
        // Zero offset is the reference position that the other tabs' offsets are measured from.
        topLine.setTranslationX(0f);
        changeTopTextSize(1);
        mTag = TAG_NEW;
        refreshData();
    }

    private void showSanxing() {
        // One quarter step from the new tab's position.
        float offX = 1f * (DisplayUtil.getViewDistX(wuxingRL, focusRL)) / 4.0f;
        topLine.setTranslationX(offX);//偏移量 右移
        changeTopTextSize(2);
        mTag = TAG_SAN;
        refreshData();
    }

    private void showSixing() {
        // Two quarter steps from the new tab's position.
        float offX = 2f * (DisplayUtil.getViewDistX(wuxingRL, focusRL)) / 4.0f;
        topLine.setTranslationX(offX);
        changeTopTextSize(3);
        mTag = TAG_SI;
        refreshData();
    }

    private void showWuxing() {
        // Three quarter steps from the new tab's position, for the last tab.
        float offX = 3f * (DisplayUtil.getViewDistX(wuxingRL, focusRL)) / 4.0f;
        topLine.setTranslationX(offX);
        changeTopTextSize(4);
        mTag = TAG_WU;
        refreshData();
    }

}
