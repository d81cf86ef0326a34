/*
 * Maps string tags to screen objects: public constants name each tag, getActivity turns a tag into
 * a BaseActivity2 and getFragment turns one into a BaseFragment2. Both lookups first check a
 * static map that putActivity or putFragment fills. Only when that check yields nothing do they
 * build a fresh instance from a switch over the constants. Built instances are handed back without
 * being stored, so a tag returns one shared object only after something registers it. Each of the
 * four methods creates its map on first use, so no call order is required. Unknown activity tags
 * fall back to an AboutActivity, while unknown fragment tags yield null.
 */
package com.bratetix.commonapp.router;

import com.bratetix.commonapp.router.routes.DySearchActivity;
import com.bratetix.commonapp.router.routes.MySkillListActivity;
import com.bratetix.commonapp.router.routes.TixianRecordActivity;
import com.bratetix.commonapp.router.routes.DynamicDetailActivity;
import com.bratetix.commonapp.router.routes.MyTaskActivity;
import com.bratetix.commonapp.router.routes.TuiguangRecordActivity;
import com.bratetix.commonapp.router.routes.EditRecoverActivity;
import com.bratetix.commonapp.router.routes.MyTuiguangDetailActivity;
import com.bratetix.commonapp.router.routes.TuiguangActivity;
import com.bratetix.commonapp.router.routes.EditInfoActivity;
import com.bratetix.commonapp.router.routes.MyVideoTopActivity;
import com.bratetix.commonapp.router.routes.TuiguangShareActivity;
import com.bratetix.commonapp.router.routes.ExchangeActivity;
import com.bratetix.commonapp.router.routes.MyYxtzhengshuActivity;
import com.bratetix.commonapp.router.routes.UpdateActivity;
import com.bratetix.commonapp.router.routes.FavVideoListActivity;
import com.bratetix.commonapp.router.routes.MyZuojiaActivity;
import com.bratetix.commonapp.router.routes.UserCheckVisitorActivity;
import com.bratetix.commonapp.router.routes.FeedbackActivity;
import com.bratetix.commonapp.router.routes.NewLiveActivity;
import com.bratetix.commonapp.router.routes.UserGiftListActivity;
import com.bratetix.commonapp.router.routes.ForgetActivity;
import com.bratetix.commonapp.router.routes.NoFriendMsgActivity;
import com.bratetix.commonapp.router.routes.UserInfoActivity;
import com.bratetix.commonapp.router.routes.FriendListActivity;
import com.bratetix.commonapp.router.routes.OtoJudgeActivity;
import com.bratetix.commonapp.router.routes.SkillUserDetailActivity;
import com.bratetix.commonapp.router.routes.OtoUserInfoActivity;
import com.bratetix.commonapp.router.routes.OtoListMainActivity;
import com.bratetix.commonapp.router.routes.UserTixianActivity;
import com.bratetix.commonapp.router.routes.FullscreenPullActivity;
import com.bratetix.commonapp.router.routes.PIdentityActivity;
import com.bratetix.commonapp.router.routes.VideoTopBuyActivity;
import com.bratetix.commonapp.router.routes.FullscreenPushActivity;
import com.bratetix.commonapp.router.routes.PayChooseActivity;
import com.bratetix.commonapp.router.routes.VideoTopDetailActivity;
import com.bratetix.commonapp.router.routes.GroupUserSelectActivity;
import com.bratetix.commonapp.router.routes.PersonalMyRoomActivity;
import com.bratetix.commonapp.router.routes.StartVoiceShowActivity;
import com.bratetix.commonapp.router.routes.GroupSetActivity;
import com.bratetix.commonapp.router.routes.PersonalActivity;
import com.bratetix.commonapp.router.routes.WebActivity;
import com.bratetix.commonapp.router.routes.GuizuActivity;
import com.bratetix.commonapp.router.routes.PlusFunctionActivity;
import com.bratetix.commonapp.router.routes.WelcomeActivity;
import com.bratetix.commonapp.router.routes.GuideActivity;
import com.bratetix.commonapp.router.routes.ProductFbActivity;
import com.bratetix.commonapp.router.routes.XiaquChooseActivity;
import com.bratetix.commonapp.router.routes.HelpActivity;
import com.bratetix.commonapp.router.routes.ProductSearchActivity;
import com.bratetix.commonapp.router.routes.XingtanRecordActivity;
import com.bratetix.commonapp.router.routes.PublishPicActivity;
import com.bratetix.commonapp.router.routes.YushangNextActivity;
import com.bratetix.commonapp.router.routes.LiveHistoryActivity;
import com.bratetix.commonapp.router.routes.PublishTxtActivity;
import com.bratetix.commonapp.router.routes.ZhuanfaChooseActivity;
import com.bratetix.commonapp.router.routes.HomeTopLeftActivity;
import com.bratetix.commonapp.router.routes.PublishVideoActivity;
import com.bratetix.commonapp.router.routes.ZwNextActivity;
import com.bratetix.commonapp.router.routes.HomeTopRightActivity;
import com.bratetix.commonapp.router.routes.PwdShareActivity;
import com.bratetix.commonapp.router.routes.HotFragment;
import com.bratetix.commonapp.router.routes.IdVerifyingActivity;
import com.bratetix.commonapp.router.routes.QrScanActivity;
import com.bratetix.commonapp.router.routes.IdVerifyActivity;
import com.bratetix.commonapp.router.routes.RankListActivity;
import com.bratetix.commonapp.router.routes.IdentityActivity;
import com.bratetix.commonapp.router.routes.EditRecommendActivity;
import com.bratetix.commonapp.router.routes.JiazuDetailActivity;
import com.bratetix.commonapp.router.routes.RecordVideoActivity;
import com.bratetix.commonapp.router.routes.JiazuListActivity;
import com.bratetix.commonapp.router.routes.RegistEditActivity;
import com.bratetix.commonapp.router.routes.RegistActivity;
import com.bratetix.commonapp.router.routes.AboutActivity;
import com.bratetix.commonapp.router.routes.JiazuRankActivity;
import com.bratetix.commonapp.router.routes.RoomChatActivity;
import com.bratetix.commonapp.router.routes.AccountAnquanActivity;
import com.bratetix.commonapp.router.routes.JoinFgActivity;
import com.bratetix.commonapp.router.routes.AccountVerifyActivity;
import com.bratetix.commonapp.router.routes.KaishouhuActivity;
import com.bratetix.commonapp.router.routes.RoomNoFriendMsgActivity;
import com.bratetix.commonapp.router.routes.AddYinxiangActivity;
import com.bratetix.commonapp.router.routes.LabaListActivity;
import com.bratetix.commonapp.router.routes.RoomPrivateActivity;
import com.bratetix.commonapp.router.routes.AmapSearchPoiActivity;
import com.bratetix.commonapp.router.routes.LargePicActivity;
import com.bratetix.commonapp.router.routes.RoomRankActivity;
import com.bratetix.commonapp.router.routes.BalanceRecordActivity;
import com.bratetix.commonapp.router.routes.LiveTimeActivity;
import com.bratetix.commonapp.router.routes.RoomSettingActivity;
import com.bratetix.commonapp.router.routes.BalanceActivity;
import com.bratetix.commonapp.router.routes.LoginActivity;
import com.bratetix.commonapp.router.routes.RoomTxtEditActivity;
import com.bratetix.commonapp.router.routes.BindMobileActivity;
import com.bratetix.commonapp.router.routes.MainAActivity;
import com.bratetix.commonapp.router.routes.SearchResultActivity;
import com.bratetix.commonapp.router.routes.BindWxActivity;
import com.bratetix.commonapp.router.routes.MainBActivity;
import com.bratetix.commonapp.router.routes.SearchUserActivity;
import com.bratetix.commonapp.router.routes.BlacklistActivity;
import com.bratetix.commonapp.router.routes.MainCActivity;
import com.bratetix.commonapp.router.routes.SelfHobbyActivity;
import com.bratetix.commonapp.router.routes.BtmMorePlusActivity;
import com.bratetix.commonapp.router.routes.MainDActivity;
import com.bratetix.commonapp.router.routes.SetPwdActivity;
import com.bratetix.commonapp.router.routes.BuyLianghaoActivity;
import com.bratetix.commonapp.router.routes.MainEActivity;
import com.bratetix.commonapp.router.routes.SettingActivity;
import com.bratetix.commonapp.router.routes.BuyVipActivity;
import com.bratetix.commonapp.router.routes.MainActivity;
import com.bratetix.commonapp.router.routes.ShareChooseActivity;
import com.bratetix.commonapp.router.routes.BuyZuojiaActivity;
import com.bratetix.commonapp.router.routes.MobileLoginActivity;
import com.bratetix.commonapp.router.routes.ShopSingleActivity;
import com.bratetix.commonapp.router.routes.CyczNextActivity;
import com.bratetix.commonapp.router.routes.MusicScanActivity;
import com.bratetix.commonapp.router.routes.SignActivity;
import com.bratetix.commonapp.router.routes.CatesProductActivity;
import com.bratetix.commonapp.router.routes.MusicSearchActivity;
import com.bratetix.commonapp.router.routes.MessageSingleActivity;
import com.bratetix.commonapp.router.routes.ChatActivity;
import com.bratetix.commonapp.router.routes.MusicShareActivity;
import com.bratetix.commonapp.router.routes.SkillPriceActivity;
import com.bratetix.commonapp.router.routes.ChooseRoleActivity;
import com.bratetix.commonapp.router.routes.MyAdListActivity;
import com.bratetix.commonapp.router.routes.SkillTypeUsersActivity;
import com.bratetix.commonapp.router.routes.CityChooseActivity;
import com.bratetix.commonapp.router.routes.MyAdManageActivity;
import com.bratetix.commonapp.router.routes.SkillTypesMoreActivity;
import com.bratetix.commonapp.router.routes.CityLiveActivity;
import com.bratetix.commonapp.router.routes.MyDaojuActivity;
import com.bratetix.commonapp.router.routes.SkillUpActivity;
import com.bratetix.commonapp.router.routes.ClearCacheActivity;
import com.bratetix.commonapp.router.routes.MyDynamicActivity;
import com.bratetix.commonapp.router.routes.SkillUserMainActivity;
import com.bratetix.commonapp.router.routes.ContactsActivity;
import com.bratetix.commonapp.router.routes.MyLevelActivity;
import com.bratetix.commonapp.router.routes.StarMatchActivity;
import com.bratetix.commonapp.router.routes.UserContributionActivity;
import com.bratetix.commonapp.router.routes.MyLianghaoActivity;
import com.bratetix.commonapp.router.routes.StartGameShowActivity;
import com.bratetix.commonapp.router.routes.DaojuTipActivity;
import com.bratetix.commonapp.router.routes.QrCodeActivity;
import com.bratetix.commonapp.router.routes.StartShowActivity;
import com.bratetix.commonapp.router.routes.DuihuanRecordActivity;
import com.bratetix.commonapp.router.routes.MyShouyiActivity;
import com.bratetix.commonapp.router.routes.SysListActivity;
import com.bratetix.commonapp.router.routes.DynamicLikersActivity;
import com.bratetix.commonapp.router.routes.RoomGameShouyiRecordActivity;
import com.bratetix.commonapp.router.routes.MySignActivity;
import com.bratetix.commonapp.router.routes.TagLiveActivity;
import com.bratetix.commonapp.router.base.BaseActivity2;
import com.bratetix.commonapp.router.base.BaseFragment2;

import java.util.HashMap;

/**
 * Holds no instance state: every field and method is static, so the tags, the two maps and the
 * lookup methods form one registry shared by every caller.
 */
public class ActivityRouter {
    /**
     * getActivity matches tags by String equality on their values, so the value's spelling and
     * case matter, not the field name. Java forbids duplicate case labels, so any two constants
     * used as cases must hold different values. Giving a new constant the value of an existing
     * case stops the switch from compiling.
     */
    public static final String mainAActivity = "MAINAACTIVITY";
    public static final String mainBActivity = "MAINBACTIVITY";
    public static final String mainCActivity = "MAINCACTIVITY";
    public static final String mainDActivity = "MAINDACTIVITY";
    public static final String mainEActivity = "MAINEACTIVITY";
    public static final String loginActivity = "LOGINACTIVITY";
    public static final String mobileLoginActivity = "MOBILELOGINACTIVITY";
    public static final String guideActivity = "GUIDEACTIVITY";
    public static final String welcomeActivity = "WELCOMEACTIVITY";
    /**
     * Differs from mainAActivity by one letter in its value (MAINACTIVITY against MAINAACTIVITY),
     * and each maps to its own class in getActivity, so a slip between the two opens a different
     * screen rather than failing.
     */
    public static final String mainActivity = "MAINACTIVITY";
    public static final String registEditActivity = "REGISTEDITACTIVITY";
    public static final String registActivity = "REGISTACTIVITY";
    public static final String forgetActivity = "FORGETACTIVITY";
    public static final String webActivity = "WEBACTIVITY";
    public static final String zwNextActivity = "ZWNEXTACTIVITY";
    public static final String yushangNextActivity = "YUSHANGNEXTACTIVITY";
    public static final String cyczNextActivity = "CYCZNEXTACTIVITY";
    public static final String qrScanActivity = "QRSCANACTIVITY";
    public static final String accountVerifyActivity = "ACCOUNTVERIFYACTIVITY";
    /**
     * The value is not simply the field name in upper case, so a tag built by upper-casing a
     * screen name, such as IDVERIFYINGACTIVITY, matches no case and gets the AboutActivity
     * fallback. Pass this constant rather than a built string.
     */
    public static final String idVerifyingActivity = "IDVERIFINGACTVITY";
    public static final String userCheckVisitorActivity = "USERCHECKVISITORACTIVITY";
    /**
     * Like idVerifyingActivity, its value is spelled differently from the field name, so only the
     * constant itself reaches the IdVerifyActivity case.
     */
    public static final String idVerifyActivity = "IDVERIFYACTVITY";
    public static final String qrCodeActivity = "QRCODEACTIVITY";
    public static final String startGameShowActivity = "STARTGAMESHOWACTIVITY";
    public static final String startShowActivity = "STARTSHOWACTIVITY";
    public static final String recordVideoActivity = "RECORDVIDEOACTIVITY";
    public static final String fullscreenPushActivity = "FULLSCREENPUSHACTIVITY";
    public static final String fullscreenPullActivity = "FULLSCREENPULLACTIVITY";
    public static final String userInfoActivity = "USERINFOACTIVITY";
    public static final String otoUserInfoActivity = "OTOUSERINFOACTIVITY";
    /** The list of users open to one-to-one calls (a bottom-bar screen of its own, tab 1). */
    public static final String otoListMainActivity = "OTOLISTMAINACTIVITY";
    /**
     * The value is spelled differently from the field name; getActivity reaches OtoJudgeActivity
     * only when it is passed this exact value.
     */
    public static final String otoJudgeActivity = "OTOJUDEGACTIVITY";
    public static final String newLiveActivity = "NEWLIVEACTIVITY";
    public static final String tagLiveActivity = "TAGLIVEACTIVITY";
    public static final String xiaquChooseActivity = "XIAQUCHOOSEACTIVITY";
    public static final String cityChooseActivity = "CITYCHOOSEACTIVITY";
    public static final String cityLiveActivity = "CITYLIVEACTIVITY";
    public static final String searchResultActivity = "SEARCHRESULTACTIVITY";
    public static final String starMatchActivity = "STARMATCHACTIVITY";
    public static final String dySearchActivity = "DYSEARCHACTIVITY";
    public static final String dynamicLikersActivity = "DYNAMICLIKERSACTIVITY";
    public static final String dynamicDetailActivity = "DYNAMICDETAILACTIVITY";
    public static final String largePicActivity = "LARGEPICACTIVITY";
    public static final String homeTopRightActivity = "HOMETOPRIGHTACTIVITY";
    public static final String rankListActivity = "RANKLISTACTIVITY";
    public static final String buyVipActivity = "BUYVIPACTIVITY";
    public static final String homeTopLeftActivity = "HOMETOPLEFTACTIVITY";
    public static final String shopSingleActivity = "SHOPSINGLEACTIVITY";
    /**
     * The field says cate, but the value and the class that getActivity builds for it,
     * CatesProductActivity, both say Cates. Search for the value, not the field name, when tracing
     * where this tag is produced.
     */
    public static final String cateProductActivity = "CATESPRODUCTACTIVITY";
    public static final String myZuojiaActivity = "MYZUOJIAACTIVITY";
    public static final String buyZuojiaActivity = "BUYZUOJIAACTIVITY";
    public static final String buyLianghaoActivity = "BUYLIANGHAOACTIVITY";
    public static final String myLianghaoActivity = "MYLIANGHAOACTIVITY";
    public static final String myDaojuActivity = "MYDAOJUACTIVITY";
    public static final String favVideoListActivity = "FAVVIDEOLISTACTIVITY";
    public static final String zhuanfaChooseActivity = "ZHUANFACHOOSEACTIVITY";
    public static final String shareChooseActivity = "SHARECHOOSEACTIVITY";
    public static final String payChooseActivity = "PAYCHOOSEACTIVITY";
    public static final String videoTopBuyActivity = "VIDEOTOPBUYACTIVITY";
    public static final String videoTopDetailActivity = "VIDEOTOPDETAILACTIVITY";
    public static final String roomChatActivity = "ROOMCHATACTIVITY";
    public static final String messageSingleActivity = "MESSAGESINGLEACTIVITY";
    public static final String sysListActivity = "SYSLISTACTIVITY";
    public static final String friendListActivity = "FRIENDLISTACTIVITY";
    public static final String myVideoTopActivity = "MYVIDEOTOPACTIVITY";
    public static final String myAdManageActivity = "MYADMANAGEACTIVITY";
    public static final String myAdListActivity = "MYADLISTACTIVITY";
    public static final String contactsActivity = "CONTACTSACTIVITY";
    public static final String clearCacheActivity = "CLEARCACHEACTIVITY";
    public static final String editInfoActivity = "EDITINFOACTIVITY";
    public static final String settingActivity = "SETTINGACTIVITY";
    public static final String userContributionActivity = "USERCONTRIBUTIONACTIVITY";
    public static final String skillTypeUsersActivity = "SKILLTYPEUSERSACTIVITY";
    /**
     * The words in the value come in a different order from the field name (USERSKILL… against
     * skillUser…), so a tag assembled from the field name would miss the SkillUserDetailActivity
     * case and open AboutActivity instead.
     */
    public static final String skillUserDetailActivity = "USERSKILLDETAILACTIVITY";
    public static final String skillUserMainActivity = "SKILLUSERMAINACTIVITY";
    public static final String skillPriceActivity = "SKILLPRICEACTIVITY";
    public static final String btmMorePlusActivity = "BTMMOREPLUSACTIVITY";
    public static final String skillUpActivity = "SKILLUPACTIVITY";
    public static final String feedbackActivity = "FEEDBACKACTIVITY";
    public static final String aboutActivity = "ABOUTACTIVITY";
    public static final String blacklistActivity = "BLACKLISTACTIVITY";
    public static final String skillTypesMoreActivity = "SKILLTYPESMOREACTIVITY";
    public static final String editRecommendActivity = "EDITRECOMMENDACTIVITY";
    public static final String editRecoverActivity = "EDITRECOVERACTIVITY";
    public static final String mySkillListActivity = "MYSKILLLISTACTIVITY";
    public static final String tuiguangActivity = "TUIGUANGACTIVITY";
    public static final String selfHobbyActivity = "SELFHOBBYACTIVITY";
    public static final String addYinxiangActivity = "ADDYINXIANGACTIVITY";
    public static final String myDynamicActivity = "MYDYNAMICACTIVITY";
    public static final String tuiguangShareActivity = "TUIGUANGSHAREACTIVITY";
    public static final String tuiguangRecordActivity = "TUIGUANGRECORDACTIVITY";
    public static final String xingtanRecordActivity = "XINGTANRECORDACTIVITY";
    public static final String myShouyiActivity = "MYSHOUYIACTIVITY";
    public static final String roomGameShouyiRecordActivity = "ROOMGAMESHOUYIRECORDACTIVITY";
    public static final String daojuTipActivity = "DAOJUTIPACTIVITY";
    public static final String myYxtzhengshuActivity = "MYYXTZHENGSHUACTIVITY";
    public static final String duihuanRecordActivity = "DUIHUANRECORDACTIVITY";
    public static final String joinFgActivity = "JOINFGACTIVITY";
    public static final String exchangeActivity = "EXCHANGEACTIVITY";
    public static final String balanceRecordActivity = "BALANCERECORDACTIVITY";
    public static final String userTixianActivity = "USERTIXIANACTIVITY";
    public static final String tixianRecordActivity = "TIXIANRECORDACTIVITY";
    public static final String kaishouhuActivity = "KAISHOUHUACTIVITY";
    public static final String balanceActivity = "BALANCEACTIVITY";
    public static final String identityActivity = "IDENTITYACTIVITY";
    public static final String pidentityActivity = "PIDENTITYACTIVITY";
    public static final String myLevelActivity = "MYLEVELACTIVITY";
    public static final String accountAnquanActivity = "ACCOUNTANQUANACTIVITY";
    public static final String bindMobileActivity = "BINDMOBILEACTIVITY";
    public static final String setPwdActivity = "SETPWDACTIVITY";
    public static final String bindWxActivity = "BINDWXACTIVITY";
    public static final String myTaskActivity = "MYTASKACTIVITY";
    public static final String liveHistoryActivity = "LIVEHISTORYACTIVITY";
    public static final String liveTimeActivity = "LIVETIMEACTIVITY";
    public static final String helpActivity = "HELPACTIVITY";
    public static final String musicShareActivity = "MUSICSHAREACTIVITY";
    public static final String plusFunctionActivity = "PLUSFUNCTIONACTIVITY";
    public static final String publishVideoActivity = "PUBLISHVIDEOACTIVITY";
    public static final String publishTxtActivity = "PUBLISHTXTACTIVITY";
    public static final String publishPicActivity = "PUBLISHPICACTIVITY";
    public static final String startVoiceShowActivity = "STARTVOICESHOWACTIVITY";
    public static final String pwdShareActivity = "PWDSHAREACTIVITY";
    public static final String userGiftListActivity = "USERGIFTLISTACTIVITY";
    public static final String signActivity = "SIGNACTIVITY";
    public static final String mySignActivity = "MYSIGNACTIVITY";
    public static final String labaListActivity = "LABALISTACTIVITY";
    public static final String roomPrivateActivity = "ROOMPRIVATEACTIVITY";
    public static final String personalMyRoomActivity = "PERSONALMYROOMACTIVITY";
    public static final String personalActivity = "PERSONALACTIVITY";
    public static final String guizuActivity = "GUIZUACTIVITY";
    public static final String noFriendMsgActivity = "NOFRIENDMSGACTIVITY";
    public static final String roomNoFriendMsgActivity = "ROOMNOFRIENDMSGACTIVITY";
    public static final String jiazuRankActivity = "JIAZURANKACTIVITY";
    public static final String roomRankActivity = "ROOMRANKACTIVITY";
    public static final String roomTxtEditActivity = "ROOMTXTEDITACTIVITY";
    public static final String musicSearchActivity = "MUSICSEARCHACTIVITY";
    public static final String musicScanActivity = "MUSICSCANACTIVITY";
    public static final String roomSettingActivity = "ROOMSETTINGACTIVITY";
    /**
     * getActivity has no case for this tag, so it returns a new AboutActivity through the default
     * branch unless an instance was registered under this tag with putActivity.
     */
    public static final String mgirlEditActivity = "MGIRLEDITACTIVITY";
    public static final String chooseRoleActivity = "CHOOSEROLEACTIVITY";
    public static final String searchUserActivity = "SEARCHUSERACTIVITY";
    public static final String chatActivity = "CHATACTIVITY";
    /**
     * Also has no case in getActivity; without a prior putActivity it resolves to the
     * AboutActivity fallback, not to a chat screen.
     */
    public static final String chatSettingActivity = "CHATSETTINGACTIVITY";
    /**
     * getActivity builds a SearchUserActivity for this tag, the same class it builds for
     * searchUserActivity. The two tags still count as separate keys in activityMap, so each can
     * hold its own registered instance.
     */
    public static final String filterUserActivity = "FILTERUSERACTIVITY";
    public static final String groupUserSelectActivity = "GROUPUSERSELECTACTIVITY";
    public static final String groupSetActivity = "GROUPSETACTIVITY";
    public static final String jiazuListActivity = "JIAZULISTACTIVITY";
    public static final String jiazuDetailActivity = "JIAZUDETAILACTIVITY";
    public static final String productFbActivity = "PRODUCTFBACTIVITY";
    public static final String updateActivity = "UPDATEACTIVITY";
    /**
     * Unlike the tags that have no case, this one has an explicit case in getActivity, so it does
     * not reach the AboutActivity fallback.
     */
    public static final String amapGetLocationActivity = "AMAPGETLOCATIONACTIVITY";
    /**
     * No case in getActivity names this tag, so without a registration it resolves to the
     * AboutActivity default like mgirlEditActivity.
     */
    public static final String lanvauthActivity = "LANVAUTHACTIVITY";
    public static final String amapSearchPoiActivity = "AMAPSEARCHPOIACTIVITY";
    /**
     * The only tag whose value is lower case. Matching is case-sensitive, so
     * MYTUIGUANGDETAILACTIVITY would not match and would fall to the default.
     */
    public static final String mytuiguangdetailactivity = "mytuiguangdetailactivity";
    public static final String productSearchActivity = "PRODUCTSEARCHACTIVITY";

    /**
     * Registry of activity instances keyed by tag. It starts null and is created on first use by
     * putActivity or getActivity. Within this class only putActivity adds entries, and getActivity
     * reads the map but never stores what it builds. The field is public and static, so there is
     * one map for every caller. If it is set back to null, the next call simply creates a fresh
     * empty map and earlier registrations are gone.
     */
    public static HashMap<String, BaseActivity2> activityMap;
    /**
     * Fragment counterpart of activityMap, filled by putFragment and read by getFragment. It is a
     * separate map, so the same tag string can name one activity and one fragment without the two
     * entries overwriting each other.
     */
    public static HashMap<String, BaseFragment2> fragmentMap;

    /**
     * Registers an instance under a tag, so that later getActivity calls for that tag return this
     * exact object instead of building one. Any string works as a key, not only the constants, and
     * getActivity will find the instance even when its switch has no case for that string.
     */
    public static void putActivity(String tag, BaseActivity2 activity) {
        // Creating the map here means this can be the first call made on the class. The same null
        // check opens all four methods, so none of them has to run before another.
        if (activityMap == null) {
            activityMap = new HashMap<>();
        }
        // HashMap.put replaces any earlier entry, so the last registration for a tag wins. Storing
        // null is allowed, but getActivity treats a null lookup as a miss: after
        // putActivity(loginActivity, null) it goes on to build a new LoginActivity. A null tag is
        // also accepted as a key.
        activityMap.put(tag, activity);
    }

    /**
     * The only tag that getFragment knows how to build. It shares the string namespace with the
     * activity tags, but getActivity has no case for it, so getActivity(hotFragment) yields an
     * AboutActivity rather than anything fragment-related.
     */
    public static final String hotFragment = "HOTFRAGMENT";

    /**
     * Returns the fragment registered under the tag, otherwise a new HotFragment for hotFragment,
     * otherwise null. A built fragment is not put into fragmentMap, so with nothing registered,
     * two calls for hotFragment return two different HotFragment objects.
     */
    public static BaseFragment2 getFragment(String tag) {
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        // A hit here skips the switch entirely, so a registered fragment replaces whatever the
        // switch would build for that tag. A null stored value counts as a miss.
        BaseFragment2 f = fragmentMap.get(tag);
        if (f != null) {
            return f;
        }
        // Switching on a null String throws NullPointerException, so a null tag works only when a
        // fragment was registered under the null key. There is no default branch, so every other
        // unregistered tag leaves f unchanged.
        switch (tag) {
            case ActivityRouter.hotFragment:
                f = new HotFragment();
                break;
        }
        // f is still null here for any unregistered tag other than hotFragment, so callers of
        // getFragment must handle null. getActivity's results differ: only one tag there yields
        // null.
        return f;
    }

    /**
     * Registers a fragment so that getFragment returns it as is. Like putActivity, it overwrites
     * an earlier entry for the same tag and accepts any string, not just hotFragment.
     */
    public static void putFragment(String tag, BaseFragment2 f) {
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        fragmentMap.put(tag, f);
    }

    /**
     * Resolves a tag to an activity object in two steps: a lookup in activityMap, then the switch
     * that builds a new instance. With nothing registered, getActivity(loginActivity) misses the
     * map, matches the loginActivity case and returns a new LoginActivity, and a second call
     * builds another. After putActivity(loginActivity, x), the same call returns x. A tag with no
     * case returns a new AboutActivity rather than null.
     */
    public static BaseActivity2 getActivity(String tag) {
        if (activityMap == null) {
            activityMap = new HashMap<>();
        }
        // HashMap.get returns null both for a missing key and for a key mapped to null, so the two
        // are treated alike and both go on to construction below.
        BaseActivity2 ac = activityMap.get(tag);
        if (ac != null) {
            return ac;
        }
        // The cases follow no particular order, and a String switch compares with String.equals
        // semantics, so reordering them changes nothing. A null tag that is not registered throws
        // NullPointerException here, because switching on a null String does.
        switch (tag) {
            case ActivityRouter.mainAActivity:
                ac = new MainAActivity();
                break;
            case ActivityRouter.loginActivity:
                ac = new LoginActivity();
                break;
            case ActivityRouter.mobileLoginActivity:
                ac = new MobileLoginActivity();
                break;
            case ActivityRouter.guideActivity:
                ac = new GuideActivity();
                break;
            case ActivityRouter.welcomeActivity:
                ac = new WelcomeActivity();
                break;
            case ActivityRouter.mainActivity:
                ac = new MainActivity();
                break;
            case ActivityRouter.registEditActivity:
                ac = new RegistEditActivity();
                break;
            case ActivityRouter.registActivity:
                ac = new RegistActivity();
                break;
            case ActivityRouter.forgetActivity:
                ac = new ForgetActivity();
                break;
            case ActivityRouter.webActivity:
                ac = new WebActivity();
                break;
            case ActivityRouter.zwNextActivity:
                ac = new ZwNextActivity();
                break;
            case ActivityRouter.yushangNextActivity:
                ac = new YushangNextActivity();
                break;
            case ActivityRouter.cyczNextActivity:
                ac = new CyczNextActivity();
                break;
            case ActivityRouter.qrScanActivity:
                ac = new QrScanActivity();
                break;
            case ActivityRouter.accountVerifyActivity:
                ac = new AccountVerifyActivity();
                break;
            case ActivityRouter.idVerifyingActivity:
                ac = new IdVerifyingActivity();
                break;
            case ActivityRouter.userCheckVisitorActivity:
                ac = new UserCheckVisitorActivity();
                break;
            case ActivityRouter.idVerifyActivity:
                ac = new IdVerifyActivity();
                break;
            case ActivityRouter.qrCodeActivity:
                ac = new QrCodeActivity();
                break;
            case ActivityRouter.startGameShowActivity:
                ac = new StartGameShowActivity();
                break;
            case ActivityRouter.startShowActivity:
                ac = new StartShowActivity();
                break;
            case ActivityRouter.recordVideoActivity:
                ac = new RecordVideoActivity();
                break;
            case ActivityRouter.fullscreenPushActivity:
                ac = new FullscreenPushActivity();
                break;
            case ActivityRouter.fullscreenPullActivity:
                ac = new FullscreenPullActivity();
                break;
            case ActivityRouter.userInfoActivity:
                ac = new UserInfoActivity();
                break;
            case ActivityRouter.otoUserInfoActivity:
                ac = new OtoUserInfoActivity();
                break;
            case ActivityRouter.otoListMainActivity:
                ac = new OtoListMainActivity();
                break;
            case ActivityRouter.otoJudgeActivity:
                ac = new OtoJudgeActivity();
                break;
            case ActivityRouter.newLiveActivity:
                ac = new NewLiveActivity();
                break;
            case ActivityRouter.tagLiveActivity:
                ac = new TagLiveActivity();
                break;
            case ActivityRouter.favVideoListActivity:
                ac = new FavVideoListActivity();
                break;
            case ActivityRouter.zhuanfaChooseActivity:
                ac = new ZhuanfaChooseActivity();
                break;
            case ActivityRouter.shareChooseActivity:
                ac = new ShareChooseActivity();
                break;
            case ActivityRouter.payChooseActivity:
                ac = new PayChooseActivity();
                break;
            case ActivityRouter.videoTopBuyActivity:
                ac = new VideoTopBuyActivity();
                break;
            case ActivityRouter.videoTopDetailActivity:
                ac = new VideoTopDetailActivity();
                break;
            case ActivityRouter.roomChatActivity:
                ac = new RoomChatActivity();
                break;
            case ActivityRouter.messageSingleActivity:
                ac = new MessageSingleActivity();
                break;
            case ActivityRouter.sysListActivity:
                ac = new SysListActivity();
                break;
            case ActivityRouter.friendListActivity:
                ac = new FriendListActivity();
                break;
            case ActivityRouter.myVideoTopActivity:
                ac = new MyVideoTopActivity();
                break;
            case ActivityRouter.myAdManageActivity:
                ac = new MyAdManageActivity();
                break;
            case ActivityRouter.myAdListActivity:
                ac = new MyAdListActivity();
                break;
            case ActivityRouter.contactsActivity:
                ac = new ContactsActivity();
                break;
            case ActivityRouter.clearCacheActivity:
                ac = new ClearCacheActivity();
                break;
            case ActivityRouter.editInfoActivity:
                ac = new EditInfoActivity();
                break;
            case ActivityRouter.settingActivity:
                ac = new SettingActivity();
                break;
            case ActivityRouter.userContributionActivity:
                ac = new UserContributionActivity();
                break;
            case ActivityRouter.skillTypeUsersActivity:
                ac = new SkillTypeUsersActivity();
                break;
            case ActivityRouter.skillUserDetailActivity:
                ac = new SkillUserDetailActivity();
                break;
            case ActivityRouter.skillUserMainActivity:
                ac = new SkillUserMainActivity();
                break;
            case ActivityRouter.skillPriceActivity:
                ac = new SkillPriceActivity();
                break;
            case ActivityRouter.btmMorePlusActivity:
                ac = new BtmMorePlusActivity();
                break;
            case ActivityRouter.skillUpActivity:
                ac = new SkillUpActivity();
                break;
            case ActivityRouter.feedbackActivity:
                ac = new FeedbackActivity();
                break;
            case ActivityRouter.aboutActivity:
                ac = new AboutActivity();
                break;
            case ActivityRouter.blacklistActivity:
                ac = new BlacklistActivity();
                break;
            case ActivityRouter.skillTypesMoreActivity:
                ac = new SkillTypesMoreActivity();
                break;
            case ActivityRouter.editRecommendActivity:
                ac = new EditRecommendActivity();
                break;
            case ActivityRouter.editRecoverActivity:
                ac = new EditRecoverActivity();
                break;
            case ActivityRouter.mySkillListActivity:
                ac = new MySkillListActivity();
                break;
            case ActivityRouter.tuiguangActivity:
                ac = new TuiguangActivity();
                break;
            case ActivityRouter.selfHobbyActivity:
                ac = new SelfHobbyActivity();
                break;
            case ActivityRouter.addYinxiangActivity:
                ac = new AddYinxiangActivity();
                break;
            case ActivityRouter.tuiguangRecordActivity:
                ac = new TuiguangRecordActivity();
                break;
            case ActivityRouter.tuiguangShareActivity:
                ac = new TuiguangShareActivity();
                break;
            case ActivityRouter.xingtanRecordActivity:
                ac = new XingtanRecordActivity();
                break;
            case ActivityRouter.roomGameShouyiRecordActivity:
                ac = new RoomGameShouyiRecordActivity();
                break;
            case ActivityRouter.myShouyiActivity:
                ac = new MyShouyiActivity();
                break;
            case ActivityRouter.daojuTipActivity:
                ac = new DaojuTipActivity();
                break;
            case ActivityRouter.myYxtzhengshuActivity:
                ac = new MyYxtzhengshuActivity();
                break;
            case ActivityRouter.duihuanRecordActivity:
                ac = new DuihuanRecordActivity();
                break;
            case ActivityRouter.exchangeActivity:
                ac = new ExchangeActivity();
                break;
            case ActivityRouter.kaishouhuActivity:
                ac = new KaishouhuActivity();
                break;
            case ActivityRouter.tixianRecordActivity:
                ac = new TixianRecordActivity();
                break;
            case ActivityRouter.userTixianActivity:
                ac = new UserTixianActivity();
                break;
            case ActivityRouter.balanceActivity:
                ac = new BalanceActivity();
                break;
            case ActivityRouter.balanceRecordActivity:
                ac = new BalanceRecordActivity();
                break;
            case ActivityRouter.identityActivity:
                ac = new IdentityActivity();
                break;
            case ActivityRouter.pidentityActivity:
                ac = new PIdentityActivity();
                break;
            case ActivityRouter.myLevelActivity:
                ac = new MyLevelActivity();
                break;
            case ActivityRouter.accountAnquanActivity:
                ac = new AccountAnquanActivity();
                break;
            case ActivityRouter.setPwdActivity:
                ac = new SetPwdActivity();
                break;
            case ActivityRouter.bindWxActivity:
                ac = new BindWxActivity();
                break;
            case ActivityRouter.bindMobileActivity:
                ac = new BindMobileActivity();
                break;
            case ActivityRouter.joinFgActivity:
                ac = new JoinFgActivity();
                break;
            case ActivityRouter.myTaskActivity:
                ac = new MyTaskActivity();
                break;
            case ActivityRouter.liveTimeActivity:
                ac = new LiveTimeActivity();
                break;
            case ActivityRouter.liveHistoryActivity:
                ac = new LiveHistoryActivity();
                break;
            case ActivityRouter.myDynamicActivity:
                ac = new MyDynamicActivity();
                break;
            case ActivityRouter.helpActivity:
                ac = new HelpActivity();
                break;
            case ActivityRouter.musicShareActivity:
                ac = new MusicShareActivity();
                break;
            case ActivityRouter.plusFunctionActivity:
                ac = new PlusFunctionActivity();
                break;
            case ActivityRouter.publishVideoActivity:
                ac = new PublishVideoActivity();
                break;
            case ActivityRouter.publishTxtActivity:
                ac = new PublishTxtActivity();
                break;
            case ActivityRouter.publishPicActivity:
                ac = new PublishPicActivity();
                break;
            case ActivityRouter.startVoiceShowActivity:
                ac = new StartVoiceShowActivity();
                break;
            case ActivityRouter.pwdShareActivity:
                ac = new PwdShareActivity();
                break;
            case ActivityRouter.userGiftListActivity:
                ac = new UserGiftListActivity();
                break;
            case ActivityRouter.signActivity:
                ac = new SignActivity();
                break;
            case ActivityRouter.mySignActivity:
                ac = new MySignActivity();
                break;
            case ActivityRouter.labaListActivity:
                ac = new LabaListActivity();
                break;
            case ActivityRouter.roomPrivateActivity:
                ac = new RoomPrivateActivity();
                break;
            case ActivityRouter.personalMyRoomActivity:
                ac = new PersonalMyRoomActivity();
                break;
            case ActivityRouter.personalActivity:
                ac = new PersonalActivity();
                break;
            case ActivityRouter.guizuActivity:
                ac = new GuizuActivity();
                break;
            case ActivityRouter.noFriendMsgActivity:
                ac = new NoFriendMsgActivity();
                break;
            case ActivityRouter.roomNoFriendMsgActivity:
                ac = new RoomNoFriendMsgActivity();
                break;
            case ActivityRouter.jiazuRankActivity:
                ac = new JiazuRankActivity();
                break;
            case ActivityRouter.roomRankActivity:
                ac = new RoomRankActivity();
                break;
            case ActivityRouter.roomTxtEditActivity:
                ac = new RoomTxtEditActivity();
                break;
            case ActivityRouter.musicSearchActivity:
                ac = new MusicSearchActivity();
                break;
            case ActivityRouter.musicScanActivity:
                ac = new MusicScanActivity();
                break;
            case ActivityRouter.roomSettingActivity:
                ac = new RoomSettingActivity();
                break;
            case ActivityRouter.chooseRoleActivity:
                ac = new ChooseRoleActivity();
                break;
            case ActivityRouter.searchUserActivity:
                ac = new SearchUserActivity();
                break;
            case ActivityRouter.chatActivity:
                ac = new ChatActivity();
                break;
            // getActivity passes no argument to the new object, so the instance built here cannot
            // by itself tell whether it came from filterUserActivity or searchUserActivity.
            case ActivityRouter.filterUserActivity:
                ac = new SearchUserActivity();
                break;
            case ActivityRouter.groupUserSelectActivity:
                ac = new GroupUserSelectActivity();
                break;
            case ActivityRouter.groupSetActivity:
                ac = new GroupSetActivity();
                break;
            case ActivityRouter.jiazuListActivity:
                ac = new JiazuListActivity();
                break;
            case ActivityRouter.jiazuDetailActivity:
                ac = new JiazuDetailActivity();
                break;
            case ActivityRouter.productFbActivity:
                ac = new ProductFbActivity();
                break;
            case ActivityRouter.updateActivity:
                ac = new UpdateActivity();
                break;
            case ActivityRouter.amapGetLocationActivity:
                // no route for this tag; null is returned
                break;
            case ActivityRouter.amapSearchPoiActivity:
                ac = new AmapSearchPoiActivity();
                break;
            // This case only matches the lower-case value held by the constant; passing the same
            // words in upper case skips it and reaches the default branch.
            case ActivityRouter.mytuiguangdetailactivity:
                ac = new MyTuiguangDetailActivity();
                break;
            case ActivityRouter.productSearchActivity:
                ac = new ProductSearchActivity();
                break;
            // The four remaining MainX cases sit here, apart from mainAActivity near the top.
            // Placement has no effect; each of these tags still maps to its own class.
            case ActivityRouter.mainBActivity:
                ac = new MainBActivity();
                break;
            case ActivityRouter.mainCActivity:
                ac = new MainCActivity();
                break;
            case ActivityRouter.mainDActivity:
                ac = new MainDActivity();
                break;
            case ActivityRouter.mainEActivity:
                ac = new MainEActivity();
                break;
            // The class built here is CatesProductActivity, while the field is named
            // cateProductActivity; search for either name when following this route.
            case ActivityRouter.cateProductActivity:
                ac = new CatesProductActivity();
                break;
            case ActivityRouter.myZuojiaActivity:
                ac = new MyZuojiaActivity();
                break;
            case ActivityRouter.buyZuojiaActivity:
                ac = new BuyZuojiaActivity();
                break;
            case ActivityRouter.buyLianghaoActivity:
                ac = new BuyLianghaoActivity();
                break;
            case ActivityRouter.myLianghaoActivity:
                ac = new MyLianghaoActivity();
                break;
            case ActivityRouter.myDaojuActivity:
                ac = new MyDaojuActivity();
                break;
            case ActivityRouter.shopSingleActivity:
                ac = new ShopSingleActivity();
                break;
            case ActivityRouter.homeTopLeftActivity:
                ac = new HomeTopLeftActivity();
                break;
            case ActivityRouter.homeTopRightActivity:
                ac = new HomeTopRightActivity();
                break;
            case ActivityRouter.rankListActivity:
                ac = new RankListActivity();
                break;
            case ActivityRouter.buyVipActivity:
                ac = new BuyVipActivity();
                break;
            case ActivityRouter.largePicActivity:
                ac = new LargePicActivity();
                break;
            case ActivityRouter.dynamicDetailActivity:
                ac = new DynamicDetailActivity();
                break;
            case ActivityRouter.dynamicLikersActivity:
                ac = new DynamicLikersActivity();
                break;
            case ActivityRouter.dySearchActivity:
                ac = new DySearchActivity();
                break;
            case ActivityRouter.starMatchActivity:
                ac = new StarMatchActivity();
                break;
            case ActivityRouter.searchResultActivity:
                ac = new SearchResultActivity();
                break;
            case ActivityRouter.cityLiveActivity:
                ac = new CityLiveActivity();
                break;
            case ActivityRouter.cityChooseActivity:
                ac = new CityChooseActivity();
                break;
            case ActivityRouter.xiaquChooseActivity:
                ac = new XiaquChooseActivity();
                break;
            // Fallback for every tag without a case, including mgirlEditActivity,
            // chatSettingActivity, lanvauthActivity, hotFragment and arbitrary strings. Because of
            // it, a mistyped tag opens an AboutActivity instead of returning null or throwing.
            default:
                ac = new AboutActivity();
        }
        // The built instance is returned without being put into activityMap. For later calls with
        // this tag to return the same object, the caller has to pass it to putActivity.
        return ac;
    }

}
