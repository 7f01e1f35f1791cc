/*
 * A blocking message screen whose text comes from the "title" extra and whose only way out is its
 * confirm button. The button clears the saved "isFirst" flag, opens LoginActivity2, sends the
 * "cn.abel.action.broadcast" broadcast, and finishes this screen. The back key is consumed, and
 * outside touches do not close it.
 */
package com.bravatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.SpUtils;

public class MyTestActivity extends Activity {

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytest);
        initView();
    }

    protected void initView() {

        title = (TextView) findViewById(R.id.mess_tv);
        title.setText(getIntent().getStringExtra("title"));

        this.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is removed before login opens, so any check of "isFirst" made later
                // sees it as absent.
                SpUtils.remove(MyTestActivity.this, "isFirst");
                startActivity(new Intent(MyTestActivity.this, LoginActivity2.class));
                Intent intent = new Intent();
                intent.setAction("cn.abel.action.broadcast");
                intent.putExtra("author", "这是广播发送的消息");
                MyTestActivity.this.sendBroadcast(intent);
                finish();
            }
        });
        // Only matters when the activity is shown as a dialog: touching outside it will not finish
        // it.
        this.setFinishOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes back and all other keys, so the confirm button is
        // the only exit.
        return true;
    }
}
