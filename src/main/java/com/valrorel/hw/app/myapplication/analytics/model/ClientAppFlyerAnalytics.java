/*
 * Wraps the AppsFlyer SDK: initSdk builds the dev key and registers a conversion listener whose
 * success callback stores campaign, media source and ad id for the getters, and startSdk then
 * starts tracking. The event methods map login, registration, a first-open marker and free-form
 * JSON events onto AppsFlyerLib.logEvent with ClientApplication's application context, and only
 * log the request outcome. initSdk must precede startSdk, since the SDK is initialised there with
 * the key and listener. getUid returns the AppsFlyer id, or an empty string if the call throws.
 */
package com.valrorel.hw.app.myapplication.analytics.model;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.valrorel.hw.app.myapplication.ClientApplication;
import com.valrorel.hw.app.myapplication.commom.LogUtil;
import com.valrorel.hw.app.myapplication.commom.MyCommon;
import com.valrorel.hw.app.myapplication.commom.RC4;
import com.valrorel.hw.app.myapplication.ui.UI;
import com.valrorel.hw.app.myapplication.ui.UIManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ClientAppFlyerAnalytics {
    private static final String TAG = "[ClientAppFlyerAnalytics]";
    /**
     * Eagerly created singleton holding the attribution fields that the conversion callback fills.
     */
    private static ClientAppFlyerAnalytics instance = new ClientAppFlyerAnalytics();

    /**
     * Holds the decoded key passed to AppsFlyerLib.init; stays null if reading or decoding the
     * resource fails.
     */
    private String appsFlyerDevKey;

    public boolean isGetConversion() {
        return isGetConversion;
    }



    /**
     * Becomes true only in a successful conversion callback, after the three fields below are
     * assigned; an exception there leaves it false.
     */
    private boolean isGetConversion = false;

    /**
     * Empty until conversion data arrives; optString returns "" for absent keys, so a missing
     * field stays empty rather than null.
     */
    private String campaign = "";
    private String mediaSource = "";
    private String afAdId = "";

    public String getCampaign() {
        return campaign;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getAfAdId() {
        return afAdId;
    }

    public static ClientAppFlyerAnalytics getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        try {
            // The resource id is looked up through UIManager, and its text is then passed to
            // RC4.decodeRC4 together with the CLIENT_KEY channel value from MyCommon.
            String devKey = context.getString(UIManager.getString(context, UI.string.flow_app_flyer_dev_key));
            appsFlyerDevKey = RC4.decodeRC4(devKey,MyCommon.getChannelXml(context, "CLIENT_KEY"));
            final AppsFlyerConversionListener afConversionListener = new AppsFlyerConversionListener() {
                @Override // 成功
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    LogUtil.d(TAG + "AppsFlyerConversionListener onConversionDataSuccess map:" + conversionData.toString());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Entries with null values are skipped; every other value is copied as its
                        // string form.
                        for (String attrName : conversionData.keySet()) {
                            Object obj = conversionData.get(attrName);
                            if (obj != null) {
                                jsonObject.put(attrName, obj.toString());
                            }
                        }
                        LogUtil.d(TAG + "jsonObject:" + jsonObject);
                        campaign = jsonObject.optString("campaign");
                        mediaSource = jsonObject.optString("media_source");
                        afAdId = jsonObject.optString("af_ad_id");
                        isGetConversion = true;
                    } catch (Throwable e) {
                        LogUtil.e("ConversionErr", e);
                    }
                }

                @Override // 失败
                public void onConversionDataFail(String errorMessage) {
                    LogUtil.d(TAG + "AppsFlyerConversionListener onConversionDataFail msg:" + errorMessage);

                }

                @Override // 成功
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    LogUtil.d(TAG + "AppsFlyerConversionListener onAppOpenAttribution map:" + conversionData.toString());
                }

                @Override // 失败
                public void onAttributionFailure(String errorMessage) {
                    LogUtil.d(TAG + "AppsFlyerConversionListener onAttributionFailure msg:" + errorMessage);
                }
            };
            // Any exception from the key lookup, decoding or init is caught below and only
            // printed, leaving the SDK uninitialised.
            AppsFlyerLib.getInstance().init(appsFlyerDevKey, afConversionListener, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startSdk(Context context) {
        try {
            AppsFlyerLib.getInstance().start(context);
            // Debug logging is switched off after start is called.
            AppsFlyerLib.getInstance().setDebugLog(false);
        } catch (Throwable e) {
            LogUtil.e("AfStartSdkErr", e);
        }

    }

    /**
     * Unlike customEvent, this has no try/catch, so an exception from logEvent reaches the caller.
     */
    public void loginEvent(String registrationMethod, String userId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The login method is sent under af_param_1, while registerEvent uses
        // af_registration_method for the same kind of value.
        eventValue.put("af_param_1", registrationMethod); // 登录方式
        eventValue.put("af_customer_user_id", userId);
        AppsFlyerLib.getInstance().logEvent(ClientApplication.getApplication(), "af_login", eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG + "loginEvent onSuccess ");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG + "loginEvent onError code:" + code + ", msg:" + msg);
            }
        });
    }

    public void registerEvent(String registrationMethod, String userId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_registration_method", registrationMethod);
        eventValue.put("af_customer_user_id", userId);
        AppsFlyerLib.getInstance().logEvent(ClientApplication.getApplication(), "af_complete_registration", eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG + "registerEvent onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG + "registerEvent onError code:" + code + ", msg:" + msg);
            }
        });
    }


    public void startEvent(String f) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The app id is used only in the success log line.
        final String appId = MyCommon.getAppID(ClientApplication.getApplication());
        eventValue.put("f", f);
        // Logged under Event.FIRST_OPEN, i.e. "first_open", with the caller's f as its only
        // parameter.
        AppsFlyerLib.getInstance().logEvent(ClientApplication.getApplication(), Event.FIRST_OPEN, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG + "startEvent onSuccess app_id:" + appId + ", f:" + f);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG + "startEvent onError code:" + code + ", msg:" + msg);
            }
        });
    }


    /**
     * Flattens JSON as in ClientAnalytics.customEvent: values become strings, an empty string
     * sends no parameters, and malformed JSON is caught and logged, so nothing is sent.
     */
    public void customEvent(final String eventName, String jsonStr) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object obj = jsonObject.opt(key);
                    if (obj != null) {
                        eventValue.put(key, obj.toString());
                    }
                }
            }
            AppsFlyerLib.getInstance().logEvent(ClientApplication.getApplication(), eventName, eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    LogUtil.d(TAG + "customEvent onSuccess eventName" + eventName);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.d(TAG + "customEvent onError code:" + code + ",msg:" + msg);
                }
            });
        } catch (Throwable e) {
            LogUtil.e("AFCustomerEvent", e);
        }
    }

    /**
     * The empty default is returned only when the SDK call throws; otherwise the SDK's value is
     * returned unchecked.
     */
    public String getUid(){
        String afId = "";
        try{
            afId = AppsFlyerLib.getInstance().getAppsFlyerUID(ClientApplication.getApplication());
        }catch (Throwable e){
            LogUtil.e("AFgetUid",e);
        }
        LogUtil.d(TAG + "getUid:" + afId);
        return afId;
    }

    // 列出所使用到的事件id
    private static class Event {
        public static final String FIRST_OPEN = "first_open";
    }
}
