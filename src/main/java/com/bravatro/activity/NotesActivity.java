/*
 * Lists messages under two tabs that share one ListView and one NotesAdapter. Page 1 loads notices
 * for the saved company through TongZhiControl. Page 2 loads notes for the saved student through
 * NotesControl. Each request shows a loading dialog that either callback closes. The success
 * callback tells the adapter, through setTag, which kind of rows it now holds. onResume reloads
 * whichever tab is current.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.adapter.NotesAdapter;
import com.bravatro.control.NotesControl;
import com.bravatro.control.TongZhiControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.NotesBean;
import com.bravatro.modle.bean.TongZhiBean;

import java.util.ArrayList;

public class NotesActivity extends BaseActivity {
    private NotesAdapter adapter;
    private ListView listView;
    private TextView note_tv;
    private TextView inf_tv;
    /**
     * Selected tab, either 1 (notices) or 2 (notes). onResume reads it to choose which request to
     * repeat.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notes;
    }

    @Override
    protected void initView() {
        listView = ($findViewById(R.id.base_lv));
        note_tv = ($findViewById(R.id.note_tv));
        inf_tv = ($findViewById(R.id.inf_tv));
        setTextBgSelect(page);
        adapter = new NotesAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        setBack_iv();
    }

    /**
     * Stores the tab and marks exactly one of the two labels as selected, so page must be 1 or 2
     * for one of them to appear chosen.
     */
    private void setTextBgSelect(int tag) {
        page = tag;
        note_tv.setSelected(page == 1);
        inf_tv.setSelected(page == 2);
    }

    @Override
    protected void setListener() {
        note_tv.setOnClickListener(this);
        inf_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new NotesAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        try {
            // If the value stored under "gongsiTag" is not a String, the cast throws and the fixed
            // title is used instead. A missing key gives an empty title, not the fallback.
            setCent_tv((String) SpUtils.get(NotesActivity.this, "gongsiTag", ""), null);
        } catch (Exception e) {
            setCent_tv("消息公示栏", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, where page is still 1, so notices load first. Coming back
        // from another screen refreshes the current tab.
        if (page == 1) {
            HttpPost();
        } else {
            getNotesHttp();
        }

    }

    @Override
    public void widgetClick(View v) {
        if (v == note_tv) {
            setTextBgSelect(1);
            HttpPost();
        }
        if (v == inf_tv) {
            setTextBgSelect(2);
            getNotesHttp();
        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // On any failure the list is emptied, so stale rows from the other tab are not left
        // showing.
        adapter.setListData(new ArrayList<>());
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // The control code picks the bean type: notes use row tag 2 and notices use tag 1. A bean
        // with any other code only closes the dialog.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.NotesControl11) {
            NotesBean bean = (NotesBean) mBaseBean;
            adapter.setTag(2);
            adapter.setListData(bean.returnDate);
        }

        if (mBaseBean.mControlCode == BaseBean.ControlCode.TongZhiControl) {
            TongZhiBean bean = (TongZhiBean) mBaseBean;
            adapter.setTag(1);
            adapter.setListData(bean.returnDate);
        }
        DialLogUtils.closeDialog();

    }

    private void getNotesHttp() {
        DialLogUtils.showDialog(NotesActivity.this, "加载中...");
        com.bravatro.control.NotesControl control = new NotesControl(NotesActivity.this, NotesActivity.this);
        control.user_id = (String) SpUtils.get(NotesActivity.this, "StuId", "");

        // Role "3" always sends userType "0". Any other role sends the saved "UserType"; for
        // example, Role "2" with UserType "1" sends "1".
        control.userType = (((String) SpUtils.get(NotesActivity.this, "Role", "")).equals("3") ? "0" : (String) SpUtils.get(NotesActivity.this, "UserType", ""));
        control.doRequest();
    }

    private void HttpPost() {
        DialLogUtils.showDialog(NotesActivity.this, "加载中...");
        TongZhiControl control = new TongZhiControl(NotesActivity.this, NotesActivity.this);
        // Notices are filtered by the company id saved under "Company"; a missing key sends "".
        control.CompanyId = (String) SpUtils.get(NotesActivity.this, "Company", "");
        control.doRequest();
    }

}
