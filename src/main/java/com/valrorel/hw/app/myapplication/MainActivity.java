/*
 * Shows a full-screen image viewer built from every file under the assets folder img, moving to
 * the next image on each tap. Creation also drives analytics: a conversion event from the
 * AppsFlyer preference file, a start event for a first or repeat launch, a sign-up on the first
 * run, a login one second later and a heartbeat. Launch state persists through SpUtil under
 * first_open, uid and regTime. A static flag set in onStop lets onResume report a return from
 * background.
 */
package com.valrorel.hw.app.myapplication;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.valrorel.hw.app.myapplication.analytics.AnalyticsUtils;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAnalytics;
import com.valrorel.hw.app.myapplication.commom.DeviceInfo;
import com.valrorel.hw.app.myapplication.commom.LogUtil;
import com.valrorel.hw.app.myapplication.commom.SpUtil;
import com.valrorel.hw.app.myapplication.commom.TimeUtil;
import com.valrorel.hw.app.myapplication.ui.fragment.DialogFragmentWindow;
import com.elvoza.cool.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    private static final String TAG = "[MainActivity]";

    /**
     * Decoded images in asset-listing order; stays null if listing the img folder throws.
     */
    private ArrayList<Bitmap> bitmaps = null;

    private MainActivity context;
    /**
     * Static so the flag outlives one activity instance; set by onStop and cleared by onResume
     * once the app is back in the foreground.
     */
    private static boolean isBackground = false;
    private final Handler myHandler = new Handler();

    private String uid;

    public static boolean isBackground() {
        return isBackground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Window features must be requested before setContentView, and setData must fill bitmaps
        // before setView shows the first one.
        setFullScreen();
        setContentView(R.layout.activity_main);
        setData();
        setView();

        // An empty value means the flag was never saved, which marks the first launch.
        String firstOpen = SpUtil.getInstance().getSpData(context, "first_open", "first_open");
        startEvent(firstOpen);

        loginEvent();

        AnalyticsUtils.getInstance().uploadHeartBeat(true);

    }


    /**
     * Reuses the stored uid. When none exists, it builds one from the device id prefixed with t:,
     * saves it with the current Unix time as regTime, and reports a sign-up. The login is posted
     * one second later on the handler, so it always runs after the sign-up call made here.
     */
    private void loginEvent(){
        uid = SpUtil.getInstance().getSpData(context, "uid", "uid");
        String time = TimeUtil.unixTimeString();
        if(TextUtils.isEmpty(uid)){
            uid = "t:"+DeviceInfo.getInstance().getDeviceId(context);
            SpUtil.getInstance().saveSp(context, "regTime", "regTime", time);
            SpUtil.getInstance().saveSp(context, "uid", "uid", uid);
            AnalyticsUtils.getInstance().signUpEvent("devices", uid, time, "", "", DeviceInfo.getLanguage(context));
        }

        myHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                // If regTime is missing even though a uid was stored, the time captured when
                // loginEvent ran is used and saved, so later logins reuse it.
                String regTime = SpUtil.getInstance().getSpData(context, "regTime", "regTime");
                if(TextUtils.isEmpty(regTime)){
                    regTime = time;
                    SpUtil.getInstance().saveSp(context, "regTime", "regTime", time);
                }

                AnalyticsUtils.getInstance().loginEvent("devices", uid, "", "", DeviceInfo.getLanguage(context), regTime);
            }

        }, 1000);
    }

    /**
     * Start type 1 marks the first launch and 2 any later launch; onResume sends 3. The first_open
     * flag is saved before the event, so type 1 goes out only while the stored flag is absent.
     */
    private void startEvent(String firstOpen) {

        pushConversion(); //上传conversion

        if (TextUtils.isEmpty(firstOpen)) {
            SpUtil.getInstance().saveSp(context, "first_open", "first_open", "first_open");
            AnalyticsUtils.getInstance().startEvent(1);
        } else {
            AnalyticsUtils.getInstance().startEvent(2);
        }
    }

    private void setFullScreen() {

        // From Android P the layout extends into the display cutout on short edges; older versions
        // drop the title bar and set the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    int imgIndex = 0;

    private String[] imgList;

    /**
     * Shows bitmaps[imgIndex] and advances on each click, wrapping at the end: with 3 images the
     * index runs 0, 1, 2, 0. It needs at least one decoded image, because get(0) is called at
     * once.
     */
    private void setView() {
        ImageView imgView = findViewById(R.id.iv_main_img);
        imgView.setImageBitmap(bitmaps.get(imgIndex));
        hideBottomUIMenu();
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomUIMenu();
                if (imgIndex >= bitmaps.size() - 1) {
                    imgIndex = 0;
                } else {
                    imgIndex++;
                }
                imgView.setImageBitmap(bitmaps.get(imgIndex));
            }
        });
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideBottomUIMenu() {
        View decorView = context.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);

        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Lists the assets folder img and decodes each file in listing order. The first failure prints
     * its trace and ends the loop, keeping the images decoded so far.
     */
    private void setData() {
        try {
            imgList = getAssets().list("img");
            LogUtil.d(TAG + "imgList:" + Arrays.toString(imgList));
            bitmaps = new ArrayList<>();
            for (String bitmapName : imgList) {
                InputStream inputStream = getAssets().open("img/" + bitmapName);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                bitmaps.add(bitmap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG + " onResume");
        LogUtil.d(TAG + "isForeground1:" + DeviceInfo.isAppOnForeground(context) + ", isForeground2:" + DeviceInfo.isAppOnForeground2(context));
        // Reports only when onStop ran earlier and at least one of the two foreground checks
        // agrees. The first onResume after process start sees false and sends nothing.
        if (isBackground && (DeviceInfo.isAppOnForeground(context) || DeviceInfo.isAppOnForeground2(context))) {
            LogUtil.i("工具SDK , 应用回到 前台");

            isBackground = false;

            //第三方事件上传
            AnalyticsUtils.getInstance().startEvent(3);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG + " onStop");
        isBackground = true;
        LogUtil.d("工具SDK , 应用进入 后台");
    }

    private void showDialogFragment() {
        DialogFragmentWindow dfw = new DialogFragmentWindow();
        Bundle data = new Bundle();
        data.putString("first", "这是第一个浮层");
        data.putString("second", "这是第二个浮层");
        data.putString("from", "one");
        dfw.setArguments(data);
        dfw.show(getSupportFragmentManager(), "DialogFragmentWindow");
    }

    private void pushConversion(){
        // Sends the names of all keys in the appsflyer-data preferences, joined by commas, plus
        // the string value of its referrer key, as a js_conversion event. Example: keys a and
        // referrer, with referrer=x, give {"keys":"a,referrer","referrer":"x"}. Key order follows
        // the map's iteration order.
        SharedPreferences appsflyerDataSharedPrefs = this.getSharedPreferences("appsflyer-data", MODE_PRIVATE);
        if(appsflyerDataSharedPrefs == null) return;
        StringBuilder  strb = new StringBuilder();
        String referrer = "";
        Map<String, ?> map = appsflyerDataSharedPrefs.getAll();
        if (map == null) return;
        for(String value : map.keySet()){
            strb.append(value).append(",");
            if(value.equals("referrer")){
                referrer = appsflyerDataSharedPrefs.getString(value, "");
            }
        }
        // drop the trailing comma, if any key was appended
        if (strb.length() > 0) {
            strb.deleteCharAt(strb.length() - 1);
        }
        String keys = strb.toString();
        try {
            JSONObject data = new JSONObject();
            data.put("keys", keys);
            data.put("referrer", referrer);
            ClientAnalytics.getInstance().customEvent("js_conversion", data.toString());
            Log.i(TAG, "pushConversion:" + data);
        }catch (Throwable e){
            Log.i(TAG, e.getMessage());
        }
    }
}
