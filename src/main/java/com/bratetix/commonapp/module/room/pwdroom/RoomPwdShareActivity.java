/*
 * Shows a room password as a card of up to six character boxes, with buttons to share it or copy
 * it. The password, title, nickname and room number come from intent extras in onGetIntent, which
 * must run before onInitViews because the slot count is taken from the password length.
 * afterOnCreate closes the screen when there is no password; otherwise it starts a background
 * decode of the card image, fills the boxes and builds one ShareHelper. The decoded image comes
 * back through EventBus into onLoadBitmap, and share progress comes back into onShareStatus. The
 * shared bitmapData holder is written by RoomPwdShareBgLoader and recycled in onDestroy.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.share.ShareHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPwdShareActivity extends BaseTransActivity {

    private RelativeLayout parentRL;
    private RelativeLayout cardRL;
    private ImageView iv_card;
    private ImageView iv_close;
    private LinearLayout qqLL;
    private LinearLayout wxLL;
    private LinearLayout fzLL;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;

    /**
     * Each v_p_n is shown or hidden together with tv_n; tv_6 has no partner view.
     */
    private View v_p_1;
    private View v_p_2;
    private View v_p_3;
    private View v_p_4;
    private View v_p_5;

    /**
     * Default of 4 only applies when the password extra is empty, and in that case afterOnCreate
     * finishes the activity anyway.
     */
    private int passwordlen = 4;
    private ShareHelper shareHelper;

    private String mPwd;
    private String mShowTitle;
    private String mNickName;
    private String mRoomNumber;

    private String mShareTitle;
    private String mShareDes;
    private String mShareUrl; //分享链接
    private String mSharePic; //分享图片地址


    private ExecutorService mExecutorService;

    /**
     * Package-private so RoomPwdShareBgLoader can create and fill it from its worker thread; the
     * bitmap is recycled and the reference cleared in onDestroy.
     */
    PwdBgBitmapData bitmapData;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_pwd_share);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        cardRL = (RelativeLayout) findViewById(R.id.cardRL);
        iv_card = (ImageView) findViewById(R.id.iv_card);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        qqLL = (LinearLayout) findViewById(R.id.qqLL);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        fzLL = (LinearLayout) findViewById(R.id.fzLL);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);

        v_p_1 = findViewById(R.id.v_p_1);
        v_p_2 = findViewById(R.id.v_p_2);
        v_p_3 = findViewById(R.id.v_p_3);
        v_p_4 = findViewById(R.id.v_p_4);
        v_p_5 = findViewById(R.id.v_p_5);
    }

    @Override
    protected void onGetIntent(Intent data) {
        super.onGetIntent(data);
        mPwd = data.getStringExtra("ROOMPWD");
        mShowTitle = data.getStringExtra("SHOWTITLE");
        mNickName = data.getStringExtra("NICKNAME");
        mRoomNumber = data.getStringExtra("ROOMNUMBER");
        if (!StringUtil.isEmptyOrNull(mPwd)) {
            passwordlen = mPwd.length();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Card is 75% of the screen width with height 1.115 times the width; on a 1080 px wide
        // screen that gives 810 by 903 px (903.15 truncated).
        float length = DisplayUtil.getDisplayMetrics(this).widthPixels * 0.75f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardRL.getLayoutParams();
        layoutParams.width = (int) length;
        layoutParams.height = (int) (length * 1.115f);
        cardRL.setLayoutParams(layoutParams);

        // Walks all six slots so unused ones are hidden; a password of length 4 shows tv_1 to tv_4
        // with v_p_1 to v_p_4 and hides tv_5, v_p_5 and tv_6. Characters past the sixth get no
        // slot.
        for (int i = 0; i < 6; i++) {
            if (i < passwordlen) {
                if (i == 0) {
                    tv_1.setVisibility(View.VISIBLE);
                    v_p_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tv_2.setVisibility(View.VISIBLE);
                    v_p_2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tv_3.setVisibility(View.VISIBLE);
                    v_p_3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    tv_4.setVisibility(View.VISIBLE);
                    v_p_4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    tv_5.setVisibility(View.VISIBLE);
                    v_p_5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    tv_6.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    tv_1.setVisibility(View.GONE);
                    v_p_1.setVisibility(View.GONE);
                } else if (i == 1) {
                    tv_2.setVisibility(View.GONE);
                    v_p_2.setVisibility(View.GONE);
                } else if (i == 2) {
                    tv_3.setVisibility(View.GONE);
                    v_p_3.setVisibility(View.GONE);
                } else if (i == 3) {
                    tv_4.setVisibility(View.GONE);
                    v_p_4.setVisibility(View.GONE);
                } else if (i == 4) {
                    tv_5.setVisibility(View.GONE);
                    v_p_5.setVisibility(View.GONE);
                } else if (i == 5) {
                    tv_6.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        qqLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        fzLL.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Finishing here skips the bitmap load, the digit fill and the ShareHelper creation.
        if (StringUtil.isEmptyOrNull(mPwd)) {
            finish();
            return;
        }

        loadBitmap();

        showPwd();

        // Guarded so the helper is created and initialised only once per activity instance.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(getApplication());
            shareHelper.init();
            shareHelper.setActivity(this);
        }
    }

    /**
     * Writes one character per box; passwordlen equals mPwd.length() here, so charAt stays in
     * range, and indices 6 and above match no branch and are dropped.
     */
    private void showPwd() {
        for (int i = 0; i < passwordlen; i++) {
            if (i == 0) {
                tv_1.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 1) {
                tv_2.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 2) {
                tv_3.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 3) {
                tv_4.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 4) {
                tv_5.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 5) {
                tv_6.setText(String.valueOf(mPwd.charAt(i)));
            }
        }
    }

    /**
     * The thread pool is created lazily and shut down in onDestroy; the loader's result arrives on
     * the main thread through onLoadBitmap, not through the returned Future.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new RoomPwdShareBgLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate lets onLoadBitmap receive the bitmap even if the base
        // class starts the loader during its own creation steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the outer layout or the close icon both close the screen.
            case R.id.parentRL:
            case R.id.iv_close:
                finish();
                break;
            case R.id.qqLL:
                share(0);
                break;
            case R.id.wxLL:
                share(2);
                break;
            case R.id.fzLL:
                // Copies the raw password, not the formatted share text, and confirms with a long
                // toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mPwd);
                showToastLong(getResources().getString(R.string.room_pwd_share_copydone));
                break;
        }
    }

    /**
     * initShare rebuilds the title, description and URL on every tap before they are handed to
     * ShareHelper with the share type code (0 or 2 from onClick).
     */
    private void share(int sharetype) {
        initShare();
        shareHelper.setIcon(R.mipmap.ic_launcher);
        shareHelper.setShareContent(mShareUrl, mShareTitle, mShareDes, mSharePic);
        shareHelper.share(sharetype);
    }

    /**
     * Title and description come from TxtCache, falling back to resource strings when the cached
     * value is empty. The placeholders [nickname] and [title] are then replaced; a template
     * "[nickname]: [title]" with nickname "Ann" and title "Music" becomes "Ann: Music".
     */
    private void initShare() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        String defaultShareTitle = null;
        String defaulShareDes = null;
        if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
            defaultShareTitle = getResources().getString(R.string.default_share_title);
        } else {
            defaultShareTitle = txtCache.room_share_title;
        }
        if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
            defaulShareDes = getResources().getString(R.string.default_share_des);
        } else {
            defaulShareDes = txtCache.room_share_des;
        }
        mShareTitle = defaultShareTitle;
        mShareDes = defaulShareDes;

        mShareTitle = mShareTitle.replace("[nickname]", mNickName);
        mShareTitle = mShareTitle.replace("[title]", mShowTitle);
        mShareDes = mShareDes.replace("[nickname]", mNickName);
        mShareDes = mShareDes.replace("[title]", mShowTitle);

        // The password is inserted by the room_pwd_share_pwdformat string ahead of the
        // description. Because mShareDes is rebuilt from the template on every call, repeated taps
        // do not add the password twice.
        mShareDes = String.format(getResources().getString(R.string.room_pwd_share_pwdformat), mPwd, mShareDes);

        // The URL is built once and kept; room number 1234 gives roomShareHost + "/live/1234".
        if (StringUtil.isEmptyOrNull(mShareUrl)) {
            mShareUrl = UrlConfig.roomShareHost + "/live/" + mRoomNumber;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching this activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow interrupts a loader that is still running, after shutdown has stopped
            // new submissions.
            mExecutorService.shutdownNow();
        }
        // The image view is cleared before the bitmap is recycled so it never draws a recycled
        // bitmap. Nulling the holder makes any later loader create a fresh one.
        iv_card.setImageBitmap(null);
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread. It skips a recycled bitmap, which can happen if onDestroy recycled
     * it after the loader posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            iv_card.setImageBitmap(data.bitmap);
        }
    }

    /**
     * Status 0 shows the progress dialog and keeps the screen open. Statuses 1, 2 and 3 dismiss it
     * and finish. Any other nonzero value finishes without dismissing the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        int res = data.status;
        if (res == 0) {
            showProgress();
        } else if (res == 3) {
            dismissProgressAll();
        } else if (res == 1) {
            dismissProgressAll();
        } else if (res == 2) {
            dismissProgressAll();
        }
        if (res != 0) {
            finish();
        }
    }

}
