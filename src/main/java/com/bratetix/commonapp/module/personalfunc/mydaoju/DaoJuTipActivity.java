/*
 * Shows a tip screen with a tap-to-close background, a "check today" toggle and a renewal link.
 * The layout is inflated in onSetContentView, the views are bound in onFindView, and onSetListener
 * sends taps on four views to onClick. A background tap closes the screen. The toggle flips its
 * icon and saves a DaoJuCheck flag. The renewal text opens the routed MYDAOJUACTIVITY screen and
 * then closes this one.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;
import com.bratetix.commonapp.router.ActivityRouter;

public class DaoJuTipActivity extends BaseTransActivity {
    private LinearLayout checktodayLL;
    private RelativeLayout parentRL;
    private RelativeLayout cardRL;
    private ImageView iv_check_today;
    private TextView tv_xufei;


    /**
     * The image view's selected state is the only record of the toggle; the flag passed to
     * checkToday is the opposite of the icon's new selected state, e.g. switching the icon on
     * stores false, and saveCache writes it back after either branch.
     */
    private void changeStatus() {
        DaoJuCheck cache = DaoJuCheck.getCache(getApplication());
        if (iv_check_today.isSelected()) {//切换为不选
            iv_check_today.setSelected(false);
            iv_check_today.setImageResource(R.drawable.daojutip_check_no);
            cache.checkToday(true);
        } else {
            iv_check_today.setSelected(true);
            iv_check_today.setImageResource(R.drawable.daojutip_check_on);
            cache.checkToday(false);
        }
        DaoJuCheck.saveCache(getApplication(), cache);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.parentRL:
                finish();
                break;
            case R.id.checktodayLL:
                changeStatus();
                break;
            case R.id.tv_xufei:
                xufei();
                break;
        }
    }

    /**
     * Opens the activity registered under MYDAOJUACTIVITY with no intent, then finishes, so the
     * tip screen is not left underneath it.
     */
    private void xufei() {
        Intent intent=null;
        ActivityRouter.getActivity("MYDAOJUACTIVITY").start(this,intent);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        checktodayLL = (LinearLayout) findViewById(R.id.checktodayLL);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        cardRL = (RelativeLayout) findViewById(R.id.cardRL);
        iv_check_today = (ImageView) findViewById(R.id.iv_check_today);
        tv_xufei = (TextView) findViewById(R.id.tv_xufei);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dojutip);
    }

    /**
     * Dereferences the fields bound in onFindView, so that hook must have run first or these calls
     * throw NullPointerException.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        checktodayLL.setOnClickListener(this);
        tv_xufei.setOnClickListener(this);
        // cardRL has no case in onClick; being clickable, it takes taps on the card so they do not
        // fall through to parentRL, whose tap closes the screen.
        cardRL.setOnClickListener(this);
    }


}
