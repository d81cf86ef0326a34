/*
 * Starts file, image and video uploads, either as multipart HTTP requests through HttpHelper or
 * through OssUploader, and keeps the state the upload callbacks read. Each method stores the
 * calling activity and progress text in fields before starting. The callback created with this
 * manager reads those fields when it reports progress and results, so a newer upload changes the
 * dialog that an older pending upload updates. Results reach screens through dialogs and toasts,
 * or as the reusable data objects kept here, posted on the default EventBus.
 */
package com.bratetix.commonapp.upload;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.lequan_adv.adv.manage.LQAdvUpCoverData;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.OssUploader;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.bratetix.oss.UpLoadVideoOssData_lib;

import java.io.File;
import java.io.IOException;

import lib.okhttp.simple.RequestCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class UploadManager {
    public Application application;
    /**
     * This is the activity of the latest upload call, and callbacks show progress, toasts and
     * errors on it.
     */
    BaseActivity activity;
    UpLoadVideoApiData videoApiData;
    UpLoadVideoOssData videoOssData;
    UpLoadFileOssData_lib fileOssData;
    /**
     * This is the prefix for every progress update, followed by a space and the percentage, such
     * as 12.5%.
     */
    String progressText;
    /**
     * The avatar callback reads this to decide whether to query the user again after a successful
     * upload.
     */
    boolean refreshUser;
    LQAdvUpCoverData advCoverData;


    public UploadManager(Application application) {
        this.application = application;
    }

    // 同步上传，成功时返回结果，否则返回null
    public UpLoadFileResponse uploadFile(String file) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("message_upload");
        params.addFile("file", new File(file));

        // The call returns only with the server's answer, and a plain RequestCallback is passed
        // because the result is read from the returned response.
        ExecuteResponse response = HttpHelper.getInstance(application).executeSync(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new RequestCallback());
        if (response == null) {
            return null;
        }
        String result = null;
        try {
            // If reading the body fails, result stays null. Gson then returns null for it, the api
            // code check throws, and the catch below turns that into a null return.
            result = response.body().string();
        } catch (IOException e) {
        }
        if (response == null) {
            return null;
        }
        try {
            UpLoadFileResponse responseResult = new Gson().fromJson(result, UpLoadFileResponse.class);
            // Only a 200 api code returns the parsed response, while other codes and malformed
            // JSON give null.
            if (responseResult.getApi_code().equals("200")) {
                return responseResult;
            }
        } catch (Exception e) {

        }
        return null;
    }

    public void uploadAvatar(BaseActivity activity, String path, boolean refresh) {
        // The flag and activity are stored before the path check, so an empty path still replaces
        // them, even though nothing is uploaded and no dialog is shown.
        refreshUser = refresh;
        this.activity = activity;

        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }

        progressText = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(progressText);

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("avatar");
        params.addFile("avatar", new File(path));

        // This returns at once, and AvatarUploadCallback later dismisses the dialog and reports
        // the result.
        HttpHelper.getInstance(application).upload(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new AvatarUploadCallback(this));

    }

    public void uploadCover(BaseActivity activity, String path) {
        this.activity = activity;

        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }

        progressText = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(progressText);

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("upload_cover");
        // The action and the file part are both named upload_cover, and CoverUploadCallback
        // refreshes the user on success.
        params.addFile("upload_cover", new File(path));

        HttpHelper.getInstance(application).upload(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new CoverUploadCallback(this));

    }

    public void uploadVideoApi(BaseActivity activity, String path, String url) {
        this.activity = activity;
        if (videoApiData == null) {
            videoApiData = new UpLoadVideoApiData();
        }


        progressText = activity.getResources().getString(R.string.up_video_ing);
        this.activity.showProgress(progressText);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("upload_cover");
        params.addFile("file", new File(path));
        UserCache cache = UserCache.getInstance().getCache();
        // The user id and token are appended with an ampersand, so url must already carry a query
        // part. The file name in the reply becomes videoApiData.tempname in VideoUploadCallback.
        HttpHelper.getInstance(application).upload(url + "&userid=" + cache.userid + "&token=" + cache.token, params, new VideoUploadCallback(this));

    }

    public void uploadVideoOss(BaseActivity activity, String path, String coverPath, OssCache ossCache) {
        this.activity = activity;
        if (videoOssData == null) {
            videoOssData = new UpLoadVideoOssData();
        }
        // The object name is the user id, an underscore, the current milliseconds and .mp4, so
        // user 42 at 1234567 ms gives 42_1234567.mp4.
        String tempname = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        videoOssData.tempname = tempname;

        progressText = activity.getResources().getString(R.string.up_video_ing);
        this.activity.showProgress(progressText);
        OssUploader uploader = new OssUploader(application, activity);

        // The uploader gets its own lib data object holding the same tempname, while the callback
        // posts videoOssData.
        UpLoadVideoOssData_lib videoData = new UpLoadVideoOssData_lib();
        videoData.tempname = videoOssData.tempname;

        uploader.uploadVideo(path, coverPath, ossCache, videoData, new OssVideoUploadCallback(this));
    }

    public void uploadAdvCover(BaseActivity activity, String img, String adv_userid, String adv_id) {
        this.activity = activity;
        // An empty image path returns before advCoverData exists or a dialog opens, so no event is
        // posted for that call.
        if (StringUtil.isEmptyOrNull(img)) {
            return;
        }
        if (advCoverData == null) {
            advCoverData = new LQAdvUpCoverData();
        }
        progressText = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(progressText);
        // These are sent as multipart form fields: the image file, type save, adv_id as id and
        // adv_userid as userid.
        RequestParam params = new HttpHelper.RequestParams();
        params.addFile("img", new File(img));
        params.add("type", "save");
        params.add("id", adv_id);
        params.add("userid", adv_userid);

        HttpHelper.getInstance(application).upload(UrlConfig.baseUrl + "v4/ad/list?", params, new AdvCoverUploadCallback(this));
    }

    public void uploadFileOss(BaseActivity activity, String path, String coverPath, OssCache ossCache, String tempname, String tip) {
        this.activity = activity;
        if (fileOssData == null) {
            fileOssData = new UpLoadFileOssData_lib();
        }
        // Unlike uploadVideoOss, the caller supplies tempname and the dialog text. The same
        // fileOssData instance goes to the uploader and is posted by the callback on success.
        fileOssData.tempname = tempname;
        progressText=tip;
        this.activity.showProgress(progressText);
        OssUploader uploader = new OssUploader(application, activity);
        uploader.uploadFile(path, coverPath, ossCache, fileOssData, new OssFileUploadCallback(this));
    }

    public boolean uploadFileOssSync(BaseActivity activity, String path, OssCache ossCache, String tempname) {
        this.activity = activity;
        if (fileOssData == null) {
            fileOssData = new UpLoadFileOssData_lib();
        }
        // This shares fileOssData with uploadFileOss, so its tempname is overwritten here. No
        // dialog is shown, and the uploader's boolean is returned as it is.
        fileOssData.tempname = tempname;
        OssUploader uploader = new OssUploader(application, activity);
        return uploader.uploadFileSync(path, ossCache, fileOssData);
    }
}
