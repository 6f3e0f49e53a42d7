/*
 * Shows the details of one promotion passed in the launching intent under "pBean". initParams
 * reads the stored user record and requests the details using the promotion's CXBH, the current
 * formatted time and MD5.getMessageDigest over phone, password and that time.
 * getShopSalesDelResult then fills the image, title, publish and end dates and HTML content from
 * the first returned item. The publish time comes from the intent bean, not from the response.
 */
package com.gardarel.community.app;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.ShopSalesBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.gardarel.community.module.neighbor.IShopSalesDelView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;
import java.util.Map;

/**
 * 促销详情
 */
public class ShopScaleDelActivity extends BaseActivity implements IShopSalesDelView {

    @ViewInject(R.id.action_back)
    private ImageView actionBack;

    @ViewInject(R.id.action_title)
    private TextView actionTitle;

    @ViewInject(R.id.shop_scale_del_img)
    private ImageView shopImg;

    @ViewInject(R.id.shop_scale_del_title_tv)
    private TextView shopTitle;

    @ViewInject(R.id.shop_scale_del_time_tv)
    private TextView shopTime;

    @ViewInject(R.id.shop_scale_del_info_tv)
    private WebView shopInfo;

    @ViewInject(R.id.shop_scale_end_time_tv)
    private TextView mEndTimeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_sacle_del;
    }

    private INeighborPresent mINeighborPresent;
    /**
     * md5Code joins phone and password; the request time is appended to it before hashing, so each
     * call carries a different digest.
     */
    private String XMId, phone, password, md5Code;
    private ShopSalesBean pBean;

    @Override
    protected void initParams() {
        mINeighborPresent = new INeighborPresent(this);
        // The launching intent must carry a ShopSalesBean under "pBean"; its CXBH selects the
        // promotion and its FBSJ supplies the displayed publish time.
        pBean = (ShopSalesBean) getIntent().getExtras().getSerializable("pBean");
        String userData = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        XMId = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        password = beans.get(0).getDLMM();
        md5Code = phone + password;
        String time = CommonToolUtils.getCurrentFormatTime();
        // The same time value is passed both on its own and inside the hashed input.
        mINeighborPresent.requestShopSalesDelData(mContext, XMId, phone, pBean.getCXBH(), time, MD5.getMessageDigest((md5Code + time).getBytes()));
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText("促销详情");
    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void getShopSalesDelResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "1":
                // Only the first item of the result list is displayed.
                List<ShopSalesBean> mList = (List<ShopSalesBean>) datas.get("result_data");
                ImgUtils.displayImage(mList.get(0).getTP(), shopImg);
                shopTitle.setText(mList.get(0).getCXBT());
                String time = pBean.getFBSJ();
                // Characters 0–4, 4–6 and 6–8 are joined with dashes and 8–10, 10–12 and 12–14
                // with colons, so FBSJ must hold at least 14 characters or substring throws.
                shopTime.setText(time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14));
                String endTime = mList.get(0).getCXJZSJ();
                // Only the first eight characters of the end time are used, split into
                // dash-separated groups of four, two and two.
                mEndTimeTv.setText("截止日期:" + endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8));
                WebSettings settings = shopInfo.getSettings();
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                shopInfo.setVerticalScrollBarEnabled(false); // 取消右侧垂直滚动
                shopInfo.setVerticalScrollbarOverlay(false);
                shopInfo.setHorizontalScrollBarEnabled(false); // 取消底部水平滚动
                shopInfo.setHorizontalScrollbarOverlay(false);
                shopInfo.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_background));
                shopInfo.getSettings().setDefaultTextEncodingName("UTF -8");
                // The promotion text is wrapped in a minimal html body and loaded with no base
                // URL, so it is rendered as HTML rather than shown as plain text.
                shopInfo.loadDataWithBaseURL(null, "<html><body>" + mList.get(0).getCXNR() + "</body></html>", "text/html", "UTF-8", null);
                break;
            case "2":
                showToast((String) datas.get("result_msg"));
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
        }
        // The loading dialog is dismissed after any status, including codes that none of the cases
        // match.
        disLoadingViewDialog();
    }
}
