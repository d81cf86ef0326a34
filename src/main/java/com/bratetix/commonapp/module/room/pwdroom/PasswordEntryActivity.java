/*
 * Runs a numeric keypad screen that collects a room password and opens WatchLiveActivity once the
 * password is accepted. In MODE_VERIFY the typed digits are compared with the password passed in
 * the intent. In MODE_REQUEST they go to RoomRequester, and the screen reacts to a RequestRoomData
 * event instead. onSetContentView picks between a flat keypad layout and a three-page vertical
 * pager, whose middle page holds the keypad and whose outer pages show neighbouring room covers.
 * The background bitmap is decoded on an executor by PasswordEntryBgLoader and comes back through
 * EventBus as PwdBgBitmapData.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.WatchliveClearData;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordEntryActivity extends BaseTransActivity implements ViewPager.OnPageChangeListener {
    /**
     * Values of the MODE extra: MODE_REQUEST sends the digits to RoomRequester, while MODE_VERIFY
     * checks them locally against the PASSWORD extra.
     */
    public static final int MODE_REQUEST = 0;
    public static final int MODE_VERIFY = 1;
    /**
     * Background bitmap holder; onDestroy recycles its bitmap and clears this reference.
     */
    PwdBgBitmapData bitmapData;
    private ImageView iv_close;
    private VerticalViewPager viewPager;
    private RelativeLayout parentRL;
    private ImageView iv_cover;
    private TextView tv_p_1;
    private TextView tv_p_2;
    private TextView tv_p_3;
    private TextView tv_p_4;
    private TextView tv_p_5;
    private TextView tv_p_6;
    private View v_p_1;
    private View v_p_2;
    private View v_p_3;
    private View v_p_4;
    private View v_p_5;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private ImageView iv_ok;
    private RelativeLayout backRL;
    private TextView tv_ok;
    /**
     * Set by onSetContentView. True means the keypad lives on page 1 of viewPager, and its views
     * are bound only when the adapter builds that page.
     */
    private boolean usePager = false;
    private CoverPagerAdapter mAdapter;
    private ArrayList<String> mCovers;
    /**
     * The field default is MODE_VERIFY, but onGetIntent overwrites it and falls back to
     * MODE_REQUEST when the extra is missing.
     */
    private int mode = MODE_VERIFY;
    /**
     * Expected password in verify mode; when non-empty, its length becomes passwordlen.
     */
    private String okPassward;
    /**
     * Digits typed so far; every method that touches it treats null as empty.
     */
    private String inputPassword;
    private RoomRequester roomHelper;
    /**
     * Number of digits required before ok() accepts input. It is 4 unless the PASSWORD extra is
     * non-empty, and the keypad has boxes for at most six.
     */
    private int passwordlen = 4;
    private RoomInfo mRoomInfo;
    private String thisCover;
    private String mViewerSource;
    private boolean mPaySure = false;
    private WatchliveClearData watchliveClearData;
    /**
     * Stays false until the pager first reports page 1 selected, so that selection is not treated
     * as a swipe to another room.
     */
    private boolean isRoomReady = false;

    private ExecutorService mExecutorService;

    /**
     * Appends one digit unless the input already has passwordlen characters. With passwordlen 4
     * and input "123", pressing "4" gives "1234", and a fifth key press is ignored without
     * redrawing the boxes.
     */
    private void addNumber(String number) {
        if (inputPassword == null) {
            inputPassword = "";
        }
        if (inputPassword.length() >= passwordlen) {
            return;
        }
        inputPassword += number;
        refreshNumber();

    }

    /**
     * Drops the last digit, and on empty input nothing changes and the boxes are not redrawn. For
     * example "1234" becomes "123", and refreshNumber then blanks the fourth box.
     */
    private void deleteNumber() {
        if (inputPassword == null) {
            inputPassword = "";
        }
        int len = inputPassword.length();
        if (len <= 0) {
            return;
        }
        inputPassword = inputPassword.substring(0, len - 1);
        refreshNumber();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (usePager) {
            mCovers = new ArrayList<String>();
            mCovers.add(mRoomInfo.room_top_upload_cover);
            mCovers.add("");
            mCovers.add(mRoomInfo.room_bottom_upload_cover);
            mAdapter = new CoverPagerAdapter(this, mCovers);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(1);
        } else {
            loadBitmap();
        }
    }

    /**
     * Shows a digit box for each of the first passwordlen positions and hides the rest; each shown
     * box except the sixth also shows the v_p view after it. With passwordlen 4, tv_p_1 to tv_p_4
     * and v_p_1 to v_p_4 are visible, while tv_p_5, v_p_5 and tv_p_6 are gone. The views must
     * already be bound by mainPagerFindView.
     */
    private void initPwdView() {
        for (int i = 0; i < 6; i++) {
            if (i < passwordlen) {
                if (i == 0) {
                    tv_p_1.setVisibility(View.VISIBLE);
                    v_p_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tv_p_2.setVisibility(View.VISIBLE);
                    v_p_2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tv_p_3.setVisibility(View.VISIBLE);
                    v_p_3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    tv_p_4.setVisibility(View.VISIBLE);
                    v_p_4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    tv_p_5.setVisibility(View.VISIBLE);
                    v_p_5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    tv_p_6.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    tv_p_1.setVisibility(View.GONE);
                    v_p_1.setVisibility(View.GONE);
                } else if (i == 1) {
                    tv_p_2.setVisibility(View.GONE);
                    v_p_2.setVisibility(View.GONE);
                } else if (i == 2) {
                    tv_p_3.setVisibility(View.GONE);
                    v_p_3.setVisibility(View.GONE);
                } else if (i == 3) {
                    tv_p_4.setVisibility(View.GONE);
                    v_p_4.setVisibility(View.GONE);
                } else if (i == 4) {
                    tv_p_5.setVisibility(View.GONE);
                    v_p_5.setVisibility(View.GONE);
                } else if (i == 5) {
                    tv_p_6.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.backRL) {
            deleteNumber();

        } else if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.tv_ok || i == R.id.iv_ok) {
            ok();
        } else if (i == R.id.tv_0) {
            addNumber("0");
        } else if (i == R.id.tv_1) {
            addNumber("1");
        } else if (i == R.id.tv_2) {
            addNumber("2");
        } else if (i == R.id.tv_3) {
            addNumber("3");
        } else if (i == R.id.tv_4) {
            addNumber("4");

        } else if (i == R.id.tv_5) {
            addNumber("5");
        } else if (i == R.id.tv_6) {
            addNumber("6");
        } else if (i == R.id.tv_7) {
            addNumber("7");
        } else if (i == R.id.tv_8) {
            addNumber("8");
        } else if (i == R.id.tv_9) {
            addNumber("9");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets onLoadBitmap and onRequestRoomResult receive
        // events posted while the base class's creation hooks run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // Calling shutdownNow after shutdown also interrupts a load that is still running,
            // instead of only refusing new tasks.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        // Recycles the decoded background and drops the holder so its memory goes with the screen.
        if (bitmapData != null) {
            Bitmap newBitmap = bitmapData.bitmap;
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            bitmapData = null;
        }
        // Matches the register in onCreate; without it EventBus keeps a reference to this
        // destroyed instance and keeps delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // In pager mode only the pager exists in the content view. The keypad fields stay null
        // until CoverPagerAdapter.instantiateItem binds them.
        if (usePager) {
            viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            parentRL = (RelativeLayout) findViewById(R.id.parentRL);
            mainPagerFindView(parentRL);
        }
    }

    /**
     * Binds every keypad field to views under the given root. Calling it again, as the adapter
     * does when it builds page 1, rebinds the fields to that page's views.
     */
    private void mainPagerFindView(RelativeLayout parentRL) {
        this.parentRL = parentRL;
        iv_close = (ImageView) parentRL.findViewById(R.id.iv_close);
        iv_cover = (ImageView) parentRL.findViewById(R.id.iv_cover);
        tv_p_1 = (TextView) parentRL.findViewById(R.id.tv_p_1);
        tv_p_2 = (TextView) parentRL.findViewById(R.id.tv_p_2);
        tv_p_3 = (TextView) parentRL.findViewById(R.id.tv_p_3);
        tv_p_4 = (TextView) parentRL.findViewById(R.id.tv_p_4);
        tv_p_5 = (TextView) parentRL.findViewById(R.id.tv_p_5);
        tv_p_6 = (TextView) parentRL.findViewById(R.id.tv_p_6);
        v_p_1 = parentRL.findViewById(R.id.v_p_1);
        v_p_2 = parentRL.findViewById(R.id.v_p_2);
        v_p_3 = parentRL.findViewById(R.id.v_p_3);
        v_p_4 = parentRL.findViewById(R.id.v_p_4);
        v_p_5 = parentRL.findViewById(R.id.v_p_5);
        tv_0 = (TextView) parentRL.findViewById(R.id.tv_0);
        tv_1 = (TextView) parentRL.findViewById(R.id.tv_1);
        tv_2 = (TextView) parentRL.findViewById(R.id.tv_2);
        tv_3 = (TextView) parentRL.findViewById(R.id.tv_3);
        tv_4 = (TextView) parentRL.findViewById(R.id.tv_4);
        tv_5 = (TextView) parentRL.findViewById(R.id.tv_5);
        tv_6 = (TextView) parentRL.findViewById(R.id.tv_6);
        tv_7 = (TextView) parentRL.findViewById(R.id.tv_7);
        tv_8 = (TextView) parentRL.findViewById(R.id.tv_8);
        tv_9 = (TextView) parentRL.findViewById(R.id.tv_9);
        tv_ok = (TextView) parentRL.findViewById(R.id.tv_ok);
        iv_ok = (ImageView) parentRL.findViewById(R.id.iv_ok);
        backRL = (RelativeLayout) parentRL.findViewById(R.id.backRL);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing MODE falls back to MODE_REQUEST, the same mode startFrom(Context) sets
        // explicitly.
        mode = intent.getIntExtra("MODE", MODE_REQUEST);
        okPassward = intent.getStringExtra("PASSWORD");
        thisCover = intent.getStringExtra("THISCOVER");
        mViewerSource = intent.getStringExtra("VIEWERSOURCE");
        mPaySure = intent.getBooleanExtra("PAYMODESURE", false);
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        // A non-empty expected password fixes the digit count: "123456" gives passwordlen 6, while
        // null or empty keeps 4.
        if (!StringUtil.isEmptyOrNull(okPassward)) {
            passwordlen = okPassward.length();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // In pager mode the keypad views are not bound yet, so initPwdView runs from the adapter
        // instead.
        if (!usePager) {
            initPwdView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData data) {
        if (data == null)
            return;
        Bitmap newBitmap = data.bitmap;
        if (newBitmap != null && !newBitmap.isRecycled()) {
            iv_cover.setImageBitmap(newBitmap);
        }

        roomInitOK();

    }

    /**
     * Posts one reused WatchliveClearData instance on EventBus. It is sent when the background
     * arrives and before jumping to a neighbouring room.
     */
    protected void roomInitOK() {
        if (watchliveClearData == null) {
            watchliveClearData = new WatchliveClearData();
        }
        EventBus.getDefault().post(watchliveClearData);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectIndex) {
        if (!isRoomReady) {
            if (selectIndex == 1) {
                isRoomReady = true;
            }
            return;
        }
        String roomnumber = null;
        String roomcover = null;
        if (selectIndex == 0) {
            roomnumber = mRoomInfo.room_top;
            roomcover = mRoomInfo.room_top_upload_cover;
        } else if (selectIndex == 2) {
            roomnumber = mRoomInfo.room_bottom;
            roomcover = mRoomInfo.room_bottom_upload_cover;
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {// 不是空的时候
            roomInitOK();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomnumber);
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER", roomcover);
            WatchLiveActivity.startFrom(PasswordEntryActivity.this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    /**
     * Exact string match against the expected password; a null expected password always fails, and
     * so does null input.
     */
    private boolean verify() {
        if (okPassward != null && okPassward.equals(inputPassword)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty input and input shorter than passwordlen both get the same tip and stop here. Accepted
     * input goes to request() in MODE_REQUEST or is checked locally in MODE_VERIFY; any other mode
     * value does nothing.
     */
    private void ok() {
        if (StringUtil.isEmptyOrNull(inputPassword)) {
            showToastShort(getResources().getString(R.string.room_pwd_no_tip));
            return;
        }
        if (inputPassword.length() < passwordlen) {
            showToastShort(getResources().getString(R.string.room_pwd_no_tip));
            return;
        }

        if (mode == MODE_REQUEST) {
            request();
        } else if (mode == MODE_VERIFY) {
            if (verify()) {
                // Forwards the room info, cover, viewer source and pay flag received from the
                // launcher, plus PWDENTRY and ROOMQUICKSKIP set to true.
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", mRoomInfo.roomnumber);
                intent.putExtra("ROOMINFO", mRoomInfo);
                intent.putExtra("PAYMODESURE", mPaySure);
                intent.putExtra("PWDENTRY", true);
                intent.putExtra("ROOMQUICKSKIP", true);
                intent.putExtra("THISCOVER", thisCover);
                intent.putExtra("VIEWERSOURCE", mViewerSource);
                WatchLiveActivity.startFrom(this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
            } else {
                showToastShort(getResources().getString(R.string.room_pwd_error_tip));
            }
        }

    }

    /**
     * Creates the requester on first use and reuses it afterwards. Nothing is returned here; this
     * screen moves on only when a RequestRoomData event reaches onRequestRoomResult.
     */
    private void request() {
        if (roomHelper == null) {
            roomHelper = new RoomRequester(this);
        }
        roomHelper.getRoomNumber(inputPassword);
    }

    /**
     * First blanks the boxes from the current length up to passwordlen, then writes one digit into
     * each filled box. With passwordlen 4 and input "12", boxes 3 and 4 are cleared and boxes 1
     * and 2 show 1 and 2. The clearing pass is what erases a digit after deleteNumber, and
     * positions past the sixth have no box.
     */
    private void refreshNumber() {
        if (inputPassword == null) {
            inputPassword = "";
        }
        int len = inputPassword.length();

        for (int i = len; i < passwordlen; i++) {
            if (i == 0) {
                tv_p_1.setText("");
            } else if (i == 1) {
                tv_p_2.setText("");
            } else if (i == 2) {
                tv_p_3.setText("");
            } else if (i == 3) {
                tv_p_4.setText("");
            } else if (i == 4) {
                tv_p_5.setText("");
            } else if (i == 5) {
                tv_p_6.setText("");
            }
        }
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                tv_p_1.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 1) {
                tv_p_2.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 2) {
                tv_p_3.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 3) {
                tv_p_4.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 4) {
                tv_p_5.setText(String.valueOf(inputPassword.charAt(i)));
            } else if (i == 5) {
                tv_p_6.setText(String.valueOf(inputPassword.charAt(i)));
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        if (mode == MODE_VERIFY) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.room_top) && StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
                setContentView(R.layout.activity_passwordentry_nopager);
                usePager = false;
            } else {
                setContentView(R.layout.activity_viewerroom_pager);
                usePager = true;
            }
        } else {
            setContentView(R.layout.activity_passwordentry_nopager);
            usePager = false;
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (usePager) {
            viewPager.setOnPageChangeListener(this);
        } else {
            setPwdViewListener();
        }
    }

    /**
     * Routes every keypad view to onClick, and needs mainPagerFindView to have bound the fields
     * first.
     */
    private void setPwdViewListener() {
        iv_close.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        tv_9.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
        backRL.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestRoomResult(RequestRoomData data) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", data.roomnumber);
        intent.putExtra("PWDENTRY", true);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Starts in request mode with no expected password, so passwordlen stays 4.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, PasswordEntryActivity.class);
        intent.putExtra("MODE", MODE_REQUEST);
        context.startActivity(intent);

    }

    /**
     * Verify-mode entry with the pay flag defaulted to false.
     */
    public static void startFrom(Activity context, String password, RoomInfo mRoomInfo, String roomCover, String vi_source) {
        startFrom(context, password, mRoomInfo, roomCover, vi_source, false);
    }

    /**
     * Verify-mode entry: the password sets the digit count, and mRoomInfo decides whether the
     * pager layout is used.
     */
    public static void startFrom(Activity context, String password, RoomInfo mRoomInfo, String roomCover, String vi_source, boolean mPaySure) {
        Intent intent = new Intent(context, PasswordEntryActivity.class);
        intent.putExtra("MODE", MODE_VERIFY);
        intent.putExtra("PASSWORD", password);
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("THISCOVER", roomCover);
        intent.putExtra("VIEWERSOURCE", vi_source);
        intent.putExtra("PAYMODESURE", mPaySure);
        context.startActivity(intent);

    }

    /**
     * Creates the cached pool on first use. In pager mode this runs each time the adapter builds
     * page 1, and each call submits another loader task.
     */
    private void loadBitmap() {

        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }

        mExecutorService.submit(new PasswordEntryBgLoader(this));
    }

    /**
     * Always reports three pages, whatever the covers list holds. Pages 0 and 2 show room covers,
     * and page 1 holds the keypad, which rebinds the activity's keypad fields.
     */
    private class CoverPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            super();
            this.context = context;
            this.covers = covers;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Side pages show the placeholder resource first and load the cover URL only when one
            // is set, so an empty cover keeps the placeholder.
            if (position == 0 || position == 2) {
                String cover = covers.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
                ImageLoader.loadResource(context, iv_cover, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(cover)) {
                    ImageLoader.loadUrl(context, iv_cover, UrlConfig.imageUrl(cover));
                }
            } else if (position == 1) {
                // The keypad page reuses the flat layout and rebinds the activity fields to it. It
                // then sets visibility and listeners and starts the background load, the same
                // steps flat mode runs through the activity hooks.
                view = LayoutInflater.from(context).inflate(R.layout.activity_passwordentry_nopager, null);
                RelativeLayout parentRL = (RelativeLayout) view.findViewById(R.id.parentRL);
                mainPagerFindView(parentRL);
                initPwdView();
                setPwdViewListener();
                PasswordEntryActivity.this.loadBitmap();
            }
            container.addView(view);
            return view;
        }

    }

}
