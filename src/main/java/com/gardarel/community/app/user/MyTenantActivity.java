/*
 * Lists the tenants of the signed-in user's house and lets the user delete them. initParams reads
 * the first entry of the stored "user_data" JSON and keeps its identity fields. onResume then
 * requests the list through MyFamilyPresenter, signing the request with an MD5 digest of md5Code
 * plus the current time. List and delete responses both come back through parseResult, which
 * rebuilds or trims the shared list, then creates or refreshes the adapter and toggles the empty
 * view. familyDelete records the row index before sending, and the delete-success branch later
 * removes that row.
 */
package com.gardarel.community.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.MyFamilyAdapter;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.model.FamilyItemBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.userinfo.myfamily.IDelMyFamilyView;
import com.gardarel.community.module.userinfo.myfamily.IMyFamilyView;
import com.gardarel.community.module.userinfo.myfamily.MyFamilyPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTenantActivity extends BaseActivity implements IMyFamilyView, MyFamilyAdapter.OnFamilyItemDelListener, IDelMyFamilyView {


    @ViewInject(R.id.action_back)
    private ImageView actionBack;

    @ViewInject(R.id.action_right_img)
    private ImageView actionRight;

    @ViewInject(R.id.my_family_lv)
    private ListView my_family_lv;

    @ViewInject(R.id.action_title)
    private TextView actionTitle;

    @ViewInject(R.id.empty_view)
    private View mEmptyView;

    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;

    /**
     * These four fields are filled in initParams from the first user bean and stay null if reading
     * it throws.
     */
    private String id;
    private String phone;
    private String houseNumber;
    private String md5Code;
    /**
     * This list is handed to the adapter and reused rather than replaced, and it holds only items
     * whose ZHLX is "3".
     */
    private List<FamilyItemBean> fanliyList = new ArrayList<>();

    private MyFamilyAdapter myFamilyAdapter;
    private MyFamilyPresenter myFamilyPresenter;
    /**
     * Index of the row whose delete request is in flight; familyDelete sets it and parseResult's
     * "5" branch removes that row.
     */
    private int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_my_family;
    }

    @Override
    protected void initParams() {
        String userData = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        myFamilyPresenter = new MyFamilyPresenter(this,this);
        // Any exception here is swallowed, for example get(0) on an empty list, which leaves
        // houseNumber null so that init sends no request.
        try{
            id = beans.get(0).getXMBH();
            phone = beans.get(0).getZHSJH();
            // md5Code is the phone concatenated with DLMM; it prefixes the time in every request
            // digest this screen sends.
            md5Code = phone + beans.get(0).getDLMM();
            houseNumber = beans.get(0).getDATA().get(0).getFWBH();
        }catch(Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time the screen comes to the foreground, including after
        // the add screen opened by the right icon closes.
        init();
    }

    private void init() {
        if (houseNumber == null) {
            return;
        }
        // The loading dialog shown here is dismissed in getMyFamilyDataResult before the response
        // is parsed.
        ShowLoaingViewDialog();
        String time = CommonToolUtils.getCurrentFormatTime();
        // The same time string is sent on its own and inside the digest, so each request carries
        // MD5(md5Code + time).
        myFamilyPresenter.requestMyFamilyList(mContext,id, phone,houseNumber,time, MD5.getMessageDigest((md5Code+time).getBytes()));
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText(R.string.my_rent_text);
        actionRight.setVisibility(View.VISIBLE);
        actionRight.setImageResource(R.mipmap.icon_add_user_info);
        mEmptyTv.setText("暂无租户内容!");
    }

    @OnClick({R.id.action_right_img, R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right_img:
                startActivity(AddFamilyActivity.class, "user_my_type_key","user_my_tenant_value");
                break;
        }
    }

    @Override
    public void getMyFamilyDataResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }


    /**
     * Both the list callback and the delete callback land here, so each of the "1" and "5" codes
     * can arrive from either request.
     */
    private void  parseResult( Map<String, Object> datas){
        String code = (String) datas.get("isSuccess");
        switch (code) {
            case "1":
                // The existing list is cleared instead of replaced, so repeated loads do not
                // duplicate rows and the adapter keeps the same object.
                if (!fanliyList.isEmpty()) {
                    fanliyList.clear();
                }
                List<FamilyItemBean> fanliyLists = (List<FamilyItemBean>) datas.get("result_data");
                for (FamilyItemBean itemBean : fanliyLists) {
                    // Only ZHLX "3" entries are kept; a response with types "1", "3" and "3" shows
                    // two rows.
                    if ("3".equals(itemBean.getZHLX()))
                    {
                        fanliyList.add(itemBean);
                    }
                }
                break;
            // For codes "2" to "4", only the server message is shown, but the adapter refresh and
            // empty-view check below still run.
            case "2":
                showToast((String) datas.get("result_msg"));
                break;
            case "3":
                showToast((String) datas.get("result_msg"));
                break;
            case "4":
                showToast((String) datas.get("result_msg"));
                break;
            case "5":
                showToast(getString(R.string.del_rent_success_text));
                // Removes the remembered row; deleting index 2 of 5 rows leaves 4, and the later
                // rows shift up by one.
                fanliyList.remove(position);
                break;
        }

        // The adapter is built on the first result and only refreshed after that.
        if (myFamilyAdapter == null){
            myFamilyAdapter = new MyFamilyAdapter(mContext,fanliyList,this);
            my_family_lv.setAdapter(myFamilyAdapter);
        }else {
            myFamilyAdapter.refreshDate(fanliyList);
        }
        // The empty view shows whenever the list has zero rows, including after the last tenant is
        // deleted.
        showOrHideEmptyView(fanliyList);

    }

    @Override
    public void familyDelete(int position) {
        this.position = position;
        // The chosen tenant's ZHSJH is sent as the account to delete, with the same
        // time-plus-digest signing as the list request.
        String familyPhone = fanliyList.get(position).getZHSJH();
        String time = CommonToolUtils.getCurrentFormatTime();
        ShowLoaingViewDialog();
        myFamilyPresenter.requestDelMyFamily(mContext, id,phone,familyPhone,time,MD5.getMessageDigest((md5Code+time).getBytes()));
    }

    @Override
    public void delMyFamilyViewResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void showOrHideEmptyView(List<FamilyItemBean> mList) {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
