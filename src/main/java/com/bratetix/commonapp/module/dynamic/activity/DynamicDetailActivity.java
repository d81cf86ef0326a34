/*
 * Shows the detail screen for one post, whose id arrives in the launching Intent, together with
 * its like state, up to three likers, and a paged comment list with a comment box. Loads are
 * started through DynamicRepository and CommentsManager, and results come back as EventBus events
 * that the @Subscribe methods handle on the main thread. Most handlers ignore events whose post id
 * differs from mDynamicId. Comment actions first store the chosen comment id in mOperateCommentId
 * through a dialog, and deleteComment or passComment then act on it. refreshData resets paging and
 * reissues all four loads, both at start and after like or add-comment notifications.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.LikersData;
import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentOptionDialog;
import com.bratetix.commonapp.module.dynamic.adapter.LikerAdapter;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentDeleteOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentsController;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentDialog;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentReq;
import com.bratetix.commonapp.module.dynamic.comments.OpCommentReq;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the app bar's offset so the pull-to-refresh header works only while the bar is
 * fully expanded.
 */
public class DynamicDetailActivity extends BaseTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private EditParentView editParentView;
    private AppBarLayout appbar;
    private LinearLayout editLL;
    private ImageView iv_back;
    /**
     * Null until the first matching DynamicDetailData event arrives; click handlers that need it
     * return early while it is null.
     */
    private DynamicItem mDynamic;
    /**
     * Key for every request and for filtering incoming events; the screen closes at once if it is
     * missing.
     */
    private String mDynamicId;
    /**
     * Passed to the comment controller and fixed for the life of the screen.
     */
    private boolean isSelfDynamic;
    private PullLayout pullView;
    public AvatarView avatarView;
    public TextView tv_name;
    public GenderView iv_gender;
    public LevelView levelView;
    public TextView tv_time;
    public TextView tv_content;
    private DynamicRepository dynamicListHelper;
    /**
     * Latest like state for this post; doLike does nothing until it is set, and its islike flag
     * decides between unstar and star.
     */
    private CheckLikeData checkLikeData;
    private ImageView iv_like;
    private CommentsManager commentlistHelper;

    public DynamicNinePicView ninepicView;
    public DynamicSixPicView sixpicView;
    public RelativeLayout coverRL;
    public ImageView iv_cover;
    private RelativeLayout userRL;
    private MyRecyclerView rv_liker;
    private TextView tv_like_count;
    private MyRecyclerView rv_comments;
    private CommentsController commentListViewHelper;
    private ArrayList<CommentItem> mComments;
    /**
     * Index of the first comment page; refreshData resets pageNo to it.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size for comment requests, also used to derive the next page index in loadmoreData.
     */
    private final int pageNum = 100;
    /**
     * Page index of the most recent comment request, read again when its result arrives to decide
     * how the list is merged.
     */
    private int pageNo = 0;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Passed as the reply target to addComment; within this class it is only read, never assigned.
     */
    String mHuiFuCommentId;
    EditText et_comment;
    private TextView tv_publish;
    private AvatarView avatarViewMin;
    private LinearLayout likersLL;
    private LikerAdapter mLikerAdapter;
    private ArrayList<User> mLikers;
    private DeleteCommentDialog mDeleteCommentTip;
    private CommentOptionDialog selfCommentDialog;
    /**
     * Comment chosen in the option or delete dialog; deleteComment and passComment act on this id
     * and do nothing while it is empty.
     */
    private String mOperateCommentId;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamicdetail);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The key names must match what the launching screen puts in; a missing boolean defaults
        // to false.
        mDynamicId = intent.getStringExtra("DYNAMICID");
        isSelfDynamic = intent.getBooleanExtra("ISSELFDYNAMIC", false);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        editLL = (LinearLayout) findViewById(R.id.editLL);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_gender = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        tv_time = (TextView) findViewById(R.id.tv_time);


        ninepicView = (DynamicNinePicView) findViewById(R.id.ninepicView);
        sixpicView = (DynamicSixPicView) findViewById(R.id.sixpicView);
        coverRL = (RelativeLayout) findViewById(R.id.coverRL);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);

        userRL = (RelativeLayout) findViewById(R.id.userRL);
        rv_liker = (MyRecyclerView) findViewById(R.id.rv_liker);
        likersLL = (LinearLayout) findViewById(R.id.likersLL);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        iv_like = (ImageView) findViewById(R.id.iv_like);

        rv_comments = (MyRecyclerView) findViewById(R.id.rv_comments);

        avatarViewMin = (AvatarView) findViewById(R.id.avatarViewMin);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_publish = (TextView) findViewById(R.id.tv_publish);

    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without an id no request can be built, so the screen finishes before any view is filled.
        if (StringUtil.isEmptyOrNull(mDynamicId)) {
            finish();
            return;
        }
        showSelfInfo();
        refreshData();
        editParentView.setEditView(et_comment);
    }

    /**
     * Package-private so helper classes in this package, such as the refresh listener given this
     * activity, can call it.
     */
    final void refreshData() {
        // Reset before getComments so the reload fetches the first page rather than the next one.
        pageNo = STARTPAGE;
        queryDynamicDetail();
        checkIsLike();
        getLikers();
        getComments();
    }

    /**
     * Called after the delete dialog confirms; the manager is created here if absent because it is
     * dropped in onDestroy.
     */
    final void deleteComment() {
        if (StringUtil.isEmptyOrNull(mOperateCommentId)) {
            return;
        }
        if (commentlistHelper == null) {
            commentlistHelper = new CommentsManager(getApplication());
        }
        commentlistHelper.deleteComment(this, mDynamicId, mOperateCommentId);
    }

    final void passComment() {
        if (StringUtil.isEmptyOrNull(mOperateCommentId)) {
            return;
        }
        if (commentlistHelper == null) {
            commentlistHelper = new CommentsManager(getApplication());
        }
        commentlistHelper.passComment(this, mDynamicId, mOperateCommentId);
    }


    /**
     * Does nothing once onDestroy has cleared the manager. The next page index is derived by
     * CommentsManager from how many comments mComments already holds and the page size.
     */
    final void loadmoreData() {
        if (commentlistHelper == null) {
            return;
        }
        pageNo = CommentsManager.getPageCount(mComments, pageNum);
        getComments();
    }

    private void initLikerList() {
        // A new list and adapter are made on every refresh, so rv_liker is rebound each time and
        // onLikersResult fills whichever list is current.
        mLikers = new ArrayList<>();
        mLikerAdapter = new LikerAdapter(this, mLikers);
        rv_liker.setLayoutManager(new AutoMeasureLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_liker.setAdapter(mLikerAdapter);
    }


    private void getLikers() {
        initLikerList();
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        // Asked with arguments 0 and 3, matching the three-item cap applied in onLikersResult.
        dynamicListHelper.loadLikers(0, 3, mDynamicId);
    }

    private void getComments() {
        initCommentList();
        if (commentlistHelper == null) {
            commentlistHelper = new CommentsManager(getApplication());
        }
        commentlistHelper.loadComments(pageNo, pageNum, mDynamicId);
    }

    private void initCommentList() {
        // The list is created only once, because the controller keeps a reference to this same
        // list; replacing it would leave the controller showing a stale one.
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        // The controller is configured once; setModuleType(9) and the other setters must run
        // before init().
        if (commentListViewHelper == null) {
            commentListViewHelper = new CommentsController(this);
            commentListViewHelper.setModuleType(9);
            commentListViewHelper.setComments(mComments);
            commentListViewHelper.setRecyclerView(rv_comments);
            commentListViewHelper.setBottomView(appbar);
            commentListViewHelper.setDynamicSelf(isSelfDynamic);
            commentListViewHelper.setLoadMoreListener(newLoadMoreListener());
            commentListViewHelper.init();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        // One listener is cached and reused so repeated calls hand the controller the same object.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new DynamicDetailLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamicDetail() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.loadDynamicDetail(this, mDynamicId);
    }

    private void checkIsLike() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.checkDynamicLiked(mDynamicId);
    }

    /**
     * Fills the small avatar beside the comment box from the cached data of the signed-in user,
     * not from the post's author.
     */
    private void showSelfInfo() {
        UserCache cache = UserCache.getInstance().getCache();
        avatarViewMin.setAvatarUrl(UrlConfig.avatarUrl(cache.userid, cache.update_avatar_time));
        avatarViewMin.setGuiZuLevel(cache.guizhu);
        avatarViewMin.setVipInfo(cache.vip_util, cache.viplevel);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Footer pulling stays off; paging uses the load-more listener, and the header pull runs
        // refreshData through the refresh listener.
        pullView.setCanPullFoot(false);
        pullView.setPullableView(rv_comments);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(this);
        iv_back.setOnClickListener(this);
        userRL.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        coverRL.setOnClickListener(this);
        // Guarded because the likers row may be missing from the layout, while the other views are
        // used without a check.
        if(likersLL!=null) {
            likersLL.setOnClickListener(this);
        }
        // Both listeners receive this activity so they can reach its package-private methods.
        editParentView.setEditListener(new DynamicDetailEditListener(this));

        pullView.setPullListener(new DynamicDetailRefreshListener(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        // A null dynamic for this post is taken to mean the post was deleted, and the screen
        // closes.
        if (data.dynamic == null && data.dynamicid.equals(mDynamicId)) {
            //已删除
            finish();
        } else {
            // Results for other posts are ignored; a matching result replaces mDynamic and redraws
            // the post area.
            if (data.dynamicid.equals(mDynamicId)) {
                mDynamic = data.dynamic;
                showDynamic();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikersResult(LikersData data) {
        // The count always shows data.likenum, while the row shows at most three avatars: with
        // five likers, only the first three are added.
        if (mDynamicId.equals(data.dynamicid)) {
            String format = getResources().getString(R.string.dynamic_detail_likenum);
            tv_like_count.setText(String.format(format, data.likenum));
            // Cleared first so a repeated result replaces rather than appends.
            mLikers.clear();
            if (!ListUtil.isEmptyOrNull(data.likers)) {
                int size = data.likers.size();
                for (int i = 0; i < size; i++) {
                    if (i >= 3) {
                        break;
                    }
                    mLikers.add(data.likers.get(i));
                }
            }
            mLikerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData data) {
        // Comments for other posts are dropped; the controller merges data.list into mComments
        // based on pageNo compared with STARTPAGE.
        if (mDynamicId.equals(data.dynamicid)) {
            commentListViewHelper.onPageLoaded(pullView, mComments, pageNo, pageNum, STARTPAGE, data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData data) {
        // The icon follows the server's reported state, not the last tap, so it is correct even if
        // a star request failed.
        if (mDynamicId.equals(data.dynamicid)) {
            checkLikeData = data;
            if (checkLikeData.islike) {//已点赞
                iv_like.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_on));
            } else {
                iv_like.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_no));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData data) {
        // Likely sent after a star or unstar; the full reload fetches the new like state, and the
        // like button disabled by doLike is enabled again here.
        if (mDynamicId.equals(data.dynamicId)) {
            refreshData();
            iv_like.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK data) {
        // A new comment changes the list and its paging, so the whole screen reloads from the
        // first page.
        if (mDynamicId.equals(data.dynamicid)) {
            refreshData();
            iv_like.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentOK(CommentDeleteOK data) {
        // Not filtered by post id; it removes any held comment whose id matches.
        if (ListUtil.isEmptyOrNull(mComments)) {
            return;
        }
        // Removes only the first match and returns right away; continuing a for-each loop after
        // remove would throw ConcurrentModificationException. Failures inside the loop body, such
        // as a null item id, are caught and the loop moves on.
        for (CommentItem item : mComments) {
            try {
                if (item.id.equals(data.commentid)) {
                    mComments.remove(item);
                    commentListViewHelper.notifyDataChanged();
                    // Footer pulling is switched off again after the list changes.
                    pullView.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpCommentRequest(OpCommentReq data) {
        showOpCommentTip(data.isDynamicSelf, data.commentid);
    }

    private void showOpCommentTip(boolean isDynamicSelf, String commentid) {
        // Stored before the dialog shows so a later choice in the dialog acts on this comment.
        mOperateCommentId = commentid;
        // The dialog is built once and reused; only its comment id and operate flag change on each
        // request.
        if (selfCommentDialog == null) {
            selfCommentDialog = new CommentOptionDialog(this);
            selfCommentDialog.setOptionListener(new DynamicDetailCommentActionListener(this));
        }
        selfCommentDialog.setCommentId(commentid);
        // Whether the extra operation is offered depends on the flag carried by the request event.
        selfCommentDialog.setShowOperate(isDynamicSelf);
        selfCommentDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentRequest(DeleteCommentReq data) {
        showDeleteCommentTip(data.commentid);
    }

    private void showDeleteCommentTip(String commentid) {
        // Stored here because the delete confirmation carries no id; deleteComment reads this
        // field.
        mOperateCommentId = commentid;
        if (mDeleteCommentTip == null) {
            mDeleteCommentTip = new DeleteCommentDialog(this);
            mDeleteCommentTip.setConfirmListener(new DynamicDetailCommentDeleteListener(this));
        }
        mDeleteCommentTip.show();
    }

    private void showDynamic() {

        User user = mDynamic.user;
        // Picture posts show both grids and hide the video cover; video posts do the reverse. A
        // post that is neither leaves these views as they were.
        if (mDynamic.isPic()) {
            if (ninepicView != null) {
                ninepicView.setVisibility(View.VISIBLE);
                // Each grid cell is a third of the screen width, so a 1080-pixel-wide display
                // gives 360-pixel cells.
                int picwidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
                ninepicView.setActivity(this);
                ninepicView.setImages(picwidth, mDynamic);
            }
            if (sixpicView != null) {
                sixpicView.setVisibility(View.VISIBLE);
                sixpicView.setActivity(this);
                sixpicView.setImags(mDynamic);
            }
            coverRL.setVisibility(View.GONE);
        } else if (mDynamic.isVideo()) {
            if (ninepicView != null) {
                ninepicView.setVisibility(View.GONE);
            }
            if (sixpicView != null) {
                sixpicView.setVisibility(View.GONE);
            }
            coverRL.setVisibility(View.VISIBLE);
            // Falls back to the author's live_banner and is replaced by the first thumbnail when
            // the post has any.
            String user_cover = user.live_banner;

            ArrayList<String> covers = mDynamic.getImgs_thumb();

            if (!ListUtil.isEmptyOrNull(covers)) {
                user_cover = covers.get(0);
            }
            ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(user_cover));
        }


        avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
        tv_name.setText(user.nickname);
        iv_gender.setGender(user.gender);

        levelView.setLevel(user.rank_id);
        long createTimeLong = mDynamic.getCreateTimeMS();
        // The creation time in milliseconds is shown in a fixed pattern, such as 2000-01-01
        // 12:30:05.
        tv_time.setText(DateUtil.getFixedTime(createTimeLong, "yyyy-MM-dd HH:mm:ss"));
        tv_content.setText(mDynamic.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is paired with unregistering in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dropping the helpers makes loadmoreData return early once the screen is closing.
        if (dynamicListHelper != null) {
            dynamicListHelper = null;
        }
        if (commentlistHelper != null) {
            commentlistHelper = null;
        }
        if (commentListViewHelper != null) {
            commentListViewHelper = null;
        }
        editParentView.stopListening();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        mesureScreenHeight(editParentView);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and a negative value as it collapses, so
        // pull-to-refresh works only at the very top.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.userRL:
                // Ignored until the post has loaded, since the author id comes from mDynamic.
                if (mDynamic == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", mDynamic.user.id);
                ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(this, intent);
                break;
            case R.id.iv_like:
                doLike();
                break;
            case R.id.likersLL:
                showLikers();
                break;
            case R.id.tv_publish:
                doAddComment();

                break;
            case R.id.coverRL:
                // Needs the loaded post for the video id, cover and author's room number; the
                // watch screen is started by class name with these extras.
                if (mDynamic == null) {
                    return;
                }
                Intent watchIntent = new Intent();
                watchIntent.putExtra("DYNAMICID", mDynamic.id);
                watchIntent.putExtra("MODE2", 2);
                watchIntent.putExtra("VIDEOPATH", mDynamic.vod_id);
                watchIntent.putExtra("VIDEOCOVER", mDynamic.getVideoCover());
                watchIntent.putExtra("ROOMNUMBER", mDynamic.user.haoma);
                this.startActivity(watchIntent.setClassName(this, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
                break;
        }
    }

    private void showLikers() {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", mDynamicId);
        ActivityRouter.getActivity("DYNAMICLIKERSACTIVITY").startActivity(this, intent);
    }

    private void doLike() {
        // Taps before the like state is known are ignored.
        if (checkLikeData == null) {
            return;
        }
        // Disabled to block repeated taps while a request is pending; onNotifyDynamic or
        // onAddComment enables it again.
        iv_like.setEnabled(false);
        if (checkLikeData.islike) {
            dynamicListHelper.unstarDynamic(this, mDynamicId);
        } else {
            dynamicListHelper.starDynamic(this, mDynamicId);
        }
    }

    private void doAddComment() {
        if (commentlistHelper == null) {
            commentlistHelper = new CommentsManager(getApplication());
        }
        // The text is sent as typed, even if empty; any check is left to CommentsManager.
        String content = et_comment.getText().toString();
        commentlistHelper.addComment(this, mDynamicId, content, mHuiFuCommentId);
        hideSoftInput(et_comment);
        // The field is cleared and the keyboard hidden right after sending, without waiting for
        // the result.
        et_comment.setText("");
    }

    /**
     * Moves the comment bar up by the given margin; the cast requires editLL's parent to be a
     * FrameLayout.
     */
    final void setEditLLBottom(int bottomValue) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editLL.getLayoutParams();
        params.bottomMargin = bottomValue;
        editLL.setLayoutParams(params);
    }
}
