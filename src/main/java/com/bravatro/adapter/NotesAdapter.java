/*
 * Shared by the notice and push-message tabs. extras() casts each item to the bean class chosen by
 * tag and copies its fields into a Bundle under one set of keys, and getView reads the title, date
 * and read flag back from that Bundle. The same Bundle object becomes the Intent extras of the row
 * tap, so the row and the detail screen get identical values. The tag has to match the list's bean
 * class before rows are drawn.
 */
package com.bravatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.activity.NotesContentActivity;
import com.bravatro.modle.bean.NotesBean;
import com.bravatro.modle.bean.TongZhiBean;

import java.util.List;

/**
 * 消息公示栏（NotesActivity）两个页签共用：tag 1 为通知（TongZhiBean），tag 2 为推送消息（NotesBean）。
 * 点击一行打开 NotesContentActivity，带上它读取的 Title、Content、SendUser、SendTime、isRead、NoticeType、NoticeId。
 */
@SuppressWarnings("unchecked")
public class NotesAdapter extends BeanListAdapter<Object> {
    /**
     * A value of 1 selects TongZhiBean items; any other value selects NotesBean.
     */
    private int tag = 1;

    public NotesAdapter(Context context, List<?> list) {
        super(context, (List<Object>) list);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Maps both bean classes onto the shared keys. For example, NoticeContent and Content both
     * land under "Content", and CreateDate and SendTime both land under "SendTime".
     */
    private Bundle extras(Object item) {
        Bundle b = new Bundle();
        if (tag == 1) {
            TongZhiBean.ReturnDateBean n = (TongZhiBean.ReturnDateBean) item;
            b.putString("Title", n.Title);
            b.putString("Content", n.NoticeContent);
            b.putString("SendUser", n.OperationPerson);
            b.putString("SendTime", n.CreateDate);
            b.putBoolean("isRead", n.ReadStatus);
            b.putString("NoticeType", n.NoticeType);
            b.putString("NoticeId", n.Id);
        } else {
            NotesBean.ReturnDateBean n = (NotesBean.ReturnDateBean) item;
            b.putString("Title", n.Title);
            b.putString("Content", n.Content);
            b.putString("SendUser", n.SendUser);
            b.putString("SendTime", n.SendTime);
            b.putBoolean("isRead", n.ReadStatus);
            b.putString("NoticeType", n.Type);
            b.putString("NoticeId", n.Id);
        }
        return b;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = row(R.layout.item_notes, convertView, parent);
        final Bundle b = extras(list.get(position));
        text(v, R.id.item_notes_title, b.getString("Title"));
        String time = b.getString("SendTime");
        // Keeps only the text before the first "T", so a timestamp in the form
        // "yyyy-MM-ddTHH:mm:ss" shows just its date part, and a null time shows as empty.
        text(v, R.id.item_notes_time, time == null ? "" : time.split("T")[0]);
        TextView read = (TextView) v.findViewById(R.id.item_notes_read);
        read.setText(b.getBoolean("isRead") ? "已读" : "未读");
        read.setTextColor(b.getBoolean("isRead") ? 0xff999999 : 0xffe64340);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, NotesContentActivity.class).putExtras(b));
            }
        });
        return v;
    }
}
