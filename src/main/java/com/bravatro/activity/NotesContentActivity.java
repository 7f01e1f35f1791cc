/*
 * Shows one message whose title, HTML body, author, time, type and id arrive as intent extras. The
 * body is rendered from HTML, and its links are swapped for MyURLSpan so a tap opens them through
 * ACTION_VIEW. When the extras mark the message as unread, AddNoticeStatusControl reports it with
 * its type and id. The request callbacks are empty, so the result of that report is not used.
 */
package com.bravatro.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.R;
import com.bravatro.Utils.UiUtils;
import com.bravatro.control.AddNoticeStatusControl;
import com.bravatro.modle.bean.BaseBean;

public class NotesContentActivity extends BaseActivity {
    private TextView centent_title;
    private TextView centent_time;
    private TextView centent_tv;
    private TextView content_author;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notescontent;
    }

    @Override
    protected void initView() {
        centent_title = ($findViewById(R.id.content_title));
        centent_time = ($findViewById(R.id.content_time));
        centent_tv = ($findViewById(R.id.content_tv));
        content_author = ($findViewById(R.id.content_author));
        UiUtils.setRelativeLayoutChildWidth(NotesContentActivity.this, content_author, 2);
        UiUtils.setRelativeLayoutChildWidth(NotesContentActivity.this, centent_time, 2);
        setCent_tv("消息袋", null);
        setBack_iv();
    }

    /**
     * Every extra is read inside one try. A missing extras bundle, or a missing SendTime or
     * Content, throws here, and the error text is shown as a toast while the rest of the screen
     * stays blank.
     */
    private void getIntentData() {
        try {
            String title = getIntent().getExtras().getString("Title");
            String Content = getIntent().getExtras().getString("Content");
            String SendUser = getIntent().getExtras().getString("SendUser");
            String SendTime = getIntent().getExtras().getString("SendTime");
            // Defaults to true, so a message sent without the flag is treated as read and no
            // status request is made.
            boolean isRead = getIntent().getExtras().getBoolean("isRead", true);
            String NoticeType = getIntent().getExtras().getString("NoticeType");
            //公告或通告id
            String NoticeId = getIntent().getExtras().getString("NoticeId");
            // Only the text before the first "T" is kept, so a value of the form "dateThh:mm:ss"
            // shows just the date part. A value with no "T" is shown whole.
            centent_time.setText("发布时间：" + SendTime.split("T")[0]);
            centent_tv.setText(Html.fromHtml(Content));
            content_author.setText("发布作者：" + SendUser);
            centent_title.setText(title);
            // Must run after the HTML text is set, because it rebuilds the spans of whatever text
            // the view currently holds.
            textHtmlClick(this, centent_tv);
            if (!isRead) {
                setNoteReadStart(NoticeType, NoticeId);
            }
        } catch (Exception e) {
            Toast.makeText(NotesContentActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns every URLSpan in the view's text into a MyURLSpan over the same character range.
     * LinkMovementMethod makes those spans receive taps. The text is copied, all spans are cleared
     * from the copy, and only the new link spans are added back, so other HTML styling spans do
     * not survive. Text that is not Spannable is left untouched.
     */
    public void textHtmlClick(Context context, TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), context);
                // EXCLUSIVE_INCLUSIVE means text inserted at the end of a link range would join
                // the link, but text inserted at its start would not.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    private class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context context) {
            mContext = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the link with ACTION_VIEW through the enclosing activity's startActivity; a
            // link no installed app opens (one without a scheme, say) only says so.
            Uri uri = Uri.parse(mUrl);
            Intent intentS = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intentS);
            } catch (ActivityNotFoundException e) {
                $toast("无法打开该链接");
            }
        }
    }

    /**
     * Reports the message as read by sending its type and id. It runs only for messages whose
     * isRead extra was false.
     */
    private void setNoteReadStart(String NoticeType, String NoticeId) {
        AddNoticeStatusControl control = new AddNoticeStatusControl(this, this);
        control.NoticeId = NoticeId;
        control.NoticeType = NoticeType;
        control.doRequest();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // getIntentData already catches its own exceptions; this outer try only catches anything
        // thrown outside that block.
        try {
            getIntentData();
        } catch (Exception e) {
            $toast(e.toString());
        }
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
