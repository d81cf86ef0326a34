/*
 * Sends comment requests for a dynamic post through the shared HttpHelper and holds the state its
 * callbacks read back: the activity for messages and reusable event objects posted on the default
 * EventBus. Each request method stores the activity and fills those objects first, then hands this
 * manager to a new callback, so overlapping requests of one kind share and overwrite them. Two
 * static helpers work out paging from a list size.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class CommentsManager {

    /**
     * Set by every request method except loadComments; only the callbacks that show messages read
     * it.
     */
    BaseActivity activity;
    Application application;
    CommentsResultData resultData;// 动态评论的返回结果
    NotifyDynamicData notifyData;// 动态改变的通知
    AddCommentOK addCommentOk;// 评论成功
    CommentDeleteOK deleteOk;// 评论删除成功

    public CommentsManager(Application application) {
        this.application = application;
    }

    public void passComment(BaseActivity activity, String dynamicId, String commentId) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("photocommentid", commentId);
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/pass/comment?", params, new CommentPassCallback(this));
    }

    /**
     * The dynamic id goes on resultData before the request so the list event names the post it
     * belongs to; page and num are sent as decimal strings.
     */
    public void loadComments(int page, int num, String dynamicid) {
        if (resultData == null) {
            resultData = new CommentsResultData();
        }
        resultData.dynamicid = dynamicid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("page", page + "");
        params.put("num", num + "");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/comment/list/post/" + dynamicid + "?", params, new CommentListCallback(this));
    }

    // 获取当前页要显示分页
    public static int getPageCount(ArrayList<CommentItem> list, int pageSize) {
        // Complete pages held, by integer division: 25 items with pageSize 10 give 2; an empty or
        // null list gives 0.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }

        return list.size() / pageSize;
    }

    // 当前获取到的页是否已经填充满一页
    public static boolean isFullPage(ArrayList<CommentItem> list, int pageSize) {
        // True when the size is an exact multiple of pageSize, as with 20 items and 10 per page;
        // an empty or null list gives false.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }

        return list.size() % pageSize == 0;
    }

    final void notifyCommentList(ArrayList<CommentItem> list) {
        // Skipped until loadComments has created resultData, so no list event is posted without a
        // dynamic id.
        if (resultData != null) {
            resultData.list = list;
            EventBus.getDefault().post(resultData);
        }
    }

    public void deleteComment(BaseActivity baseActivity, String dynamicId, String commentid) {
        // notifyData gets the dynamic id and deleteOk the comment id before the request, and the
        // request sends no parameters besides the id in the path.
        if (notifyData == null) {
            notifyData = new NotifyDynamicData();
        }
        notifyData.dynamicId = dynamicId;// 标记评论的DYID 用来标识那个评论在删除
        if (deleteOk == null) {
            deleteOk = new CommentDeleteOK();
        }
        deleteOk.commentid = commentid;
        this.activity = baseActivity;
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/comment/delete/" + commentid + "?", null, new CommentDeleteCallback(this));

    }

    public void addComment(BaseActivity baseActivity, String dynamicId, String content, String toCommentId) {
        // Empty or null content returns with no request and no change to shared state.
        if (StringUtil.isEmptyOrNull(content)) {
            return;
        }
        if (notifyData == null) {
            notifyData = new NotifyDynamicData();
        }
        notifyData.dynamicId = dynamicId;
        if (addCommentOk == null) {
            addCommentOk = new AddCommentOK();
        }
        addCommentOk.dynamicid = dynamicId;
        this.activity = baseActivity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("content", content);
        // tocommentid is added only when it is non-empty.
        if (!StringUtil.isEmptyOrNull(toCommentId)) {
            params.put("tocommentid", toCommentId);
        }
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/comment/add/post/" + dynamicId + "?", params, new CommentAddCallback(this));
    }
}
