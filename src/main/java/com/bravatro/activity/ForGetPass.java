/*
 * Lets a user set a new password, with the flow chosen by the "typp" intent extra. For typp "1"
 * the student id comes from the intent and the old-password field and profile block are hidden.
 * Otherwise the id and profile details come from values stored through SpUtils, and the avatar is
 * loaded. Pressing submit runs checkIsNull; if that passes, setPassHttp sends a SetPassControl
 * request, and doRequestSuccess shows the server message and closes the screen.
 */
package com.bravatro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravatro.R;
import com.bravatro.Utils.GildeUtils;
import com.bravatro.Utils.LogUtils;
import com.bravatro.Utils.SpUtils;
import com.bravatro.control.SetPassControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.weidget.ImageViewPlus;

public class ForGetPass extends BaseActivity {
	// 原密码
	private EditText yuanliapass;
	// 原密码
	private String yumima;
	// 新密码1
	private EditText newpass1;
	// 新密码1
	private String xinmima1;
	// 新密码2
	private EditText newpass2;
	// 新密码2
	private String xinmima2;
	private Button submit;
	private RelativeLayout relativeLayout;
	private String StuId;
	
	SetPassControl control;
	private String typp;
	private TextView tv_psUName;
	private TextView tv_psUaerTel;
	private TextView tv_psCarType;
	private String UpdateType="1";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setpasswd;
	}

	@Override
	protected void initView() {
		yuanliapass = $findViewById(R.id.et_old_password);
		newpass2 = $findViewById(R.id.et_newtwo_passWord);
		newpass1 = $findViewById(R.id.et_new_passWord);
		relativeLayout = $findViewById(R.id.RelativeLayout2);
		tv_psUName=$findViewById(R.id.tv_psUName);
		tv_psUaerTel=$findViewById(R.id.tv_psUaerTel);
		tv_psCarType = $findViewById(R.id.tv_psCarType);
		
		tv_psUName.setText("姓名："+(String)SpUtils.get(this, "StuName", ""));
		
		
		// The launching intent must carry extras with a "typp" string, because equals is called on
		// it directly here and again in checkIsNull and doRequestSuccess.
		typp = getIntent().getExtras().getString("typp");
		if (typp.equals("1")) {
			StuId=getIntent().getExtras().getString("StuId");
			// The typp "1" flow sends UpdateType "0" instead of the field's default "1".
			UpdateType = "0";
			LogUtils.e("id==", StuId);
			relativeLayout.setVisibility(View.GONE);
			yuanliapass.setVisibility(View.GONE);
			findViewById(R.id.RelativeLayout01).setVisibility(View.GONE);
		} else {
			StuId=(String)SpUtils.get(this, "StuId", "");
			relativeLayout.setVisibility(View.VISIBLE);
			yuanliapass.setVisibility(View.VISIBLE);
			findViewById(R.id.RelativeLayout01).setVisibility(View.VISIBLE);
			ImageViewPlus imageView=$findViewById(R.id.RoundImageView01);
			tv_psUaerTel.setText((String)SpUtils.get(this, "Phone", ""));
			tv_psCarType.setText((String)SpUtils.get(this, "ProfessionName", ""));
			GildeUtils.loadImageViewLoding(this,(String)SpUtils.get(this, "PhotoImage", "") , imageView, R.drawable.touxiang);
		}
		submit = $findViewById(R.id.sumbit);

	}

	@Override
	protected void setListener() {
		submit.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		// UpdateType is read from the launching intent's extras, and setPassHttp later sends
		// whatever value is held here.
		UpdateType = getIntent().getExtras().getString("UpdateType");
		setCent_tv("修改密码", null);
		setRight_tv(View.INVISIBLE);
		setBack_iv();

	}
	
	@Override
	public void widgetClick(View v) {
		// Only the submit button is handled, and the request is sent only when checkIsNull reports
		// no problem.
		if (v == submit) {
			if (!checkIsNull()) {
				setPassHttp();
			}
		}

	}

	@Override
	public void doRequestFall(String info, BaseBean mBaseBean) {
		

	}

	@Override
	public void doRequestSuccess(String info, BaseBean mBaseBean) {
		// Responses from other control codes are ignored, so the screen stays open for them.
		if (mBaseBean.mControlCode == BaseBean.ControlCode.SetPassControl) {
			$toast(mBaseBean.returnMsg);
			// In the typp "1" flow the login screen is opened before this one finishes.
			if(typp.equals("1")){
				$startActivity(LoginActivity2.class);
			}
			finish();
		}

	}

	/*
	 * 网络请求
	 */
	private void setPassHttp() {
		// A new control is built on every submit, so each request carries the values read by the
		// latest checkIsNull call.
		control = new SetPassControl(this, this);
		control.StuId = StuId;
		control.NewPassWord = xinmima1;
		// checkIsNull must run first, because it fills yumima and xinmima1 from the input fields.
		control.OldPassWord = yumima;
		control.UpdateType = UpdateType;
		control.doRequest();
	}

	/*
	 * 判断是否为空
	 */
	private boolean checkIsNull() {
		// Returns true when input is missing or does not match, after showing a toast. For
		// example, new "abc" and confirm "abd" give the mismatch toast and return true, so no
		// request is sent.
		yumima = yuanliapass.getText().toString();
		xinmima1 = newpass1.getText().toString();
		xinmima2 = newpass2.getText().toString();
		if (typp.equals("1")) {
			yumima = "111111";
			if(yumima.isEmpty()){
				$toast("原密码不能为空");
				return true;
			}else if (xinmima1.isEmpty()) {
				$toast("新密码不能为空");
				return true;
			} else if (xinmima2.isEmpty()) {
				$toast("确认密码不能为空");
				return true;
			} else if (!xinmima1.equals(xinmima2)) {
				$toast("两次密码不一致");
				return true;
			}
		}if (typp.equals("0")) {
			if(yumima.isEmpty()){
				$toast("原密码不能为空");
				return true;
			}else if (xinmima1.isEmpty()) {
				$toast("新密码不能为空");
				return true;
			} else if (xinmima2.isEmpty()) {
				$toast("确认密码不能为空");
				return true;
			} else if (!xinmima1.equals(xinmima2)) {
				$toast("两次密码不一致");
				return true;
			}
		}
		return false;
	}

}
