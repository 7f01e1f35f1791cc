package com.bravatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.Utils.FragmentFactory;
import com.bravatro.Utils.LogUtils;
import com.bravatro.activity.BaseActivity;
import com.bravatro.activity.MyTestActivity;
import com.bravatro.activity.NotesActivity;
import com.bravatro.modle.bean.BaseBean;

/**
 * Main screen with three tabs; tab indexes 1 to 3 map to home_tv, study_tv and me_tv and to the
 * fragment FragmentFactory returns for that index.
 */
public class MainActivity extends BaseActivity {

    private LinearLayout man_ll;
    private TextView home_tv, study_tv, me_tv;
    private long exitTime = 0;


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Exactly one tab text is highlighted for i in 1..3; any other i clears all three but still
     * requests fragment i.
     */
    public void setSelect(int i) {
        home_tv.setSelected(i == 1 ? true : false);
        study_tv.setSelected(i == 2 ? true : false);
        me_tv.setSelected(i == 3 ? true : false);
        setCurrentFragment(i);
    }

    /**
     * Each switch replaces man_ll and records a back stack entry, but onBackPressed never pops
     * these entries.
     */
    private void setCurrentFragment(int i) {
        Fragment fragment = FragmentFactory.getFragment(i);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.man_ll, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    MyBroadcastReciver reciver;

    /**
     * The receiver registered here is the one onDestroy unregisters, so reciver must keep this
     * instance.
     */
    @Override
    protected int getLayoutId() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.abel.action.broadcast");
        reciver = new MyBroadcastReciver();
        registerReceiver(reciver, intentFilter);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        man_ll = (LinearLayout) findViewById(R.id.man_ll);
        home_tv = (TextView) findViewById(R.id.home_tv);
        study_tv = (TextView) findViewById(R.id.study_tv);
        me_tv = (TextView) findViewById(R.id.me_tv);

        home_tv.setSelected(true);
        setCurrentFragment(1);
        //接收推送的消息
        Bundle mBundle = this.getIntent().getBundleExtra(
                Constants.EXTRA_BUNDLE);
        // A bundle with "title" opens MyTestActivity; any other bundle opens NotesActivity.
        // NotificationReceiver's relaunch bundle has no "title", so it leads to NotesActivity.
        if (mBundle != null) {
            if (mBundle.getString("title") != null){
                Intent intent2 = new Intent();
                intent2.setClass(MainActivity.this, MyTestActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("title",mBundle.getString("title"));
                startActivity(intent2);
            }else {
                //查看单元审核详情
                $startActivity(NotesActivity.class);
            }
        }


    }

    @Override
    protected void setListener() {
        home_tv.setOnClickListener(this);
        study_tv.setOnClickListener(this);
        me_tv.setOnClickListener(this);


    }

    @Override
    protected void initData() {

    }


    /**
     * Matches by reference against the three views stored in initView.
     */
    @Override
    public void widgetClick(View v) {
        if (v == home_tv) {
            setSelect(1);
        }
        if (v == study_tv) {
            setSelect(2);
        }
        if (v == me_tv) {
            setSelect(3);
        }

    }


    /**
     * Two calls within 2000 ms end the process. Example: a call at t=0 toasts, one at t=1500
     * exits, one at t=2500 toasts again. exitTime starts at 0, so the first call always toasts.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            $toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }


    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reciver);
    }

    /**
     * Back sends the whole task to the background instead of finishing or popping fragments.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; author is only logged before this activity
            // finishes.
            if (intent.getAction().equals("cn.abel.action.broadcast")) {
                String author = intent.getStringExtra("author");
                LogUtils.e("==收到广播",author);
                MainActivity.this.finish();
            }
        }
    }
}
