package com.bravatro.ijkwedget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bravatro.R;
import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.control.BaseControl;
import com.bravatro.control.InPutBreakPointControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetBreakPointBean;
import com.bravatro.modle.bean.UpDataBreakTimeControl;
import com.loopj.android.http.RequestParams;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player of the video screen: plays in the layout's video_view, resumes from the breakpoint the
 * server keeps for this student, video and plan, and saves the breakpoint (in seconds) when the
 * screen calls setVideoTime. Student and company come from SpUtils ("StuId", "Company"), video and
 * plan from the activity's extras ("VidoId", "StudyPlanId"). A double tap pauses or resumes.
 */
public class PlayerManager implements BaseInfo {

    public interface PlayerStateListener {
        void onPrepared();

        void onPlay();

        void onComplete();

        void onLoading();

        void onError();
    }

    /** The resume point in ms read from the server; 0 when the video has no breakpoint. */
    public int resumePoint;
    public GestureDetector gestureDetector;

    private final Activity activity;
    private final IjkVideoView videoView;
    private PlayerStateListener stateListener;
    private boolean fullScreenOnly;
    private String isFinish = "0";
    private String breakPointId;
    private BreakpointControl breakpointControl;

    public PlayerManager(final Activity activity) {
        this.activity = activity;
        videoView = (IjkVideoView) activity.findViewById(R.id.video_view);
        videoView.mStatePreparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                stateListener.onPrepared();
                if (videoView.isPlaying()) stateListener.onPlay();
            }
        };
        videoView.mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                stateListener.onComplete();
            }
        };
        videoView.mOnErrorListener = new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                stateListener.onError();
                return true;
            }
        };
        videoView.mOnInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) stateListener.onLoading();
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) stateListener.onPlay();
                return true;
            }
        };
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    start();
                }
                return true;
            }
        });
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        stateListener = listener;
    }

    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
    }

    /** Full screen hides the status bar and turns to landscape; with fullScreenOnly it always does. */
    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen || fullScreenOnly) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** "fillParent" stretches the video over its whole parent. */
    public void setScaleType(String scaleType) {
        if ("fillParent".equals(scaleType)) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(lp);
        }
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Starts the video and asks the server for its breakpoint, which playback then resumes from. A
     * path without "http" is on the video site, HttpUrl.IP + VidoPort.
     */
    public void play(String url) {
        stateListener.onLoading();
        if (url != null && !url.startsWith("http")) url = HttpUrl.IP + HttpUrl.getInstance().getVidoPort() + url;
        videoView.setVideoPath(url);
        videoView.start();
        breakpointControl = new BreakpointControl(this, activity);
        breakpointControl.StuId = (String) SpUtils.get(activity, "StuId", "");
        breakpointControl.VideoId = activity.getIntent().getStringExtra("VidoId");
        breakpointControl.StudyPlanId = activity.getIntent().getStringExtra("StudyPlanId");
        breakpointControl.doRequest();
    }

    private void start() {
        videoView.start();
        if (videoView.isPlaying()) stateListener.onPlay();
    }

    public void onPause() {
        videoView.pause();
    }

    /** Plays on, reopening the video where it was if stop() released it. */
    public void onResume() {
        videoView.resume();
        start();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        breakpointControl.onDestroy();
    }

    /** "1" once the video has been watched to the end; sent with the following setVideoTime. */
    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Saves the current position as the breakpoint: the first save inserts it (SetVideoTimer), and
     * once the breakpoint's Id is known it is updated (UpdateVideoTimer).
     */
    public void setVideoTime() {
        String nowTime = videoView.getCurrentPosition() / 1000 + "";
        if (breakPointId == null) {
            InPutBreakPointControl control = new InPutBreakPointControl(this, activity);
            control.StuId = (String) SpUtils.get(activity, "StuId", "");
            control.CompanyId = (String) SpUtils.get(activity, "Company", "");
            control.VideoId = activity.getIntent().getStringExtra("VidoId");
            control.StudyPlanId = activity.getIntent().getStringExtra("StudyPlanId");
            control.IsFinish = isFinish;
            control.NowTime = nowTime;
            control.doRequest();
        } else {
            UpDataBreakTimeControl control = new UpDataBreakTimeControl(this, activity);
            control.VideoTimerId = breakPointId;
            control.IsFinish = isFinish;
            control.NowTime = nowTime;
            control.doRequest();
        }
    }

    /** A message for the student once the video has ended; its button closes the player. */
    public void Dialog(String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        if (mBaseBean.mControlCode != BaseBean.ControlCode.BreakpointControl) return;
        List<GetBreakPointBean.ReturnDateBean> list = ((GetBreakPointBean) mBaseBean).returnDate;
        if (list == null || list.isEmpty()) return;
        breakPointId = list.get(0).Id;
        resumePoint = (int) (Float.valueOf(list.get(0).NowTime) * 1000);
        videoView.seekTo(resumePoint);
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // No breakpoint or no answer: the video plays from the start, and saves insert one.
    }

    /** Reads the breakpoint of one student, video and plan (GetVideoTimer). */
    private static class BreakpointControl extends BaseControl {
        String StuId;
        String VideoId;
        String StudyPlanId;

        BreakpointControl(BaseInfo baseInfo, Context context) {
            super(baseInfo, context);
            mControlCode = BaseBean.ControlCode.BreakpointControl;
        }

        @Override
        public void doRequest() {
            RequestParams params = new RequestParams();
            params.put("StuId", StuId);
            params.put("VideoId", VideoId);
            params.put("StudyPlanId", StudyPlanId);
            mBasesModel.doRequest(HttpUrl.getInstance().GetVidoTime, params, GetBreakPointBean.class);
        }
    }
}
