/*
 * Blocking terms screen that must be answered before the app goes on. It shows text in which two
 * phrases are coloured and tappable, opening the user agreement and the privacy policy through
 * UserAgreementSpan and PrivacyPolicySpan. Accepting stores checked = true in the TiaoKuanCheck
 * cache and finishes. Declining on the first panel (tip1CL) only swaps to a second panel (tip2CL),
 * where the user can still accept or confirm leaving the app. Back presses are swallowed, so these
 * buttons are the only way out.
 */
package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.userlaunch.TiaoKuanCheck;

public class ForceTiaoKuanActivity extends BaseTransActivity {
    private TextView tv_content_replace;
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView tv_cancel_ok;
    private TextView tv_cancel_sure;
    private ConstraintLayout tip2CL;
    private ConstraintLayout tip1CL;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tip2CL = (ConstraintLayout) findViewById(R.id.tip2CL);
        tip1CL = (ConstraintLayout) findViewById(R.id.tip1CL);
        tv_content_replace = (TextView) findViewById(R.id.tv_content_replace);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancel_ok = (TextView) findViewById(R.id.tv_cancel_ok);
        tv_cancel_sure = (TextView) findViewById(R.id.tv_cancel_sure);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forcetiaokuan);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
        tv_cancel_ok.setOnClickListener(this);
        tv_cancel_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        String allStr = getResources().getString(R.string.Login_force_tiaokuan_content1);
        String a = getResources().getString(R.string.Login_force_tiaokuan_replace_a);
        String b = getResources().getString(R.string.Login_force_tiaokuan_replace_b);
        // indexOf finds only the first occurrence and returns -1 if the phrase is missing, which
        // makes setSpan below throw IndexOutOfBoundsException. For allStr "Read A and B" with a =
        // "A", a_start = 5 and a_end = 6, and b = "B" gives 11 and 12.
        int a_start = allStr.indexOf(a);
        int a_end = a_start + a.length();
        int b_start = allStr.indexOf(b);
        int b_end = b_start + b.length();

        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);

        SpannableString spannableString = new SpannableString(allStr);
        // EXCLUSIVE_INCLUSIVE would stretch a span over text inserted at its end, but this string
        // is never edited after being built.
        spannableString.setSpan(userAgreementSpan, a_start, a_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, b_start, b_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The clickable spans draw nothing themselves because their updateDrawState is empty, so
        // these separate colour spans are what make the two phrases stand out.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.force_tiaokuan_content_spe));
        spannableString.setSpan(colorSpan1,
                a_start,
                a_end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.force_tiaokuan_content_spe));
        spannableString.setSpan(colorSpan2,
                b_start,
                b_end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The spans only receive taps once LinkMovementMethod is installed on the view on the next
        // line.
        tv_content_replace.setText(spannableString);
        //开始响应点击事件
        tv_content_replace.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch picks the action by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
            // Accepting from the first panel and from the confirmation panel both go through ok().
            case R.id.tv_cancel_ok:
                ok();
                break;
            case R.id.tv_cancel_sure:
                App.getApp().exitApp(false);
                break;
            case R.id.tv_cancel:
                // The confirmation panel replaces the first one; INVISIBLE keeps tip1CL's space in
                // the layout rather than removing it.
                tip2CL.setVisibility(View.VISIBLE);
                tip1CL.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void ok() {
        // Loads the current cache object, changes only checked, and writes it back before
        // finishing, so other cached fields are kept.
        TiaoKuanCheck cache = TiaoKuanCheck.getCache(getApplication());
        cache.checked = true;
        TiaoKuanCheck.saveCache(getApplication(), cache);
        finish();
    }

    /**
     * An empty override with no super call, so the back key cannot close the screen.
     */
    @Override
    public void onBackPressed() {
        //not allowed
    }

    /**
     * With a null intent a new explicit one is built; otherwise the caller's intent is retargeted
     * in place, keeping its extras and flags.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ForceTiaoKuanActivity.class);
        } else {
            intent.setClass(context, ForceTiaoKuanActivity.class);
        }
        context.startActivity(intent);
    }
}
