/*
 * Shows one goods item, with an image pager and dot indicators, name, prices, description and shop
 * details, and lets the user call the shop, add the item to the cart or place a one-item order.
 * The item comes either from a serialized bean in the launching intent or, when a "goods_id" extra
 * is present, from a detail request. Replies from the goods and order presenters all reach
 * callbacks that close the loading dialog and pass into one parseResult, which tells them apart by
 * the isSuccess code: 1 cart count, 4 added to cart, 6 order placed, 7 item detail. onResume
 * refreshes the cart badge each time the screen comes back. The first stored user record supplies
 * the id, token, name and the address sent with an order.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.GoodsDetailPagerAdapter;
import com.gardarel.community.model.EnsureOrderBean;
import com.gardarel.community.model.ShopGoodsBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.goods.GoodsPresenter;
import com.gardarel.community.module.goods.IAddToGoodsCartView;
import com.gardarel.community.module.goods.IGoodsCartNumberView;
import com.gardarel.community.module.goods.IGoodsDetailView;
import com.gardarel.community.module.order.IGoodsOrderEnsureView;
import com.gardarel.community.module.order.OrderPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.GoodsBuyDialog;
import com.gardarel.community.view.widget.PhoneCallDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @category 点餐商品详情页
 */

public class ShopGoodsDetailActivity extends BaseActivity implements GoodsBuyDialog.OnGoodsOrderListener, IGoodsCartNumberView, IAddToGoodsCartView, IGoodsOrderEnsureView, IGoodsDetailView, ViewPager.OnPageChangeListener, PhoneCallDialog.OnKeyEntrustListener {
    @ViewInject(R.id.page)
    private ViewPager mPager;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.goods_name)
    private TextView mGoodsName;//商品名称
    @ViewInject(R.id.goods_style)
    private TextView mGoodsStyle;//商品规格
    @ViewInject(R.id.goods_old_price)
    private TextView mOldPrice;//商品原价
    @ViewInject(R.id.goods_new_price)
    private TextView mNewPrice;//优惠价
    @ViewInject(R.id.goods_desc)
    private TextView mGoodsDesc;//商品描述
    @ViewInject(R.id.goods_merchant_iv)
    private ImageView mMerchantIv;//商家logo
    @ViewInject(R.id.goods_merchant_name)
    private TextView mMerchantName;//商家名称
    @ViewInject(R.id.goods_merchant_address)
    private TextView mMerchantAddress;//商家地址
    @ViewInject(R.id.cart_number_rel)
    private RelativeLayout mCartNumberRel;//商家购物车数
    @ViewInject(R.id.cart_number_tv)
    private TextView mCartNumberTv;//商家购物车数
    @ViewInject(R.id.points)
    private LinearLayout mLinearLayout;

    /**
     * Pager pages, one inflated image view per URL; cleared and rebuilt on every setViewData call.
     */
    private List<View> views;
    private GoodsDetailPagerAdapter adapter;
    private ImageView mImageView;
    /**
     * URLs behind the pages; its size is the divisor in onPageSelected.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Index of the dot currently enabled; starts at 0 and is kept across reloads.
     */
    private int pointIndex = 0;
    /**
     * Current item; starts as an empty instance and is replaced from the intent bundle or by a
     * code 7 reply, then read by the phone, add-to-cart and order actions.
     */
    private ShopGoodsBean bean = new ShopGoodsBean();
    private GoodsBuyDialog mBuyDialog;//确认下单
    private PhoneCallDialog phoneDialog;
    private GoodsPresenter mPresenter;
    private OrderPresenter mOrderPresenter;
    private String userId = "";
    private String authorization = "";
    private String userName = "";
    private String goodsId = "";
    private String address = "";
    private String phoneNumber = "";
    /**
     * Cart count as the text the server returned; a code 4 reply increments it locally.
     */
    private String goodsCartNumber = "0";

    /**
     * Payload list for the order request, cleared before each build.
     */
    private List<EnsureOrderBean> ensureOrderBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods_detail;
    }

    @Override
    protected void initParams() {
        views = new ArrayList<>();
        // The activity itself is passed as each view callback the goods presenter reports to.
        mPresenter = new GoodsPresenter(this, this, this);
        mOrderPresenter = new OrderPresenter(this);
        // Any exception while reading stored user data skips the remaining steps of this block,
        // including initData. phoneDialog is still built.
        try {
            String userData = getStringShareValue("user_data");
            List<UserInfoBean> beans = JSON.parseArray(userData, UserInfoBean.class);
            userId = beans.get(0).getUserId();
            authorization = beans.get(0).getAuthorization();
            //用于确认下单的信息
            String placeName = beans.get(0).getXQMC();
            // The address parts come from the first entry of the record's DATA list; an empty list
            // throws here and lands in the catch below.
            String floorNo = beans.get(0).getDATA().get(0).getLH();
            String unitNo = beans.get(0).getDATA().get(0).getDY();
            String roomNo = beans.get(0).getDATA().get(0).getFJH();
            userName = beans.get(0).getZHXM();
            // Parts are joined with fixed suffixes, so place "A", building "3", unit "2" and room
            // "501" give "A3楼2单元501房间".
            address = placeName + floorNo + "楼" + unitNo + "单元" + roomNo + "房间";
            initData();
        } catch (Exception e) {

        }
        // Built outside the try, so the phone dialog exists even when reading the user data
        // failed.
        phoneDialog = new PhoneCallDialog(mContext, this);
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getBundleExtra("data_beans_intent");
            if (mBundle != null) {
                // Without a bundle, bean stays the default empty instance.
                bean = (ShopGoodsBean) mBundle.getSerializable("data_beans");
            }
        }
        // A non-empty "goods_id" extra takes priority: the bundle bean is not shown and a detail
        // request is sent, answered with code 7; otherwise the bundle bean is shown at once.
        if (TextUtils.isEmpty(mIntent.getStringExtra("goods_id"))) {
            setViewData(bean);
        } else {
            ShowLoaingViewDialog();
            mPresenter.requestGoodsDetailResult(mContext, mIntent.getStringExtra("goods_id"), authorization);
        }
    }

    private void setViewData(ShopGoodsBean bean) {
        goodsId = bean.getGoodId();
        // Old pages, URLs and dots are cleared so a second call, such as a code 7 reply, does not
        // add duplicates.
        views.clear();
        imageList.clear();
        mLinearLayout.removeAllViews();
        String imgUrl = bean.getGoodUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The URL field is comma separated, so "a.jpg,b.jpg" gives two pages and two dots; a
            // string of only commas splits to zero parts and skips the loop and the dot enabling.
            if (imgUrl.split(",").length > 0) {
                for (int i = 0; i < imgUrl.split(",").length; i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_shop_goods_image_item, null);
                    mImageView = view.findViewById(R.id.goods_img_item);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    int w = CommonToolUtils.getWidth(mContext);
                    int h = CommonToolUtils.dip2px(mContext, 250);
                    // Each image URL gets a query with the screen width and the pixel height of
                    // 250 dp, giving for example "a.jpg?imageView2/1/w/1080/h/750" when w is 1080
                    // and h is 750.
                    ImgUtils.displayImage(imgUrl.split(",")[i] + "?imageView2/1/w/" + w + "/h/" + h, mImageView);
                    views.add(view);
                    imageList.add(imgUrl.split(",")[i]);
                    //循环创建底部点点
                    View pointView = new View(mContext);
                    // Dots are 10 by 10 pixels with a 10 pixel left margin, all created disabled.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                    params.leftMargin = 10;
                    pointView.setBackgroundResource(R.drawable.point_background);
                    pointView.setLayoutParams(params);
                    pointView.setEnabled(false);
                    mLinearLayout.addView(pointView);

                }
                // The dot at the last selected page index is enabled, 0 on the first load.
                mLinearLayout.getChildAt(pointIndex).setEnabled(true);
            }

        }
        // The pager adapter is created once; later calls pass the rebuilt page list through
        // updateViews.
        if (adapter == null) {
            adapter = new GoodsDetailPagerAdapter(views, mContext);
            mPager.setAdapter(adapter);
        } else {
            adapter.updateViews(views);
        }
        mGoodsName.setText(bean.getGoodName());
        mGoodsStyle.setText(bean.getSpec());
        mNewPrice.setText("¥" + bean.getSale());
        mOldPrice.setText("¥" + bean.getPrice());
        mGoodsDesc.setText(bean.getDescriptions());
        // The shop logo is requested at 60 dp square converted to pixels, using the same query
        // form as the page images.
        int w = CommonToolUtils.dip2px(mContext, 60);
        int h = CommonToolUtils.dip2px(mContext, 60);
        ImgUtils.displayImage(bean.getShopLogo() + "?imageView2/1/w/" + w + "/h/" + h, mMerchantIv);
        mMerchantName.setText(bean.getShopName());
        mMerchantAddress.setText("地址:" + bean.getAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed after coming back from the cart or order
        // screens.
        ShowLoaingViewDialog();
        mPresenter.requestGoodsCartNumberResult(mContext, userId, authorization);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setVisibility(View.VISIBLE);
        actionTitle.setText(R.string.goods_detail_text);
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBuyDialog = new GoodsBuyDialog(mContext, this);
        mPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.action_back, R.id.cart_rel, R.id.goods_buy_now, R.id.goods_add_cart, R.id.goods_merchant_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.goods_merchant_phone://拨打电话
                // The number is stored at tap time so onKeyClick dials the same number the dialog
                // shows.
                phoneNumber = bean.getClientPhone();
                phoneDialog.setTitle(phoneNumber);
                phoneDialog.show();
                break;
            case R.id.cart_rel://跳转商家购物车
                // The badge text is parsed as an int; the cart screen opens only for a count above
                // zero.
                if (Integer.parseInt(mCartNumberTv.getText().toString()) > 0) {
                    startActivity(ShopGoodsCartActivity.class);
                } else {
                    showToast(getString(R.string.goods_cart_empty_error));
                }
                break;
            case R.id.goods_buy_now://立即购买
                mBuyDialog.show();
                mBuyDialog.setTitle(getString(R.string.ensure_buy_goods_text));
                break;
            case R.id.goods_add_cart://添加进购物车
                ShowLoaingViewDialog();
                // Adds quantity "1" of the current goodsId; a code 4 reply increments the badge.
                mPresenter.requestAddGoodsCartResult(mContext, userId, goodsId, "1", authorization);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSureClick() {//点击确认下单
        mBuyDialog.dismiss();
        // The order is built only after the dialog is closed.
        getOrderStr();
    }

    @Override
    public void onCancleClick() {//取消点餐
        mBuyDialog.dismiss();
    }

    @Override
    public void getGoodsCartNumberResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void addTpGoodsCartResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1://获取购物车数量
                // For this code result_data is the count as a string; "0" hides the badge but
                // still sets its text, so the cart click reads 0.
                goodsCartNumber = (String) datas.get("result_data");
                if ("0".equals(goodsCartNumber)) {
                    mCartNumberRel.setVisibility(View.INVISIBLE);
                    mCartNumberTv.setText(goodsCartNumber);
                } else {
                    mCartNumberRel.setVisibility(View.VISIBLE);
                    mCartNumberTv.setText(goodsCartNumber);
                }
                break;
            case 2:// 失败
                showToast(errorMsg);
                break;
            case 3:
                showToast(getResources().getString(R.string.error_logout_msg));
                // Code 3 toasts the logout message and opens LoginActivity.
                startActivity(LoginActivity.class);
                break;
            case 4:
                showToast(getString(R.string.add_cart_success_text));
                //购物车数量手动加1
                mCartNumberRel.setVisibility(View.VISIBLE);
                // The badge shows the current count plus one, for example "3" becomes "4".
                // goodsCartNumber is updated too, until the next fetch replaces it.
                goodsCartNumber = "" + (Integer.parseInt(goodsCartNumber) + 1);
                mCartNumberTv.setText(goodsCartNumber);
                break;
            case 5:
                showToast(getResources().getString(R.string.error_net_msg));
                break;
            case 6:
                showToast(getString(R.string.ensure_order_success_text));
                // Code 6 follows a placed order and opens the order list.
                startActivity(ShopGoodsOrderActivity.class);
                break;
            case 7:
                // Code 7 carries a whole ShopGoodsBean, which replaces bean and redraws every
                // view.
                bean = (ShopGoodsBean) datas.get("result_data");
                setViewData(bean);
                break;
            case 100:
                showToast(getString(R.string.error_server_msg));
                break;
            default:
                // Codes not listed here are dropped without any message.
                break;
        }
    }

    private void getOrderStr() {
        //获取orderStr
        try {
            ensureOrderBeanList.clear();
            // Builds a one-shop, one-item order: quantity "1" and an item total equal to the sale
            // price.
            EnsureOrderBean ensureOrderBean = new EnsureOrderBean();
            ensureOrderBean.setShopId(bean.getShopId());
            List<EnsureOrderBean.OrderBeanItem> orderBeanItemList = new ArrayList<>();
            EnsureOrderBean.OrderBeanItem orderBeanItem = new EnsureOrderBean.OrderBeanItem();
            orderBeanItem.setGoodId(bean.getGoodId());
            orderBeanItem.setGoodAmount("1");
            orderBeanItem.setGoodTotal(bean.getSale());
            orderBeanItemList.add(orderBeanItem);
            ensureOrderBean.setGoodList(orderBeanItemList);
            ensureOrderBeanList.add(ensureOrderBean);
            Log.e("getOrderStr", JSONArray.toJSONString(ensureOrderBeanList));
            // The sale price is parsed and formatted to two decimals, so "12.5" is sent as
            // "12.50"; a non-numeric price throws and reaches the catch.
            float totalMoney = Float.parseFloat(bean.getSale());
            DecimalFormat df = new DecimalFormat("0.00");
            ShowLoaingViewDialog();
            // The cart-id argument is the bean's cart id followed by a comma, for example "c1,";
            // calling toString on the literal leaves it unchanged.
            mOrderPresenter.requestEnsureOrderResult(mContext, userId, df.format(totalMoney), JSONArray.toJSONString(ensureOrderBeanList), bean.getCartId() + ",".toString(), address, authorization, userName);
        } catch (Exception e) {
            // Any exception while building or sending the order ends here with a toast instead of
            // a request.
            showToast("下单异常!");
        }
    }

    @Override
    public void ensureGoodsOrderResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void getGoodsDetailResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position modulo the image count picks the dot, so with 3 images page 4 maps to
        // dot 1.
        int newPosition = position % imageList.size();
        //这里要说下,必须让小圆点可用
        mLinearLayout.getChildAt(newPosition).setEnabled(true);
        // 把上一个点设置为false
        mLinearLayout.getChildAt(pointIndex).setEnabled(false);
        // Recorded so the next selection can disable this dot.
        pointIndex = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onKeyClick() {
        Intent intent = new Intent();
        // The number saved in onClick is dialed through a "tel:" URI intent.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
        phoneDialog.dismiss();
    }

    @Override
    public void onKeyEntrustCancle() {
        phoneDialog.dismiss();
    }
}
