/*
 * Adapts OkHttp's callback to two abstract handlers that receive a status code and already-decoded
 * data. A transport error reaches the abstract onFailure with code -1. A non-success HTTP status
 * reaches it with the response code. A success reaches onSuccess with the body decoded according
 * to the type given to setType. That type is read only when the response arrives, so setType has
 * to be called before then. getBytes is a standalone helper that drains a stream into a byte
 * array.
 */
package com.valrorel.hw.app.myapplication.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OkHttpInterface implements Callback {

    /**
     * Has the same handler signatures as the abstract methods below, but as a separate interface;
     * this class does not implement it.
     */
    public interface CallBack {
        void onFailure(final int code, final Call call, final String message);

        void onSuccess(final int code, final Call call, final Response response, final Object data);
    }

    /**
     * Defaults to empty, which selects string decoding of the response body.
     */
    private String type = "";

    public void setType(final String type) {
        this.type = type;
    }

    public abstract void onFailure(final int code, final Call call, final String message);

    public abstract void onSuccess(final int code, final Call call, final Response response, final Object data);

    @Override
    public void onFailure(final Call call, final IOException e) {
        try {
            // The exception's own text is not passed on; whether it equals "timeout" only picks
            // between two fixed suffixes, and a null or empty message gives the bare prefix.
            // Anything the handler throws is caught and printed here.
            onFailure(-1, call, !TextUtils.isEmpty(e.getMessage()) ? "网络异常" + " , " + (e.getMessage().equals("timeout") ? "连接超时" : "请求服务器失败") : "网络异常");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // An I/O error while reading the body is reported as a failure with code -1, without a
        // retry. Other exceptions from decoding or from the handlers are only printed. The
        // response is closed afterwards.
        try {
            if (response.isSuccessful()) {
                // "img" yields a Bitmap, "get" raw bytes, anything else the body as a string
                if (type.equals("img")) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    onSuccess(response.code(), call, response, bitmap);
                    return;
                } else if (type.equals("get")) {
                    final byte[] bytes = response.body().bytes();
                    onSuccess(response.code(), call, response, bytes);
                    return;
                } else {
                    onSuccess(response.code(), call, response, response.body().string());
                    return;
                }
            }
            // Reached only when the status is outside 200..299; the HTTP reason phrase is appended
            // to the message.
            onFailure(response.code(), call, "服务器异常" + " , " + response.message());
        } catch (IOException e) {
            onFailure(-1, call, "网络异常");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            response.close();
        }
    }

    /**
     * Reads up to 1024 bytes per call until read returns -1, so an empty stream gives an empty
     * array. The input stream is not closed here; the caller still owns it.
     */
    public static byte[] getBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        while (true) {
            final int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        outputStream.close();
        return outputStream.toByteArray();
    }
}
