/*
 * Lets the user buy the VIP plan passed in the "VIP" intent extra, for their own account or for
 * another user number. The own number and nickname come from UserCache. Switching to another
 * account clears the fields, and a typed number turns the other-account button into a lookup whose
 * OtherUserData reply fills in the nickname. Submit needs a nickname and sends the number and plan
 * id through VipHelper.buyVip. The activity is registered on EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.buy;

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
import com.bratetix.commonapp.module.shop.fragment.vip.VipHelper;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.user.User;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_vip;
    private LinearLayout otherLL;
    private LinearLayout otherokLL;
    TextView tv_other;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_exp;
    EditText et_usernumber;
    TextView tv_nick;
    private TextView tv_submit;
    private TextView tv_balancename;

    /**
     * The plan to buy, read from the "VIP" extra; when it is null, showHorseInfo closes the
     * screen.
     */
    private Vip mHorse;
    /**
     * Created on the first submit and reused for later ones.
     */
    private VipHelper zuoJiaListHelper;

    // 0: tapping otherokLL restores the own account, 1: it looks up the entered number
    int okMode = 0;
    /**
     * Created on the first lookup and reused for later ones.
     */
    private UserRequestManager userHelper;


    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }

        String usernumber = et_usernumber.getText().toString();

        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            // The tip is formatted with the term for user numbers taken from TxtCache.
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
        }

        userHelper.loadUserByNumber(usernumber);
    }

    private void showHorseInfo() {
        // Without a plan there is nothing to show or buy, so the screen closes at once.
        if (mHorse == null) {
            finish();
            return;
        }
        tv_vip.setText(mHorse.name);
        UserCache userCache = UserCache.getInstance().getCache();
        et_usernumber.setText(userCache.usernumber);
        tv_nick.setText(userCache.nickname);

        String v_aging = mHorse.aging;
        String v_aging_unit = mHorse.aging_unit;
        String day = getResources().getString(R.string.shop_unit_tian);
        String month = getResources().getString(R.string.shop_unit_yue);
        String year = getResources().getString(R.string.shop_unit_nian);
        String pcs = getResources().getString(R.string.shop_unit_ge);

        // Builds the duration label by matching aging_unit against the localized day, month and
        // year strings: a day unit with aging "30" gives "30"+day, and an empty aging counts as 1;
        // a unit matching none of the three leaves the label empty.
        String timetxt = "";
        if (v_aging_unit.equals(day)) {
            if (StringUtil.isEmptyOrNull(v_aging)) {
                timetxt = "1" + day;
            } else {
                timetxt = v_aging + v_aging_unit;
            }
        } else if (v_aging_unit.equals(month)) {
            if (StringUtil.isEmptyOrNull(v_aging)) {
                // Only months put the counter word between number and unit, e.g. aging "3" gives
                // "3"+pcs+month.
                timetxt = "1" + pcs + month;
            } else {
                timetxt = v_aging + pcs + v_aging_unit;
            }
        } else if (v_aging_unit.equals(year)) {
            if (StringUtil.isEmptyOrNull(v_aging)) {
                timetxt = "1" + year;
            } else {
                timetxt = v_aging + v_aging_unit;
            }
        }

        tv_time.setText(timetxt);
        tv_price.setText(mHorse.price);
    }

    private void submit() {
        // A nickname is present only for the own account or after a lookup that matched the field,
        // and any edit clears it, so submit does nothing for a number that was not confirmed.
        if (StringUtil.isEmptyOrNull(tv_nick.getText().toString())) {
            return;
        }

        String usernumber = et_usernumber.getText().toString();
        if (StringUtil.isEmptyOrNull(usernumber)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToastShort(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
        }
        if (zuoJiaListHelper == null) {
            zuoJiaListHelper = new VipHelper(getApplication());
        }
        // mHorse.id becomes the product id in the buy URL; VipBuyCallback reports errors on this
        // activity.
        zuoJiaListHelper.buyVip(this, usernumber, mHorse.id);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showHorseInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.otherokLL:
                // okMode 0 means the field is empty: go back to the own account, swap the two
                // panels, lock the field and refill the own number and nickname.
                if (okMode == 0) {
                    otherLL.setVisibility(View.VISIBLE);
                    otherokLL.setVisibility(View.GONE);
                    et_usernumber.setEnabled(false);
                    UserCache userCache = UserCache.getInstance().getCache();
                    // This setText runs the text watcher, which clears the nickname and sets
                    // okMode to 1, so the nickname has to be set after it.
                    et_usernumber.setText(userCache.usernumber);
                    tv_nick.setText(userCache.nickname);
                } else if (okMode == 1) {
                    // okMode 1: look up the typed number; onUserInfoResult fills the nickname only
                    // when the reply matches the field.
                    queryUserInfo();
                }
                break;
            // Switches to entering another account: the field is unlocked and cleared, and the
            // clearing runs the watcher, which sets okMode 0 until something is typed.
            case R.id.otherLL:
                otherLL.setVisibility(View.GONE);
                otherokLL.setVisibility(View.VISIBLE);
                et_usernumber.setEnabled(true);
                et_usernumber.setText("");
                tv_nick.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscriber active while the base class
        // builds the screen; onDestroy unregisters it so a finished activity gets no more events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_vip = findViewById(R.id.tv_vip);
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
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra leaves mHorse null, which showHorseInfo treats as nothing to buy.
        mHorse = (Vip) intent.getSerializableExtra("VIP");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_balancename.setText(TxtCache.getCache(getApplication()).balance_name);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint is formatted with the user-number term from TxtCache.
        et_usernumber.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), txtCache.usernumber_name));
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyvip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        otherokLL.setOnClickListener(this);
        otherLL.setOnClickListener(this);
        // VipNumberTextWatcher writes okMode, tv_other and tv_nick on every change, including the
        // setText calls this class makes itself.
        et_usernumber.addTextChangedListener(new VipNumberTextWatcher(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData info) {
        // ignore results for a number that is no longer entered
        if (!et_usernumber.getText().toString().equals(info.usernumber)) {
            info.user = null;
        }

        // A stale or unknown user shows the no-user toast and leaves the nickname as it is.
        User user = info.user;
        if (user == null) {
            showToastShort(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            tv_nick.setText(user.nickname);
        }
    }

    /**
     * Finishes on a ZuoJiaBuyResult event, such as the VipBuyResult that VipBuyCallback posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(ZuoJiaBuyResult result) {
        // Any ZuoJiaBuyResult posted while this screen is registered closes it, whichever purchase
        // produced it.
        showToastShort(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }
}
