/*
 * Hobby tag picker for the room number passed in the intent extra "ROOMNUMBER". `getTags` requests
 * the list, and `LoadHobbyCallback` fills `mTags` and posts `tagListData`. `onTagChange` receives
 * that event on the main thread, and `showTags` lays the tags out in alternating rows of three and
 * two, giving each a `TagClickListener`. The three `mSelected` lists are shared with
 * `TagClickListener` and hold one entry per selected tag at the same index. Submit joins the
 * selected names, sends them through `setTags` with `SetHobbyCallback`, then closes the screen.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.WebUrlChecker;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfHobbyActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_submit;
    private LinearLayout tagsLL;

    private LinearLayout mOpLinear;
    private String mRoomNumber = "";
    /**
     * Replaced by a new empty list in `getTags`, filled by `LoadHobbyCallback` and read by
     * `showTags`.
     */
    ArrayList<YXItem> mTags;
    /**
     * Posted as the EventBus signal that `mTags` is ready; `onTagChange` does not read its
     * contents.
     */
    TagListData tagListData = new TagListData();

    /**
     * The three selection lists are parallel: index k in each refers to the same selected tag (its
     * view, its drawable key, its item). They stay null until a tag is selected.
     */
    ArrayList<TextView> mSelectedTextViews;
    ArrayList<String> mSelectedBGs;
    ArrayList<YXItem> mSelectedTags;

    /**
     * `mTags` is created here so that it exists before `LoadHobbyCallback` clears and fills it.
     */
    private void getTags() {
        mTags = new ArrayList<>();
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", mRoomNumber);
        HttpHelper.getInstance(getApplication()).request(WebUrlChecker.baseUrl + "v4/hobby/list?", params, new LoadHobbyCallback(SelfHobbyActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in `onDestroy`, so `onTagChange` is only delivered
        // while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_hobby);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tagsLL = (LinearLayout) findViewById(R.id.tagsLL);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getTags();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    /**
     * Rows start at `i % 5 == 0` and at `i % 5 == 3`, so rows hold items 0-2, 3-4, 5-7, 8-9 and so
     * on. Zero-size weighted spacers centre the tags. A three-item row gets weights 1,T,1,T,1,T,1;
     * a two-item row gets 4,T,1,T,4. For example, with 6 tags, the third row holds only item 5,
     * laid out as 1,T,1.
     */
    private void showTags() {
        int length = mTags.size();
        for (int i = 0; i < length; i++) {
            int inner_index = i % 5;
            if (inner_index == 0 || (i - 3) % 5 == 0) {//一行的开始
                LinearLayout linear = new LinearLayout(this);
                linear.setGravity(Gravity.CENTER_VERTICAL);
                linear.setPadding(10, 0, 10, 0);
                // Each row is 70dp high and holds tags 50dp high, which leaves vertical space
                // between rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLL.addView(linear, layoutParams);
                mOpLinear = linear;
            }
            if (mOpLinear == null) {
                continue;
            }
            YXItem item = mTags.get(i);
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50, this));
            int padding = DisplayUtil.dip2px(25, this);//左右各留出25dp距离
            tv.setPadding(padding, 0, padding, 0);

            if (inner_index == 0 || inner_index == 1 || inner_index == 2) {
                View view = new View(this);
                // Weight 0-size views take no content space and only share out the row's leftover
                // width.
                LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0, 0, 1);
                mOpLinear.addView(view, left_params);
            } else {
                if ((i - 3) % 5 == 0) {// 左一
                    View view = new View(this);
                    LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0, 0, 4);
                    mOpLinear.addView(view, left_params);
                } else if ((i - 3) % 5 == 1) {// 左二
                    View view = new View(this);
                    LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(0, 0, 1);
                    mOpLinear.addView(view, left_params);
                }
            }
            mOpLinear.addView(tv, tv_params);

            if (inner_index == 2) {//右二
                View view = new View(this);
                LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0, 0, 1);
                mOpLinear.addView(view, right_params);
            } else {
                if ((i - 3) % 5 == 1) {// 右一
                    View view = new View(this);
                    LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0, 0, 4);
                    mOpLinear.addView(view, right_params);
                } else if (inner_index == 0 || inner_index == 1) {//左边不足
                    if (i == length - 1) {// 最后一个
                        View view = new View(this);
                        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0, 0, 1);
                        mOpLinear.addView(view, right_params);
                    }
                } else {//中间不足
                    // A row of two holding only its first tag gets a weight-4 spacer on the right,
                    // laid out as 4,T,4.
                    if ((i - 3) % 5 == 0 && i == length - 1) {// 最后一个
                        View view = new View(this);
                        LinearLayout.LayoutParams right_params = new LinearLayout.LayoutParams(0, 0, 4);
                        mOpLinear.addView(view, right_params);
                    }
                }
            }

            tv.setText(item.name);
            // The colour key cycles 1..12 by position and selects the resources `shape_tag_<key>`
            // (text colour), `_on` and `_no` (backgrounds); for example, i=13 gives key "2".
            String key = String.valueOf(i % 12 + 1);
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
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(getResources().getIdentifier("shape_tag_" + key + "_on", "drawable", getPackageName()));

                // The `contains` checks keep a redraw from recording the same selection twice.
                if (!mSelectedTags.contains(item)) {
                    mSelectedTags.add(item);
                }
                if (!mSelectedTextViews.contains(tv)) {
                    mSelectedTextViews.add(tv);
                }
                if (!mSelectedBGs.contains(key)) {
                    mSelectedBGs.add(key);
                }
            } else {
                tv.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + key, "color", getPackageName())));
                tv.setBackgroundResource(getResources().getIdentifier("shape_tag_" + key + "_no", "drawable", getPackageName()));
            }
            // The listener holds this item, view and key, so toggling changes the same objects
            // that the selection lists and `setTags` use.
            tv.setOnClickListener(new TagClickListener(this, item, tv, key));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        showTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // The save request is sent before `finish()`; its outcome is reported through
            // `SetHobbyCallback` on this activity.
            setTags();
            finish();
        }
    }

    /**
     * Joins the selected names with commas in selection order; for example, "a","b" gives "a,b".
     * With no selection, an empty hobby value is sent.
     */
    private void setTags() {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", mRoomNumber);
        String tags = "";
        if (mSelectedTags != null) {
            for (YXItem tag : mSelectedTags) {
                tags += tag.name + ",";
            }
            int length = tags.length();
            // drop the trailing comma
            if (length > 0) {
                tags = tags.substring(0, length - 1);
            }
        }
        params.add("hobby", tags);
        HttpHelper.getInstance(getApplication()).request(WebUrlChecker.baseUrl + "v4/hobby/set?", params, new SetHobbyCallback(SelfHobbyActivity.this));
    }

}
