/*
 * Shows one advert item received under the intent extra "LQADV" and lets the user replace its
 * cover image. onGetIntent stores the item, and afterOnCreate then either finishes the screen when
 * no item arrived or fills in its title, time range and cover. Tapping the cover opens the photo
 * picker with request code 2; a successful result is resolved to a file path and uploaded with the
 * cached user id and the item id. The upload outcome arrives as an LQAdvUpCoverData event on the
 * main thread, and a successful one reloads the cover. The EventBus subscription spans from
 * onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAdManageActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ImageView iv_cover;
    private TextView tv_lqtitle;
    private TextView tv_time;

    private LQAdvItem mLQAdv;

    private UploadManager fileUpLoadHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylqadvmanage);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_lqtitle = (TextView) findViewById(R.id.tv_lqtitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // showDetial dereferences mLQAdv, so a missing extra ends the screen before anything is
        // shown.
        if (mLQAdv == null) {
            finish();
            return;
        }
        showDetial();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mLQAdv = (LQAdvItem) intent.getSerializableExtra("LQADV");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                choosePic();
                break;
        }
    }

    private void choosePic() {
        // Request code 2 must match the check in onActivityResult, or the chosen picture is
        // ignored.
        SysUtil.choosePhoto(this, 2);
    }


    private void showDetial() {
        String title = String.format(getResources().getString(R.string.lqadv_detail_titleformat), mLQAdv.topmsg);
        SpannableString spannableString = new SpannableString(title);
        // The color covers indices 1 to topmsg length + 1, which lines up with the message only if
        // the formatted title places exactly one character before it; for topmsg "Sale" that is
        // indices 1 up to 5.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_no)), 1, mLQAdv.topmsg.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_lqtitle.setText(spannableString);

        tv_time.setText(String.format(getResources().getString(R.string.lqadv_detail_timeformat), mLQAdv.starttime, mLQAdv.endtime));

        ImageLoader.load(this, iv_cover, UrlConfig.imageUrl(mLQAdv.img));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying request code 2 starts an upload; cancelled picks do
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri uri = data.getData();
                String imgurl = SysUtil.getRealpathFromUri(this, uri);
                uploadCover(imgurl);
            }
        }
    }

    private void uploadCover(String imgurl) {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        fileUpLoadHelper.uploadAdvCover(this, imgurl, cache.userid, mLQAdv.id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscriber is already active while
        // the base class runs its creation steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResult(LQAdvUpCoverData data) {
        // A failed upload leaves the current cover in place; a successful one loads the returned
        // cover path.
        if (data.success) {
            ImageLoader.load(this, iv_cover, UrlConfig.imageUrl(data.cover));
        }
    }
}
