/*
 * Runs a shopping cart grouped by shop. Each onResume clears the cached data and total and asks
 * GoodsPresenter for the cart list; the result is grouped by shop id in initMapData, turned into
 * CatEntity groups in initData and shown through GoodsCatAdapter. The adapter reports checkbox,
 * quantity and delete actions back through the ICatAdapter callbacks, which change the shared cats
 * list and recompute totalMoney. The pay button builds one order bean per shop from the checked
 * items and sends them through OrderPresenter. List, delete and order responses all pass through
 * parseResult, which acts on the numeric isSuccess status.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsCatAdapter;
import com.gardarel.community.model.CatEntity;
import com.gardarel.community.model.EnsureOrderBean;
import com.gardarel.community.model.ShopGoodsBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.goods.GoodsPresenter;
import com.gardarel.community.module.goods.IGoodsCartDelView;
import com.gardarel.community.module.goods.IGoodsCartListView;
import com.gardarel.community.module.order.IGoodsOrderEnsureView;
import com.gardarel.community.module.order.OrderPresenter;
import com.gardarel.community.view.widget.ExpandableSwipeListView;
import com.gardarel.community.view.widget.OrderConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：购物车
 */
public class ShopGoodsCartActivity extends BaseActivity implements GoodsCatAdapter.ICatAdapter,
        CompoundButton.OnCheckedChangeListener, IGoodsCartListView, IGoodsCartDelView,
        IGoodsOrderEnsureView, OrderConfirmDialog.OnConfirmOrdersListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.fragment_cat_eplist)
    private ExpandableSwipeListView mEpList;
    @ViewInject(R.id.fragment_cat_total_price_tv)   //合计金额
    private TextView mTotalPriceTv;
    @ViewInject(R.id.fragment_cat_isall_pay_btn)    //结算
    private Button payBtn;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    private GoodsCatAdapter adapter;
    private GoodsPresenter mPresenter;
    private OrderPresenter mOrderPresenter;
    private OrderConfirmDialog mOrderDialog;
    private List<CatEntity> cats = new ArrayList<>();
    private String userId = "";
    private String authorization = "";
    private String address = "";
    private String userName = "";

    /**
     * Sum of sale times quantity over every checked item; getTotalMoney rebuilds it from zero, and
     * the pay request sends its current value as the order total.
     */
    private float totalMoney = 0;

    private List<String> mKeyList = new ArrayList<>();
    private Map<String, List<ShopGoodsBean>> mDataMap = new HashMap<>();
    /**
     * Position of the item whose delete request is pending; parseResult's status 4 removes the
     * item by these indices, so they must still point at the same item when the response arrives.
     */
    private int groupPosition, ChildPosition;
    private List<EnsureOrderBean> ensureOrderBeanList = new ArrayList<>();
    private boolean isOneChecked = false;
    /**
     * Cart ids of the checked items, each followed by a comma, so ids 12 and 15 give "12,15,".
     */
    private StringBuffer orderCartIds = new StringBuffer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cat;
    }

    @Override
    protected void initParams() {
        init();
        initListener();
        initGroupListener();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.cart_text);
        mEpList.requestFocus();
        mEmptyTv.setText("暂无购物车内容!");
    }

    private void init() {
        mPresenter = new GoodsPresenter(this, this);
        mOrderPresenter = new OrderPresenter(this);
        mOrderDialog = new OrderConfirmDialog(mContext, this);
        mOrderDialog.setCanceledOnTouchOutside(false);
        // The stored user data is a JSON array; only its first user and that user's first DATA
        // entry are read, so both must exist.
        String userData = getStringShareValue("user_data");
        List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
        userId = beans.get(0).getUserId();
        authorization = beans.get(0).getAuthorization();
        userName = beans.get(0).getZHXM();

        String placeName = beans.get(0).getXQMC();
        String floorNo = beans.get(0).getDATA().get(0).getLH();
        String unitNo = beans.get(0).getDATA().get(0).getDY();
        String roomNo = beans.get(0).getDATA().get(0).getFJH();
        // With XQMC "A", LH "3", DY "2" and FJH "501", the address is "A3楼2单元501房间"; it is sent
        // with every order.
        address = placeName + floorNo + "楼" + unitNo + "单元" + roomNo + "房间";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here means every return to this screen reloads from the server, restarts the
        // total at ¥0.00, and drops earlier check marks, since initData builds fresh entities.
        mDataMap.clear();
        mKeyList.clear();
        cats.clear();
        totalMoney = 0;
        mTotalPriceTv.setText("\u00A50.00");
        ShowLoaingViewDialog();
        mPresenter.requestGoodsCartList(mContext, userId, authorization);
    }

    private void initListener() {
        mEpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Positions index cats directly, which works because the adapter is built from the
                // same list.
                String goodsId = cats.get(groupPosition).getGoods().get(childPosition).getGoodId();
                //跳转到详情
                Intent mIntent = new Intent();
                mIntent.putExtra("goods_id", goodsId);
                mIntent.setClass(mContext, ShopGoodsDetailActivity.class);
                startActivityWithIntent(mIntent);
                return true;
            }
        });
    }

    // 禁止关闭二级列表
    private void initGroupListener() {
        mEpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    private void initData() {
        // Iterates by map size but fetches lists through mKeyList, so both must hold the same shop
        // ids; the first bean of each list supplies the shop's id and name.
        for (int i = 0; i < mDataMap.size(); i++) {
            CatEntity cat = new CatEntity();
            List<ShopGoodsBean> mListData = mDataMap.get(mKeyList.get(i));    //key就是商店id
            cat.setShopId(mListData.get(0).getShopId());
            cat.setShopName(mListData.get(0).getShopName());
            List<CatEntity.ShopGoods> goods = new ArrayList<>();
            for (int j = 0; j < mListData.size(); j++) {
                CatEntity.ShopGoods good = new CatEntity.ShopGoods();
                good.setSpec(mListData.get(j).getSpec());
                good.setPrice(mListData.get(j).getPrice());
                good.setGoodUrl(mListData.get(j).getGoodUrl());
                good.setGoodId(mListData.get(j).getGoodId());
                good.setCartId(mListData.get(j).getCartId());
                good.setGoodName(mListData.get(j).getGoodName());
                good.setSale(mListData.get(j).getSale());
                goods.add(good);
            }
            cat.setGoods(goods);
            cats.add(cat);
        }
    }

    // 选取子条目
    @Override
    public void ChildCheckedChangeListener(CompoundButton buttonView,
                                           boolean isChecked, int groupPosition, int ChildPosition) {
        totalMoney = 0;
        CatEntity catEntity = cats.get(groupPosition);
        List<CatEntity.ShopGoods> goods = catEntity.getGoods();
        CatEntity.ShopGoods good = goods.get(ChildPosition);
        // The check state is kept on the model so the adapter can redraw from it and getOrderStr
        // can read it later.
        good.setCheck(isChecked);

        getTotalMoney(groupPosition, ChildPosition);
    }

    // 计算所有需要支付的总数
    private void getTotalMoney(int groupPosition, int ChildPosition) {
        // The first loop sets the group flag: it stays true while children are checked and becomes
        // false at the first unchecked one, so checked, checked, unchecked gives false; an empty
        // group leaves the flag as it was.
        totalMoney = 0;
        CatEntity catEntity = cats.get(groupPosition);
        List<CatEntity.ShopGoods> goods = catEntity.getGoods();
        for (int i = 0; i < goods.size(); i++) {
            if (!goods.get(i).isCheck()) {
                catEntity.setCheck(false);
                break;
            } else {//必须所有子元素被点击，才是全选
                catEntity.setCheck(true);
            }
        }
        // The total covers every group, not only the one that changed; sale must parse as a float.
        // With items at sale "12.50" times 2 and "3" times 1 checked, the text is "¥28.00".
        for (int i = 0; i < cats.size(); i++) {//遍历所有group
            CatEntity catEntity2 = cats.get(i);
            List<CatEntity.ShopGoods> goods2 = catEntity2.getGoods();
            for (int j = 0; j < goods2.size(); j++) {
                if (goods2.get(j).isCheck()) {
                    totalMoney += (Float.parseFloat(goods2.get(j).getSale()) * goods2.get(j).getGoodsNumber());
                }
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        mTotalPriceTv.setText("\u00A5" + df.format(totalMoney));
        // Notifying redraws the group checkboxes whose flag may have changed above.
        adapter.notifyDataSetChanged();
    }

    // 选取指定组条目
    @Override
    public void GroupCheckedChangeListener(CompoundButton buttonView,
                                           boolean isChecked, int groupPosition) {
        CatEntity catEntity = cats.get(groupPosition);
        List<CatEntity.ShopGoods> goods = catEntity.getGoods();
        catEntity.setCheck(isChecked);
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setCheck(isChecked);
        }
        // getTotalMoney reads only the group index, so the child index passed here has no effect.
        getTotalMoney(groupPosition, 0);
    }

    // 商品减少
    @Override
    public void GoodsNumberReduceListener(int groupPosition, int ChildPosition,
                                          int goodsNumber) {
        // A count of zero stays zero; the adapter supplies the current count, and the total is
        // recomputed either way.
        if (goodsNumber > 0) {
            cats.get(groupPosition).getGoods().get(ChildPosition).setGoodsNumber(goodsNumber - 1);
        }
        getTotalMoney(groupPosition, ChildPosition);
    }

    // 商品数量增加
    @Override
    public void GoodsNumberAddListener(int groupPosition, int ChildPosition,
                                       int goodsNumber) {
        cats.get(groupPosition).getGoods().get(ChildPosition).setGoodsNumber(goodsNumber + 1);
        getTotalMoney(groupPosition, ChildPosition);
    }

    @Override
    public void GoodsCartDelListener(int groupPosition, int ChildPosition) {
        this.groupPosition = groupPosition;
        this.ChildPosition = ChildPosition;
        String goodsId = cats.get(groupPosition).getGoods().get(ChildPosition).getGoodId();
        ShowLoaingViewDialog();
        // The request sends the goods id, not the cart id; the reply reaches parseResult, where
        // status 4 removes the item at the stored positions.
        mPresenter.requestGoodsCartDel(mContext, userId, goodsId, authorization);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all sets every group and item flag to the new state, then redraws the list.
        for (int i = 0; i < cats.size(); i++) {
            CatEntity catEntity = cats.get(i);
            catEntity.setCheck(isChecked);
            List<CatEntity.ShopGoods> goods = catEntity.getGoods();
            for (int j = 0; j < goods.size(); j++) {
                CatEntity.ShopGoods good = goods.get(j);
                good.setCheck(isChecked);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.action_back, R.id.fragment_cat_isall_pay_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.fragment_cat_isall_pay_btn:
                getOrderStr();
                break;
        }

    }

    @Override
    public void getGoodsCartListResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void getGoodsCartDelResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        // isSuccess arrives as a numeric string; the parsed code decides whether the list is
        // rebuilt, an item removed, or the order dialog shown.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1:     //成功
                // A successful list load replaces all grouped data through initMapData.
                List<ShopGoodsBean> beans = (List<ShopGoodsBean>) datas.get("result_data");
                initMapData(beans);
                break;
            case 2:
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_logout_msg));
                startActivity(LoginActivity.class);
                break;
            case 4:
                showToast(getString(R.string.delete_cart_success_text));
                // The item is removed first and its shop group dropped if now empty; the index is
                // then clamped, so removing the only item of the last of three groups recomputes
                // with min(2, 1) = 1.
                cats.get(groupPosition).getGoods().remove(ChildPosition);
                if (cats.get(groupPosition).getGoods().size() == 0) {
                    cats.remove(groupPosition);
                }
                adapter.notifyDataSetChanged();
                if (cats.size() > 0) {
                    getTotalMoney(Math.min(groupPosition, cats.size() - 1), 0);
                } else {
                    totalMoney = 0;
                    mTotalPriceTv.setText("\u00A50.00");
                }
                break;
            case 5:     //网络连接失败
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            case 6:     //确认订单
                showToast(getString(R.string.ensure_order_success_text));
                mOrderDialog.show();
                // The dialog's extra content is shown only when the checked items span more than
                // one shop.
                if (ensureOrderBeanList.size() > 1) {
                    mOrderDialog.setContentVisible(true);
                } else {
                    mOrderDialog.setContentVisible(false);
                }

                break;
            case 100:     //服务端异常
                showToast(getString(R.string.error_server_msg));
                break;
            default:
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    private void initMapData(List<ShopGoodsBean> beans) {
        mKeyList.clear();
        mDataMap.clear();
        for (int i = 0; i < beans.size(); i++) {
            List<ShopGoodsBean> mBeanList = new ArrayList<>();
            ShopGoodsBean bean = beans.get(i);
            // Shop ids are grouped in the order they first appear: beans from shops A, B, A give
            // keys [A, B], with A holding the first and third beans.
            if (mDataMap.containsKey("" + bean.getShopId())) {
                mBeanList = mDataMap.get(bean.getShopId());
            } else {
                mKeyList.add(bean.getShopId());
            }
            mBeanList.add(bean);
            mDataMap.put(bean.getShopId(), mBeanList);
        }
        updateListData();
        Log.e("mKeyList", mKeyList.toString());
        Log.e("mDataMap", mDataMap.toString());
    }

    private void updateListData() {
        initData();
        // Groups are expanded when the adapter is first created and again after later loads hand
        // the new list to updateAdapter.
        if (adapter == null) {
            // On the first load the list has just been set and all groups are collapsed, so
            // getCount equals the number of groups to expand.
            adapter = new GoodsCatAdapter(cats, getApplicationContext(), this, null);
            mEpList.setAdapter(adapter);
            int groupCount = mEpList.getCount();
            for (int i = 0; i < groupCount; i++) {
                mEpList.expandGroup(i);
            }
        } else {
            // Later loads reuse the adapter with the rebuilt list and expand each group again.
            adapter.updateAdapter(cats);
            for (int i = 0; i < cats.size(); i++) {
                mEpList.expandGroup(i);
            }
        }
        // The empty view is shown whenever no shop group is left after the load.
        if (cats.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取确认订单的字符串型数据
     */
    private void getOrderStr() {
        // Both collections are reset on each tap so repeated taps do not duplicate order lines or
        // cart ids.
        ensureOrderBeanList.clear();
        orderCartIds.setLength(0);
        for (int i = 0; i < cats.size(); i++) {
            isOneChecked = false;
            CatEntity catEntity = cats.get(i);
            EnsureOrderBean ensureorderBean = new EnsureOrderBean();
            List<EnsureOrderBean.OrderBeanItem> orderBeanItemList = new ArrayList<>();
            String shopId = catEntity.getShopId();
            ensureorderBean.setShopId(shopId);
            List<CatEntity.ShopGoods> goods = catEntity.getGoods();
            for (int j = 0; j < goods.size(); j++) {
                CatEntity.ShopGoods good = goods.get(j);
                if (good.isCheck()) {
                    orderCartIds.append(good.getCartId());
                    orderCartIds.append(",");
                    EnsureOrderBean.OrderBeanItem orderBeanItem = new EnsureOrderBean.OrderBeanItem();
                    orderBeanItem.setGoodId(good.getGoodId());
                    orderBeanItem.setGoodAmount(good.getGoodsNumber() + "");
                    // The line total is quantity times sale as float text, so 2 times "12.5"
                    // becomes "25.0".
                    orderBeanItem.setGoodTotal(good.getGoodsNumber() * Float.parseFloat(good.getSale()) + "");
                    orderBeanItemList.add(orderBeanItem);
                }
            }
            ensureorderBean.setGoodList(orderBeanItemList);
            // Shops with no checked item are left out of the order.
            if (ensureorderBean.getGoodList().size() > 0) {
                ensureOrderBeanList.add(ensureorderBean);
            }
        }

        Log.e("getOrderStr", JSONArray.toJSONString(ensureOrderBeanList));
        Log.e("orderCartIds", orderCartIds.toString());
        DecimalFormat df = new DecimalFormat("0.00");
        if (ensureOrderBeanList.size() > 0) {
            ShowLoaingViewDialog();
            // The total sent is the last value computed by getTotalMoney, formatted to two
            // decimals, together with the JSON order list and the cart id string.
            mOrderPresenter.requestEnsureOrderResult(mContext, userId, df.format(totalMoney),
                    JSONArray.toJSONString(ensureOrderBeanList), orderCartIds.toString(),
                    address, authorization, userName);
        } else {
            showToast(getString(R.string.ensure_goods_order_error));
        }
    }

    @Override
    public void ensureGoodsOrderResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }


    @Override
    public void onOrdersSureClick() {
        // After the user confirms, the dialog is closed and the order list screen is opened.
        mOrderDialog.dismiss();
        //跳转到订单页面
        startActivity(ShopGoodsOrderActivity.class);
    }
}
