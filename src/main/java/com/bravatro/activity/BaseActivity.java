package com.bravatro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.Utils.BaseInfo;

/**
 * Order of the template calls in onCreate: setContentView(getLayoutId()), initView, setListener,
 * then initData. The title bar (back, center_tv, right_iv) is looked up only by its setters, since
 * some layouts have none.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInfo, View.OnClickListener {

    protected TextView cent_tv;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        setListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $findViewById(int resId) {
        return (T) findViewById(resId);
    }

    protected void $startActivity(Class<?> cls) {
        $startActivity(cls, null);
    }

    protected void $startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle); // 注入参数
        }
        startActivity(intent);
    }

    protected void $toast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Long toast on the application context, so it stays after the activity finishes.
     */
    protected void $toast2(String msg) {
        if (msg != null) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void setBack_iv() {
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void setBack_ivIsVisblit(int visibility) {
        findViewById(R.id.back).setVisibility(visibility);
    }

    protected void setCent_tv(String title) {
        setCent_tv(title, null);
    }

    /**
     * 携带图标的title
     */
    protected void setCent_tv(String title, Drawable img_off) {
        cent_tv = (TextView) findViewById(R.id.center_tv);
        cent_tv.setText(title);
        if (img_off != null) {
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            cent_tv.setCompoundDrawables(null, null, img_off, null);
        }
    }

    protected void setRight_tv(int visibility) {
        findViewById(R.id.right_iv).setVisibility(visibility);
    }
}
