/*
 * A singleton facade that forwards each app event to ClientAnalytics and to the AppsFlyer and
 * Facebook wrappers. Most backend calls sit in their own try block, so a failure in one is printed
 * and the other backends still receive the event. ClientApplication calls init at process start,
 * before MainActivity sends any event.
 */
package com.valrorel.hw.app.myapplication.analytics;

import android.content.Context;

import com.valrorel.hw.app.myapplication.analytics.model.ClientAnalytics;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAppFlyerAnalytics;
import com.valrorel.hw.app.myapplication.analytics.model.ClientFbAnalytics;
import com.valrorel.hw.app.myapplication.commom.LogUtil;

public class AnalyticsUtils {
    private static final String TAG = "[AnalyticsUtils]";
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static AnalyticsUtils instance = new AnalyticsUtils();
    private Context mContext;


    public static AnalyticsUtils getInstance() {

        return instance;
    }

    /**
     * Initializes ClientAnalytics, then Facebook, then AppsFlyer with init before start. All of
     * these share one try block, so a throw skips the rest of the sequence.
     */
    public void init(Context context) {
        try {
            mContext = context;
            ClientAnalytics.getInstance().init(context);
            ClientFbAnalytics.getInstance().initSdk(context);

            //afevent
            ClientAppFlyerAnalytics.getInstance().initSdk(context);
            ClientAppFlyerAnalytics.getInstance().startSdk(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same name and value to ClientAnalytics and AppsFlyer only, with each call guarded
     * separately.
     */
    public void customEvent(String eventName,boolean isFacebook, String eventV) {
        try {
            try {
                ClientAnalytics.getInstance().customEvent(eventName, eventV);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                ClientAppFlyerAnalytics.getInstance().customEvent(eventName, eventV);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG + "_customEvent err:" + e.getMessage());
        }
    }


    /**
     * The type reaches ClientAnalytics as an int and AppsFlyer as its decimal string, so 3 becomes
     * "3". Facebook always gets a plain start event with an empty value.
     */
    public void startEvent(int type) {
        try {
            ClientAnalytics.getInstance().startEvent(type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            ClientAppFlyerAnalytics.getInstance().startEvent(""+type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            ClientFbAnalytics.getInstance().uploadCustomEvent("start", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are passed on unchanged. Facebook receives only the login type, user name and
     * registration time, and its failures are dropped without a trace.
     */
    public void signUpEvent(String loginType, String userName, String regTime, String device, String deviceid, String lang){
        try {
            ClientAppFlyerAnalytics.getInstance().registerEvent(loginType, userName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            ClientAnalytics.getInstance().signUp(loginType, userName, regTime, device, deviceid, lang);
        }catch (Throwable e){
            e.printStackTrace();
        }
        try{
            ClientFbAnalytics.getInstance().signUpEvent(loginType, userName, regTime);
        }catch (Throwable e){
        }
    }

    /**
     * The parameter order differs from signUpEvent: regTime comes last here.
     */
    public void loginEvent(String loginType, String userName, String device, String deviceid, String lang, String regTime){
        try{
            ClientAppFlyerAnalytics.getInstance().loginEvent(loginType, userName);
        }catch (Throwable e){
            e.printStackTrace();
        }
        try{
            ClientAnalytics.getInstance().login(loginType, userName, device, deviceid, lang, regTime);
        }catch (Throwable e){
            e.printStackTrace();
        }
        try{
            ClientFbAnalytics.getInstance().loginEvent(loginType, userName);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Only ClientAnalytics gets heartbeats; isOnly is passed straight through.
     */
    public void uploadHeartBeat(boolean isOnly){
        try{
            ClientAnalytics.getInstance().uploadHeartbeat(isOnly);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
