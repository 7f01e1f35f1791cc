/*
 * Shows one company's monthly training summary: a headcount, an hours-completion rate, and a
 * per-person list in a RefreshListView. setInfo must run first, because it supplies the company,
 * name, type number and month that the views and requests read. A request is sent on every
 * onResume and after each month or company change. Its result lands in doRequestSuccess or
 * doRequestFall, which update the summary and the adapter. Users with type codes "164", "166" or
 * "167" get a company dropdown, fed by the shared SaveDataUtils list, and a back arrow to
 * SuperviseFragment. Other users get an exit button instead.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.adapter.EnterpriseFragmentAdapter;
import com.bravatro.adapter.GetComPanyAdapter;
import com.bravatro.control.EnterpriseFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.EnterpriseBean;
import com.bravatro.modle.bean.JianGuanListBean1;
import com.bravatro.weidget.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseFragment extends BaseFragment implements DataUtils.DataLinstener {
    private TextView center_tv;
    private TextView enterprise_name;
    private TextView enterprise_type;
    private TextView finish_rate;
    private TextView Sum_people;
    private String date;
    private Context mContext;
    private RefreshListView refreshListView;
    private EnterpriseFragmentAdapter adapter;
    EnterpriseFragmentControl enterpriseFragmentControl;

    private View view;
    private TextView right_iv;
    List<JianGuanListBean1.ReturnDateBean> ls = new ArrayList<>();
    private ListView pop_lv;
    private TextView schedule_name;
    private ImageView left_iv;
    private String selectedCompanyName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The cast throws ClassCastException unless the host activity is a SuperviseActivity. Both
        // branches of initFindById read activity.UserType.
        activity = (SuperviseActivity) mContext;
    }

    private PopupWindow menuWindow;
    private List<EnterpriseBean.ReturnDateBean.ListBean> list = new ArrayList<>();
    private SuperviseActivity activity;
    private String Company, CompanyName;
    private int Type;

    public void setInfo(String Company, String ComPanyName, int Type, String time) {
        this.Company = Company;
        this.CompanyName = ComPanyName;
        // The stored type is one-based. For example, 0 becomes 1, which matches the position + 1
        // numbering used when a company is picked from the popup.
        this.Type = (Type + 1);
        if (time != null) {
            // A null time falls back to the current time, so getHttpData always has a date to
            // strip hyphens from.
            date = time;
        } else {
            date = getDataUtils.getTime();
        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // ls refers to the same list object held in SaveDataUtils, so the popup shows whatever
        // that list holds when it opens.
        ls = SaveDataUtils.list;
        return inflater.inflate(R.layout.enterprise_fragment, null);
    }

    @Override
    public void initFindById(View view) {
        left_iv = (ImageView) view.findViewById(R.id.back);
        activity = (SuperviseActivity) mContext;
        // schedule_name and enterprise_name are found by the same id, so they are one view under
        // two names.
        schedule_name = (TextView) view.findViewById(R.id.enterprise_name);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(mContext, center_tv, drawable1, "rigth");
        center_tv.setText(date);
        enterprise_type = (TextView) view.findViewById(R.id.enterprise_type);
        enterprise_name = (TextView) view.findViewById(R.id.enterprise_name);
        finish_rate = (TextView) view.findViewById(R.id.finish_rate);
        Sum_people = (TextView) view.findViewById(R.id.Sum_people);
        refreshListView = (RefreshListView) view.findViewById(R.id.base_lv);
        // The adapter is built around list. Later responses pass their own lists through setData.
        refreshListView.pullEnable = true;
        adapter = new EnterpriseFragmentAdapter(mContext, list);
        refreshListView.setAdapter(adapter);

        // Only these three type codes get a clickable company name with a dropdown arrow, the
        // one-based type number and the back arrow. All other users get the group badge and the
        // exit button.
        if (activity.UserType.equals("164") || activity.UserType.equals("166") || activity.UserType.equals("167")) {
            schedule_name.setOnClickListener(this);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiala);
            DrableTextUtils.setTextDrable(mContext, enterprise_name, drawable, "rigth");
            schedule_name.setText("" + CompanyName);
            enterprise_type.setText(Type + "");
            right_iv.setVisibility(View.INVISIBLE);
            setLeft_iv(View.VISIBLE);

        } else {
            setLeft_iv(View.INVISIBLE);
            schedule_name.setText("" + CompanyName);
            Drawable drawable1_tiyong = mContext.getResources().getDrawable(R.drawable.jituan);
            enterprise_type.setBackground(drawable1_tiyong);
            right_iv.setVisibility(View.VISIBLE);
            Drawable drawable2 = getResources().getDrawable(R.drawable.exit);
            DrableTextUtils.setTextDrable(getContext(), right_iv, drawable2, "top");
            right_iv.setText("退出");
            Drawable drawable = getResources().getDrawable(R.drawable.exit);
            DrableTextUtils.setTextDrable(getContext(), right_iv, drawable, "top");


        }
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperviseActivity activity = (SuperviseActivity) mContext;
                // Navigation back is checked against the same three codes, so for other users the
                // back arrow does nothing.
                if (activity.UserType.equals("164") || activity.UserType.equals("166") || activity.UserType.equals("167")) {
                    // Replaces whatever fragment is in supervise_ll with a new SuperviseFragment,
                    // without adding to the back stack.
                    activity.fm.beginTransaction().replace(R.id.supervise_ll, new SuperviseFragment()).commit();
                }
            }
        });
    }

    private void setDataInfo(List<EnterpriseBean.ReturnDateBean.StuDataBean> list) {
        // A null or empty list (a month without staff) shows zero placeholders. The first row's
        // hoursRatio must parse as a double, or Double.valueOf throws NumberFormatException.
        Sum_people.setText(list == null || list.isEmpty() ? "0 人" : (list.get(0).stunum + "人"));
        double hoursRatio = Double.valueOf(list == null || list.isEmpty() ? "0" : list.get(0).hoursRatio);
        finish_rate.setText(list == null || list.isEmpty() ? "0%" : (getDataUtils.decimalFormat().format(hoursRatio)) + "%");
    }

    private void getHttpData() {
        DialLogUtils.showDialog(mContext,"加载中...");
        enterpriseFragmentControl = new EnterpriseFragmentControl(this, mContext);
        // Every hyphen is removed, so "YYYY-MM" is sent as "YYYYMM". date is null only if setInfo
        // was never called, and then this line throws.
        enterpriseFragmentControl.strYearMonth = date.replace("-", "");
        // Company is either the value given to setInfo or the CompanyId of the last company picked
        // in the popup.
        enterpriseFragmentControl.Company = Company;
        enterpriseFragmentControl.doRequest();

    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because loading happens here and initData is empty, the data is fetched again each time
        // the fragment resumes.
        getHttpData();
    }

    @Override
    protected void setListener() {
        schedule_name.setOnClickListener(this);
        center_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == center_tv) {  //选择时间
            DataUtils dataUtils = new DataUtils(mContext, this);
            dataUtils.show();
        }
        if (v == schedule_name) {
            // Opening the popup also works for users outside the three codes, because setListener
            // registers schedule_name for every user.
            setPopLayout();
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // Only a failed enterprise request clears the screen: it shows zero placeholders and an
        // empty list that still carries the current month.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.EnterpriseControl) {
            setDataInfo(null);
            adapter.setData(new ArrayList<EnterpriseBean.ReturnDateBean.ListBean>());
            adapter.setDataTime(date);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // The dialog is closed before the null check, so an empty response still removes the
        // loading dialog.
        if (mBaseBean == null) {
            return;
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.EnterpriseControl) {
            EnterpriseBean enterpriseBean = (EnterpriseBean) mBaseBean;
            list.clear();
            // list now refers to the response's list, and the adapter is handed that same list on
            // the next lines.
            list = enterpriseBean.returnDate.list;
            setDataInfo(enterpriseBean.returnDate.StuData);
            adapter.setData(enterpriseBean.returnDate.list);
            adapter.setDataTime(date);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        date = startTime;
        // The adapter gets the new month before the request, so the rows already hold the month
        // that the coming response belongs to.
        adapter.setDataTime(date);
        center_tv.setText(date);
        getHttpData();
    }

    /**
     * 设置PopWindow
     */
    private void setPopLayout() {
        // A new popup view and adapter are built on every open, so changes to ls show up the next
        // time it opens.
        view = LayoutInflater.from(mContext).inflate(R.layout.getmouth_pop, null);

        pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        pop_lv.setAdapter(new GetComPanyAdapter(mContext, ls));
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCompanyName = ls.get(position).CompanyName;
                schedule_name.setText(selectedCompanyName);
                // The badge shows the one-based position, for example 2 for the second company,
                // the same numbering that setInfo's Type + 1 produces.
                enterprise_type.setText(position + 1 + "");
                Company = ls.get(position).CompanyId;
                getHttpData();
                // menuWindow is already set at this point, because showPopwindow assigns it before
                // any item can be tapped.
                menuWindow.dismiss();
            }
        });

        //使PopWindow显示出来
        showPopwindow(view);
    }

    /**
     * 显示PopWindow
     */
    private void showPopwindow(View view) {

        //初始化PopuWindow
        WindowManager manager1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The popup is half the display width, for example 540 pixels on a 1080-pixel-wide screen,
        // and only as tall as its rows.
        menuWindow = new PopupWindow(view, manager1.getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        // A background drawable together with focus lets a touch outside the popup, or the back
        // key, dismiss it.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= 19) {
            // This showAsDropDown overload with gravity exists only from API 19. On older devices
            // the window is created but never shown.
            menuWindow.showAsDropDown(schedule_name, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss drops the reference until the next setPopLayout
                // call creates a new window.
                menuWindow = null;
            }
        });
    }
}
