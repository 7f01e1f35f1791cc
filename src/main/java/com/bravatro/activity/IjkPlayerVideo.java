package com.bravatro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.Httpost;
import com.bravatro.Utils.InitTimetoTakePic;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.control.UpdateValidReasonControl;
import com.bravatro.control.VideoRecordControl;
import com.bravatro.ijkwedget.AndroidMediaController;
import com.bravatro.ijkwedget.IjkVideoView;
import com.bravatro.ijkwedget.PlayerManager;
import com.bravatro.modle.bean.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerVideo extends BaseActivity implements PlayerManager.PlayerStateListener {

    private static final int REQUEST_PICTURE_PERMISSION = 1;
    private static final String[] PICTURE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String videoPath;
    private PlayerManager player;
    private long upper = -1;
    private int pictureStep = 1;
    private int breakPointStep = 1;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    private boolean isStudy = true;
    private Date startDate = null;
    private int dangqianTiem = 0;
    private boolean flog = true;
    int VideoCount = -1;

    private AndroidMediaController mMediaController;


    private LinearLayout ll;
    private IjkVideoView video_view;

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        httpost = Httpost.getInstance(this);
        //得到拍照时间间隔
        httpost.requestUrl(HttpUrl.IP + HttpUrl.getInstance().getPORT() + HttpUrl.getInstance().GetPhotoTiem, 1);

        httpost.requestUrl(HttpUrl.IP + HttpUrl.getInstance().getPORT() + HttpUrl.getInstance().GetVideoSetTime, 2);
        getIntentData();
        setContentView(R.layout.activity_ijkplay_video);

        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; it is taken in onPostResume.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        player = new PlayerManager(this);
        video_view = (IjkVideoView) findViewById(R.id.video_view);
        title = (TextView) findViewById(R.id.titile_tv);
        title.getBackground();
        title.setAlpha(0.5f);
        title.setText(getIntent().getStringExtra("Title"));
        ll = (LinearLayout) findViewById(R.id.tips);
        ll.getBackground();
        ll.setAlpha(0.5f);
        video_view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // StartTime is taken when the media is ready to play, not when the activity opens;
                // updareXueshi sends it.
                StartTime = time();
            }
        });
        findViewById(R.id.rl).setBackgroundColor(Color.WHITE);
        initPlayer();
        initData();
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e("====onProgressChanged", "progress" + progress + "httpost.VideoTime" + httpost.VideoTime);
                // The seek bar range is the duration in milliseconds (see the handler), so
                // progress / 1000 is the position in whole seconds.
                int curr1 = progress / 1000;
                dangqianTiem = curr1;
                //浶捷弹窗
                if (isStudy && httpost.VideoTime > 0 && curr1 >= (httpost.VideoTime * breakPointStep) && curr1 > 0 && curr1 % httpost.VideoTime * breakPointStep == 0) {
                    breakPointStep++;
                    //1.如果播放的时间大于==当前点也弹窗
                    if (player.resumePoint / 1000 < progress / 1000 || player.resumePoint == 0) {
                        LogUtils.e("========", "插入断点播放" + progress + "player.getCurrPoint" + player.resumePoint);
                        player.setVideoTime();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starting point for the playTime sent by VideoRecord; onRestart moves it on.
        startDate = getDataUtils.now();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICTURE_PERMISSION:
                // An interrupted request returns fewer results than requested, which is treated
                // the same as a denial.
                if (grantResults.length != PICTURE_PERMISSIONS.length) {
                    stopApp(this);
                    return;
                }
                // A single denied permission ends the activity.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        stopApp(this);
                        break;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void stopApp(Activity activity) {
        activity.finish();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Acquired here and released in onPause, so the screen is kept on only while the activity
        // is in the foreground.
        this.wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
        this.wakeLock.release();
    }


    @Override
    protected void onStop() {
        super.onStop();
        player.stop();

        // Study time is uploaded on every stop, but only while the video still counts and only for
        // tag "0".
        if (!isStudy) return;
        if (getIntent().getExtras().getString("tag").equals("0"))
            //当CurrTime>=PlayTime时不走上传服务器接口
            VideoRecord();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second polling loop before the player is torn down, because the handler
        // reads videoView and player.
        uiHandler.removeCallbacksAndMessages(null);
        if (videoRecordControl != null) {
            videoRecordControl.onDestley();
            videoRecordControl = null;
        }
        player.onDestroy();
        player = null;
        LogUtils.e("onDestroy====", "onDestroy====");
    }

    private void initPlayer() {
        itt = InitTimetoTakePic.getInstance(this);
        player.setFullScreenOnly(true);
        player.setPlayerStateListener(this);
        player.setScaleType("fillParent");
        player.playInFullScreen(true);
        // A URL of a single space marks a course with no video; HistoryActivity hands it on encoded.
        if (getIntent().getExtras().getString("VideoUrl").equals("%20")) {
            $toast("暂无视频资源");
        } else {
            videoPath = getIntent().getExtras().getString("VideoUrl");
        }

        videoView = player.getVideoView();
        player.play(videoPath);
        countTime = (TextView) findViewById(R.id.time_end);
        currentTime = (TextView) findViewById(R.id.time_start);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        fl_preview = (FrameLayout) findViewById(R.id.camera_preview1);
        itt.initView(fl_preview);
        itt.setData(VidoId, StartPlayTime, StudyPlanId, CourseId, getIntent().getStringExtra("photoSize"));
    }

    @Override
    public void initData() {
        // Starts the one-second polling loop; each tick posts the next one.
        uiHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijkplay_video;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {

    }

    private TextView title;
    private TextView currentTime, countTime;
    private IjkVideoView videoView;
    public String StudyPlanId;
    InitTimetoTakePic itt;
    public String VidoId;
    public String CourseId;
    public String StartPlayTime;
    private IjkVideoView mVideoView;
    FrameLayout fl_preview;
    private SeekBar seekbar;
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int CurrentPosition = videoView.getCurrentPosition();
                    int curr = CurrentPosition / 1000;
                    // Duration is not positive until the media is prepared, so the bar range is
                    // set only once it is known.
                    if (videoView.getDuration() > 0) {
                        seekbar.setMax(videoView.getDuration());
                        seekbar.setProgress(CurrentPosition);
                    }
                    updateTextViewWithTimeFormat(currentTime, videoView.getCurrentPosition() / 1000);
                    updateTextViewWithTimeFormat(countTime, videoView.getDuration() / 1000);
                    if (isStudy && getIntent().getExtras().getString("tag").equals("0")) {
                        // Same stepping as the seek-bar prompt, but for photo capture: with
                        // PictureTime 600, capture is due at 600 s, 1200 s and so on, and only for
                        // tag "0" while the video still counts.
                        if (httpost.PictureTime > 0 && curr >= (httpost.PictureTime * pictureStep) && curr > 0 && curr % httpost.PictureTime * pictureStep == 0) {
                            pictureStep++;

                            //1.如果播放的时间大于==当前点也弹窗
                            if (player.resumePoint / 1000 < curr || player.resumePoint == 0) {
                                itt.start();
                            }
                        }
                    }
                    // Re-posts itself, so the loop runs until callbacks are removed in onDestroy.
                    uiHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };


    /**
     * Splits seconds for display: 3725 gives "01:02:05", 125 gives "02:05"; the hour field is
     * shown only when it is non-zero.
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }


    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onComplete() {
        // Marks the video finished; a video that still counts shows the stored returnMsg for tags
        // other than "0", and then calls setVideoTime in either case.
        player.setIsFinish("1");
        falgs = true;
        if (isStudy) {
            if (!getIntent().getExtras().getString("tag").equals("0")) {
                player.Dialog((String) SpUtils.get(this, "returnMsg", ""));
            }
            player.setVideoTime();
        } else {
            player.Dialog("该视频已经学习过，不计学时！");
        }

    }

    private String startPlayTime = null;

    @Override
    public void onLoading() {
    }

    @Override
    public void onError() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The player's gestures get the event first; only unconsumed touches reach the default
        // handling.
        if (player.gestureDetector.onTouchEvent(event))
            return true;

        return super.onTouchEvent(event);
    }

    public long mPosition = 0;
    private float CurrTime = 0;
    private float PlayTime;
    private boolean falgs = false;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("====时间间隔", httpost.PictureTime + "ppp" + httpost.VideoTime);
        player.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The next upload counts from this return, not from creation or the resume point: time
        // away and time already sent are left out.
        startDate = getDataUtils.now();
        countedFrom = dangqianTiem;
    }

    public Intent intent;
    private Httpost httpost;

    private void getIntentData() {
        // Any parse failure is swallowed and isStudy stays true; StartPlayTime is then left unset
        // when the failure comes before it is assigned.
        try {
            intent = getIntent();
            VidoId = intent.getStringExtra("VidoId");
            CourseId = intent.getStringExtra("CoursewareId");
            StudyPlanId = intent.getStringExtra("StudyPlanId");
            CurrTime = Float.valueOf(intent.getStringExtra("CurrTime"));
            PlayTime = Float.valueOf(intent.getStringExtra("PlayTime"));
            // Once the recorded time reaches the required play time, the video no longer counts
            // toward study hours, so no prompts, photos or uploads happen.
            if (CurrTime >= PlayTime) {
                isStudy = false;
            }
            StartPlayTime = time();
        } catch (Exception e) {

        }
    }

    private int setTiemZhuanMiao(String tiem) {
        int hour = Integer.parseInt(tiem.split("时")[0]);
        int minute = Integer.parseInt(tiem.split("时")[1].split("分")[0]);
        int second = Integer.parseInt(tiem.split("时")[1].split("分")[1].split("秒")[0]);
        return hour * 3600 + minute * 60 + second;
    }

    public String time() {
        Date dt = new Date();
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return matter1.format(dt);
    }

    VideoRecordControl videoRecordControl;
    /** Position in seconds at the last return to the player; -1 before any. */
    private int countedFrom = -1;

    private void VideoRecord() {
        videoRecordControl = new VideoRecordControl(this, this);
        videoRecordControl.StudyPlanId = getIntent().getExtras().getString("StudyPlanId");
        videoRecordControl.StuId = (String) SpUtils.get(this, "StuId", "");
        videoRecordControl.VidoId = getIntent().getExtras().getString("VidoId");
        LogUtils.e("==========日志==", dangqianTiem + "------" + player.resumePoint / 1000);
        // Whole minutes watched since the resume point (or since the last return), e.g. 650 s now
        // and a resume point of 200000 ms give 450 s, which sends "7"; under 60 s sends "0".
        // Math.abs keeps the value positive after seeking back before that point.
        int currpoint = Math.abs(dangqianTiem - (countedFrom < 0 ? player.resumePoint / 1000 : countedFrom));
        if (currpoint < 60) {
            videoRecordControl.ValidCount = "0";
        } else {
            videoRecordControl.ValidCount = currpoint / 60 + "";
        }
        // Wall-clock time since startDate, which is set at the end of onCreate and again on each
        // return (onRestart).
        videoRecordControl.playTime = getDataUtils.getDifference(startDate, getDataUtils.now(), 0) + "";
        videoRecordControl.doRequest();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first back press within any two-second window only shows a hint; a second
                // press inside that window leaves the player.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出播放视频", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    moveTaskToBack(false);

                    finish();
                }
                retValue = true;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }
        return retValue;
    }

    /**
     * 更新学习记录
     */
    private UpdateValidReasonControl mUpdateValidReasonControl;
    private String StartTime;
    private String ValidVideoLearnResult;
    private String VideoId;

    public void UpdateValidReasonRequest(String StartPlayTim) {
        mUpdateValidReasonControl = new UpdateValidReasonControl(this, this);
        mUpdateValidReasonControl.StuId = (String) SpUtils.get(this, "StuId", "");
        mUpdateValidReasonControl.CompanyId = (String) SpUtils.get(this, "Company", "");
        mUpdateValidReasonControl.IndustryId = (String) getIntent().getExtras().get("IndustryId");
        mUpdateValidReasonControl.StudyMonth = getIntent().getExtras().getString("StudyMonth");
        mUpdateValidReasonControl.BasicsHours = getIntent().getExtras().getString("BasicsHours");

        mUpdateValidReasonControl.ValidHours = getIntent().getExtras().getString("PlayTime");
        mUpdateValidReasonControl.VidoId = getIntent().getExtras().getString("VidoId");
        mUpdateValidReasonControl.StudyPlanId = getIntent().getExtras().getString("StudyPlanId");
        mUpdateValidReasonControl.CoursewareId = getIntent().getExtras().getString("CoursewareId");
        mUpdateValidReasonControl.StartPlayTime = StartPlayTim;
        mUpdateValidReasonControl.doPost();
    }

    private void updareXueshi() {
        // Whole seconds of the full video length.
        ValidVideoLearnResult = videoView.getDuration() / 1000 + "";
        UpdateValidReasonRequest(StartTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fll:
                title.setVisibility(View.INVISIBLE);
                break;


            default:
                break;
        }

    }
}
