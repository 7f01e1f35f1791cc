/*
 * Loads the overall figures once in initData and paints the nine tiles from the shared data field.
 * Each tile click copies those figures into the bundle of the screen it opens. The two search
 * buttons send a person query or a company query. The reply, told apart by its control code,
 * replaces resultList, refills the string adapter row for row, and records resultCode so a later
 * row tap knows which screen to open. Both callbacks close the loading dialog first, and only
 * search failures clear the list and show the message.
 */
package com.bravatro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.activity.AChartEngineActivity;
import com.bravatro.activity.BasicInformationActivity;
import com.bravatro.activity.DetailsActivity;
import com.bravatro.activity.FinishPeopleActivity;
import com.bravatro.activity.FinsihsEnterpriseActivity;
import com.bravatro.activity.JianGuanActivity;
import com.bravatro.activity.StudyFinishAcivity;
import com.bravatro.activity.SumThePeopleActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.activity.ThisMouthEnterpriseActivity;
import com.bravatro.control.SearchControl;
import com.bravatro.control.SearchEnterpriseControl;
import com.bravatro.control.SearchFragmentControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchBean;
import com.bravatro.modle.bean.SearchFragmentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Regulators' search tab (UserType 164/166/167). Shows the overall figures of getAllBaseData, each
 * opening the statistics screen behind it, and searches people by ID card or companies by name. A
 * person opens BasicInformationActivity, a company its month statistics in DetailsActivity.
 */
public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The host activity supplies Company, which is sent as CompanyId to every tile screen and to
     * the ID card search, and it also handles logout.
     */
    private SuperviseActivity activity;
    private Context mContext;
    private TextView com_tv, stu_tv, comfinish_tv, finish_tv, study_tv, hours_tv, people_tv, safe_tv, trend_tv;
    private EditText idcard_et, company_et;
    private TextView idcard_btn, company_btn;
    private ListView result_lv;
    /**
     * Holds one display string per entry of resultList, so a row position indexes straight into
     * resultList.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Zero figures until the reply arrives, so the tiles can be opened before it.
     */
    private SearchFragmentBean.ReturnDateBean data = new SearchFragmentBean.ReturnDateBean();
    /**
     * Replaced as a whole by each search reply and never merged, so after a company search it
     * holds companies only.
     */
    private List<SearchBean.ReturnDateBean> resultList = new ArrayList<>();
    /**
     * Which search filled resultList: SearchControl (people) or SearEnterpriseControl (companies).
     */
    private BaseBean.ControlCode resultCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Company is "0" (all companies) for the regulators this tab is shown to.
        activity = (SuperviseActivity) (mContext = getActivity());
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.search_fragment, null);
    }

    /**
     * right_iv is a base-class field assigned here, so the logout button belongs to this
     * fragment's layout.
     */
    @Override
    public void initFindById(View view) {
        com_tv = (TextView) view.findViewById(R.id.search_com_tv);
        stu_tv = (TextView) view.findViewById(R.id.search_stu_tv);
        comfinish_tv = (TextView) view.findViewById(R.id.search_comfinish_tv);
        finish_tv = (TextView) view.findViewById(R.id.search_finish_tv);
        study_tv = (TextView) view.findViewById(R.id.search_study_tv);
        hours_tv = (TextView) view.findViewById(R.id.search_hours_tv);
        people_tv = (TextView) view.findViewById(R.id.search_people_tv);
        safe_tv = (TextView) view.findViewById(R.id.search_safe_tv);
        trend_tv = (TextView) view.findViewById(R.id.search_trend_tv);
        idcard_et = (EditText) view.findViewById(R.id.search_idcard_et);
        company_et = (EditText) view.findViewById(R.id.search_company_et);
        idcard_btn = (TextView) view.findViewById(R.id.search_idcard_btn);
        company_btn = (TextView) view.findViewById(R.id.search_company_btn);
        result_lv = (ListView) view.findViewById(R.id.search_result_lv);
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        setTitle("查询");
        setLeft_iv(View.INVISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setText("退出");
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exit_app("是否退出登录？");
            }
        });
    }

    /**
     * All nine tiles and both search buttons route to widgetClick through this fragment. Result
     * rows go to onItemClick.
     */
    @Override
    protected void setListener() {
        for (TextView tv : new TextView[]{com_tv, stu_tv, comfinish_tv, finish_tv, study_tv, hours_tv,
                people_tv, safe_tv, trend_tv, idcard_btn, company_btn}) {
            tv.setOnClickListener(this);
        }
        result_lv.setOnItemClickListener(this);
    }

    /**
     * The adapter is attached empty before any request, so the list exists even if the first
     * search fails or returns nothing.
     */
    @Override
    public void initData() {
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        result_lv.setAdapter(adapter);
        // Only the two percent figures are set to "0" before the first paint. The other fields
        // show whatever a new bean holds until the reply arrives.
        data.StuRatio = data.FinishRatioM = "0";
        setFigures();
        DialLogUtils.showDialog(mContext, "加载中...");
        new SearchFragmentControl(this, mContext).doRequest();
    }

    /**
     * Redraws every tile from data and is called once before the request and again on success. The
     * study tile reuses the month counts, for example comFinishM 12 and comNumM 40 show as
     * "学习完成率\n12/40".
     */
    private void setFigures() {
        com_tv.setText("总/当月(企业数)\n" + data.comNum + "/" + data.comNumM);
        stu_tv.setText("总/当月(总人数)\n" + data.stuNum + "/" + data.stuNumM + "人");
        comfinish_tv.setText("当月完成企业\n" + data.comFinishM + "个");
        finish_tv.setText("当月完成人数\n" + data.FinishM + "人");
        study_tv.setText("学习完成率\n" + data.comFinishM + "/" + data.comNumM);
        hours_tv.setText("学时完成率\n" + data.StuRatio + "%");
        people_tv.setText("从业人员完成率\n" + data.FinishRatioM + "%");
        safe_tv.setText("安全学习");
        trend_tv.setText("月度走势");
    }

    /**
     * A new bundle carrying CompanyId is built on every click. The tile figures are read at click
     * time, so before the reply the screens receive the initial values. For example, comNum 120
     * and comNumM 40 are passed as "120/40".
     */
    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("CompanyId", activity.Company);
        if (v == com_tv) {
            bundle.putString("SumTheMout_enterprise", data.comNum + "/" + data.comNumM);
            $startActivity(ThisMouthEnterpriseActivity.class, bundle);
        }
        if (v == stu_tv) {
            bundle.putString("SumTheMout_peole", data.stuNum + "/" + data.stuNumM + "人");
            $startActivity(SumThePeopleActivity.class, bundle);
        }
        if (v == comfinish_tv) {
            bundle.putString("title", "当月完成企业");
            $startActivity(FinsihsEnterpriseActivity.class, bundle);
        }
        if (v == finish_tv) {
            bundle.putString("title", "当月完成人员");
            bundle.putString("isFinish", "1");
            $startActivity(FinishPeopleActivity.class, bundle);
        }
        // StudyFinishAcivity types: 1 学习完成率, 2 学时完成率, 3 从业人员完成率.
        if (v == study_tv || v == hours_tv || v == people_tv) {
            // Picks the type from the tile clicked: the study tile gives 1, the hours tile gives 2
            // and the people tile gives 3.
            bundle.putInt("type", v == study_tv ? 1 : v == hours_tv ? 2 : 3);
            $startActivity(StudyFinishAcivity.class, bundle);
        }
        if (v == safe_tv) {
            // This screen is opened without the bundle, so it receives no CompanyId.
            $startActivity(JianGuanActivity.class);
        }
        if (v == trend_tv) {
            $startActivity(AChartEngineActivity.class, bundle);
        }
        if (v == idcard_btn) {
            DialLogUtils.showDialog(mContext, "查询中...");
            SearchControl control = new SearchControl(this, mContext);
            // The input is trimmed but not checked, so an empty field still sends a query, limited
            // to the host's Company.
            control.Idcard = idcard_et.getText().toString().trim();
            control.CompanyId = activity.Company;
            control.doRequest();
        }
        if (v == company_btn) {
            DialLogUtils.showDialog(mContext, "查询中...");
            SearchEnterpriseControl control = new SearchEnterpriseControl(this, mContext);
            // The company search sends only the trimmed name, with no company scope.
            control.companyName = company_et.getText().toString().trim();
            control.doRequest();
        }
    }

    /**
     * resultCode is still null before any search. In that case resultList is empty, so there are
     * no rows to tap. Any other code, including the company search, takes the else branch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        if (resultCode == BaseBean.ControlCode.SearchControl) {
            // The whole person list and the tapped position are passed, so the detail screen can
            // show the chosen person from the list.
            bundle.putSerializable("list", (Serializable) resultList);
            bundle.putInt("point", position);
            $startActivity(BasicInformationActivity.class, bundle);
        } else {
            // DetailsActivity takes the month with its dash and removes it itself.
            bundle.putString("Company", resultList.get(position).CompanyId);
            bundle.putString("date", getDataUtils.getTime());
            bundle.putString("Name", resultList.get(position).CompanyName);
            $startActivity(DetailsActivity.class, bundle);
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // A failed figures request leaves the tiles as they were. A failed search empties the
        // visible list and shows the server's message.
        if (mBaseBean.mControlCode != BaseBean.ControlCode.SearchFragmentControl) {
            adapter.clear();
            $toast(info);
        }
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // The dialog closes first because both the figures request and the searches open one.
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.SearchFragmentControl) {
            data = ((SearchFragmentBean) mBaseBean).returnDate;
            setFigures();
        } else {
            // Both searches reply with SearchBean: people are listed by name and ID card,
            // companies by name.
            resultCode = mBaseBean.mControlCode;
            // resultCode is set before the rows are built because the label for each row depends
            // on it. People rows read "name    ID card", and company rows show the name.
            resultList = ((SearchBean) mBaseBean).returnDate;
            adapter.clear();
            for (SearchBean.ReturnDateBean bean : resultList) {
                adapter.add(resultCode == BaseBean.ControlCode.SearchControl
                        ? bean.StuName + "    " + bean.IdCard : bean.CompanyName);
            }
            // An empty reply still clears the list and then shows the no-data message.
            if (resultList.size() == 0) {
                $toast("暂无数据");
            }
        }
    }
}
