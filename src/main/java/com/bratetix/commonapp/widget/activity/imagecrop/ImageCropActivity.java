/*
 * Shows a picture, given by file path or by Uri in the launching intent, in a crop view, and saves
 * the cropped region as a JPEG when the user confirms. The base activity's hooks read the intent
 * and bind views and listeners before afterOnCreate starts the load behind a progress dialog.
 * ImageCropCallback hides that dialog after each load or crop outcome. On a successful save it
 * returns the saved path to the caller.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.config.AppConfig;

import lib.glide.costumcrop.CropImageView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ImageCropActivity extends BaseTitleActivity {


    private String mPicSrc;
    private Uri mPicUri;
    private int mode;
    private TextView tv_confirm;
    private CropImageView iv_src;
    private ImageView iv_back;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With neither a path nor a Uri there is nothing to crop, so the screen closes at once.
        if (TextUtils.isEmpty(mPicSrc) && mPicUri == null) {
            finish();
            return;
        }
        showProgress(getResources().getString(R.string.crop_image_loading));

        // A non-empty path takes priority when both extras are present.
        if (!StringUtil.isEmptyOrNull(mPicSrc)) {
            iv_src.loadImagePath(mPicSrc);
        } else if (mPicUri != null) {
            iv_src.loadImageUri(mPicUri);
        }

        // The crop area is a square two thirds of the screen width. Integer division runs first,
        // so a width of 1080 gives 1080/3*2 = 720, and 1081 also gives 720.
        iv_src.setCropSize(DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2, DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2);
        iv_src.setCropMode(mode);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_crop);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_src = (CropImageView) findViewById(R.id.iv_src);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // TYPE defaults to 0 and is passed unchanged to setCropMode in afterOnCreate.
        mPicSrc = intent.getStringExtra("PICPATH");
        mPicUri = intent.getParcelableExtra("PICURI");
        mode = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        iv_src.setListener(new ImageCropCallback(this));

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                savePic();
                break;
        }
    }

    private void savePic() {
        // The name is the current millisecond count under the configured crop folder; the final
        // path reaches the caller through onCropSaved.
        String picPath = AppConfig.CROP_PIC_DIR + DateUtil.getCurrentMS() + ".jpg";
        showProgress(getResources().getString(R.string.crop_image_progress));
        iv_src.saveCropImage(0.5f, picPath);
    }
}
