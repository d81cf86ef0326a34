/*
 * Lets the user replace the live cover image: it shows the cached cover, picks a new image from
 * the camera or the gallery, crops it, and uploads the cropped file on submit. A tap on the cover
 * opens a photo-type dialog. Its callback either requests camera permission before takeCamera or
 * calls choosePic. Both results are passed to ImageCropActivity, and the crop result is kept in
 * changedPath and shown. Request codes 3 for camera, 2 for gallery and 9 for crop tie each start
 * call to its branch in onActivityResult.
 */
package com.bratetix.commonapp.module.editinfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

public class EditLiveCoverActivity extends BaseTitleActivity {


    private RxPermissions rxPermissions;
    /**
     * Path of the file the camera app writes to; it is set before capture and read when request 3
     * returns.
     */
    private String mTakePhoto;
    private ImageView iv_back;
    private TextView tv_submit;
    private PhotoTypeDialog mPhotoTypeDialog;
    private ImageView iv_cover;
    /**
     * Path of the cropped image waiting for upload; it stays null until a crop result arrives.
     */
    private String changedPath;
    private UploadManager fileUpLoadHelper;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_livecover);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance().getCache();
        ImageLoader.displayImage(this,iv_cover, UrlConfig.imageUrl(cache.live_banner));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation because the activity can be rebuilt while the camera app is open,
        // and request 3 still needs the path afterwards.
        outState.putString("mTakePhoto", mTakePhoto);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTakePhoto = savedInstanceState.getString("mTakePhoto");
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                choosePhotoType();
                break;
            case R.id.tv_submit:
                saveCover();
                break;
            default:
                break;
        }
    }

    private void choosePhotoType() {
        // The dialog and its callback are built once and reused on later taps.
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(this);
            mPhotoTypeDialog.setPermissionCallback(new LiveCoverPhotoTypeCallback(this));
        }
        mPhotoTypeDialog.show();
    }

    final void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new LiveCoverCameraPermissionObserver(this));
    }

    final void takeCamera() {
        // The file name is the current time in milliseconds with a .jpg extension, placed in the
        // photo directory.
        mTakePhoto = AppConfig.PHOTO_DIR + DateUtil.getCurrentMS() + ".jpg";
        File f = new File(mTakePhoto);
        SysUtil.startCamera(this, f, 3);
    }

    final void choosePic() {
        SysUtil.choosePhoto(this, 2);
    }

    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);//cover
        startActivityForResult(intent, 9);
    }

    private void cropImage(Uri imageUri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICURI", imageUri);
        intent.putExtra("TYPE", 0);//cover
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing, so the previous cover and changedPath stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                cropImage(mTakePhoto);
            } else if (requestCode == 2) {
                // A gallery result arrives as a content URI and is resolved to a file path before
                // cropping.
                cropImage(SysUtil.getRealpathFromUri(this, data.getData()));
            } else if (requestCode == 9) {
                changedPath = data.getStringExtra("PICPATH");
                ImageLoader.displayFile(this, iv_cover, changedPath);
            }
        }
    }

    private void saveCover() {
        // With no new crop, submit only closes the screen and uploads nothing.
        if (StringUtil.isEmptyOrNull(changedPath)) {
            finish();
            return;
        }
        upLoadCover(changedPath);
    }

    private void upLoadCover(String path) {
        // The upload manager is created on the first submit and reused after that.
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        fileUpLoadHelper.uploadCover(this, path);
    }
}
