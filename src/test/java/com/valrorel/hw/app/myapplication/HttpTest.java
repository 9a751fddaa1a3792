/*
 * Checks how OkHttpInterface turns replies and I/O errors into callbacks by feeding hand-built
 * OkHttp responses straight into onResponse, and IOExceptions into onFailure, then reading what
 * RecordingCallBack kept. The type set before each reply picks the decoding: "" gives a String,
 * "get" raw bytes and "img" a Bitmap. The last test goes over real sockets instead: a closed
 * loopback port, then the flow server started by FlowHost.server(). In that test adEventGetRequest
 * sends the request and await() blocks until a callback arrives.
 */
package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.valrorel.hw.app.myapplication.api.OkHttpInterface;
import com.valrorel.hw.app.myapplication.netword.OkHttpClientInstance;
import com.valrorel.hw.app.myapplication.netword.SdkApi;
import com.valrorel.hw.app.myapplication.netword.SdkUrlApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(HostRunner.class)
public class HttpTest {

    /**
     * Keeps what the first answer to a request was.
     */
    static class RecordingCallBack extends OkHttpInterface implements OkHttpInterface.CallBack {
        /**
         * A count of one lets await() return as soon as the first callback of either kind has run.
         */
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        Object data;
        String message;

        @Override
        public void onFailure(int code, Call call, String message) {
            this.code = code;
            this.message = message;
            done.countDown();
        }

        @Override
        public void onSuccess(int code, Call call, Response response, Object data) {
            this.code = code;
            this.data = data;
            done.countDown();
        }

        /**
         * The 30-second bound makes a callback that never comes fail the test instead of hanging
         * it.
         */
        RecordingCallBack await() throws InterruptedException {
            assertTrue("no answer", done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Wraps raw bytes as an octet-stream body.
     */
    private static Response response(int code, String message, byte[] body) {
        return response(code, message, ResponseBody.create(MediaType.get("application/octet-stream"), body));
    }

    private static Response response(int code, String message, ResponseBody body) {
        // The builder needs a request and a protocol, so a fixed loopback request and HTTP/1.1
        // fill them; only code, message and body matter to the tests.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message(message).body(body).build();
    }

    /**
     * The type is set before onResponse because it decides how the body is decoded.
     */
    private static RecordingCallBack answer(String type, Response response) throws IOException {
        RecordingCallBack callBack = new RecordingCallBack();
        callBack.setType(type);
        callBack.onResponse(null, response);
        return callBack;
    }

    @Test
    public void successfulRepliesAreDecodedByType() throws Exception {
        assertEquals("hello", answer("", response(200, "OK", "hello".getBytes())).data);
        // A 204 still counts as success, and the "get" type hands back the body bytes unchanged.
        assertArrayEquals("hello".getBytes(), (byte[]) answer("get", response(204, "OK", "hello".getBytes())).data);
        // A real PNG from the app assets is used so that the "img" decoding can produce an actual
        // Bitmap.
        byte[] image = OkHttpInterface.getBytes(RuntimeEnvironment.getApplication().getAssets().open("img/1.png"));
        assertTrue(answer("img", response(200, "OK", image)).data instanceof Bitmap);
    }

    @Test
    public void otherCodesAndIoErrorsAreFailures() throws Exception {
        // Only the end of the message is checked, so any prefix before the reason phrase is
        // accepted.
        RecordingCallBack notFound = answer("", response(404, "Not Found", new byte[0]));
        assertEquals(404, notFound.code);
        assertTrue(notFound.message, notFound.message.endsWith("Not Found"));

        RecordingCallBack timeout = new RecordingCallBack();
        // Each IOException message ("timeout", "refused", none) maps to its own failure text, and
        // the failure code here is -1.
        timeout.onFailure(null, new IOException("timeout"));
        assertEquals(-1, timeout.code);
        assertEquals("网络异常 , 连接超时", timeout.message);
        RecordingCallBack refused = new RecordingCallBack();
        refused.onFailure(null, new IOException("refused"));
        assertEquals("网络异常 , 请求服务器失败", refused.message);
        RecordingCallBack silent = new RecordingCallBack();
        silent.onFailure(null, new IOException());
        assertEquals("网络异常", silent.message);

        // The body ends before its Content-Length, as when the connection drops mid-read.
        RecordingCallBack dropped = answer("get", response(200, "OK",
                ResponseBody.create(MediaType.get("application/octet-stream"), 10, new Buffer().writeUtf8("hello"))));
        // A body shorter than its declared length fails while being read, and that is reported
        // with -1 like a network error.
        assertEquals(-1, dropped.code);
    }

    @Test
    public void serverDownGivesMinusOneAndRejectedPayloadItsCode() throws Exception {
        // Binding port 0 picks a free port; closing the socket right away leaves nothing
        // listening, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RecordingCallBack down = new RecordingCallBack();
        OkHttpClientInstance.getInstance().adEventGetRequest("http://127.0.0.1:" + closedPort + "/flowsdk/start", "{}",
                SdkApi.getInstance().getOkHttpInfo(), down);
        assertEquals(-1, down.await().code);

        // The started server answers 400 to a payload that is not JSON, and that status is what
        // the callback records.
        FlowHost.server();
        RecordingCallBack rejected = new RecordingCallBack();
        OkHttpClientInstance.getInstance().adEventGetRequest(SdkUrlApi.URL.START_EVENT, "not json",
                SdkApi.getInstance().getOkHttpInfo(), rejected);
        assertEquals(400, rejected.await().code);
    }
}
