/*
 * Shows the order numbers from the order_nos extra. Either pay button builds a signed request from
 * the first stored user record and sends it through PropertyPayPresenter. The presenter answers in
 * getWxPayFeeResult or getAliPayFeeResult, and both dismiss the loading dialog opened before the
 * request. A successful WeChat answer carries a WXOrderBean whose fields are copied into a PayReq
 * and sent to the WeChat app. A successful Alipay answer only shows a prompt.
 */
package com.gardarel.community.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.model.WXOrderBean;
import com.gardarel.community.module.property.pay.IPayFeeView;
import com.gardarel.community.module.property.pay.PropertyPayPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 开始缴费：显示选中的缴费单号（extra order_nos），选择微信或支付宝向服务端下单，微信下单成功后调起微信支付
 */
public class StartPayFeeActivity extends BaseActivity implements IPayFeeView {

    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.start_pay_fee_orders_tv)
    private TextView mOrdersTv;
    @ViewInject(R.id.start_pay_fee_wx_btn)
    private Button mWxBtn;
    @ViewInject(R.id.start_pay_fee_ali_btn)
    private Button mAliBtn;
    private PropertyPayPresenter mPresenter;
    /**
     * Read from the intent in initView and sent unchanged as the order list of both payment
     * requests.
     */
    private String orderNos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_pay_fee;
    }

    @Override
    protected void initParams() {
        mPresenter = new PropertyPayPresenter(this);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("物业缴费");
        orderNos = getIntent().getStringExtra("order_nos");
        mOrdersTv.setText(orderNos);
    }

    @OnClick({R.id.action_back, R.id.start_pay_fee_wx_btn, R.id.start_pay_fee_ali_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.start_pay_fee_wx_btn:
            // Both buttons share the request-building steps below and differ only in which
            // presenter method is called.
            case R.id.start_pay_fee_ali_btn:
                // user_data from shared preferences is parsed as a JSON array of UserInfoBean and
                // only element 0 is used; an empty array makes get(0) throw.
                List<UserInfoBean> beans = JSON.parseArray(getStringShareValue("user_data"), UserInfoBean.class);
                String code = beans.get(0).getXMBH();
                String phone = beans.get(0).getZHSJH();
                // The same time string is both part of the digest input and sent with the request.
                String time = CommonToolUtils.getCurrentFormatTime();
                // The digest input is the phone, the DLMM value and the time joined with no
                // separators, turned into bytes with the platform default charset.
                String md5 = MD5.getMessageDigest((phone + beans.get(0).getDLMM() + time).getBytes());
                // Dismissed in whichever result callback the presenter calls.
                ShowLoaingViewDialog();
                if (v.getId() == R.id.start_pay_fee_wx_btn) {
                    mPresenter.requestWxPayFee(mContext, code, phone, orderNos, "物业费", time, md5);
                } else {
                    mPresenter.requestAliPayFee(mContext, code, phone, orderNos, "物业费", time, md5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getWxPayFeeResult(Map<String, Object> result) {
        disLoadingViewDialog();
        // WeChat ordering counts as successful only when isSuccess is the string "1"; the Alipay
        // callback checks "11" instead.
        if ("1".equals(result.get("isSuccess"))) {
            // On success, result_data must hold a WXOrderBean or this cast throws.
            WXOrderBean order = (WXOrderBean) result.get("result_data");
            PayReq req = new PayReq();
            req.appId = order.getAppid();
            req.partnerId = order.getPartnerid();
            req.prepayId = order.getPrepayid();
            // "Sign=WXPay" is the fixed package value the WeChat pay SDK expects for app payments.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = order.getNoncestr();
            req.timeStamp = order.getTimestamp();
            req.sign = order.getSign();
            // registerApp is called with the order's own app id before sendReq, because the WeChat
            // SDK sends requests only for a registered app id.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
        } else {
            // On failure the server's result_msg is shown as is.
            showToast((String) result.get("result_msg"));
        }
    }

    @Override
    public void getAliPayFeeResult(Map<String, Object> result) {
        disLoadingViewDialog();
        // 支付宝下单成功时isSuccess为"11"
        if ("11".equals(result.get("isSuccess"))) {
            // No Alipay SDK call is made here; the user is only told to finish paying in Alipay.
            showToast("下单成功，请在支付宝中完成支付");
        } else {
            showToast((String) result.get("result_msg"));
        }
    }
}
