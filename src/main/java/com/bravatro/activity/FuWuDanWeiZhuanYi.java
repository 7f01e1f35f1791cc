/*
 * Requests a move of the user's service company. initData reads the current company name and
 * certificate through SpUtils and fetches the company list. The success handler drops the current
 * company from that list and preselects the first one left. Tapping the new-company field opens a
 * popup list for choosing another. The two radio groups set the charge code and the training code.
 * Saving checks the certificate number and the chosen company, then sends a FuWuDanWeiControl
 * request; on success it shows a toast and closes the screen.
 */
package com.bravatro.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.AppFunctionUtils;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.control.FuWuDanWeiControl;
import com.bravatro.control.GetGongSiLieBiaoControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.GetGongSiLieBiaoBean;

import java.util.ArrayList;
import java.util.List;

public class FuWuDanWeiZhuanYi extends BaseActivity implements  RadioGroup.OnCheckedChangeListener
	{

	private EditText yuanlai_et;

	private EditText  new_e;

	private EditText congye_et;

	private TextView btn;

	private RadioGroup tuifei_rg;

	private RadioGroup peixun_rg;

	private RadioButton tuifei_true;

	private RadioButton tuifei_false;

	private RadioButton peixun_true;

	private RadioButton peixun_false;

	private String yuanlia;

	private String yundanwei;

	private String congye;

	private ListView pop_lv;

	/**
	 * Holds the chosen company's Id and stays null until a company is preselected or picked, and
	 * checkIsEmplty blocks saving while it is null.
	 */
	private String xindanwei;

	private GetGongSiLieBiaoControl control;

	/**
	 * Shared by the list response handler, the popup adapter and the popup click handler, so
	 * adapter positions index directly into it.
	 */
	private List<GetGongSiLieBiaoBean.ReturnDateBean> gongsilist=new ArrayList<GetGongSiLieBiaoBean.ReturnDateBean>();

	/**
	 * Holds "0" until a charge radio is chosen; after that it is "1" for the true option and "2"
	 * for the false one.
	 */
	private String isTuiFie="0";

	private String isPeiXun="2";

	private String congyezige;

	FuWuDanWeiControl fuWuDanWeiControl;

	private String CertificateNumber;

	private TextView danwei_type;

	private String TypeDanwei;
	@Override
	protected int getLayoutId()
		{
		return R.layout.fuwudanwei_activity;
		}
	@Override
		protected void initView()
		{
			AppFunctionUtils.getInstance(this).HttpAppFuntion("AQ_XX_004");
		yuanlai_et = $findViewById(R.id.yuandanwei_et);
		new_e = $findViewById(R.id.newdanwei_et);
		congye_et = $findViewById(R.id.congye_et);
		btn = $findViewById(R.id.baocun_btn);
		tuifei_rg = $findViewById(R.id.tuifei_rg);
		peixun_rg = $findViewById(R.id.peixun_rg);
		tuifei_true = $findViewById(R.id.tuifei_true);
		tuifei_false = $findViewById(R.id.tuifei_false);
		peixun_true = $findViewById(R.id.peixun_true);
		peixun_false = $findViewById(R.id.peixun_false);
		danwei_type = $findViewById(R.id.danwei_type);
		// With TYPE_NULL the soft keyboard is not used for these fields; their text is set by code
		// or by the popup.
		yuanlai_et.setInputType(InputType.TYPE_NULL);
		new_e.setInputType(InputType.TYPE_NULL);
		
		

		}
	private void getGongsiliebiao(){
		control=new GetGongSiLieBiaoControl(this, this);
		control.doRequest();
	}
	@Override
		protected void setListener()
		{
		btn.setOnClickListener(this);
		new_e.setOnClickListener(this);
		tuifei_rg.setOnCheckedChangeListener(this);
		peixun_rg.setOnCheckedChangeListener(this);
		}
	@Override
		protected void initData()
		{
			yundanwei = (String) SpUtils.get(this, "CompanyName", "");
			congyezige=(String) SpUtils.get(this, "Certificate", "");
			yuanlai_et.setText(yundanwei);
		setCent_tv("服务单位转移");
		setRight_tv(View.INVISIBLE);
		setBack_iv();
		getGongsiliebiao();
		
		// Extras from the intent replace the training default and fill the unit-type label. Any
		// exception in this block is caught and ignored.
		try{
			isPeiXun= getIntent().getStringExtra("isPeiXun");
			TypeDanwei= getIntent().getStringExtra("danwei_type");
			danwei_type.setText(TypeDanwei);
		}catch (Exception e){

		}
		}
	@Override
		public void widgetClick(View v)
		{
		if(v==btn){
			setFuWuDanWeiHttp();
		}
		if(v==new_e){
			showPopupWindow(new_e);
			
		}
		}

		/**
		 * The control is created before validation, but it is filled and sent only when
		 * checkIsEmplty returns false.
		 */
		private void setFuWuDanWeiHttp() {
			fuWuDanWeiControl=new FuWuDanWeiControl(this, this);
			if (!checkIsEmplty()) {
			// The loading dialog is closed in doRequestFall and in the FuWuDanWeiControl success
			// branch.
			DialLogUtils.showDialog(this,"加载中...");
			fuWuDanWeiControl.CertificateNumber = CertificateNumber;
			// The old company is sent by the id stored under "Company", while the list filter
			// compares names against "CompanyName".
			fuWuDanWeiControl.OldCompanyId = (String) SpUtils.get(this, "Company", "");
			fuWuDanWeiControl.NewCompanyId = xindanwei;
			fuWuDanWeiControl.ChargeType = isTuiFie;
			fuWuDanWeiControl.TrainOwnership = isPeiXun;
			fuWuDanWeiControl.StuId=(String) SpUtils.get(this, "StuId", "");
			fuWuDanWeiControl.doRequest();
			}
	}

	private boolean checkIsEmplty() {
		CertificateNumber = congye_et.getText().toString();
		if (CertificateNumber.length() == 0) {
			$toast("从业资格证编号不能为空");
			return true;
		}
		if (xindanwei == null) {
			$toast("请选择新的服务单位");
			return true;
		}
		
			
		return false;
	}
	@Override
		public void doRequestFall(String info, BaseBean mBaseBean)
		{
			DialLogUtils.closeDialog();
			// When the study-finish check fails, the training choice is forced back to the true
			// option with code "2".
			if(mBaseBean.mControlCode==BaseBean.ControlCode.GetIsStudyFinishControl){
				peixun_false.setChecked(false);
				peixun_true.setChecked(true);
				isPeiXun="2";
				}

		}
	@Override
		public void doRequestSuccess(String info, BaseBean mBaseBean)
		{
		if(mBaseBean.mControlCode==BaseBean.ControlCode.GetGongSiControl){
			GetGongSiLieBiaoBean biaoBean=(GetGongSiLieBiaoBean) mBaseBean;
			// An empty response returns early, which keeps the earlier list and the field's text.
			if(biaoBean.returnDate.size()==0){
				return;
			}
			gongsilist.clear();
			for(int i=0;i<biaoBean.returnDate.size();i++){
				// Entries are filtered by company name. For example, [A, B, C] with current
				// company B leaves [A, C], and A is preselected.
				if(!biaoBean.returnDate.get(i).CompanyName.equals(yundanwei)){
					
					gongsilist.add(biaoBean.returnDate.get(i));
				}
				
			}
			if (gongsilist.size()!=0) {
				new_e.setText(gongsilist.get(0).CompanyName);
				xindanwei=gongsilist.get(0).Id;
			}else {
				// When every entry matches the current company, the placeholder is shown and
				// xindanwei is left unchanged.
				new_e.setText("暂无数据");
				
			}
		}
		if (mBaseBean.mControlCode==BaseBean.ControlCode.FuWuDanWeiControl) {
			DialLogUtils.closeDialog();
			$toast("保存成功，请等待后台审核");
			finish();
		}

		}
	
	/**
	 * The popup is three quarters of the display width minus 20 pixels, so a 1080-pixel-wide
	 * display gives 790.
	 */
	private void showPopupWindow(View view) {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.getgongsi_pop, null);

		pop_lv= contentView.findViewById(R.id.pop_lv);

		WindowManager manager = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);

		// create a popup window
		final PopupWindow popupWindow = new PopupWindow(contentView, manager
				.getDefaultDisplay().getWidth()
				* 3 / 4 - 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// 设置listview的适配器
		pop_lv.setAdapter(new GongLieBiaoAdapter());

		popupWindow.showAsDropDown(view,
                0, 0);
		pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position maps straight into gongsilist because the adapter mirrors
				// that list.
				new_e.setText(gongsilist.get(position).CompanyName);
				xindanwei=gongsilist.get(position).Id;
				// 关闭
				popupWindow.dismiss();
			}
		});
	}
	
	class GongLieBiaoAdapter extends BaseAdapter	{
		@Override
		public int getCount()
		{
			return gongsilist.size();
		}
		@Override
		public Object getItem(int position)
		{
			return gongsilist.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A row is inflated only when no recycled view is given; otherwise the holder stored
			// in its tag is reused, and only the text is reset.
			HoldView holdView=null;
			if (convertView==null)
			{
				holdView=new HoldView();
				convertView= LayoutInflater.from(FuWuDanWeiZhuanYi.this).inflate(R.layout.gognselist_adapter, null);
				holdView.tv =convertView.findViewById(R.id.getyan_tv);
				
				convertView.setTag(holdView);
			}
			holdView=(HoldView) convertView.getTag();
			holdView.tv.setText(gongsilist.get(position).CompanyName);
			return convertView;
		}
		class HoldView{
			TextView tv;
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
		{
		// Both radio groups share this listener, so the group id decides which code is updated.
		switch (group.getId())
			{
			case R.id.tuifei_rg:
				if (checkedId == tuifei_true.getId())
					{
					isTuiFie = "1";
					}
				else if (checkedId == tuifei_false.getId())
					{
					isTuiFie = "2";

					}
				break;
			case R.id.peixun_rg:
				if (checkedId == peixun_true.getId())
					{

					// For training, the true option maps to "2" and the false option to "3", and
					// this value is sent as TrainOwnership.
					isPeiXun = "2";

					}

				else if (checkedId == peixun_false.getId())
					{
					isPeiXun = "3";

					}
				break;


			default:
				break;
			}
		}
	}
