/*
 * Lists places for the user to pick from. On creation it binds an empty list to a CityAdapter and
 * asks CityDataLoader for the place list. The list arrives as an XiaQuListData event; it is sorted
 * by pinyin initial, copied into the adapter's backing list and indexed for the side bar. An
 * XiaQuData event with isChoosed true finishes this screen. The back button posts one with
 * isChoosed false before finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.city.list.CityDataLoader;
import com.bratetix.commonapp.module.login.role.xiaqu.CityAdapter;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.quickguide.QuickSideBarView;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaQuChooseActivity extends BaseRouterActivity {


    private ImageView iv_back;
    private MyRecyclerView rv_citys;
    private QuickSideBarView qsb_sidebar;
    private CityAdapter mCityAdapter;
    private CityDataLoader cityListHelper;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<XiaQuItem> mAllCitys;
    /**
     * Insertion-ordered, so the side bar receives letters in the order they first appear in the
     * sorted list.
     */
    private LinkedHashMap<String, Integer> letters;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initList must run first, because a list result needs mAllCitys and mCityAdapter to
        // exist.
        initList();
        queryList();
    }

    private void initList() {
        if (mAllCitys == null) {
            mAllCitys = new ArrayList<>();
        }
        mCityAdapter = new CityAdapter(this, mAllCitys);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_citys.setLayoutManager(mLayoutManager);
        rv_citys.setAdapter(mCityAdapter);
    }

    private void queryList() {
        if (cityListHelper == null) {
            cityListHelper = new CityDataLoader(getApplication());
        }
        cityListHelper.requestPlaceList();
    }


    // Maps each pinyin initial to the position of its first item in the sorted list
    private void setLetters() {
        letters = new LinkedHashMap<>();
        // Counts every item, not just new letters, so stored values are adapter positions.
        int sectionPosition = 0;
        for (XiaQuItem xiaQuItem : mAllCitys) {
            String s = PinYinUtil.toPinYin(xiaQuItem.place).substring(0, 1).toUpperCase();
            // Only the first item with a given initial records its position. For example, initials
            // A, A, B, B, C give A=0, B=2, C=4, which holds because the list was sorted first.
            if (!letters.containsKey(s)) {
                letters.put(s, sectionPosition);
            }
            sectionPosition++;
        }
        qsb_sidebar.setLetters(letters);
    }

    private ArrayList<XiaQuItem> sortCitis(ArrayList<XiaQuItem> data) {
        // Sorts the given list in place and returns it; the caller ignores the return value.
        // Collections.sort is stable, so places with the same initial keep their received order.
        Collections.sort(data, new PinYinComparator());
        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(XiaQuData data) {
        // Cancellations are ignored here, since the back button finishes the screen itself.
        if (data.isChoosed) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListChange(XiaQuListData data) {
        // An empty or null result leaves the current entries on screen.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            // Clear before addAll so a repeated result replaces the entries instead of appending
            // duplicates.
            mAllCitys.clear();
            ArrayList<XiaQuItem> list = data.list;
            sortCitis(list);
            mAllCitys.addAll(list);
            // Letters are built after sorting because their positions refer to the sorted order.
            setLetters();
            mCityAdapter.notifyDataSetChanged();
        }
    }

    // Orders places by the first letter of their pinyin
    private class PinYinComparator implements Comparator<XiaQuItem> {

        @Override
        public int compare(XiaQuItem lhs, XiaQuItem rhs) {
            // Only the first pinyin character is compared, without the uppercasing setLetters
            // applies; places sharing it compare equal.
            String substring1 = PinYinUtil.toPinYin(lhs.place).substring(0, 1);
            String substring2 = PinYinUtil.toPinYin(rhs.place).substring(0, 1);
            return substring1.compareTo(substring2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // RoleZWNextActivity receives this event and ignores it, keeping its previous
                // choice.
                XiaQuData data = new XiaQuData();
                data.isChoosed = false;
                EventBus.getDefault().post(data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        rv_citys = (MyRecyclerView) this.findViewById(R.id.rv_citys);
        qsb_sidebar = (QuickSideBarView) this.findViewById(R.id.qsb_sidebar);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_xiaquchoose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }
}
