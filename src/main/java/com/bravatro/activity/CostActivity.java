/*
 * Loads a cost summary through CostControl and shows the remaining learning months, plus one of
 * two lists in a shared ListView: payment records or study details. The two tabs, pay_cost and
 * use_cost, go through setTextBgSelect, which switches the selected tab, the adapter type, the
 * list and the column headings together. A successful response replaces both lists and redraws
 * whichever tab is selected at that moment. The loading dialog that getHttpData opens is closed in
 * both result callbacks.
 */
package com.bravatro.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.adapter.CostAdatper;
import com.bravatro.control.CostControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.CostBean;

import java.util.ArrayList;
import java.util.List;

/** 费用清单 */

public class CostActivity extends BaseActivity {
    private TextView pay_cost, use_cost, play_mouth, paly_time, balance;//支出 消费
    private ListView listView;
    private CostAdatper adatper;
    private List<CostBean.ReturnDateBean.PayBean> basebean = new ArrayList<CostBean.ReturnDateBean.PayBean>();
    private List<CostBean.ReturnDateBean.PayRecordBean> paybean;
    private List<CostBean.ReturnDateBean.PayDetailBean> use_bean = new ArrayList<>();

    @Override protected int getLayoutId() { return R.layout.activity_cost; }

    @Override protected void initView() {
        pay_cost = $findViewById(R.id.pay_cost);
        use_cost = $findViewById(R.id.use_cost);
        balance = $findViewById(R.id.balance);
        listView = $findViewById(R.id.base_lv);
        // INVISIBLE keeps the item_tv header's space in the layout while hiding it.
        $findViewById(R.id.item_tv).setVisibility(View.INVISIBLE);
        paly_time = $findViewById(R.id.play_time);
        play_mouth = $findViewById(R.id.play_mouth);
        // The adapter starts empty; setTextBgSelect passes it the real list later.
        adatper = new CostAdatper(CostActivity.this, new ArrayList());
        adatper.setType(1);
        listView.setAdapter(adatper);
        // Opens on the payment tab before any data has arrived.
        setTextBgSelect(1);
        setCent_tv("费用清单");
    }

    private void setTVColor(String text, int color, TextView tv) {
        String str = "学习剩余月数：";
        int startTextLegth = str.length();//设置开始字体颜色
        // The span covers the text after the prefix except its last two characters: the prefix is
        // 7 characters long and "12个月" is 4, so the span runs from 7 to 9 and colours only "12".
        int endLegth = text.length() - 2;
        SpannableStringBuilder stylebuilder = new SpannableStringBuilder(str + text);
        stylebuilder.setSpan(new ForegroundColorSpan(color), startTextLegth, startTextLegth + endLegth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(stylebuilder);
    }

    /**
     * type 1 is payments and 2 is study details; any other value deselects both tabs and shows
     * use_bean with the type-2 headings.
     */
    private void setTextBgSelect(int type) {
        pay_cost.setSelected(type == 1);
        use_cost.setSelected(type == 2);
        adatper.setType(type);
        adatper.setListData(type == 1 ? paybean : use_bean);
        paly_time.setText(type == 1 ? "缴费时间" : "学习时间");
        play_mouth.setText(type == 1 ? "缴费月数" : "学习月份");
    }

    /**
     * Both tabs use the activity as their click listener, so their taps arrive in widgetClick.
     */
    @Override protected void setListener() { setBack_iv();
        pay_cost.setOnClickListener(this);
        use_cost.setOnClickListener(this);
    }

    @Override protected void initData() { getHttpData(); }

    // 获取网络方法
    private void getHttpData() {
        DialLogUtils.showDialog(CostActivity.this, "加载中...");
        CostControl control = new CostControl(this, this);
        control.doRequest();
    }

    @Override public void widgetClick(View v) {
        if (v == pay_cost) { setTextBgSelect(1); }
        if (v == use_cost) { setTextBgSelect(2); }
    }

    /**
     * Only CostControl responses are handled. Both lists are stored and the tab chosen meanwhile
     * is shown again with its own list.
     */
    @Override public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // The loading dialog closes on every answer, one without data too.
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.CostControl) {
            CostBean costBean = (CostBean) mBaseBean;
            if (costBean.returnDate != null) {
                CostBean.ReturnDateBean.PayBean bean = costBean.returnDate.pay;
                // The unit after the number is two characters, which is what setTVColor leaves
                // uncoloured.
                String text = bean.LearnMonthNum + "个月";
                int rescol = getResources().getColor(R.color.runk_00CDA7);
                setTVColor(text, rescol, balance);
                paybean = costBean.returnDate.payRecord;
                use_bean = costBean.returnDate.payDetail;
                // Redraws the tab the user picked while the request was running, rather than going
                // back to payments.
                setTextBgSelect(use_cost.isSelected() ? 2 : 1);
            }
        }
    }

    @Override public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.CostControl) {
            // 假数据
            String text = "0 个月";
            int rescol = getResources().getColor(R.color.runk_00CDA7);
            setTVColor(text, rescol, balance);
        }
        // The toast appears for any failed request, not only a CostControl one.
        $toast(mBaseBean.returnMsg);
    }
}
