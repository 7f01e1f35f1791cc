/*
 * Charts how many list entries from a monthly report fall into four hoursRatio bands. The host
 * SuperviseActivity supplies the company id, company name and user type. getHttpData sends the
 * chosen month, with its dashes removed, and the company through EnterpriseFragmentControl while a
 * loading dialog shows. doRequestSuccess then recounts the bands and replaces the chart. Picking a
 * month in the DataUtils dialog (setDataTime) or a company in the popup list updates that state
 * and requests again. The company list is the shared SaveDataUtils.list, taken in initView.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SaveDataUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.adapter.GetComPanyAdapter;
import com.bravatro.control.EnterpriseFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.EnterpriseBean;
import com.bravatro.modle.bean.JianGuanListBean1;
import com.bravatro.weidget.MyChartView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment2 extends BaseFragment implements DataUtils.DataLinstener {

    private TextView center_tv;
    private String date;
    private Typeface tf;
    LinearLayout ll_pieChar;
    private TextView enterprise_type;
    private PopupWindow menuWindow;
    private View view;
    private ListView pop_lv;

    /**
     * The id sent with every request; it becomes "0" when the "全部" header is picked.
     */
    private String Company; //公司ID
    private String CompanyName;
    private String selectedCompanyName; //公司名称
    /**
     * Replaced in initView by the shared SaveDataUtils.list object itself. Popup positions index
     * into it with a one-row header offset.
     */
    List<JianGuanListBean1.ReturnDateBean> ls = new ArrayList<>();
    private Context mContext;
    private TextView schedule_name;
    private SuperviseActivity activity;
    EnterpriseFragmentControl enterpriseFragmentControl;

    private int Type;
    /**
     * Counts for the four ratio bands, reset at the start of every setData call.
     */
    private int SanShi = 0;
    private int San_Liu = 0;
    private int Liu_Jiu = 0;
    private int JiuShi = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The host must be a SuperviseActivity, or this cast throws. Company and CompanyName are
        // read from it once, here.
        activity = (SuperviseActivity) mContext;
        Company = activity.Company;
        CompanyName = activity.Name;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        ls = SaveDataUtils.list;
        return inflater.inflate(R.layout.fragment_schedule2, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initFindById(View view) {
        activity = (SuperviseActivity) mContext;
        ll_pieChar = (LinearLayout) view.findViewById(R.id.ll_pieChar);
        schedule_name = (TextView) view.findViewById(R.id.schedule_name);
        enterprise_type = (TextView) view.findViewById(R.id.enterprise_type);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        right_iv = (TextView) view.findViewById(R.id.right_iv);

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(mContext, center_tv, drawable, "rigth");

        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.jituan);
        enterprise_type.setBackground(drawable1);

        // The starting month comes from getDataUtils.getTime(); getHttpData removes any dashes
        // before sending it.
        date = getDataUtils.getTime();
        center_tv.setText(date);
        setLeft_iv(View.INVISIBLE);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right title view becomes a sign-out button that asks the host activity to confirm.
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setText("退出");
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    @Override
    public void initData() {
        getHttpData();
    }

    @Override
    protected void setListener() {
        center_tv.setOnClickListener(this);
        // User types "164", "166" and "167" get a dropdown arrow and a clickable company selector
        // that starts on "全部". Every other user sees their own company name with no click
        // listener, so widgetClick never receives schedule_name for them.
        if (activity.UserType.equals("164") || activity.UserType.equals("166") || activity.UserType.equals("167")) {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.xiala);
            DrableTextUtils.setTextDrable(mContext, schedule_name, drawable1, "rigth");
            schedule_name.setOnClickListener(this);
            schedule_name.setText("全部");
        } else {
            schedule_name.setText(activity.Name);
        }

    }

    @Override
    public void widgetClick(View v) {
        if (v == center_tv) {
            // The date dialog reports the chosen month back through setDataTime.
            new DataUtils(mContext, this).show();
        }
        if (v == schedule_name) {
            setPopLayout();
        }
    }

    private void getHttpData() {
        // A loading dialog opens before every request; both doRequestFall and doRequestSuccess
        // close it.
        DialLogUtils.showDialog(mContext, "加载中....");
        enterpriseFragmentControl = new EnterpriseFragmentControl(this, mContext);
        enterpriseFragmentControl.strYearMonth = date.replace("-", "");
        enterpriseFragmentControl.Company = Company;
        enterpriseFragmentControl.doRequest();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // Only enterprise results redraw the chart; the dialog closes whatever the control code
        // is.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.EnterpriseControl) {
            EnterpriseBean enterpriseBean = (EnterpriseBean) mBaseBean;
            setData(enterpriseBean.returnDate.list);
        }
        DialLogUtils.closeDialog();
    }

    /**
     * Bands: 0 to 0.30 inclusive, above 0.30 to 0.6, above 0.6 to 0.9, and above 0.9. For example,
     * ratios 0.30, 0.31, 0.9 and 0.95 give counts {1, 1, 1, 1}, and a negative ratio falls in no
     * band. A hoursRatio that is not a number throws inside the try, so the chart is left as it
     * was.
     */
    private void setData(List<EnterpriseBean.ReturnDateBean.ListBean> list) {
        try {
            SanShi = 0;
            San_Liu = 0;
            Liu_Jiu = 0;
            JiuShi = 0;
            for (int i = 0; i < list.size(); i++) {
                double ratio = Double.valueOf(list.get(i).hoursRatio);
                if (ratio >= 0 && ratio <= 0.30) {
                    SanShi++;
                }
                if (ratio > 0.30 && ratio <= 0.6) {
                    San_Liu++;
                }
                if (ratio > 0.6 && ratio <= 0.9) {
                    Liu_Jiu++;
                }
                if (ratio > 0.9) {
                    JiuShi++;
                }

            }
            // x轴标签
            String[] ss = new String[]{"0-30%", "31%-60%", "61%-90%", "90%以上"};
            int[] counts = new int[]{SanShi, San_Liu, Liu_Jiu, JiuShi};
            MyChartView myChartView = new MyChartView(getContext(), counts);
            // The old chart view is removed and a new MyChartView is built from the counts, rather
            // than updating the existing one.
            ll_pieChar.removeAllViews();
            ll_pieChar.addView(myChartView);
            ll_pieChar.invalidate();
                } catch(Exception e){
                    LogUtils.e(ScheduleFragment2.class + "==", e.toString());
                }
            }



    private void setPopLayout() {
        // The popup view is inflated fresh each time, so the "全部" header is added once per popup.
        view = LayoutInflater.from(mContext).inflate(R.layout.getmouth_pop, null);
        pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setTop(10);
        TextView tv = new TextView(getContext());
        tv.setText("全部");
        tv.setTextSize(14);
        tv.setBackgroundColor(getResources().getColor(R.color.color_DCD8D7));
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv, lp);
        // The header takes list position 0, so position n maps to ls.get(n - 1); tapping the first
        // company gives position 1 and reads ls.get(0).
        pop_lv.addHeaderView(layout);


        pop_lv.setAdapter(new GetComPanyAdapter(mContext, ls));
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e("ScheduleFrgment", position + "==");
                if (position == 0) {
                    schedule_name.setText("全部");
                    Company = "0";
                } else {
                    selectedCompanyName = ls.get(position - 1).CompanyName;
                    schedule_name.setText(selectedCompanyName);
                    Company = ls.get(position - 1).CompanyId;
                }
                getHttpData();
                // Dismissing runs the onDismiss listener, which clears menuWindow.
                menuWindow.dismiss();
            }
        });
        showPopwindow(view);
    }

    private void showPopwindow(View view) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The popup is two thirds of the display width and drops down under enterprise_type; it is
        // focusable so it takes input while open.
        menuWindow = new PopupWindow(view, manager.getDefaultDisplay().getWidth() * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAsDropDown(enterprise_type);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only startTime is kept: it becomes the month shown and sent, and the request is made
        // again.
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }
}
