/*
 * Loads the user's community group/unit list through the presenter and shows it in a grid, with an
 * empty-state layout when the list has no items. initParams sends the request with stored user,
 * community and authorization values. showResult puts the returned list into groupUnitList and a
 * new ElevatorAdpter. onItemClick reads the tapped position from that same list and opens
 * ElevatorControlDetailActivity, passing the GroupUnitListBean in a Bundle under
 * "user_group_unit_key_key". Because the adapter and the click handler share groupUnitList, grid
 * positions always match list entries.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ixdavo.yunduijiang.adpter.ElevatorAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.GroupUnitBean;
import com.ixdavo.yunduijiang.bean.GroupUnitListBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.ElevatorControPresenter;
import com.ixdavo.yunduijiang.views.ElevatorControView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电梯控制
 */
public class ElevatorControlActivity extends BaseActivity<ElevatorControPresenter, ElevatorControView> implements ElevatorControView{
    @BindView(R.id.action_back)
    ImageView action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.elevator_empty_llay)
    LinearLayout elevator_empty_llay;
    /**
     * The field is named keep_watch_gv but is bound to the elevator_gv grid.
     */
    @BindView(R.id.elevator_gv)
    GridView keep_watch_gv;
    private String appUserID, authorization = "";
    /**
     * Starts out empty, so onItemClick's isEmpty check holds before any result arrives; showResult
     * replaces it.
     */
    private List<GroupUnitListBean> groupUnitList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_elevator;
    }

    @Override
    protected void initParams() {
        appUserID = getStringShareValue("ixdavo_share_app_user_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        String communityID =  getStringShareValue("ixdavo_share_app_user_community");
        // The fourth argument is passed as an empty string. The reply comes back through
        // showResult.
        presenter.getGroupUnit(mContext, communityID , appUserID, "", authorization);
    }

    @Override
    public Loader<ElevatorControPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<ElevatorControPresenter>(this, new PresenterFactory<ElevatorControPresenter>(){
            @Override
            public ElevatorControPresenter crate() {
                return new ElevatorControPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void showResult(Map<String, Object> resultMap) {
        // A null map, an empty tag or any tag other than SUCCESS leaves the grid as it was, with
        // no message.
        if (resultMap == null) {
            return;
        }
        String tag = (String) resultMap.get("ixdavo_resultTag");
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The bean is read before the tag check but is only dereferenced in the SUCCESS branch.
        GroupUnitBean unitBean = (GroupUnitBean) resultMap.get("ixdavo_result_data");
        if(tag.equals(HttpResultCodeConstants.SUCCESS)){
            // A new adapter is built over the new list each time, so the adapter and onItemClick
            // always index the same entries.
            groupUnitList = unitBean.getHouseList();
            ElevatorAdpter adpter = new ElevatorAdpter(mContext,groupUnitList);
            keep_watch_gv.setAdapter(adpter);
            // GridView shows elevator_empty_llay in place of the grid whenever the adapter has
            // zero items.
            keep_watch_gv.setEmptyView(elevator_empty_llay);
        }
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("电梯控制");
    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
        }
    }

    @OnItemClick({R.id.elevator_gv})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if(!groupUnitList.isEmpty()) {
            // The position comes from the grid whose adapter wraps groupUnitList, so it falls
            // within this list.
            GroupUnitListBean unitBean = groupUnitList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_group_unit_key_key", unitBean);
            startActivity(ElevatorControlDetailActivity.class, bundle);
        }
    }
}
