/*
 * Sends app analytics to the app's own backend through SdkApi: a start event, login and
 * registration events keyed by the third-party id, and custom events whose JSON parameters are
 * flattened into a string map and tagged with the stored uid. A heartbeat on a main-looper Handler
 * reschedules itself and reports every two minutes through customEvent, and errEvent sends errors
 * the same way. init must run before customEvent, and so before heartbeats and errors, because the
 * uid is read with the saved Context. Every network callback only logs its outcome, and exceptions
 * are caught and printed rather than thrown to the caller.
 */
package com.valrorel.hw.app.myapplication.analytics.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valrorel.hw.app.myapplication.ClientApplication;
import com.valrorel.hw.app.myapplication.MainActivity;
import com.valrorel.hw.app.myapplication.api.OkHttpInterface;
import com.valrorel.hw.app.myapplication.commom.LogUtil;
import com.valrorel.hw.app.myapplication.commom.SpUtil;
import com.valrorel.hw.app.myapplication.netword.SdkApi;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClientAnalytics {
    private static final String TAG = "[ClientAnalytics]";

    /**
     * Eagerly created singleton, so every caller shares the same saved context and heartbeat
     * counter.
     */
    private static ClientAnalytics instance = new ClientAnalytics();

    public static ClientAnalytics getInstance(){
        return instance;
    }


    /**
     * Set by init and used only to read the stored uid in customEvent; it is null until init runs.
     */
    private Context mContext;

    /**
     * Sequence number appended to heartbeat ids: it starts at 1 and grows by one per heartbeat
     * built, so the first two heartbeats end in _1 and _2.
     */
    private int hbCount = 1;

    public void init(Context context){
        mContext = context;
    }

    /**
     * 入口
     */

    public void startEvent(final int f){
        LogUtil.d(TAG + "startEvent start f:" + f);
        try{
            // The callback only logs, so callers never learn whether the request succeeded.
            SdkApi.getInstance().flowStart(f, new OkHttpInterface.CallBack() {
                @Override
                public void onSuccess(int reqCode, Call call, Response response, Object obj) {
                    LogUtil.d(TAG + "startEvent onSuccess");
                }

                @Override
                public void onFailure(int reqCode, Call call, String errMsg) {
                    LogUtil.d(TAG + "startEvent onFailure msg:" + errMsg + "code:" + reqCode);
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * 登录
     */
    public void login(final String tp, final String uId, final String nickname, final String headerImg, final String lang, final String regTime){
        LogUtil.d(TAG + "login start");
        try{
            final HashMap<String, String> map = new HashMap<>();
            map.put("third_id",uId);
            map.put("regtime",regTime);
            map.put("login_type",tp);
            map.put("headurl",headerImg);
            map.put("nickname",nickname);
            map.put("language",lang);
            // The uid goes both into the map as third_id and as a separate argument; HashMap
            // accepts null values, so missing fields are still put in the map.
            SdkApi.getInstance().flowSdkEvent("login", map, uId, new OkHttpInterface.CallBack() {
                @Override
                public void onSuccess(int reqCode, Call call, Response response, Object obj) {
                    LogUtil.d(TAG + "login onSuccess");
                }

                @Override
                public void onFailure(int reqCode, Call call, String errMsg) {
                    LogUtil.d(TAG + "login onFailure msg:" + errMsg + "code:" + reqCode);
                }

            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * 注册
     */
    public void signUp(final String tp, final String uId,final String regTime, final String headurl, final String nickName, final String lang){
        LogUtil.d(TAG + "signUp start");
        try{
            HashMap<String, String> map = new HashMap<>();
            map.put("third_id",uId);
            map.put("reg_type",tp);
            map.put("regtime",regTime);
            map.put("headurl",headurl);
            map.put("nickname",nickName);
            map.put("language",lang);
            // Same shape as login, but the event name is "reg" and the type travels under reg_type
            // instead of login_type.
            SdkApi.getInstance().flowSdkEvent("reg", map, uId, new OkHttpInterface.CallBack() {
                @Override
                public void onSuccess(int reqCode, Call call, Response response, Object obj) {
                    LogUtil.d(TAG + "signUp onSuccess");
                }

                @Override
                public void onFailure(int reqCode, Call call, String errMsg) {
                    LogUtil.d(TAG + "signUp onFailure msg:" + errMsg + "code:" + reqCode);
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     */
    public void customEvent(final String eventName, final String jsonParams){
        LogUtil.d(TAG + "customEvent start eventName:" + eventName + ",jsonStr:" + jsonParams);
        try{
            HashMap<String,String> params = new HashMap<String, String>();
            // A null or empty string sends the event with an empty map; malformed JSON throws from
            // the JSONObject constructor, is caught below, and the event is not sent.
            if(!TextUtils.isEmpty(jsonParams)){
                JSONObject jsonObject = new JSONObject(jsonParams);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    // Each value is sent as its string form, so nested objects or arrays become
                    // JSON text, the number 5 becomes "5", and JSON null becomes "null".
                    params.put(key, jsonObject.opt(key).toString());
                }
            }
            // The user id is read through SpUtil with the context saved by init, so it is whatever
            // uid was last stored there.
            SdkApi.getInstance().flowAppEvent(eventName, params, SpUtil.getInstance().getSpData(mContext, "uid", "uid"), new OkHttpInterface.CallBack() {
                @Override
                public void onSuccess(int reqCode, Call call, Response response, Object obj) {
                    LogUtil.d(TAG + "customEvent onSuccess");
                }

                @Override
                public void onFailure(int reqCode, Call call, String errMsg) {
                    LogUtil.d(TAG + "customEvent onFailure msg:" + errMsg + "code:" + reqCode);
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 心跳数据每隔两分钟上报
     */
    // 定时上报
    private static Handler myHandler=new Handler(Looper.getMainLooper());
    /**
     * Each call schedules one run 120000 ms (2 * 60 * 1000) later; that run sends a heartbeat and
     * calls uploadHeartbeat(false), which schedules the next, so one call with true starts an
     * endless two-minute chain, and each further call starts another chain.
     */
    public void uploadHeartbeat(final boolean isFirst){
        try{
            LogUtil.d(TAG + "进入上报 heartBeat 方法");
            if(isFirst){
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only this first run marks its payload as first (h_time "1"); every later
                        // run uses "2".
                        JSONObject jsonObject = getHeartBeatJsonObject(true);
                        LogUtil.d(TAG + "准备上报首次 heartBeat json:" + jsonObject);
                        customEvent("heartbeat", jsonObject.toString());
                        // Rescheduling from inside the run, after sending, keeps the gap between
                        // heartbeats at two minutes.
                        uploadHeartbeat(false);
                    }
                }, 2 * 60 * 1000);
            }else{
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = getHeartBeatJsonObject(false);
                        LogUtil.d(TAG + "准备上报后续 heartBeat json:" + jsonObject);
                        customEvent("heartbeat", jsonObject.toString());
                        uploadHeartbeat(false);
                    }
                }, 2 * 60 * 1000);
            }

        }catch (Throwable e){
            e.printStackTrace();
            LogUtil.e(TAG + " uploadHeartbeat",e);
        }
    }

    private JSONObject getHeartBeatJsonObject(boolean isFirst){
        JSONObject jsonObject = new JSONObject();
        try {
            // Per the inline comment, "1" means foreground and "2" background, chosen from
            // MainActivity.isBackground() at send time.
            if(MainActivity.isBackground()){ // 1 前台 2 后台
                jsonObject.put("type","2");
            }else{
                jsonObject.put("type","1");
            }
            if(isFirst){
                jsonObject.put("h_time","1");
            }else{
                jsonObject.put("h_time","2");
            }
            // The id joins the app start time and the counter, e.g. a start time of 1700 with
            // hbCount 3 gives "1700_3", so ids are unique within one run of the app.
            jsonObject.put("id",ClientApplication.getStartTime() + "_" + hbCount);
            LogUtil.d(TAG + "getHeartBeatJsonObject id:" + ClientApplication.getStartTime() + "_" + hbCount);
            // Incremented only after the puts succeed; if a put throws, the counter is not
            // advanced and the partly filled object is still returned.
            hbCount ++;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Packs the name and message into JSON and sends them as the custom event "error"; org.json's
     * put with a null value removes the key, so a null msg sends no msg field.
     */
    public void errEvent(String name, String msg){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name",name);
            jsonObject.put("msg",msg);
            customEvent("error",jsonObject.toString());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


}
