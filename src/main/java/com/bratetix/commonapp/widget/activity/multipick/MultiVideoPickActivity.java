/*
 * Picks local videos from a three-column grid. onGetIntent reads the cap and the previously chosen
 * paths. afterOnCreate starts the LOAD_ALL loader. onLoadFinished fills mAllImages, builds
 * mFolders and marks preselected videos. The adapter binds mShowingImages, which showPhotos
 * refills when a folder is chosen from the popup. Each tap toggles a video in mSelectedImages and
 * in mImages; mImages serves both as the incoming selection and as the returned result. The scroll
 * and folder listeners read and write the package-private fields directly.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

/**
 * Grid picker for local videos from the MediaStore, multi-selected up to maxCount. The chosen
 * paths are returned under "VIDEOS" with RESULT_OK.
 */
public class MultiVideoPickActivity extends BaseTitleActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids, passed to initLoader and dispatched on in onCreateLoader.
     */
    private static final int LOAD_ALL = 0;

    private static final int LOAD_CATEGORY = 1;
    /**
     * Resource label used as both the name and the path of the aggregate folder at index 0.
     * showPhotos compares a folder's path to it to decide whether to show every video.
     */
    private String allPicTxt;
    private ImageView iv_back;
    private TextView tv_ok;
    /**
     * Package-private, like rv_photos, bottomview and the lists below, so VideoScrollListener and
     * VideoFolderSelectListener can reach them.
     */
    TextView tv_folder;
    TextView tv_time;
    MyRecyclerView rv_photos;

    private VideoAdapter mPAdapter;
    /**
     * Paths chosen before the picker opened, set from mImages. onLoadFinished marks the loaded
     * videos whose path matches one of them.
     */
    private ArrayList<String> mDefaults;

    /**
     * Currently selected videos, created lazily. Its size is the count checked against maxCount.
     * addSelected checks contains first, so the list holds no duplicates.
     */
    private ArrayList<Video> mSelectedImages;
    /**
     * Rows the grid shows. It is refilled in place, never reassigned, and each refill is followed
     * by notifyDataSetChanged. VideoScrollListener also indexes into it.
     */
    ArrayList<Video> mShowingImages;
    /**
     * Every video from the last load whose file still exists, newest DATE_ADDED first.
     */
    ArrayList<Video> mAllImages;
    /**
     * Index 0 is the aggregate entry that counts every video. Later entries are parent
     * directories, matched through contains and indexOf, so VFolder's equals decides matches.
     */
    ArrayList<VFolder> mFolders;
    /**
     * Maps each index of mDefaults to the loaded video with that path. This lets the preselected
     * videos be added in the caller's order once the load has finished.
     */
    private HashMap<Integer, Video> mSelectedMaps;

    /**
     * Click listeners cached by grid position. They are cleared whenever mShowingImages is
     * rebuilt, so positions get rebound to the new videos.
     */
    private HashMap<Integer, VideoSelectListener> mUserInfoListeners;

    View bottomview;

    /**
     * Cap used when the intent has no COUNT extra.
     */
    private int maxCount = 9;
    /**
     * Selected paths in the order they were picked. It starts as the VIDEOS extra, each toggle
     * edits it, and it is sent back under VIDEOS.
     */
    private ArrayList<String> mImages;

    private final String[] IMAGE_PROJECTION = {//查询数据库的列
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID
    };

    private FolderPickPopup mFolderPop;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        allPicTxt = getResources().getString(R.string.MultiPick_txt_5);
        // Relies on onGetIntent having already set mImages.
        setDefaults(mImages);
        // Runs before the loader starts, so the lists and the adapter exist by the time
        // onLoadFinished fills them.
        initPhotoList();
        // The date label stays hidden until the grid scrolls.
        tv_time.setVisibility(View.INVISIBLE);
        getSupportLoaderManager().initLoader(LOAD_ALL, null, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_folder) {
            showFolders();
        } else if (id == R.id.tv_ok) {
            // Returns mImages: the incoming paths plus or minus the toggles made in this screen.
            Intent data = new Intent();
            data.putExtra("VIDEOS", mImages);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showFolders() {
        // Nothing to show until a load has produced folders.
        if (mFolders == null || mFolders.size() == 0) {
            return;
        }
        // The popup is built once. Later calls only recompute its height and show it again.
        if (mFolderPop == null) {
            mFolderPop = new FolderPickPopup(this);
            mFolderPop.setFolders(mFolders);
            mFolderPop.setOnFolderSelectedListener(new VideoFolderSelectListener(this));
        }
        // Height allows up to seven rows of 40dp. For example, 12 folders cap at 7, giving 280dp,
        // which dip2px then converts to pixels.
        int fsize = mFolders.size();
        if (fsize > 7) {
            fsize = 7;
        }
        int height = fsize * 40;
        int pHeight = DisplayUtil.dip2px(height, this);
        mFolderPop.setHeight(pHeight);
        // Shifts the popup up by its own height plus the label's height. For example, a 280px list
        // and a 120px label give y = -400.
        int y = -(pHeight + tv_folder.getHeight());
        mFolderPop.showDropDownOffset(tv_folder, 0, y);
    }

    private void initPhotoList() {
        // Lists are created once here and afterwards only cleared and refilled.
        mFolders = new ArrayList<>();
        mAllImages = new ArrayList<>();
        mShowingImages = new ArrayList<>();
        mSelectedMaps = new HashMap<>();
        mPAdapter = new VideoAdapter(this, mShowingImages);
        // Three columns, which matches the width/3 cell height set in afterBindViewHolder.
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3));
        rv_photos.setAdapter(mPAdapter);

    }

    private void addSelected(Video photo) {
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }
        // contains uses Video's equals, so an equal video is not added twice.
        if (mSelectedImages.contains(photo)) {
            return;
        }
        mSelectedImages.add(photo);
    }

    private void removeSelected(Video photo) {
        if (mSelectedImages == null) {
            return;
        }
        if (mSelectedImages.contains(photo)) {
            mSelectedImages.remove(photo);
        }
    }

    @Override
    protected void onDestroy() {
        // Cached popup and grid listeners are dropped together with the video and folder objects
        // they hold.
        if (mFolderPop != null) {
            mFolderPop.clearClickListeners();
        }
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_folder = (TextView) findViewById(R.id.tv_folder);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_photos = (MyRecyclerView) findViewById(R.id.rv_photos);
        bottomview = findViewById(R.id.bottomview);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // Keeps 9 when the COUNT extra is absent.
        maxCount = intent.getIntExtra("COUNT", maxCount);
        mImages = intent.getStringArrayListExtra("VIDEOS");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multivideopick);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
        // Drives the date label and bottomview while the grid scrolls.
        rv_photos.addOnScrollListener(new VideoScrollListener(this));
    }

    private ArrayList<VFolder> getFolders() {
        return mFolders;
    }

    private void setDefaults(ArrayList<String> defaults) {
        mDefaults = defaults;
    }

    private int getSelectedCount() {
        if (mSelectedImages == null) {
            return 0;
        } else {
            return mSelectedImages.size();
        }
    }

    /**
     * Package-private entry point used by VideoFolderSelectListener.
     */
    void showPhotos(VFolder folder) {
        showPhotos(folder.path);
    }

    /**
     * Filtering is by substring: a video stays when its path contains the folder path. For
     * example, folder /a/b also keeps /a/bc/x.mp4 and /a/b/sub/y.mp4. Listeners are cleared
     * because positions now map to different videos.
     */
    private void showPhotos(String path) {
        mShowingImages.clear();
        clearItemListener();
        if (path.equals(allPicTxt)) {
            mShowingImages.addAll(mAllImages);
        } else {
            for (Video photo : mAllImages) {
                if (photo.path.contains(path)) {
                    mShowingImages.add(photo);
                }
            }
        }
        mPAdapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Every external video, newest DATE_ADDED first, with no selection.
        if (id == LOAD_ALL) {
            return new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, //得到视频全部的Uri
                    IMAGE_PROJECTION,
                    null,
                    null,
                    IMAGE_PROJECTION[2] + " DESC");
        } else if (id == LOAD_CATEGORY) {
            // Filters DATA with LIKE %path%, where path comes from the bundle's "path" entry. The
            // order is the same as for LOAD_ALL.
            return new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + bundle.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
        }

        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the existing lists untouched. Only the button and folder
        // labels below are refreshed.
        if (data != null && data.getCount() > 0) {
            mAllImages.clear();
            Video lastPhoto = null;
            // getCount() > 0 guarantees a first row, so the do-while processes it before
            // moveToNext.
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));

                File f = new File(path);
                // Rows whose file is gone are skipped. A continue in a do-while jumps to the
                // moveToNext test, so the loop still advances.
                if (!f.exists()) {
                    continue;
                }
                String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));

                // DATE_ADDED is in seconds and is multiplied into milliseconds for DateUtil. For
                // example, 1500000000 becomes 1500000000000.
                Video photo = new Video(path, name, dateTime * 1000);
                // Rows arrive newest first, so whichever folder this row creates gets it as its
                // cover.
                lastPhoto = photo;
                mAllImages.add(photo);

                // Each default path equal to this video's path marks it selected and stores it
                // under that path's index. A path listed twice is stored under both indexes.
                if (mDefaults != null && mDefaults.size() != 0) {
                    for (int i = 0; i < mDefaults.size(); i++) {
                        if (mDefaults.get(i).equals(photo.path)) {
                            photo.selected = true;
                            mSelectedMaps.put(i, photo);
                        }
                    }
                }

                File parentFile = f.getParentFile();
                // the first folder is the "all videos" entry
                if (mFolders.size() == 0) {
                    VFolder menuFolder = new VFolder();
                    menuFolder.path = allPicTxt;
                    menuFolder.name = allPicTxt;
                    menuFolder.cover = lastPhoto;
                    menuFolder.isselected = true;
                    menuFolder.count = 1;
                    mFolders.add(menuFolder);
                } else {
                    // The aggregate entry starts at 1 on the first kept row and grows by one for
                    // each later row, so its count ends equal to mAllImages.size().
                    VFolder menuFolder = mFolders.get(0);
                    menuFolder.count++;
                }
                // A probe holding only the parent directory's absolute path is used to find an
                // existing entry through VFolder's equals.
                VFolder menuFolder = new VFolder();

                menuFolder.path = parentFile.getAbsolutePath();

                if (mFolders.contains(menuFolder)) {
                    int menuIndex = mFolders.indexOf(menuFolder);
                    mFolders.get(menuIndex).count++;
                } else {
                    // A new directory entry takes the directory's last name segment and this video
                    // as its cover.
                    menuFolder.name = parentFile.getName();
                    menuFolder.cover = lastPhoto;
                    menuFolder.isselected = false;
                    mFolders.add(menuFolder);
                }

            } while (data.moveToNext());

            // Preselected videos are added in mDefaults order rather than cursor order, so
            // mSelectedImages follows the caller's order.
            if (mDefaults != null && mDefaults.size() != 0) {
                for (int i = 0; i < mDefaults.size(); i++) {
                    addSelected(mSelectedMaps.get(i));
                }
            }
            // The grid resets to all videos. Listeners are cleared because positions now point to
            // new items.
            mShowingImages.clear();
            mShowingImages.addAll(mAllImages);
            clearItemListener();

            mPAdapter.notifyDataSetChanged();
        }
        // The button text ends with selected count over maxCount. For example, two preselected
        // paths and no COUNT extra give (2/9).
        tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");

        // Index 0 is the aggregate entry, so the label starts on it and it is marked selected
        // again after every load.
        if (mFolders != null && mFolders.size() != 0) {
            tv_folder.setText(mFolders.get(0).name);
            mFolders.get(0).isselected = true;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The video argument is used only when no listener exists yet for this position.
     */
    private VideoSelectListener addItemListener(int position, Video photo) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        VideoSelectListener listener = mUserInfoListeners.get(position);
        if (listener == null) {
            listener = new VideoSelectListener(photo);
            mUserInfoListeners.put(position, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class VideoAdapter extends BaseAdapter<VideoViewHolder, Video> {


        public VideoAdapter(Context context, ArrayList<Video> list) {
            super(context, list);
        }

        @Override
        protected VideoViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new VideoViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(VideoViewHolder vHolder, int position) {
            Video photo = getItem(position);
            ViewGroup.LayoutParams params = vHolder.itemView.getLayoutParams();
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            // Cell height is a third of the screen width, matching the three columns. For example,
            // a 1080px screen gives 360px cells.
            int w = dm.widthPixels / 3;
            params.height = w;
            // Glide decodes a thumbnail from the local path at 200x200, center-cropped with no
            // animation. DiskCacheStrategy.RESOURCE caches the decoded result.
            Glide.with(getContext())
                    .load(photo.path)
                    .apply(new RequestOptions().override(200, 200).centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(vHolder.photoView);
            if (photo.selected) {
                vHolder.switchView.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_on));
                vHolder.transparentView.setVisibility(View.VISIBLE);
            } else {
                vHolder.switchView.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.multi_check_no));
                vHolder.transparentView.setVisibility(View.GONE);
            }

            // The photo and the check area share one cached listener, so tapping either toggles
            // the same video.
            vHolder.photoView.setOnClickListener(addItemListener(position, photo));
            vHolder.checkLayout.setOnClickListener(addItemListener(position, photo));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView switchView;
        public RelativeLayout checkLayout;
        public View transparentView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.checkRL);
            transparentView = itemView.findViewById(R.id.v_trans);
        }

    }

    private class VideoSelectListener implements View.OnClickListener {
        private Video video;

        public VideoSelectListener(Video video) {
            this.video = video;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.checkRL || i == R.id.iv_photo) {
                // Deselecting always goes through. Selecting returns without change once
                // getSelectedCount reaches maxCount, so at 9/9 a tenth tap does nothing.
                if (video.selected) {
                    video.selected = false;
                    removeSelected(video);
                    // remove(Object) drops the first equal path string from the returned list.
                    mImages.remove(video.path);
                    tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                } else {
                    if (getSelectedCount() >= maxCount) {
                        return;
                    }
                    video.selected = true;
                    addSelected(video);
                    mImages.add(video.path);
                    tv_ok.setText("完成(" + getSelectedCount() + "/" + maxCount + ")");
                }
                // A full refresh redraws every check mark and overlay.
                mPAdapter.notifyDataSetChanged();
            }
        }
    }
}
