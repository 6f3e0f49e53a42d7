/*
 * Shows a shop order screen with three tabs, each backed by a fragment placed in the same content
 * container, plus a header with a back button and a right-hand action that opens the goods return
 * list. initParams fetches the support fragment manager and then selects the tab held in
 * fragmentIndex, so the manager must exist before selectTab runs. Each tab switch hides every
 * fragment created so far, then adds the chosen fragment on its first selection or shows it again
 * afterwards, so each fragment is built at most once and keeps its state while hidden. The tab
 * header colours are updated in the same call.
 */
package com.gardarel.community.app;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/** 
 * Description:商城订单
 */
public class ShopGoodsOrderActivity extends BaseActivity {
	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.action_right)
	private TextView mRightTitle;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.un_delivery_tv)
	private TextView mUndeliveryTv;
	@ViewInject(R.id.un_delivery_view)
	private View mUndeliverView;
	@ViewInject(R.id.delivery_in_tv)
	private TextView mDeliveryInTv;
	@ViewInject(R.id.delivery_in_view)
	private View mDeliveryInView;
	@ViewInject(R.id.delivery_finish_tv)
	private TextView mDeliveryFinishTv;
	@ViewInject(R.id.delivery_finish_view)
	private View mDeliveryFinishView;
	/**
	 * Tab shown first when the screen opens; it is only read in initParams, since tab clicks pass
	 * their index straight to selectTab.
	 */
	private int fragmentIndex = 0;
	private FragmentManager fragmentManager;
	/**
	 * Created lazily in selectTab; null means the tab has never been opened and its fragment has
	 * not been added to the container yet.
	 */
	private ShopGoodsUnDeliveryFragment mUnDeliverFragment;
	private ShopGoodsDeliveryInFragment mDeliveryInFragment;
	private ShopGoodsDeliveryOkFragment mDeliveryOkFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_goods_order;
	}

	@Override
	protected void initParams() {
		initMainFragmenr();
		selectTab(fragmentIndex);
	}

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mRightTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.my_order_text);
		mRightTitle.setText(R.string.my_goods_return_text);
	}

	/**
	 * The three tab rows map to indices 0, 1 and 2 for selectTab; the right header text opens the
	 * return list without finishing this screen.
	 */
	@OnClick({ R.id.action_back, R.id.un_delivery_rel,R.id.action_right,
			R.id.delivery_in_rel, R.id.delivery_finish_rel })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.un_delivery_rel:
			selectTab(0);
			break;
		case R.id.delivery_in_rel:
			selectTab(1);
			break;
		case R.id.delivery_finish_rel:
			selectTab(2);
			break;
		case R.id.action_right:
			startActivity(ShopGoodsReturnActivity.class);
			break;
		}
	}

	private void initMainFragmenr() {
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * Hides, then adds or shows, then recolours, all in one transaction. For example, opening tab
	 * 1 after tab 0 hides the tab 0 fragment, creates and adds the tab 1 fragment, and moves the
	 * highlight to tab 1. An index outside 0..2 hides every fragment and matches no colour case,
	 * so the header colours stay as they were.
	 */
	public void selectTab(int index) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Hiding every existing fragment first leaves only the chosen one visible, because all
		// three share main_flyt_content.
		hideFragment(fragmentTransaction);
		switch (index) {
		case 0:
			if (mUnDeliverFragment == null) {
				mUnDeliverFragment = new ShopGoodsUnDeliveryFragment();
				fragmentTransaction.add(R.id.main_flyt_content,
						mUnDeliverFragment);
			} else {
				fragmentTransaction.show(mUnDeliverFragment);
			}
			break;
		case 1:
			if (mDeliveryInFragment == null) {
				mDeliveryInFragment = new ShopGoodsDeliveryInFragment();
				fragmentTransaction.add(R.id.main_flyt_content,
						mDeliveryInFragment);
			} else {
				fragmentTransaction.show(mDeliveryInFragment);
			}
			break;
		case 2:
			if (mDeliveryOkFragment == null) {
				mDeliveryOkFragment = new ShopGoodsDeliveryOkFragment();
				fragmentTransaction.add(R.id.main_flyt_content,
						mDeliveryOkFragment);
			} else {
				fragmentTransaction.show(mDeliveryOkFragment);
			}
			break;
		}
		initSelectedTab(index);
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved, but the transaction can then be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (mUnDeliverFragment != null) {
			fragmentTransaction.hide(mUnDeliverFragment);
		}
		if (mDeliveryInFragment != null) {
			fragmentTransaction.hide(mDeliveryInFragment);
		}
		if (mDeliveryOkFragment != null) {
			fragmentTransaction.hide(mDeliveryOkFragment);
		}
	}

	/**
	 * The selected tab gets title_bg_color for both its text and its underline view; the other two
	 * get dark_gray_first text and a transparent underline.
	 */
	private void initSelectedTab(int tabIndex) {
		switch (tabIndex) {
		case 0:
			mUndeliveryTv.setTextColor(getResources().getColor(
					R.color.title_bg_color));
			mUndeliverView.setBackgroundColor(getResources().getColor(
					R.color.title_bg_color));
			mDeliveryInTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mDeliveryInView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			mDeliveryFinishTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mDeliveryFinishView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			break;
		case 1:
			mUndeliveryTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mUndeliverView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			mDeliveryInTv.setTextColor(getResources().getColor(
					R.color.title_bg_color));
			mDeliveryInView.setBackgroundColor(getResources().getColor(
					R.color.title_bg_color));
			mDeliveryFinishTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mDeliveryFinishView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			break;
		case 2:
			mUndeliveryTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mUndeliverView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			mDeliveryInTv.setTextColor(getResources().getColor(
					R.color.dark_gray_first));
			mDeliveryInView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			mDeliveryFinishTv.setTextColor(getResources().getColor(
					R.color.title_bg_color));
			mDeliveryFinishView.setBackgroundColor(getResources().getColor(
					R.color.title_bg_color));
			break;
		}
	}
}
