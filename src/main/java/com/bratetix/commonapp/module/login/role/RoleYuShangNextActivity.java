/*
 * Drives a two-page verification form: the first page collects a place code, text fields, a
 * shenfen value and an address, and the second collects three photos and the clause agreement
 * before submitting. One lazily created cached thread pool runs the bitmap loader, the
 * province/city loader and the photo compress task. Results come back either as EventBus events
 * handled by the @Subscribe methods or through package-visible fields and methods that the task
 * and callback objects, built with this activity, can reach. saveRole fills the shared params
 * object and starts compression, and saveInfo sends params through UserRequestManager. Once
 * saveRole gets that far, the submited flag makes any later close log the user out instead of just
 * finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.cityjson.AreaJson;
import com.bratetix.commonapp.module.city.cityjson.CityJson;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;
import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.area.AreaPickerDialog;
import com.bratetix.commonapp.module.editinfo.area.CityPickerDialog;
import com.bratetix.commonapp.module.login.role.identity.IdentityDialog;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 娱商角色认证第二步
 */
public class RoleYuShangNextActivity extends BaseRouterActivity {
    private ImageView iv_back;
    private EditText et_faren;
    private EditText et_shopage;
    private TextView tv_xiaqu;
    private TextView tv_submit;
    private RelativeLayout submittipRL;
    private TextView tv_submit_ok;
    ImageView iv_yyzz;
    private ImageView iv_frsfz_1;
    private ImageView iv_frsfz_2;
    private ExecutorService mExecutorService;//线程池
    /**
     * Each flag turns true once its image view has shown a usable bitmap from a
     * YuShangNextBitmapData event, so later events never overwrite that slot.
     */
    private boolean bitmap1Set = false;
    private boolean bitmap2Set = false;
    private boolean bitmap3Set = false;

    private TextView tv_clause;  //服务条款
    private ImageView iv_clause_status;  //服务条款选择状态

    private LinearLayout step_1_LL;  //第一页布局
    private LinearLayout step_2_LL;  //第二页布局

    TextView tv_shenfen; //身份选择按钮
    TextView tv_address; //地址选择按钮

    private IdentityDialog shenFenDialog;//身份选择弹窗

    /**
     * City code taken from a XiaQuData event; checkStep1 requires it and saveRole sends it as
     * params.place.
     */
    private String mPlace;

    private EditText et_address_detail;//具体的地址信息
    private TextView tv_next;
    TextView tv_yyzz;

    /**
     * photo_1 is the local path of the picked image, and photo_out_1 is the .jpg destination built
     * when it was picked; saveRole sends only the photo_out value. The same pairing holds for
     * photo_2/photo_out_2 and photo_3/photo_out_3.
     */
    String photo_1;
    String photo_out_1;

    String photo_2;
    String photo_out_2;

    private EditText et_fanwei;//经营范围

    String photo_3;
    String photo_out_3;

    private String name;
    private String shopage;
    /**
     * Set from outside this class's own methods (no assignment here), and checkStep1 rejects the
     * form while it is empty.
     */
    String address;
    private String address_detail;
    String shenfen;
    private String fanwei;
    private UserRequestManager userHelper;

    /**
     * Set by saveRole just before compression starts; from then on doClose logs out instead of
     * only finishing.
     */
    private boolean submited = false;

    /**
     * Only one of the two pickers is used: the area picker when mAreas was built by fromJson, and
     * the city picker otherwise.
     */
    private CityPickerDialog mCityChooseDialog;//用于选择市级城市
    private AreaPickerDialog mCityzChooseDialog;//用于选择区级城市
    private ArrayList<ProvinceJson> mJsonProvinces;//用于保存从json数据加载的数据
    /**
     * Cities keyed by the ProvinceTable instances held in mProvinces, and areas keyed by the
     * CityTable instances in those city lists, so pickers can look entries up by instance.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> mCitis;
    private HashMap<CityTable, ArrayList<AreaTable>> mAreas;
    private ArrayList<ProvinceTable> mProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it, none of the @Subscribe handlers
        // below would receive events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops EventBus from keeping a reference to this destroyed
        // activity and delivering events to its views.
        EventBus.getDefault().unregister(this);
        clearBitmap();
        super.onDestroy();

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_renzheng);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_faren = (EditText) findViewById(R.id.et_faren);
        et_shopage = (EditText) findViewById(R.id.et_shopage);
        tv_xiaqu = (TextView) findViewById(R.id.tv_xiaqu);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        submittipRL = (RelativeLayout) findViewById(R.id.submittipRL);
        tv_submit_ok = (TextView) findViewById(R.id.tv_submit_ok);
        iv_yyzz = (ImageView) findViewById(R.id.iv_yyzz);
        iv_frsfz_1 = (ImageView) findViewById(R.id.iv_frsfz_1);
        iv_frsfz_2 = (ImageView) findViewById(R.id.iv_frsfz_2);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        iv_clause_status = (ImageView) findViewById(R.id.iv_clause_status);

        step_1_LL = (LinearLayout) findViewById(R.id.step_1_LL);
        step_2_LL = (LinearLayout) findViewById(R.id.step_2_LL);
        tv_shenfen = (TextView) findViewById(R.id.tv_shenfen);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_yyzz = (TextView) findViewById(R.id.tv_yyzz);
        et_fanwei = (EditText) findViewById(R.id.et_fanwei);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The clause views are null-checked throughout because the layout may omit them; when
        // iv_clause_status is absent, checkClauseStatus treats the clause as agreed.
        if (tv_clause != null) {
            tv_clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (iv_clause_status != null) {
            // Selected means agreed, so the clause starts out accepted.
            iv_clause_status.setSelected(true);
        }
        // The form opens on page one; the two pages are swapped by toggling visibility, not by
        // navigation.
        step_1_LL.setVisibility(View.VISIBLE);
        step_2_LL.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void afterOnCreate(Bundle saveInstanceState) {
        // Both loads go to the same thread pool, so image loading and province/city loading run
        // off the main thread.
        loadBitmap();
        queryAllCityFromDB();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_xiaqu.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        submittipRL.setOnClickListener(this);
        tv_submit_ok.setOnClickListener(this);
        iv_yyzz.setOnClickListener(this);
        iv_frsfz_1.setOnClickListener(this);
        iv_frsfz_2.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_shenfen.setOnClickListener(this);
        if (tv_clause != null) {
            tv_clause.setOnClickListener(this);
        }
        if (iv_clause_status != null) {
            iv_clause_status.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Back and the tip's OK button behave alike: on page two they return to page one, and on
        // page one they close through doClose, which also logs out after a submit.
        if (i == R.id.iv_back || i == R.id.tv_submit_ok) {
            if (step_2_LL.getVisibility() == View.VISIBLE) {
                step_1_LL.setVisibility(View.VISIBLE);
                step_2_LL.setVisibility(View.INVISIBLE);
            } else {
                doClose();
            }

        } else if (i == R.id.tv_xiaqu) {
            // The chosen place comes back as a XiaQuData event handled by onXiaQuResult, not
            // through onActivityResult.
            ActivityRouter.getActivity("XIAQUCHOOSEACTIVITY").startActivity(this, null);

        } else if (i == R.id.tv_submit) {
            saveRole();

        } else if (i == R.id.iv_yyzz) {
            //选择营业执照
            SysUtil.choosePhoto(this, 12);

        } else if (i == R.id.iv_frsfz_1) {
            SysUtil.choosePhoto(this, 13);

        } else if (i == R.id.iv_frsfz_2) {
            SysUtil.choosePhoto(this, 26);

        } else if (i == R.id.tv_next) {
            // Page two becomes visible only when checkStep1 passes, which also copies the text
            // fields into members used by saveRole.
            if (checkStep1()) {
                step_1_LL.setVisibility(View.INVISIBLE);
                step_2_LL.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.tv_shenfen) {
            showSFChooseDialog();

        } else if (i == R.id.tv_address) {
            showCityChooseDialog();

        } else if (i == R.id.tv_clause) {
            Intent intent_url = new Intent();
            String url = getResources().getString(R.string.flav_yushang_clause_url);
            if (StringUtil.isEmptyOrNull(url)) {
                url = UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=7&type=new";
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = UrlConfig.baseUrl + url;
            }
            intent_url.putExtra("URL", url);
            intent_url.putExtra("TITLE", getResources().getString(R.string.yushang_renzheng_clause_name));
            ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent_url);

        } else if (i == R.id.iv_clause_status) {
            //选择服务条款状态
            if (iv_clause_status.isSelected()) {
                iv_clause_status.setSelected(false);
            } else {
                iv_clause_status.setSelected(true);
            }

        }
    }

    private boolean checkStep1() {
        // Checks run in form order and stop at the first failure, so exactly one toast appears;
        // for example, with mPlace set but the faren field empty, the shopage, address_detail and
        // fanwei fields are not read and their members keep older values.
        boolean check = true;
        if (StringUtil.isEmptyOrNull(mPlace)) {
            check = false;
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
        }
        if (check) {
            name = et_faren.getText().toString();
            if (StringUtil.isEmptyOrNull(name)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_renzheng_faren_no_tip));
            }
        }
        if (check) {
            shopage = et_shopage.getText().toString();
            if (StringUtil.isEmptyOrNull(shopage)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_shop_age_no_tip));
            }
        }

        if (check) {
            if (StringUtil.isEmptyOrNull(shenfen)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_shop_sf_no_tip));
            }
        }
        if (check) {
            if (StringUtil.isEmptyOrNull(this.address)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_shop_address_no_tip));
            }
        }
        if (check) {
            address_detail = et_address_detail.getText().toString();
            if (StringUtil.isEmptyOrNull(address_detail)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_shop_address_detail_no_tip));
            }
        }
        if (check) {
            fanwei = et_fanwei.getText().toString();
            if (StringUtil.isEmptyOrNull(fanwei)) {
                check = false;
                showToastShort(getResources().getString(R.string.zhengwu_shop_fanwei_no_tip));
            }
        }
        return check;
    }

    /**
     * The dialog is created once and reused, so its callback and any state it holds survive
     * between openings.
     */
    private void showSFChooseDialog() {
        if (shenFenDialog == null) {
            shenFenDialog = new IdentityDialog(this);
            shenFenDialog.setCallback(new RoleYuShangIdentityCallback(this));
        }
        shenFenDialog.show();
    }

    private void showCityChooseDialog() {
        // mAreas is non-null only after fromJson has built data; fromDB never fills it, so
        // database data always leads to the two-level city picker.
        if (mAreas != null) {
            // Each picker gets its data only when first created, so data loaded after the first
            // opening is not passed to an existing dialog.
            if (mCityzChooseDialog == null) {
                mCityzChooseDialog = new AreaPickerDialog(this);
                mCityzChooseDialog.setData(mProvinces, mCitis, mAreas);
                mCityzChooseDialog.setOnAreaPickedListener(new RoleYuShangAreaCallback(this));
            }
            mCityzChooseDialog.show();
        } else {
            if (mCityChooseDialog == null) {
                mCityChooseDialog = new CityPickerDialog(this);
                mCityChooseDialog.setData(mProvinces, mCitis);
                mCityChooseDialog.setOnCityPickedListener(new RoleYuShangCityCallback(this));
            }
            mCityChooseDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // The submit tip overlay appears only when the cached user role equals 6 at the time of
        // the notification.
        if (UserCache.getInstance().getCache().user_role == 6) {
            submittipRL.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(YuShangNextBitmapData bitmapData) {
        // Each slot is filled only by a non-null, unrecycled bitmap, so a slot skipped by one
        // event can still be filled by a later one.
        if (!bitmap1Set) {
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                iv_yyzz.setImageBitmap(bitmap);
                bitmap1Set = true;
            }
        }
        if (!bitmap2Set) {
            Bitmap bitmap = bitmapData.bitmap2;
            if (bitmap != null && !bitmap.isRecycled()) {
                iv_frsfz_1.setImageBitmap(bitmap);
                bitmap2Set = true;
            }
        }
        if (!bitmap3Set) {
            Bitmap bitmap = bitmapData.bitmap3;
            if (bitmap != null && !bitmap.isRecycled()) {
                iv_frsfz_2.setImageBitmap(bitmap);
                bitmap3Set = true;
            }
        }
    }

    /**
     * 每次进入页面时重新加载图片
     */
    private void loadBitmap() {
        // The pool is created on first use and shared by loadBitmap, compressPhoto and
        // queryAllCityFromDB.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new YuShangBitmapLoader(this));
    }

    private void clearBitmap() {
        // Recycles the bitmaps held in bitmapData and drops the reference; called from onDestroy
        // after EventBus is unregistered, so no new bitmap event arrives afterwards.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();

            }
            bitmap = bitmapData.bitmap2;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    private void compressPhoto() {
        // Compression runs on the shared pool; params must already be filled by saveRole before
        // this task is submitted.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new PhotoCompressTask(this));
    }

    private YuShangInfoParam params;
    YuShangNextBitmapData bitmapData;

    private void saveRole() {
        // Checks run in order: clause agreement, the yyzz photo only when shenfen is "1", then
        // both frsfz photos; any failure returns before submited is set, so closing still only
        // finishes.
        boolean agree = checkClauseStatus();
        if (!agree) {
            return;
        }

        if (shenfen.equals("1")) {//身份为1时需要营业执照
            if (StringUtil.isEmptyOrNull(photo_1)) {
                showToastShort(getResources().getString(R.string.zhengwu_renzheng_yyzz_no_tip));
                return;
            }
        }

        if (StringUtil.isEmptyOrNull(photo_2)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }
        if (StringUtil.isEmptyOrNull(photo_3)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }

        // Flagged before compression starts, so backing out from here on logs the user out.
        submited = true;
        if (params == null) {
            params = new YuShangInfoParam();
        }
        // The photo_out paths are sent rather than the picked source paths, since compression
        // writes to those destinations.
        params.business_license = photo_out_1;
        params.legal_person = name;
        params.shop_age = shopage;
        params.place = this.mPlace;
        params.sfz_zm = photo_out_2;
        params.sfz_fm = photo_out_3;
        // Joined without a separator; for example "湖北省武汉市" and "XX路5号" become "湖北省武汉市XX路5号".
        params.address = address + address_detail;
        params.shenfen = shenfen;
        params.fanwei = fanwei;
        compressPhoto();

    }

    private boolean checkClauseStatus() {
        // Stays true when the clause view is absent, so the agreement check only blocks when the
        // checkbox exists and is unselected.
        boolean ok = true;
        if (iv_clause_status != null) {
            ok = iv_clause_status.isSelected();
            if (!ok) {
                showToastLong(getResources().getString(R.string.yushang_clause_agree_tip));
            }
        }
        return ok;
    }

    @Override
    public void onBackPressed() {
        // Unlike iv_back, the system back key does not step from page two to page one; it closes
        // at once through doClose.
        doClose();
    }

    private void doClose() {
        if (submited) {
            loginOut();
        } else {
            finish();
        }
    }

    private void loginOut() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData xiaQudata) {
        // Events that are not marked as chosen, or that lack either code or name, are ignored,
        // keeping the earlier place and label.
        if (xiaQudata.isChoosed) {
            if (!StringUtil.isEmptyOrNull(xiaQudata.cityCode) && !StringUtil.isEmptyOrNull(xiaQudata.cityName)) {
                tv_xiaqu.setText(xiaQudata.cityName);
                this.mPlace = xiaQudata.cityCode;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the earlier photo path and preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                Uri uri = data.getData();
                photo_1 = SysUtil.getRealpathFromUri(this, uri);
                // The output path is fixed at pick time from photoDir plus the current
                // milliseconds, so picking again for the same slot replaces it with a new path.
                photo_out_1 = AppConfig.photoDir + DateUtil.getCurrentMS() + ".jpg";
                // The preview loads from the source path, because the compressed file is only
                // written after submit.
                ImageLoader.loadImage(this, iv_yyzz, photo_1);

            } else if (requestCode == 13) {
                Uri uri = data.getData();
                photo_2 = SysUtil.getRealpathFromUri(this, uri);
                photo_out_2 = AppConfig.photoDir + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, iv_frsfz_1, photo_2);

            } else if (requestCode == 26) {
                Uri uri = data.getData();
                photo_3 = SysUtil.getRealpathFromUri(this, uri);
                photo_out_3 = AppConfig.photoDir + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage(this, iv_frsfz_2, photo_3);

            }
        }
    }

    /**
     * 在线程池中加载省市数据
     */
    private void queryAllCityFromDB() {
        // Runs CityJsonLoader on the shared pool so province and city data is ready before the
        // user opens the address picker.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new CityJsonLoader(this));
    }

    final void fromJson(String json) {
        Gson gson = new Gson();
        // A TypeToken subclass supplies the generic list type, which Gson needs to build
        // ProvinceJson elements rather than untyped maps.
        Type typeOfT = new ProvinceListTypeToken(this).getType();
        mJsonProvinces = gson.fromJson(json, typeOfT);
        // On a null or empty result, mProvinces, mCitis and mAreas are left as they were, so
        // showCityChooseDialog falls back to the city picker while mAreas is null.
        if (!ListUtil.isEmptyOrNull(mJsonProvinces)) {
            mProvinces = new ArrayList<>();
            mCitis = new HashMap<>();
            mAreas = new HashMap<>();

            for (ProvinceJson pJson : mJsonProvinces) {
                ProvinceTable provinceTable = new ProvinceTable();
                provinceTable.code = pJson.code;
                provinceTable.name = pJson.name;
                mProvinces.add(provinceTable);

                ArrayList<CityJson> cityList = pJson.cityList;
                // A province with no cities gets one placeholder city with empty code and name, so
                // the picker always has a second-column entry; for example, a province with an
                // empty cityList still maps to a one-element list.
                if (ListUtil.isEmptyOrNull(cityList)) {
                    cityList = new ArrayList<>();
                    CityJson cityJson = new CityJson();
                    cityJson.code = "";
                    cityJson.name = "";
                    cityList.add(cityJson);
                }
                ArrayList<CityTable> cities = new ArrayList<>();
                for (CityJson cJson : cityList) {
                    CityTable cityTable = new CityTable();
                    cityTable.code = cJson.code;
                    cityTable.name = cJson.name;

                    cities.add(cityTable);

                    ArrayList<AreaJson> areaList = cJson.areaList;
                    // Likewise, a city with no areas gets one empty placeholder area, so every
                    // city key in mAreas maps to a list with at least one entry.
                    if (ListUtil.isEmptyOrNull(areaList)) {
                        areaList = new ArrayList<>();
                        AreaJson areaJson = new AreaJson();
                        areaJson.code = "";
                        areaJson.name = "";
                        areaList.add(areaJson);
                    }
                    ArrayList<AreaTable> areas = new ArrayList<>();
                    for (AreaJson aJson : areaList) {
                        AreaTable areaTable = new AreaTable();
                        areaTable.code = aJson.code;
                        areaTable.name = aJson.name;
                        areas.add(areaTable);
                    }
                    mAreas.put(cityTable, areas);
                }
                mCitis.put(provinceTable, cities);
            }

        }
    }


    final void fromDB() {
        // Reads all provinces and all cities, then groups cities under provinces by matching
        // province_id to id.
        ProvinceDao pd = CityDataBaseHolder.getInstance(getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDataBaseHolder.getInstance(getApplication()).getDatabase().cityDao();
        ArrayList<ProvinceTable> provinces = (ArrayList<ProvinceTable>) pd.getAll();
        ArrayList<CityTable> cities = (ArrayList<CityTable>) cityDao.getAll();
        // With no provinces, the method returns and leaves the earlier fields unchanged; mAreas is
        // never touched here.
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        mProvinces = new ArrayList<>();
        mCitis = new HashMap<>();
        for (ProvinceTable table : provinces) {
            boolean have = false;
            ArrayList<CityTable> currentCities = new ArrayList<>();

            // Any exception while comparing ids is swallowed, and that city is simply skipped for
            // this province.
            for (CityTable cTable : cities) {
                try {
                    if (cTable.province_id == table.id) {
                        currentCities.add(cTable);
                        have = true;
                    }
                } catch (Exception e) {
                }
            }
            mCitis.put(table, currentCities);
            // Removing matched cities shrinks the list, so later provinces scan only the cities
            // not yet assigned.
            cities.removeAll(currentCities);
            // A province without cities still gets an empty entry in mCitis but is left out of
            // mProvinces, so the picker never lists it.
            if (have) {
                mProvinces.add(table);
            }
        }
    }

    final void saveInfo() {
        // The request manager is created on first use; params must already have been filled by
        // saveRole.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        // The player value is always the string "4", overwriting any earlier value on the shared
        // params object.
        params.player = String.valueOf(4);
        String tip = getResources().getString(R.string.yushang_role_upload);
        userHelper.saveUserInfo(this, tip, params);
    }

    final String genProvinceCity(String province, String city, String areaName) {
        // Builds the display address in two modes chosen by whether mAreas exists.
        String first = "";

        if (mAreas == null) {
            // City mode adds the 省 and 市 suffixes when missing; for example, "湖北" and "武汉" give
            // "湖北省武汉市", and an empty city gives "湖北省".
            if (!province.endsWith("省")) {
                first += province + "省";
            } else {
                first += province;
            }
            if (!StringUtil.isEmptyOrNull(city)) {
                // When the province and city names are equal, the city alone replaces the
                // province; for example, "北京" and "北京" give "北京市", not "北京省北京市".
                if (province.equals(city)) {
                    if (!city.endsWith("市")) {
                        first = city + "市";
                    } else {
                        first = city;
                    }
                } else {
                    if (city.endsWith("市")) {
                        first += city;
                    } else {
                        first += city + "市";
                    }
                }


            }
            return first;
        } else {

            // Area mode joins the non-empty names as given, without adding suffixes; for example,
            // "湖北省", "武汉市" and "洪山区" give "湖北省武汉市洪山区", and the empty placeholder names from
            // fromJson are skipped.
            if (!StringUtil.isEmptyOrNull(province)) {
                first += province;
            }
            if (!StringUtil.isEmptyOrNull(city)) {
                first += city;
            }
            if (!StringUtil.isEmptyOrNull(areaName)) {
                first += areaName;
            }
            return first;
        }
    }
}
