/*
 * Measures the width and height of every item in the activity's photo list that is marked as a
 * photo. It stores the results as a JSON array in mPhotoInfos and then calls realPublish, whether
 * or not any sizes were collected.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;

import java.util.ArrayList;

import lib.util.BitmapUtil;
import lib.util.ListUtil;

class PhotoInfoCollector implements Runnable {
    final PublishPicActivity activity;

    PhotoInfoCollector(PublishPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<PhotoInfo> infos = new ArrayList<>();
        for (PhotoDataItem photoDataItem : activity.mPhotos) {
            if (photoDataItem.isPhoto) {
                try {
                    PhotoInfo info = new PhotoInfo();
                    int[] widthAndHeight = BitmapUtil.getPicWH(photoDataItem.path);
                    info.width = String.valueOf(widthAndHeight[0]);
                    info.height = String.valueOf(widthAndHeight[1]);
                    infos.add(info);
                } catch (Exception e) {

                }
            }
        }

        // When no sizes were collected, mPhotoInfos keeps its earlier value.
        if (!ListUtil.isEmptyOrNull(infos)) {
            Gson gson = new Gson();
            activity.mPhotoInfos = gson.toJson(infos);
        }
        activity.realPublish();
    }
}
