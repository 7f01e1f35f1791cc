/*
 * Runs a timed study session. The comma-separated VideoUrl extra fills a list, and in counted mode
 * a background thread posts one message per second to mHandler, which counts the PlayTime minutes
 * down and updates time_tv. When 8 seconds remain, itt.start is called; at zero a SavaPdfControl
 * request is sent, and its success shows a popup that finishes the activity. flag and ticker let
 * onPause, onResume and onDestroy stop or replace the thread, while onStop sends a
 * VideoRecordControl request with the valid minutes.
 */
package com.bravatro.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.InitTimetoTakePic;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.BrowseAdapter;
import com.bravatro.control.SavaPdfControl;
import com.bravatro.control.VideoRecordControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.weidget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学习详情
 */

public class BrowseActivity extends BaseActivity {
    private ListView listView;
    private List<String> list;
    private BrowseAdapter adapter;
    private InitTimetoTakePic itt;
    private SavaPdfControl savaPdfControl;
    private int endTime = 0;
    private boolean isFlag = false;

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates it,
     * here the thread constructing the activity, which is why handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // Trace for PlayTime "1": time starts at 60. Tick 52 leaves 8 and calls
                    // itt.start, tick 60 leaves 0 and sends the upload, and tick 61 leaves -1,
                    // clears flag and updates nothing, so endTime ends at 60.
                    time--;
                    LogUtils.e("============", "线程===========");
                    if (time < 0) {
                        flag = false;
                        break;
                    }
                    if (time <= 10) {
                        if (time == 8) {
                            itt.start();
                        }
                        if (time == 0) {
                            // isFlag marks a finished countdown; VideoRecord reports valid minutes
                            // only when it is set.
                            isFlag = true;
                            UpLoadSavePdf();

                        }
                    }
                    // endTime counts the ticks that left a non-negative time, i.e. the seconds
                    // actually counted.
                    endTime++;
                    time_tv.setText("学习倒计时:" + getDataUtils.miaoToTiem(time));

                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };

    private void UpLoadSavePdf() {
        savaPdfControl = new SavaPdfControl(this, this);
        // The request carries the video and plan ids from the intent and the StuId stored in
        // SpUtils, with "" as the fallback.
        savaPdfControl.VidoId = getIntent().getStringExtra("VidoId");
        savaPdfControl.StudyPlanId = getIntent().getStringExtra("StudyPlanId");
        savaPdfControl.StuId = (String) SpUtils.get(this, "StuId", "");
        savaPdfControl.doRequest();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // Only the SavePdfControl response opens the popup; a response with any other control code
        // is ignored.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.SavePdfControl) {
            toPopwin("恭喜您学习已完成！");
        }


    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_activity;
    }

    private boolean flag = true;
    private int time;
    private TextView time_tv;

    @Override
    protected void initView() {
        try {
            // PlayTime is in minutes and becomes seconds. A missing or non-numeric value falls
            // back to 0, so the first tick drives time to -1 and the countdown ends without an
            // upload.
            time = Integer.valueOf(getIntent().getStringExtra("PlayTime")) * 60;
        } catch (Exception e) {
            time = 0;
        }
        listView = $findViewById(R.id.listView);
        time_tv = $findViewById(R.id.time_tv);
        FrameLayout ll = $findViewById(R.id.camera_previe);
        itt = itt.getInstance(this);//单例
        itt.initView(ll);
        itt.setData(getIntent().getStringExtra("VidoId"), getDataUtils.time(),
                getIntent().getStringExtra("StudyPlanId"), getIntent().getStringExtra("CoursewareId"), getIntent().getStringExtra("photoSize"));
        // The adapter gets the list field as it stands here; initData hands it the filled list
        // through setListData.
        adapter = new BrowseAdapter(this, list);
        listView.setAdapter(adapter);
    }

    private Date startDate = null;

    private void VideoRecord() {
        videoRecordControl = new VideoRecordControl(this, this);
        videoRecordControl.StudyPlanId = getIntent().getExtras().getString("StudyPlanId");
        videoRecordControl.StuId = (String) SpUtils.get(this, "StuId", "");
        videoRecordControl.VidoId = getIntent().getExtras().getString("VidoId");
        if (isFlag) {
            // Integer division keeps whole minutes: 150 counted seconds give "2".
            videoRecordControl.ValidCount = endTime / 60 + "";//有效学时
        } else {
            videoRecordControl.ValidCount = "0";
        }

        // playTime covers the span from startDate, set in initData, to now.
        videoRecordControl.playTime = getDataUtils.getDifference(startDate, getDataUtils.now(), 0) + "";
        videoRecordControl.doRequest();
    }

    VideoRecordControl videoRecordControl;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("=========PCF", getIntent().getStringExtra("tag") + "===" + getIntent().getIntExtra("isStudy", 0));
        if (getIntent().getIntExtra("isStudy", 0) == 1) {
            time_tv.setText("不计学时");
            time_tv.setTextColor(Color.BLACK);
        } else {
            // When isStudy is not 1, an absent tag extra makes equals throw NullPointerException.
            if (getIntent().getStringExtra("tag").equals("0")) {//计学时
                // A new ticking thread starts on every resume, also after a pause without a stop,
                // and flag is set back to true for it.
                flag = true;
                (ticker = newThread()).start();
            } else {//不计学时
                time_tv.setText("不计学时");
                time_tv.setTextColor(Color.BLACK);
            }

        }


    }

    /** The ticking thread started last; an older one still asleep ends after its tick. */
    private volatile Thread ticker;

    private Thread newThread() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second and then posts what=1. The loop ends once flag is
                // false or a newer thread has taken ticker, so after onPause at most one more tick
                // can arrive.
                while (flag && ticker == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000);
                        Message mesg = Message.obtain();
                        mesg.what = 1;
                        mHandler.sendMessage(mesg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void setListener() {
        setBack_iv();
        TextView cent_tv = $findViewById(R.id.center_tv);
        cent_tv.setText(getIntent().getStringExtra("Title"));

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // split drops trailing empty strings, so "a,b," gives two rows; an absent VideoUrl throws
        // NullPointerException.
        for (String str : getIntent().getStringExtra("VideoUrl").split(",")) {
            list.add(str);
            LogUtils.e("BrowseActivity==", str + "====");
        }
        adapter.setListData(list);
        startDate = getDataUtils.now();
    }


    //提示框
    CommonPopupWindow window;

    private void toPopwin(String title) {
        WindowManager manger = ( WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // The popup is two thirds of the screen wide, e.g. 720 pixels on a 1080-pixel display,
        // with wrapped height.
        window = new CommonPopupWindow.Builder(this)
                .setView(R.layout.appupdata_xml)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth()*2/3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        setView(view, title);
                    }
                })
                .setOutsideTouchable(false)
                .create();
        window.setFocusable(false);
        // time_tv only supplies the window to attach to; the popup is centred on the screen.
        window.showAtLocation(time_tv, Gravity.CENTER, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setView(View view, String tit) {
        TextView title = view.findViewById(R.id.exit_app_title);
        title.setText(tit);
        TextView yes = view.findViewById(R.id.exit_tv_yes);
        yes.setText("确定");
        yes.setTextColor(Color.WHITE);
        yes.setBackground(getResources().getDrawable(R.drawable.back_jianbian));
        TextView no = view.findViewById(R.id.no_exit_no);
        no.setText("稍后更新");
        // Hiding the second button leaves one confirm action, which dismisses the popup through
        // the window field and finishes the activity.
        no.setVisibility(View.GONE);
        /**
         * 确定
         */
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing flag ends the running thread after its current sleep; onResume sets flag back
        // and starts a new thread.
        flag = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        flag = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A record is sent only in counted mode, the same test onResume uses. It is sent again on
        // every stop, each time with playTime measured from the one startDate.
        if (getIntent().getIntExtra("isStudy", 0) == 1) {

        } else {
            if (getIntent().getStringExtra("tag").equals("0")) {
                VideoRecord();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag = false;
        if (videoRecordControl != null) {
            videoRecordControl.onDestley();
            videoRecordControl = null;
        }
        // Passing null removes every pending message, so queued ticks no longer reach
        // handleMessage after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
