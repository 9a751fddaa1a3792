/*
 * Logs events to Facebook through a single AppEventsLogger created by initSdk: custom events built
 * from JSON, registration, login, and app activation tagged with the device id. initSdk must run
 * first, because the other methods use logger directly; while it is null, each call throws a
 * NullPointerException that is caught and printed, so the event is dropped. Every method catches
 * Throwable and never reports failure to the caller.
 */
package com.valrorel.hw.app.myapplication.analytics.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.valrorel.hw.app.myapplication.ClientApplication;
import com.valrorel.hw.app.myapplication.commom.DeviceInfoModel;
import com.valrorel.hw.app.myapplication.commom.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class ClientFbAnalytics {
    private static final String TAG = "[ClientFbAnalytics]";
    private static ClientFbAnalytics instance = new ClientFbAnalytics();

    public static ClientFbAnalytics getInstance() {
        return instance;
    }

    private AppEventsLogger logger;
    public void initSdk(Context context) {
        try{
            LogUtil.d(TAG + "initSdk start");
            // A repeated init keeps the first logger and ignores the new context.
            if(logger==null){
                logger = AppEventsLogger.newLogger(context);
            }
            LogUtil.d(TAG + "initSdk finish");
        }catch(Throwable e){
            e.printStackTrace();
            LogUtil.e(TAG + "initSdk",e);
        }
    }

    public void uploadCustomEvent(String eventName,String paramsJson){
        try{
            LogUtil.d(TAG + "uploadCustomEvent start");
            Bundle params = new Bundle();
            // A null or empty string logs the event with an empty Bundle; otherwise every value is
            // stored as a string, so numbers arrive as text such as "5".
            if(!TextUtils.isEmpty(paramsJson)) {
                JSONObject jsonObject = new JSONObject(paramsJson);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object obj = jsonObject.opt(key);
                    if (obj != null) {
                        params.putString(key, obj.toString());
                    }
                }
            }
            // logEvent hands the event to the Facebook SDK; this method only logs locally and does
            // not wait for a send result.
            logger.logEvent(eventName,params);
            LogUtil.d(TAG + "uploadCustomEvent finish eventName:" + eventName + ",params:" + params);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public void signUpEvent(String registrationMethod,String uid,String regtime){
        LogUtil.d(TAG + "signUpEvent start");
        try{
            Bundle params = new Bundle();
            // Uses the Facebook standard registration-method key together with custom uid and
            // regtime keys.
            params.putString("fb_registration_method",registrationMethod);
            params.putString("uid",uid);
            params.putString("regtime",regtime);
            logger.logEvent("fb_mobile_complete_registration",params);
            LogUtil.d(TAG + "signUpEvent finish");
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public void loginEvent(String loginType, String uid){
        LogUtil.d(TAG + "loginEvent start");
        try{
            Bundle params = new Bundle();
            // Login reuses the fb_registration_method key to carry the login type.
            params.putString("fb_registration_method",loginType);
            params.putString("uid",uid);
            logger.logEvent("login",params);
            LogUtil.d(TAG + "loginEvent finish");
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public void activatedApp(){
        LogUtil.d(TAG + "ActivatedApp start");
        try{
            String did=DeviceInfoModel.getInstance().getDeviceID(ClientApplication.getApplication());
            Bundle fbParams = new Bundle();
            fbParams.putString("did",did);
            // The same Bundle is sent twice: once as the standard activation event and once under
            // the custom name "start".
            logger.logEvent("fb_mobile_activate_app",fbParams);
            logger.logEvent("start",fbParams);
            LogUtil.d(TAG + "ActivatedApp finish");
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

}
