/*
 * Drives sign-in: it refills the remembered user name and password, checks camera and storage
 * permissions, and then sends the credentials in a lookup request whose reply lists one or more
 * server entries, each with ports and a role. A single entry, or the one the user picks in the
 * list dialog built by portDialog, sets the shared HttpUrl ports and starts either a student login
 * or a company login, chosen by the role. Both login replies arrive in doRequestSuccess, which
 * stores the returned profile through SpUtils, registers push aliases and opens the next screen
 * before finishing. An update check also starts from initView and is independent of the login
 * flow. The name and pass fields are filled by checkNull and read by the later request steps, and
 * poDialg and adapter must exist before a reply with several entries arrives.
 */
package com.bravatro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.bravatro.MainActivity;
import com.bravatro.MyApplication;
import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.adapter.PortDialogAdapter;
import com.bravatro.control.LogInCompanyControl;
import com.bravatro.control.LogInControl;
import com.bravatro.control.PhoneInfoControl;
import com.bravatro.control.getAddressControl;
import com.bravatro.modle.bean.AppUpdateBean;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.LogBean1;
import com.bravatro.modle.bean.getAddressPortBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity2 extends BaseActivity {

    private TextView rigth_tv, forgetPass,selectCompanay_tv;
    private CheckBox checkbox;//记住密码
    private EditText name_tv, pass_tv;//用户名和密码输入框
    /**
     * Filled by checkNull on each login attempt. getAddressPort sends both values, logCompany
     * stores name, and the login replies store pass again only when the checkbox is ticked.
     */
    private String name, pass;
    private Button login_btn;
    /**
     * Set by showPopwindow and reset to null by its dismiss listener.
     */
    private PopupWindow menuWindow;

    SharedPreferences sp;
    private PhoneInfoControl control;
    private AlertDialog dialog;
    /**
     * Built once in portDialog during initView. doRequestSuccess shows it only when the lookup
     * returns more than one entry.
     */
    private AlertDialog poDialg = null;
    /**
     * Starts with an empty list. doRequestSuccess fills it with the lookup entries, and the
     * dialog's item click reads the chosen entry back from it.
     */
    private PortDialogAdapter adapter;
    private TextView tv_version;
    private ListView listView;




    @Override
    public void onCreate(Bundle savedInstanceState,
                         PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected int getLayoutId() {
        sp = getSharedPreferences("share", MODE_PRIVATE);
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        name_tv = $findViewById(R.id.user_name);
        pass_tv = $findViewById(R.id.user_pass);
        login_btn = $findViewById(R.id.login_btn);
        forgetPass = $findViewById(R.id.forgepass_tv);//忘记密码点击事件
        // INVISIBLE keeps the link's space in the layout while hiding it. An invisible view
        // receives no touches, so the forgetPass branch of widgetClick is not reached while the
        // link stays hidden.
        forgetPass.setVisibility(View.INVISIBLE);
        rigth_tv = $findViewById(R.id.right_iv);
        checkbox = $findViewById(R.id.checkbox);//记住密码
        tv_version = $findViewById(R.id.tv_version);//版本号
        setBack_ivIsVisblit(View.GONE);//隐藏返回按钮
        setRigth_tv("");
        // Built here so that poDialg, adapter and selectCompanay_tv are non-null before any lookup
        // reply reaches doRequestSuccess.
        portDialog();
        //检测更新
        VersionUpdate();


//获取本应用版本名
        PackageManager manager = getPackageManager();
        try {
            //获取包的信息
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, only the stack trace is printed and the label keeps its
            // layout text.
            tv_version.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



    }

//获取版本号
    public static String getCurrentVersion(Context mContext) {
        // Stays null if the package lookup fails. VersionUpdate then sends null as apkVersion, and
        // the version comparison in the callback throws into its empty catch, so no update dialog
        // appears.
        String versionName = null;
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }




    /**
     * 检测更新
     */
    private void VersionUpdate() {
        // The fixed port 8080 is appended to HttpUrl.IP here, so this URL does not use the ports
        // that a login lookup later sets on the HttpUrl instance.
        String url = HttpUrl.IP + ":8080/appCommon/apk/updateApk.do?";
        HttpParams params = new HttpParams();
        params.put("apkCode", "AQ_XX");
        params.put("apkVersion", getCurrentVersion(getApplicationContext()));
        params.put("projectName", "AQ_XX");
        // The version-checker library POSTs the params and passes the raw reply to
        // onRequestVersionSuccess. A non-null UIData from that callback makes the library show its
        // update dialog, and null shows nothing. Notifications are switched off, and excuteMission
        // starts the request with the application context.
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(url)
                 .setRequestMethod(HttpRequestMethod.POST)
                 .setRequestParams(params)
                .request(new RequestVersionListener() {
                    @SuppressLint("LongLogTag")
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // Stays null unless the server version is newer, and null tells the
                        // checker library not to prompt.
                        UIData data = null;
                        Log.e("---00", "result-----" + result);
                        if (result != null && !result.equals("")) {
                            Gson gson = new Gson();
                            AppUpdateBean bean = gson.fromJson(result, AppUpdateBean.class);
                            if (bean != null) {
                                // A missing data object, a null version string, or leftover
                                // non-digits (for example "1.2.3-beta", which becomes "123-beta")
                                // all land in the empty catch and leave data null.
                                try {
                                    String url = bean.getData().getDownloadUrl();
                                    String apkversion = bean.getData().getAPKVersion();
                                    String content = bean.getData().getUpdateLog();
                                    String version = getCurrentVersion(getApplicationContext());
                                    // Strips "V" and every dot and then compares the digits as
                                    // integers. For example, server "V1.2.3" becomes 123 and local
                                    // "1.2.2" becomes 122; 122 < 123, so the dialog is built with
                                    // the server's title, log text and download URL.
                                    String v1 = apkversion.replace("V", "").replace(".", "");
                                    String v2 = version.replace(".", "").replace("V", "");
                                    Log.e("---00", "result----->" + Integer.parseInt(v2) + "<--->" + Integer.parseInt(v1));
                                    if (Integer.parseInt(v2) < Integer.parseInt(v1)) {
                                        data = UIData.create().setTitle("版本更新").setContent(content).setDownloadUrl(url);
                                    }
                                } catch (Exception e) {
                                }
                            }

                        }
                        return data;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                    }
                })
                .setForceUpdateListener(new ForceUpdateListener() {
                    @Override
                    public void onShouldForceUpdate() {
                         // Called by the checker library when the update is forced, and it closes
                         // the login screen.
                         finish();
                    }
                })
                .setShowNotification(false)
                .excuteMission(getApplicationContext());
    }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Checked only on ACTION_DOWN, so the keyboard test runs once per gesture and not on
            // every move event.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // A null focus view makes isShouldHideInput return false, so getWindowToken is
                // never called on null.
                if (isShouldHideInput(v, ev)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
                return super.dispatchTouchEvent(ev);
        }

        private void hideSoftInput(IBinder token) {
            // A null token means there is no window to hide the keyboard from, so nothing is done.
            if (token != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        /**
         * Returns true only when the focused view is an EditText and the touch falls outside its
         * rectangle in window coordinates. For example, a field at left 40, top 300, width 600,
         * height 120 spans x 40–640 and y 300–420, so a touch at (100, 500) returns true. The
         * comparisons are strict, so a touch exactly on an edge counts as outside.
         */
        private boolean isShouldHideInput(View v, MotionEvent event) {
            boolean flag = false;
            if (v != null && (v instanceof EditText)) {
                    int[] leftTop = {0, 0};
                    //获取输入框当前的location位置
                    v.getLocationInWindow(leftTop);
                    int left = leftTop[0];
                    int top = leftTop[1];
                    int bottom = top + v.getHeight();
                    int right = left + v.getWidth();
                    if (event.getX() > left && event.getX() < right
                             && event.getY() > top && event.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                    flag = false;
                    } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 设置导航栏右侧功能键内容
     *
     * @param str
     */
    private void setRigth_tv(String str) {
        // Null clears the text. Any other value, including "", is set in white.
        if (str == null) {
            rigth_tv.setText("");
        } else {
            rigth_tv.setTextColor(Color.WHITE);
            rigth_tv.setText(str);
        }
        // Whatever text is set, the right-hand view ends up invisible, so it takes no taps and
        // showPopwindow's anchor stays hidden.
        rigth_tv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        login_btn.setOnClickListener(this);
        forgetPass.setOnClickListener(this);
        rigth_tv.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, and onResume reads it back to restore the checkbox and
                // decide whether to refill the password.
                SpUtils.put(LoginActivity2.this, "isChecked", isChecked);

            }
        });
    }

    /**
     * 在右侧按钮下方显示弹窗
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow(View view) {
        WindowManager wind = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is a third of the screen width; for example, a 1080-pixel-wide display gives
        // 360.
        int width = wind.getDefaultDisplay().getWidth();
        menuWindow = new PopupWindow(view, width / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        menuWindow.setBackgroundDrawable(dw);
        // Opens the popup below rigth_tv. Any exception while showing it is swallowed, and the
        // dismiss listener is still attached afterwards.
        try {
            menuWindow.showAsDropDown(rigth_tv);
        } catch (Exception e) {
        }
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Drops the reference when the popup closes, so the next call builds a new window.
                menuWindow = null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The box is restored first because the password refill below depends on the same stored
        // flag.
        checkbox.setChecked((boolean) SpUtils.get(this, "isChecked", false));
        if ((boolean) SpUtils.get(this, "isChecked", false)) {
            // SpUtils.get is given "" as its default. The password is refilled only when
            // remember-password is on, while the stored name ("tell") is always refilled.
            if ((String) SpUtils.get(this, "pass", "") != null) {
                pass = (String) SpUtils.get(this, "pass", "");
                pass_tv.setText(pass);
            }
        }
        if ((String) SpUtils.get(this, "tell", "") != null) {
            name_tv.setText((String) SpUtils.get(this, "tell", ""));

        }

    }

    @Override
    protected void initData() {
        // Sets the centred title text. The second argument is passed as null.
        setCent_tv("登录", null);
    }


    /**
     * Holds only the storage permission. The camera permission is named directly in getPermission.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void getPermission() {
        // From API 23, permissions are granted at run time. Below that, they are granted at
        // install, so login starts straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(this,
                    permissions[0]);

            // Both camera and storage must already be granted to skip the prompt. Otherwise both
            // are requested under code 222, and the answer comes back through
            // onRequestPermissionsResult.
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                startLogin();

            } else {
                //如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        222);
            }
        } else {
            startLogin();
        }

    }

    private void startLogin() {
        // checkNull returns true when a field is empty, so the lookup request runs only with both
        // fields filled.
        if (!checkNull()) {
            getAddressPort();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An interrupted request can return fewer results than asked for; with fewer than
                // two, nothing happens and the user must tap login again.
                if (grantResults.length < 2) {
                    break;
                }
                // Index 0 is the camera and index 1 is storage, matching the order of the request
                // in getPermission. Login continues only when both are granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        startLogin();
                    } else {
                        // After a denial, a false rationale flag means the user chose not to be
                        // asked again, so a dialog points them to the app settings. A true flag
                        // only shows a toast.
                        boolean b = shouldShowRequestPermissionRationale(permissions[1]);
                        if (!b) {
                            showDialogTipUserGoToAppSettting("存储");
                        } else {
                            $toast("很遗憾你把安全学习存储权限禁用了。只有开启相机权限才能正常使用安全学习");
                        }
                    }


                } else {
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!b) {
                        showDialogTipUserGoToAppSettting("拍照");
                    } else {
                        $toast("安全学习需要相机权限了。只有开启相机权限才能正常使用安全学习。");
                    }
                }

                break;
            // Other request codes are passed to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //不在提示权限时的操作
    private void showDialogTipUserGoToAppSettting(String str) {
        // setCancelable(false) means only the two buttons close the dialog. The positive button
        // leaves for the settings page, and the negative one just dismisses.
        dialog = new AlertDialog.Builder(this)
                .setTitle(str + "权限不可用")
                .setMessage("请在-应用设置-权限-中，允许安全学习使用" + str)
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app, which the details-settings action needs to open this
        // app's own permission page. The page is started for result with code 123.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }


    /**
     * 各控件点击事件
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        // The login tap goes through the permission check first, which then leads to the
        // empty-field check and the lookup request.
        if (v == login_btn) {
            getPermission();


        }
        if (v == forgetPass) {
            $startActivity(WangJiMiMa.class);
        }
    }

    /**
     * 检查用户名和密码是否为空
     */
    private boolean checkNull() {
        // The name is tested before the password, so only one toast shows. Whitespace counts as
        // content, so "  " (length 2) passes.
        name = name_tv.getText().toString();
        pass = pass_tv.getText().toString();
        boolean isNull = false;
        if (name.length() == 0) {
            $toast("用户名不能为空");
            isNull = true;
        } else if (pass.length() == 0) {
            $toast("密码不能为空");
            isNull = true;
        }
        return isNull;
    }

    /**
     * 执行请求
     *
     * @param studid String
     */
    private void pleaseHttp(String studid) {
        // Student login: this activity is passed as the callback, so the reply returns to
        // doRequestSuccess with the LoginControl code.
        LogInControl logInControl = new LogInControl(LoginActivity2.this, this);
        logInControl.stuId = studid;
        logInControl.doRequest();
    }

    private void logCompany(String UserId) {
        LogInCompanyControl logInCompanyControl = new LogInCompanyControl(LoginActivity2.this, this);
        logInCompanyControl.UserId = UserId;
        // Stores the typed name as "tell" again before the company request, which is the value
        // onResume uses to refill the name field.
        SpUtils.put(this, "tell", name);
        logInCompanyControl.doRequest();
    }

    /**
     * 登陆请求
     */
    private void getAddressPort() {
        // The progress dialog opened here is closed by doRequestFall or doRequestSuccess.
        DialLogUtils.showDialog(this, "正在登录...");
        getAddressControl addressControl = new getAddressControl(this, this);
        addressControl.UserName = name;
        addressControl.PassWord = pass;
        // Role is sent empty, and the role is read from each returned entry instead.
        addressControl.Role = "";
        SpUtils.put(this, "tell", name);
        //只有勾选记住密码时才保存密码
        SpUtils.put(this, "pass", checkbox.isChecked() ? pass : "");

        // The reply arrives in doRequestSuccess with the AddressPortControl code.
        addressControl.doRequest();
    }


    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // A failure only closes the progress dialog. No message is shown, and the entered fields
        // are kept.
        DialLogUtils.closeDialog();

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // Branches on mControlCode across three replies: the port lookup, the student login and
        // the company login.
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.AddressPortControl) {
            DialLogUtils.closeDialog();
            getAddressPortBean bean = (getAddressPortBean) mBaseBean;
            // An empty or null entry list ends the flow silently, with the progress dialog already
            // closed.
            if (bean.returnDate == null || bean.returnDate.isEmpty()) {
                return;
            }
            if (bean.returnDate.size() == 1) {
                // Each port is stored with a leading colon; for example, InfacePort 8081 becomes
                // ":8081".
                HttpUrl.getInstance().setPORT(":" + bean.returnDate.get(0).InfacePort);
                HttpUrl.getInstance().setImgePort(":" + bean.returnDate.get(0).MangerPort);
                HttpUrl.getInstance().setVidoPort(":" + bean.returnDate.get(0).LearNetPort);
                SpUtils.put(this, "Role", bean.returnDate.get(0).Role);
                // Role "1" starts the company login, and any other role starts the student login.
                // Both use the entry's StuId.
                if (bean.returnDate.get(0).Role.equals("1")) {
                    logCompany(bean.returnDate.get(0).StuId);

                } else {
                    pleaseHttp(bean.returnDate.get(0).StuId);
                }
            } else {
                adapter.setListData(bean.returnDate);
                // The dialog title depends only on the first entry's role, so all entries are
                // treated as sharing that role.
                selectCompanay_tv.setText(bean.returnDate.get(0).Role.equals("1")?"——选择地市——":"——选择企业——");
                poDialg.show();
            }


        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.LoginControl) {
            DialLogUtils.closeDialog();
            LogBean1 loginBean = (LogBean1) mBaseBean;
            // The password is saved again under the same remember-password rule that
            // getAddressPort uses.
            SpUtils.put(this, "pass", checkbox.isChecked() ? pass : "");
            List<LogBean1.ReturnDateBean> beanList = new ArrayList<LogBean1.ReturnDateBean>();

            LogUtils.e("====", loginBean.returnDate.size() + "==" + loginBean.returnDate.get(0).Id + "==" + loginBean.returnDate.get(0).StuName);
            // Only the first returned record is read, and its Id serves as the student id and the
            // push alias.
            final String UserId = loginBean.returnDate.get(0).Id;

            SpUtils.put(this, "StuId", loginBean.returnDate.get(0).Id);
            SpUtils.put(this, "StuName", loginBean.returnDate.get(0).StuName);
            SpUtils.put(this, "Sex", loginBean.returnDate.get(0).Sex);
            SpUtils.put(this, "IdCard", loginBean.returnDate.get(0).IdCard);
            SpUtils.put(this, "StuType", loginBean.returnDate.get(0).StuType);
            // Birthday is converted from yyyy/MM/dd to yyyy-MM-dd form. A null value becomes the
            // text "null", fails to parse, and is stored as "".
            SpUtils.put(this, "Birthday", getMyDate(loginBean.returnDate.get(0).Birthday + ""));
            SpUtils.put(this, "PhotoImage", loginBean.returnDate.get(0).PhotoImage);
            SpUtils.put(this, "Phone", loginBean.returnDate.get(0).Phone);
            SpUtils.put(this, "Address", loginBean.returnDate.get(0).Address);
            SpUtils.put(this, "Certificate", loginBean.returnDate.get(0).Certificate);
            final String Company = loginBean.returnDate.get(0).Company;
            SpUtils.put(this, "Company", Company);
            SpUtils.put(this, "DrivingType", loginBean.returnDate.get(0).DrivingType);
            SpUtils.put(this, "IsPay", loginBean.returnDate.get(0).IsPay);
            SpUtils.put(this, "ArchiveNo", loginBean.returnDate.get(0).ArchiveNo);
            SpUtils.put(this, "ValidityDate", loginBean.returnDate.get(0).ValidityDate);
            SpUtils.put(this, "ProfessionId", loginBean.returnDate.get(0).ProfessionId);
            SpUtils.put(this, "ProfessionName", loginBean.returnDate.get(0).ProfessionName);
            SpUtils.put(this, "CompanyName", loginBean.returnDate.get(0).CompanyName);
            SpUtils.put(this, "CertificateNo", loginBean.returnDate.get(0).CertificateNo);
            // Two push aliases are registered, the user id under type "UserId" and the company
            // under type "Company". Their callbacks only log the result.
            MyApplication.mPushAgent.addAlias(UserId, "UserId", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.e("===========Login", message.toString());
                }
            });

            MyApplication.mPushAgent.addAlias(Company, "Company", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.e("===========Login", message.toString() + "=============" + Company);
                }
            });
            try {
                // Status and IsUpload together decide the next screen. IsUpload is also stored for
                // later reads.
                String isupload = loginBean.returnDate.get(0).IsUpload;
                String status = loginBean.returnDate.get(0).Status;
                SpUtils.put(this, "IsUpload", isupload);
                Bundle bundle = new Bundle();
                bundle.putString("Status", status);
                //根据审核状态和是否已上传照片决定进入拍照页还是主页
                if (status.equals("2")) {
                    // Status "2" always opens the photo page, whatever the upload flag.
                    $startActivity(PhotographActivity.class, bundle);
                } else if (status.equals("0")) {
                    // For status "0" and for any other status alike, IsUpload "0" opens the photo
                    // page with the Status bundle. Otherwise, isFirst is set and MainActivity
                    // opens with this activity's own intent extras passed on.
                    if (isupload.equals("0")) {
                        $startActivity(PhotographActivity.class, bundle);
                    } else {
                        SpUtils.put(this, "isFirst", true);
                        $startActivity(MainActivity.class, getIntent().getExtras());
                    }
                } else {
                    if (isupload.equals("0")) {
                        $startActivity(PhotographActivity.class, bundle);
                    } else {
                        SpUtils.put(this, "isFirst", true);
                        $startActivity(MainActivity.class, getIntent().getExtras());
                    }
                }
            } catch (Exception e) {
            }

            // Runs even if the routing above threw into the empty catch, and in that case the
            // screen closes without opening another.
            finish();

        }
        // Company login reply, requested by logCompany when the lookup role was "1".
        if (mBaseBean.mControlCode == BaseBean.ControlCode.CompanyLoginControl) {
            if (mBaseBean != null) {
                DialLogUtils.closeDialog();
                LogBean1 loginBean = (LogBean1) mBaseBean;
                SpUtils.put(this, "pass", checkbox.isChecked() ? pass : "");

                // Company records use the uppercase ID field, while student records use Id. The
                // value is stored as StuId as well.
                final String UserId = loginBean.returnDate.get(0).ID;
                SpUtils.put(this, "Company", loginBean.returnDate.get(0).Company + "");
                SpUtils.put(this, "UserType", loginBean.returnDate.get(0).UserType + "");
                SpUtils.put(this, "Name", loginBean.returnDate.get(0).Name + "");
                // isSecond marks a company session, in the same way that isFirst marks a student
                // session.
                SpUtils.put(this, "isSecond", true);
                SpUtils.put(this, "StuId", loginBean.returnDate.get(0).ID);
                // Appending "" turns a null Company into the text "null", which is then used as
                // the push alias.
                final String Company = loginBean.returnDate.get(0).Company + "";

                MyApplication.mPushAgent.addAlias(UserId, "UserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.e("===========管理端UserId", message.toString());
                    }
                });

                MyApplication.mPushAgent.addAlias(Company, "Company", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.e("===========管理端Company", message.toString() + "=============");
                    }
                });
                // Opens the company screen with this activity's incoming extras and then closes
                // the login screen.
                $startActivity(SuperviseActivity.class, getIntent().getExtras());
                finish();
            }
        }

    }

    /**
     * Sends the device model, the OS release and today's date in yyyy-MM-dd form in a
     * PhoneInfoControl request, with this activity as the callback.
     */
    private void addPhoneInfo() {
        LogUtils.e("=============", "====================================");
        control = new PhoneInfoControl(this, this);
        control.phoneModel = Build.MODEL + "";
        //手机系统版本
        control.installedVersion = Build.VERSION.RELEASE + "";
        //当前日期
        control.firstTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "";
        control.doRequest();
    }


    @TargetApi(Build.VERSION_CODES.N)
    public static String StringToDate(String dateStr, String dateFormatStr, String formatStr) {
        // Parses with the input pattern and then formats with the output pattern. For example,
        // getMyDate turns a yyyy/MM/dd value into a yyyy-MM-dd value.
        DateFormat sdf = new SimpleDateFormat(dateFormatStr);
        Date date = null;
        try {

            // A failed parse throws java.text.ParseException, which is caught below. date then
            // stays null, and the method returns "".
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat(formatStr);
        // 解析失败时返回空串
        return date == null ? "" : sdf.format(date);
    }

    public static String getMyDate(String str) {
        return StringToDate(str, "yyyy/MM/dd", "yyyy-MM-dd");
    }


    /**
     * 监听系统的返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the login screen directly, and returning false skips the superclass key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 选择地市的对话框
     */
    private void portDialog() {
        // Inflates the picker layout once. The adapter starts empty and is filled from the lookup
        // reply in doRequestSuccess.
        View myview = LayoutInflater.from(this).inflate(R.layout.port_dialog, null);
        poDialg = new AlertDialog.Builder(this).create();
        poDialg.setView(myview);
        listView = (ListView) myview.findViewById(R.id.port_lv);
        selectCompanay_tv = (TextView) myview.findViewById(R.id.selectCompanay_tv);
        adapter = new PortDialogAdapter(this, new ArrayList<getAddressPortBean.ReturnDateBean>());
        listView.setAdapter(adapter);

//设置对话框高度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = poDialg.getWindow().getAttributes();  //获取对话框当前的参数值
        // Fixes the dialog at 30% of the screen height; for example, 1920 pixels gives 576.
        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3

        poDialg.getWindow().setAttributes(p);     //设置生效


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the tapped entry from the adapter and then repeats the single-entry steps:
                // set the ports, store the role, and pick the company or student login.
                getAddressPortBean.ReturnDateBean item = adapter.getItem(position);

                HttpUrl.getInstance().setPORT(":" + item.InfacePort);
                HttpUrl.getInstance().setImgePort(":" + item.MangerPort);
                HttpUrl.getInstance().setVidoPort(":" + item.LearNetPort);
                SpUtils.put(LoginActivity2.this, "Role", item.Role);
                if (item.Role.equals("1")) {
                    logCompany(item.StuId);

                } else {
                    pleaseHttp(item.StuId);
                }
                // The dialog is closed after the login request is sent. That request's reply again
                // arrives in doRequestSuccess.
                poDialg.cancel();
            }
        });
    }
}
