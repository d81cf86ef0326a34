/*
 * Loads the impression tags for a room, draws them as tappable labels, and posts the chosen tag
 * ids back. getTags sends the request with a GetTagsCallback, which fills mTags and posts
 * tagListData on EventBus. onTagChange receives that event on the main thread and calls showTags,
 * which builds rows of labels and creates a TagClickListener for each. The three parallel
 * selection lists (mSelectedTags, mSelectedTextViews, mSelectedBGs) are shared with
 * TagClickListener and kept index-aligned. Submitting joins the selected ids in setTags and closes
 * the screen.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddZhuBoTagActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private TextView tv_submit;
    private String mRoomNumber = "";
    /**
     * Each getTags call replaces this with a fresh empty list. GetTagsCallback clears and refills
     * it, and showTags reads it, so it must be non-null before the response arrives.
     */
    ArrayList<YXItem> mTags;
    /**
     * A single instance serves as the EventBus event; it carries no data, and only its type routes
     * it to onTagChange.
     */
    TagListData tagListData = new TagListData();
    private LinearLayout tagsLL;

    /**
     * The room number comes from the intent extra read in onGetIntent; the response is handled
     * asynchronously by GetTagsCallback.
     */
    private void getTags() {
        mTags = new ArrayList();
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("roomnumber", mRoomNumber);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/zhuboyingxiang?", requestParam, new GetTagsCallback(this));
    }

    /**
     * The ids are joined in selection order, e.g. ids 4 and 7 give "4,7". With no selection, an
     * empty string is sent.
     */
    private void setTags() {
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("roomnumber", mRoomNumber);
        String tagids = "";
        if (mSelectedTags != null) {
            for (YXItem item : mSelectedTags) {
                tagids += item.id + ",";
            }
            // The loop leaves one trailing comma, and the length check keeps substring from
            // running on an empty string.
            int len = tagids.length();
            // 去掉末尾的逗号
            if (len > 0) {
                tagids = tagids.substring(0, len - 1);
            }
        }

        requestParam.add("yinxiang", tagids);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/zhuboyingxiang_set?", requestParam, new SetTagsCallback(this));
    }

    /**
     * This is the row currently being filled; it carries over between loop iterations so several
     * labels land in the same row.
     */
    LinearLayout mOpLinear;

    /**
     * Labels fill rows alternately three and two per row (indices 0-2, 3-4, 5-7, 8-9, ...).
     * Weighted zero-size spacers position them: a row of three spreads evenly as 1,t,1,t,1,t,1,
     * and a row of two clusters centrally as 4,t,1,t,4.
     */
    private void showTags() {
        int size = mTags.size();
        for (int i = 0; i < size; i++) {
            int left = i % 5;
            // For i below 3, (i - 3) % 5 is negative in Java and never 0, so only i % 5 == 0 or 3
            // starts a row. For example, i = 8 gives (8 - 3) % 5 == 0.
            if (left == 0 || ((i - 3) % 5) == 0) {
                mOpLinear = new LinearLayout(this);
                mOpLinear.setGravity(Gravity.CENTER_VERTICAL);
                mOpLinear.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLL.addView(mOpLinear, params);
            }
            if (mOpLinear != null) {
                YXItem item = mTags.get(i);

                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50, this));
                int tpadding = DisplayUtil.dip2px(25, this);
                textView.setPadding(tpadding, 0, tpadding, 0);
                // Each label in a three-row gets a weight-1 spacer before it; in a two-row, the
                // first gets weight 4 and the second weight 1.
                if (left == 0 || left == 1 || left == 2) {//前三个
                    View spacer = new View(this);
                    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 1f);
                    mOpLinear.addView(spacer, spacerParams);
                } else {
                    int x = (i - 3) % 5;
                    if (x == 0) {//第四个
                        View spacer = new View(this);
                        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 4f);
                        mOpLinear.addView(spacer, spacerParams);
                    } else if (x == 1) {
                        View spacer = new View(this);
                        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 1f);
                        mOpLinear.addView(spacer, spacerParams);
                    }
                }
                mOpLinear.addView(textView, lp);
                // The closing spacer is added after the third label of a three-row or the second
                // of a two-row, matching the leading weights.
                if (left == 2) {//第三个
                    View spacer = new View(this);
                    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 1f);
                    mOpLinear.addView(spacer, spacerParams);
                } else {
                    int x = (i - 3) % 5;
                    if (x == 1) {//第五个
                        View spacer = new View(this);
                        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 4f);
                        mOpLinear.addView(spacer, spacerParams);
                    } else if (left == 0 || left == 1) {//第一个和第二个view
                        // When the list ends mid-row, a trailing spacer of the same weight as the
                        // leading one keeps the partial row balanced.
                        if (i == size - 1) {//最后一个
                            View spacer = new View(this);
                            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 1f);
                            mOpLinear.addView(spacer, spacerParams);
                        }
                    } else {
                        int x2 = (i - 3) % 5;
                        if (x2 == 0) {//第四个
                            if (i == size - 1) {//最后一个
                                View spacer = new View(this);
                                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 0, 4f);
                                mOpLinear.addView(spacer, spacerParams);
                            }
                        }
                    }
                }
                textView.setText(item.name);
                // The key cycles through 1 to 12 by position, e.g. i = 13 gives "2". It picks the
                // resource names shape_tag_2, shape_tag_2_on and shape_tag_2_no.
                String colorKey = String.valueOf(i % 12 + 1);
                // Tags the server marks as chosen start selected and seed the three parallel
                // lists, which are created lazily here and in TagClickListener.
                if ("1".equals(item.ischoose)) {
                    if (mSelectedTextViews == null) {
                        mSelectedTextViews = new ArrayList<>();
                    }
                    if (mSelectedTags == null) {
                        mSelectedTags = new ArrayList<>();
                    }
                    if (mSelectedBGs == null) {
                        mSelectedBGs = new ArrayList<>();
                    }
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + colorKey + "_on", "drawable", getPackageName()));
                    if (!mSelectedTags.contains(item)) {
                        mSelectedTags.add(item);
                    }
                    if (!mSelectedTextViews.contains(textView)) {
                        mSelectedTextViews.add(textView);
                    }
                    if (!mSelectedBGs.contains(colorKey)) {
                        mSelectedBGs.add(colorKey);
                    }
                } else {
                    textView.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + colorKey, "color", getPackageName())));
                    textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + colorKey + "_no", "drawable", getPackageName()));
                }

                textView.setOnClickListener(new TagClickListener(this, item, textView, colorKey));
            }

        }
    }

    /**
     * These three lists run in parallel: entry k in each describes the same selected tag, in the
     * order it was selected.
     */
    ArrayList<String> mSelectedBGs;
    ArrayList<TextView> mSelectedTextViews;
    ArrayList<YXItem> mSelectedTags;

    /**
     * The event payload is ignored; the rows are rebuilt from mTags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        showTags();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The update request is posted and the screen is closed at once, without waiting for
            // the SetTagsCallback result.
            case R.id.tv_submit:
                setTags();
                finish();
                break;
        }
    }

    /**
     * Registration happens before the base class's creation runs, so the subscriber is in place
     * for anything posted from then on; onDestroy unregisters it.
     */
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
        iv_back = findViewById(R.id.iv_back);
        tv_submit = findViewById(R.id.tv_submit);
        tagsLL = findViewById(R.id.tagsLL);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // If the extra is absent, getStringExtra returns null, which replaces the empty default.
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_zhubo_tag);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }
}
