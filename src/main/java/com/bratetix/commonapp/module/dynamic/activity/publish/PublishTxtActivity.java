/*
 * Screen for composing and publishing a text post with an optional tag and comment setting. It
 * registers with EventBus in onCreate and unregisters in onDestroy. Tags requested in
 * afterOnCreate come back as a PublishTagStatus event, and onTagsResult refills mTags and
 * preselects the first one. The tag dialog reads mTags, and the comment row opens
 * CommentSettingActivity and stores the CommentSettingData it returns. Submit collects the text,
 * tag id and comment mode into DynamicPublisher.publishText.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishTxtActivity extends BaseTitleActivity {

    private ImageView iv_back;
    TextView tv_tag;
    private TextView tv_submit;
    private EditText et_text;

    private String text;


    /**
     * Created lazily in getTags and reused; the tags it loads come back as a PublishTagStatus
     * event, not as a return value.
     */
    private TagListManager tagListHelper;
    /**
     * Tag sent with the post; preset to the first loaded tag, and still null if no tags have
     * arrived, which leaves the item id empty.
     */
    TagItem mSelectedTag;
    private ArrayList<TagItem> mTags;
    private TagSelectDialog mTagDialog;

    private DynamicPublisher publishHelper;


    private LinearLayout publishcommentLL;
    private TextView tv_publish_comment;


    /**
     * Null when the layout has no comment label view; publish then sends a null comment mode.
     */
    private CommentSettingData commentSettingData;

    /**
     * mTags must exist before loading starts, because onTagsResult clears and fills it without a
     * null check.
     */
    private void getTags() {
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getApplication());
        }
        tagListHelper.loadPublishTags();
    }

    /**
     * A caller's intent is retargeted to this activity and keeps its extras; a null intent becomes
     * a plain one with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PublishTxtActivity.class);
        } else {
            intent.setClass(context, PublishTxtActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_txt);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_tag = findViewById(R.id.tv_tag);
        tv_submit = findViewById(R.id.tv_submit);
        et_text = findViewById(R.id.et_text);

        publishcommentLL = findViewById(R.id.publishcommentLL);
        tv_publish_comment = findViewById(R.id.tv_publish_comment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_tag.setOnClickListener(this);

        // The comment row is optional in the layout, so it is null-checked; the other three views
        // are not.
        if (publishcommentLL != null) {
            publishcommentLL.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The default comment setting is type 0 with the 'all' label, until CommentSettingActivity
        // returns another one.
        if (tv_publish_comment != null) {
            commentSettingData = new CommentSettingData();
            commentSettingData.typename = getResources().getString(R.string.publish_comment_all);
            commentSettingData.type = 0;
            tv_publish_comment.setText(commentSettingData.typename);
        }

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
            case R.id.tv_tag:
                showTagChoose();
                break;
            case R.id.tv_submit:
                publish();

                break;
            case R.id.publishcommentLL:
                //评论设置
                Intent intent = new Intent(PublishTxtActivity.this, CommentSettingActivity.class);
                // Request code 20 marks the comment-setting result, read in onActivityResult.
                startActivityForResult(intent, 20);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also needs the comment label view, matching the null check in onInitViews.
        if (resultCode == RESULT_OK && requestCode == 20 && tv_publish_comment != null) {
            commentSettingData = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
            tv_publish_comment.setText(commentSettingData.typename);
        }
    }

    private void showTagChoose() {
        // Covers both tags that have not loaded yet and a load that returned none.
        if (ListUtil.isEmptyOrNull(mTags)) {
            showToastShort(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        // The dialog is built once with the mTags list and reused on later taps.
        if (mTagDialog == null) {
            mTagDialog = new TagSelectDialog(PublishTxtActivity.this);
            mTagDialog.setTagList(mTags);
            mTagDialog.setListener(new PublishTxtTagListener(this));
        }
        mTagDialog.show();
    }


    private void publish() {
        // The keyboard is hidden before validation, so it closes even when the empty-text toast
        // shows.
        hideSoftInput(et_text);
        text = et_text.getText().toString();
        if (StringUtil.isEmptyOrNull(text)) {
            showToastShort(getResources().getString(R.string.publish_edit_hint));
            return;
        }
        if (publishHelper == null) {
            publishHelper = new DynamicPublisher(getApplication());
        }
        // With no tag the item id is an empty string; the comment mode is the type as text, e.g.
        // type 0 becomes "0".
        String itemid = "";
        if (mSelectedTag != null) {
            itemid = mSelectedTag.id;
        }
        String commentmode = null;
        if (commentSettingData != null) {
            commentmode = commentSettingData.type + "";
        }

        publishHelper.publishText(PublishTxtActivity.this, text, itemid, commentmode);
    }

    /**
     * Runs on a background thread. An empty result clears mTags but keeps any earlier
     * mSelectedTag; tags [A, B] give mTags [A, B] and select A.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus status) {
        mTags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            mTags.addAll(status.tags);

            //默认选中第一个
            mSelectedTag = mTags.get(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscription exists before any
        // base-class creation work runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregistered first, so no tag event reaches an activity that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
