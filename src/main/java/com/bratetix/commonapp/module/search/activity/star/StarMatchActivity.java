/*
 * Lets the user pick one of twelve signs from a grid of TextViews and reports the choice through
 * the default EventBus as a StarResultData. A preselected sign can arrive as the STARID string
 * extra, which onGetIntent stores and afterOnCreate applies through initSelect. Each sign tap goes
 * through onClick to initSelect, which selects one view and records its number and name. Confirm
 * posts these with isChoosed true, while back posts isChoosed false. Meanwhile, loadBitmap hands a
 * StarBitmapLoader to a thread pool, and the decoded background returns through the bus to
 * onLoadBitmap on the main thread.
 */
package com.bratetix.commonapp.module.search.activity.star;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.search.activity.StarBitmapData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarMatchActivity extends BaseTitleActivity {
    /**
     * Bound in onFindView. Click listeners are attached to iv_back and tv_confirm in
     * onSetListener, but not to iv_bg, which only receives the background image.
     */
    private ImageView iv_back;
    private ImageView iv_bg;
    private TextView tv_confirm;
    /**
     * One view per sign, bound in onFindView. After any initSelect call with 1 to 12, exactly one
     * of them is selected. onClick maps each view's id to its number 1 to 12.
     */
    private TextView aries;
    private TextView taurus;
    private TextView gemini;
    private TextView cancer;
    private TextView leo;
    private TextView virgo;
    private TextView libra;
    private TextView scorpio;
    private TextView sagittaus;
    private TextView capricorn;
    private TextView aquarius;
    private TextView pisces;

    /**
     * Created on the first loadBitmap call and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Chosen sign number as a string. It holds the raw STARID extra until initSelect overwrites it
     * with "1" to "12". Null or empty means nothing is chosen.
     */
    private String selectIndex;
    /**
     * Package-visible so StarBitmapLoader can create and fill it from its worker thread. onDestroy
     * recycles its bitmap and clears the field.
     */
    StarBitmapData bitmapData;
    /**
     * Display name of the chosen sign, set only by initSelect. Confirm requires it together with
     * selectIndex.
     */
    private String selectStar;

    /**
     * Each case clears all twelve views, selects its own, and sets selectIndex and selectStar
     * together. An index outside 1 to 12 matches no case and changes nothing. For example,
     * initSelect(5) selects only leo and sets selectIndex to "5" and selectStar to that sign's
     * name.
     */
    private void initSelect(int index) {
        switch (index) {
            case 1://白羊
                aries.setSelected(true);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                // The number is kept as text because selectIndex is also filled from the string
                // STARID extra.
                selectIndex = "1";
                selectStar = "白羊座";

                break;
            case 2://金牛
                aries.setSelected(false);
                taurus.setSelected(true);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "2";
                selectStar = "金牛座";

                break;
            case 3://双子
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(true);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "3";
                selectStar = "双子座";

                break;
            case 4://巨蟹
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(true);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "4";
                selectStar = "巨蟹座";

                break;
            case 5://狮子
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(true);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "5";
                selectStar = "狮子座";

                break;
            case 6://处女
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(true);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "6";
                selectStar = "处女座";

                break;
            case 7://天秤
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(true);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "7";
                selectStar = "天秤座";

                break;
            case 8://天蝎
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(true);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "8";
                selectStar = "天蝎座";

                break;
            case 9://射手
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(true);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "9";
                selectStar = "射手座";

                break;
            case 10://摩羯
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(true);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "10";
                selectStar = "摩羯座";

                break;
            case 11://水瓶
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(true);
                pisces.setSelected(false);
                selectIndex = "11";
                selectStar = "水瓶座";

                break;
            case 12://双鱼
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(true);
                selectIndex = "12";
                selectStar = "双鱼座";

                break;
        }
    }

    /**
     * loadBitmap returns as soon as the loader is queued, so the preselection below does not wait
     * for decoding. The STARID value is applied only when non-empty. It must parse as an int, or
     * Integer.parseInt throws NumberFormatException. A number outside 1 to 12 is ignored by
     * initSelect.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
        if (!TextUtils.isEmpty(selectIndex)) {
            initSelect(Integer.parseInt(selectIndex));
        }
    }

    /**
     * The pool is created lazily, so repeated calls reuse it. Each call submits a new
     * StarBitmapLoader, which decodes only when no live bitmap is held.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new StarBitmapLoader(this));
    }

    /**
     * Dispatches on view id. Back and confirm both close the activity. Back always posts a
     * StarResultData with isChoosed false. Confirm posts one with isChoosed true, starId and
     * starName only when both fields are non-empty, so confirming with nothing picked just closes.
     * Each sign id calls initSelect with its number; the libra view, for example, gives 7.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            StarResultData data = new StarResultData();
            data.isChoosed = false;
            EventBus.getDefault().post(data);
            finish();
        } else if (R.id.tv_confirm == id) {
            // A STARID extra outside 1 to 12 leaves selectStar null, so this check also keeps such
            // an index from being posted.
            if (!StringUtil.isEmptyOrNull(selectIndex) && !StringUtil.isEmptyOrNull(selectStar)) {
                StarResultData data = new StarResultData();
                data.isChoosed = true;
                data.starId = selectIndex;
                data.starName = selectStar;
                EventBus.getDefault().post(data);
            }
            // finish runs whether or not a result was posted.
            finish();
        } else if (R.id.star_btn_aries == id) {
            initSelect(1);
        } else if (R.id.star_btn_taurus == id) {
            initSelect(2);
        } else if (R.id.star_btn_gemini == id) {
            initSelect(3);
        } else if (R.id.star_btn_cancer == id) {
            initSelect(4);
        } else if (R.id.star_btn_leo == id) {
            initSelect(5);
        } else if (R.id.star_btn_virgo == id) {
            initSelect(6);
        } else if (R.id.star_btn_libra == id) {
            initSelect(7);
        } else if (R.id.star_btn_scorpio == id) {
            initSelect(8);
        } else if (R.id.star_btn_sagittaus == id) {
            initSelect(9);
        } else if (R.id.star_btn_capricorn == id) {
            initSelect(10);
        } else if (R.id.star_btn_aquarius == id) {
            initSelect(11);
        } else if (R.id.star_btn_pisces == id) {
            initSelect(12);
        }
    }

    /**
     * Registration comes before super.onCreate, so the onLoadBitmap subscriber is already active
     * for anything started during it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Teardown stops work first. The pool is shut down, and shutdownNow also interrupts running
     * tasks. Then the bitmap is recycled and the holder dropped. Finally the bus registration is
     * removed, so onLoadBitmap receives no further events.
     */
    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            // Only a live bitmap is recycled. The holder is cleared either way, so any later
            // loader run would create a new one.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds each field view from activity_starmatch. These must be bound before onSetListener or
     * initSelect use them, or those calls fail on null views.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        aries = (TextView) findViewById(R.id.star_btn_aries);
        taurus = (TextView) findViewById(R.id.star_btn_taurus);
        gemini = (TextView) findViewById(R.id.star_btn_gemini);
        cancer = (TextView) findViewById(R.id.star_btn_cancer);
        leo = (TextView) findViewById(R.id.star_btn_leo);
        virgo = (TextView) findViewById(R.id.star_btn_virgo);
        libra = (TextView) findViewById(R.id.star_btn_libra);
        scorpio = (TextView) findViewById(R.id.star_btn_scorpio);
        sagittaus = (TextView) findViewById(R.id.star_btn_sagittaus);
        capricorn = (TextView) findViewById(R.id.star_btn_capricorn);
        aquarius = (TextView) findViewById(R.id.star_btn_aquarius);
        pisces = (TextView) findViewById(R.id.star_btn_pisces);
    }

    /**
     * Stores the raw STARID extra, which getStringExtra returns as null when absent. afterOnCreate
     * turns it into a selection.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        selectIndex = intent.getStringExtra("STARID");
    }

    /**
     * EventBus delivers this on the main thread even though StarBitmapLoader posts from a pool
     * thread, which is what makes setting the ImageView here possible. A null event, or a null or
     * recycled bitmap, leaves iv_bg unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(StarBitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(data.bitmap);
        }
    }

    /**
     * Sets the layout whose ids onFindView and onClick refer to.
     */
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_starmatch);
    }

    /**
     * Routes clicks from iv_back, tv_confirm and all twelve sign views to this activity's onClick,
     * after super.onSetListener has run. iv_bg gets no listener.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        aries.setOnClickListener(this);
        taurus.setOnClickListener(this);
        gemini.setOnClickListener(this);
        cancer.setOnClickListener(this);
        leo.setOnClickListener(this);
        virgo.setOnClickListener(this);
        libra.setOnClickListener(this);
        scorpio.setOnClickListener(this);
        sagittaus.setOnClickListener(this);
        capricorn.setOnClickListener(this);
        aquarius.setOnClickListener(this);
        pisces.setOnClickListener(this);
    }
}
