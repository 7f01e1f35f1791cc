/*
 * Reports the device and app to the PhoneInfo address, parsing the reply as a plain BaseBean.
 * doRequest combines fixed app labels, a device id cached in default shared preferences, the
 * installed version name and three caller-set fields. Both static helpers read a static context
 * that each constructor overwrites, so an instance must be built before either helper is called.
 */
package com.bravatro.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.modle.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class PhoneInfoControl extends BaseControl {

    /**
     * doRequest ignores apkName, apkCode, deviceNum, apkVersion and projectName and sends its own
     * values for those keys; only phoneModel, installedVersion and firstTime come from fields.
     */
    public String apkName;
    public String apkCode;
    public String deviceNum;
    public String phoneModel;
    public String installedVersion;
    public String firstTime;
    public String apkVersion;
    public String projectName;

    private static Context mContext;

    public PhoneInfoControl(BaseInfo loginInf, Context context) {
        super(loginInf, context);
        mContext = context;
        mControlCode = BaseBean.ControlCode.PhoneInfoControl;
    }

    public void doRequest() {
        RequestParams formMap = new RequestParams();
        formMap.put("apkName", "安全学习");
        formMap.put("apkCode", "AQ_XX");
        formMap.put("deviceNum", getDeviceID());
        formMap.put("phoneModel", phoneModel);
        formMap.put("installedVersion", installedVersion);
        formMap.put("firstTime", firstTime);
        formMap.put("apkVersion", getCurrentVersionName());
        formMap.put("projectName", "JX_NN");
        // Clears the inherited isCancleAllRequest flag just before sending.
        isCancleAllRequest = false;
        mBasesModel.doRequest(HttpUrl.getInstance().PhoneInfo, formMap, BaseBean.class);
    }

    /**
     * 得到设备的id
     *
     * @return
     */
    public static String getDeviceID() {
        // Example: with no stored dev_id and no telephony id, ANDROID_ID becomes a name-based UUID
        // from its UTF-8 bytes, is saved under dev_id, and later calls return that saved string
        // without touching system services.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        Editor mEditor = preference.edit();
        String mIdentity = preference.getString("dev_id", null);
        if (mIdentity == null) {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            mIdentity = tm.getDeviceId();
            if (mIdentity == null || mIdentity.trim().length() == 0) {
                String androidId = Secure.getString(mContext.getContentResolver(),
                        Secure.ANDROID_ID);
                try {
                    // A missing ANDROID_ID or one equal to this literal gets a random UUID
                    // instead; being saved, it then stays fixed until preferences are cleared.
                    if (androidId == null
                            || "9774d56d682e549c".equals(androidId)) {
                        androidId = UUID.randomUUID().toString();
                    } else {
                        androidId = UUID.nameUUIDFromBytes(
                                androidId.getBytes("UTF-8")).toString();
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this wrap is not
                    // expected to run.
                    throw new RuntimeException(e);
                }
                mIdentity = androidId;
            }
            mEditor.putString("dev_id", mIdentity);
            // commit writes synchronously, so the id is stored before it is returned.
            mEditor.commit();
        }
        return mIdentity;
    }

    /**
     * 获取当前版本名称
     */
    public static String getCurrentVersionName() {
        // Stays empty if the package manager cannot find this app's own package; the stack trace
        // is printed and no exception escapes.
        String versionName = "";
        try {
            PackageInfo info = null;
            info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
