/*
 * Screen for composing a picture post: text, photos in a three-column grid, a tag, a comment
 * permission and a paid flag. mPhotos backs the grid and ends with an add placeholder while there
 * is room. Tapping the placeholder opens a photo-source chooser; tapping a photo asks to delete
 * it. Camera, picker and comment-setting results return through onActivityResult under request
 * codes 3, 2 and 20, and tags arrive over EventBus. Submit checks the text and photo count, then
 * queues a PhotoInfoCollector on a background executor; realPublish gathers all fields for
 * DynamicPublisher.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPicActivity extends BaseTitleActivity {
    private ImageView iv_back;
    TextView tv_tag;
    private TextView tv_submit;
    private EditText et_text;
    private MyRecyclerView rv_photo;

    private TagListManager tagListHelper;
    private ArrayList<String> selectedPic;
    TagItem mSelectedTag;
    private ArrayList<TagItem> mTags;
    private TagSelectDialog mTagDialog;

    private PhotoTypeDialog mPhotoChooseDialog;
    private PublishDeleteDialog mDeletePhotoDialog;

    private String mTakePhoto;
    private ExecutorService mExecutorService;
    /**
     * Package-private and not assigned anywhere in this class; realPublish passes on whatever
     * value it holds at that moment.
     */
    String mPhotoInfos;
    private DynamicPublisher publishHelper;
    private RxPermissions rxPermissions;

    /**
     * Grid data: photo items in order, then at most one placeholder (isPhoto false) at the end.
     * checkAddIcon and the camera insert both rely on the placeholder being last.
     */
    ArrayList<PhotoDataItem> mPhotos;
    PhotoAdapter mAdapter;
    /**
     * The photo item whose deletion was last requested; it is set just before the delete dialog is
     * shown.
     */
    PhotoDataItem mDeletePosition;
    /**
     * Click listeners keyed by item.hashCode(). PhotoDataItem does not override hashCode, so the
     * key is the object's identity hash, and each item keeps one listener across rebinds.
     */
    private HashMap<Integer, PhotoItemClickListener> mPhotoListeners;

    private String text;

    private LinearLayout publishcommentLL;
    private TextView tv_publish_comment;
    private CommentSettingData commentSettingData;
    private boolean isShouFei = false;
    private LinearLayout publishshoufeiLL;
    private TextView tv_publish_shoufei;
    private int picMaxNum = 9;//最多图片数量

    /**
     * Reuses the caller's intent and its extras and only retargets it at this activity; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PublishPicActivity.class);
        } else {
            intent.setClass(context, PublishPicActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before the base setup
        // runs; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_text = (EditText) findViewById(R.id.et_text);
        rv_photo = (MyRecyclerView) findViewById(R.id.rv_photo);
        publishshoufeiLL = (LinearLayout) findViewById(R.id.publishshoufeiLL);
        tv_publish_shoufei = (TextView) findViewById(R.id.tv_publish_shoufei);
        publishcommentLL = (LinearLayout) findViewById(R.id.publishcommentLL);
        tv_publish_comment = (TextView) findViewById(R.id.tv_publish_comment);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_pic);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initPhotoList runs first, so mPhotos and the adapter exist before any result or click
        // handler touches them.
        initPhotoList();
        getTags();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The comment views are optional in the layout, so the default (type 0 with the everyone
        // label) is set only when they exist. Without them commentSettingData stays null, and
        // realPublish sends a null comment type.
        if (tv_publish_comment != null) {
            commentSettingData = new CommentSettingData();
            commentSettingData.typename = getResources().getString(R.string.publish_comment_all);
            commentSettingData.type = 0;
            tv_publish_comment.setText(commentSettingData.typename);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_tag.setOnClickListener(this);

        if (publishcommentLL != null) {
            publishcommentLL.setOnClickListener(this);
        }
        if (publishshoufeiLL != null) {
            publishshoufeiLL.setOnClickListener(this);
        }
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
            case R.id.publishcommentLL:
                // Request code 20 brings the chosen setting back through onActivityResult.
                startActivityForResult(new Intent(this, CommentSettingActivity.class), 20);
                break;
            case R.id.publishshoufeiLL:
                // Flips the paid flag on each tap and updates the label to match. isShouFei is
                // later sent as the last argument of publishPicsWithOptions.
                isShouFei = !isShouFei;
                if (isShouFei) {
                    tv_publish_shoufei.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                } else {
                    tv_publish_shoufei.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }

                break;
            case R.id.tv_submit:
                publish();
                break;
        }
    }

    private void publish() {
        hideSoftInput(et_text);
        // Kept in a field so realPublish sends exactly the text checked here.
        text = et_text.getText().toString();
        if (StringUtil.isEmptyOrNull(text)) {
            showToastShort(getResources().getString(R.string.publish_edit_hint));
            return;
        }

        // When the flavor flag forbids posts without pictures, mPhotos must hold at least two
        // items, and the placeholder counts. One photo plus the placeholder (size 2) passes; the
        // placeholder alone (size 1) fails.
        if (!getResources().getBoolean(R.bool.flav_pub_can_no_pic)) {
            if (mPhotos.size() < 2) {
                showToastShort(getResources().getString(R.string.publish_tip_no_pic));
                return;
            }
        }
        // Only queues the photo-info collection; this method does not call realPublish itself.
        culPhotoInfos();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled camera or picker, leaves the grid and
        // settings unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // Camera result: the image path is the one takeCamera stored before launching.
                // Inserting at size minus one places it just before the last item. For example,
                // with two photos and the placeholder (size 3), the new photo goes to index 2 and
                // the placeholder moves to index 3.
                PhotoDataItem item = new PhotoDataItem();
                item.path = mTakePhoto;
                item.isPhoto = true;
                int pos = mPhotos.size() - 1;
                mPhotos.add(pos, item);
                checkPhotoNum();
            } else if (requestCode == 2) {
                // Picker result: the returned paths replace the grid contents entirely instead of
                // being appended. The cached listeners belonged to the discarded items, so they
                // are cleared too, and checkPhotoNum restores the placeholder if there is room.
                ArrayList<String> pics = data.getStringArrayListExtra("PICS");
                mPhotos.clear();
                clearItemListener();
                if (pics != null && pics.size() != 0) {
                    for (String path : pics) {
                        PhotoDataItem item = new PhotoDataItem(path);
                        mPhotos.add(item);
                    }
                }
                checkPhotoNum();
            } else if (requestCode == 20) {
                if (tv_publish_comment != null) {
                    // Replaces the default with the setting returned by CommentSettingActivity,
                    // which sets RESULT_OK only after a choice was made.
                    commentSettingData = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    tv_publish_comment.setText(commentSettingData.typename);
                }
            }
        }
    }


    private void initPhotoList() {
        mPhotos = new ArrayList<>();
        // The grid starts with only the add placeholder.
        mPhotos.add(new PhotoDataItem());
        mAdapter = new PhotoAdapter(this, mPhotos);
        // Three-column vertical grid.
        rv_photo.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        rv_photo.setAdapter(mAdapter);
    }

    /**
     * Keeps the placeholder only while the list, placeholder included, holds fewer than picMaxNum
     * items, then redraws the whole grid. With eight picked photos, size 8 is below 9, so a
     * placeholder is appended; with nine, size 9 is not below 9, so none is added.
     */
    final void checkPhotoNum() {
        if (mPhotos.size() < picMaxNum) {
            checkAddIcon(true);
        } else {
            checkAddIcon(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the first non-photo item. If a placeholder is wanted and missing, one is appended; if
     * it is unwanted and present, the last element is removed, relying on the placeholder being
     * last.
     */
    private void checkAddIcon(boolean isAdd) {
        PhotoDataItem add = null;
        Iterator<PhotoDataItem> itemIterator = mPhotos.iterator();
        while (itemIterator.hasNext()) {
            PhotoDataItem item = itemIterator.next();
            if (!item.isPhoto) {
                add = item;
                break;
            }
        }
        if (isAdd && add == null) {
            mPhotos.add(new PhotoDataItem());
        }
        if (!isAdd && add != null) {
            int index = mPhotos.size() - 1;
            mPhotos.remove(index);
        }
    }

    private void getTags() {
        // mTags is created here, before the load starts, so onTagsResult can clear and refill it.
        // The manager is built once and reused.
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getApplication());
        }
        tagListHelper.loadPublishTags();
    }


    /**
     * Runs on a background thread and only updates fields, never views. The first tag becomes the
     * default selection; an empty result clears mTags but leaves any earlier mSelectedTag as it
     * was.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus status) {
        mTags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            mTags.addAll(status.tags);
            mSelectedTag = mTags.get(0);
        }
    }


    public void takeCamera() {
        // The current time in milliseconds names the file, so each capture gets its own path under
        // AppConfig.IMAGE_DIR. Request code 3 routes the result to the camera branch of
        // onActivityResult.
        String current = String.valueOf(DateUtil.getCurrentMS());
        mTakePhoto = AppConfig.IMAGE_DIR + current + ".jpg";
        File file = new File(mTakePhoto);
        SysUtil.startCamera(this, file, 3);
    }


    private void showTagChoose() {
        // With no tags loaded, a toast is shown instead of an empty dialog.
        if (ListUtil.isEmptyOrNull(mTags)) {
            showToastShort(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        // Built once with the mTags list and reused on later taps.
        if (mTagDialog == null) {
            mTagDialog = new TagSelectDialog(this);
            mTagDialog.setTagList(mTags);
            mTagDialog.setListener(new PublishPicTagListener(this));
        }
        mTagDialog.show();
    }


    final void choosePic() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        // COUNT caps the picker at picMaxNum, and PICS lists the paths already in the grid,
        // skipping the placeholder. Request code 2 routes the result back.
        intent.putExtra("COUNT", picMaxNum);
        ArrayList<String> selected = new ArrayList<>();
        Iterator<PhotoDataItem> itemIterator = mPhotos.iterator();
        while (itemIterator.hasNext()) {
            PhotoDataItem item = itemIterator.next();
            if (item.isPhoto) {
                selected.add(item.path);
            }
        }
        intent.putExtra("PICS", selected);
        startActivityForResult(intent, 2);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    class PhotoAdapter extends BaseAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new PhotoViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder vh, int position) {
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                ImageLoader.loadImage(getContext(), vh.image, item.path);
            } else {
                vh.image.setImageResource(R.drawable.add_upphoto);
            }
            // The listener comes from the cache for this item, so rebinding does not create a new
            // one each time.
            vh.itemView.setOnClickListener(addItemListener(item.hashCode(), item));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
        }
    }

    private PhotoItemClickListener addItemListener(int hashCode, PhotoDataItem item) {
        if (mPhotoListeners == null) {
            mPhotoListeners = new HashMap<>();
        }
        PhotoItemClickListener listener = mPhotoListeners.get(hashCode);
        if (listener == null) {
            listener = new PhotoItemClickListener(item);
            mPhotoListeners.put(hashCode, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mPhotoListeners != null) {
            mPhotoListeners.clear();
        }
    }


    private class PhotoItemClickListener implements View.OnClickListener {
        private PhotoDataItem item;

        public PhotoItemClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A photo cell asks to delete that photo; the placeholder opens the choice of photo
            // source.
            if (item.isPhoto) {
                mDeletePosition = item;
                showAlertDialog();
            } else {
                showPhotoChooseDialog();
            }
        }
    }

    private void showPhotoChooseDialog() {
        // Built once; PicChooseCallback receives the chosen source.
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoTypeDialog(this);
            mPhotoChooseDialog.setListener(new PicChooseCallback(this));
        }
        mPhotoChooseDialog.show();
    }


    final void realPublish() {
        // Collects the photo paths at this moment, skipping the placeholder.
        selectedPic = getSelectedPic();

        if (publishHelper == null) {
            publishHelper = new DynamicPublisher(getApplication());
        }
        // An empty tag id is sent when no tag was loaded.
        String tagId = "";
        if (mSelectedTag != null) {
            tagId = mSelectedTag.id;
        }
        // The numeric comment type is sent as text, so 2 becomes "2"; it stays null when no
        // setting exists.
        String commenttype = null;
        if (commentSettingData != null) {
            commenttype = String.valueOf(commentSettingData.type);
        }
        publishHelper.publishPicsWithOptions(this, text, tagId, selectedPic, commenttype, mPhotoInfos, isShouFei);
    }

    private ArrayList<String> getSelectedPic() {
        ArrayList<String> pics = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                pics.add(item.path);
            }
        }
        return pics;
    }

    private void culPhotoInfos() {
        if (mExecutorService == null) {
            // The pool is created on the first submit and reused; each submit runs a new
            // PhotoInfoCollector.
            mExecutorService = Executors.newCachedThreadPool();
        }
        PhotoInfoCollector collector = new PhotoInfoCollector(this);
        mExecutorService.submit(collector);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts any collector still running and drops queued ones, and the cached
        // listeners are released with the screen.
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearItemListener();
        super.onDestroy();
    }

    private void showAlertDialog() {
        // Built once; DeletePhotoCallback handles the answer, and the item in question is held in
        // mDeletePosition, which is set just before this call.
        if (mDeletePhotoDialog == null) {
            mDeletePhotoDialog = new PublishDeleteDialog(this);
            mDeletePhotoDialog.setListener(new DeletePhotoCallback(this));
        }
        mDeletePhotoDialog.show();
    }

    final void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // RxPermissions is created once; the CAMERA grant or denial is delivered to
        // CameraPermissionObserver.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }
}
