/*
 * Supplies a persistent device identifier, along with display-cutout and signing-certificate
 * helpers. The id is read through SpUtil from the "device_info" store under the DEVICE_ID key.
 * When that is empty, the Android ID is used, or failing that a random UUID, and the choice is
 * written back so later calls return the same value. Hashing here produces lowercase hex MD5 of
 * raw bytes.
 */
package com.valrorel.hw.app.myapplication.commom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceInfoModel {
    public static final String DEVICE_ID = "device_id";
    private static final String TAG = "[DeviceInfoModel]";
    private static final DeviceInfoModel instance = new DeviceInfoModel();
    public static String DEFAULT = "";

    public static DeviceInfoModel getInstance() {
        return instance;
    }

    /**
     * Returns the stored device id, falling back to the Android ID and then to a random UUID,
     * saving whichever is chosen.
     */
    public String getDeviceID(Context context) {
        String deviceId = "";
        try {
            deviceId = SpUtil.getInstance().getSpData(context, "device_info", DEVICE_ID);
            if (!TextUtils.isEmpty(deviceId)) {
                LogUtil.d("deviceId :" + deviceId);
                return deviceId;
            }
            deviceId = DeviceInfo.getInstance().getAndroidID(context);
            if (!TextUtils.isEmpty(deviceId)) {
                SpUtil.getInstance().saveSp(context, "device_info", DEVICE_ID, deviceId);
                LogUtil.d("deviceId :" + deviceId);
                return deviceId;
            }
            // Reached only when both the stored value and the Android ID are empty. A new UUID is
            // made each time, so the save that follows is what keeps the id stable across calls.
            deviceId = UUID.randomUUID().toString();
            SpUtil.getInstance().saveSp(context, "device_info", DEVICE_ID, deviceId);
            LogUtil.d("[SD Card] sp里有deviceId 准备保存到sdCard里");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("[SD Card] 有读取权限 准备保存到sdCard里");
            }
            LogUtil.d("[SD Card] Random DeviceID Success , DeviceID : " + deviceId);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG + " getDeviceID", e);
        }
        // After an exception, whatever deviceId held at that moment is returned, possibly a value
        // that was never saved.
        return deviceId;
    }

    /**
     * On API 29 and up, returns the cutout's top safe inset, or 0 when the display has no cutout;
     * the other insets are only logged. Below API 29 the window height is scaled by ratio. For
     * example, a height of 2000 with ratio 40 gives 2000*40/1000 = 80; multiplying before dividing
     * keeps precision, and integer division truncates.
     */
    public int getCutoutHeight(Activity activity, final int ratio) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
            if (cutout == null) {
                LogUtil.d(TAG + " cutout is null");
                return 0;
            }
            LogUtil.d(TAG + "cutout SafeInsetBottom: " + cutout.getSafeInsetBottom());
            LogUtil.d(TAG + "cutout getSafeInsetRight: " + cutout.getSafeInsetRight());
            LogUtil.d(TAG + "cutout getSafeInsetTop: " + cutout.getSafeInsetTop());
            LogUtil.d(TAG + "cutout getSafeInsetLeft: " + cutout.getSafeInsetLeft());
            return cutout.getSafeInsetTop();
        }
        // ratio is given in thousandths of the window height
        return (DensityUtil.getWindowHeight(activity) * ratio) / 1000;
    }

    /**
     * Returns the lowercase hex produced by encryptionMD5 from the certificate's encoded bytes.
     */
    public String getSignMd5Str(Context context) {
        try {
            // Only the first signing certificate is hashed, and any failure yields "".
            return encryptionMD5(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Pads single-digit hex with a leading zero so that every byte gives two characters: byte 0x0F
     * becomes 15, then "f", then "0f". On failure, whatever the buffer holds so far is returned,
     * which is "" if the digest could not be made.
     */
    public String encryptionMD5(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(digest[i] & 255);
                if (hex.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
}
