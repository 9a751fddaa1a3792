/*
 * Reports SDK start, ad, SDK and app events to a remote endpoint. Each public flow method builds a
 * JSON body from the device info, the app ID from the application context and its own arguments.
 * It then serializes that body and passes it with default request options to the shared
 * OkHttpClientInstance, which reports back through the caller's callback. The object is a single
 * eagerly created instance and holds no mutable state, so calls need no set order.
 */
package com.valrorel.hw.app.myapplication.netword;

import com.valrorel.hw.app.myapplication.ClientApplication;
import com.valrorel.hw.app.myapplication.api.OkHttpInterface;
import com.valrorel.hw.app.myapplication.commom.DeviceInfo;
import com.valrorel.hw.app.myapplication.commom.LogUtil;
import com.valrorel.hw.app.myapplication.commom.MyCommon;
import com.valrorel.hw.app.myapplication.entity.OkHttpInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class SdkApi {
    private static final String TAG = "[SdkApi]";
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final SdkApi instance = new SdkApi();

    public static SdkApi getInstance() {
        return instance;
    }

    /**
     * Default request options used by every flow method here: time 15 and retry count 5, with
     * header data left at whatever OkHttpInfo starts with.
     */
    public OkHttpInfo getOkHttpInfo() {
        OkHttpInfo okHttpObject = new OkHttpInfo();
        okHttpObject.setTime(15L);
        okHttpObject.setRetryNum(5);
        return okHttpObject;
    }

    /**
     * The int time widens into the same setter that takes 15L above. A null headerData skips the
     * setter, so the object keeps its default headers instead of holding null. No method in this
     * class calls this overload.
     */
    public OkHttpInfo getOkHttpInfo(int time, int retryNum, HashMap<String, Object> headerData) {
        OkHttpInfo okHttpObject = new OkHttpInfo();
        okHttpObject.setTime(time);
        okHttpObject.setRetryNum(retryNum);
        if (headerData != null) {
            okHttpObject.setHeaderData(headerData);
        }
        return okHttpObject;
    }

    /**
     * Sends only the device info, app ID and the caller's f value to START_EVENT. Any exception
     * thrown while building the body or starting the request is printed and swallowed, so in that
     * case the callback is not invoked from here.
     */
    public void flowStart(int f, OkHttpInterface.CallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            // Device info is nested as a JSON object under "di" rather than flattened into the top
            // level, keeping its keys apart from event keys like "event" or "uid".
            json.put("di", new JSONObject(DeviceInfo.getFlowDeviceInfo()));
            json.put("appid", MyCommon.getAppID(ClientApplication.getApplication()));
            json.put("f", f);
            LogUtil.d(TAG + "flowStart json:" + json);
            // The body goes out as a serialized string through adEventGetRequest, not as a
            // JSONObject.
            OkHttpClientInstance.getInstance().adEventGetRequest(SdkUrlApi.URL.START_EVENT, json.toString(),
                    getOkHttpInfo(), callBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Same body shape as flowSdkEvent plus the "union" and "code" fields, sent to AD_EVENT; unlike
     * the other event methods it logs nothing before sending.
     */
    public void flowAdEvent(String union, String code, String event, String uid, HashMap<String, String> data, OkHttpInterface.CallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("di", new JSONObject(DeviceInfo.getFlowDeviceInfo()));
            json.put("appid", MyCommon.getAppID(ClientApplication.getApplication()));
            json.put("union", union);
            json.put("code", code);
            json.put("event", event);
            // The caller's map is copied into a nested JSON object under "data".
            json.put("data", new JSONObject(data));
            // With org.json, putting a null uid removes the key, so a null uid yields a body with
            // no "uid" field rather than a null value.
            json.put("uid", uid);
            OkHttpClientInstance.getInstance().adEventGetRequest(SdkUrlApi.URL.AD_EVENT, json.toString(),
                    getOkHttpInfo(), callBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Body fields match flowAppEvent exactly. Only the target, IMP_EVENT, and the debug log of the
     * body differ.
     */
    public void flowSdkEvent(String event, HashMap<String, String> data, String uid, OkHttpInterface.CallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("di", new JSONObject(DeviceInfo.getFlowDeviceInfo()));
            json.put("appid", MyCommon.getAppID(ClientApplication.getApplication()));
            json.put("event", event);
            json.put("data", new JSONObject(data));
            json.put("uid", uid);
            LogUtil.d(TAG + " flowSdkEvent json:" + json);
            OkHttpClientInstance.getInstance().adEventGetRequest(SdkUrlApi.URL.IMP_EVENT, json.toString(),
                    getOkHttpInfo(), callBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Same body as flowSdkEvent but sent to DEF_EVENT, the app-side path, and without logging.
     */
    public void flowAppEvent(String event, HashMap<String, String> data, String uid, OkHttpInterface.CallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("di", new JSONObject(DeviceInfo.getFlowDeviceInfo()));
            json.put("appid", MyCommon.getAppID(ClientApplication.getApplication()));
            json.put("event", event);
            json.put("data", new JSONObject(data));
            json.put("uid", uid);
            OkHttpClientInstance.getInstance().adEventGetRequest(SdkUrlApi.URL.DEF_EVENT, json.toString(),
                    getOkHttpInfo(), callBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
