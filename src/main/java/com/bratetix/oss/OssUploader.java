/*
 * Each upload builds its own OSS client from the endpoint and key pair in OssCache. It stores the
 * object in the bucket cache names, at the key formed by upload_file_aliyun_filedir followed by
 * data.tempname. uploadFile runs asynchronously: progress and the final outcome are posted to the
 * main thread through a Handler. When a cover is given, the cover goes up only after the main file
 * has succeeded. uploadFileSync blocks the calling thread and turns the whole result into a
 * boolean. The caller must fill in tempname before calling, and the cover name is written back
 * into the same data object.
 */
package com.bratetix.oss;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratetix.commonbase.cache.OssCache;

/**
 * Uploads local files to the Aliyun OSS bucket that the server's settings name (OssCache), under
 * the photo folder and the name the caller chose. A cover picture goes with a file under the same
 * name plus "_cover.jpg".
 */
public class OssUploader {
    private final Application application;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread the SDK reports from.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The activity argument is not kept; only the application is stored, for building clients.
     */
    public OssUploader(Application application, Activity activity) {
        this.application = application;
    }

    /**
     * A fresh client is built for every call, so a change to the cached endpoint or keys takes
     * effect on the next upload.
     */
    private OSSClient client(OssCache cache) {
        return new OSSClient(application, cache.upload_file_aliyun_oss_domain,
                new OSSPlainTextAKSKCredentialProvider(cache.upload_file_aliyun_access_id, cache.upload_file_aliyun_access_key));
    }

    /**
     * Drops the last extension and appends the suffix; for example "v/abc.mp4" becomes
     * "v/abc_cover.jpg". A name with no dot, or with its only dot at index 0, keeps the whole
     * name, so ".mp4" becomes ".mp4_cover.jpg".
     */
    private static String coverName(String name) {
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + "_cover.jpg";
    }

    /**
     * Only tempname is carried over into a new file object, so the cover name that uploadFile
     * records is set on that internal object and never on the caller's data.
     */
    public void uploadVideo(String path, String coverPath, OssCache cache, UpLoadVideoOssData_lib data, OssUploadCallback callback) {
        UpLoadFileOssData_lib file = new UpLoadFileOssData_lib();
        file.tempname = data.tempname;
        uploadFile(path, coverPath, cache, file, callback);
    }

    /** Uploads path (and coverPath when given) in the background, telling callback how it goes. */
    public void uploadFile(final String path, final String coverPath, final OssCache cache, final UpLoadFileOssData_lib data, final OssUploadCallback callback) {
        final OSSClient client = client(cache);
        // The object key is the folder prefix joined directly to tempname, so the prefix must
        // carry its own trailing separator if one is wanted.
        PutObjectRequest request = new PutObjectRequest(cache.upload_file_aliyun_oss_name, cache.upload_file_aliyun_filedir + data.tempname, path);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long current, final long total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer percentage using long arithmetic; for example 512 of 2048 bytes
                        // gives 25, shown as "25%". A total of 0 or less shows "0%" rather than
                        // dividing by zero.
                        callback.onProgress((total > 0 ? current * 100 / total : 0) + "%");
                    }
                });
            }
        });
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Setting the cover name before the cover upload means data.tempnamecover is
                // already filled even when the cover upload then fails.
                if (coverPath != null) {
                    data.tempnamecover = coverName(data.tempname);
                    try {
                        // A blocking put run on the SDK's completion thread, so success is
                        // reported only once both the file and its cover are stored.
                        client.putObject(new PutObjectRequest(cache.upload_file_aliyun_oss_name, cache.upload_file_aliyun_filedir + data.tempnamecover, coverPath));
                    } catch (ClientException | ServiceException e) {
                        // A cover failure goes through the same failure path as a main-file
                        // failure, with whichever exception type applies and null for the other;
                        // the early return stops onSuccess from also being reported.
                        onFailure(request, e instanceof ClientException ? (ClientException) e : null, e instanceof ServiceException ? (ServiceException) e : null);
                        return;
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Prefers the service error's raw message, then the client error's message, and
                // falls back to "upload failed" when both are null.
                final String msg = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "upload failed";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(msg);
                    }
                });
            }
        });
    }

    /** Uploads path on this thread; true when it is stored. */
    public boolean uploadFileSync(String path, OssCache cache, UpLoadFileOssData_lib data) {
        try {
            // Stores under the same key as uploadFile, but never sends a cover and never touches
            // tempnamecover.
            client(cache).putObject(new PutObjectRequest(cache.upload_file_aliyun_oss_name, cache.upload_file_aliyun_filedir + data.tempname, path));
            return true;
        } catch (ClientException | ServiceException e) {
            return false;
        }
    }
}
