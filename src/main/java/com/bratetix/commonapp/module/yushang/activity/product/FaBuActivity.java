/*
 * Builds a form for publishing a new product or, when a product ID arrives in the intent, editing
 * an existing one. Categories and the existing product's details are requested through
 * ProductListHelper and come back as EventBus events, so the activity registers before creation
 * and unregisters on destroy. Every text edit, category confirm, cover crop and photo change
 * reruns checkSubmit, which enables the submit button only when all fields, a cover and at least
 * one detail photo are present. Submitting chains OSS uploads one file at a time, cover first and
 * then each detail photo, and each upload-result event starts the next step until the product is
 * sent.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishDeleteDialog;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.pojo.yushang.ProductDetailInfo;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.wheelview.one.adapter.BaseWheelAdapter;
import lib.wheelview.one.widget.WheelView;
import lib.wheelview.one.widget.WheelTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own TextWatcher for all five text fields; only afterTextChanged does any work.
 */
public class FaBuActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView iv_back;
    private TextView tv_submit;

    private TextView tv_title;
    private EditText et_name;
    private EditText et_profile;
    private TextView tv_cate;
    private EditText et_price;
    private EditText et_unit;
    private ImageView iv_cover;
    private EditText et_detail;

    private MyRecyclerView rv_details;

    /**
     * Overlay holding the dimmed background and the sliding category panel; a click on it hides
     * the panel.
     */
    RelativeLayout cateChooseRL;

    private View v_bg;
    private LinearLayout cateContentLL;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private WheelView wv_cates;

    /**
     * Cover to submit: a local cropped file path after picking, or the server's image value when
     * editing; while empty it keeps submit disabled.
     */
    private String cover;

    /**
     * Empty or null means create; otherwise edit, which changes the titles, loads details and
     * keeps network photos when re-picking.
     */
    private String productID;
    private UploadManager fileUpLoadHelper;
    private OssCache mOssCache;
    /**
     * Name the cover is uploaded under or, for a network cover, its existing file name;
     * upload-result events are matched against it.
     */
    private String mCoverRename;
    private String mNowUpImgRename;//当前正在上传的详情图片
    /**
     * Names sent as detail images, one per selected photo in order; its size counts how many
     * photos upImgs has already started.
     */
    private ArrayList<String> mImgRenames;
    private boolean isCoverLocal = true;// 封面是本地图片

    PhotoAdapter mAdapter;
    /**
     * Grid data: the photos followed by one PhotoDataItem built without a path, which every
     * rebuild puts back last.
     */
    ArrayList<PhotoDataItem> mPhotos;
    /**
     * Photo chosen for deletion, set when a photo tile is clicked and read by PhotoDeleteListener
     * on confirm.
     */
    PhotoDataItem mDeleteItem;
    private PublishDeleteDialog mDeletePhotoDialog;

    private ProductListHelper listHelper;
    private ProductListHelper yuShangHelper;

    /**
     * Package-visible so CateSelectListener can write the wheel selection; also rebuilt from
     * loaded details when editing.
     */
    YSCateItem selectedCate;
    /**
     * First category of the loaded list, used by confirmCate when no selection exists.
     */
    private YSCateItem firstCate;

    /**
     * Snapshot taken by the last checkSubmit that got this far; upImgs walks this list, not
     * mPhotos.
     */
    private ArrayList<PhotoDataItem> selectedPic; // 已经选择的图片

    /**
     * Slide and fade duration of the category panel, in milliseconds.
     */
    private int dur = 250;
    /**
     * True while a hide animation runs; blocks repeated hides until showCates resets it.
     */
    private boolean isHiding = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yxt_product_fb);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_profile = (EditText) findViewById(R.id.et_profile);
        tv_cate = (TextView) findViewById(R.id.tv_cate);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_price = (EditText) findViewById(R.id.et_price);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        et_detail = (EditText) findViewById(R.id.et_detail);
        rv_details = (MyRecyclerView) findViewById(R.id.rv_details);

        cateChooseRL = (RelativeLayout) findViewById(R.id.cateChooseRL);
        v_bg = findViewById(R.id.v_bg);
        cateContentLL = (LinearLayout) findViewById(R.id.cateContentLL);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        wv_cates = (WheelView) findViewById(R.id.wv_cates);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_cate.setOnClickListener(this);
        iv_cover.setOnClickListener(this);

        et_name.addTextChangedListener(this);
        et_price.addTextChangedListener(this);
        et_profile.addTextChangedListener(this);
        et_unit.addTextChangedListener(this);
        et_detail.addTextChangedListener(this);
        cateChooseRL.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        wv_cates.setOnWheelItemSelectedListener(new CateSelectListener(this));
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        productID = intent.getStringExtra("PRODUCTID");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (StringUtil.isEmptyOrNull(productID)) {
            tv_title.setText(getResources().getString(R.string.yuxutong_product_fb_title));
            tv_submit.setText(getResources().getString(R.string.yuxutong_product_fb_btn));
        } else {
            tv_title.setText(getResources().getString(R.string.yuxutong_product_edit_title));
            tv_submit.setText(getResources().getString(R.string.yuxutong_product_edit_btn));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The photo list must exist before checkSubmit and before details arrive, since both read
        // mPhotos.
        initPhotoList();
        checkSubmit();
        queryCates();
        queryDetail();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate means the activity is already registered for result
        // events raised by any work super.onCreate starts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks required inputs in a fixed order and stops at the first missing one, since each later
     * check runs only while canSubmit is still true. Example: a filled form with no detail photo
     * reaches the last step, finds an empty list and disables submit.
     */
    final void checkSubmit() {
        boolean canSubmit = true;
        if (StringUtil.isEmptyOrNull(et_name.getText().toString())) {
            canSubmit = false;
        }
        if (canSubmit) {
            if (StringUtil.isEmptyOrNull(et_price.getText().toString())) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (StringUtil.isEmptyOrNull(et_profile.getText().toString())) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (StringUtil.isEmptyOrNull(et_unit.getText().toString())) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (StringUtil.isEmptyOrNull(et_detail.getText().toString())) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (selectedCate == null) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            if (StringUtil.isEmptyOrNull(cover)) {
                canSubmit = false;
            }
        }
        if (canSubmit) {
            // Side effect: upImgs relies on this snapshot, and the button is enabled only when it
            // is non-empty.
            selectedPic = getSelectedPic();
            if (ListUtil.isEmptyOrNull(selectedPic)) {
                canSubmit = false;
            }
        }
        tv_submit.setEnabled(canSubmit);

    }

    private void initPhotoList() {
        mPhotos = new ArrayList<>();
        mPhotos.add(new PhotoDataItem());
        mAdapter = new PhotoAdapter(this, mPhotos);
        // Four-column grid.
        rv_details.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        rv_details.setAdapter(mAdapter);

    }

    /**
     * Opens the multi-picker with the current local photo paths as PICS; network photos are left
     * out and kept separately when the result arrives.
     */
    private void choosePic() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", -1);
        ArrayList<String> data = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                if (item.isLocal) {
                    data.add(item.path);
                }
            }
        }
        intent.putExtra("PICS", data);
        // Request code 2 is handled in onActivityResult by rebuilding mPhotos.
        startActivityForResult(intent, 2);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                uploadFile();
                break;
            case R.id.tv_cate:
                showCates();
                break;
            case R.id.iv_cover:
                // Request code 12 returns the chosen image, which is then sent to cropping.
                SysUtil.choosePhoto(this, 12);
                break;
            case R.id.cateChooseRL:
                hideCates();
                break;
            case R.id.tv_confirm:
                confirmCate();
                break;
        }
    }

    /**
     * Without a wheel event the selection stays null, so the first category is used; if no list
     * loaded either, the label stays unchanged and submit stays disabled.
     */
    private void confirmCate() {
        if (selectedCate == null) {
            selectedCate = firstCate;
        }
        if (selectedCate != null) {
            tv_cate.setText(selectedCate.catename);
        }
        checkSubmit();
        hideCates();
    }


    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        // Request code 9 returns the cropped path as PICPATH, which becomes the local cover.
        startActivityForResult(intent, 9);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same listener is on all five text fields, so any edit re-evaluates the submit
        // button.
        checkSubmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the previous photos and cover.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                ArrayList<String> pics = data.getStringArrayListExtra("PICS");
                // When creating, the picker result replaces every item. When editing, network
                // photos stay while local photos and the trailing item are removed before the
                // picked paths are appended. Example: two network photos and one local, picker
                // returns three paths: the grid becomes the two network photos, the three new ones
                // and the trailing item.
                if (StringUtil.isEmptyOrNull(productID)) {// 新建
                    mPhotos.clear();
                } else {// 编辑，保留网络图片，删除本地图片
                    ArrayList<PhotoDataItem> delete = new ArrayList<>();
                    for (PhotoDataItem item : mPhotos) {
                        if (!item.isLocal && item.isPhoto) {
                            continue;
                        }
                        delete.add(item);
                    }
                    mPhotos.removeAll(delete);
                }
                if (pics != null && pics.size() != 0) {
                    for (String item : pics) {
                        mPhotos.add(new PhotoDataItem(item));
                    }
                }
                // Both branches removed the trailing item, so it is re-added last here.
                mPhotos.add(new PhotoDataItem());
                mAdapter.notifyDataSetChanged();
                checkSubmit();
            } else if (requestCode == 12) {// 选择封面图片
                String path = SysUtil.getRealpathFromUri(this, data.getData());
                cropImage(path);
            } else if (requestCode == 9) {
                // Any crop makes the cover local again, so submit uploads it instead of reusing a
                // server name.
                cover = data.getStringExtra("PICPATH");
                isCoverLocal = true;
                ImageLoader.loadLocalImage(this, iv_cover, cover);
                checkSubmit();
            }
        }
    }

    //启动上传资源请求
    private void uploadFile() {
        // Helpers are created lazily on the first submit and reused on later ones.
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(this.getApplication());
        }
        if (mOssCache == null) {
            mOssCache = OssCache.getCache(this.getApplication());
        }
        // The chain runs the cover, then each photo in selectedPic, then submit; it depends on
        // selectedPic from the last checkSubmit, which the enabled button shows is non-empty.
        mImgRenames = null;
        upCover();
    }

    /**
     * The result arrives as a CateListData event handled by onYSCateListResult.
     */
    private void queryCates() {
        if (listHelper == null) {
            listHelper = new ProductListHelper(this.getApplication());
        }
        listHelper.queryCateList();
    }

    /**
     * Runs only in edit mode; the answer comes back as a ProductDetailData event.
     */
    private void queryDetail() {
        if (StringUtil.isEmptyOrNull(productID)) {
            return;
        }

        if (yuShangHelper == null) {
            yuShangHelper = new ProductListHelper(this.getApplication());
        }
        yuShangHelper.queryProductDetail(productID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYSCateListResult(CateListData data) {
        initWheels(data.list);
    }

    private void initWheels(ArrayList<YSCateItem> list) {
        // An empty or null list leaves the wheel unset and firstCate null.
        if (!ListUtil.isEmptyOrNull(list)) {
            // Five rows visible at once.
            wv_cates.setWheelSize(5);
            CateWheelAdapter adapter = new CateWheelAdapter(this);
            wv_cates.setWheelAdapter(adapter);
            wv_cates.setWheelData(list);
            // Remembers the first category for a confirm without scrolling, because the wheel's
            // listener may not fire until the user scrolls.
            firstCate = list.get(0);
            // Shows the first item as current, matching the firstCate fallback.
            wv_cates.setSelection(0);
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.backgroundColor = getResources().getColor(R.color.transparent);
            style.selectedTextColor = getResources().getColor(R.color.common_dialog_selector_txt);
            style.textColor = getResources().getColor(R.color.common_txt_2);
            wv_cates.setStyle(style);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductDetailResult(ProductDetailData data) {
        ProductDetailInfo info = data.info;
        if (info != null) {
            showDetail(info);
        }
    }

    /**
     * Fills the form from a loaded product. The category is rebuilt from the product's id and
     * name, so no confirm is needed. The cover is marked non-local so submit reuses its file name.
     * Detail photos replace the list only when the product has some, and each is marked non-local
     * so it is shown by URL and not re-uploaded.
     */
    private void showDetail(ProductDetailInfo info) {
        et_name.setText(info.name);
        et_profile.setText(info.title);
        et_price.setText(info.price);
        et_unit.setText(info.sku);
        tv_cate.setText(info.catename);
        selectedCate = new YSCateItem();
        selectedCate.id = info.cateid;
        selectedCate.catename = info.catename;
        ImageLoader.loadNetImage(this, iv_cover, UrlConfig.imageUrl(info.image));
        isCoverLocal = false;
        cover = info.image;
        et_detail.setText(info.intro);

        if (!ListUtil.isEmptyOrNull(info.intro_images)) {
            mPhotos.clear();
            for (String item : info.intro_images) {
                PhotoDataItem photoItem = new PhotoDataItem(item);
                photoItem.isLocal = false;
                mPhotos.add(photoItem);
            }
            mPhotos.add(new PhotoDataItem());
            mAdapter.notifyDataSetChanged();
        }

        checkSubmit();
    }

    /**
     * Binds each item as a local file, a network image through UrlConfig.imageUrl, or the
     * add-picture drawable for a non-photo item.
     */
    class PhotoAdapter extends BaseAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_product_up_pics, parent, false);
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PhotoViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder viewHolder, int position) {
            final PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                if (item.isLocal) {
                    ImageLoader.loadLocalImage(getContext(), viewHolder.image, item.path);
                } else {
                    ImageLoader.loadNetImage(getContext(), viewHolder.image, UrlConfig.imageUrl(item.path));
                }

            } else {
                viewHolder.image.setImageResource(R.drawable.de_yxt_product_up_pic);
            }
            // The listener is recreated on each bind so it holds the item now at this position.
            viewHolder.itemView.setOnClickListener(new PhotoClickListener(item));
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);

        }
    }

    /**
     * The dialog and its listener are created once and reused for each delete.
     */
    private void showAlertDialog() {
        if (mDeletePhotoDialog == null) {
            mDeletePhotoDialog = new PublishDeleteDialog(this);
            mDeletePhotoDialog.setListener(new PhotoDeleteListener(this));
        }
        mDeletePhotoDialog.show();
    }

    /**
     * Photo tiles ask for delete confirmation; the non-photo tile opens the picker.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem photoItem;

        public PhotoClickListener(PhotoDataItem photoItem) {
            this.photoItem = photoItem;
        }

        @Override
        public void onClick(View view) {
            if (photoItem.isPhoto) {
                mDeleteItem = photoItem;
                showAlertDialog();
            } else {
                choosePic();
            }
        }
    }


    /**
     * Starts the panel one height below its place and the background transparent, then animates
     * both in over dur. setListener(null) clears the hide listener left on the view's shared
     * animator, so it does not run when this show animation ends.
     */
    private void showCates() {
        v_bg.setAlpha(0);
        cateContentLL.setTranslationY(cateContentLL.getHeight());
        v_bg.animate().alpha(1).setDuration(dur).start();
        cateContentLL.animate().translationY(0).setDuration(dur).setListener(null).start();
        cateChooseRL.setVisibility(View.VISIBLE);
        isHiding = false;
    }

    /**
     * Fades the background and slides the panel down; the guard ignores repeated taps while a hide
     * is in progress, and what happens at the end is left to CateHideListener.
     */
    private void hideCates() {
        if (isHiding) {
            return;
        }
        isHiding = true;
        v_bg.animate().alpha(0).setDuration(dur).start();
        cateContentLL.animate().translationY(cateContentLL.getHeight()).setDuration(dur).setListener(new CateHideListener(this)).start();
    }

    /**
     * A local cover is uploaded under a new name of user id, underscore, current milliseconds and
     * .jpg, and its result event continues with upImgs. A network cover skips the upload and
     * passes its file name straight on.
     */
    private void upCover() {
        if (isCoverLocal) {
            mCoverRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
            fileUpLoadHelper.uploadFileOss(this, cover, null, mOssCache, mCoverRename, getResources().getString(R.string.yxt_product_up_cover));
        } else {
            mCoverRename = StringUtil.splitFileName(cover);
            upImgs();
        }

    }


    /**
     * Handles one photo per call, using the count of names already recorded as the next index. A
     * local photo's new name is recorded before its upload starts and the matching result event
     * calls back in; a network photo reuses its file name and recurses at once. Example: three
     * photos, first local: size 0 uploads index 0 showing (1/3), its result event gives size 1 and
     * (2/3), and at size 3 it submits.
     */
    private void upImgs() {
        // Created once per submit; uploadFile clears it, so each submit starts again from the
        // first photo.
        if (mImgRenames == null) {
            mImgRenames = new ArrayList<>();
        }
        int success = mImgRenames.size();
        int did = success + 1;
        int total = selectedPic.size();
        if (success < total) {
            PhotoDataItem item = selectedPic.get(success);
            String progress = "(" + did + "/" + total + ")";
            if (item.isLocal) {
                // 上传图片
                String fname = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
                mImgRenames.add(fname);
                mNowUpImgRename = fname;
                fileUpLoadHelper.uploadFileOss(this, item.path, null, mOssCache, fname, getResources().getString(R.string.yxt_product_up_detail) + progress);
            } else {// 无需上传图片
                String fname = StringUtil.splitFileName(item.path);
                mImgRenames.add(fname);
                mNowUpImgRename = fname;
                upImgs();//继续
            }
        } else {
            submit();
        }

    }

    //上传文件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // Events are matched by temporary name, so only this activity's current cover or current
        // photo upload moves the chain on; others are ignored.
        if (data.tempname.equals(mCoverRename)) {
            upImgs();
        } else if (data.tempname.equals(mNowUpImgRename)) {
            upImgs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaBuResult(ProductFBData data) {
        // Finishes only on success; on failure the form stays and another submit restarts the
        // whole upload chain.
        if (data.success) {
            finish();
        }
    }

    /**
     * Sends the uploaded or reused names, not local paths; productID is passed as is, empty when
     * creating.
     */
    private void submit() {
        ProductParams params = new ProductParams();
        params.name = et_name.getText().toString();
        params.profile = et_profile.getText().toString();
        params.price = et_price.getText().toString();
        params.unit = et_unit.getText().toString();
        // selectedCate is non-null here because submit is enabled only with a category.
        params.cate = selectedCate.id;
        params.detail = et_detail.getText().toString();
        params.cover = mCoverRename;
        params.imgs = mImgRenames;

        if (yuShangHelper == null) {
            yuShangHelper = new ProductListHelper(this.getApplication());
        }
        yuShangHelper.submitProduct(this, params, productID);
    }

    /**
     * Keeps only items marked as photos, dropping the trailing tile, in display order.
     */
    private ArrayList<PhotoDataItem> getSelectedPic() {
        ArrayList<PhotoDataItem> selected = new ArrayList<>();
        for (PhotoDataItem item : mPhotos) {
            if (item.isPhoto) {
                selected.add(item);
            }
        }
        return selected;
    }

    private class CateWheelAdapter extends BaseWheelAdapter<YSCateItem> {

        private Context context;

        public CateWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Reuses the recycled view as a WheelTextView, creating one only when none is given, and
         * shows the category name.
         */
        @Override
        public View bindView(int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new WheelTextView(context);
            }
            WheelTextView cView = (WheelTextView) convertView;
            YSCateItem entity = getItem(index);
            cView.setText(entity.catename);
            return convertView;
        }
    }
}
