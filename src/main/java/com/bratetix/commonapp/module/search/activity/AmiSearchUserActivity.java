/*
 * Edits the user search filter and saves it. onInitViews loads SearchParams from SearchParamCache
 * into the switches, role chips and summary text views. Clicks then toggle role chips or open
 * picker dialogs that are built on first use, and showBelowViews shows or hides the filter rows to
 * match the main switch. On save, toResultActivity reads the chips and text views back into the
 * same params object, writes it to the cache, posts it on EventBus inside a SearchSubmitData and
 * closes the screen. The params field is the state all these steps share, so it must be loaded
 * before any hook that touches it.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.dialog.AgeRangeDialog;
import com.bratetix.commonapp.module.search.dialog.EmotionSelectDialog;
import com.bratetix.commonapp.module.search.dialog.HeightSelectDialog;
import com.bratetix.commonapp.module.search.dialog.HeisSelectDialog;
import com.bratetix.commonapp.module.search.dialog.HelookSelectDialog;
import com.bratetix.commonapp.module.search.dialog.WeightSelectDialog;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import lib.util.StringUtil;

public class AmiSearchUserActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private TextView tv_save;

    /**
     * Label next to the main filter switch; showBelowViews swaps its text between the filter on
     * and filter off strings.
     */
    private TextView tv_sb_on_off;
    private SwitchButton sb_on_off;
    private SwitchButton sb_online;
    private SwitchButton sb_avatar;

    /**
     * The four role chips hold the user's choice only in their selected flag; toResultActivity
     * turns the selected ones into params.role using each chip's own text.
     */
    private TextView tv_role_0;
    private TextView tv_role_0_5;
    private TextView tv_role_1;
    private TextView tv_role_other;

    /**
     * Summary views for the picker fields. Text in heis, helook and emotion is copied back into
     * params on save, while tv_age is only written here and never read back.
     */
    TextView tv_heis;
    TextView tv_helook;
    TextView tv_emotion;
    TextView tv_age;

    /**
     * Height and weight summaries shown as min-max. Like tv_age, they are filled from params but
     * not read on save.
     */
    TextView tv_shengao;
    TextView tv_tizhong;

    /**
     * Filter rows that showBelowViews shows or hides together. Numbering starts at 2.
     */
    private LinearLayout ll_ami_search_2;
    private LinearLayout ll_ami_search_3;
    private LinearLayout ll_ami_search_4;
    private LinearLayout ll_ami_search_5;
    private LinearLayout ll_ami_search_6;
    private LinearLayout ll_ami_search_7;
    private LinearLayout ll_ami_search_8;
    private LinearLayout ll_ami_search_9;
    private LinearLayout ll_ami_search_10;

    /**
     * Shadows 1 to 3 follow the filter rows, while shadow 4 always takes the opposite visibility.
     */
    private View view_shadow_1;
    private View view_shadow_2;
    private View view_shadow_3;
    private View view_shadow_4;

    /**
     * Divider lines that are shown or hidden together with the filter rows.
     */
    private View view_line_1;
    private View view_line_2;
    private View view_line_3;
    private View view_line_4;
    private View view_line_5;
    private View view_line_6;
    private View view_line_7;

    /**
     * Picker dialogs stay null until first opened. After that each one is kept and reused, so its
     * select listener is attached only once.
     */
    private AgeRangeDialog ageSelectionDialog;
    private EmotionSelectDialog emotionSelectionDialog;
    private HeisSelectDialog heisSelectionDialog;
    private HelookSelectDialog helookSelectionDialog;
    private HeightSelectDialog shenGaoSelectionDialog;
    private WeightSelectDialog tiZhongSelectionDialog;

    /**
     * Current filter settings. onInitViews replaces this with the cached object, and afterOnCreate
     * and toResultActivity then change that object in place.
     */
    SearchParams params;

    /**
     * Event wrapper created on the first save and reused if saving happens again on the same
     * instance.
     */
    private SearchSubmitData searchSubmitData;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Forces search mode 1. This dereferences params directly, so the cached object must
        // already be loaded into it.
        params.search_mode = 1;
    }

    @Override
    protected void afterOnCreated(Bundle savedInstanceState) {
        super.afterOnCreated(savedInstanceState);
        // Applies row visibility once from the restored switch state, since setCheckedNoEvent in
        // onInitViews does not notify the switch's listener.
        showBelowViews(sb_on_off.isChecked());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_save://保存 并返回
                toResultActivity();
                break;
            case R.id.tv_role_0://角色 0
                // Role chips are independent toggles, so any number of them can be selected,
                // including none.
                tv_role_0.setSelected(!tv_role_0.isSelected());
                break;
            case R.id.tv_role_0_5://角色 0.5
                tv_role_0_5.setSelected(!tv_role_0_5.isSelected());
                break;
            case R.id.tv_role_1://角色 1
                tv_role_1.setSelected(!tv_role_1.isSelected());
                break;
            case R.id.tv_role_other://角色 其他
                tv_role_other.setSelected(!tv_role_other.isSelected());
                break;
            case R.id.tv_heis:
                showHeisSelection();
                break;
            case R.id.tv_helook://长相
                showHelookSelection();
                break;
            case R.id.tv_emotion://情感
                showEmotionSelection();
                break;
            case R.id.tv_age://年龄
                showAgeSelection();
                break;
            case R.id.tv_shengao://身高
                showShenGaoSelection();
                break;
            case R.id.tv_tizhong://体重
                showTiZhongSelection();
                break;

        }
    }

    private void showAgeSelection() {
        // The dialog and its listener are built only when the field is null; later clicks just
        // show the same instance again.
        if (ageSelectionDialog == null) {
            ageSelectionDialog = new AgeRangeDialog(this);
            ageSelectionDialog.setSelectListener(new AgeRangeListener(this));
        }
        ageSelectionDialog.show();
    }

    private void showEmotionSelection() {
        if (emotionSelectionDialog == null) {
            emotionSelectionDialog = new EmotionSelectDialog(this);
            emotionSelectionDialog.setSelectListener(new EmotionSelectListener(this));
        }
        emotionSelectionDialog.show();
    }

    private void showHeisSelection() {
        if (heisSelectionDialog == null) {
            heisSelectionDialog = new HeisSelectDialog(this);
            heisSelectionDialog.setSelectListener(new HeisSelectListener(this));
        }
        heisSelectionDialog.show();
    }

    private void showHelookSelection() {
        if (helookSelectionDialog == null) {
            helookSelectionDialog = new HelookSelectDialog(this);
            helookSelectionDialog.setSelectListener(new HelookSelectListener(this));
        }
        helookSelectionDialog.show();

    }

    private void showShenGaoSelection() {
        if (shenGaoSelectionDialog == null) {
            shenGaoSelectionDialog = new HeightSelectDialog(this);
            shenGaoSelectionDialog.setSelectListener(new HeightRangeListener(this));
        }
        shenGaoSelectionDialog.show();
    }

    private void showTiZhongSelection() {
        if (tiZhongSelectionDialog == null) {
            tiZhongSelectionDialog = new WeightSelectDialog(this);
            tiZhongSelectionDialog.setSelectListener(new WeightRangeListener(this));
        }
        tiZhongSelectionDialog.show();
    }

    /**
     * Writes the form into params and publishes it. params.role is rebuilt from scratch as the
     * labels of the selected chips, in the fixed order 0, 0.5, 1, other, joined by commas. A comma
     * is added only once role is non-empty: chips labelled 0 and 1 give "0,1", and no selection
     * gives an empty string. Only heis, helook and emotion are taken from text views here; the
     * age, height and weight fields keep whatever params already holds.
     */
    private void toResultActivity() {
        //保存返回
        params.role = "";
        if (tv_role_0.isSelected()) {
            params.role = params.role + (StringUtil.isEmptyOrNull(params.role) ? "" : ",") + tv_role_0.getText().toString();
        }
        if (tv_role_0_5.isSelected()) {
            params.role = params.role + (StringUtil.isEmptyOrNull(params.role) ? "" : ",") + tv_role_0_5.getText().toString();
        }
        if (tv_role_1.isSelected()) {
            params.role = params.role + (StringUtil.isEmptyOrNull(params.role) ? "" : ",") + tv_role_1.getText().toString();
        }
        if (tv_role_other.isSelected()) {
            params.role = params.role + (StringUtil.isEmptyOrNull(params.role) ? "" : ",") + tv_role_other.getText().toString();
        }
        params.heis = tv_heis.getText().toString();
        params.helook = tv_helook.getText().toString();
        params.emotion = tv_emotion.getText().toString();

        if (searchSubmitData == null) {
            searchSubmitData = new SearchSubmitData();
        }
        // The cache is written before the event is posted, so the saved filter persists even
        // though the screen finishes right after.
        SearchParamCache.saveCache(this.getApplication(), params);
        searchSubmitData.searchParams = params;
        // The event carries the params instance itself, not a copy.
        EventBus.getDefault().post(searchSubmitData);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Each cast assumes the layout element with that id has the matching type; a mismatch
        // throws ClassCastException here.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_save = (TextView) findViewById(R.id.tv_save);

        tv_sb_on_off = (TextView) findViewById(R.id.tv_sb_on_off);
        sb_on_off = (SwitchButton) findViewById(R.id.sb_on_off);
        sb_online = (SwitchButton) findViewById(R.id.sb_online);
        sb_avatar = (SwitchButton) findViewById(R.id.sb_avatar);

        ll_ami_search_2 = (LinearLayout) findViewById(R.id.ll_ami_search_2);
        ll_ami_search_3 = (LinearLayout) findViewById(R.id.ll_ami_search_3);
        ll_ami_search_4 = (LinearLayout) findViewById(R.id.ll_ami_search_4);
        ll_ami_search_5 = (LinearLayout) findViewById(R.id.ll_ami_search_5);
        ll_ami_search_6 = (LinearLayout) findViewById(R.id.ll_ami_search_6);
        ll_ami_search_7 = (LinearLayout) findViewById(R.id.ll_ami_search_7);
        ll_ami_search_8 = (LinearLayout) findViewById(R.id.ll_ami_search_8);
        ll_ami_search_9 = (LinearLayout) findViewById(R.id.ll_ami_search_9);
        ll_ami_search_10 = (LinearLayout) findViewById(R.id.ll_ami_search_10);

        tv_role_0 = (TextView) findViewById(R.id.tv_role_0);
        tv_role_0_5 = (TextView) findViewById(R.id.tv_role_0_5);
        tv_role_1 = (TextView) findViewById(R.id.tv_role_1);
        tv_role_other = (TextView) findViewById(R.id.tv_role_other);

        tv_heis = (TextView) findViewById(R.id.tv_heis);
        tv_helook = (TextView) findViewById(R.id.tv_helook);
        tv_emotion = (TextView) findViewById(R.id.tv_emotion);
        tv_age = (TextView) findViewById(R.id.tv_age);

        tv_shengao = (TextView) findViewById(R.id.tv_shengao);
        tv_tizhong = (TextView) findViewById(R.id.tv_tizhong);

        view_shadow_1 = findViewById(R.id.view_shadow1);
        view_shadow_2 = findViewById(R.id.view_shadow2);
        view_shadow_3 = findViewById(R.id.view_shadow3);
        view_shadow_4 = findViewById(R.id.view_shadow4);

        view_line_1 = findViewById(R.id.view_line_1);
        view_line_2 = findViewById(R.id.view_line_2);
        view_line_3 = findViewById(R.id.view_line_3);
        view_line_4 = findViewById(R.id.view_line_4);
        view_line_5 = findViewById(R.id.view_line_5);
        view_line_6 = findViewById(R.id.view_line_6);
        view_line_7 = findViewById(R.id.view_line_7);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Everything below reads from this object, so getCache must return a non-null value.
        params = SearchParamCache.getCache(this.getApplication());
        // setCheckedNoEvent restores each switch state without firing its change listener.
        sb_on_off.setCheckedNoEvent(params.isFilterOn);
        sb_online.setCheckedNoEvent(params.isonline);
        sb_avatar.setCheckedNoEvent(params.hasavatar);

        // A null or empty role clears all four chips.
        if (StringUtil.isEmptyOrNull(params.role)) {
            tv_role_0.setSelected(false);
            tv_role_0_5.setSelected(false);
            tv_role_1.setSelected(false);
            tv_role_other.setSelected(false);
        } else {
            // The 0.5 text is removed before matching the 0 chip, because a plain contains check
            // on "0.5" would also find "0". For role "0.5" the stripped string is empty, so only
            // the 0.5 chip ends up selected. The other chips use plain substring matching on their
            // labels.
            tv_role_0.setSelected(params.role.replace("0.5","").contains(tv_role_0.getText().toString()));
            tv_role_0_5.setSelected(params.role.contains(tv_role_0_5.getText().toString()));
            tv_role_1.setSelected(params.role.contains(tv_role_1.getText().toString()));
            tv_role_other.setSelected(params.role.contains(tv_role_other.getText().toString()));
        }


        // The text is replaced only for a non-empty saved value; otherwise the layout's default
        // text stays, and toResultActivity copies that default back into params.
        if (!StringUtil.isEmptyOrNull(params.heis)) {
            tv_heis.setText(params.heis);
        }
        if (!StringUtil.isEmptyOrNull(params.helook)) {
            tv_helook.setText(params.helook);
        }
        if (!StringUtil.isEmptyOrNull(params.emotion)) {
            tv_emotion.setText(params.emotion);
        }
        // Each range shows as min-max, with 不限 in place of an empty bound. For example, age_min
        // "18" with an empty age_max displays "18-不限", and two empty bounds display "不限-不限".
        String ageMinStr = params.age_min;
        if (StringUtil.isEmptyOrNull(ageMinStr)) {
            ageMinStr = "不限";
        }
        String ageMaxStr = params.age_max;
        if (StringUtil.isEmptyOrNull(ageMaxStr)) {
            ageMaxStr = "不限";
        }
        tv_age.setText(ageMinStr + "-" + ageMaxStr);

        String minSgStr = params.shengao_min;
        if (StringUtil.isEmptyOrNull(minSgStr)) {
            minSgStr = "不限";
        }
        String maxSgStr = params.shengao_max;
        if (StringUtil.isEmptyOrNull(maxSgStr)) {
            maxSgStr = "不限";
        }
        tv_shengao.setText(minSgStr + "-" + maxSgStr);

        String minTzStr = params.tizhong_min;
        if (StringUtil.isEmptyOrNull(minTzStr)) {
            minTzStr = "不限";
        }
        String maxTzStr = params.tizhong_max;
        if (StringUtil.isEmptyOrNull(maxTzStr)) {
            maxTzStr = "不限";
        }
        tv_tizhong.setText(minTzStr + "-" + maxTzStr);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amisearch);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Back, save, the four role chips and the six picker views all route to onClick. The three
        // switches each get their own change listener built with this activity.
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        tv_role_0.setOnClickListener(this);
        tv_role_0_5.setOnClickListener(this);
        tv_role_1.setOnClickListener(this);
        tv_role_other.setOnClickListener(this);

        tv_heis.setOnClickListener(this);
        tv_helook.setOnClickListener(this);
        tv_emotion.setOnClickListener(this);
        tv_age.setOnClickListener(this);

        tv_tizhong.setOnClickListener(this);
        tv_shengao.setOnClickListener(this);

        sb_on_off.setOnCheckedChangeListener(new FilterCheckedListener(this));

        sb_online.setOnCheckedChangeListener(new OnlineCheckListener(this));

        sb_avatar.setOnCheckedChangeListener(new AvatarCheckListener(this));
    }

    /**
     * Sets the switch label to the on or off string. It shows or hides all filter rows, shadows 1
     * to 3 and the seven divider lines together, and sets shadow 4 the opposite way so that it is
     * visible only when the filter is off.
     */
    public void showBelowViews(boolean isShow) {
        if (isShow) {
            tv_sb_on_off.setText(R.string.filter_on);
            ll_ami_search_2.setVisibility(View.VISIBLE);
            ll_ami_search_3.setVisibility(View.VISIBLE);
            ll_ami_search_4.setVisibility(View.VISIBLE);
            ll_ami_search_5.setVisibility(View.VISIBLE);
            ll_ami_search_6.setVisibility(View.VISIBLE);
            ll_ami_search_7.setVisibility(View.VISIBLE);

            ll_ami_search_8.setVisibility(View.VISIBLE);
            ll_ami_search_9.setVisibility(View.VISIBLE);
            ll_ami_search_10.setVisibility(View.VISIBLE);

            view_shadow_1.setVisibility(View.VISIBLE);
            view_shadow_2.setVisibility(View.VISIBLE);
            view_shadow_3.setVisibility(View.VISIBLE);
            view_shadow_4.setVisibility(View.GONE);

            view_line_1.setVisibility(View.VISIBLE);
            view_line_2.setVisibility(View.VISIBLE);
            view_line_3.setVisibility(View.VISIBLE);
            view_line_4.setVisibility(View.VISIBLE);
            view_line_5.setVisibility(View.VISIBLE);
            view_line_6.setVisibility(View.VISIBLE);
            view_line_7.setVisibility(View.VISIBLE);
        } else {
            tv_sb_on_off.setText(R.string.filter_off);
            ll_ami_search_2.setVisibility(View.GONE);
            ll_ami_search_3.setVisibility(View.GONE);
            ll_ami_search_4.setVisibility(View.GONE);
            ll_ami_search_5.setVisibility(View.GONE);
            ll_ami_search_6.setVisibility(View.GONE);
            ll_ami_search_7.setVisibility(View.GONE);

            ll_ami_search_8.setVisibility(View.GONE);
            ll_ami_search_9.setVisibility(View.GONE);
            ll_ami_search_10.setVisibility(View.GONE);

            view_shadow_1.setVisibility(View.GONE);
            view_shadow_2.setVisibility(View.GONE);
            view_shadow_3.setVisibility(View.GONE);
            view_shadow_4.setVisibility(View.VISIBLE);

            view_line_1.setVisibility(View.GONE);
            view_line_2.setVisibility(View.GONE);
            view_line_3.setVisibility(View.GONE);
            view_line_4.setVisibility(View.GONE);
            view_line_5.setVisibility(View.GONE);
            view_line_6.setVisibility(View.GONE);
            view_line_7.setVisibility(View.GONE);
        }
    }
}
