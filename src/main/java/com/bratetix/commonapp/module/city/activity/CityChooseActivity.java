/*
 * Shows a city picker made of a letter-grouped city list topped by a located-city row, a search
 * result list and a letter sidebar. afterOnCreate builds both adapters, hands CityQueryTask to a
 * thread pool to load and sort cities into mCitys and mAllCitys, then requests location
 * permission. Results come back through EventBus: the task's CityListData event rebuilds the
 * sidebar and list, LocationResult updates the top row, and a ChooseCityData with isChoosed set
 * closes the screen. SearchTextWatcher calls search as the field changes.
 */
package com.bratetix.commonapp.module.city.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.city.activity.adapter.CityAdapter;
import com.bratetix.commonapp.module.city.activity.adapter.SearchAdapter;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityChooseActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_citys;
    /**
     * Sorted cities without the placeholder row; search scans only this list, so the located-city
     * row never appears in results.
     */
    ArrayList<CityAllTable> mCitys;
    /**
     * Index 0 is a blank placeholder that CityAdapter turns into the located-city row, followed by
     * the cities of mCitys; this is the list given to CityAdapter.
     */
    ArrayList<CityAllTable> mAllCitys;
    EditText et_search;
    MyRecyclerView rv_search;
    private SearchAdapter mSearchAdapter;
    private ArrayList<CityAllTable> mSearchs;
    private CityAdapter mCityAdapter;
    private QuickSideBarView qsb_sidebar;
    /**
     * Each sidebar heading mapped to the index of its first row in mAllCitys, in list order.
     */
    private LinkedHashMap<String, Integer> letters;
    private ExecutorService mExecutorService;
    private String cityName;
    private String cityCode;
    private String dingwei;
    private RxPermissions rxPermissions;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        rv_citys = findViewById(R.id.rv_citys);
        rv_search = findViewById(R.id.rv_search);
        qsb_sidebar = findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citychoose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        et_search.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        dingwei = getResources().getString(R.string.CityChoose_txt_dingwei);
        // initList must come first because CityQueryTask fills mCitys and mAllCitys from another
        // thread and needs both lists to exist.
        initList();
        queryAllCityFromDB();
        startLocation();
    }

    private void initList() {
        mAllCitys = new ArrayList<>();
        mCitys = new ArrayList<>();
        mCityAdapter = new CityAdapter(this, mAllCitys);
        mCityAdapter.setDingweiString(dingwei);
        mCityAdapter.setDefaultLocation("0", getResources().getString(R.string.default_location_name));
        // cityCode and cityName are still null here, so the adapter shows its default location
        // until a fix arrives.
        mCityAdapter.setLocation(cityCode, cityName);
        rv_citys.setLayoutManager(new LinearLayoutManager(this));
        rv_citys.setAdapter(mCityAdapter);

        mSearchs = new ArrayList<>();
        mSearchAdapter = new SearchAdapter(this, mSearchs);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        rv_search.setAdapter(mSearchAdapter);
    }

    private void queryAllCityFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new CityQueryTask(this));
    }

    /**
     * Posted by CityQueryTask only as a done signal; its contents are never read.
     */
    CityListData cityListData = new CityListData();

    /**
     * Runs on the main thread after the load finishes, and also when no cities were found, which
     * gives an empty sidebar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(CityListData cityListData) {
        setLetters();
        mCityAdapter.notifyDataSetChanged();
    }


    final void search(String key) {
        ArrayList<CityAllTable> searchResult = new ArrayList<>();
        for (int i = 0; i < mCitys.size(); i++) {
            try {
                // Pinyin matching ignores case, but the name must contain the key as typed. For
                // example "BEI" becomes "bei" and matches a pinyin of "beijing". A city whose
                // check throws is skipped.
                if (mCitys.get(i).pinyin.toLowerCase().contains(key.toLowerCase()) || mCitys.get(i).name.contains(key)) {
                    searchResult.add(mCitys.get(i));
                }
            } catch (Exception e) {
            }
        }

        mSearchs.clear();
        mSearchs.addAll(searchResult);
        mSearchAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // This activity receives the event too, but onCityChooseResult ignores isChoosed
            // false, so the finish below is what closes the screen.
            ChooseCityData chooseCityData = new ChooseCityData();
            chooseCityData.isChoosed = false;
            EventBus.getDefault().post(chooseCityData);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult.isSuccess) {
            cityCode = locationResult.cityCode;
            cityName = locationResult.cityName;
            mCityAdapter.setLocation(cityCode, cityName);
            mCityAdapter.notifyDataSetChanged();
        } else {
            // Only the fields change here; the adapter keeps its last location and falls back to
            // its default when that is empty.
            setCityFailure();
        }
    }

    final void setCityFailure() {
        // Same code and name as the default given to CityAdapter in initList.
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData chooseCityData) {
        if (chooseCityData.isChoosed) {
            finish();
        }
    }

    private void setLetters() {
        letters = new LinkedHashMap<>();
        int index = 0;
        for (CityAllTable country : mAllCitys) {
            String head;
            // Row 0 is the placeholder, so it takes the dingwei heading and its pinyin is never
            // read. For example placeholder, anshan, beijing, baoding gives {dingwei:0, A:1, B:2};
            // only each letter's first index is kept.
            if (index == 0) {
                head = dingwei;
            } else {
                head = country.pinyin.substring(0, 1).toUpperCase();
            }
            if (!letters.containsKey(head)) {
                letters.put(head, index);
            }
            index++;
        }
        qsb_sidebar.setLetters(letters);
    }

    final ArrayList<CityAllTable> sortCitis(ArrayList<CityAllTable> citys) {
        // Orders by the first pinyin character only; the sort is stable, so cities sharing a
        // letter keep their database order.
        Collections.sort(citys, new PinyinComparator());
        return citys;
    }


    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // RxPermissions emits one Boolean, which is true only when every requested permission is
        // granted.
        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(new LocationPermissionObserver(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets events posted by work started during creation
        // reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class PinyinComparator implements Comparator<CityAllTable> {

        @Override
        public int compare(CityAllTable o1, CityAllTable o2) {
            String l1 = o1.pinyin.substring(0, 1);
            String l2 = o2.pinyin.substring(0, 1);
            return l1.compareTo(l2);
        }
    }
}
