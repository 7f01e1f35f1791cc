/*
 * Shows one month's training statistics for the company held by the host SuperviseActivity. It
 * loads the month when created, and again whenever the DataUtils date picker reports a new month.
 * getHttpData shows a loading dialog, builds a DataFragmentControl with the month and company id,
 * and sends the request. The result returns through doRequestSuccess or doRequestFall, which close
 * the dialog. A successful reply replaces list, and setDataInfo writes the row at position into
 * the six statistic tiles and the company name.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.UiUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.control.DataFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.DataFragmentBean;

import java.util.ArrayList;
import java.util.List;

public class DataSecondFragment extends BaseFragment implements DataUtils.DataLinstener {
    private String date;
    private WindowManager manager;
    private SuperviseActivity activity;
    private TextView people_sum, baisi_hours, people_finish_sum, people_nofinish_sum, people_finish, Hours_finish;
    private int height;
    private TextView base_name;
    private TextView base_type;
    private TextView center_tv;
    private Context mContext;
    DataFragmentControl dataFragmentControl;
    private String CompanyId;
    private List<DataFragmentBean.ReturnDateBean> list = new ArrayList<>();
    private int position = 0;
    private int SumPeople;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext and activity are set here, before any view callback uses them. The cast throws
        // ClassCastException if the host activity is not a SuperviseActivity.
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        activity = (SuperviseActivity) mContext;
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // On failure only the dialog closes, so the tiles keep whatever month they showed before.
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DataFragmentBean dataFragmentBean= (DataFragmentBean) mBaseBean;
        // clear empties the old list, and the next line then points list at the response's own
        // list object.
        list.clear();
        list=dataFragmentBean.returnDate;
        // setDataInfo reads entry 0, adding a row of zeros when the response carries none.
        setDataInfo();
        DialLogUtils.closeDialog();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.details_activity, null);
    }

    @Override
    public void initFindById(View view) {
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        // date starts as the current time from getDataUtils and is later replaced by the picker's
        // start time.
        date=getDataUtils.getTime();
        center_tv.setText(date);
        base_name = (TextView) view.findViewById(R.id.base_name);
        base_type = (TextView) view.findViewById(R.id.base_type);
        center_tv = (TextView) view.findViewById(R.id.center_tv);
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.xiala_baise);
        // Places the dropdown arrow on the right of the date label so it reads as a picker.
        DrableTextUtils.setTextDrable(mContext, center_tv, drawable1, "rigth");
        center_tv.setText(""+ getDataUtils.getTime());
        height = manager.getDefaultDisplay().getHeight();
        people_sum = (TextView) view.findViewById(R.id.people_sum);
        // Each of the six tiles gets one sixth of the display height, for example 1920 / 6 = 320
        // pixels.
        UiUtils.setWidthanHigth(people_sum, height / 6);
        baisi_hours = (TextView) view.findViewById(R.id.baisi_hours);
        UiUtils.setWidthanHigth(baisi_hours, height / 6);
        people_finish_sum = (TextView) view.findViewById(R.id.people_finish_sum);
        UiUtils.setWidthanHigth(people_finish_sum, height / 6);
        people_nofinish_sum = (TextView) view.findViewById(R.id.people_nofinish_sum);
        UiUtils.setWidthanHigth(people_nofinish_sum, height / 6);
        people_finish = (TextView) view.findViewById(R.id.people_finish);
        UiUtils.setWidthanHigth(people_finish, height / 6);
        Hours_finish = (TextView) view.findViewById(R.id.Hours_finish);
        UiUtils.setWidthanHigth(Hours_finish, height / 6);
        // This page has no back arrow. The right-hand button is turned into an exit button with an
        // icon above its text.
        setLeft_iv(View.INVISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        Drawable drawable=getResources().getDrawable(R.drawable.exit);
        DrableTextUtils.setTextDrable(getContext(),right_iv,drawable,"top");
        right_iv.setText("退出");
    }

    @Override
    public void initData() {
        // The first request is sent here, so date must already be set, which initFindById does.
        getHttpData();
    }

    @Override
    protected void setListener() {
        // Clicks on the date label go to the fragment itself as listener. The exit button asks the
        // activity to confirm logout.
        center_tv.setOnClickListener(this);
        base_name.setOnClickListener(new MyOnClickLinstener());
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v == center_tv) {  //选择时间
            // The picker reports back through setDataTime, because this fragment is passed as its
            // listener.
            DataUtils dataUtils = new DataUtils(mContext, this);
            dataUtils.show();
        }
    }

    private void setDataInfo() {
        // A month without statistics comes back as an empty list: it shows as a month of zeros.
        if (list.isEmpty()) {
            list.add(DataFragmentBean.ReturnDateBean.zeros(base_name.getText().toString()));
        }
        // position is never changed here, so the tiles always show the first row, which is also
        // the row added when the list was empty.
        people_sum.setText("总人数：\n" + list.get(position).stuNum + "人");
        baisi_hours.setText("基础学时：\n" + list.get(position).BasicsHours+"分钟");
        people_finish_sum.setText("完成人数：\n" + list.get(position).Finish + "人");
        people_nofinish_sum.setText("未完成人数：\n" + list.get(position).NoFinish+"人");
        people_finish.setText("从业人员完成率：" +list.get(position).FinishRatio+"%");
        Hours_finish.setText("学时完成率：\n" +list.get(position).hoursRatio+"%");
        // base_name is overwritten with the company name from the response. On the next empty
        // month that text becomes the name given to the row of zeros.
        base_name.setText(""+list.get(position).CompanyName);
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.jituan);
        base_type.setBackground(drawable1);
    }
    private void getHttpData() {
        DialLogUtils.showDialog(mContext,"加载中....");
        dataFragmentControl = new DataFragmentControl(this, mContext);
        // Removing every hyphen turns a value like "YYYY-MM" into "YYYYMM" for the request.
        dataFragmentControl.strYearMonth = date.replace("-", "");
        // The company is read from the activity at each request, not cached in CompanyId.
        dataFragmentControl.CompanyId=((SuperviseActivity)mContext).Company;
        dataFragmentControl.doRequest();
    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only the start time is used. The end time from the picker is ignored.
        date = startTime;
        center_tv.setText(date);
        getHttpData();
    }

    class MyOnClickLinstener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == base_name) {
            }
        }

    }
}
