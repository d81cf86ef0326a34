/*
 * Runs the screen that buys one HorseItem for the current user or for another user chosen by
 * number. The item comes from the "ZUOJIA" intent extra, and showHorseInfo fills in the image,
 * name, exp, duration and price, and prefills the user's own number and nickname from UserCache.
 * The other-user toggle works with okMode, which BuyZuoJiaNumberWatcher keeps in step with the
 * number field. A tap in okMode 1 looks the number up through UserRequestManager, and the answer
 * comes back as an OtherUserData EventBus event. Submit sends the purchase through ZuoJiaManager,
 * and a ZuoJiaBuyResult event shows a toast and closes the screen. Whether view_click_back exists
 * in the layout decides if the number field or the nickname is shown, and which exit animation is
 * used.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyZuoJiaActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private View view_click_back;

    /**
     * The fields left without private (iv_car, tv_other, et_usernumber, tv_preview, okMode) are
     * read and written directly by BuyZuoJiaNumberWatcher and PreviewResetRunnable in the same
     * package.
     */
    ImageView iv_car;
    private LinearLayout otherLL, otherokLL;
    TextView tv_other;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_name;
    private TextView tv_exp;
    EditText et_usernumber;
    private TextView tv_nick;
    private TextView tv_submit;
    private TextView tv_balancename;
    TextView tv_preview;
    private LuxGiftView luxGiftView;

    /**
     * Only the watcher and onUserInfoResult write this, and onClick reads it for otherokLL taps.
     */
    int okMode = 0;// 0 表示点击后恢复为自己的号码，1 表示已输入号码，点击后查询该用户

    private HorseItem mHorse;

    private ZuoJiaManager zuoJiaListHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy, so the two @Subscribe methods
        // receive events only while this activity exists.
        EventBus.getDefault().register(BuyZuoJiaActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(BuyZuoJiaActivity.this);
        luxGiftView.release();
        super.onDestroy();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // This may be null. showHorseInfo then finishes the screen, and onInitViews skips the
        // fields that need it.
        mHorse = (HorseItem) intent.getSerializableExtra("ZUOJIA");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyzuojia);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        view_click_back = findViewById(R.id.view_click_back);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        otherLL = (LinearLayout) findViewById(R.id.otherLL);
        otherokLL = (LinearLayout) findViewById(R.id.otherokLL);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        et_usernumber = (EditText) findViewById(R.id.et_usernumber);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        tv_preview = (TextView) findViewById(R.id.tv_preview);
        luxGiftView = findViewById(R.id.luxGiftView);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mHorse != null) {
            tv_balancename.setText(mHorse.getPriceUnit());
        }
        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint is the format string filled with the server-provided name for a user number
        // from TxtCache.
        et_usernumber.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), cache.usernumber_name));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // showHorseInfo may already have called finish when no item was passed, but
        // luxGiftView.start still runs afterwards.
        showHorseInfo();
        luxGiftView.start();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // These two views are null-checked because a layout may lack them; elsewhere a non-null
        // view_click_back marks the layout variant that swaps the number field for the nickname.
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (view_click_back != null) {
            view_click_back.setOnClickListener(this);
        }
        iv_car.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);
        tv_preview.setOnClickListener(this);
        et_usernumber.addTextChangedListener(new BuyZuoJiaNumberWatcher(BuyZuoJiaActivity.this));
    }

    private void showHorseInfo() {
        if (mHorse == null) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, iv_car, UrlConfig.imageUrl(mHorse.images));
        tv_name.setText(mHorse.name);

        tv_exp.setText(mHorse.need_exp);
        UserCache cache = UserCache.getInstance().getCache();
        // If the watcher is already attached, this setText runs it, which sets okMode to 1 when
        // the cached number is non-empty.
        et_usernumber.setText(cache.usernumber);
        tv_nick.setText(cache.nickname);
        if (view_click_back != null) {
            et_usernumber.setVisibility(View.GONE);
            tv_nick.setVisibility(View.VISIBLE);
        }
        String aging = mHorse.aging;
        String aging_unit = mHorse.aging_unit;
        // showTime stays empty when aging_unit matches none of the four unit strings.
        String showTime = "";
        String tian = getResources().getString(R.string.shop_unit_tian);
        String yue = getResources().getString(R.string.shop_unit_yue);
        String nian = getResources().getString(R.string.shop_unit_nian);
        String youxiaozhou = getResources().getString(R.string.shop_unit_yongjiu);
        String ge = getResources().getString(R.string.shop_unit_ge);
        // The unit is matched against localized resource strings, so the server must send the same
        // text. For example, aging "30" with the day unit shows "30" plus the unit, and an empty
        // aging falls back to 1 of that unit.
        if (aging_unit.equals(tian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                showTime = 1 + tian;
            } else {
                showTime = aging + aging_unit;
            }
        } else if (aging_unit.equals(yue)) {
            // Months insert the ge counter between count and unit: aging "3" gives "3" + ge + yue,
            // and an empty aging gives "1" + ge + yue.
            if (StringUtil.isEmptyOrNull(aging)) {
                showTime = 1 + ge + yue;
            } else {
                showTime = aging + ge + aging_unit;
            }
        } else if (aging_unit.equals(nian)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                showTime = 1 + nian;
            } else {
                showTime = aging + aging_unit;
            }
        } else if (aging_unit.equals(youxiaozhou)) {
            // The permanent unit ignores aging and shows only the unit text.
            showTime = youxiaozhou;
        }
        tv_time.setText(showTime);
        tv_price.setText(mHorse.price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.view_click_back:
                finish();
                break;
            case R.id.tv_preview:
            case R.id.iv_car:
                preview();
                break;
            // okMode 0 returns to buying for oneself and locks the field. The setText below runs
            // the watcher again, so a non-empty own number leaves okMode at 1 afterwards.
            case R.id.otherokLL:
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    if (view_click_back != null) {
                        et_usernumber.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache cache = UserCache.getInstance().getCache();
                    et_usernumber.setText(cache.usernumber);
                    tv_nick.setText(cache.nickname);
                    if (view_click_back != null) {
                        et_usernumber.setVisibility(View.GONE);
                        tv_nick.setVisibility(View.VISIBLE);
                    }
                } else if (okMode == 1) {
                    queryUserInfo();
                }
                break;
            // This switches to entry mode for another user. Clearing the field runs the watcher,
            // which sets okMode to 0, and clearing tv_nick keeps submit blocked until a lookup
            // succeeds.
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
            case R.id.tv_submit:
                submit();
                break;
        }

    }

    /**
     * Preview disables both triggers and passes PreviewResetRunnable to runAbsHandler with 3000,
     * which re-enables them.
     */
    private void preview() {
        luxGiftView.showHorse(mHorse.id);
        tv_preview.setEnabled(false);
        iv_car.setEnabled(false);
        runAbsHandler(new PreviewResetRunnable(BuyZuoJiaActivity.this), 3000);
    }

    private UserRequestManager userHelper;

    /**
     * The helper is created on first use and kept. An empty number only shows the toast and sends
     * no request, and any reply arrives later in onUserInfoResult.
     */
    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        String number = et_usernumber.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name));
            return;
        }
        userHelper.loadUserByNumber(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // This drops stale replies: if "123" was queried and the field now reads "1234", the reply
        // for "123" is handled as if no user was found.
        if (!et_usernumber.getText().toString().equals(data.usernumber)) {
            data.user = null;// 数据不是最新的
        }
        if (data.user == null) {
            String s = getResources().getString(R.string.shop_buy_nouser_tip);
            showToastShort(s);
        } else {
            tv_nick.setText(data.user.nickname);
            // Only the view_click_back layout hides the field, shows the nickname and resets
            // okMode to 0 here. The other layout keeps okMode as the watcher last set it.
            if (view_click_back != null) {
                et_usernumber.setVisibility(View.GONE);
                tv_nick.setVisibility(View.VISIBLE);
                tv_other.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                okMode = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(ZuoJiaBuyResult data) {
        String s = getResources().getString(R.string.shop_buy_success_tip);
        showToastShort(s);
        finish();
    }

    private void submit() {
        // A non-empty nickname stands for a confirmed buyer, either the prefilled own user or a
        // successful lookup. Otherwise submit returns without a message.
        if (StringUtil.isEmptyOrNull(tv_nick.getText().toString())) {
            return;
        }
        String number = et_usernumber.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name));
            return;
        }

        if (zuoJiaListHelper == null) {
            zuoJiaListHelper = new ZuoJiaManager(getApplication());
        }
        // The buyer's number and the item id are sent, and the outcome arrives through
        // onZuoJiaBuyResult.
        zuoJiaListHelper.buyHorse(this, number, mHorse.id);
    }

    @Override
    public void finish() {
        super.finish();
        if (view_click_back != null) // 有背景点击区域时使用淡入淡出退出动画
        {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks keep pause and resume from touching the view if it was never found.
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }
}
