/*
 * Form for registering one plate number for the logged-in account. Tapping the right-hand action
 * validates the input, shows a loading dialog and asks UpdataUserInfoPresenter to add the car. The
 * presenter answers through getUserCarsAddResult, which closes the dialog and maps the isSuccess
 * code to a toast, a finish or a jump to login.
 */
package com.gardarel.community.app.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.module.userinfo.IUserCarsAddView;
import com.gardarel.community.module.userinfo.UpdataUserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.view.widget.EmojiEditText;

import java.util.Map;

public class AddCarsActivity extends BaseActivity implements IUserCarsAddView {
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_right)
    private TextView action_right;
    @ViewInject(R.id.add_card_no_et)
    private EmojiEditText mAddCardNoEt;
    /**
     * Created in initParams with this activity as the IUserCarsAddView callback.
     */
    private UpdataUserInfoPresenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initParams() {
        mPresenter = new UpdataUserInfoPresenter(this);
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
                addUserCars();
                break;

        }
    }

    private void addUserCars() {
        // Empty or whitespace-only input is rejected with the car_no_error_text message before the
        // format check runs.
        if (!TextUtils.isEmpty(mAddCardNoEt.getText().toString().trim())) {
            // Spaces are stripped before validation and again before sending, so "AB 123" is
            // checked and sent as "AB123".
            if (CommonToolUtils.isCarNumber(mAddCardNoEt.getText().toString().trim().replace(" ", ""))) {
                // The stored login account identifies whose car is added.
                String phone = getStringShareValue("login_account");
                ShowLoaingViewDialog();
                mPresenter.requestUserCarsAdd(mContext, phone, mAddCardNoEt.getText().toString().trim().replace(" ", ""));
            } else {
                showToast("车牌号码格式不正确");
            }
        } else {
            showToast(getString(R.string.car_no_error_text));
        }
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess arrives as a string and is parsed to an int; a missing or non-numeric value
        // throws here before any toast is shown.
        int status = Integer.parseInt((String) datas.get("isSuccess"));

        switch (status) {
            case 1:
                showToast(getString(R.string.add_car_success_text));
                finish();
                break;
            case 2:
                showToast(errorMsg);
                break;
            // Status 3 reports a lost session: the user is sent to LoginActivity without this
            // screen being finished.
            case 3:
                showToast(getResources().getString(R.string.error_logout_msg));
                startActivity(LoginActivity.class);
                break;
            case 5:          //网络异常
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            case 100:
                showToast(getString(R.string.error_server_msg));
                break;
            // Any other code, such as 4, falls back to the unknown-error toast.
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    @Override
    public void getUserCarsAddResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }


}
