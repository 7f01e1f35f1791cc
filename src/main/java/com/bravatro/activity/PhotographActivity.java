/*
 * Lets the user take a camera photo, crop it to a square, preview it and upload it, then moves on
 * to MainActivity. A tap on Photograph_tv starts the camera, which writes to imageUri.
 * onActivityResult then sends that file to the crop screen, which writes to imageCropUri. The
 * second result decodes the crop into the bitmap field, and the upload button sends it as Base64
 * JPEG through UpDataPhotoControl. Upload_tv sends an empty image string instead, with flog set.
 * On success the returned value is stored as PhotoImage and isFirst is set to true.
 */
package com.bravatro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.MainActivity;
import com.bravatro.R;
import com.bravatro.Utils.CameraPremissutils;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.control.UpDataPhotoControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.UpLoadPhotoBean;
import com.bravatro.weidget.ImageViewPlus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PhotographActivity extends BaseActivity {
    private AlertDialog dialog;
    /**
     * File the camera writes the full photo into; the same file is then the input of the crop.
     */
    private Uri imageUri;
    /**
     * File the crop screen writes its 700x700 result into; onActivityResult reads the image from
     * here, not from the result intent.
     */
    private Uri imageCropUri;
    /**
     * Request codes that tell onActivityResult whether the camera step or the crop step has
     * returned.
     */
    private static final int RESULT_CAMERA_ONLY = 100;
    private static final int RESULT_CAMERA_CROP_PATH_RESULT = 301;
    private ImageViewPlus touxiang_iv1;
    private TextView Photograph_tv, UploadCrop_tv, Upload_tv;
    /**
     * Stored PhotoImage value; initData shows Upload_tv only when it is non-empty.
     */
    private String img_path = null;
    private ImageView back;
    private String path;
    /**
     * Set only by Upload_tv; while true, a successful upload shows no server message toast.
     */
    private boolean flog = false;
    UpDataPhotoControl upDataPhotoControl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.photograph_activity;
    }
    /**
     * Cropped image, scaled down to screen width when wider; stays null until a crop has been
     * decoded, and null blocks the upload button.
     */
    private Bitmap bitmap;
    private Bitmap bitmap2;
    /**
     * Shows the new crop; touxiang_iv1 shows the stored photo and is hidden once a crop arrives.
     */
    private ImageViewPlus touxiang_iv2;

    @Override
    protected void initView() {
        touxiang_iv1 = (ImageViewPlus) findViewById(R.id.touxiang_iv1);
        touxiang_iv2 = (ImageViewPlus) findViewById(R.id.touxiang_iv2);
        back = (ImageView) findViewById(R.id.back);
        img_path = (String) SpUtils.get(this, "PhotoImage", "");
        LogUtils.e("touxiang =======", (String) SpUtils.get(this, "PhotoImage", ""));
        // Loads the stored photo, with the default drawable while loading or when nothing is
        // stored.
        GildeUtils.loadImageViewLoding(this, (String) SpUtils.get(this, "PhotoImage", ""), touxiang_iv1, R.drawable.touxiang);
        Photograph_tv = $findViewById(R.id.Photograph_tv);
        Upload_tv = $findViewById(R.id.Upload_tv);
        // The title bar's right_iv view is relabelled and reused as the cropped-image upload
        // button.
        UploadCrop_tv = $findViewById(R.id.right_iv);
        UploadCrop_tv.setText("上传");
        UploadCrop_tv.setVisibility(View.VISIBLE);
        UploadCrop_tv.setTextColor(getResources().getColor(R.color.baise));
        path = Environment.getExternalStorageDirectory().getPath();
        // This local path shadows the field; both temp files go under the directory getSDCardPath
        // finds.
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        setCent_tv("照片上传");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button clears isFirst and isSecond before returning to LoginActivity2;
                // the back key below does not.
                SpUtils.put(PhotographActivity.this, "isFirst", false);
                SpUtils.put(PhotographActivity.this, "isSecond", false);
                $startActivity(LoginActivity2.class);
                finish();
            }
        });
        LogUtils.e("PhotoActivi", "==========OnCreat" );
    }


    private void showDialogTipUserRequestPermission() {

        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("由于安全学习需要获取存储空间，为你存储个人信息；\n" +
                        "否则，您将无法正常使用安全学习")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // startRequestPermission has an empty body, so this button only closes the
                        // dialog.
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                }).setCancelable(false).show();
    }


    private void startRequestPermission() {
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 123 matches no case in onActivityResult, so returning from settings
        // triggers nothing here.
        startActivityForResult(intent, 123);
    }

    private void takeCameraOnly() {
        // With EXTRA_OUTPUT set and return-data false, the photo is only in the imageUri file. The
        // result intent may carry no data, so the RESULT_CAMERA_ONLY branch checks resultCode
        // instead.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_ONLY);

    }

    public void cropImg(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 700x700 and written as JPEG to
        // imageCropUri. The crop extras only work if that activity reads them.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAMERA_ONLY:
                // Only a photo taken goes on to the crop; a cancelled camera leaves the screen as it was.
                if (resultCode == RESULT_OK) {
                    cropImg(imageUri);
                }
                break;
            case RESULT_CAMERA_CROP_PATH_RESULT:
                // The crop step goes on only when an intent came back; the image itself is read
                // from imageCropUri.
                if (data != null) {
                    try {
                        InputStream crop = getContentResolver().openInputStream(imageCropUri);
                        bitmap = BitmapFactory.decodeStream(crop);
                        crop.close();
                        LogUtils.e("activityresult", "onActivityResult: " + bitmap);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        touxiang_iv1.setVisibility(View.INVISIBLE);
                        // Example: with a 480px wide screen, a 700x700 crop becomes 480 by
                        // 700*480/700 = 480. With a 1080px screen it is shown unscaled.
                        // Multiplying before dividing keeps the integer height exact.
                        if (bitmap.getWidth() <= screenWidth) {
                            touxiang_iv2.setImageBitmap(bitmap);
                            touxiang_iv2.setVisibility(View.VISIBLE);
                        } else {
                            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bitmap.getHeight() * screenWidth / bitmap.getWidth(), true);
                            touxiang_iv2.setImageBitmap(bitmap);
                            touxiang_iv2.setVisibility(View.VISIBLE);

                        }

                        LogUtils.e("PhotoActivi", "==========onActivityResult" );
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("Exception", "==========" + e.toString());
                    }
                }
                break;

        }
    }

    /**
     * 得到SD卡路径
     */
    public static String getSDCardPath() {
        // Reads /proc/mounts through a shell command and looks for a mount line with both sdcard
        // and .android_secure. From a line of at least 5 space-separated fields, field 1 (the
        // mount point) is returned with /.android_secure removed. With no such line, or on any
        // exception, it returns the external storage directory.
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        Process p = null;
        try {
            p = run.exec(cmd);

            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));

            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard")
                        && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                // 检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            // However the method leaves, the child process ends and its output (under the
            // readers) is closed.
            if (p != null) {
                p.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void setListener() {
        Photograph_tv.setOnClickListener(this);
        UploadCrop_tv.setOnClickListener(this);
        Upload_tv.setOnClickListener(this);
    }

    private String isUpload;

    @Override
    protected void initData() {
        // The caller must put a Status extra in the intent, since status is read with equals.
        // Status "2" always hides Upload_tv. For any other status, Upload_tv follows the stored
        // photo only when IsUpload is "0"; otherwise it keeps its layout visibility.
        isUpload = (String) SpUtils.get(this, "IsUpload", "");
        String status = getIntent().getStringExtra("Status");
        if (status.equals("2")) {
            Upload_tv.setVisibility(View.INVISIBLE);
        } else if (status.equals("0")) {
            if (isUpload.equals("0")) {
                if (img_path != null && !img_path.equals("")) {
                    Upload_tv.setVisibility(View.VISIBLE);
                } else {
                    Upload_tv.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            if (isUpload.equals("0")) {
                if (img_path != null && !img_path.equals("")) {
                    Upload_tv.setVisibility(View.VISIBLE);
                } else {
                    Upload_tv.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    @Override
    public void widgetClick(View v) {
        if (v == Photograph_tv) {
            // Without a usable camera the settings prompt is shown and no capture intent is sent.
            if (!CameraPremissutils.isCameraUseable()) {
                showPermissionDialog();
                return;
            }
            // A device with no camera app makes startActivityForResult throw, which is reported as
            // a toast.
            try {
                takeCameraOnly();
            } catch (Exception e) {
                $toast("请设置拍照权限");
            }
        }

        // UploadCrop_tv is the right_iv view relabelled as upload. It sends the cropped bitmap, so a
        // crop must have finished first.
        if (v == UploadCrop_tv) {
            if (bitmap == null) {
                $toast("先拍照再上传");
            } else {
                UpDataPhoto1(bitmap);
            }


        }
        //原图上传
        if (v == Upload_tv) {
            // flog must be set before the request so that doRequestSuccess sees it when the answer
            // arrives.
            flog = true;
            UpDataPhoto1(null);

        }
    }


    //提示开启拍照权限，可跳转到应用设置页
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示：开启拍照权限");
        builder.setMessage("拍照需要拍照权限，现在设置？");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();
                // Opens the app details settings page for the package named in this URI.
                Uri packageURI = Uri.parse("package:com.bravatro");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);

            }
        });
        builder.create().show();
    }


    //上传头像处理
    private void UpDataPhoto1(Bitmap bitmap) {
        try {
            // A new control is built for each upload, carrying StuId from preferences. Its answer
            // is handled in doRequestSuccess or doRequestFall below.
            upDataPhotoControl = new UpDataPhotoControl(this, this);
            upDataPhotoControl.StuId = (String) SpUtils.get(this, "StuId", "");
            if (bitmap == null) {
                // A null bitmap sends an empty image string rather than image data.
                upDataPhotoControl.ImageDate = "";
            } else {
                upDataPhotoControl.ImageDate = Bitmap2Base64(bitmap);
            }
            upDataPhotoControl.doRequest();
        } catch (Exception e) {
            LogUtils.e("====yichang",e.toString());
        }


    }

    /**
     * 将Bitmap压缩为JPEG并转成Base64字符串
     */
    private String Bitmap2Base64(Bitmap photo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // JPEG at quality 30 of 100 keeps the Base64 body small. Base64.DEFAULT also inserts line
        // breaks into the encoded text.
        photo.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        LogUtils.e("======", baos.toByteArray().length + "==" + baos.toByteArray().toString());
        return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // Only returnCode 0 shows a failure toast; other failed answers pass silently.
        if (mBaseBean.returnCode == 0) {
            $toast("上传失败");
        }

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // Only answers from the photo upload control are handled here.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.UpDataPhoteControl) {
            if (!flog) {
                $toast(mBaseBean.returnMsg);
            }
            UpLoadPhotoBean bean = (UpLoadPhotoBean) mBaseBean;
            LogUtils.e("============returnDate", bean.returnDate + "======");
            // An empty returned value leaves the stored PhotoImage as it was.
            if (!bean.returnDate.isEmpty()) {
                SpUtils.put(PhotographActivity.this, "PhotoImage", bean.returnDate);
            }
            // isFirst is set before opening MainActivity, the reverse of what the back button
            // does.
            SpUtils.put(this, "isFirst", true);
            $startActivity(MainActivity.class);
            finish();

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes to LoginActivity2 and consumes nothing else; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            $startActivity(LoginActivity2.class);
            this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
