/*
 * Builds form requests for posting a dynamic (text only, a video or short play, or pictures) and
 * sends each one to the "v4/post?" endpoint through the HttpHelper singleton. Every path that
 * sends a request first stores the calling activity in this publisher, because the response
 * callback is handed this publisher and reads the activity and the upload hint from it. A new
 * publish call made before an earlier response arrives replaces the activity that the earlier
 * callback will use. Optional fields such as cateid, only_friend, city, lat and lng are added only
 * when they are non-empty.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class DynamicPublisher {
    /**
     * Used only to obtain the HttpHelper instance for each request.
     */
    public Application application;
    /**
     * Set only when pictures are attached, before the upload starts, so the upload-progress text
     * can start with it; otherwise it keeps whatever value it had before.
     */
    String uploadHint;
    /**
     * Overwritten by each publish call and read later by the response callbacks.
     */
    BaseActivity activity;

    public DynamicPublisher(Application application) {
        this.application = application;
    }

    /**
     * Sends playlet=1 with no location fields and no notfree flag.
     */
    public void publishPlaylet(BaseActivity activity, String txt, String cateID, String video_address) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("playlet", "1");
        publishPost(params, activity, txt, cateID, video_address, false, null);
    }

    /**
     * The city, lat and lng fields are each added only when non-empty, so a call with an empty
     * city still sends lat and lng if they are set.
     */
    public void publishPlayletWithLocation(BaseActivity activity, String txt, String cateID, String video_address, String city, String cityname, String lat, String lng, boolean withRedbag) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("playlet", "1");
        if (!StringUtil.isEmptyOrNull(city)) {
            params.add("city", city);
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }
        publishPost(params, activity, txt, cateID, video_address, withRedbag, null);
    }

    /**
     * Same as the playlet variant except that playlet is "0".
     */
    public void publishWithLocation(BaseActivity activity, String txt, String cateID, String video_address, String city, String cityname, String lat, String lng, boolean withRedbag) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("playlet", "0");
        if (!StringUtil.isEmptyOrNull(city)) {
            params.add("city", city);
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }
        publishPost(params, activity, txt, cateID, video_address, withRedbag, null);
    }

    /**
     * Text-only post: it sets only_txt=1 and sends no video_address.
     */
    public void publishText(BaseActivity activity, String txt, String cateID, String only_friend) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("content", txt);
        if (!StringUtil.isEmptyOrNull(cateID)) {
            params.add("cateid", cateID);
        }
        if (!StringUtil.isEmptyOrNull(only_friend)) {
            params.add("only_friend", only_friend);
        }
        params.add("only_txt", "1");
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post?", params, new PublishVideoCallback(this));
    }


    /**
     * A plain video with playlet=0, where notfree adds notfree=1.
     */
    public void publishVideo(BaseActivity activity, String txt, String cateID, String video_address, boolean notfree) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("playlet", "0");
        publishPost(params, activity, txt, cateID, video_address, notfree, null);
    }

    /**
     * Passing null params means no playlet field is sent on this path.
     */
    public void publishVideoWithFriends(BaseActivity activity, String txt, String cateID, String video_address, boolean notfree, String only_friend) {
        publishPost(null, activity, txt, cateID, video_address, notfree, only_friend);
    }

    // Posts a video dynamic; params may already carry extra fields such as playlet or location
    private void publishPost(HttpHelper.RequestParams params, BaseActivity activity, String txt, String cateID, String video_address, boolean notfree, String only_friend) {
        this.activity = activity;
        // Only publishVideoWithFriends arrives here with null params.
        if (params == null) {
            params = new HttpHelper.RequestParams();
        }
        params.add("content", txt);
        if (!StringUtil.isEmptyOrNull(cateID)) {
            params.add("cateid", cateID);
        }
        // video_address is always added, unlike the optional fields.
        params.add("video_address", video_address);
        // A false flag leaves the field out entirely instead of sending "0".
        if (notfree) {
            params.add("notfree", "1");
        }
        if (!StringUtil.isEmptyOrNull(only_friend)) {
            params.add("only_friend", only_friend);
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post?", params, new PublishTxtCallback(this));
    }

    /**
     * Passes null photoinfos, which then goes on to publishPicsWithOptions with notfree false.
     */
    public void publishPics(BaseActivity activity, String txt, String cateID, ArrayList<String> mPicPaths, String only_friend) {
        publishPicsWithInfo(activity, txt, cateID, mPicPaths, only_friend, null);
    }

    public void publishPicsWithInfo(BaseActivity activity, String txt, String cateID, ArrayList<String> mPicPaths, String only_friend, String photoinfos) {
        publishPicsWithOptions(activity, txt, cateID, mPicPaths, only_friend, photoinfos, false);
    }

    public void publishPicsWithOptions(BaseActivity activity, String txt, String cateID, ArrayList<String> mPicPaths, String only_friend, String photoinfos, boolean notfree) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("content", txt);
        if (!StringUtil.isEmptyOrNull(cateID)) {
            params.add("cateid", cateID);
        }

        if (!StringUtil.isEmptyOrNull(only_friend)) {
            params.add("only_friend", only_friend);
        }
        if (notfree) {
            params.add("notfree", "1");
        }

        // With a null or empty list the post becomes text-only (only_txt=1), and uploadHint is
        // left unchanged.
        if (ListUtil.isEmptyOrNull(mPicPaths)) {
            params.add("only_txt", "1");
        } else {
            // Read from resources here so that it is ready before any progress callback fires.
            uploadHint = this.activity.getResources().getString(R.string.up_image_ing);
            for (int i = 0; i < mPicPaths.size(); i++) {
                // File fields are named by list index, so three paths upload as img0, img1 and
                // img2 in list order.
                params.addFile("img" + i, new File(mPicPaths.get(i)));
            }
            // photoinfos is sent only together with images and is ignored for text-only posts.
            if (!StringUtil.isEmptyOrNull(photoinfos)) {
                params.add("photoinfos", photoinfos);
            }
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post?", params, new PublishImageCallback(this));

    }

}
