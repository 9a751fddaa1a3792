/*
 * Sends an ad event as a GET with its JSON in a query parameter, through a per-request copy of one
 * shared OkHttpClient. Each call derives a client that applies the OkHttpInfo's timeout to
 * connect, read and write, and copies the info's header map onto the request. It then enqueues the
 * call with an anonymous OkHttpInterface that retries connection failures by cloning the call and
 * passes final results to the caller's callback.
 */
package com.valrorel.hw.app.myapplication.netword;

import com.valrorel.hw.app.myapplication.api.OkHttpInterface;
import com.valrorel.hw.app.myapplication.commom.LogUtil;
import com.valrorel.hw.app.myapplication.entity.OkHttpInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttpClient; each request gets its own timeout, retries and headers from its
 * OkHttpInfo.
 */
public class OkHttpClientInstance {
    private static final String TAG = "[OkHttpClientInstance]";
    private static final OkHttpClientInstance instance = new OkHttpClientInstance();
    /**
     * newBuilder copies keep this client's connection pool and dispatcher, so every per-request
     * client shares them.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpClientInstance getInstance() {
        return instance;
    }

    /**
     * Sends json as the "json" query parameter of a GET to url, asynchronously. A failed connection
     * is tried again up to the info's retry count before callBack's onFailure gets code -1.
     */
    public void adEventGetRequest(String url, String json, final OkHttpInfo okHttpInfo, final OkHttpInterface.CallBack callBack) {
        // HttpUrl.get throws on a malformed url before anything is enqueued, so no callback runs
        // then; addQueryParameter percent-encodes the JSON.
        HttpUrl httpUrl = HttpUrl.get(url).newBuilder().addQueryParameter("json", json).build();
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        for (Map.Entry<String, Object> header : okHttpInfo.getHeaderData().entrySet()) {
            // header replaces an earlier value of the same name, and String.valueOf turns a null
            // value into "null".
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        // In OkHttp a time of 0 means no timeout.
        OkHttpClient client = okHttpClient.newBuilder()
                .connectTimeout(okHttpInfo.getTime(), TimeUnit.SECONDS)
                .readTimeout(okHttpInfo.getTime(), TimeUnit.SECONDS)
                .writeTimeout(okHttpInfo.getTime(), TimeUnit.SECONDS)
                .build();
        client.newCall(builder.build()).enqueue(new OkHttpInterface() {
            // The same callback object is enqueued again on each retry, so this count carries
            // across the clones of one request.
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                // Example: with retryNum 2, a call that keeps failing runs three times in all
                // before the base class handles the failure.
                if (retried < okHttpInfo.getRetryNum()) {
                    retried++;
                    LogUtil.d(TAG + "retry " + retried + " url:" + url + ", err:" + e.getMessage());
                    // A Call can run only once, so each retry enqueues a fresh clone with this
                    // same callback.
                    call.clone().enqueue(this);
                    return;
                }
                super.onFailure(call, e);
            }

            @Override
            public void onFailure(int code, Call call, String message) {
                callBack.onFailure(code, call, message);
            }

            @Override
            public void onSuccess(int code, Call call, Response response, Object data) {
                callBack.onSuccess(code, call, response, data);
            }
        });
    }
}
