package com.bravatro;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.isAppLiveUtils;
import com.bravatro.activity.MyTestActivity;

import java.util.Random;

import org.json.JSONObject;

/**
 * Handles each push message: posts a notification, reports it as clicked, and may open
 * MyTestActivity.
 */
public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
    private String messageType = "";

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //可以通过MESSAGE_BODY取得消息体
            String message = intent.getStringExtra("body");
            // The body must be JSON; a parse failure jumps to the catch, so no notification is
            // posted.
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.e("友盟消息", "===" + new JSONObject(message));
            showNotifications(context,msg,intent);
            // The flag is fixed at true, so every message is reported as clicked right after
            // posting.
            boolean isClickOrDismissed = true;//用户手动点击打开或者忽略消息
            if(isClickOrDismissed) {
                //由用户点击消息而打开，这个可通过NotificationCompat.Builder#setDeleteIntent()设置
                // 可根据您的实际需求上报
                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            } else {
                //由用户忽略而dismiss消息。这个可通过NotificationCompat.Builder#setDeleteIntent()设置
                // 可根据您的实际需求上报
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
            }

            // Only this exact text, while isAppAlive returns anything but 3, opens MyTestActivity
            // with "请重新登录！" appended to the title. A service context needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (msg.text.equals("您的单位转移申请审核已通过,请知悉") &&
                    isAppLiveUtils.isAppAlive(context,"com.bravatro")!=3){
                Intent intent2 = new Intent();
                intent2.setClass(context, MyTestActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("title",msg.text+"请重新登录！");
                context.startActivity(intent2);
            }
        } catch (Exception e) {
            // Every failure ends here; the message is dropped after logging.
            LogUtils.e("异常=====",e.toString());
            UmLog.e(TAG, e.getMessage());
        }
    }

    private void showDialog(Context context, String mess) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("Receive new Message show or not");
        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                LogUtils.e("==========","===");


            }
        });
        AlertDialog alertDialog = b.create();
        // A service has no activity window, so the dialog needs a system alert window type to
        // appear.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    /**
     * One random number from 0 to 99 serves as both the request code and the notification id. When
     * two messages draw the same number, the later notification replaces the earlier one.
     */
    public void showNotifications(Context context, UMessage msg, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //创建一个构建器
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

        builder.setContentTitle(msg.title) //设置通知栏标题
                .setContentText(msg.text).setTicker(msg.ticker) //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setSmallIcon(R.drawable.log) //设置通知小ICON(这里需要参考Android官方设计资源规范)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.log))
                .setColor(Color.parseColor("#41b5ea"))
                .setDefaults(Notification.DEFAULT_ALL) //设置默认的声音、振动与灯光
                .setAutoCancel(true);// 点击后从通知栏中删除
        // A tap goes to NotificationReceiver, which picks the target by process state.
        Intent openintent = new Intent(this,NotificationReceiver.class);
        Random random=new Random();
        int i=random.nextInt(100);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,i, openintent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        mNotificationManager.notify(i, builder.build());
    }




}
