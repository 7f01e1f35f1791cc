/*
 * Shows a list of notices fetched from the server and lets the user open them. HttpPost runs on
 * every onResume, and its reply arrives in doRequestSuccess, which swaps in the new tongzhilist
 * and redraws the adapter. Tapping a row either shows the notice in a popup built by Dialog, when
 * it has no Url, or opens ZiXunYouXi; either way doPost then reports the click. The loading dialog
 * opened by HttpPost is closed in both request callbacks. The App Indexing client is connected in
 * onStart and disconnected in onStop.
 */
package com.bravatro.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.control.GenXinTongZhiControl;
import com.bravatro.control.TongZhiControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.TongZhiBean;

import java.util.ArrayList;
import java.util.List;

public class  TongZhiActivity extends BaseActivity

{
    /**
     * Shared by the adapter and the click handler. It is replaced wholesale on each successful
     * list response, so both always index the same latest list.
     */
    private List<TongZhiBean.ReturnDateBean> tongzhilist = new ArrayList<>();

    private ListView history_lv;
    private TongZhiAdapter adapter;
    private TextView back_tv;
    private TongZhiControl control;
    GenXinTongZhiControl control2;


    @Override
    protected int getLayoutId() {
        return R.layout.tongzhi_xml;
    }


    /**
     * Requests notices for the company id saved under "Company", falling back to an empty string
     * when nothing is stored. The result comes back through doRequestSuccess or doRequestFall, and
     * both close this loading dialog.
     */
    private void HttpPost()
    {
        DialLogUtils.showDialog(this,"加载中...");
        control=new TongZhiControl(this,this);
        control.CompanyId= (String) SpUtils.get(this,"Company","");
        control.doRequest();
    }
    /**
     * Reports that a notice was opened, sending its id and its ClickNum as currently held in the
     * list. The reply goes through the same callbacks, where only the TongZhiControl code is acted
     * on.
     */
    private void doPost(String NewsId ,String CilckNum)
    {
        control2=new GenXinTongZhiControl(this,this);
        control2.NewsId=NewsId;
        control2.ClickNum=CilckNum;
        control2.doRequest();
    }

    @Override
    protected void initView() {

        setBack_iv();
        setCent_tv("通知",null);
        setRight_tv(View.INVISIBLE);

        history_lv=$findViewById(R.id.history_lv);
        adapter = new TongZhiAdapter();
        history_lv.setAdapter(adapter);



    }

    @Override
    protected void setListener() {

        history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("content",tongzhilist.get(position).NoticeContent);
                bundle.putString("NewsId",tongzhilist.get(position).Id);
                bundle.putString("Title",tongzhilist.get(position).Title);
                bundle.putString("Url",tongzhilist.get(position).Url);
                // A notice without a Url shows its content in an in-app dialog; the bundle built
                // above is used only by the other branch, which opens ZiXunYouXi. Exceptions from
                // starting that screen are caught and dropped, so the click report below still
                // runs.
                if (tongzhilist.get(position).Url==null||tongzhilist.get(position).Url.equals(""))
                {
                    Dialog(tongzhilist.get(position).NoticeContent
                            ,tongzhilist.get(position). Attachment);
                }else
                {
                    try {
                        $startActivity(ZiXunYouXi.class,bundle);
                    }catch (Exception e)
                    {
                    }
                }

                // Runs after either branch, so every tap is reported.
                doPost(tongzhilist.get(position).Id,tongzhilist.get(position).ClickNum);
            }
        });
    }


    @Override
    protected void onResume() {
        // Reloading here refreshes the list each time the screen comes to the foreground,
        // including the first start and the return from ZiXunYouXi.
        super.onResume();
        LogUtils.e("TongZhiActivity===","====onResume");
        HttpPost();
    }

    @Override
    protected void initData() {



    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();
        // Only the notice-list response updates the screen; any other response, such as the click
        // report, just closes the loading dialog.
        if (mBaseBean.mControlCode== BaseBean.ControlCode.TongZhiControl)
        {
            TongZhiBean bean= (TongZhiBean) mBaseBean;
            // Clears the old list object before the field is pointed at the returned one. The
            // adapter reads the field on every call, so notifyDataSetChanged redraws from the new
            // data.
            tongzhilist.clear();
           tongzhilist=bean.returnDate;
            adapter.notifyDataSetChanged();

            LogUtils.e("===tognzhi",bean.returnMsg);

        }
    }

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connected in onStart and disconnected in onStop, with the view action started and ended
        // between those calls.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a new view action on each call, so onStart and onStop each pass one describing the
     * same page name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("TongZhi Page")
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
     * Serves rows straight from tongzhilist, reading the field at each call; item ids are just the
     * positions.
     */
    class TongZhiAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return tongzhilist.size();
        }

        @Override
        public Object getItem(int position) {
            return tongzhilist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HoldView holdView;
            // Inflates a row only when no recycled view is offered, and caches its text views in a
            // HoldView tag so that recycled rows skip the lookups.
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(TongZhiActivity.this).inflate(R.layout.tongzhiadapter, null);
                holdView.title=convertView.findViewById(R.id.tv_title);
                holdView.time=convertView.findViewById(R.id.tv_time);
                holdView.cishu=convertView.findViewById(R.id.tv_cishu);


                convertView.setTag(holdView);

            }else {
                holdView = (HoldView) convertView.getTag();
            }

            holdView.title.setText(tongzhilist.get(position).Title);

            // The time and read-count labels are prefixed to the raw CreateDate and ClickNum
            // values.
            holdView.time.setText("时间："+tongzhilist.get(position).CreateDate);
            holdView.cishu.setText("阅读次数："+tongzhilist.get(position).ClickNum);



            return convertView;
        }
        class HoldView{
            TextView back_tv;
            TextView title;
            TextView time;
            TextView cishu;
        }
    }
    /**
     * Builds the popup for a notice without a Url: HTML content, an optional image and a close
     * button.
     */
    private void Dialog(String str,String imgpath)
    {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(TongZhiActivity.this).inflate(R.layout.tongzhi_pop,
                null);
        //图片
        ImageView img1 = (ImageView) layout.findViewById(R.id.content_iv);

        // Only a null path hides the image. Any other value, including an empty one, keeps it
        // visible and is handed to GildeUtils.
        if (imgpath==null)
        {
            img1.setVisibility(View.GONE);
        }else
        {
            img1.setVisibility(View.VISIBLE);
            GildeUtils.loadImageView(TongZhiActivity.this,imgpath,img1);
        }

        AlertDialog noticeDialog = new android.app.AlertDialog.Builder(this).create();
        // Not cancelable, so the back key and outside touches do nothing; the close image is the
        // only way to dismiss it.
        noticeDialog.setCancelable(false);

        noticeDialog.show();

        // The custom layout is set on the window after show(). AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        Window window = noticeDialog.getWindow();

        window.setContentView(layout);

        TextView dialog_msg = (TextView) layout.findViewById(R.id.content_tv);

        // The content is parsed as HTML, so tags in NoticeContent are rendered rather than shown
        // as text.
        dialog_msg.setText(Html.fromHtml(str));

        ImageView img= (ImageView) layout.findViewById(R.id.colse);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also reloads the list, so the read counts shown come fresh
                // from the server.
                noticeDialog.dismiss();
                HttpPost();
            }
        });



    }




}
