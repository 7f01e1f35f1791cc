package com.bravatro.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.bravatro.activity.BaseActivity;
import com.bravatro.control.UpLoaderPhoto;

import java.io.ByteArrayOutputStream;

/**
 * 学习过程中定时拍照（单例）：在给定的 FrameLayout 中预览前置摄像头，start() 时拍一张照片，
 * 压缩到 photoSize（如 "1M"、"500K"）以内，Base64 后通过 UpLoaderPhoto 上传。
 */
public class InitTimetoTakePic implements SurfaceHolder.Callback, Camera.PictureCallback {
    private static InitTimetoTakePic instance;
    private BaseActivity mActivity;
    private Camera mCamera;
    private String VidoId, StartPlayTime, StudyPlanId, CoursewareId;
    private int maxBytes = 1024 * 1024;

    public static InitTimetoTakePic getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new InitTimetoTakePic();
        }
        instance.mActivity = activity;
        return instance;
    }

    //在 FrameLayout 中放预览
    public void initView(FrameLayout layout) {
        SurfaceView surfaceView = new SurfaceView(mActivity);
        surfaceView.getHolder().addCallback(this);
        layout.addView(surfaceView);
    }

    public void setData(String vidoId, String startPlayTime, String studyPlanId, String coursewareId, String photoSize) {
        VidoId = vidoId;
        StartPlayTime = startPlayTime;
        StudyPlanId = studyPlanId;
        CoursewareId = coursewareId;
        try {
            String size = photoSize.trim().toUpperCase();
            int unit = size.endsWith("M") ? 1024 * 1024 : size.endsWith("K") ? 1024 : 1;
            maxBytes = (int) (Double.valueOf(size.replaceAll("[^0-9.]", "")) * unit);
        } catch (Exception e) {
            maxBytes = 1024 * 1024;
        }
    }

    //拍照并上传
    public void start() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(null, null, this);
        } catch (Exception e) {
            LogUtils.e("InitTimetoTakePic", e.toString());
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        camera.startPreview();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 0);
        UpLoaderPhoto control = new UpLoaderPhoto(mActivity, mActivity);
        control.ImageDate = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        control.VidoId = VidoId;
        control.StuId = (String) SpUtils.get(mActivity, "StuId", "");
        control.StartPlayTime = StartPlayTime;
        control.StudyPlanId = StudyPlanId;
        control.CoursewareId = CoursewareId;
        control.doRequest();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(frontCamera());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e("InitTimetoTakePic", e.toString());
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    //前置摄像头，没有则用第一个
    private int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
