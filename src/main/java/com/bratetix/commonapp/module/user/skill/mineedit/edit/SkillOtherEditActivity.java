/*
 * Lets the user set only a price for a skill passed in as a SkillEditItem under the "SKILLTYPE"
 * extra. The base activity's hooks load the layout, read the extra, bind the views, fill the unit
 * label and current price, and wire clicks to onClick. After that, afterOnCreate closes the screen
 * if no item came in. Saving reads the price box and sends the skill id and price through
 * UserRequestManager.applySkill. The re-check row instead forwards the same item to the
 * "SKILLUPACTIVITY" route and closes this screen.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import lib.util.StringUtil;

public class SkillOtherEditActivity extends BaseRouterActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_priceunit;
    private TextView tv_help;
    private TextView tv_save;
    private EditText et_balance;
    /**
     * Skill being edited: its id is sent on save, and its skill_img, unit fields and price fill
     * the screen.
     */
    private SkillEditItem mSkillType;
    private String mPrice;
    /**
     * Created on the first save and reused for later saves.
     */
    private UserRequestManager userHelper;
    private LinearLayout recheckLL;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skillotheredit);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mSkillType = (SkillEditItem) intent.getSerializableExtra("SKILLTYPE");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_priceunit = (TextView) findViewById(R.id.tv_priceunit);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_balance = (EditText) findViewById(R.id.et_balance);
        recheckLL = (LinearLayout) findViewById(R.id.recheckLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The label joins the balance name, a slash, the unit count and the unit name, e.g.
        // "coins", 30 and "min" give "coins/30min".
        tv_priceunit.setText(txtCache.k_balance_name + "/" + mSkillType.unit_num + mSkillType.price_unit);
        et_balance.setText(mSkillType.price);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        recheckLL.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no item in the intent there is nothing to edit, so the screen closes at once.
        if (mSkillType == null) {
            finish();
            return;
        }
        if (tv_title != null) {
            tv_title.setText(mSkillType.skill_name);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                // The help page opens only when the skill has a skill_img value, which is handed
                // to the web route as "URL".
                if (!StringUtil.isEmptyOrNull(mSkillType.skill_img)) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", mSkillType.skill_img);
                    ActivityRouter.getActivity("WEBACTIVITY").navigate(SkillOtherEditActivity.this, intent);
                }
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.recheckLL:
                // Passes the whole item on so the next screen works on the same skill, and
                // finishing here keeps this screen off the back stack.
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPE", mSkillType);
                ActivityRouter.getActivity("SKILLUPACTIVITY").navigate(this, intent);
                finish();
                break;
        }
    }

    private void save() {
        // An empty price stops the save with a prompt; otherwise the text is sent exactly as
        // typed, without parsing.
        mPrice = et_balance.getText().toString();
        if (StringUtil.isEmptyOrNull(mPrice)) {
            showToastShort(getResources().getString(R.string.skill_edit_detail_price_txt));
            return;
        }

        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        UpSkillParams upParams = new UpSkillParams();
        upParams.skilltype = mSkillType.id;
        upParams.skillprice = mPrice;
        userHelper.applySkill(SkillOtherEditActivity.this, upParams);
        dismissProgressAll();
    }

}
