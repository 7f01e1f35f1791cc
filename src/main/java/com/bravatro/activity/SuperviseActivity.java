/*
 * Hosts a tabbed screen whose text tabs swap one fragment at a time into the supervise_ll
 * container, picking the fragment set by a user type read from shared preferences. UserType is set
 * only in getLayoutId, so that method must run before initView, widgetClick or showFragment, whose
 * equals calls would otherwise throw a NullPointerException. Tabs 1 to 4 cache their fragments in
 * fields and reuse them on later visits, while tab 0 builds a new fragment each time. The class
 * also builds popups for an update prompt and a logout confirmation, and clears a shared static
 * list when destroyed.
 */
package com.bravatro.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.UTrack;
import com.bravatro.MyApplication;
import com.bravatro.R;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.UpdateManager;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.control.AppUpDataControl;
import com.bravatro.fragment.AdminJianGuanFragment2;
import com.bravatro.fragment.DataFristFragment;
import com.bravatro.fragment.DataSecondFragment;
import com.bravatro.fragment.EnterpriseFragment;
import com.bravatro.fragment.EnterpriseHomeFragment;
import com.bravatro.fragment.SearchFragment;
import com.bravatro.fragment.SuperviseFragment;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.weidget.CommonPopupWindow;

public class SuperviseActivity extends BaseActivity {
    /**
     * setSelect marks one tab as selected at a time, with supervise_tv standing for both index 1
     * and index 4.
     */
    private TextView supervise_tv, Percentage_tv, data_tv, jianguan_tv;
    public LinearLayout supervise_ll;
    public FragmentManager fm;
    /**
     * Fragments for index 1 (fragment1), 2 (fragment2 or fragment6 by user type), 3 (fragment3 or
     * fragment5) and 4 (fragment4) are created on first use in showFragment and reused after that.
     */
    private SuperviseFragment fragment1;
    private SearchFragment fragment2;
    private DataFristFragment fragment3;
    private EnterpriseFragment fragment4;
    private DataSecondFragment fragment5;
    private EnterpriseHomeFragment fragment6;
    public String UserType;
    public String Company;
    public String Name;
    private String date;
    CommonPopupWindow window;
    CommonPopupWindow popupWindow = null;
    /**
     * Set to a new instance each time index 0 is shown and reset to null whenever any other index
     * is shown, so it is never reused.
     */
    private AdminJianGuanFragment2 fragment0;
    private String Tag = "SuperviseActivity";

    @Override
    protected int getLayoutId() {
        // SpUtils.get is given an empty-string default, and the casts assume the stored values are
        // Strings.
        UserType = (String) SpUtils.get(SuperviseActivity.this, "UserType", "");
        Name = (String) SpUtils.get(this, "Name", "");
        // Users of type 164, 166 or 167 get Company "0" instead of the stored value; the same
        // three-way test recurs in initView, widgetClick and showFragment, so adding a type means
        // changing all four places.
        if (UserType.equals("164") || UserType.equals("166") || UserType.equals("167")) {
            Company = "0";
        } else {
            Company = (String) SpUtils.get(this, "Company", "");
        }
        // The date is taken once here and passed only to fragment4 when it is first created, so a
        // long-lived activity keeps the date from its creation.
        date = getDataUtils.getTime();
        return R.layout.supervise_activity;
    }

    @Override
    protected void initView() {
        supervise_ll = $findViewById(R.id.supervise_ll);
        supervise_tv = $findViewById(R.id.supervise_tv);
        Percentage_tv = $findViewById(R.id.Percentage_tv);
        jianguan_tv = $findViewById(R.id.jianguan_tv);
        data_tv = $findViewById(R.id.data_tv);
        fm = getSupportFragmentManager();
        // The three user types start on tab 0 and are the only ones that see jianguan_tv; other
        // users start on index 2, where showFragment shows EnterpriseHomeFragment.
        if (UserType.equals("164") || UserType.equals("166") || UserType.equals("167")) {
            setSelect(0);
            jianguan_tv.setVisibility(View.VISIBLE);
        } else {
            setSelect(2);
            jianguan_tv.setVisibility(View.GONE);
        }
        // Any launchBundle extra on the starting intent, whatever it holds, opens NotesActivity on
        // top right after the first tab has been set up.
        Bundle bundle = getIntent().getBundleExtra("launchBundle");
        if (bundle != null) {
            $startActivity(NotesActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Updates the tab highlight, then swaps the fragment. For example, setSelect(4) selects
     * supervise_tv and shows EnterpriseFragment, while setSelect(1) selects the same tab but shows
     * SuperviseFragment.
     */
    private void setSelect(int select) {
        jianguan_tv.setSelected(select == 0);
        supervise_tv.setSelected(select == 1 || select == 4);
        Percentage_tv.setSelected(select == 2);
        data_tv.setSelected(select == 3);
        showFragment(select);
    }

    AppUpDataControl control;

    /**
     * Fills an AppUpDataControl with this package's versionCode, as a string, and its versionName,
     * then starts the request; if the package lookup fails, the stack trace is printed and no
     * request is sent.
     */
    private void getAppInfo() {
        control = new AppUpDataControl(this, this);
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            control.appCode = info.versionCode + "";
            control.VersonName = info.versionName;
            control.doRequest();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        supervise_tv.setOnClickListener(this);
        Percentage_tv.setOnClickListener(this);
        data_tv.setOnClickListener(this);
        jianguan_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void widgetClick(View v) {
        // Tabs map to indices: supervise_tv gives 1 for the three user types and 4 for others,
        // Percentage_tv 2, data_tv 3, jianguan_tv 0. A click on the already selected tab still
        // runs setSelect and commits a new transaction.
        if (v == supervise_tv) {
            if (UserType.equals("164") || UserType.equals("166") || UserType.equals("167")) {
                setSelect(1);
            } else {
                setSelect(4);
            }
        }
        if (v == Percentage_tv) {
            setSelect(2);
        }
        if (v == data_tv) {
            setSelect(3);
        }
        if (v == jianguan_tv) {
            setSelect(0);
        }
    }

    private void showFragment(int select) {
        // Each valid index replaces whatever is in supervise_ll with one fragment. An index
        // outside 0 to 4 matches no case, so an empty transaction is committed and the current
        // fragment stays.
        FragmentTransaction ft = fm.beginTransaction();
        switch (select) {
            case 0:
                fragment0 = new AdminJianGuanFragment2();
                ft.replace(R.id.supervise_ll, fragment0);
                break;
            case 1:
                fragment0 = null;
                if (fragment1 != null) {
                    ft.replace(R.id.supervise_ll, fragment1);
                } else {
                    fragment1 = new SuperviseFragment();
                    ft.replace(R.id.supervise_ll, fragment1);
                }
                break;
            case 2:
                fragment0 = null;
                // Indices 2 and 3 each serve two user groups with different fragments, cached in
                // separate fields.
                if (UserType.equals("164") || UserType.equals("166") || UserType.equals("167")) {
                    if (fragment2 != null) {
                        ft.replace(R.id.supervise_ll, fragment2);
                    } else {
                        fragment2 = new SearchFragment();
                        ft.replace(R.id.supervise_ll, fragment2);
                    }
                } else {
                    if (fragment6 != null) {
                        ft.replace(R.id.supervise_ll, fragment6);
                    } else {
                        fragment6 = new EnterpriseHomeFragment();
                        ft.replace(R.id.supervise_ll, fragment6);
                    }
                }
                break;
            case 3:
                fragment0 = null;
                if (UserType.equals("164") || UserType.equals("166") || UserType.equals("167")) {
                    if (fragment3 != null) {
                        ft.replace(R.id.supervise_ll, fragment3);
                    } else {
                        fragment3 = new DataFristFragment();
                        ft.replace(R.id.supervise_ll, fragment3);
                    }
                } else {
                    if (fragment5 != null) {
                        ft.replace(R.id.supervise_ll, fragment5);
                    } else {
                        fragment5 = new DataSecondFragment();
                        ft.replace(R.id.supervise_ll, fragment5);
                    }
                }
                break;

            case 4:
                fragment0 = null;
                if (fragment4 != null) {
                    ft.replace(R.id.supervise_ll, fragment4);
                } else {
                    fragment4 = new EnterpriseFragment();
                    // setInfo runs only on first creation, so later visits reuse the Company, Name
                    // and date given then.
                    fragment4.setInfo(Company, Name, 0, date);
                    ft.replace(R.id.supervise_ll, fragment4);
                }
                break;
        }
        // commit rather than commitAllowingStateLoss, so calling this after the activity state has
        // been saved throws IllegalStateException; the transaction runs asynchronously.
        ft.commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SaveDataUtils.list is static, so its entries would outlive this screen without this; any
        // other user of the list sees it empty afterwards.
        SaveDataUtils.list.clear();
    }

    @Override
    public void doRequestFall(String Code, BaseBean mBaseBean) {
    }

    @Override
    public void doRequestSuccess(String Code, BaseBean mBaseBean) {

    }

    /**
     * Shows the update popup centred, two thirds of the display width wide by integer division
     * (1080 pixels gives 1080 * 2 / 3 = 720), with background level 0.5. Outside touches do not
     * close it, so the user must pick one of the buttons wired in setView.
     */
    private void PollTanKuang(String url) {
        WindowManager manger = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        window = new CommonPopupWindow.Builder(this)
                .setView(R.layout.appupdata_xml)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        setView(view, url);
                    }
                })
                .setOutsideTouchable(false)
                .create();
        // data_tv only supplies the window token; with Gravity.CENTER and zero offsets the popup
        // is centred wherever data_tv sits.
        window.setFocusable(false);
        window.showAtLocation(data_tv, Gravity.CENTER, 0, 0);
    }

    /**
     * The confirm button starts UpdateManager.DownApk with the given url and closes the popup. The
     * other button closes it and ends the process with System.exit(0), so declining the update
     * quits the app.
     */
    private void setView(View view, final String url) {
        TextView title = (TextView) view.findViewById(R.id.exit_app_title);
        title.setText("有新版本是否更新？");
        TextView yes = (TextView) view.findViewById(R.id.exit_tv_yes);
        yes.setText("立即更新");
        yes.setTextColor(getResources().getColor(R.color.textcolor));
        TextView no = (TextView) view.findViewById(R.id.no_exit_no);
        no.setText("稍后更新");
        no.setTextColor(getResources().getColor(R.color.color_999));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdateManager(SuperviseActivity.this, url).DownApk();
                window.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                System.exit(0);
            }
        });
    }

    /**
     * Shows a logout confirmation with the given title. Confirming removes isSecond, removes the
     * push aliases stored under StuId and Company, closes the popup, opens LoginActivity2 and
     * finishes this activity; cancelling only closes the popup, and so does a touch outside.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void exit_app(final String titleText) {
        WindowManager manger = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.exitapp_xml)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView textView = (TextView) view.findViewById(R.id.exit_tv_yes);
                        TextView title = (TextView) view.findViewById(R.id.exit_app_title);
                        title.setText(titleText);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SpUtils.remove(SuperviseActivity.this, "isSecond");
                                //移除别名
                                String alis = (String) SpUtils.get(SuperviseActivity.this, "StuId", "");
                                // Alias removal reports through callbacks that only log the
                                // result; the screen change below does not wait for them.
                                MyApplication.mPushAgent.removeAlias(alis, "UserId", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                        LogUtils.e(Tag + "移除别名UserId==", s);
                                    }
                                });
                                // Reads Company from preferences, not from the Company field,
                                // which is forced to "0" for user types 164, 166 and 167.
                                String alis2 = (String) SpUtils.get(SuperviseActivity.this, "Company", "");
                                MyApplication.mPushAgent.removeAlias(alis2, "Company", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                        LogUtils.e(Tag + "移除别名Company==", s);
                                    }
                                });
                                dissmiss();
                                $startActivity(LoginActivity2.class);
                                finish();
                            }
                        });

                        TextView noexit = (TextView) view.findViewById(R.id.no_exit_no);
                        noexit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dissmiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(data_tv, Gravity.CENTER, 0, 0);
    }

    /**
     * Relies on exit_app having set popupWindow; if called before that, it throws a
     * NullPointerException.
     */
    private void dissmiss() {
        popupWindow.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so this screen stays alive;
        // with false, moveTaskToBack does this only when this activity is the task root.
        moveTaskToBack(false);
    }

    private long exitTime = 0;

    /**
     * Press twice to quit. A call more than 2000 ms after the last toast shows the toast and
     * records the time; a call within 2000 ms ends the process. Because exitTime starts at 0, the
     * first call shows the toast. Example: toast at t=10000, then a call at 11500 exits, but a
     * call at 12500 shows the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            $toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }
}
