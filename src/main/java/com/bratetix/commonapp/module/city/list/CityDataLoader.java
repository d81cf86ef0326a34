/*
 * Fills the local city database from the server and fetches the place list. syncRegionData reads
 * the ExecuteResponse returned by HttpHelper.get directly, in two stages. First, if the all-cities
 * table holds fewer than CITY_COUNT_THRESHOLD rows, it downloads and inserts every city. Then, if
 * the city table holds fewer than 362 rows, it downloads the provinces and, for each province,
 * that province's cities. requestPlaceList instead posts a request whose result PlaceListCallback
 * writes into xiaQuList, so xiaQuList must exist before that callback runs. Parse failures are
 * passed to saveErrorResponse rather than thrown.
 */
package com.bratetix.commonapp.module.city.list;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityAllDao;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.City;
import com.bratetix.commonapp.pojo.city.CityListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.CallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市管理器
 */
public class CityDataLoader {
    /**
     * Row count of the all-cities table below which syncRegionData downloads the list again; e.g.
     * 340 stored rows trigger a download, 341 do not.
     */
    public static final int CITY_COUNT_THRESHOLD = 341;
    /**
     * Context used to reach the database holder and HttpHelper; PlaceListCallback also reads it.
     */
    Application application;
    /**
     * Shared with PlaceListCallback, which sets its list and posts this same object; created
     * lazily by requestPlaceList.
     */
    XiaQuListData xiaQuList;

    /**
     * Posts a fresh CityQueryData on the default EventBus; no loader state is involved, so it can
     * be called without an instance.
     */
    public static void postCityQuery() {
        CityQueryData data = new CityQueryData();
        EventBus.getDefault().post(data);
    }

    public CityDataLoader(Application application) {
        this.application = application;
    }

    public void startSync() {
        syncRegionData();
    }

    /**
     * The two stages are independent: an early return in the province stage cannot undo the city
     * stage, which has already finished by then.
     */
    private void syncRegionData() {
        CityAllDao dao = CityDataBaseHolder.getInstance(application).getDatabase().cityAllDao();//数据库中原本的城市/地区
        ArrayList<CityAllTable> oldDataList = (ArrayList<CityAllTable>) dao.getAll();

        if (oldDataList == null || oldDataList.size() < CITY_COUNT_THRESHOLD) {
            //从网络获取数据
            String url = UrlConfig.baseUrl + "v4/region/cities?";

            ExecuteResponse executeResponse = HttpHelper.getInstance(application).get(url, null, new CitiesCallback(this));
            // A null response skips the city stage and goes straight on to the provinces.
            if (executeResponse != null) {
                String cityJson = null;//城市/地区的Json数据
                try {
                    cityJson = executeResponse.body().string();//读得网络结果，json数据
                } catch (IOException e) {
                    //读取失败，保持为null
                }
                // cityJson stays null if reading the body threw, which skips parsing and error
                // saving alike.
                if (cityJson != null) {
                    try {
                        CityListResponse cityListResponse = new Gson().fromJson(cityJson, CityListResponse.class);
                        // Any non-200 code leaves the table unchanged; a missing code makes equals
                        // throw, which lands in the catch below.
                        if (cityListResponse.getApi_code().equals("200")) {
                            ArrayList<City> cityList = cityListResponse.data;

                            if (cityList != null && cityList.size() != 0) {
                                // Local ids are numbered from 1 in response order, apart from the
                                // server id kept in cityid; e.g. the third city in the list gets
                                // id 3.
                                long index = 1L;
                                for (City city : cityList) {//保存数据到数据表中
                                    CityAllTable cat = new CityAllTable();
                                    cat.code = city.code;
                                    cat.name = city.region_name;
                                    cat.pinyin = city.pinyin;
                                    cat.cityid = city.id;
                                    cat.id = index;
                                    dao.insert(cat);
                                    index++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached by a malformed body, a missing api_code or a failing insert; the
                        // raw JSON is saved together with its call.
                        HttpHelper.getInstance(application).saveErrorResponse(executeResponse.getCall(), cityJson);
                    }
                }
            }
        }

        //下面用于同步省份数据
        ProvinceDao provinceDao = CityDataBaseHolder.getInstance(application).getDatabase().provinceDao();
        CityDao cityDao = CityDataBaseHolder.getInstance(application).getDatabase().cityDao();//二级城市/地区/数据表

        ArrayList<CityTable> oldCity = (ArrayList<CityTable>) cityDao.getAll();
        // Same refill rule as the city stage, with its own threshold of 362 rows in the city
        // table.
        if (oldCity == null || oldCity.size() < 362) {
            String url = UrlConfig.baseUrl + "v4/region/province?";//获取省份
            ExecuteResponse provinceResponse = HttpHelper.getInstance(application).get(url, null, new ProvinceCallback(this));

            if (provinceResponse != null) {
                String provinceJson = null;
                try {
                    provinceJson = provinceResponse.body().string();
                } catch (IOException e) {
                    //读取失败，保持为null
                }
                if (provinceJson != null) {
                    try {
                        Gson gson = new Gson();
                        CityListResponse provinceListResponse = gson.fromJson(provinceJson, CityListResponse.class);
                        // A non-200 province code ends the whole method, so no per-province city
                        // request is made.
                        if (!provinceListResponse.getApi_code().equals("200")) {
                            return;
                        }
                        ArrayList<City> provinceList = provinceListResponse.data;

                        if (provinceList == null || provinceList.size() == 0) {
                            return;
                        }
                        // Both counters start at 1; cityIndex keeps counting across provinces, so
                        // if the first province has 3 cities, the second province's first city
                        // gets id 4.
                        long provinceIndex = 1;
                        long cityIndex = 1;
                        for (City province : provinceList) {//copy省份数据到数据表中
                            ProvinceTable pt = new ProvinceTable();
                            pt.code = province.code;
                            pt.name = province.region_name;
                            pt.id = provinceIndex;
                            pt.provinceid = province.id;
                            provinceDao.insert(pt);
                            provinceIndex++;

                            // The URL is rebuilt per province from that province's server id.
                            url = UrlConfig.baseUrl + "v4/region/city/" + province.id + "?";//获取该省份下的所有城市

                            ExecuteResponse cityResponse = HttpHelper.getInstance(application).get(url, null, new CallBack());

                            // A null response leaves this province saved without cities and moves
                            // on to the next one.
                            if (cityResponse == null) {
                                continue;
                            }

                            // This read sits outside the inner try: an IOException here is caught
                            // by the outer catch, which saves the province response and stops the
                            // loop, leaving all later provinces unsaved.
                            String cityJson = cityResponse.body().string();

                            try {
                                CityListResponse cityListResponse = gson.fromJson(cityJson, CityListResponse.class);
                                if (!cityListResponse.getApi_code().equals("200")) {
                                    continue;
                                }
                                ArrayList<City> cityList = cityListResponse.data;
                                if (cityList == null || cityList.size() == 0) {
                                    continue;
                                }

                                for (City city : cityList) {
                                    CityTable ct = new CityTable();
                                    ct.code = city.code;
                                    ct.name = city.region_name;
                                    // Links each city to the local sequential province id, not the
                                    // server id stored in provinceid.
                                    ct.province_id = pt.id;//择该省份的Id
                                    ct.id = cityIndex;
                                    ct.cityid = city.id;
                                    cityDao.insert(ct);
                                    cityIndex++;
                                }
                            } catch (Exception e) {
                                // Only this province's cities are affected; the loop continues
                                // with the next province.
                                HttpHelper.getInstance(application).saveErrorResponse(cityResponse.getCall(), cityJson);
                            }
                        }

                    } catch (Exception e) {
                        HttpHelper.getInstance(application).saveErrorResponse(provinceResponse.getCall(), provinceJson);
                    }
                }
            }
        }
    }

    /**
     * Creates xiaQuList first because PlaceListCallback writes into it; repeated calls reuse the
     * same object, whose list is replaced when each result arrives.
     */
    public void requestPlaceList() {
        if (xiaQuList == null) {
            xiaQuList = new XiaQuListData();
        }
        String url = UrlConfig.baseUrl + "v4/place/list?";
        HttpHelper.getInstance(application).post(url, null, new PlaceListCallback(this));
    }
}
