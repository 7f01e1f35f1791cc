/*
 * Shows a student's courseware list for one study month and opens a tapped item only after a chain
 * of server checks. Intent extras supply the plan id, the month and a month list, and onResume
 * loads rows either by plan id or for the month alone. doRequestSuccess replaces kejianList, sorts
 * it and refreshes HistoryAdapter. A row tap sends a payment request, whose success sends a
 * study-finished request, whose result (success or failure) calls toIntent, which checks the
 * camera and the row's photo status before opening the video player or the browse screen. The
 * title dropdown switches month and reloads, and each row's album button loads pictures into a
 * bottom popup.
 */
package com.bravatro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.ListViewUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.Utils.getDataUtils;
import com.bravatro.adapter.GetMouthAdapter;
import com.bravatro.adapter.PictureDetailsPopAdapter;
import com.bravatro.control.GetDangYuKeJianControl;
import com.bravatro.control.GetKeJianControl;
import com.bravatro.control.IsStudyFinishControl;
import com.bravatro.control.PhotoSizeControl;
import com.bravatro.control.PictureImageControl;
import com.bravatro.control.WhetherPayControl;
import com.bravatro.modle.Order;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetKeJianBean;
import com.bravatro.modle.bean.IsStudyFinishBean;
import com.bravatro.modle.bean.PhotoSizeBean;
import com.bravatro.modle.bean.PictureImageBean;
import com.bravatro.modle.bean.TheYearBean;
import com.bravatro.weidget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    private ListView history_lv;
    /**
     * Rows shown by HistoryAdapter; the field is reassigned to each server result rather than
     * filled in place, and the adapter always reads the current field.
     */
    private List<GetKeJianBean.ReturnDateBean> kejianList = new ArrayList<GetKeJianBean.ReturnDateBean>();
    private HistoryAdapter adapter;
    /**
     * Plan id sent with the list and study-finished requests; it is overwritten by a row tap and
     * by a month picked in the dropdown.
     */
    private String StudyPlanId;
    private ListView pop_lv;
    /**
     * Months offered by the title dropdown, taken from the "list" extra in initView.
     */
    private List<TheYearBean.ReturnDateBean> mouthlist = new ArrayList<>();
    private View view;
    /**
     * Study month with dashes removed, so "YYYY-MM" becomes "YYYYMM"; this compact form is shown
     * in the title and sent with the payment, month-list and picture requests.
     */
    private String StudyMouth;
    private boolean isStudy = false;
    private String userId;//获取身份id

    PhotoSizeControl photoSizeControl;
    /**
     * Used until the PhotosizeControl response replaces it, then handed to the player or browse
     * screen in toIntent.
     */
    private String photoSize = "1M";
    /**
     * Index of the last tapped row; toIntent reads the row at this index once the payment and
     * study-finished checks have answered.
     */
    private int position;
    private GoogleApiClient client;
    private CommonPopupWindow popupWindow = null; //图片详情
    private GridView gv;
    private ImageView img;
    PictureDetailsPopAdapter adapter2;
    /**
     * Pictures shown in the popup; replaced by each PictureImageControl response.
     */
    private List<PictureImageBean.ReturnDateBean> list = new ArrayList<>();
    GetKeJianControl control;
    GetDangYuKeJianControl getDangYuKeJianControl;

    @Override
    protected int getLayoutId() {
        // userId is read here, before initView runs, so it is already set when onResume sends the
        // first list request.
        userId = (String) SpUtils.get(this, "StuId", "");
        return R.layout.history_activity;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras holding StudyPlanId, list and StudyMonth;
        // StudyMonth cannot be null because replace is called on it.
        StudyPlanId = getIntent().getExtras().getString("StudyPlanId");
        mouthlist = (List<TheYearBean.ReturnDateBean>) getIntent().getExtras().getSerializable("list");
        history_lv = $findViewById(R.id.history_lv);
        cent_tv = $findViewById(R.id.center_tv);
        StudyMouth = getIntent().getExtras().getString("StudyMonth").replace("-", "");
        // A type of 1 is the single-month mode. There is no dropdown arrow, the title is not
        // clickable, and onResume loads through getBenYueKejian instead of by plan id.
        if (getIntent().getExtras().getInt("type", 0) == 1) {
            setCent_tv(StudyMouth, null);
            cent_tv.setClickable(false);
        } else {
            setCent_tv(StudyMouth, getResources().getDrawable(R.drawable.xiala_baise));
            cent_tv.setClickable(true);

        }
        setBack_iv();
        setRight_tv(View.INVISIBLE);
        adapter = new HistoryAdapter();

        history_lv.setDividerHeight(1);
        history_lv.setAdapter(adapter);
        // Created empty here and reused by every picture popup, which hands it the current list.
        adapter2 = new PictureDetailsPopAdapter(this, new ArrayList<PictureImageBean.ReturnDateBean>());

    }

    private void getPhotoSize() {
        photoSizeControl = new PhotoSizeControl(this, this);
        photoSizeControl.doRequest();
    }

    @Override
    protected void setListener() {
        cent_tv.setOnClickListener(this);

        // The tap only starts the checks; the actual navigation happens later in toIntent, driven
        // by the request callbacks.
        history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                judgeisPay();
                // Stored so toIntent and judgeIsStudyFinish work on the row that was tapped.
                position = i;
                StudyPlanId = kejianList.get(position).StudyPlanId;
            }
        });

    }

    /**
     * Final step of the tap chain; tag is "0" when the study-finished check returned code 0 and
     * "1" otherwise, and it is passed on to the next screen.
     */
    private void toIntent(String tag) {

        // Without a usable camera nothing opens and the user is sent toward the permission
        // settings instead.
        if (isCameraUseable()) {
            // Status "0" means the photo is still under review and "2" means it was rejected; any
            // other value lets the course open.
            if (kejianList.get(position).Status.equals("0")) {

                $toast("头像审核中,审核通过即可观看视频");

            } else if (kejianList.get(position).Status.equals("2")) {
                dialogToLogin(kejianList.get(position).Status);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("VidoId", kejianList.get(position).VideoId);
                bundle.putString("CoursewareId", kejianList.get(position).CoursewareId);
                bundle.putString("PlayTime", kejianList.get(position).PlayTime);
                bundle.putString("IndustryId", kejianList.get(position).IndustryId);
                bundle.putString("StudyMonth", StudyMouth);
                bundle.putString("BasicsHours", kejianList.get(position).BasicsHours);
                bundle.putString("tag", "" + tag);
                bundle.putString("Title", kejianList.get(position).Title);
                bundle.putString("StudyPlanId", kejianList.get(position).StudyPlanId);
                bundle.putInt("isStudy", kejianList.get(position).isStudy);
                bundle.putString("CurrTime", kejianList.get(position).CurrTime);
                bundle.putString("photoSize", photoSize);
                // The PDF extra is a fixed value, the same for every row.
                bundle.putString("PDF", "http://staticbj01.vivo.com.cn/appstore/upload2/pdfFile/201710297/2017102409335244_1122204.pdf");
                // Only rows whose CourseType is "视频" open the video player; every other type opens
                // the browse screen, with the same encoded URL.
                if (kejianList.get(position).CourseType.equals("视频")) {
                    bundle.putString("VideoUrl", getURLempty(kejianList.get(position).VideoURL));
                    $startActivity(IjkPlayerVideo.class, bundle);

                } else {

                    bundle.putString("VideoUrl", getURLempty(kejianList.get(position).VideoURL));
                    $startActivity(BrowseActivity.class, bundle);
                }

            }

        } else {

            showPermissionDialog();
        }
    }


    /**
     * Percent-encodes only the part after the last slash and keeps the directory unchanged, so
     * "a/b c.mp4" becomes "a/b%20c.mp4". With no slash the whole string is encoded, and any
     * exception (for example a null url) yields an empty string.
     */
    public String getURLempty(String url) {

        String s = "";

        try {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String dir = url.substring(0, url.lastIndexOf("/") + 1);
            s = dir.trim() + Uri.encode(fileName).trim();
        } catch (Exception e) {

        }
        return s;

    }

    private void judgeIsStudyFinish() {

        IsStudyFinishControl isStudyFinishControl = new IsStudyFinishControl(this, this);
        // Student id comes from shared preferences each time, not from the userId field.
        isStudyFinishControl.StudentId = (String) SpUtils.get(this, "StuId", "");
        isStudyFinishControl.StudyPlanId = StudyPlanId;
        isStudyFinishControl.doRequest();

    }

    /**
     * First request of the tap chain; its success in doRequestSuccess starts judgeIsStudyFinish.
     */
    private void judgeisPay() {
        WhetherPayControl control = new WhetherPayControl(this, this);
        control.StuId = (String) SpUtils.get(this, "StuId", "");
        control.mouth = StudyMouth;
        control.doRequest();
    }

    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("温馨提示：开启拍照权限");
        alertDialog.setMessage("播放视频需要拍照权限，否则会影响您的学时审核！现在设置");
        // Not cancelable, so the user has to pick one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 跳转到本应用的系统设置页面开启拍照权限
        alertDialog.setPositiveButton("去设置！",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Points the settings intent at this app's own details page, where the
                        // camera permission can be granted.
                        Uri mPackageUrl = Uri.parse("package:com.bravatro");

                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                mPackageUrl);
                        startActivity(intent);
                    }
                });
        alertDialog.create().show();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the rows, including their progress, after returning
        // from the player or browse screen.
        super.onResume();
        if (getIntent().getExtras().getInt("type", 0) == 1) {
            getBenYueKejian();

        } else {
            getKeJianHttp();
        }


    }

    AlertDialog dialog;

    /**
     * Shown for a rejected photo; the dialog has its OK button hidden and closes on its own before
     * the app moves to the photo screen.
     */
    private void dialogToLogin(final String status) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xml, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();
        final TextView content = (TextView) view.findViewById(R.id.dialog_msg);
        content.setText("照片审核未通过需重新上传，3秒后上传照片");
        ((View) view.findViewById(R.id.dialog_ok)).setVisibility(View.INVISIBLE);
        dialog.show();


        // Built on the main thread, so handleMessage runs there and may start activities and
        // finish this one.
        final android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent();
                // Sends the same broadcast that doRequestFall sends before going to the login
                // screen.
                intent.setAction("cn.abel.action.broadcast");
                intent.putExtra("author", "这是广播发送的消息");
                sendBroadcast(intent);
                Bundle bundle = new Bundle();
                bundle.putString("Status", status);
                $startActivity(PhotographActivity.class, bundle);
                // Finishing removes this list from the back stack while the photo is retaken.
                finish();
            }
        };

        // The wait runs off the main thread so the dialog stays responsive; after 4000 ms it
        // dismisses the dialog and posts the message that moves on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                    dialog.dismiss();
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    protected void initData() {
        // Runs once; photoSize keeps its default until this request succeeds.
        getPhotoSize();
    }

    private void getKeJianHttp() {
        // The loading dialog is closed by whichever of doRequestSuccess or doRequestFall answers.
        DialLogUtils.showDialog(this, "加载中...");
        control = new GetKeJianControl(this, this);
        control.StudyPlanId = StudyPlanId;
        control.userId = userId;
        control.doRequest();

    }

    private void getBenYueKejian() {
        DialLogUtils.showDialog(this, "加载中...");
        getDangYuKeJianControl = new GetDangYuKeJianControl(this, this);
        getDangYuKeJianControl.StudyMonth = StudyMouth.replace("-", "");//学习时间
        getDangYuKeJianControl.userId = userId;
        getDangYuKeJianControl.doRequest();


    }

    /**
     * Only the title opens the month dropdown, and only when the screen was not started in
     * single-month mode.
     */
    @Override
    public void widgetClick(View v) {
        if (v == cent_tv) {
            if (getIntent().getExtras().getInt("type", 0) != 1) {
                setPopLayout();
            }

        }
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        // Closed first so no failure path leaves the loading dialog on screen.
        DialLogUtils.closeDialog();
        LogUtils.e("History==", mBaseBean.returnCode + "========");
        // Return code 2 on either list request sends the broadcast, opens the login screen and
        // closes this one.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.GetKeJianControl && mBaseBean.returnCode == 2) {
            $toast2(mBaseBean.returnMsg);
            Intent intent = new Intent();
            intent.setAction("cn.abel.action.broadcast");
            intent.putExtra("author", "这是广播发送的消息");
            sendBroadcast(intent);
            $startActivity(LoginActivity2.class);
            finish();

        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.GetBenYeKeJianControl && mBaseBean.returnCode == 2) {
            $toast2(mBaseBean.returnMsg);
            Intent intent = new Intent();
            intent.setAction("cn.abel.action.broadcast");
            intent.putExtra("author", "这是广播发送的消息");
            sendBroadcast(intent);
            $startActivity(LoginActivity2.class);
            finish();

        }


        // Payment codes 0 and 2 only show the server message, so the tap chain stops here and
        // nothing opens.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.IsPayControl && (mBaseBean.returnCode == 0 || mBaseBean.returnCode == 2)) {
            $toast2(mBaseBean.returnMsg);

        } else if (mBaseBean.mControlCode == BaseBean.ControlCode.StduyFinishControl) {
            IsStudyFinishBean bean = (IsStudyFinishBean) mBaseBean;
            LogUtils.e("==============达到", "++++++++++++++++++++" + bean.returnCode);
            if (bean.returnCode == 0) {
                toIntent("0");
            } else {
                toIntent("1");
                $toast2(mBaseBean.returnMsg);
                SpUtils.put(this, "returnMsg", mBaseBean.returnMsg);
            }

        }


    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        if (mBaseBean.mControlCode == BaseBean.ControlCode.GetKeJianControl) {
            GetKeJianBean bean = (GetKeJianBean) mBaseBean;
            // clear empties the previous list object before the field is pointed at the new
            // result.
            kejianList.clear();
            kejianList = bean.returnDate;
            // Rows are ordered by the Order comparator before display.
            Collections.sort(kejianList, new Order());
            adapter.notifyDataSetChanged();
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.PhotosizeControl) {
            PhotoSizeBean bean = (PhotoSizeBean) mBaseBean;
            photoSize = bean.returnDate;
            LogUtils.e("HistoryActivity====", "=data" + bean.returnDate);
        }
        // Same handling as in doRequestFall, so the tapped course proceeds to toIntent whichever
        // callback reports the check.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.StduyFinishControl) {
            IsStudyFinishBean bean = (IsStudyFinishBean) mBaseBean;
            if (bean.returnCode == 0) {
                toIntent("0");
            } else {
                toIntent("1");
                $toast2(mBaseBean.returnMsg);
                SpUtils.put(this, "returnMsg", mBaseBean.returnMsg);
            }


        }
        // The single-month list is handled exactly like the plan-id list.
        if (mBaseBean.mControlCode == BaseBean.ControlCode.GetBenYeKeJianControl) {
            GetKeJianBean bean = (GetKeJianBean) mBaseBean;
            kejianList.clear();
            kejianList = bean.returnDate;
            Collections.sort(kejianList, new Order());
            adapter.notifyDataSetChanged();
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.PictureImageControl) {
            PictureImageBean bean = (PictureImageBean) mBaseBean;
            list.clear();
            list = bean.returnDate;
            // The popup is built after list is replaced, so its adapter receives the new pictures.
            popWindowPhoto();
        }
        if (mBaseBean.mControlCode == BaseBean.ControlCode.IsPayControl) {
            // Payment confirmed; the chain continues with the study-finished check.
            judgeIsStudyFinish();
        }

        // Runs after every branch, including responses no branch handles.
        DialLogUtils.closeDialog();
    }

    /**
     * Current month dropdown; set to null when it is dismissed.
     */
    private PopupWindow menuWindow;

    private void setPopLayout() {
        view = LayoutInflater.from(this).inflate(R.layout.getmouth_pop, null);
        pop_lv = view.findViewById(R.id.pop_lv);
        LogUtils.e("======moulist", mouthlist.size() + "===");
        pop_lv.setAdapter(new GetMouthAdapter(this, mouthlist));
        // The list's container is sized to the combined height of all month rows, so every month
        // is laid out without scrolling inside the popup.
        int listHeight = ListViewUtils.getListViewHeightBasedOnChildren(pop_lv, this);
        LinearLayout layoutSpinner1 = (LinearLayout) view.findViewById(R.id.rl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutSpinner1.getLayoutParams();
        params.height = listHeight;
        layoutSpinner1.setLayoutParams(params);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a month replaces both the month and the plan id, then reloads by plan
                // id.
                StudyMouth = mouthlist.get(i).StudyMonth.replace("-", "");
                cent_tv.setText(StudyMouth);
                StudyPlanId = mouthlist.get(i).Id;
                getKeJianHttp();
                menuWindow.dismiss();

            }
        });

        showPopwindow(view);
    }

    private void showPopwindow(View view) {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Popup width is one third of the display width, and its height follows the content.
        menuWindow = new PopupWindow(view, manager.getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // Below KitKat the window is created but never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            menuWindow.showAsDropDown(cent_tv);
        }
        // 关闭后清空弹窗引用
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onStart, which runs after onCreate, connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * A view action with the page name and a completed status; the same action is passed to both
     * start and end of indexing.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("History Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Tests the camera by opening it and writing its parameters back unchanged; any exception,
     * including a null from Camera.open when no camera is available, gives false. The camera is
     * released afterwards so the next screen can open it.
     */
    public boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return kejianList.size();
        }

        @Override
        public Object getItem(int i) {
            return kejianList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled through a HolderView stored in the view's tag, so findViewById runs
         * only when a row view is inflated.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (view == null) {

                HolderView holderView = new HolderView();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.history_adapter, null);
                holderView.title_tv = (TextView) view.findViewById(R.id.history_adapter_konwedge);
                holderView.img = (ImageView) view.findViewById(R.id.history_adapter_iv);
                holderView.chuchu_tv = (TextView) view.findViewById(R.id.chuchu_tv);
                holderView.isFinsh = (TextView) view.findViewById(R.id.isFinsh_tv);
                holderView.type_iv = (ImageView) view.findViewById(R.id.type_iv);
                holderView.imageButton = (TextView) view.findViewById(R.id.album_ib);
                holderView.pici_tv = (TextView) view.findViewById(R.id.pici_tv);
                view.setTag(holderView);
            }
            HolderView holderView = (HolderView) view.getTag();
            // A ".pdf" suffix is removed from the displayed title.
            holderView.title_tv.setText(kejianList.get(position).Title.replace(".pdf", ""));
            // CurrTime and PlayTime are parsed through string concatenation, so both have to hold
            // numeric text.
            double currTime = Double.valueOf("" + kejianList.get(position).CurrTime);
            double PlayTime = Double.valueOf("" + kejianList.get(position).PlayTime);
            LogUtils.e("============currrTime", "currrTime" + currTime + "===" + PlayTime + "==" + "0".equals(kejianList.get(position).StudyBatch));

            // The batch label appears only when StudyBatch is set and not "0", for example "3:批次".
            if (kejianList.get(position).StudyBatch != null && !kejianList.get(position).StudyBatch.equals("0")) {
                holderView.pici_tv.setVisibility(View.VISIBLE);
                holderView.pici_tv.setText(kejianList.get(position).StudyBatch + ":批次");
                holderView.pici_tv.setAlpha(0.7f);
            } else {
                holderView.pici_tv.setVisibility(View.INVISIBLE);
            }
            // Three states: a current time of 0 means not played, a current time that reaches the
            // total means completed, and otherwise progress such as 90 of 300 is shown as the two
            // values formatted by setTiemType, joined with a slash.
            if (currTime == 0.0) {
                holderView.isFinsh.setVisibility(View.VISIBLE);
                holderView.type_iv.setImageResource(R.drawable.nofinish_img);
                holderView.isFinsh.setText("未播放");


            } else if (PlayTime <= currTime) {
                holderView.type_iv.setImageResource(R.drawable.isfinish_img);
                holderView.isFinsh.setVisibility(View.VISIBLE);
                holderView.isFinsh.setText("已完成");
            } else {
                holderView.isFinsh.setVisibility(View.VISIBLE);
                holderView.type_iv.setImageResource(R.drawable.nofinish_img);
                holderView.isFinsh.setText(getDataUtils.setTiemType((int) currTime) + "/" + getDataUtils.setTiemType((int) PlayTime));
            }

            GildeUtils.loadImageViewLoding(HistoryActivity.this, kejianList.get(position).ImagePath,
                    holderView.img, R.drawable.shibai);

            holderView.img.setAlpha(0.7f);
            String provenance = kejianList.get(position).provenance;
            // The source label takes no space at all when provenance is null.
            if (provenance == null) {
                holderView.chuchu_tv.setVisibility(View.GONE);
            } else {
                holderView.chuchu_tv.setVisibility(View.VISIBLE);
                holderView.chuchu_tv.setText(provenance);
            }
            // A new listener is attached on each bind, so a recycled row opens the pictures of the
            // row it now shows.
            holderView.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHttpImage(kejianList.get(position).VideoId, kejianList.get(position).StudyPlanId);
                }
            });


            return view;
        }

        /**
         * Converts text like "1时2分3秒" into seconds: 1*3600 + 2*60 + 3 = 3723. Any parse error
         * returns 0.
         */
        private int setTiemZhuanMiao(String str) {
            int totalTime = 0;
            try {
                int hour = Integer.parseInt(str.split("时")[0]);
                int fen = Integer.parseInt(str.split("时")[1].split("分")[0]);
                int miao = Integer.parseInt(str.split("时")[1].split("分")[1].split("秒")[0]);
                totalTime = hour * 3600 + fen * 60 + miao;
            } catch (Exception e) {

            }
            return totalTime;
        }

        /**
         * Caches a row's child views so rebinding avoids repeated lookups.
         */
        class HolderView {
            private TextView title_tv, chuchu_tv, isFinsh, imageButton, pici_tv;
            private ImageView img, type_iv;
        }

    }

    private void popWindowPhoto() {
        WindowManager manger = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Full screen width, one third of the screen height, with the background dimmed to half.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.picturedatails_popwind)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth(), manger.getDefaultDisplay().getHeight() / 3)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        gv = view.findViewById(R.id.picture_gv);
                        img = view.findViewById(R.id.close_iv);
                        img.setOnClickListener(HistoryActivity.this);
                        gv.setAdapter(adapter2);
                        adapter2.setListData(list);

                    }
                })
                .setOutsideTouchable(true)
                .create();

        // img is assigned inside getChildView, so this line depends on the builder having called
        // it by create(); it replaces the activity listener set there with one that closes the
        // popup.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setFocusable(true);
        // Anchored to the title view only to reach its window, and shown at the bottom of the
        // screen.
        popupWindow.showAtLocation(cent_tv, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Asks for the pictures of one video within the current month and plan; the answer arrives as
     * PictureImageControl in doRequestSuccess.
     */
    private void getHttpImage(String VideoId, String studyPlanId) {
        DialLogUtils.showDialog(this, "加载中...");
        PictureImageControl control = new PictureImageControl(this, this);
        control.userid = (String) SpUtils.get(this, "StuId", "");
        control.VideoId = VideoId;
        control.strMonth = StudyMouth;
        control.studyPlanId = studyPlanId;
        control.doRequest();
    }


}
