/*
 * Shows a two-tab list of enterprise counts: a total list and a current-month list. Each list is
 * loaded by a network control whose result reaches doRequestSuccess and is passed to the adapter.
 * The tab labels come from the intent extra SumTheMout_enterprise split on "/". Each tab switch
 * sets the adapter type, header text and underline flags, then requests fresh data. A loading
 * dialog opens before every request and is closed on success or failure.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.ThisMouthAdapter;
import com.bravatro.control.TheMouthEnterpriseControl;
import com.bravatro.control.ThisMouthEnterpriseControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SumThisEnterpriseBean;
import com.bravatro.weidget.UnderLineTextView;

import java.util.ArrayList;

/**
 * 总累计Activiyt
 */
public class ThisMouthEnterpriseActivity extends BaseActivity {
    private TextView cent_tv, runk_ing;
    private UnderLineTextView Sum_enterprise, mouth_enterprise;
    private ListView listView;
    private ThisMouthAdapter adapter;

    @Override
    public void doRequestFall(String Code, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String Code, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // Both controls return a SumThisEnterpriseBean and are handled alike. A response with any
        // other control code closes the dialog but leaves the list untouched. If tabs are switched
        // quickly, whichever response arrives last is the one handed to the adapter.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.ThisMouthEnterpsControl) {
            SumThisEnterpriseBean bean = (SumThisEnterpriseBean) mBaseBean;
            adapter.setListData(bean.returnDate);
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.TheMouthEnterpriseCOntrol) {
            SumThisEnterpriseBean bean = (SumThisEnterpriseBean) mBaseBean;
            adapter.setListData(bean.returnDate);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thismouth_enterprise;
    }

    @Override
    protected void initView() {
        listView = $findViewById(R.id.base_lv);
        Sum_enterprise = $findViewById(R.id.Sum_enterprise);
        mouth_enterprise = $findViewById(R.id.mouth_enterprise);
        /** 设置tv 下划线 */
        Sum_enterprise.setPadding(5, 5, 5, 20);
        // underline is 1 on the selected tab and 2 on the other. widgetClick swaps the values when
        // the selection changes.
        Sum_enterprise.underline = 1;
        mouth_enterprise.underline = 2;
        mouth_enterprise.setPadding(5, 5, 5, 20);
        cent_tv = $findViewById(R.id.center_tv);
        runk_ing = $findViewById(R.id.runk_ing);
        // Marks tab 1 visually only; its data request is sent from initData.
        selectImte(1);

        cent_tv.setText("总/当月(企业数)");
        // Starts empty; rows appear only after the first request succeeds.
        adapter = new ThisMouthAdapter(this, new ArrayList<SumThisEnterpriseBean.SumThisEntEntity>());
        listView.setAdapter(adapter);
        setBack_iv();
    }

    private void selectImte(int index) {

        Sum_enterprise.setSelected(index == 1);
        mouth_enterprise.setSelected(index == 2);
    }

    @Override
    protected void setListener() {
        Sum_enterprise.setOnClickListener(this);
        mouth_enterprise.setOnClickListener(this);
        setBack_iv();
    }

    @Override
    protected void initData() {
        try {
            // Expects an extra such as "12/5", whose index 0 fills the total label and index 1 the
            // monthly one. A missing extra throws NullPointerException and a value without "/"
            // throws ArrayIndexOutOfBoundsException; both reach the catch. For "12" alone, the
            // first label is set and then overwritten with the placeholder when [1] fails.
            Sum_enterprise.setText("总企业数:" + getIntent().getStringExtra("SumTheMout_enterprise").split("/")[0] + "个");
            mouth_enterprise.setText("当月学习企业数:" + getIntent().getStringExtra("SumTheMout_enterprise").split("/")[1]);
        }catch (Exception e){
            Sum_enterprise.setText("总企业数:-/-");
            mouth_enterprise.setText("当月学习企业数:-/-");
        }
        // The first load is always the total list, matching tab 1 selected in initView.
        getSumEnterprise();
    }

    private void getSumEnterprise(){
        DialLogUtils.showDialog(this, "加载中....");
        ThisMouthEnterpriseControl control = new ThisMouthEnterpriseControl(this, this);
        control.doRequest();
    }

    private void getThisMouthEnterprise() {
        DialLogUtils.showDialog(this, "加载中....");
        theMouthEnterpriseControl = new TheMouthEnterpriseControl(this, this);
        // The month key is the getDataUtils time string with every "-" removed; CompanyId is fixed
        // to "0" for every user.
        theMouthEnterpriseControl.strYearMonth = getDataUtils.getTime().replace("-","");
        theMouthEnterpriseControl.CompanyId = "0";
        theMouthEnterpriseControl.doRequest();
    }


    @Override
    public void widgetClick(View v) {
        if (v == Sum_enterprise) {
            selectImte(1);
            adapter.setType(1);
            getSumEnterprise();
            runk_ing.setText("序号");
            Sum_enterprise.underline = 1;
            mouth_enterprise.underline = 2;
        }
        if (v == mouth_enterprise) {
            selectImte(2);
            adapter.setType(2);
            getThisMouthEnterprise();
            runk_ing.setText("排名");
            Sum_enterprise.underline = 2;
            mouth_enterprise.underline = 1;
        }
    }

    /**
     * Held only for the monthly request; onDestroy drops the reference.
     */
    TheMouthEnterpriseControl theMouthEnterpriseControl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (theMouthEnterpriseControl != null) {
            theMouthEnterpriseControl = null;
        }
    }
}
