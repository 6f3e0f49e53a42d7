/*
 * Collects a rental application for the first house of the user list handed over by
 * HouseRentActivity and submits it. initParams reads the Bundle, fills in the fixed fields and
 * builds five dialogs, each of which reports back through one of this activity's listener methods.
 * Those callbacks write a display text into a TextView and, for viewing time, decoration and key,
 * a status code into a field. confirmHouseRent uses the TextViews for validation and the status
 * fields as request values. The presenter reply goes to parseResult, which closes the screen on
 * success.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.house.rent.HouseRentPrenster;
import com.gardarel.community.module.house.rent.ISubmitHouseRentView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.CheckHouseTimeDialog;
import com.gardarel.community.view.widget.ContactPhoneDialog;
import com.gardarel.community.view.widget.DecorateStatusDialog;
import com.gardarel.community.view.widget.HouseRentMoneyDialog;
import com.gardarel.community.view.widget.KeyEntrustDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 申请租赁信息
 */
public class HouseRentDetailActivity extends BaseActivity implements HouseRentMoneyDialog.OnRentMoneyListener,
		CheckHouseTimeDialog.OnCheckHouseTimeListener, DecorateStatusDialog.OnDecorateStatusListener,
		KeyEntrustDialog.OnKeyEntrustListener, ContactPhoneDialog.ContactPhoneListener, ISubmitHouseRentView {
	
    @ViewInject(R.id.action_back)
    private ImageView mBack;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_right)
    private TextView mRightTitle;
    
    @ViewInject(R.id.container_rel)
    private RelativeLayout mContainerRel;
    
    @ViewInject(R.id.code_tv)
    private TextView mCodeTv;
    
    @ViewInject(R.id.floor_code_tv)
    private TextView mFloorCodeTv;
    
    @ViewInject(R.id.unit_code_tv)
    private TextView mUnitCodeTv;
    
    @ViewInject(R.id.house_number_tv)
    private TextView mHouseNumberTv;
    
    @ViewInject(R.id.rent_money_tv)
    private TextView mRentMoneyTv;
    
    @ViewInject(R.id.time_tv)
    private TextView mTimeTv;
    
    @ViewInject(R.id.decorate_statu_tv)
    private TextView mDecorateStatuTv;
    
    @ViewInject(R.id.key_entrust_tv)
    private TextView mKeyEntrustTv;
    
    @ViewInject(R.id.phone_tv)
    private TextView mPhoneTv;
    
    private HouseRentMoneyDialog mRentMoneyDialog;
    
    private CheckHouseTimeDialog mHouseTimeDialog;
    
    private DecorateStatusDialog mDecorateDialog;
    
    private KeyEntrustDialog mKeyDialog;
    
    private ContactPhoneDialog mPhoneDialog;
    
    /**
     * Starts empty and is replaced by the list from the intent; initViewShow and confirmHouseRent
     * read index 0 and its first DATA entry.
     */
    private List<UserInfoBean> mBeans = new ArrayList<UserInfoBean>();
    
    private HouseRentPrenster mPresenter;
    
    /**
     * Overwritten from the Bundle, where getInt gives 0 if "rent_type" is absent; sent as a string
     * in the request.
     */
    private int rentType = 1;
    
    /**
     * Stays "" until onWeekClick runs; confirmHouseRent checks the time TextView, which the same
     * callback fills.
     */
    private String timeStatus = "";
    
    /**
     * Set with the decoration text in onDecorateClick.
     */
    private String numberStatus = "";
    
    /**
     * Set with the key text in onKeyClick.
     */
    private String keyStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_rent_detail;
    }

    @Override
    protected void initParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getBundleExtra("data_beans_intent");
            // Keys must match those written in HouseRentActivity.gotoRentApply: the outer Bundle
            // under "data_beans_intent", holding "data_beans" and "rent_type".
            mBeans = (List<UserInfoBean>) mBundle.getSerializable("data_beans");
            rentType = mBundle.getInt("rent_type");
        }
        // Runs before any dialog exists and needs a first user with at least one DATA entry.
        initViewShow();
        mRentMoneyDialog = new HouseRentMoneyDialog(mContext, this);
        mHouseTimeDialog = new CheckHouseTimeDialog(mContext, this);
        mDecorateDialog = new DecorateStatusDialog(mContext, this);
        mKeyDialog = new KeyEntrustDialog(mContext, this);
        mPhoneDialog = new ContactPhoneDialog(mContext, this);
        mPresenter = new HouseRentPrenster(this);
    }

    private void initViewShow() {
    	mCodeTv.setText(mBeans.get(0).getXQMC());
    	mFloorCodeTv.setText(mBeans.get(0).getDATA().get(0).getLH());
    	mUnitCodeTv.setText(mBeans.get(0).getDATA().get(0).getDY());
    	mHouseNumberTv.setText(mBeans.get(0).getDATA().get(0).getFJH());
    	// The contact phone starts as the owner's ZHSJH, and confirmHouseRent sends whatever this
    	// view holds without checking it.
    	mPhoneTv.setText(mBeans.get(0).getZHSJH());
	}

	@Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.house_rent_msg_text);
        mRightTitle.setText(R.string.confirm_text);
    }

    @OnClick({
              R.id.decorate_statu_rel, R.id.key_entrust_rel,
            R.id.phone_rel, R.id.rent_money_rel, R.id.time_rel,
             R.id.action_back , R.id.action_right
            })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.rent_money_rel:
            	mRentMoneyDialog.show();
            	break;
            case R.id.time_rel:
            	mHouseTimeDialog.show();
            	break;
            case R.id.decorate_statu_rel:
            	mDecorateDialog.show();
            	break;
            case R.id.key_entrust_rel:
            	mKeyDialog.show();
            	break;
            case R.id.phone_rel:
            	mPhoneDialog.show();
            	break;
            case R.id.action_right:
            	confirmHouseRent();
            	break;
            default:
                break;
        }
    }

	@Override
	public void ensureRentMoney(String smallMoney, String largeMoney) {
		// Both bounds are required; on failure the dialog stays open so the user can correct it.
		if (TextUtils.isEmpty(smallMoney)||TextUtils.isEmpty(largeMoney)) {
			showToast(getString(R.string.money_empty_error_msg));
		}else {
			mRentMoneyDialog.cancel();
			// Stored as "small~large", for example "1500~2000", which confirmHouseRent later
			// splits apart.
			mRentMoneyTv.setText(smallMoney+"~"+largeMoney);
		}
	}

	@Override
	public void cancleRentMoney() {
		mRentMoneyDialog.cancel();
	}

	@Override
	public void onWeekClick(String time,String status) {
		mHouseTimeDialog.dismiss();
		mTimeTv.setText(time);
		// The displayed text goes to the view and the status code is kept for the request.
		timeStatus = status;
	}

	@Override
	public void onWeekCancle() {
		mHouseTimeDialog.dismiss();
	}

	@Override
	public void onDecorateClick(String decorateStatus,String numberStatus) {
		mDecorateStatuTv.setText(decorateStatus);
		mDecorateDialog.dismiss();
		this.numberStatus = numberStatus;
	}

	@Override
	public void onDecorateStatusCancle() {
		mDecorateDialog.dismiss();
	}

	@Override
	public void onKeyClick(String result, String keyStatus) {
		mKeyDialog.dismiss();
		mKeyEntrustTv.setText(result);
		this.keyStatus = keyStatus;
	}

	@Override
	public void onKeyEntrustCancle() {
		mKeyDialog.dismiss();
	}

	@Override
	public void ensureContactPhone(String phone) {
		// An empty number keeps the dialog open.
		if (TextUtils.isEmpty(phone)) {
			showToast(getResources().getString(R.string.contact_phone_error_text));
		}else {
			mPhoneTv.setText(phone);
			mPhoneDialog.dismiss();
		}
	}

	@Override
	public void cancleContactPhone() {
		mPhoneDialog.dismiss();
	}
	
	private void confirmHouseRent(){
		// Checks run in this order: money, time, decoration, key. The first empty one shows its
		// toast and stops the submit.
		String rentMoney = mRentMoneyTv.getText().toString().trim();
		if (TextUtils.isEmpty(rentMoney)) {
			showToast(getResources().getString(R.string.input_rent_money_text));
			return;
		}
		// "1500~2000" becomes ["1500", "2000"], sent as the low and high rent.
		String[] splitMoney = rentMoney.split("~");
		String time = mTimeTv.getText().toString().trim();
		if (TextUtils.isEmpty(time)) {
			showToast(getResources().getString(R.string.input_time_text));
			return;
		}
		
		String decorateStatu = mDecorateStatuTv.getText().toString().trim();
		if (TextUtils.isEmpty(decorateStatu)) {
			showToast(getResources().getString(R.string.decorate_statu_select_text));
			return;
		}
		
		String keyEntrust = mKeyEntrustTv.getText().toString().trim();
		if (TextUtils.isEmpty(keyEntrust)) {
			showToast(getResources().getString(R.string.key_entrust_select_text));
			return;
		}
		String contactPhone = mPhoneTv.getText().toString().trim();
		
		String code = mBeans.get(0).getXMBH();
		String owerPhone = mBeans.get(0).getZHSJH();
		// House id, room type and house type all come from the first DATA entry, not from the row
		// clicked in HouseRentActivity.
		String houseId = mBeans.get(0).getDATA().get(0).getFWBH();
		
		String roomType = mBeans.get(0).getDATA().get(0).getFJLX();
		String houseType = mBeans.get(0).getDATA().get(0).getHX();
		
		String currentTime = CommonToolUtils.getCurrentFormatTime();
		String pwd = mBeans.get(0).getDLMM();
		// Same signing formula as HouseRentActivity: MD5 of owner phone, password and current
		// time.
		String md5 = MD5.getMessageDigest((owerPhone+pwd+currentTime).getBytes());
		ShowLoaingViewDialog();
		// Argument order: code, owner phone, house id, rent type, room type, house type, time
		// status, contact phone, low and high money, decoration status, key status, timestamp,
		// digest. HouseRentActivity uses the same order with "2" and empty detail fields.
		mPresenter.requestHouseRentResult(mContext, code,owerPhone, houseId, rentType+"", roomType, houseType, 
				timeStatus, contactPhone, splitMoney[0], splitMoney[1], numberStatus, keyStatus, currentTime, md5);
	}

	@Override
	public void getHouseRentResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}
	
	private void parseResult(Map<String, Object> datas) {
		// Shown only for status 2.
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 2:
			showToast(errorMsg);
			break;

		case 3:// 网络请求服务器错误
			showToast(getResources().getString(R.string.error_server_msg));
			break;

		case 4:// 请求网络错误
			showToast(getResources().getString(R.string.error_net_msg));
			break;
			
		// On success the screen closes. If HouseRentActivity launched it, that screen's onResume
		// then requests fresh rental status.
		case 12:
			showToast("租赁申请提交成功,等待物业审核!");
			finish();
			break;

		default:
			break;
		}
	}
}
