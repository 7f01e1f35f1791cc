package com.bravatro.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.modle.bean.BaseBean;

/**
 * Notice page TongZhiActivity opens for a notice that carries a Url (extras content, NewsId, Title,
 * Url): the title in the bar, the HTML content, and the Url's page below it. The click itself is
 * reported by TongZhiActivity, so NewsId is not used here.
 */
public class ZiXunYouXi extends BaseActivity {
    private TextView content_tv;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.zixun_activity;
    }

    @Override
    protected void initView() {
        content_tv = $findViewById(R.id.zixun_content_tv);
        webView = $findViewById(R.id.zixun_web);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setBack_iv();
        setRight_tv(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        setCent_tv(bundle.getString("Title"), null);
        String content = bundle.getString("content");
        if (content != null) {
            content_tv.setText(Html.fromHtml(content));
        }
        webView.loadUrl(bundle.getString("Url"));
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
    }
}
