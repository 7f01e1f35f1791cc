/*
 * Fills a profile screen from one entry of a SearchBean.ReturnDateBean list passed as the
 * serializable extra "list". The entry is chosen by the int extra "point", which is 0 when absent.
 * initView copies each field into its label and keeps the entry's Id as StuId. setListener routes
 * Details_tv clicks to widgetClick, which opens PictureDetailedActivity with that StuId in a
 * bundle.
 */
package com.bravatro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.SearchBean;
import com.bravatro.weidget.ImageViewPlus;

import java.util.List;

/*基本信息*/

public class BasicInformationActivity extends BaseActivity {
    private TextView Details_tv;//查看详情
    private String StuId;

    @Override
    public void doRequestFall(String info, BaseBean mBaseBean) {

    }

    @Override
    public void doRequestSuccess(String info, BaseBean mBaseBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.basic_information_xml;
    }

    @Override
    protected void initView() {
        Details_tv = $findViewById(R.id.Details_tv);//查看详情
        ImageViewPlus  image_icon = $findViewById(R.id.image_icon);//头像
        TextView name_tv = $findViewById(R.id.name_tv);
        TextView sex_tv = $findViewById(R.id.sex_tv);
        TextView brith_tv = $findViewById(R.id.brith_tv);
        TextView tell_tv = $findViewById(R.id.tell_tv);
        TextView shenfen_tv = $findViewById(R.id.shenfen_tv);
        TextView address_tv = $findViewById(R.id.address_tv);
        TextView congye_tv = $findViewById(R.id.congye_tv);
        TextView jiazhao_tv = $findViewById(R.id.jiazhao_tv);
        TextView danwei_tv = $findViewById(R.id.danwei_tv);
        TextView zigezheng_tv = $findViewById(R.id.zigezheng_tv);
        TextView hangye_tv = $findViewById(R.id.hangye_tv);
        TextView fazheng_tv = $findViewById(R.id.fazheng_tv);
        TextView chepai_tv = $findViewById(R.id.chepai_tv);//车牌
        // The cast is unchecked. A missing extra makes the size call below throw
        // NullPointerException, and a "point" outside the list throws IndexOutOfBoundsException on
        // the first get.
        List<SearchBean.ReturnDateBean> list = (List<SearchBean.ReturnDateBean>) getIntent().getSerializableExtra("list");
        // With an empty list nothing is filled, StuId stays null and the back button is not set
        // up.
        if (list.size()!=0) {
            StuId= list.get(getIntent().getIntExtra("point",0)).Id;
           // Appending "" turns a null field into the text "null" instead of failing.
           name_tv.setText(list.get(getIntent().getIntExtra("point",0)).StuName+"");
           sex_tv.setText(list.get(getIntent().getIntExtra("point",0)).Sex+"");
           String Birthday = list.get(getIntent().getIntExtra("point",0)).Birthday;
           // Only the part before the first space is shown, so a value like "D T" displays "D". A
           // null Birthday leaves the field blank.
           String BirthdayData[] = (Birthday == null ? "" : Birthday).split(" ");
            brith_tv.setText(BirthdayData[0]);
            tell_tv.setText(list.get(getIntent().getIntExtra("point",0)).Phone+"");
            shenfen_tv.setText(list.get(getIntent().getIntExtra("point",0)).IdCard+"");
            address_tv.setText(list.get(getIntent().getIntExtra("point",0)).Address+"");
            congye_tv.setText(list.get(getIntent().getIntExtra("point",0)).Certificate+"");
            zigezheng_tv.setText(list.get(getIntent().getIntExtra("point",0)).CertificateNo+"");
            String CertificateDate = list.get(getIntent().getIntExtra("point",0)).CertificateDate;
            // CertificateDate is cut the same way, and a null value is left blank as well.
            String CertificateData[] = (CertificateDate == null ? "" : CertificateDate).split(" ");
            fazheng_tv.setText(CertificateData[0]);
            jiazhao_tv.setText(list.get(getIntent().getIntExtra("point",0)).DriveType+"");
            danwei_tv.setText(list.get(getIntent().getIntExtra("point",0)).CompanyName+"");
            hangye_tv.setText(list.get(getIntent().getIntExtra("point",0)).ProfessionName+"");
            chepai_tv.setText(list.get(getIntent().getIntExtra("point",0)).CertiDepartment+"");
            GildeUtils.loadImageViewLoding(this, list.get(getIntent().getIntExtra("point",0)).PhotoImage, image_icon, R.drawable.touxiang);//图片
            setBack_iv();
        }
    }

    @Override
    protected void setListener() {
        Details_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {
        // Only clicks on Details_tv act; any other view passed here does nothing.
        if (v == Details_tv) {//查看详情
            Bundle bundle = new Bundle();
            // StuId is still null here when the list was empty, and it is passed on as it is.
            bundle.putString("StuId",StuId);
            $startActivity(PictureDetailedActivity.class,bundle);
        }
    }
}
