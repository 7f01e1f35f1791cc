/*
 * Runs a splash screen that fades its root layout in, then hands over to LoginActivity2 with the
 * extras it was started with, and closes itself. It makes no requests of its own; the failure
 * callback also goes to LoginActivity2, without extras. A static helper reformats slash-separated
 * dates through LoginActivity2.
 */
package com.bravatro.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.bravatro.R;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.modle.bean.BaseBean;

public class WeleComeActivity2 extends BaseActivity {
    private LinearLayout welecon_ll;
    String name,pass;
    private String UserId,Company1;
    private String Tag="WeleComeActivity.this";


    //欢迎界面



    @Override
    protected int getLayoutId() {
        return R.layout.welecome_xml;
    }

    @Override
    protected void initView() {

        welecon_ll=$findViewById(R.id.welecome_ll);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {


        // Fades from 10% to full opacity over 3000 ms; fill-after holds the final state until the
        // switch.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        welecon_ll.startAnimation(alphaAnimation);
        // Attached after startAnimation but in the same UI-thread pass, before the first frame
        // runs, so onAnimationEnd is still delivered.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
             // Finishing keeps the back key on the login screen from returning here.
             $startActivity(LoginActivity2.class, getIntent().getExtras());
             finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
        DialLogUtils.closeDialog();

            $startActivity(LoginActivity2.class);
            finish();



    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {



    }



    /**
     * Converts a date string from yyyy/MM/dd to yyyy-MM-dd by delegating to
     * LoginActivity2.StringToDate.
     */
    public static String getMyDate(String args)
    {
        return LoginActivity2.StringToDate(args,"yyyy/MM/dd","yyyy-MM-dd");
    }
}
