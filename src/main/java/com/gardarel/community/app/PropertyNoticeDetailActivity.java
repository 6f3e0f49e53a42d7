/*
 * Shows one notice passed in by PropertyNoticeActivity under "property_notice_key": its title, its
 * content as plain text, a formatted publish time and an optional picture. initParams fills every
 * view from the bean, and initView sets up the title bar.
 */
package com.gardarel.community.app;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.model.PropertyNoticeBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

/**
 * <pre>
 *     物业公告详细信息
 * </pre>
 */

public class PropertyNoticeDetailActivity extends BaseActivity {

    private PropertyNoticeBean mPropertyNoticeBean;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.property_notice_detail_title_tv)
    private TextView property_notice_detail_title_tv;
    @ViewInject(R.id.property_notice_detail_content_tv)
    private TextView property_notice_detail_content_tv;
    @ViewInject(R.id.property_notice_detail_time_tv)
    private TextView mTimeTv;
    @ViewInject(R.id.property_notice_iv)
    private ImageView mPropertyNoticeIv;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_property_notice_detail;
    }

    @Override

    protected void initParams() {
        // The intent must carry extras holding this key, or the following lines have no bean to
        // read.
        mPropertyNoticeBean = (PropertyNoticeBean) getIntent().getExtras().getSerializable("property_notice_key");
        property_notice_detail_title_tv.setText(mPropertyNoticeBean.getFBBT());
        // fromHtml followed by toString drops the markup and leaves only the text.
        property_notice_detail_content_tv.setText(Html.fromHtml(mPropertyNoticeBean.getFBNR()).toString());
        mTimeTv.setText(timeFormat(mPropertyNoticeBean.getFBSJ()));
        // When the notice has no picture, the image view is hidden.
        if (TextUtils.isEmpty(mPropertyNoticeBean.getTP())){
            mPropertyNoticeIv.setVisibility(View.GONE);
        }else {
            int w = CommonToolUtils.getWidth(mContext);
            // The picture is requested at screen width and 200dp converted to pixels, with both
            // sizes appended to the URL as a query.
            int h = CommonToolUtils.dip2px(mContext, 200.0F);
            ImgUtils.displayImage(mPropertyNoticeBean.getTP() + "?imageView2/1/w/" + w + "/h/" + h, mPropertyNoticeIv);
        }
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("公告详情");
    }

    @OnClick({R.id.action_back})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    /**
     * 格式化时间 xxxx-xx-xx  xx:xx:xx
     */
    private String timeFormat(String date) {
        // Turns a 14-character string into "yyyy-MM-dd  HH:mm:ss" form. For example,
        // "12345678901234" becomes "1234-56-78  90:12:34". Each offset counts the separators
        // already inserted, and input shorter than 12 characters makes insert throw.
        StringBuilder builder = new StringBuilder(date);
        builder.insert(4, "-");
        builder.insert(7, "-");
        builder.insert(10, "  ");
        builder.insert(14, ":");
        builder.insert(17, ":");
        return builder.toString();
    }
}
