/*
 * Screen for personal verification. The user fills the qq, wx, mobile, code and email fields, may
 * pick up to two tags from a list, and sends everything in one POST to the beibeiVerify endpoint,
 * whose reply IdentityCallback handles. MobileCodeHelper and TagListManager report back
 * asynchronously through CodeStatusData and PIdenTagStatus events, received on the main thread.
 * For that reason the activity registers with EventBus in onCreate and unregisters in onDestroy.
 * The submit button follows checkSubmit, which runs again after every edit.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;
import com.bratetix.commonapp.module.taglist.PIdenTagStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人真人验证
public class PIdentityActivity extends BaseTitleActivity implements TextWatcher {

    /**
     * Optional title from the "TITLE" extra; null or empty keeps the layout's own title text.
     */
    private String mTitle;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_qq;
    private EditText et_mobile;
    private EditText et_code;
    private EditText et_wx;
    private EditText et_email;
    private TextView tv_sendcode;
    private TextView tv_submit;
    /**
     * Created and started once in afterOnCreate and stopped in onDestroy; its status arrives as
     * CodeStatusData events.
     */
    private MobileCodeHelper mobileCodeHelper;
    private MyRecyclerView rv_tags;
    /**
     * Backing list shared with mTagsAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<TagItem> mTags;
    /**
     * Selected tag ids, oldest first, never more than two; this order also sets the tags[i]
     * indices in submit.
     */
    private ArrayList<String> mSelectedTagIds;
    private int tagOnColor;
    private int tagNoColor;
    /**
     * One cached click listener per tag id, created lazily so rebinding a row reuses it.
     */
    private HashMap<String, TagClickListener> itemTagListeners;
    private TagListManager tagListHelper;
    private TagAdapter mTagsAdapter;

    /**
     * A non-null intent is retargeted to this class and reused, so its extras such as "TITLE"
     * carry over; the caller's Intent object is changed. A null intent starts the screen with no
     * extras.
     */
    public static void startFrom(Context context, Intent nintent) {
        Intent intent = null;
        if (nintent == null) {
            intent = new Intent(context, PIdentityActivity.class);
        } else {
            intent = nintent;
            intent.setClass(context, PIdentityActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_wx = (EditText) findViewById(R.id.et_wx);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rv_tags = (MyRecyclerView) findViewById(R.id.rv_tags);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            if (tv_title != null) {
                tv_title.setText(mTitle);
            }
        }
    }

    /**
     * The tag list and adapter are built before queryTags because the PIdenTagStatus reply writes
     * into mTags and mTagsAdapter.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mobileCodeHelper == null) {
            mobileCodeHelper = new MobileCodeHelper(getApplication());
        }
        mobileCodeHelper.start();
        initTagsList();
        queryTags();
    }

    private void initTagsList() {
        // Without rv_tags in the layout, queryTags also returns early, so no tag request is made.
        if (rv_tags == null) {
            return;
        }
        tagOnColor = getResources().getColor(R.color.piden_tag_txt_on);
        tagNoColor = getResources().getColor(R.color.piden_tag_txt_no);
        mTags = new ArrayList<>();//起初没有数据
        mSelectedTagIds = new ArrayList<>();
        mTagsAdapter = new TagAdapter(this, mTags);
        rv_tags.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rv_tags.setAdapter(mTagsAdapter);
    }

    private void queryTags() {
        if (rv_tags == null) {
            return;
        }
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getApplication());
        }
        // The result comes back as a PIdenTagStatus event handled by onPidenTags.
        tagListHelper.loadPIdenTags();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Every field reports to afterTextChanged, which reruns checkSubmit; et_email is watched
        // even though it does not affect the result.
        et_code.addTextChangedListener(this);
        et_qq.addTextChangedListener(this);
        et_wx.addTextChangedListener(this);
        et_mobile.addTextChangedListener(this);
        et_email.addTextChangedListener(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pidentity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        if (mobileCodeHelper == null) {
            return;
        }
        // The number is passed as typed; the outcome and the countdown come back as CodeStatusData
        // events.
        mobileCodeHelper.requestCode(et_mobile.getText().toString());
    }

    /**
     * Every field is sent even when empty, and the code field goes under the name "token". Each
     * selected id is added as tags[i] in selection order; for example, selecting B and then A
     * gives tags[0]=B and tags[1]=A.
     */
    private void submit() {
        showProgress(getResources().getString(R.string.Iden_tip_5));
        RequestParam params = new HttpHelper.RequestParams();
        params.add("qq", et_qq.getText().toString());
        params.add("phone", et_mobile.getText().toString());
        params.add("token", et_code.getText().toString());
        params.add("email", et_email.getText().toString());
        params.add("weixin", et_wx.getText().toString());
        if (!ListUtil.isEmptyOrNull(mSelectedTagIds)) {
            int i = 0;
            for (String tagId : mSelectedTagIds) {
                params.add("tags[" + i + "]", tagId);
                i++;
            }
        }
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/beibeiVerify?", params, new IdentityCallback(this));
    }

    /**
     * Maps MobileCodeHelper status codes to the UI. Codes 0 and 1 show tips, 2 writes the
     * countdown text data.time into the send button and 3 restores its label. Codes 4 to 6 report
     * network, API and JSON errors, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        int status = data.status;
        if (status == 0) {
            showToastLong(getResources().getString(R.string.Regist_tip_mobile));
        } else if (status == 1) {
            showToastLong(getResources().getString(R.string.Regist_tip_codeok));
        } else if (status == 2) {
            tv_sendcode.setText(data.time);
        } else if (status == 3) {
            tv_sendcode.setText(getResources().getString(R.string.Regist_txt_getcode));
        } else if (status == 4) {
            showNetException();
        } else if (status == 5) {
            showApiError(data.msg);
        } else if (status == 6) {
            showJsonError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscription is active before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the code helper, unregisters from EventBus and drops the cached tag listeners before
     * the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mobileCodeHelper != null) {
            mobileCodeHelper.stop();
        }
        EventBus.getDefault().unregister(this);
        clearTagListener();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkSubmit();
    }

    /**
     * Enabled only when qq or wx is filled and both mobile and code are filled. For example, wx,
     * mobile and code enable it, while qq and mobile alone do not. Email plays no part.
     */
    private void checkSubmit() {
        tv_submit.setEnabled(false);
        if (!TextUtils.isEmpty(et_qq.getText().toString()) || !TextUtils.isEmpty(et_wx.getText().toString())) {
            if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
                if (!TextUtils.isEmpty(et_code.getText().toString())) {
                    tv_submit.setEnabled(true);
                }
            }
        }

    }

    /**
     * Replaces the tags in place; a null or empty status.tags empties the list. Selected ids stay
     * selected even if their tags disappear, and submit still sends them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPidenTags(PIdenTagStatus status) {
        mTags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            mTags.addAll(status.tags);
        }
        mTagsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the cached listener for tagid, creating the map and the listener on first use; equal
     * ids share one listener.
     */
    private TagClickListener addTagClick(String tagid) {
        if (itemTagListeners == null) {
            itemTagListeners = new HashMap<>();
        }
        TagClickListener clickListener = itemTagListeners.get(tagid);
        if (clickListener == null) {
            clickListener = new TagClickListener(tagid);
            itemTagListeners.put(tagid, clickListener);
        }
        return clickListener;
    }

    private void clearTagListener() {
        if (itemTagListeners != null) {
            itemTagListeners.clear();
        }
    }

    /**
     * Binds each TagItem as a text row whose colour shows whether its id is in mSelectedTagIds.
     */
    private class TagAdapter extends BaseAdapter<TagViewHolder, TagItem> {


        /*********************** 需实现的接口 ↓ **************************/

        public TagAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.tagView.setText(tagItem.name);
            if (mSelectedTagIds.contains(tagItem.id)) {
                holder.tagView.setTextColor(tagOnColor);
            } else {
                holder.tagView.setTextColor(tagNoColor);
            }
            holder.itemView.setOnClickListener(addTagClick(tagItem.id));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_piden_tag, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TagViewHolder(view);
        }


    }

    private class TagClickListener implements View.OnClickListener {

        private String tagId;

        public TagClickListener(String tagId) {
            this.tagId = tagId;
        }

        @Override
        public void onClick(View v) {
            // Clicking a selected tag deselects it. Otherwise the oldest ids are dropped until
            // fewer than two remain and the new id is appended; with A and B selected, clicking C
            // leaves B and C.
            if (mSelectedTagIds.contains(tagId)) {
                mSelectedTagIds.remove(tagId);
            } else {
                while (mSelectedTagIds.size() >= 2) {
                    mSelectedTagIds.remove(0);
                }
                mSelectedTagIds.add(tagId);
            }
            // The whole list is redrawn because one click can change two rows: the clicked tag and
            // the one dropped.
            mTagsAdapter.notifyDataSetChanged();
        }
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

}
