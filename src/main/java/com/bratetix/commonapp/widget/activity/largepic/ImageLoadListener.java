/*
 * Glide request listener for one LargePicFragment. It turns load failure or success into a status
 * on the fragment's PicLoadEvent and posts that event on the bus, where the fragment's own
 * subscriber updates its views.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

class ImageLoadListener implements RequestListener {
    final LargePicFragment fragment;

    ImageLoadListener(LargePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        //有可能下载失败
        if (fragment.picLoadEvent == null) {
            // The event is created lazily and shared with DownloadProgressCallback. Whichever
            // callback fires first creates it and tags it with the fragment's picture, which the
            // subscriber matches against.
            fragment.picLoadEvent = new PicLoadEvent();
            fragment.picLoadEvent.picItem = fragment.mImage;
        }
        fragment.picLoadEvent.status = 2;// 加载失败
        EventBus.getDefault().post(fragment.picLoadEvent);
        // Returning false lets Glide continue its normal handling of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        //加载好了
        if (fragment.picLoadEvent == null) {
            fragment.picLoadEvent = new PicLoadEvent();
            fragment.picLoadEvent.picItem = fragment.mImage;
        }
        fragment.picLoadEvent.status = 1;// 加载成功
        EventBus.getDefault().post(fragment.picLoadEvent);
        // Returning false lets Glide still set the resource on the target.
        return false;
    }
}
