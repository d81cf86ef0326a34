/*
 * Lets the user pick several images from the device's MediaStore gallery, browse them by folder,
 * preview them full-screen and return the chosen file paths. onGetIntent and onFindView must run
 * before afterOnCreate, which needs the path list and the grid view to start the LOAD_ALL cursor
 * loader. onLoadFinished fills mAllImages, builds mFolders with an "all" entry at index 0, and
 * pre-selects the paths passed in "PICS". The grid and the preview banner both show
 * mShowingImages, and every tap goes through itemClick, which keeps image.selected,
 * mSelectedImages and mImages in step. Tapping tv_ok returns mImages and the review-once flag as
 * the activity result.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

public class MultiImagePickActivity extends BaseTitleActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    /**
     * Passed as "COUNT", this value turns off the selection limit, and setOkTxt then shows no
     * maximum.
     */
    public static final int MAXMAX = -1;
    ArrayList<Image> mAllImages;
    ArrayList<Image> mShowingImages;
    /**
     * Maps an index in mDefaults to the loaded Image with that path, so pre-selected images can be
     * added in the order they were passed in.
     */
    private HashMap<Integer, Image> mSelectedMaps;
    ArrayList<PFolder> mFolders;
    private GridAdapter2 mPAdapter;
    private BannerAdapter2 mBAdapter;
    /**
     * Selected images in the order they were chosen; its size is the count that the limit and the
     * OK label use.
     */
    private ArrayList<Image> mSelectedImages;
    private ImageFolderPopup mFolderPop;
    /**
     * Paths returned to the caller; it starts as the "PICS" extra and itemClick adds or removes
     * paths as the selection changes.
     */
    private ArrayList<String> mImages;
    /**
     * The same list object as mImages (see afterOnCreate), so later selection changes also show up
     * here.
     */
    private ArrayList<String> mDefaults;
    private int maxCount = 9;
    /**
     * Click listeners cached by adapter position; each one holds the Image at that position, so
     * the cache is cleared whenever mShowingImages is refilled.
     */
    private HashMap<Integer, ItemClickListener> mUserInfoListeners;
    View bottomview;
    private String allPicTxt;

    private RelativeLayout previewRL;
    private LinearLayout listLL;
    private ConvenientBanner cb_photos;
    private RelativeLayout pre_checkRL;
    private ImageView iv_pre_switch;

    private String from;
    private CheckBox cb_review_once;

    private TextView tv_ok;
    private ImageView iv_back;
    MyRecyclerView rv_photos;
    TextView tv_folder;
    TextView tv_time;
    private static final int LOAD_ALL = 0;
    private static final int LOAD_CATEGORY = 1;
    boolean isReviewOnce = false;//是否选择阅后即焚


    /**
     * The column order matters: the code reads index 0 as the file path, 1 as the display name and
     * 2 as the date added, which is also the sort column.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID
    };


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        allPicTxt = getResources().getString(R.string.MultiPick_txt_4);
        // Hands over the mImages reference itself, not a copy, so mDefaults and mImages stay the
        // same list.
        setDefaults(mImages);
        initPhotoList();
        tv_time.setVisibility(View.INVISIBLE);
        getSupportLoaderManager().initLoader(LOAD_ALL, null, this);
        // Called after the loader starts because it only toggles the review-once checkbox and does
        // not depend on the query.
        checkLayoutShow(from);
    }

    /**
     * The review-once checkbox is shown only when the "from" extra equals "chat". A layout without
     * the checkbox makes this do nothing.
     */
    private void checkLayoutShow(String from) {
        if (cb_review_once == null) {
            return;
        }
        if (TextUtils.isEmpty(from) || !from.equals("chat")) {
            cb_review_once.setVisibility(View.GONE);
        } else {
            cb_review_once.setVisibility(View.VISIBLE);
        }
    }

    private void initPhotoList() {
        mFolders = new ArrayList<>();
        mAllImages = new ArrayList<>();
        mShowingImages = new ArrayList<>();
        mSelectedMaps = new HashMap<>();
        mPAdapter = new GridAdapter2(this, mShowingImages);

        // Three columns, which matches the widthPixels / 3 cell height set in afterBindViewHolder.
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photos.setAdapter(mPAdapter);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // LOAD_ALL lists every external image, newest first. LOAD_CATEGORY keeps only rows whose
        // DATA path contains bundle's "path" string, so it needs a non-null bundle. Any other id
        // returns null.
        if (id == LOAD_ALL) {
            return new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[2] + " DESC");
        } else if (id == LOAD_CATEGORY) {
            return new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?", new String[]{"%" + bundle.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor acursor) {
        // An empty or null cursor leaves the current lists untouched, but the OK label and the
        // folder title are still refreshed below.
        if (acursor != null && acursor.getCount() > 0) {
            mAllImages.clear();
            acursor.moveToFirst();
            do {
                String path = acursor.getString(acursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                File file = new File(path);
                // Rows whose file no longer exists on disk are skipped, so they never get a folder
                // entry and never count toward one.
                if (file.exists()) {
                    String name = acursor.getString(acursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = acursor.getLong(acursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    // DATE_ADDED is stored in seconds since the epoch, so it is scaled to
                    // milliseconds here.
                    Image image = new Image(path, name, dateTime * 1000);
                    mAllImages.add(image);
                    // A path listed twice in mDefaults matches the same Image at both indexes, but
                    // addSelected later keeps only one copy.
                    if (mDefaults != null && mDefaults.size() != 0) {
                        for (int i = 0; i < mDefaults.size(); i++) {
                            if (mDefaults.get(i).equals(image.path)) {
                                image.selected = true;
                                mSelectedMaps.put(i, image);
                            }
                        }
                    }

                    File pfile = file.getParentFile();
                    // The first image that exists creates the "all" folder at index 0, whose path
                    // is the localized label so showPhotos can recognise it. Each later image adds
                    // one to its count, so three existing images give a count of 3.
                    if (mFolders.size() == 0) {
                        PFolder allFolder = new PFolder();
                        allFolder.name = allPicTxt;
                        allFolder.path = allFolder.name;
                        allFolder.cover = image;
                        allFolder.isselected = true;
                        allFolder.count = 1;
                        mFolders.add(allFolder);
                    } else {
                        PFolder allFolder = mFolders.get(0);
                        allFolder.count++;
                    }

                    // A probe carrying only the path is used for lookup, so contains and indexOf
                    // depend on PFolder's equals matching on that path.
                    PFolder folder = new PFolder();
                    folder.path = pfile.getAbsolutePath();
                    if (mFolders.contains(folder)) {
                        mFolders.get(mFolders.indexOf(folder)).count++;
                    } else {
                        folder.name = pfile.getName();
                        folder.cover = image;
                        folder.isselected = false;
                        mFolders.add(folder);
                    }
                }
            } while (acursor.moveToNext());

            // Adds the pre-selected images in mDefaults order, so mSelectedImages follows the
            // order the caller gave rather than the cursor's date order.
            if (mDefaults != null && mDefaults.size() != 0) {
                for (int i = 0; i < mDefaults.size(); i++) {
                    addSelected(mSelectedMaps.get(i));
                }
            }


            mShowingImages.clear();
            // Cached listeners refer to the old list's images by position, so they are dropped
            // before the grid is refilled.
            clearItemListener();
            mShowingImages.addAll(mAllImages);
            mPAdapter.notifyDataSetChanged();
        }
        setOkTxt();
        // Re-selects the first folder, which is the "all" entry, and shows its label as the folder
        // title.
        if (mFolders != null && mFolders.size() != 0) {
            tv_folder.setText(mFolders.get(0).name);
            mFolders.get(0).isselected = true;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    private class GridAdapter2 extends BaseAdapter<GridHolder, Image> {

        public GridAdapter2(Context context, ArrayList<Image> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewtype) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

        @Override
        protected GridHolder createViewHolder(ViewGroup parent, View itemView, int viewtype) {
            return new GridHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GridHolder viewHolder, int i) {
            Image image = getItem(i);
            // Makes each cell square: on a screen 1080 px wide, every row is 360 px tall.
            viewHolder.itemView.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 3;//动态计算View的长高
            // Decodes thumbnails at 200x200 no matter how big the cell is, to keep grid memory
            // low.
            Glide.with(getContext()).load(image.path).apply(new RequestOptions().override(200, 200).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.photo);
            if (image.selected) {
                viewHolder.switchIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_on));
                viewHolder.transparentMask.setVisibility(View.VISIBLE);
            } else {
                viewHolder.switchIcon.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_no));
                viewHolder.transparentMask.setVisibility(View.GONE);
            }
            // Both views get the same cached listener, which tells them apart by view id in
            // onClick.
            viewHolder.photo.setOnClickListener(addItemListener(i, image));
            viewHolder.checkLayout.setOnClickListener(addItemListener(i, image));
        }

    }


    private class BannerAdapter2 extends BaseBannerAdapter<BannerHolder, Image> {

        public BannerAdapter2(Context context, ArrayList<Image> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewtype) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_imgpic_detail, parent, false);
        }

        @Override
        public BannerHolder createViewHolder(ViewGroup parent, View itemView, int viewtype) {
            return new BannerHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BannerHolder viewHolder, int i) {
            Image image = getItem(i);
            // The preview page loads the full image with no size override, unlike the grid
            // thumbnail.
            Glide.with(getContext()).load(image.path).apply(new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.photo);
        }

    }

    /**
     * Reuses the listener cached for this position. Because of the cache, the Image it holds is
     * the one from when it was created, until clearItemListener runs.
     */
    private ItemClickListener addItemListener(int i, Image image) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(i);
        if (listener == null) {
            listener = new ItemClickListener(i, image);
            mUserInfoListeners.put(i, listener);
        }
        return listener;
    }


    private class ItemClickListener implements View.OnClickListener {
        private Image image;
        private int position;

        public ItemClickListener(int position, Image image) {
            this.image = image;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_photo:
                    // When the layout has no preview area, tapping the photo toggles its selection
                    // just like tapping the check area.
                    if (previewRL == null) {//如果预览布局被移除了，则不可预览了，直接点选效果
                        itemClick(position, image);
                    } else {
                        showPreview(position);
                    }
                    break;
                case R.id.checkRL:
                    itemClick(position, image);
                    break;
            }
        }
    }

    private void showPreview(int position) {
        listLL.setVisibility(View.INVISIBLE);
        previewRL.setVisibility(View.VISIBLE);
        resetBanner(position);
    }

    private void resetBanner(int position) {
        // A new adapter is built on each call so the banner always pages over the current
        // mShowingImages, and the page index matches the grid position.
        mBAdapter = new BannerAdapter2(MultiImagePickActivity.this, mShowingImages);
        cb_photos.setAdapter(mBAdapter);
        cb_photos.setCurrentItem(position);
        checkPreviewSelected(position);
    }


    /**
     * Toggles one image. Deselecting removes its path from mImages; selecting appends it, so the
     * returned list keeps tap order. With maxCount 9 and 9 already chosen, tapping an unselected
     * image is ignored with no feedback. The position is an index into mShowingImages, so only
     * that grid cell is redrawn.
     */
    private void itemClick(int position, Image image) {
        if (image.selected) {
            image.selected = false;
            removeSelected(image);
            mImages.remove(image.path);
            setOkTxt();
        } else {
            if (getSelectedCount() >= maxCount && maxCount != MAXMAX) {

                return;
            }
            image.selected = true;
            addSelected(image);
            mImages.add(image.path);
            setOkTxt();
        }
        mPAdapter.notifyItemChanged(position);
    }

    private void addSelected(Image image) {
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }
        // Stops the same image from being counted twice, for example when it is both pre-selected
        // and reloaded.
        if (mSelectedImages.contains(image)) {
            return;
        }
        mSelectedImages.add(image);
    }


    private void removeSelected(Image image) {
        if (mSelectedImages == null) {
            return;
        }
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        }
    }


    /**
     * Shows "完成(3/9)" with a limit of 9, or "完成(3)" when the limit is MAXMAX.
     */
    private void setOkTxt() {
        if (maxCount == MAXMAX) {
            tv_ok.setText("完成(" + getSelectedCount() + ")");
        } else {
            tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
        }
    }


    private ArrayList<PFolder> getFolders() {
        return mFolders;
    }


    private int getSelectedCount() {
        if (mSelectedImages == null) {
            return 0;
        }
        return mSelectedImages.size();
    }


    private void setDefaults(ArrayList<String> defaults) {
        mDefaults = defaults;
    }

    private void showFolders() {

        if (mFolders != null && mFolders.size() != 0) {
            // The popup is created once and given the mFolders list itself, so later loads that
            // change the list show up in it.
            if (mFolderPop == null) {
                mFolderPop = new ImageFolderPopup(this);
                mFolderPop.setFolders(mFolders);
                mFolderPop.setFolderSelectListener(new ImageFolderSelectListener(this));
            }
            // Each row gets 40dp, up to 7 rows: 10 folders give 280dp. The negative offset of the
            // popup height plus the anchor height opens it above tv_folder.
            int pc = mFolders.size();
            if (pc > 7) {
                pc = 7;
            }
            int page_height = DisplayUtil.dip2px(pc * 40, this);
            mFolderPop.setHeight(page_height);
            int offsetY = (0 - page_height) - tv_folder.getHeight();
            mFolderPop.showDropDownOffset(tv_folder, 0, offsetY);
        }
    }


    private void showPhotos(String path) {
        mShowingImages.clear();
        clearItemListener();
        // The "all" entry's path is its label, so it matches allPicTxt and shows every image. Any
        // other folder keeps images whose path contains the folder path.
        if (path.equals(allPicTxt)) {
            mShowingImages.addAll(mAllImages);
        } else {
            for (Image temp : mAllImages) {
                if (temp.path.contains(path)) {
                    mShowingImages.add(temp);
                }
            }
        }
        mPAdapter.notifyDataSetChanged();
    }

    void showPhotos(PFolder folder) {
        showPhotos(folder.path);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_folder = (TextView) findViewById(R.id.tv_folder);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_photos = (MyRecyclerView) findViewById(R.id.rv_photos);
        bottomview = findViewById(R.id.bottomview);
        cb_review_once = (CheckBox) findViewById(R.id.cb_review_once);
        previewRL = (RelativeLayout) findViewById(R.id.previewRL);
        listLL = (LinearLayout) findViewById(R.id.listLL);
        cb_photos = (ConvenientBanner) findViewById(R.id.cb_photos);
        pre_checkRL = (RelativeLayout) findViewById(R.id.pre_checkRL);
        iv_pre_switch = (ImageView) findViewById(R.id.iv_pre_switch);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // Defaults to 9 when "COUNT" is missing. A null "PICS" becomes an empty list, because
        // itemClick and the OK result use mImages directly.
        maxCount = intent.getIntExtra("COUNT", maxCount);
        mImages = intent.getStringArrayListExtra("PICS");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        from = intent.getStringExtra("from");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiimagepick);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
        rv_photos.addOnScrollListener(new ImageScrollListener(this));
        // The checkbox, the preview check area and the banner are optional in the layout, so they
        // are only wired up when found.
        if (cb_review_once != null) {
            cb_review_once.setOnCheckedChangeListener(new ImageReviewCheckListener(this));
        }
        if (pre_checkRL != null) {
            pre_checkRL.setOnClickListener(this);
        }
        if (cb_photos != null) {
            cb_photos.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                checkFinish();
                break;
            case R.id.tv_ok:
                // Returns the chosen paths in selection order, pre-selected ones first, together
                // with the review-once flag.
                Intent intent = new Intent();
                intent.putExtra("PICS", mImages);
                intent.putExtra("isreviewonce", isReviewOnce);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_folder:
                showFolders();
                break;
            case R.id.pre_checkRL:
                previewSelect();
                break;
        }
    }

    /**
     * Toggles the image on the banner's current page through the same itemClick path as the grid,
     * then updates the preview check icon. Any exception, such as a page index outside
     * mShowingImages, is swallowed and nothing changes.
     */
    private void previewSelect() {
        try {
            int position = cb_photos.getCurrentItem();
            itemClick(position, mShowingImages.get(position));
            checkPreviewSelected(position);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the unchecked icon when nothing is shown; otherwise it mirrors the selected flag of
     * the image at this page.
     */
    private void checkPreviewSelected(int position) {
        if (ListUtil.isEmptyOrNull(mShowingImages)) {
            iv_pre_switch.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_no));
        } else {
            try {
                if (mShowingImages.get(position).selected) {
                    iv_pre_switch.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_on));
                } else {
                    iv_pre_switch.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_no));
                }
            } catch (Exception e) {

            }
        }
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    private class GridHolder extends RecyclerView.ViewHolder {

        public ImageView photo;
        public ImageView switchIcon;
        public RelativeLayout checkLayout;//扩大点按范围
        public View transparentMask;

        public GridHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            switchIcon = (ImageView) itemView.findViewById(R.id.iv_switch);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.checkRL);
            transparentMask = itemView.findViewById(R.id.v_trans);
        }
    }

    private class BannerHolder extends lib.viewpager.banner.adapter.BannerHolder {
        public ImageView photo;

        public BannerHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        checkPreviewSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Releases the popup's and the grid's click listeners before the activity is torn down.
        if (mFolderPop != null) {
            mFolderPop.clearClickListeners();
        }
        clearItemListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        checkFinish();
    }

    /**
     * An open preview is closed first and a second back press finishes the activity. Without a
     * preview layout, it always finishes.
     */
    private void checkFinish() {
        if (previewRL != null) {
            if (previewRL.getVisibility() == View.VISIBLE) {
                hidePreview();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void hidePreview() {
        listLL.setVisibility(View.VISIBLE);
        previewRL.setVisibility(View.INVISIBLE);
        // Puts in an empty adapter so the hidden banner no longer pages over mShowingImages. This
        // only happens if a preview was opened at least once.
        if (mBAdapter != null) {
            mBAdapter = new BannerAdapter2(MultiImagePickActivity.this, new ArrayList<Image>());
            cb_photos.setAdapter(mBAdapter);
        }
    }

}
