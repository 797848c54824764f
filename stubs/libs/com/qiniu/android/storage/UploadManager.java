// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Sends each file as one form upload (POST multipart: token, key, file) to the zone's first host.
 * Progress stops at 0.95 until the server answers, then reaches 1.0 on success; the cancellation
 * signal is polled while the body is written. Handlers run on the main thread.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler handler, final UploadOptions options) {
        String host = config.zone.upDomains[0];
        final String url = host.contains("://") ? host : (config.useHttps ? "https://" : "http://") + host;
        if (token == null || token.isEmpty()) {
            finish(handler, key, new ResponseInfo(ResponseInfo.InvalidToken, null, host, "invalid token"), null);
            return;
        }
        if (!file.isFile() || file.length() == 0) {
            finish(handler, key, new ResponseInfo(ResponseInfo.ZeroSizeFile, null, host, "file is empty"), null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        MediaType type = MediaType.parse(options.mimeType != null ? options.mimeType : "application/octet-stream");
        form.addFormDataPart("file", file.getName(), new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), written = 0, read;
                try (Source source = Okio.source(file)) {
                    while ((read = source.read(sink.buffer(), 64 * 1024)) != -1) {
                        if (options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                            throw new IOException("cancelled by user");
                        }
                        sink.emit();
                        written += read;
                        progress(options, key, Math.min(0.95, (double) written / total));
                    }
                }
            }
        });
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                boolean cancelled = options.cancellationSignal != null && options.cancellationSignal.isCancelled();
                finish(handler, key, new ResponseInfo(cancelled ? ResponseInfo.Cancelled : ResponseInfo.NetworkError, null, host, e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception ignored) {
                }
                String error = response.code() == 200 ? null : (json != null ? json.optString("error", body) : body);
                if (error == null) {
                    progress(options, key, 1.0);
                }
                finish(handler, key, new ResponseInfo(response.code(), response.header("X-Reqid"), host, error), json);
            }
        });
    }

    private void progress(final UploadOptions options, final String key, final double percent) {
        if (options.progressHandler != null) {
            main.post(() -> options.progressHandler.progress(key, percent));
        }
    }

    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject response) {
        main.post(() -> handler.complete(key, info, response));
    }
}
