/*
 * Form for adding a family member to the logged-in user's household. initParams reads the cached
 * user_data JSON for the XMBH id, the account phone, the DLMM field and the first house number.
 * Tapping the right-hand action checks that name and phone are filled, then sends them through
 * MyFamilyPresenter with a time-stamped MD5 signature. The presenter reports back through
 * getAddMyFamilyViewResult, which toasts the outcome and closes the screen on success.
 */
package com.gardarel.community.app.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.userinfo.myfamily.IAddMyFamilyView;
import com.gardarel.community.module.userinfo.myfamily.MyFamilyPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.EmojiEditText;

import java.util.List;
import java.util.Map;

public class AddFamilyActivity extends BaseActivity implements IAddMyFamilyView {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_right)
    private TextView action_right;
    @ViewInject(R.id.add_family_name_et)
    private EmojiEditText add_family_name_et;
    @ViewInject(R.id.add_family_phone_et)
    private EmojiEditText add_family_phone_et;
    private String phone;
    private String md5Code;
    private String id;
    /**
     * Intent extra that sets the boolean flag in the request: only the value user_my_family_value
     * sends true.
     */
    private String addType;
    private MyFamilyPresenter myFamilyPresenter;
    private String houseNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    @Override
    protected void initParams() {
        addType = getIntent().getStringExtra("user_my_type_key");
        String userData = getStringShareValue("user_data");
        // Only the first parsed UserInfoBean is used, and its DATA list must hold at least one
        // entry; otherwise the get(0) calls fail before the presenter is created.
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        id = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        // Signature prefix: the account phone followed by the DLMM field, with the current time
        // appended on each request.
        md5Code = phone + beans.get(0).getDLMM();

        houseNumber = ((UserInfoBean.DATA) beans.get(0).getDATA().get(0)).getFWBH();

        myFamilyPresenter = new MyFamilyPresenter(this);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("添加");
        action_right.setVisibility(View.VISIBLE);
        action_right.setText("确定");
    }

    @OnClick(value = {R.id.action_back, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                addFamilyInfo();
                break;
        }
    }

    private void addFamilyInfo() {
        String addName = add_family_name_et.getText().toString().trim();
        String addPhone = add_family_phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(addName)) {
            showToast("请输入家人姓名");
        } else if (TextUtils.isEmpty(addPhone)) {
            showToast("请输入家人手机号");
        } else {
            // The same time string is sent as a parameter and appended to md5Code before hashing,
            // so the signature is MD5(phone + DLMM + time).
            String time = CommonToolUtils.getCurrentFormatTime();
            myFamilyPresenter.requestAddMyFamilyInfo(mContext, id, phone, addPhone, addName, "user_my_family_value".equals(addType)
                    , houseNumber, time, MD5.getMessageDigest((md5Code + time).getBytes()));
        }
    }

    @Override
    public void getAddMyFamilyViewResult(Map<String, Object> datas) {
        String code = (String) datas.get("isSuccess");
        // Codes 2 to 4 show the server's result_msg and keep the form open; any other code gives
        // no feedback. A null isSuccess makes the string switch throw.
        switch (code) {
            case "1":
                showToast("添加成功");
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
