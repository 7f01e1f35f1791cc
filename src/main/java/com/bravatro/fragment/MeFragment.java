/*
 * Shows the signed-in user's profile screen: name, phone and avatar are first read from SpUtils
 * preferences, then a LogInControl request refreshes the stored profile, and doRequestSuccess
 * writes the first returned record back and reloads the avatar. The cache row shows the size of a
 * folder on external storage. One confirmation popup, chosen by an int type, either empties that
 * folder or signs the user out. Clicks reach widgetClick, which compares the clicked view against
 * the stored fields, so initFindById must fill them before setListener and initData run. The
 * fields popupWindow and path are shared between checkCash, exit_app and dissmiss.
 */
package com.bravatro.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.message.UTrack;
import com.bravatro.MyApplication;
import com.bravatro.R;
import com.bravatro.Utils.DataCleanManager;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.setLayoutHightUtils;
import com.bravatro.activity.BanBenInfo;
import com.bravatro.activity.CostActivity;
import com.bravatro.activity.ForGetPass;
import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.MeInfor;
import com.bravatro.control.LogInControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.LogBean1;
import com.bravatro.weidget.CommonPopupWindow;
import com.bravatro.weidget.ImageViewPlus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeFragment extends BaseFragment {

    private TextView name_tv;  //姓名
    private TextView tell_tv;  //手机号

    private TextView tv_clearn; //缓存
    private TextView tv_help; //帮助
    private TextView tv_jiance; //检测
    private TextView exit_app; //退出登录
    private TextView tv_userinfo;//个人信息
    private TextView tv_payDetails;//费用明细
    private TextView xiugai_tv; //修改密码
    private Switch aSwitch;
    private ImageViewPlus imageViewPlus; //头像

    /**
     * Replaced on every exit_app call, so dissmiss always closes the most recently built popup; it
     * stays null until the first popup is shown.
     */
    CommonPopupWindow popupWindow = null;
    /**
     * Set by checkCash during initData; the clear action checks it for null before deleting
     * anything.
     */
    String path;

    /**
     * A new control is created on each pleaseHttp call; its login result comes back to
     * doRequestSuccess, which picks it out by control code.
     */
    LogInControl logInControl;

    private String Tag = "MeFragment";

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout_ attributes on the root of m_fragment are not
        // resolved against any container.
        return inflater.inflate(R.layout.m_fragment, null);
    }

    @Override
    public void initFindById(View view) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Each row gets one twelfth of the default display height. For example, a 1920 px tall
        // display gives 160 px rows, and the exit row gets 150 px because of the -10 below.
        int hight = wm.getDefaultDisplay().getHeight() / 12;

        xiugai_tv = (TextView) view.findViewById(R.id.xiugai_tv);
        tv_userinfo = (TextView) view.findViewById(R.id.tv_userinfo);
        name_tv = (TextView) view.findViewById(R.id.name_tv);
        tell_tv = (TextView) view.findViewById(R.id.tell_tv);
        tv_payDetails = (TextView) view.findViewById(R.id.tv_payDetails);
        tv_help = (TextView) view.findViewById(R.id.tv_help);
        tv_jiance = (TextView) view.findViewById(R.id.tv_jiance);
        exit_app = (TextView) view.findViewById(R.id.exit_app);
        tv_clearn = (TextView) view.findViewById(R.id.tv_clearn);
        imageViewPlus = (ImageViewPlus) view.findViewById(R.id.touxiang_iv);
        aSwitch = (Switch) view.findViewById(R.id.aswitch);
        //设置按钮的高度

        setLayoutHightUtils.setHight(hight, tv_userinfo);
        setLayoutHightUtils.setHight(hight, tv_payDetails);
        setLayoutHightUtils.setHight(hight, tv_help);
        setLayoutHightUtils.setHight(hight, tv_clearn);
        setLayoutHightUtils.setHight(hight, xiugai_tv);
        setLayoutHightUtils.setHight(hight, tv_jiance);
        setLayoutHightUtils.setHight(hight - 10, exit_app);
    }

    @Override
    public void initData() {
        // Runs first so the cache label has a value before the network refresh; it needs
        // tv_clearn, which initFindById has already found.
        checkCash();

        setLeft_iv(View.INVISIBLE);
        setright_iv(View.INVISIBLE);
        setTitle("我的", null);
        // Preferences default to the empty string, so before any profile is saved only the label
        // prefixes show. doRequestSuccess saves a new name and phone but does not rewrite these
        // two labels; they change the next time initData runs.
        name_tv.setText("姓名：" + (String) SpUtils.get(getActivity(), "StuName", ""));
        tell_tv.setText("电话：" + (String) SpUtils.get(getActivity(), "Phone", ""));

        pleaseHttp();
        // Loads the cached avatar URL at once, with touxiang as the placeholder; doRequestSuccess
        // loads it again once fresh data arrives.
        GildeUtils.loadImageViewLoding(getContext(), (String) SpUtils.get(getContext(), "PhotoImage", "")
                , imageViewPlus, R.drawable.touxiang);
    }

    //联网登录,更新学生资料
    private void pleaseHttp() {
        logInControl = new LogInControl(MeFragment.this, getContext());
        // The student id is taken from preferences and defaults to "" when nothing is stored.
        logInControl.stuId = (String) SpUtils.get(getContext(), "StuId", "");
        logInControl.doRequest();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void setListener() {
        xiugai_tv.setOnClickListener(this);
        tv_userinfo.setOnClickListener(this);
        tv_payDetails.setOnClickListener(this);// 费用明细
        tv_help.setOnClickListener(this);
        tv_jiance.setOnClickListener(this);
        exit_app.setOnClickListener(this);
        tv_clearn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The checks are separate ifs, not an else-if chain, but a view matches at most one field.
        // The password row sends UpdateType "1" and typp "0" to ForGetPass in a Bundle.
        if (v == xiugai_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("UpdateType", "1");
            bundle.putString("typp", "0");
            $startActivity(ForGetPass.class, bundle);
        }
        if (v == tv_userinfo) {
            $startActivity(MeInfor.class);
        }
        if (v == tv_payDetails) {
            $startActivity(CostActivity.class);
        }
        if (v == tv_help) {
            $toast("别点啦，还没开通呢");
        }
        if (v == tv_jiance) {
            $startActivity(BanBenInfo.class);
        }
        // Exit and clear share one popup: type 2 signs out, type 1 clears the cache.
        if (v == exit_app) {
            exit_app("退出当前账号？", 2);
        }
        if (v == tv_clearn) {
            exit_app("确定清理吗？", 1);
        }
    }

    private void checkCash() {
        // The cache folder is fixed at "/youge1/data/" under the external storage root. Any
        // exception while measuring it is printed, and the label then keeps its layout text.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/youge1/data/";
        try {
            String size = DataCleanManager.getCacheSize(new File(path));
            setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void exit_app(final String str, final int type) {

        WindowManager manger = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.exitapp_xml)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView textView = (TextView) view.findViewById(R.id.exit_tv_yes);
                        TextView title = (TextView) view.findViewById(R.id.exit_app_title);
                        title.setText(str);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (type == 1) {
                                    // 清除
                                    if (path != null) {
                                        // Deletes the folder contents through DataCleanManager.
                                        // The label is then set to "0kb" directly rather than
                                        // measured again.
                                        DataCleanManager.deleteFolderFile(path, true);
                                        setText("0kb");
                                    }
                                    dissmiss();
                                } else {
                                    // Sign-out removes the "isFirst" preference, then asks the
                                    // push agent to drop two aliases: the StuId under "UserId" and
                                    // the stored Company under "Company". The callbacks only log
                                    // their result, and the login screen opens and the host
                                    // activity finishes without waiting for them.
                                    SpUtils.remove(getActivity(), "isFirst");
                                    //客户端移除设备别名
                                    MyApplication.mPushAgent.removeAlias(
                                            (String) SpUtils.get(getContext(), "StuId", "")
                                            , "UserId", new UTrack.ICallBack() {
                                                @Override
                                                public void onMessage(boolean isSuccess, String message) {
                                                    LogUtils.e(Tag + "移除别名UserId==", message);
                                                }
                                            });
                                    MyApplication.mPushAgent.removeAlias((String) SpUtils.get(getContext(), "Company", "")
                                            , "Company", new UTrack.ICallBack() {
                                                @Override
                                                public void onMessage(boolean isSuccess, String message) {
                                                    LogUtils.e(Tag + "移除别名Company==", message);
                                                }
                                            });
                                    dissmiss();
                                    getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
                                    getActivity().finish();
                                }
                            }
                        });
                        TextView noexit = (TextView) view.findViewById(R.id.no_exit_no);
                        noexit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dissmiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // The popup is made non-focusable before it is shown. tv_userinfo serves only as the
        // anchor that supplies a window, and Gravity.CENTER with zero offsets centres the popup.
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(tv_userinfo, Gravity.CENTER, 0, 0);

    }

    private void setText(String tit) {
        // A fixed run of spaces separates the title from the size text in the same TextView.
        tv_clearn.setText("清理缓存                                     " + tit);
    }

    private void dissmiss() {
        // Closes the latest popup from exit_app; calling this before any popup exists throws a
        // NullPointerException.
        popupWindow.dismiss();
    }

    /**
     * Failures are ignored, so the screen keeps the values already cached in preferences.
     */
    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

        // 更改学生信息


        if (mBaseBean.mControlCode == BaseBean.ControlCode.LoginControl) {
            LogBean1 loginBean = (LogBean1) mBaseBean;
            SpUtils.put(getContext(), "StuId", loginBean.returnDate.get(0).Id);
            SpUtils.put(getContext(), "StuName", loginBean.returnDate.get(0).StuName);
            SpUtils.put(getContext(), "Sex", loginBean.returnDate.get(0).Sex);
            SpUtils.put(getContext(), "IdCard", loginBean.returnDate.get(0).IdCard);
            SpUtils.put(getContext(), "StuType", loginBean.returnDate.get(0).StuType);
            // Birthday + "" turns a null birthday into "null", which fails to parse, so "" is
            // stored instead.
            SpUtils.put(getContext(), "Birthday", getMyDate(loginBean.returnDate.get(0).Birthday + ""));

            SpUtils.put(getContext(), "PhotoImage", loginBean.returnDate.get(0).PhotoImage);  //  照片地址
            SpUtils.put(getContext(), "Phone", loginBean.returnDate.get(0).Phone); //          联系电话
            SpUtils.put(getContext(), "Address", loginBean.returnDate.get(0).Address); //        联系地址
            SpUtils.put(getContext(), "Certificate", loginBean.returnDate.get(0).Certificate);  //  证件编号
            String Company = loginBean.returnDate.get(0).Company;
            SpUtils.put(getContext(), "Company", Company); //              所属企业
            SpUtils.put(getContext(), "DrivingType", loginBean.returnDate.get(0).DrivingType);  // 准驾车型
            SpUtils.put(getContext(), "IsPay", loginBean.returnDate.get(0).IsPay);
            SpUtils.put(getContext(), "ArchiveNo", loginBean.returnDate.get(0).ArchiveNo);  // 档案编号
            SpUtils.put(getContext(), "ValidityDate", loginBean.returnDate.get(0).ValidityDate);  //有效期
            SpUtils.put(getContext(), "ProfessionId", loginBean.returnDate.get(0).ProfessionId);
            SpUtils.put(getContext(), "ProfessionName", loginBean.returnDate.get(0).ProfessionName);  //职业
            SpUtils.put(getContext(), "CompanyName", loginBean.returnDate.get(0).CompanyName);  //公司名字
            SpUtils.put(getContext(), "CertificateNo", loginBean.returnDate.get(0).CertificateNo);
            //界面刷新

            SpUtils.remove(getActivity(), "PhotoImage");
            SpUtils.put(getContext(), "PhotoImage", loginBean.returnDate.get(0).PhotoImage);
            GildeUtils.loadImageViewLoding(getContext(), (String) SpUtils.get(getContext(), "PhotoImage", "")
                    , imageViewPlus, R.drawable.touxiang);

        }

    }

    /**
     * Converts slashes to dashes, for example "2001/03/05" becomes "2001-03-05"; input that does
     * not parse yields "".
     */
    public static String getMyDate(String str) {

        return StringToDate(str, "yyyy/MM/dd",
                "yyyy-MM-dd");

    }

    /**
     * Parses dateStr with the first pattern and formats it with the second, using the default
     * locale. SimpleDateFormat is lenient by default, so "2001/13/05" rolls over to "2002-01-05".
     * A null dateStr throws a NullPointerException that neither catch block handles.
     */
    public static String StringToDate(String dateStr, String dateFormatStr,
                                      String formatStr) {
        DateFormat sdf = new SimpleDateFormat(dateFormatStr);// 定义将会转化的日期的格式 older.
        Date date = null;
        // java.text.ParseException is the checked exception that parse throws. The
        // android.net.ParseException catch covers a RuntimeException of that name.
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // 解析失败时返回空串
        if (date == null) {
            return "";
        }
        SimpleDateFormat s = new SimpleDateFormat(formatStr);// 得到新对象，要转化成的格式.
        return s.format(date);// 转化SimpleDateFormat格式转化String类型.

    }
}
