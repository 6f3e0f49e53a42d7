/*
 * Collects feedback text and submits it with the signed-in user's identity. Tapping the right
 * header action validates that the text is not empty. It then reads the first entry of the stored
 * "user_data", signs the request with MD5 of phone plus DLMM plus the current time, and calls
 * UserInfoPresenter.requestSuggestion. getSuggestionResult handles the reply: success shows a
 * toast and closes the screen, and codes "2" to "4" show the server message.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.account.ISuggesionView;
import com.gardarel.community.module.account.UserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.EmojiEditText;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class SuggestionActivity extends BaseActivity implements ISuggesionView {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_right)
    private TextView actionRight;
    @ViewInject(R.id.suggestion_et)
    private EmojiEditText suggestionEt;

    private UserInfoPresenter mUserInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggesstion;
    }

    @Override
    protected void initParams() {
        mUserInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText("建议反馈");
        actionRight.setVisibility(View.VISIBLE);
        // The right header text serves as the submit button that onclick handles under
        // R.id.action_right.
        actionRight.setText("提交");
    }

    @OnClick({R.id.action_back,
            R.id.action_right})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // Empty input never reaches the presenter; it shows a toast instead.
                if (!StringUtils.isEmpty(suggestionEt.getText().toString())) {
                    String userData = getStringShareValue("user_data");
                    // The user data is parsed again on every submit, and only the first entry is
                    // used.
                    List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
                    String XMId = beans.get(0).getXMBH();
                    String phone = beans.get(0).getZHSJH();
                    String name = beans.get(0).getZHXM();
                    // The signing matches the other screens: MD5 of phone + DLMM + time, with the
                    // same time string sent alongside it.
                    String md5Code = phone + beans.get(0).getDLMM();
                    String time = CommonToolUtils.getCurrentFormatTime();
                    mUserInfoPresenter.requestSuggestion(mContext, XMId, phone, name, suggestionEt.getText().toString(), time, MD5.getMessageDigest((md5Code + time).getBytes()));
                } else {
                    showToast("建议反馈不能为空");
                }
                break;
        }
    }

    @Override
    public void getSuggestionResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        // Only "1" closes the screen; on "2" to "4" the screen and its text stay so the user can
        // submit again, and unknown codes are ignored.
        switch (code) {
            case "1":
                showToast("提交成功");
                finish();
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
    }
}
