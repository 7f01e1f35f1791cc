/*
 * Base for the app's fragments: it runs a fixed setup sequence and offers shared title-bar, toast,
 * navigation and click-throttling helpers. onCreateView calls initView, then initFindById with the
 * inflated view, then setListener, so a subclass must bind its widgets in initFindById before
 * setListener uses them; onActivityCreated then calls initData and setAction. Every click that has
 * this fragment as listener passes through onClick, which forwards to widgetClick only when
 * fastClick allows it. The title helpers look up views in the view kept from onCreateView.
 */
package com.bravatro.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.Utils.BaseInfo;

public abstract class BaseFragment extends Fragment implements BaseInfo, View.OnClickListener {

    public TextView center, right_iv;
    public ImageView left_iv;
    /**
     * Root from initView; it stays null until onCreateView, so the title helpers must not run
     * before then.
     */
    View view;

    public abstract void initData();

    public void setAction() {
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initFindById(View view);

    protected abstract void setListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 将初始化布局和初始化控件id抽取到这个方法中实现
        view = initView(inflater);
        initFindById(view);
        setListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setAction();
    }

    /**
     * Needs view from onCreateView, and a layout that contains center_tv. It also sets center,
     * which setTitleText(String) depends on.
     */
    public void setTitle(String title) {
        center = (TextView) view.findViewById(R.id.center_tv);
        center.setText(title);
    }

    /**
     * The back button closes the whole host activity, not just this fragment.
     */
    public void setLeft_iv(int visibility) {
        left_iv = (ImageView) view.findViewById(R.id.back);
        left_iv.setVisibility(visibility);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    public void setright_iv(int visibility) {
        right_iv = (TextView) view.findViewById(R.id.right_iv);
        right_iv.setVisibility(visibility);
    }

    public void setTitleText(String title) {
        center.setText(title);
    }

    /**
     * 携带图标的title
     *
     * @param title
     * @param img_off
     */
    public void setTitle(String title, Drawable img_off) {
        setTitle(title);
        if (img_off != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first; a null drawable leaves just the text.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            center.setCompoundDrawables(null, null, img_off, null);
        }
    }

    /**
     * 显示Toast,内部重载（显示的字符串）
     *
     * @param msg (需要显示的字符串)
     */
    protected void $toast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void $toast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (fastClick()) {
            widgetClick(v);
        }
    }

    public abstract void widgetClick(View v);

    /**
     * Time of the last accepted click, shared by every view of the fragment; 0 lets the first
     * click through.
     */
    private long lastClick = 0L;

    /**
     * 快速点击解决方案（控件不能被连续点击）
     *
     * @return
     */
    private boolean fastClick() {
//缝隙1000以内
        if (System.currentTimeMillis() - lastClick <= 1000) {
            $toast("休息下在操作");
            return false;
        }
        // Only accepted clicks update lastClick: after a click accepted at t, one at t+800 ms is
        // dropped and one at t+1200 ms passes, whichever view was tapped.
        lastClick = System.currentTimeMillis();
//缝隙1000以上与上次记录时间更新
        return true;
    }

    /**
     * 跳转界面
     *
     * @param cls
     */
    protected void $startActivity(Class<?> cls) {
        $startActivity(cls, null);
    }

    /**
     * @param cls
     * @param bundle void
     * @Title: $startActivity
     * @Description: 界面跳转, 内部重载 (带参数)
     */
    protected void $startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle); // 注入参数
        }
        startActivity(intent);
    }

    /**
     * @param cls
     * @param requestCode void
     * @Title: $startActivityForResult
     * @Description: 界面跳转, 内部重载(重载)
     */
    protected void $startActivityForResult(Class<?> cls, int requestCode) {
        $startActivityForResult(cls, null, requestCode);
    }

    /**
     * @param cls
     * @param bundle
     * @param requestCode void
     * @Title: $startActivityForResult
     * @Description: 界面跳转, 内部重载 (带参数)
     */
    protected void $startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle); // 注入参数
        }
        // The result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * view绑定控件id
     *
     * @param resId
     * @return T 转类型
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $findViewById(int resId) {
        // Searches the host activity's views, not this fragment's own view.
        return (T) getActivity().findViewById(resId);
    }

    /**
     * 显示toast提升
     *
     * @param msg
     */
    protected void $toast(String msg) {
        // A string argument picks this overload over the CharSequence one, and any exception from
        // showing the toast is swallowed.
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
