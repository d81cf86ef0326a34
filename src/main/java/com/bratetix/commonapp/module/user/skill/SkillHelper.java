/*
 * Issues the skill-related POST requests to UrlConfig.baseUrl, and each callback reports its
 * result through EventBus rather than through a return value. Static helpers derive paging from a
 * list's size and the page size. The all-skill-types object is created lazily once per helper, so
 * overlapping requests of that kind write to the same instance.
 */
package com.bratetix.commonapp.module.user.skill;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.user.skill.mineedit.SkillTypesData;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Holds one reusable data object per request kind, except the user skill and comment lists, made
 * per request; each callback fills its object and posts it.
 */
public class SkillHelper {

    /**
     * Passed to HttpHelper.getInstance, and read by the callbacks when they log errors.
     */
    Application app;
    /**
     * Set only by loadSkillTypes, and null until that method is called.
     */
    BaseActivity activity;

    SkillTypesData skillTypes;
    UserSkillListData userSkillList;
    SkillCommentListData commentList;
    AllSkillTypeData allSkillTypes;

    public SkillHelper(Application app) {
        this.app = app;
    }

    /**
     * 我的技能列表是否满足加载更多
     */
    public static boolean isSkillListFull(ArrayList<SkillEditItem> list, int pagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        // A full last page means more may follow. With pagenum 10, 20 items gives 0, so true, and
        // 25 items gives 5, so false. pagenum must be nonzero or the modulo throws
        // ArithmeticException.
        return list.size() % pagenum == 0;
    }

    public static int getSkillPageCount(ArrayList<SkillEditItem> list, int pagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division counts only full pages: 25 items with pagenum 10 gives 2.
        return list.size() / pagenum;
    }

    public static int getCommentPageCount(ArrayList<SkillCommentItem> list, int pagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Same rule as getSkillPageCount, applied to comment items.
        return list.size() / pagenum;
    }

    /**
     * 获取我的技能列表
     */
    public void loadSkillTypes(BaseActivity activity) {
        this.activity = activity;
        // Created once per helper and reused on later calls.
        if (skillTypes == null) {
            skillTypes = new SkillTypesData();
        }
        RequestParam params = null;
        // The request is sent with no parameters.
        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/skill/type?", params, new MySkillEditListCallback(this));
    }

    /**
     * 评论列表是否满足加载更多
     */
    public static boolean isCommentListFull(ArrayList<SkillCommentItem> list, int pagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagenum == 0;
    }

    /**
     * page and num are sent as decimal strings, and userid is sent as showerid.
     */
    public void loadUserSkills(String userid, String skilltype, int page, int num) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("showerid", userid);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // The skill_type filter is left out when skilltype is null or empty.
        if (!StringUtil.isEmptyOrNull(skilltype)) {
            params.add("skill_type", skilltype);
        }
        // Made per request and recorded so subscribers can tell which user and type this result
        // belongs to.
        this.userSkillList = new UserSkillListData();
        this.userSkillList.userid = userid;
        this.userSkillList.skilltype = skilltype;

        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/skill/detail?", params, new UserSkillListCallback(this, this.userSkillList));
    }

    /**
     * 获取技能预约评论列表
     */
    public void loadCommentList(int page, int num, String skill, String userid) {
        // Made per request and stamped before it, so the posted result carries the query it
        // answers.
        commentList = new SkillCommentListData();
        commentList.skill = skill;
        commentList.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("skill_type", skill);
        params.add("showerid", userid);
        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/skillorder/commentlist?", params, new SkillCommentListCallback(this, commentList));
    }

    /**
     * 获取所有技能分类
     */
    public void loadAllSkillTypes() {
        // Unlike the user skill and comment lists, this object is reused across calls, so a newer
        // reply replaces the list that an older reply set.
        if (allSkillTypes == null) {
            allSkillTypes = new AllSkillTypeData();
        }
        RequestParam params = null;
        HttpHelper.getInstance(app).post(UrlConfig.baseUrl + "v4/skill/typelist?", params, new AllSkillListCallback(this));
    }
}
