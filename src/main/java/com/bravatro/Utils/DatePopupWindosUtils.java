/*
 * Shows a popup list of study months for the user's company and reports the picked month to a
 * DataLinstener. The constructor starts an asynchronous GetMouthControl request right away. When
 * it succeeds, doRequestSuccess swaps in the month list and builds the adapter, attaching it to
 * the ListView if tankuang has already inflated one. So tankuang may run before or after the
 * response; if it runs first, the list starts with a null adapter and is filled once the data
 * arrives. Picking a row stores that month in date, passes it to the listener and closes the
 * popup.
 */
package com.bravatro.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.control.GetMouthControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetMouthBean;
import com.bravatro.weidget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DatePopupWindosUtils implements BaseInfo {

    private Context mContext;
    private String date;
    CommonPopupWindow popupWindow = null;
    DatePopwindowAdapter adapter;
    GetMouthControl mouthControl;
    /**
     * Starts empty and is replaced, not filled, by the response list; the adapter reads whatever
     * list this field holds when it is asked.
     */
    private List<GetMouthBean.ReturnDateBean> mouthlist = new ArrayList<>();
    private ListView listView;
    private DataLinstener dataLinstener;

    public interface DataLinstener {
        void getData(String date);
    }

    public DatePopupWindosUtils(Context context, DataLinstener dataLinstener) {
        this.dataLinstener = dataLinstener;
        this.mContext = context;
        getMouthHttp();
        // Used by tankuang to size the popup to one third of the display width.
        manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    WindowManager manger;

    public void tankuang(TextView view) {
        // Each call inflates a new view and builds a new popup; the ListView reference is
        // overwritten, so a later response attaches its adapter to the newest list.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.datepopwindow_xml, null);
        listView = (ListView) inflate.findViewById(R.id.date_lv);
        listView.setAdapter(adapter);
        popupWindow = new CommonPopupWindow.Builder(mContext).setView(inflate)
                .setWidthAndHeight(manger.getDefaultDisplay().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT).setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                    }
                }).setOutsideTouchable(true)
                .create();
        popupWindow.setFocusable(false);
        // TOP | CENTER_HORIZONTAL with offsets (0, 135) centres the popup horizontally, 135 pixels
        // below the top of the window that holds view.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 135);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appending "" turns a null StudyMonth into the text "null" rather than a null
                // date.
                date = mouthlist.get(position).StudyMonth + "";
                dataLinstener.getData(date);
                LogUtils.e("===============", date + "=========");
                popupWindow.dismiss();
            }
        });
    }

    public String getData() {
        return date;
    }

    private void getMouthHttp() {
        mouthControl = new GetMouthControl(this, mContext);
        // The company id is read from SpUtils under the key "Company", with an empty string as
        // default; the year comes from getDataUtils.getNian().
        mouthControl.CompanyId = (String) SpUtils.get(mContext, "Company", "");
        mouthControl.StudyYear = getDataUtils.getNian();
        mouthControl.doRequest();
    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {
        // The old list is emptied, then the field is pointed at the response's returnDate list;
        // the cast expects the control to deliver a GetMouthBean.
        mouthlist.clear();
        GetMouthBean bean = (GetMouthBean) mBaseBean;
        mouthlist = bean.returnDate;
        adapter = new DatePopwindowAdapter();
        // listView stays null until tankuang has run; once it exists, this new adapter replaces
        // the one attached there.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    class DatePopwindowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mouthlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mouthlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a row is inflated and tagged only when convertView is null, and
            // the holder is then read back from the tag in both cases.
            HoldView holdView = null;
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.datepopwindow_adapter_itme, null);
                holdView.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                convertView.setTag(holdView);
            }
            holdView = (HoldView) convertView.getTag();
            holdView.date_tv.setText(mouthlist.get(position).StudyMonth);
            return convertView;
        }

        class HoldView {
            TextView date_tv;
        }
    }
}
