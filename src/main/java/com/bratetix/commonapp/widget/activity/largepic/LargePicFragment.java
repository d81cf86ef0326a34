/*
 * Shows one picture inside the large-picture pager. A path under external storage loads straight
 * from disk. Anything else loads from the server with a progress ring while the image stays
 * hidden. DownloadProgressCallback and ImageLoadListener post PicLoadEvent objects on the event
 * bus. Every fragment subscribes to that bus, so each one checks that an event is for its own
 * picture before touching its ring and image.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class LargePicFragment extends BaseFragment {

    private ImageView iv_photo;
    PicItem mImage;
    private CircleProgressBar cpb_progress;
    /**
     * Created lazily by the load callbacks and reused for every later status of this picture.
     */
    PicLoadEvent picLoadEvent;

    /**
     * The picture arrives through the constructor, which the ValidFragment suppression above
     * allows; it must be set before afterOnCreate calls loadPic.
     */
    public LargePicFragment(PicItem photo) {
        this.mImage = photo;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_largepic);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadPic();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        cpb_progress = (CircleProgressBar) findViewById(R.id.cpb_progress);
    }

    private void loadPic() {
        // The ring counts in percent, matching the 0 to 100 progress from
        // DownloadProgressCallback. It starts hidden, so local, missing and empty cases show no
        // ring.
        cpb_progress.setMax(100);
        cpb_progress.setVisibility(View.GONE);
        if (mImage == null) {
            return;
        }

        String photoUrl = mImage.large;
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        // A path containing the external storage root is loaded as a local file. Any other value
        // is resolved through UrlConfig.imageUrl and fetched with progress.
        if (photoUrl.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            ImageLoader.loadLocal(getContext(), iv_photo, photoUrl);
        } else {
            cpb_progress.setProgress(0);
            cpb_progress.setVisibility(View.VISIBLE);
            // The image stays invisible until the load listener reports success or failure.
            iv_photo.setVisibility(View.INVISIBLE);
            DownloadProgressCallback progressCallback = new DownloadProgressCallback(this);
            ImageLoader.loadWithProgress(getContext(), iv_photo, UrlConfig.imageUrl(photoUrl), progressCallback,new ImageLoadListener(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadStatusChange(PicLoadEvent loadEvent) {
        // This is a reference comparison, so events posted for other pages' pictures on the shared
        // bus are ignored.
        if (loadEvent.picItem == mImage) {
            if (loadEvent.status == 3) {// 下载中
                cpb_progress.setVisibility(View.VISIBLE);
                cpb_progress.setProgress(loadEvent.progress);
            } else if (loadEvent.status == 2) {// 加载失败
                cpb_progress.setVisibility(View.GONE);//隐藏本地进度
                iv_photo.setVisibility(View.VISIBLE);
                // On failure the image view is shown again along with the largepic_nopic_tip
                // string.
                showToastShort(getResources().getString(R.string.largepic_nopic_tip));
            } else if (loadEvent.status == 1) {// 加载成功
                cpb_progress.setVisibility(View.GONE);//隐藏本地进度
                iv_photo.setVisibility(View.VISIBLE);
            }
        }
    }
}
