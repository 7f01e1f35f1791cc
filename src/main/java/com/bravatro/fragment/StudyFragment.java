/*
 * Shows study plans for one study year, fetched with the company and profession ids kept in
 * SpUtils. Each resume first requests the year list, and the success handler then sets the title
 * year and requests that year's plans. Both requests answer through doRequestSuccess and
 * doRequestFall, which tell them apart by the bean's control code and share planList, yearList and
 * StudyYear with the adapter and click handlers. Tapping the title opens a popup of the fetched
 * years, and picking one reloads the plans. Tapping a plan opens HistoryActivity with that plan's
 * details and the whole plan list.
 */
package com.bravatro.fragment;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.ListViewUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.HistoryActivity;
import com.bravatro.adapter.GetYearAdapter;
import com.bravatro.control.GetYeanControl;
import com.bravatro.control.TheYearControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GETYeanBean;
import com.bravatro.modle.bean.TheYearBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView cent_tv;
    private PopupWindow menuWindow;
    private ListView pop_lv;
    private ListView lv;
    private StudyAdapter studyAdapter;
    private List<TheYearBean.ReturnDateBean> planList = new ArrayList<>();
    TheYearControl theYearControl;
    private List<GETYeanBean.ReturnDateBean> yearList = new ArrayList<>();
    GetYeanControl control;
    private String StudyYear;
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.study_fragment, null, false);
    }

    @Override
    public void initFindById(View view) {
        lv = (ListView) view.findViewById(R.id.study_lv);
        cent_tv = (TextView) view.findViewById(R.id.center_tv);
        // Initial title text; it is replaced when the year response arrives. Both side icons are
        // hidden on this screen.
        setTitle("2018", getResources().getDrawable(R.drawable.xiala_baise));
        setright_iv(View.INVISIBLE);
        setLeft_iv(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // The adapter reads the planList field on every call, so later responses can swap the
        // field and only need notifyDataSetChanged.
        studyAdapter = new StudyAdapter();
        lv.setAdapter(studyAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from HistoryActivity refetches the years and then
        // the plans.
        getYearHttp();
    }

    @Override
    protected void setListener() {
        cent_tv.setOnClickListener(this);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == cent_tv) {
            setPopLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // Any failed request clears the plans. The dialog closed here is the one opened by
        // getPlanHttp.
        DialLogUtils.closeDialog();
        planList.clear();
        studyAdapter.notifyDataSetChanged();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        if (mBaseBean.mControlCode == BaseBean.ControlCode.TheYearControl) {
            DialLogUtils.closeDialog();
            TheYearBean bean = (TheYearBean) mBaseBean;
            // Replaces the field rather than copying into it, so planList is now the response's
            // own list.
            this.planList = bean.returnDate;
            studyAdapter.notifyDataSetChanged();
            // Runs after the adapter is told of the new rows, so the list view's height is
            // computed from the updated data.
            ListViewUtils.setListViewHeightBasedOnChildren(lv, getContext());
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.GetYeanControl) {
            GETYeanBean getYeanBean = (GETYeanBean) mBaseBean;
            this.yearList = getYeanBean.returnDate;
            // An empty year list shows a toast and sends no plan request, so the previous plans
            // stay on screen.
            if (yearList.size() == 0) {
                $toast("暂无数据");
            } else {
                this.StudyYear = yearList.get(0).StudyYear;
                LogUtils.e("======getDataUtils.getNian()",getDataUtils.getNian());
                // Both branches end with StudyYear equal to getDataUtils.getNian(). The first
                // entry of yearList is only compared against it, never used when the two differ.
                if (getDataUtils.getNian().equals(StudyYear)) {
                    cent_tv.setText(StudyYear);
                } else {
                    StudyYear = getDataUtils.getNian();
                    cent_tv.setText(StudyYear);
                }
                getPlanHttp(StudyYear);
            }
        }
    }

    /**
     * popWindow
     */
    private void setPopLayout() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwind_xml, null);
        pop_lv = (ListView) view.findViewById(R.id.pop_lv);
        pop_lv.setAdapter(new GetYearAdapter(getActivity(), yearList));
        // The height is computed from the popup list's rows and given to its container, so the
        // dropdown is as tall as its year entries.
        int popHeight=ListViewUtils.getListViewHeightBasedOnChildren(pop_lv,getContext());
        LinearLayout layoutSpinner = (LinearLayout)view.findViewById(R.id.rl);
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)layoutSpinner.getLayoutParams();
        params.height=popHeight;
        layoutSpinner.setLayoutParams(params);

        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes yearList directly. This matches the list the popup
                // adapter was built from only while no new year response has replaced the field.
                StudyYear = yearList.get(position).StudyYear;
                cent_tv.setText(StudyYear);
                getPlanHttp(StudyYear);
                menuWindow.dismiss();
            }
        });
        showPopwindow(view);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow(View contentview) {
        WindowManager wind = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wind.getDefaultDisplay().getWidth();
        // The popup is a third of the screen wide; a 1080 px display gives 360 px.
        menuWindow = new PopupWindow(contentview, width / 3, ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable with a non-null background, so touches outside the popup dismiss it and fire
        // the listener below.
        menuWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        menuWindow.setBackgroundDrawable(dw);
        try {
            // This showAsDropDown overload with a gravity argument needs API 19, which the KITKAT
            // annotation marks.
            menuWindow.showAsDropDown(cent_tv, 0, 0, Gravity.LEFT);
        } catch (Exception e) {
        }
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling the field on dismiss means menuWindow is non-null only while a popup is
                // showing.
                menuWindow = null;
            }
        });
    }

    public void getYearHttp(){
        // Unlike getPlanHttp, no loading dialog is opened here, and the year branch of
        // doRequestSuccess closes none. Missing SpUtils keys are sent as empty strings.
        control=new GetYeanControl(this,getActivity());
        control.CompanyId=(String)SpUtils.get(getActivity(),"Company","");
        control.ProfessionId=(String)SpUtils.get(getActivity(),"ProfessionId","");
        control.doRequest();
    }

    private void getPlanHttp(String StudyYear) {
        // This dialog is closed by the year-plan branch of doRequestSuccess or by doRequestFall.
        DialLogUtils.showDialog(getContext(), "加载中...");
        theYearControl = new TheYearControl(this, getActivity());
        theYearControl.StuId = (String) SpUtils.get(getActivity(), "StuId", "");
        theYearControl.CompanyId = (String) SpUtils.get(getActivity(), "Company", "");
        theYearControl.ProfessionId = (String) SpUtils.get(getActivity(), "ProfessionId", "");
        // The year comes from the parameter, not the field. Callers set the field to the same
        // value first, so onItemClick later passes the matching year.
        theYearControl.StudyYear=StudyYear;
        theYearControl.doRequest();
    }


    class StudyAdapter extends BaseAdapter {
        WindowManager manager;
        public StudyAdapter() {
            manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public int getCount() {
            // Both branches of the conditional yield planList.size(), so an empty list gives 0
            // rows.
            return planList.size() != 0 ? planList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return planList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.study_adapter, null);
                holderView.tv1 = (TextView) convertView.findViewById(R.id.study_adapter_tap);
                holderView.tv2 = (TextView) convertView.findViewById(R.id.study_adapter_);
                convertView.setTag(holderView);
            }
            holderView = (HolderView) convertView.getTag();

            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)convertView.findViewById(R.id.study_ll).getLayoutParams();
            // Each row is a twelfth of the display height; a 1920 px tall display gives 160 px
            // rows.
            params.height=manager.getDefaultDisplay().getHeight() / 12;
            convertView.findViewById(R.id.study_ll).setLayoutParams(params);

            holderView.tv1.setText(planList.get(position).StudyPlanName);
            holderView.tv1.setTextColor(getResources().getColor(R.color.textcolor));

            // The batch line shows only for a non-null batch other than "0". INVISIBLE keeps its
            // space, so rows stay aligned.
            if (planList.get(position).StudyBatch != null && !planList.get(position).StudyBatch.equals("0")) {
                holderView.tv2.setText("批次:" + planList.get(position).StudyBatch);
                holderView.tv2.setVisibility(View.VISIBLE);
            } else {
                holderView.tv2.setVisibility(View.INVISIBLE);
            }
            holderView.tv2.setTextColor(getResources().getColor(R.color.color_666));

            // A new badge is created and attached to tv2 on every getView call, including for
            // recycled rows.
            BadgeView badgeView = new BadgeView(getContext());
            badgeView.setTargetView(holderView.tv2);

            // setBackground needs API 16, which the JELLY_BEAN annotation marks.
            badgeView.setBackground(getResources().getDrawable(R.drawable.badegview_background));
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            badgeView.setText("必");
            badgeView.setTextSize(14);
            badgeView.setBadgeMargin(0, 5, 5, 0);
            badgeView.setTextColor(getResources().getColor(R.color.chengjinglan));
            return convertView;
        }

        class HolderView {
            TextView tv1;
            TextView tv2;
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        bundle.putString("StudyPlanId",planList.get(position).Id);
        // Sends the year currently shown in the title, not a per-plan field.
        bundle.putString("StudyYear",StudyYear);
        bundle.putString("StudyMonth",planList.get(position).StudyMonth);
        bundle.putInt("type",2);
        bundle.putString("CompanyId",planList.get(position).CompanyId);
        // The cast succeeds only if the runtime list implements Serializable, such as an
        // ArrayList.
        bundle.putSerializable("list",(Serializable)planList);
        $startActivity(HistoryActivity.class,bundle);
    }
}
