/*
 * Shows a map screen that works in three modes chosen by the MODE intent extra: picking a location
 * to send (1), viewing a location received in chat (3), or finding nearby users (any other value,
 * 2 by default). Location fixes and the screen-centre pin feed the shared latLng field, which is
 * reverse geocoded asynchronously; onRegeocodeSearched then fills mPois, mCity and addressName.
 * Confirm either takes a map screenshot that is handled on a worker thread, or requests nearby
 * users with cached filters through HttpHelper. Typing in the search box fetches input tips for
 * the current city, and a result from the separate search page starts a POI query. Setup order
 * matters: views are found before init, and init must create the map and geocoder before
 * setListener registers on them.
 */
package com.bratetix.commonapp.module.search.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.bratetix.amap.overlay.PoiMarkerDrawer;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonapp.module.befriend.adapter.LocationPoiAdapter;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.overlay.AddressSearchTextEntity;
import com.bratetix.commonapp.module.userlist.adapter.UserGridAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
import com.bratetix.commonapp.util.TextUtil;
import com.bratetix.commonapp.widget.activity.largepic.LocationItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.event.AMapLocationEvent;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmapGetLocationActivity extends BaseTitleActivity implements AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener,
        AMap.OnMapScreenShotListener, AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener,
        TextWatcher, Inputtips.InputtipsListener{

    private MapView mapView;
    AMap aMap;
    private GeocodeSearch geocoderSearch;
    MyRecyclerView rv_list_near;
    Button btn_confirm;
    private MyRecyclerView rv_list_poi;
    /**
     * Marker pinned to a screen pixel rather than to a coordinate, so it stays at the same spot on
     * screen while the camera moves; startJumpAnimation reads its position.
     */
    Marker screenMarker = null;
    /**
     * Created at most once by addGrowMarker and reused on later calls, with only its scale
     * animation restarted.
     */
    Marker growMarker = null;
    /**
     * Set from the MODE extra in onGetIntent: 1 picks a location, 3 shows a received one, anything
     * else looks for nearby users; checkLayoutShow, onRegeocodeSearched and onClick all branch on
     * it.
     */
    int locationMode;
    private ImageView iv_back;// 返回
    private TextView tv_title;// 标题
    private MyLocationStyle myLocationStyle;// 构造处理当前定位显示方式的对象
    private UiSettings mUiSettings;// 整合地图实体的所有控制器、设置、开关等。
    private RelativeLayout rightRL;
    private AutoCompleteTextView searchText;
    private TextView tv_go_search_page;
    private String mCity;// 城市
    /**
     * Current point of interest: overwritten by each location fix that carries extras and by
     * startJumpAnimation from the centre pin, then read by findPersonNear.
     */
    LatLng latLng;
    String poiName;
    /**
     * Formatted address from the latest successful reverse geocode; sendLocationMsg sends this
     * value, not one passed to it.
     */
    String addressName;
    /**
     * Taken from the HASHCODE extra (0 when absent) and copied into the idCode of the posted
     * location event.
     */
    private int chatCode;
    private double lat;
    private double lng;
    private LocationPoiAdapter mAdapter;
    private AddressSearchTextEntity mAddressEntityFirst;//第一个条目
    private LocationItem locationItem;
    LatLng chatLatLng;
    /**
     * Created once in onFindView and cleared and refilled on every successful reverse geocode,
     * with only its first entry marked checked.
     */
    ArrayList<AmapPoiItem> mPois;
    private RecyclerView rv_list_location_poi;
    /**
     * Becomes true once the search page returns a result and is never reset here, so POI lists
     * built later by initPoiList stay hidden.
     */
    private boolean isPoiListGone = false;
    private ArrayList<User> mUserList;//用户列表
    private final int STARTPAGE = 0;
    private int pageNo = STARTPAGE;
    private final int pageNum = 100;


    //user
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private UserGridAdapter liveGridAdapter;
    private LoadMoreListener listLoadMoreListener;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    int gridSpanSize = 3;
    ArrayList<User> mList;
    PersonNearUsers personNearUsers;
    private UserListLoader listHelper;
    /**
     * Module id 44, handed to the empty-data adapter so its placeholder belongs to this screen's
     * module.
     */
    private int nowModule = 44;// 当前模块
    private EmptyDataAdapter emptyDataAdapter;
    private final int STATUS_EMPTY = 0;
    private int nowAdapterStatus;
    private ArrayList<EmptyData> mEmptyData;
    private EmptyClickListener emptyClickListener;
    private SearchParams mParams;
    //poi
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * The query of the latest doSearchQuery; onPoiSearched ignores results whose query does not
     * equal it.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    /**
     * Read both by the POI query and as the progress dialog's message; set by searchButton or by
     * the search page's result.
     */
    private String keyWord = "";// 要输入的poi搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscription
        // spans the whole activity lifetime.
        EventBus.getDefault().register(this);//注册事件接收
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // The MapView needs the activity's lifecycle calls forwarded by hand; resume, pause,
        // save-state and destroy are each passed on to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_location);

    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // init must come before setListener, which dereferences aMap and geocoderSearch;
        // checkLayoutShow relies on locationMode already set from the intent.
        init();
        checkLayoutShow();
        setListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);// 取消注册事件接收
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mv_current_location);
        // The MapView must get onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        rv_list_near = (MyRecyclerView) findViewById(R.id.rv_list_location_to_get_near);
        rv_list_poi = (MyRecyclerView) findViewById(R.id.rv_list_location_poi);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // This list object is kept for the activity's life; later reverse geocodes clear and
        // refill it rather than replacing it.
        mPois = new ArrayList<>();

        rightRL = (RelativeLayout) findViewById(R.id.rightRL);
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        tv_go_search_page = (TextView) findViewById(R.id.tv_go_search_page);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Guards make init repeatable: the map, its UI settings and the geocoder are fetched or
        // built only while still null, and setUpMap runs only together with the first getMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
        }

    }

    /**
     * 移动到指定位置
     *
     * @param update
     * @param callback
     */
    final void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // moveCamera applies the update at once, with no animated transition.
        aMap.moveCamera(update);// 改变地图的模式，例如，缩放、移动位置，转动角度，改变倾斜角
    }


    /**
     * Opens the external navigation app for a congestion-avoiding driving route to the marker's
     * position; an AMapException sends the user to getLatestAMapApp instead.
     */
    public void startAMapNavi(Marker marker) {
        // 构造导航参数
        NaviPara naviPara = new NaviPara();
        // 设置终点位置
        naviPara.setTargetPoint(marker.getPosition());
        // 设置导航策略
        naviPara.setNaviStyle(NaviPara.DRIVING_AVOID_CONGESTION);

        try {
            // 调起高德地图导航
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (AMapException e) {

            // 如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(getApplicationContext());

        }


    }



    /**
     * Adds the fixed centre pin first, then the grow marker; each call adds a new screen pin,
     * while the grow marker is reused if it exists.
     */
    final void addMarkersToMap() {
        addMarkerInScreenCenter();// 在屏幕中心添加图标一个Marker图标
        addGrowMarker();// 添加动画图
    }

    /**
     * 设置地图、逆地理编码和按钮的监听
     */
    private void setListener() {
        // The map-loaded and camera-change handlers are built around this activity; everything
        // else, including reverse geocode results and all four clickable views, reports straight
        // back to it.
        aMap.setOnMyLocationChangeListener(this);
        // 地图载入完成监听
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        // 地图属性变化时触发回调函数。
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
        geocoderSearch.setOnGeocodeSearchListener(this);
        btn_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rightRL.setOnClickListener(this);
        tv_go_search_page.setOnClickListener(this);
    }

    /**
     * 当showInfoWindows（） 或者 hideInfoWindows()
     * 隐藏infowindow后，会调用此方法。
     *
     * @param marker 返回获取的Marker对象
     * @return View 自定义的InfoWinddow view
     */
    @Override
    public View getInfoWindow(Marker marker) {

        // Both InfoWindowAdapter methods return null, leaving marker info windows to the map's
        // default rendering.
        return null;
    }

    /**
     * 在屏幕中心添加定位图标
     */
    private void addMarkerInScreenCenter() {
        // The camera target is converted to screen pixels so the pin can be placed by pixel; with
        // anchor (0.5, 0.5) the icon's centre sits on that point. If the target maps to (540,
        // 960), the pin is drawn centred there and keeps that screen spot as the map pans.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 添加一个带缩放动画的图标
     */
    public void addGrowMarker() {
        if (growMarker == null) {// 如果是空的添加一个新的
            MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            growMarker = aMap.addMarker(markerOption);
        }
        startGrowAnimation();
    }

    private void startGrowAnimation() {
        if (growMarker != null) {
            // Scales from 0 to 1 on both axes over 1000 ms at a constant rate, so the marker
            // appears to grow out of its anchor.
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            growMarker.setAnimation(animation);
            growMarker.startAnimation();
        }
    }

    private void setUpMap() {
        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE));// 设置定位蓝点的定位类型
        aMap.setMyLocationEnabled(true);// 设置为 true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Registering the activity as TextWatcher routes every edit of the search box to
        // onTextChanged, which requests input tips.
        searchText.addTextChangedListener(this);// 添加文本输入框监听事件
        aMap.setOnMarkerClickListener(this);// 响应地图上marker的单击事件
        aMap.setInfoWindowAdapter(this);
        mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mUiSettings.setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
    }

    /**
     * 开始跳动动画效果
     */
    public void startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The lift is worked out in screen pixels: 125 dp converted for this display is
            // subtracted from y, so at density 3 a pin at y = 900 gets a target at y = 525, which
            // is turned back into a coordinate for the animation.
            point.y -= DisplayUtil.dip2px(125.0F, this);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            TranslateAnimation animation = new TranslateAnimation(target);
            // The interpolator built around this activity shapes how the 600 ms movement
            // progresses.
            animation.setInterpolator(new TranslateInterpolator(AmapGetLocationActivity.this));
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
            // Starts an asynchronous reverse geocode; the address arrives later in
            // onRegeocodeSearched.
            getAddress(latLng);
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Log.e("amap", "onMyLocationChange \u5b9a\u4f4d\u6210\u529f\uff0c" + " lat: "
                    + location.getLatitude() + " lon: " + location.getLongitude());
            // Only fixes that carry extras update latLng and start a reverse geocode; a null
            // location or missing extras is just logged, leaving the previous latLng in place.
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // errorCode, errorInfo and locationType are read only for the log line below.
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");
                latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                getAddress(latLng);
                Log.e("amap", "" + errorCode + " errorInfo: "
                        + errorInfo + " locationType: " + locationType
                 );
            } else {
                Log.e("amap", "");
            }
        } else {
            Log.e("amap", "");
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code checked here; 27 and 32 get the network and key error messages,
        // and any other code is appended to a generic error text.
        if (rCode == 1000) {
            // A result without a formatted address is treated as no result, even if it lists POIs.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                RegeocodeAddress regeocodeAddress = result
                        .getRegeocodeAddress();

                poiName = regeocodeAddress.getBuilding();
                addressName = regeocodeAddress.getFormatAddress();
                List<PoiItem> pois = regeocodeAddress.getPois();


                // Cleared before refilling, so the list only holds the POIs of the latest result.
                // With three POIs returned, the items come out checked, unchecked, unchecked,
                // making the first one the default selection.
                mPois.clear();
                // mCity later scopes the input tips, the POI query and the search page; it stays
                // null until a reverse geocode succeeds.
                mCity = regeocodeAddress.getCity();
                for (int i = 0; i < pois.size(); i++) {
                    AmapPoiItem amapPoiItem = new AmapPoiItem();
                    amapPoiItem.adress = pois.get(i).getTitle();
                    amapPoiItem.latLonPoint = pois.get(i).getLatLonPoint();
                    if (i == 0) {
                        amapPoiItem.isChecked = true;
                    } else {
                        amapPoiItem.isChecked = false;
                    }
                    mPois.add(amapPoiItem);
                }
                // Only picking mode shows the POI list; other modes still get mPois, mCity and
                // addressName updated.
                if (locationMode == 1) {
                    initPoiList();
                }

                // The second POI's title is read only when at least two POIs exist, so a one-item
                // list logs an empty suffix.
                Log.d("amap...", "逆地理编码回调  得到的地址：" + addressName + "..." + (pois.size() > 1 ? pois.get(1).getTitle() : ""));

            } else {
                showToastShort(getResources().getString(R.string.no_result));
            }
        } else if (rCode == 27) {
            showToastShort(getResources().getString(R.string.error_network));
        } else if (rCode == 32) {
            showToastShort(getResources().getString(R.string.error_key));
        } else {
            showToastShort(getResources().getString(R.string.error_other)
                    + rCode);
        }
    }

    private void initPoiList() {
        // A fresh adapter and layout manager are set on each geocode result rather than refreshing
        // the previous adapter.
        mAdapter = new LocationPoiAdapter(this, mPois);

        if (mPois != null) {
            mAdapter.setChatItemListener(new PoiSelectListener(this));
            rv_list_poi.setLayoutManager(new LinearLayoutManager(this));
            rv_list_poi.setAdapter(mAdapter);
            // After the search page has returned a result, the list is built but kept hidden.
            if (isPoiListGone) {
                rv_list_poi.setVisibility(View.GONE);
            } else {
                rv_list_poi.setVisibility(View.VISIBLE);
            }

        } else {
            rv_list_poi.setVisibility(View.GONE);

        }
    }

    /**
     * 逆地理编码查询
     */
    public void getAddress(final LatLng latLng) {
        // Asynchronous: the answer comes to onRegeocodeSearched through the listener set in
        // setListener, and geocoderSearch must already exist from init.
        RegeocodeQuery query = new RegeocodeQuery(TextUtil.convertToLatLonPoint(latLng), 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 方法必须重写 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 截屏回调
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    public void getMapScreenShot() {
        // Requests a screenshot; the map answers through the onMapScreenShot callbacks below.
        aMap.getMapScreenShot(this);
    }

    /**
     * 截屏回调，在子线程中处理截图
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int renderState) {
        // The bitmap is handed to ScreenshotRunnable on a new thread, one thread per screenshot,
        // so the main thread is not blocked.
        new Thread(new ScreenshotRunnable(this, bitmap, renderState)).start();
    }

    /**
     * 方法必须重写
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same layered closing as the title bar's back icon.
        checkBackAction();

    }

    public void checkBackAction() {
        // Each press closes one layer. With nothing shown the screen finishes; only the near list
        // shown hides it and restores confirm; only the search box shown hides it and brings the
        // title back; both shown hides just the near list, so leaving from that state takes three
        // presses.
        if (rv_list_near.getVisibility() == View.GONE && searchText.getVisibility() == View.GONE) {
            finish();
        } else if (rv_list_near.getVisibility() != View.GONE && searchText.getVisibility() == View.GONE) {
            rv_list_near.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
        } else if (rv_list_near.getVisibility() == View.GONE && searchText.getVisibility() != View.GONE) {
            searchText.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);
        } else {
            rv_list_near.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
        }
    }

    private void checkLayoutShow() {
        // Mode 3 only views a received location, so confirm, both lists and the search entry are
        // hidden and the confirm branch of onClick cannot be reached.
        if (locationMode == 3) {
            tv_title.setText(R.string.map_title_mode_location_poi);
            btn_confirm.setVisibility(View.GONE);
            rv_list_near.setVisibility(View.GONE);
            rv_list_poi.setVisibility(View.GONE);
            tv_go_search_page.setVisibility(View.GONE);
        } else if (locationMode == 1) {

            tv_title.setText(R.string.map_title_mode_location);
            btn_confirm.setVisibility(View.VISIBLE);
            rv_list_near.setVisibility(View.GONE);
            rv_list_poi.setVisibility(View.VISIBLE);
            tv_go_search_page.setVisibility(View.VISIBLE);
        } else {

            tv_title.setText(R.string.map_title_mode_find_near);
            btn_confirm.setVisibility(View.VISIBLE);
            rv_list_near.setVisibility(View.GONE);
            rv_list_poi.setVisibility(View.GONE);
            tv_go_search_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据监听
     *
     * @param personNearUsers
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonNearUsers personNearUsers) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // In picking mode confirm takes a screenshot; in any other mode that shows the
                // button it requests page 0 of up to 100 nearby users.
                if (locationMode == 1) {
                    getMapScreenShot();
                } else {
                    findPersonNear(0, 100);
                }
                break;
            case R.id.iv_back:
                checkBackAction();
                break;
            case R.id.tv_go_search_page:
                Intent searchPoiIntent = new Intent(this, AmapSearchPoiActivity.class);
                // mCity comes from the latest reverse geocode and is null until one has succeeded.
                searchPoiIntent.putExtra("CITYNAME", mCity);
                // Request code 25 is the one matched in onActivityResult.
                startActivityForResult(searchPoiIntent, 25);
                // Opening the search page also closes the near list and restores confirm, the same
                // step back handling takes.
                if (rv_list_near.getVisibility() == View.VISIBLE) {
                    rv_list_near.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Dismissed first, so the spinner closes whatever the outcome.
        dissmissProgressDialog();// 隐藏对话框
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Equality with the current query drops results of a superseded search; a stale
                // result shows no message at all.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;


                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {

                        // clear removes every overlay on the map, the screen pin and grow marker
                        // included, before PoiMarkerDrawer is given the result items with the
                        // purple pin icon.
                        aMap.clear();// 清理之前的图标
                        PoiMarkerDrawer overlay = new PoiMarkerDrawer(aMap,
                                poiItems, R.drawable.purple_pin);
                        overlay.removeFromMap();
                        overlay.addToMap();
                        overlay.zoomToSpan();

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // With no POIs but suggested cities, the cities are listed in a toast
                        // instead.
                        showSuggestCity(suggestionCities);
                    } else {
                        showToastShort(getResources().getString(
                                R.string.no_result));
                    }
                }
            } else {
                showToastShort(getResources().getString(R.string.no_result));
            }
        } else {
            // Any non-success code is shown as its bare number.
            showToastShort("" + rCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }


    public void searchButton() {
        // Empty input stops here without searching; otherwise the keyword lands in the field that
        // doSearchQuery and the progress dialog both read.
        keyWord = TextUtil.getInputText(searchText);
        if ("".equals(keyWord)) {
            showToastShort("");
            return;
        } else {
            doSearchQuery();
        }
    }

    /**
     * 显示进度框
     */
    private ProgressDialog progDialog = null;

    private void showProgressDialog() {
        // One dialog is created lazily and reused; it cannot be cancelled by the user, so it stays
        // up until onPoiSearched dismisses it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage(keyWord + "");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        showProgressDialog();// 显示进度框
        // Every new search starts again from page 0; with a page size of 1 each page carries at
        // most one POI.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", mCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // A new PoiSearch is built per query, and the query field replaced above is what
        // onPoiSearched compares results against.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty trimmed text triggers a new input-tips request scoped to mCity; each keystroke
        // sends its own request, and each response that arrives replaces the suggestion adapter.
        String newText = s.toString().trim();
        if (!TextUtil.isEmptyOrNull(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, mCity);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            // Only tip names are kept; the adapter uses the route_inputs row layout and replaces
            // the search box's previous adapter.
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            // A non-success code is shown as its number.
            showToastShort(rCode + "");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);

        // MODE defaults to 2, which falls into the find-nearby branches of checkLayoutShow and
        // onClick.
        locationMode = intent.getIntExtra("MODE", 2);
        if (locationMode == 3) {
            // Mode 3 reads the ENABLELOCATION extra into lat, lng and chatLatLng; in other modes
            // lat and lng stay 0, which is what the log line then prints.
            locationItem = (LocationItem) intent.getSerializableExtra("ENABLELOCATION");
            lat = Double.valueOf(locationItem.lat);
            lng = Double.valueOf(locationItem.lng);
            chatLatLng = new LatLng(lat, lng);
        }
        chatCode = intent.getIntExtra("HASHCODE", 0);
        Log.e("amap...", lat + "..." + lng + "..." + locationMode);
    }

    /**
     * 查找给定范围的人
     */
    public void findPersonNear(int page, int num) {
        // The result holder is created once and reused; setUserList does nothing while it is still
        // null.
        if (personNearUsers == null) {
            personNearUsers = new PersonNearUsers();
        }
        RequestParams requestParams = new RequestParams();

        SearchParams cache = SearchParamCache.getCache(getApplication());
        // Filters from the cached search settings are added only when the cache says filtering is
        // on.
        if (cache.isFilterOn) {
            requestParams = genSearchParam(requestParams, cache);
        }

        // For findPersonNear(0, 100) with latLng (31.2, 121.5) the request carries page "0", num
        // "100", lat "31.2" and lng "121.5", plus any filters.
        requestParams.put("page", String.valueOf(page));
        requestParams.put("num", String.valueOf(num));
        // Position is sent only once latLng is known, from a location fix or the centre pin.
        if (latLng != null) {
            requestParams.put("lat", String.valueOf(latLng.latitude));
            requestParams.put("lng", String.valueOf(latLng.longitude));
        }

        String url = UrlConfig.baseUrl + "v4/person/nearperson?";
        getUserList(url, requestParams);
    }

    private RequestParams genSearchParam(RequestParams requestParams, SearchParams cache) {
        // A null cache leaves the parameters untouched.
        if (cache == null) {
            return requestParams;
        }
        // Each non-empty cached field maps to one server parameter name; empty or null fields are
        // left out of the request.
        if (!StringUtil.isEmptyOrNull(cache.time)) {
            requestParams.put("time_type", cache.time);
        }
        // Gender is sent unless it equals "-1".
        if (!"-1".equals(cache.gender)) {
            requestParams.put("gender", cache.gender);
        }
        if (!StringUtil.isEmptyOrNull(cache.age)) {
            requestParams.put("age_type", cache.age);
        }
        if (!StringUtil.isEmptyOrNull(cache.star)) {
            requestParams.put("constellation", cache.star);
        }
        if (!StringUtil.isEmptyOrNull(cache.city)) {
            requestParams.put("city_id", cache.city);
        }
        // Online and avatar flags go out as "1" or "0" only when search_mode is 1; in other modes
        // neither is sent.
        if (cache.search_mode == 1) {
            requestParams.put("is_online", cache.isonline ? "1" : "0");
            requestParams.put("have_avatar", cache.hasavatar ? "1" : "0");
        }
        if (!StringUtil.isEmptyOrNull(cache.role)) {
            requestParams.put("find_role", cache.role);
        }
        if (!StringUtil.isEmptyOrNull(cache.heis)) {
            requestParams.put("", cache.heis);
        }
        if (!StringUtil.isEmptyOrNull(cache.helook)) {
            requestParams.put("he_find", cache.helook);
        }
        if (!StringUtil.isEmptyOrNull(cache.emotion)) {
            requestParams.put("emotion", cache.emotion);
        }
        if (!StringUtil.isEmptyOrNull(cache.age_min)) {
            requestParams.put("age_min", cache.age_min);
        }
        if (!StringUtil.isEmptyOrNull(cache.age_max)) {
            requestParams.put("age_max", cache.age_max);
        }

        if (!StringUtil.isEmptyOrNull(cache.shengao_max)) {
            requestParams.put("shengao_max", cache.shengao_max);
        }
        if (!StringUtil.isEmptyOrNull(cache.shengao_min)) {
            requestParams.put("shengao_min", cache.shengao_min);
        }
        if (!StringUtil.isEmptyOrNull(cache.tizhong_max)) {
            requestParams.put("tizhong_max", cache.tizhong_max);
        }
        if (!StringUtil.isEmptyOrNull(cache.tizhong_min)) {
            requestParams.put("tizhong_min", cache.tizhong_min);
        }
        // The same object passed in is filled and returned.
        return requestParams;
    }


    /**
     * @param url
     * @param requestParams
     * @Description: 获取用户数据集
     */
    private void getUserList(final String url, final RequestParams requestParams) {
        // The request goes through the shared HttpHelper instance, and its outcome is delivered to
        // a UserListCallback built around this activity.
        HttpHelper.getInstance(getApplication()).request(url, requestParams, new UserListCallback(this));
    }

    /**
     * 在RecyclerView中显示请求到的用户
     *
     * @param users
     */
    final void setUserList(final ArrayList<User> users) {
        // Does nothing until findPersonNear has created personNearUsers; the list is attached
        // first, and the display step is posted to the UI thread through NearListRunnable, so this
        // can be called from a background callback.
        if (personNearUsers != null) {
            personNearUsers.list = users;
            runOnUiThread(new NearListRunnable(this));
        }
    }

    /**
     * 发送位置消息并关闭页面
     */
    final void sendLocationMsg(String label, String poiName, LatLng latLng, String picPath) {
        // Posts the chosen location to EventBus subscribers and closes the screen; idCode carries
        // the HASHCODE extra, and adress takes addressName from the last reverse geocode rather
        // than a parameter.
        AMapLocationEvent event = new AMapLocationEvent();
        event.idCode = chatCode;
        event.adress = addressName;
        event.latLng = latLng;
        event.poiName = poiName;
        event.picPath = picPath;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * jsonstring解析
     *
     * @param message
     * @param result
     * @return
     */
    final ArrayList<User> parseJson(CallMessage message, String result) {
        // Stays null unless the response's api_code is "200"; any exception while parsing or
        // reading the response, a null response object included, is caught and reported, and null
        // is returned.
        ArrayList<User> users = null;
        try {
            Gson gson = new Gson();
            UserListResponse userListResponse = gson.fromJson(result, UserListResponse.class);
            if (userListResponse.getApi_code().equals("200")) {
                users = userListResponse.data;
            }
        } catch (Exception e) {
            //解析错误时交给请求工具处理错误记录
            HttpHelper.getInstance(getApplication()).reportError(message, result);
        }
        return users;
    }

    /**
     * 构造adapter设置给recyclerview
     */
    final void initAdapter() {

        // One EmptyData entry with value 1 backs the placeholder shown when there are no users.
        mEmptyData = new ArrayList<>();
        mEmptyData.add(new EmptyData(1));
        emptyDataAdapter = new EmptyDataAdapter(this, mEmptyData);
        emptyDataAdapter.setNowModule(nowModule);//设置此空间专属的模块
        liveGridAdapter = new UserGridAdapter(this,
                mList);
        // The grid adapter and the layout manager share the span count of 3, with the span lookup
        // deciding how wide each item is.
        liveGridAdapter.setSpanSize(gridSpanSize);
        liveGridAdapter.setListLoadMoreListener(listLoadMoreListener);
        liveGridAdapter.setActivity(this);
        liveGridAdapter.setNowModule(44);

        gridLayoutManager = new GridLayoutManager(this, gridSpanSize);
        gridLayoutManager.setSpanSizeLookup(newSpanSizeLookup());
        setAdapter();
    }

    private void setAdapter() {
        // A null or empty mList selects the single-column placeholder, otherwise the 3-column user
        // grid; the linear manager is created once and reused across calls.
        if (ListUtil.isEmptyOrNull(mList)) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);

            }
            emptyDataAdapter.setMainView(rv_list_near);
            rv_list_near.setLayoutManager(linearLayoutManager);
            rv_list_near.setAdapter(emptyDataAdapter);
            System.out.print("nearp...1");

        } else {
            liveGridAdapter.setMainView(rv_list_near);
            rv_list_near.setLayoutManager(gridLayoutManager);
            rv_list_near.setAdapter(liveGridAdapter);
        }

    }

    /**
     * Only stores the list; nothing is redrawn until initAdapter runs setAdapter again.
     */
    public void setList(ArrayList<User> mList) {
        this.mList = mList;
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup newSpanSizeLookup() {
        // The lookup is built once around this activity and the same instance is returned
        // afterwards.
        if (spanSizeLookup == null) {
            spanSizeLookup = new UserSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * poi搜索显示城市信息
     *
     * @param cities
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Each city contributes its name, city code and ad code, one city per line, and all lines
        // go into one short toast.
        String infomation = "";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "" + cities.get(i).getCityName() + ""
                    + cities.get(i).getCityCode() + ""
                    + cities.get(i).getAdCode() + "\n";
        }
        showToastShort(infomation);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search page started with code 25 is handled: the POI
        // list is hidden for the rest of the screen's life and the POINT extra becomes the keyword
        // of a new POI search.
        if (requestCode == 25 && resultCode == RESULT_OK) {
            isPoiListGone = true;
            rv_list_poi.setVisibility(View.GONE);
            keyWord = data.getStringExtra("POINT");
            doSearchQuery();
        }
    }
}
