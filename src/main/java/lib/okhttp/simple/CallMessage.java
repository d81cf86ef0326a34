/*
 * Builds every request in buildRequest, then either runs it on the caller's thread or queues it on
 * one shared OkHttp client, whose worker thread reads the answer. Queued calls turn the answer
 * into a string, or stream it to a file through saveBody. They pass the outcome to deliverSuccess,
 * deliverFailure or deliverProgress, which post to the main thread through one lazily made
 * Handler. A cancelled call suppresses success and failure but not progress, and a bad address
 * fails before any network use.
 */
package lib.okhttp.simple;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One HTTP call over OkHttp, handed back to its callback with the result.
 * <p>
 * {@link #get}, {@link #post} (a form, or a multipart upload when the parameters hold files) and
 * {@link #download} start the call at once and report to the callback on the main thread;
 * {@link #execute} and download(url, path) run it on the calling thread.
 */
public class CallMessage {

    /**
     * One client is shared by every call, so connections and threads are pooled; connect, read and
     * write time out after 15, 30 and 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Upload parts are sent as plain binary, whatever the file's type.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * Made on first delivery by main(), under its lock, because deliveries come from OkHttp's
     * worker threads.
     */
    private static Handler mainHandler;

    private final Request request;
    private final Call call;

    private CallMessage(Request request) {
        this.request = request;
        // Creating the Call sends nothing; start enqueues it and execute runs it.
        this.call = CLIENT.newCall(request);
    }

    public Request getRequest() {
        return request;
    }

    public String getUrl() {
        return request.url().toString();
    }

    public void cancel() {
        // A cancel stops callbacks that have not yet been posted, because the deliver methods
        // check isCanceled before posting.
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public static CallMessage get(String url, RequestParam params, HttpCallback callback) {
        return start(url, params, false, null, callback);
    }

    public static CallMessage post(String url, RequestParam params, HttpCallback callback) {
        return start(url, params, true, null, callback);
    }

    /** Runs the request on this thread; the caller reads and closes the response. */
    public static Response execute(String url, RequestParam params, boolean post) throws IOException {
        // Failures here are thrown rather than reported, and a bad url throws
        // IllegalArgumentException from buildRequest.
        return new CallMessage(buildRequest(url, params, post, null)).call.execute();
    }

    /** Saves what url answers into the file at path, on this thread; false when that failed. */
    public static boolean download(String url, String path) {
        try (Response response = new CallMessage(buildRequest(url, null, false, null)).call.execute()) {
            // No callback is given, so no progress is posted; a non-2xx answer throws and is
            // handled below.
            saveBody(response, new File(path), null, null);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Deletes whatever is at path, so a half-written file or an earlier one is not
            // mistaken for the download.
            new File(path).delete();
            return false;
        }
    }

    /** Saves what url answers into the file at path; the callback's result is that path. */
    public static CallMessage download(String url, String path, HttpCallback callback) {
        return start(url, null, false, path, callback);
    }

    /** Runs the request; with a path, what it answers is saved there and the callback's result is that path. */
    private static CallMessage start(String url, RequestParam params, boolean post, final String path, final HttpCallback callback) {
        final CallMessage message;
        try {
            // The callback serves as the upload progress listener only for calls without a path; a
            // download reports progress from saveBody instead.
            message = new CallMessage(buildRequest(url, params, post, path == null ? callback : null));
        } catch (IllegalArgumentException e) {
            // An unusable url fails through the callback on the main thread with a null message,
            // and the caller gets null instead of a CallMessage.
            deliverFailure(null, callback, e);
            return null;
        }
        message.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(message, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (path != null) {
                        // For downloads the status check happens inside saveBody, which throws on
                        // a non-2xx answer.
                        saveBody(response, new File(path), message, callback);
                        deliverSuccess(message, callback, path);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx answer becomes a failure such as "HTTP 404 Not Found", and its
                        // body is not read.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    // string() reads the whole body into memory; a missing body gives an empty
                    // result.
                    deliverSuccess(message, callback, body == null ? "" : body.string());
                } catch (IOException e) {
                    if (path != null) {
                        // A download that fails midway leaves no partial file.
                        new File(path).delete();
                    }
                    deliverFailure(message, callback, e);
                } finally {
                    // Closing in finally frees the connection on every path.
                    response.close();
                }
            }
        });
        return message;
    }

    private static Request buildRequest(String url, RequestParam params, boolean post, HttpCallback progress) {
        // The callers' addresses end in "?" (or "&"), ready for the parameters: drop it, so that
        // no empty query part is sent.
        while (url != null && (url.endsWith("?") || url.endsWith("&"))) {
            url = url.substring(0, url.length() - 1);
        }
        // HttpUrl.parse returns null for anything that is not an http or https address; that is
        // turned into IllegalArgumentException, which the callers catch.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        if (!post) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (RequestParam.ParamKV kv : params.getParams()) {
                    // addQueryParameter encodes the key and value and keeps order and duplicates.
                    urlBuilder.addQueryParameter(kv.getKey(), kv.getValue());
                }
            }
            return builder.url(urlBuilder.build()).build();
        }
        RequestBody body;
        // Files switch the body to multipart; without them a urlencoded form is sent, even when
        // there are no parameters at all.
        if (params != null && params.hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParam.ParamKV kv : params.getParams()) {
                multipart.addFormDataPart(kv.getKey(), kv.getValue());
            }
            for (int i = 0; i < params.getFiles().size(); i++) {
                File file = params.getFiles().get(i);
                // Files and their keys are matched by index, so getFileKeys must be at least as
                // long as getFiles.
                multipart.addFormDataPart(params.getFileKeys().get(i), file.getName(), RequestBody.create(OCTET, file));
            }
            body = multipart.build();
            if (progress != null) {
                // Only a multipart upload reports upload progress; a plain form never calls
                // onProgress while sending.
                body = new ProgressBody(body, progress);
            }
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (RequestParam.ParamKV kv : params.getParams()) {
                    form.add(kv.getKey(), kv.getValue());
                }
            }
            body = form.build();
        }
        return builder.url(httpUrl).post(body).build();
    }

    private static void saveBody(Response response, File file, CallMessage message, HttpCallback callback) throws IOException {
        // A non-2xx answer, or one without a body, is a failure, so an error page is never saved
        // as the file.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // -1 when the server gave no length.
        long total = response.body().contentLength();
        long read = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // Progress is posted only when the whole percentage changes: a 20000-byte file
                // read in 8192-byte chunks posts at 40, 81 and 100. With an unknown length,
                // percent stays -1, equal to its start value, so only the final done call is
                // posted.
                int percent = total > 0 ? (int) (read * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    deliverProgress(callback, read, total, false);
                }
            }
        }
        // Always sent after the streams close, with done true, so the callback learns the file is
        // complete before deliverSuccess follows.
        deliverProgress(callback, read, total, true);
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void deliverSuccess(final CallMessage message, final HttpCallback callback, final String result) {
        // A call without a callback, or one cancelled before the answer, posts nothing.
        if (callback == null || (message != null && message.isCanceled())) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message, result);
            }
        });
    }

    private static void deliverFailure(final CallMessage message, final HttpCallback callback, final Throwable e) {
        if (callback == null || (message != null && message.isCanceled())) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                // message is null when the url could not be built.
                callback.onFailure(message, e);
            }
        });
    }

    private static void deliverProgress(final HttpCallback callback, final long current, final long total, final boolean done) {
        // Unlike success and failure, progress is posted even for a cancelled call.
        if (callback == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(current, total, done);
            }
        });
    }

    /** An upload body that reports the bytes written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final HttpCallback callback;

        ProgressBody(RequestBody body, HttpCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Passed through so the multipart length stays known and progress can be measured
            // against it.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // -1 when a part's length is unknown; then written never equals total, and no write is
            // reported as done.
            final long total = contentLength();
            // Counts bytes as they pass to the real sink and posts progress after each write.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    deliverProgress(callback, written, total, written == total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // count reaches total.
            counting.flush();
        }
    }
}
