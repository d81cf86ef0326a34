/*
 * Shows one LianghaoItem passed in the intent and lets the user buy it, either for their own
 * account or for another user number. onGetIntent reads the item and two pay-type strings, and
 * showHorseInfo fills in the number, validity text and price. Clicks and BuyNumberWatcher drive a
 * small state held in okMode and in which of otherLL and otherokLL is visible. Another user is
 * confirmed through an OtherUserData event. Purchase either opens the payment chooser (buy_type
 * "money") or goes through HotListHelper, and a LiangHaoBuyResult event closes the screen. Several
 * branches run only when the layout contains view_click_back, which switches to a nickname-only
 * display and a fade exit.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.lianghao.HotListHelper;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.activity.pay.LiangHaoPayInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyLiangHaoActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private View view_click_back;
    private TextView tv_haoma;//靓号号码
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_exp;
    private TextView tv_nick;
    private TextView tv_submit;

    private TextView tv_balancename;

    /**
     * Item being bought, read from the LIANGHAO extra; showHorseInfo finishes the activity when it
     * is null.
     */
    private LianghaoItem mHorse;
    private HotListHelper zuoJiaListHelper;
    private UserRequestManager userHelper;
    EditText et_usernumber;
    TextView tv_other;
    private LinearLayout otherLL;//别人的
    private LinearLayout otherokLL;//自己
    /**
     * BuyNumberWatcher sets this to 1 whenever et_usernumber has text and to 0 when it is empty,
     * and onUserInfoResult resets it to 0 after a successful lookup in the view_click_back layout.
     * Tapping otherokLL uses it to choose between cancelling and looking up the typed number.
     */
    int okMode = 0;//0 不可用，1 可用

    /**
     * Pay-type strings from the intent, copied into LiangHaoPayInfo by buyLiangHao.
     */
    private String androidalitype;
    private String androidwxtype;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buylianghao);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_back = findViewById(R.id.iv_back);
        view_click_back = findViewById(R.id.view_click_back);
        tv_haoma = findViewById(R.id.tv_haoma);
        otherLL = findViewById(R.id.otherLL);
        otherokLL = findViewById(R.id.otherokLL);
        tv_other = findViewById(R.id.tv_other);

        tv_time = findViewById(R.id.tv_time);
        tv_price = findViewById(R.id.tv_price);
        tv_exp = findViewById(R.id.tv_exp);

        et_usernumber = findViewById(R.id.et_usernumber);
        tv_nick = findViewById(R.id.tv_nick);
        tv_submit = findViewById(R.id.tv_submit);

        tv_balancename = findViewById(R.id.tv_balancename);

    }

    @Override
    protected void onGetIntent(Intent it) {
        super.onGetIntent(it);
        mHorse = (LianghaoItem) it.getSerializableExtra("LIANGHAO");
        androidalitype = it.getStringExtra("ALIPAYTYPE");
        androidwxtype = it.getStringExtra("WXPAYTYPE");
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_balancename.setText(mHorse.getPriceUnit());
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint is the resource format filled with the user-number label held in TxtCache.
        et_usernumber.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), txtCache.usernumber_name));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showHorseInfo();
    }

    /**
     * Makes the current user from UserCache the default buyer, so submit can go ahead without any
     * lookup.
     */
    private void showHorseInfo() {
        if (mHorse == null) {
            finish();
            return;
        }
        tv_haoma.setText(mHorse.haoma);
        UserCache userCache = UserCache.getInstance().getCache();
        et_usernumber.setText(userCache.usernumber);
        tv_nick.setText(userCache.nickname);
        if (view_click_back != null) {//此布局只显示昵称
            et_usernumber.setVisibility(View.GONE);
            tv_nick.setVisibility(View.VISIBLE);
        }
        String time = "";
        String aging = mHorse.aging;
        String aging_unit = mHorse.aging_unit;
        String str_tian = getResources().getString(R.string.shop_unit_tian);
        String str_yue = getResources().getString(R.string.shop_unit_yue);
        String str_nian = getResources().getString(R.string.shop_unit_nian);
        String str_yongjiu = getResources().getString(R.string.shop_unit_yongjiu);
        String str_ge = getResources().getString(R.string.shop_unit_ge);
        // aging_unit is compared with the localized unit strings, so the item's unit must match
        // one of these resources exactly, and an empty aging counts as 1. For example, aging "3"
        // with the shop_unit_yue unit gives "3" + shop_unit_ge + unit. The shop_unit_yongjiu unit
        // is shown on its own, and any other unit leaves the time blank.
        if (aging_unit.equals(str_tian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + str_tian;
            } else {
                time = aging + aging_unit;
            }
        } else if (aging_unit.equals(str_yue)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + str_ge + str_yue;
            } else {
                time = aging + str_ge + aging_unit;
            }
        } else if (aging_unit.equals(str_nian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + str_nian;
            } else {
                time = aging + aging_unit;
            }
        } else if (aging_unit.equals(str_yongjiu)) {
            time = aging_unit;
        } else {
            time = "";
        }

        tv_time.setText(time);
        tv_price.setText(mHorse.price);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (view_click_back != null) {
            view_click_back.setOnClickListener(this);
        }
        tv_submit.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);
        // The watcher is attached here, so later setText calls on et_usernumber also update okMode
        // and tv_other.
        et_usernumber.addTextChangedListener(new BuyNumberWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back views share one exit. Either may be missing from the layout, which is why
            // onSetListener checks them for null.
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            // Switches to entering another user's number. Clearing the field makes
            // BuyNumberWatcher set okMode to 0, and clearing tv_nick makes submit do nothing until
            // a lookup succeeds.
            case R.id.otherLL:
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                if (view_click_back != null) {
                    et_usernumber.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                et_usernumber.setText("");
                tv_nick.setText("");
                if (view_click_back != null) {
                    et_usernumber.setVisibility(View.VISIBLE);
                    tv_nick.setVisibility(View.GONE);
                }
                break;
            // With okMode 0 this goes back to buying for oneself. The restored user number fires
            // BuyNumberWatcher again, so okMode becomes 1 whenever that number is not empty. With
            // okMode 1 the typed number is looked up.
            case R.id.otherokLL:
                if (okMode == 0) {//取消
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    if (view_click_back != null) {
                        et_usernumber.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache userCache = UserCache.getInstance().getCache();
                    et_usernumber.setText(userCache.usernumber);
                    tv_nick.setText(userCache.nickname);
                    if (view_click_back != null) {
                        et_usernumber.setVisibility(View.GONE);
                        tv_nick.setVisibility(View.VISIBLE);
                    }
                } else if (okMode == 1) {
                    queryUserInfo();
                }
                break;


        }
    }

    /**
     * An empty tv_nick means no buyer has been confirmed, and the method returns with no feedback.
     * An empty number shows a toast naming the user-number label.
     */
    private void submit() {
        String nick = tv_nick.getText().toString();
        if (StringUtil.isEmptyOrNull(nick)) {
            return;
        }
        String usernumber = et_usernumber.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
            return;
        }

        // Only buy_type "money" goes to the payment chooser. Every other value, null included,
        // goes through HotListHelper with the item id, and the helper is created on first use.
        if ("money".equals(mHorse.buy_type)) {//现金支付
            buyLiangHao(usernumber, mHorse.haoma);
        } else {
            if (zuoJiaListHelper == null) {
                zuoJiaListHelper = new HotListHelper(getApplication());
            }
            zuoJiaListHelper.buy(this, usernumber, mHorse.id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriptions exist before anything the base
        // onCreate triggers; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (!et_usernumber.getText().toString().equals(data.usernumber)) {
            data.user = null;
        }
        User user = data.user;
        if (user == null) {//没找到
            String nouser = getResources().getString(R.string.shop_buy_nouser_tip);
            showToastShort(nouser);
        } else {
            // Only a matched user fills tv_nick, and a filled tv_nick is what lets submit proceed.
            tv_nick.setText(user.nickname);
            if (view_click_back != null) {
                et_usernumber.setVisibility(View.GONE);
                tv_nick.setVisibility(View.VISIBLE);
                tv_other.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                // Resetting okMode here makes the next tap on otherokLL take the cancel branch
                // instead of repeating the lookup.
                okMode = 0;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(LiangHaoBuyResult result) {
        String msg = getResources().getString(R.string.shop_buy_success_tip);
        showToastShort(msg);
        finish();
    }

    /**
     * The request manager is created once and reused. An empty number stops with the same toast as
     * submit, before any request is made.
     */
    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        String usernumber = et_usernumber.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
            return;
        }
        userHelper.loadUserByNumber(usernumber);
    }


    @Override
    public void finish() {
        super.finish();
        if (view_click_back != null) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Hands payment to the activity registered as PAYCHOOSEACTIVITY. paytype is "number_" plus the
     * item number, so item number "666" gives "number_666". chooseuserid carries the buyer's typed
     * or default user number.
     */
    private void buyLiangHao(String usernumber, String liangHaoNumber) {//购买靓号
        Intent it = new Intent();
        it.putExtra("PAYTYPE", 3);
        LiangHaoPayInfo liangHaoPayInfo = new LiangHaoPayInfo();
        liangHaoPayInfo.alipaytype = androidalitype;
        liangHaoPayInfo.wxpaytype = androidwxtype;
        liangHaoPayInfo.paytype = "number_" + liangHaoNumber;
        liangHaoPayInfo.chooseuserid = usernumber;
        liangHaoPayInfo.price = mHorse.price;
        it.putExtra("LIANGHAOINFO", liangHaoPayInfo);
        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(this, it);
    }

}
