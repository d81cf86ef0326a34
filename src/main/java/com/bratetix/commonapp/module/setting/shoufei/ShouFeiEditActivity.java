/*
 * Edits the "shoufei" setting, which is one of two modes plus, for mode "2", a price typed by the
 * user. On create, showInfo fills the fields from UserCache, using "0" for an empty price and mode
 * "1" for an empty type, and notifyMode then shows the price section for that mode. Tapping modeLL
 * opens ModeChooseDialog, whose ModeChooseCallback writes mNowMode and calls notifyMode. Tapping
 * submit runs save, which checks the price and passes the mode and price to SwitchHelper.
 * SwitchHelper sends the request, and ShouFeiCallback posts the outcome on EventBus. mNowMode is
 * the shared state: showInfo and the callback write it, and save reads it.
 */
package com.bratetix.commonapp.module.setting.shoufei;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;

import lib.util.StringUtil;
import lib.util.SysUtil;

public class ShouFeiEditActivity extends BaseRouterActivity {
    private ImageView iv_back;
    private ImageView iv_sumbit;
    private EditText tv_price_show;
    private LinearLayout price_show_LL;
    private TextView tv_balancename_1;
    private TextView tv_balancename_2;
    private TextView tv_price_time;

    private LinearLayout price_time_LL;
    private LinearLayout modeLL;
    private TextView tv_mode;
    private ModeChooseDialog modeDialog;

    /**
     * Package-private so ModeChooseCallback can write it. It holds "1" when the cache is empty;
     * any other cached string is kept as it is.
     */
    String mNowMode;

    private SwitchHelper statusHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoufei_edit);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // showInfo writes into views that onFindView looks up, so it has to run after those
        // lookups.
        showInfo();
    }

    final void notifyMode(String mode) {
        // Any mode other than "2" falls to the time branch: for example, "1" or an unexpected
        // cached value shows price_time_LL and hides price_show_LL.
        if ("2".equals(mode)) {
            price_time_LL.setVisibility(View.GONE);
            price_show_LL.setVisibility(View.VISIBLE);
            tv_mode.setText(R.string.shoufei_mode_show);

        } else {
            price_time_LL.setVisibility(View.VISIBLE);
            price_show_LL.setVisibility(View.GONE);
            tv_mode.setText(R.string.shoufei_mode_time);

        }
    }

    private void save() {
        // Stays "" when the mode is not "2"; SwitchHelper.updateShoufei then leaves out the
        // "money" parameter and sends only "type".
        String showPrice = "";
        if ("2".equals(mNowMode)) {
            showPrice = tv_price_show.getText().toString();
            if (StringUtil.isEmptyOrNull(showPrice)) {
                showToastShort(getResources().getString(R.string.shoufei_mode_save_tip));
                return;
            }
            // Long.valueOf throws NumberFormatException on non-numeric text or on values beyond
            // the long range; such input is refused with the same tip as an empty one.
            long showCount;
            try {
                showCount = Long.valueOf(showPrice);
            } catch (NumberFormatException e) {
                showToastShort(getResources().getString(R.string.shoufei_mode_save_tip));
                return;
            }
            // A price that parses to zero, such as "0" or "000", is refused with the same tip as
            // an empty price.
            if (showCount == 0) {
                showToastShort(getResources().getString(R.string.shoufei_mode_save_tip));
                return;
            }
        }

        // Created on the first save and reused afterwards, so repeated saves share one helper and
        // its ShouFeiData object.
        if (statusHelper == null) {
            statusHelper = new SwitchHelper(getApplication());
        }
        // Returns right after the request is queued; success or failure is reported later by
        // ShouFeiCallback through toasts and an EventBus post.
        statusHelper.updateShoufei(this, mNowMode, showPrice);
    }

    private void showInfo() {
        UserCache userCache = UserCache.getInstance().getCache();
        // An empty cached price shows "0" rather than blank text.
        if (StringUtil.isEmptyOrNull(userCache.shoufei_time_price)) {
            tv_price_time.setText("0");
        } else {
            tv_price_time.setText(userCache.shoufei_time_price);
        }
        if (StringUtil.isEmptyOrNull(userCache.shoufei_price)) {
            tv_price_show.setText("0");
        } else {
            tv_price_show.setText(userCache.shoufei_price);
        }
        if (StringUtil.isEmptyOrNull(userCache.shoufei_type)) {
            // With no cached type, the screen starts in mode "1", the time mode.
            mNowMode = "1";
        } else {
            mNowMode = userCache.shoufei_type;
        }
        notifyMode(mNowMode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_sumbit = (ImageView) findViewById(R.id.iv_sumbit);
        tv_price_show = (EditText) findViewById(R.id.tv_price_show);
        price_show_LL = (LinearLayout) findViewById(R.id.price_show_LL);

        tv_balancename_1 = (TextView) findViewById(R.id.tv_balancename_1);
        tv_balancename_2 = (TextView) findViewById(R.id.tv_balancename_2);

        tv_price_time = (TextView) findViewById(R.id.tv_price_time);
        price_time_LL = (LinearLayout) findViewById(R.id.price_time_LL);

        modeLL = (LinearLayout) findViewById(R.id.modeLL);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // Both labels show the same balance_name from TxtCache.
        tv_balancename_1.setText(cache.balance_name);
        tv_balancename_2.setText(cache.balance_name);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_back.setOnClickListener(this);
        iv_sumbit.setOnClickListener(this);
        price_show_LL.setOnClickListener(this);
        modeLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.iv_sumbit) {
            save();

        } else if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.price_show_LL) {
            // Tapping anywhere in the price row focuses the field and opens the keyboard, so the
            // user does not have to hit the EditText itself.
            tv_price_show.requestFocus();
            SysUtil.showSoftInput(tv_price_show);

        } else if (viewId == R.id.modeLL) {
            showModeChoose();

        }
    }

    private void showModeChoose() {
        // The dialog and its callback are built once and then shown again on later taps; the
        // callback holds this activity so it can update mNowMode.
        if (modeDialog == null) {
            modeDialog = new ModeChooseDialog(this);
            modeDialog.setListener(new ModeChooseCallback(this));
        }
        modeDialog.show();
    }
}
