/*
 * Shows a promotion poster built from a background image with a QR image laid over it, both read
 * from the TuiGuangInfo passed in the intent. Once the layout has a width, onLayoutShowed scales
 * the server's pixel sizes and offsets so the poster fills 80% of the container width, and it
 * matches the button row to that width. The public View-taking methods close the page, copy the
 * share link text to the clipboard, or snapshot the white panel into a JPEG in the external
 * download folder and ask the media scanner to index it.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.util.ImageLoader;

import java.io.File;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

public class TuiGuangShareActivity extends BaseTransActivity implements View.OnLayoutChangeListener {

    private RelativeLayout rl_white_bg;
    private RelativeLayout rl_btn;
    private ImageView iv_qr_code_bg;
    private ImageView iv_qr_code;
    private View parentLL;
    private TuiGuangInfo mTuiGuangInfo;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        parentLL.addOnLayoutChangeListener(this);
        // The QR picture is loaded as an image from share_url; copyUrl copies the separate
        // share_url_str text.
        ImageLoader.display(TuiGuangShareActivity.this, iv_qr_code_bg, mTuiGuangInfo.share_page_bg);
        ImageLoader.display(TuiGuangShareActivity.this, iv_qr_code, mTuiGuangInfo.share_url);

    }

    public Bitmap captureView(View view) {
        // Enables the view's drawing cache only long enough to copy it, then turns the cache off
        // again.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void closePage(View view) {
        finish();
    }

    public void copyUrl(View view) {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("qr url", mTuiGuangInfo.share_url_str));
        showToastShort("复制成功！");

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_white_bg = (RelativeLayout) findViewById(R.id.rl_white_bg);
        rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
        iv_qr_code_bg = (ImageView) findViewById(R.id.iv_qr_code_bg);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        parentLL = findViewById(R.id.parentLL);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The activity needs this extra, because afterOnCreate and onLayoutShowed read its fields
        // without a null check.
        mTuiGuangInfo = (TuiGuangInfo) intent.getSerializableExtra("tuiguanginfo");
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // per maps server pixels to screen pixels: a 1080 px container and page_bg_w 750 give
        // 1.44, times 0.8 = 1.152. A 750x1334 background then becomes 864x1536, and a 200 px QR
        // becomes 230.
        float layoutW = parentLL.getWidth();
        float imgW = Float.valueOf(mTuiGuangInfo.page_bg_w);
        double per = layoutW / imgW;
        per = (float) (per * 0.8f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_qr_code_bg.getLayoutParams();
        params.width = (int) (per * Integer.valueOf(mTuiGuangInfo.page_bg_w));
        params.height = (int) (per * Integer.valueOf(mTuiGuangInfo.page_bg_h));

        RelativeLayout.LayoutParams qrParams = (RelativeLayout.LayoutParams) iv_qr_code.getLayoutParams();
        qrParams.width = (int) (per * Integer.valueOf(mTuiGuangInfo.page_qr_w));
        qrParams.height = (int) (per * Integer.valueOf(mTuiGuangInfo.page_qr_h));
        // The QR top offset is the server top plus the background's own top margin, scaled
        // together; the left offset is scaled on its own.
        int top = (Integer.valueOf(mTuiGuangInfo.top) + params.topMargin);
        top = (int) (top * per);
        qrParams.topMargin = top;
        int left = (int) (per * Integer.valueOf(mTuiGuangInfo.left));
        qrParams.leftMargin = left;

        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) rl_btn.getLayoutParams();
        btnParams.width = params.width;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguang_share);
    }

    public void saveQrCode(View view) {
        Bitmap bitmap = captureView(rl_white_bg);
        saveScreenshotImage(bitmap);
    }

    public void saveScreenshotImage(Bitmap bmp) {
        if (bmp != null) {
            try {

                // Naming the file by the current milliseconds gives each save its own file. Any
                // exception from storing or broadcasting is shown as a failure toast.
                final String imagePath = Environment.getExternalStorageDirectory().getPath() + "/download/" + DateUtil.getCurrentMS() + ".jpg";
                BitmapUtil.storeImage(bmp, imagePath);
                //然后系统图库插入这张图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(imagePath));
                intent.setData(uri);
                sendBroadcast(intent);
                showToastShort("二维码已保存");
            } catch (Exception e) {
                showToastShort("二维码保存失败");
            }
        } else {
            showToastShort("二维码截图失败");
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }
}
