/*
 * Shows one month of a student's videos in a list; a tap on one fetches its pictures and shows
 * them in a grid inside a bottom popup. The month starts from getDataUtils.getTime and is changed
 * through the DataUtils picker, whose setDataTime callback reloads the list. Both requests answer
 * in doRequestSuccess, which tells them apart by mControlCode. Both callbacks close the loading
 * dialog opened by each request. StuId comes from the intent.
 */
package com.bravatro.activity;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.DataUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.DrableTextUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.PictureDetailedActivityAdapter;
import com.bravatro.adapter.PictureDetailsPopAdapter;
import com.bravatro.control.PeopleFragmentControl;
import com.bravatro.control.PictureImageControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.PeopleFragmentBean;
import com.bravatro.modle.bean.PictureImageBean;
import com.bravatro.weidget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailedActivity extends BaseActivity implements DataUtils.DataLinstener {
    private ListView lv;
    private TextView center_tv;
    private PictureDetailedActivityAdapter adapter;
    /**
     * Month shown in the title; its dashes are removed for the video request but kept for the
     * picture request.
     */
    private String date;
    /**
     * Pictures of the tapped video, shown by adapter2 in the popup.
     */
    private List<PictureImageBean.ReturnDateBean> list = new ArrayList<PictureImageBean.ReturnDateBean>();
    PictureDetailsPopAdapter adapter2;
    PeopleFragmentControl peopleFragmentControl;
    GridView gv;
    ImageView img;
    /**
     * Videos of the current month; item clicks index into it, so it must stay the same list the
     * adapter shows.
     */
    private List<PeopleFragmentBean.ReturnDateBean.VideoListBean> pictureList = new ArrayList<PeopleFragmentBean.ReturnDateBean.VideoListBean>();

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        if (mBaseBean.mControlCode == BaseBean.ControlCode.PeopleControl) {
            PeopleFragmentBean peopleFragmentBean = (PeopleFragmentBean) mBaseBean;

            // A null VideoList (a month without videos) empties the list, so no entry of the
            // previous month stays to be tapped.
            if (peopleFragmentBean.returnDate.VideoList == null) {
                $toast("暂无数据");
                peopleFragmentBean.returnDate.VideoList = new ArrayList<PeopleFragmentBean.ReturnDateBean.VideoListBean>();
            }
            pictureList = peopleFragmentBean.returnDate.VideoList;
            adapter.setListData(pictureList);
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.PictureImageControl) {
            PictureImageBean bean = (PictureImageBean) mBaseBean;
            // clear empties the list object adapter2 was built with. The new list (empty when the
            // answer has none) reaches adapter2 through setListData when the popup view is created.
            list.clear();
            list = bean.returnDate != null ? bean.returnDate : new ArrayList<PictureImageBean.ReturnDateBean>();
            popWindow();

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.picturedetailed_xml;
    }

    @Override
    protected void initView() {
        lv = $findViewById(R.id.picturedetailed_lv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        Drawable drawable = getResources().getDrawable(R.drawable.xiala_baise);
        DrableTextUtils.setTextDrable(this, center_tv, drawable, "rigth");
        // Both adapters start with the empty lists; answers replace their data through
        // setListData.
        adapter = new PictureDetailedActivityAdapter(this, pictureList);
        adapter2 = new PictureDetailsPopAdapter(this, list);
        lv.setAdapter(adapter);
        setBack_iv();
    }

    /**
     * Relies on date, which setListener sets, so setListener must run before initData.
     */
    private void getHttpData() {
        DialLogUtils.showDialog(this, "加载中...");
        peopleFragmentControl = new PeopleFragmentControl(this, this);
        peopleFragmentControl.stuId = getIntent().getStringExtra("StuId");
        peopleFragmentControl.strYearMonth = date.replace("-", "");
        peopleFragmentControl.doRequest();

    }

    private void getHttpImage(String VideoId, String studyPlanId) {
        DialLogUtils.showDialog(this, "加载中...");
        PictureImageControl control = new PictureImageControl(this, this);
        control.userid = getIntent().getStringExtra("StuId");
        control.VideoId = VideoId;
        control.strMonth = date;
        control.studyPlanId = studyPlanId;
        control.doRequest();
    }


    @Override
    protected void setListener() {
        date = getDataUtils.getTime();
        center_tv.setText(date);
        center_tv.setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pictureList, giving the ids of the tapped video and its study
                // plan.
                getHttpImage(pictureList.get(position).VideoId, pictureList.get(position).StudyPlanId);
            }
        });
    }

    @Override
    protected void initData() {
        getHttpData();
    }

    @Override
    public void widgetClick(View v) {
        // img exists only after a popup view has been created; until then this comparison never
        // matches.
        if (v == img) {
            popupWindow.dismiss();
        }
        if (v == center_tv) {
            // The picker reports the chosen month back through setDataTime.
            new DataUtils(PictureDetailedActivity.this, this).show();
        }
    }

    /**
     * Replaced by a new popup on each picture answer.
     */
    CommonPopupWindow popupWindow = null;

    private void popWindow() {
        //获得手机的宽度高度
        WindowManager manger = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        // Full display width and one third of its height, with the background dimmed to 0.5.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.picturedatails_popwind)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth(), manger.getDefaultDisplay().getHeight() / 3)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        gv = (GridView) view.findViewById(R.id.picture_gv);
                        img = (ImageView) view.findViewById(R.id.close_iv);
                        img.setOnClickListener(PictureDetailedActivity.this);
                        gv.setAdapter(adapter2);
                        adapter2.setListData(list);
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.setFocusable(true);
        // Anchored to the list and placed at the bottom of the window.
        popupWindow.showAtLocation(lv, Gravity.BOTTOM, 0, 0);


    }

    @Override
    public void setDataTime(String startTime, String endTime) {
        // Only startTime is used; endTime is ignored.
        date = startTime;
        center_tv.setText(date);
        getHttpData();

    }
}
