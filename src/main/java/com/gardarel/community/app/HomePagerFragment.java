/*
 * Home screen of the community app: an auto-scrolling advertisement banner, notification red dots
 * and buttons that open the service screens. initParams reads the stored user record, signs a
 * request with an MD5 of phone, password and current time, and asks for banner ads. Ad and
 * notification results both go through parseResult. Status 1 fills bannerImages and posts to
 * mHandler, which builds the pages and dots, then starts a background loop. That loop advances the
 * pager about every two seconds unless the user is touching it, and runs until isStop is set or
 * the fragment loses its activity. The door button fetches card data, and parseResultCard stores
 * it before opening the door screen.
 */
package com.gardarel.community.app;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.BannerAdapter;
import com.gardarel.community.adapter.DecoratorViewPager;
import com.gardarel.community.model.AdvertisementPicBean;
import com.gardarel.community.model.NotifyBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.advertisement.AdvertisementPresenter;
import com.gardarel.community.module.advertisement.IAdvertisementView;
import com.gardarel.community.module.notify.INotifyView;
import com.gardarel.community.module.notify.NotifyPresenter;
import com.gardarel.community.module.opendoor.IGetCardView;
import com.gardarel.community.module.opendoor.OpendoorPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.ToolSharedpreference;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Title: 社区首页</p>
 */
public class HomePagerFragment extends BaseFragment implements
		IAdvertisementView, IGetCardView, INotifyView {
	
	/**
	 * Static banner height in pixels, recorded once after the first layout pass; it stays 0 until
	 * then.
	 */
	public static int height = 0;
	
	private ToolSharedpreference pre;

	@ViewInject(R.id.main_adv_vp)
	private ViewPager mFrameLayout;

	@ViewInject(R.id.points)
	private LinearLayout mLinearLayout;
	
	/** 报事维修提示红点 */
	@ViewInject(R.id.repair_red_circle)
	private ImageView mRepairRedCircle;
	
	/** 公告提示红点 */
	@ViewInject(R.id.notice_red_circle)
	private ImageView mNoticeRedCircle;

	@ViewInject(R.id.main_adv_vp)
	private DecoratorViewPager mViewPager;
	
	private AdvertisementPresenter mPresenter;
	
	private OpendoorPresenter mOpendoorPresenter;
	
	private NotifyPresenter mNotifyPresenter;

	private BannerAdapter mAdapter;

	private BannerListener bannerListener;

	private List<ImageView> mlist;
	
	/**
	 * 存储用户相关的信息
	 */
	private List<UserInfoBean> beans;

	/**
	 * Banner image URLs from the ad response; its length drives the page-to-dot modulo and the
	 * single-image check in the scroll loop.
	 */
	private String[] bannerImages;

	private String[] bannerTexts = new String[] { "因为专业 所以卓越",
			"坚持创新 行业领跑", "诚信 专业 双赢", "精细 和谐 大气 开放" };

	/**
	 * Index of the indicator dot that is currently enabled.
	 */
	private int pointIndex = 0;

	/**
	 * Written on the UI thread and by the scroll loop itself; the loop ends at its next check once
	 * it is true.
	 */
	private boolean isStop = false;

	private String code;
	
	private String phone = "";

	/**
	 * Single worker thread that runs the banner auto-scroll loop.
	 */
	private ExecutorService serive = Executors.newSingleThreadExecutor();

	/**
	 * True between ACTION_DOWN and ACTION_UP on the pager, so auto-scroll pauses while a finger
	 * rests on it.
	 */
	private boolean isTouchAdv = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_pager;
	}

	@Override
	protected void initView() {
		getAdvHeight();
	}
	
	private void getAdvHeight()
	{
		ViewTreeObserver vto = mViewPager.getViewTreeObserver();  
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	        @Override  
	        public void onGlobalLayout() {  
	            // Removing the listener first means only the first layout pass records the size.
	            mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	            height = mViewPager.getHeight();  
	            int height2 = mViewPager.getHeight();  
	            int width = mViewPager.getWidth();  
	        }
	    });
	}

	@Override
	protected void initParams() {
		mPresenter = new AdvertisementPresenter(this);
		mNotifyPresenter = new NotifyPresenter(this);
		mOpendoorPresenter = new OpendoorPresenter(this);
		pre = new ToolSharedpreference(mContext);
		String user_data = getStringShareValue("user_data");
		beans = JSON.parseArray(user_data, UserInfoBean.class);
		// Only the first stored user record is used, and its project code and phone number are
		// reused by the later notify and card requests.
		code = beans.get(0).getXMBH();
		phone = beans.get(0).getZHSJH();
		String pwd = beans.get(0).getDLMM();
		String user_data2 = CommonToolUtils.getCurrentFormatTime();
		// The request signature is the MD5 of phone, password and the same timestamp that is sent
		// with the request.
		String md5 = MD5.getMessageDigest((phone + pwd + user_data2).getBytes());
		// The dialog is dismissed in getAdvertisementResult.
		ShowLoaingViewDialog();
		mPresenter.requestAdvertisementResult(mContext, code, phone, "2", user_data2, md5);
		mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());
		
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isTouchAdv = true;
					break;
					
				case MotionEvent.ACTION_UP:
					isTouchAdv = false;
					break;
					
				case MotionEvent.ACTION_CANCEL:
					
					break;

				default:
					break;
				}
				// Returning false leaves the event to the pager, so swiping still works; this
				// listener only tracks the touch state.
				return false;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so the red dots refresh; the reply reaches parseResult through
		// getMessageNotifyResult as status 7.
		mNotifyPresenter.requestNotifyMessage(mContext, phone, code);
	}

	@OnClick({ R.id.property_repair_lin, R.id.property_notice_lin, R.id.people_service_lin, R.id.property_fee_lin,
			R.id.car_park_rel, R.id.open_door_rel, R.id.cloud_talk_rel,
			R.id.cloud_inspector_rel, R.id.complaint_suggest_lin, R.id.house_lease_lin})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_repair_lin:
			// Marks the repair notifications as seen before opening the screen; the notice button
			// does the same with "postFlag".
			mNotifyPresenter.requestSetNotifyMessage(mContext, phone, code, "reportFlag");
			startActivity(RepairPropertyActivity.class);
			break;
		case R.id.property_notice_lin:
			mNotifyPresenter.requestSetNotifyMessage(mContext, phone, code, "postFlag");
			startActivity(PropertyNoticeActivity.class);
			break;
		case R.id.people_service_lin:
			startActivity(PeopleServiceActivity.class);
			break;
		case R.id.complaint_suggest_lin:
            startActivity(ComplaintSuggestionActivity.class);
            break;
		case R.id.house_lease_lin:
			startActivity(HouseRentActivity.class);
			break;
		case R.id.property_fee_lin:
			startActivity(PropertyFeeActivity.class);
			break;
		case R.id.car_park_rel:
			startActivity(ParkingActivity.class);
			break;
		case R.id.cloud_talk_rel:
			startActivity(CloudIntercomActivity.class);
			break;
		case R.id.open_door_rel:
			// The dialog is dismissed in getCardNoResult.
			ShowLoaingViewDialog();
			mOpendoorPresenter.requestGetCard(mContext, phone);
			break;
		case R.id.cloud_inspector_rel:
			startActivity(CloudMonitorActivity.class);
			break;
		}
	}

	@Override
	public void getAdvertisementResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	@Override
	public void getAdvInfoResult(Map<String, Object> datas) {
		
	}
	
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		// isSuccess arrives as a string, and a non-numeric value throws here.
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case 1:
			List<AdvertisementPicBean> beans = (List<AdvertisementPicBean>) datas
					.get("result_data");
			bannerImages = new String[beans.size()];
			for (int i = 0; i < beans.size(); i++) {
				bannerImages[i] = beans.get(i).getTPDZ();
			}
			// Banner views are built in mHandler, which is created on the fragment's thread, so
			// view work runs there.
			mHandler.sendEmptyMessage(1);
			break;

		case 2:
			showToast(errorMsg);
			break;
		case 3:
			showToast(getResources().getString(R.string.error_server_msg));
			break;
		case 4:
			showToast(errorMsg);
			break;
		case 5:
			showToast(getResources().getString(R.string.error_net_msg));
			break;
			
		case 6:
			String cardNo = (String) datas.get("result_data");
			setStringShareValue("card_list", cardNo);
			startActivity(OpenDoorActivity.class);
			break;
		case 7:
			List<NotifyBean> mNotifyBeans = (List<NotifyBean>) datas.get("result_data");
			// Only the first notification record drives the red dots.
			NotifyBean mBean = mNotifyBeans.get(0);
			showOrHideRedCircle(mBean);
			break;
		default:
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}
	
	private void showOrHideRedCircle(NotifyBean bean)
	{
		// A flag value of "0" shows the dot, and any other value, including null, hides it.
		if ("0".equals(bean.getReportFlag()))
			mRepairRedCircle.setVisibility(View.VISIBLE);
		else
			mRepairRedCircle.setVisibility(View.GONE);
		if ("0".equals(bean.getPostFlag()))
			mNoticeRedCircle.setVisibility(View.VISIBLE);
		else
			mNoticeRedCircle.setVisibility(View.GONE);
	}

	@Override
	public void getCardNoResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResultCard(datas);
	}
	
	@Override
	public void getMessageNotifyResult(Map<String, Object> datas) {
		parseResult(datas);
	}

	@Override
	public void setMessageNotifyResult(Map<String, Object> datas) {
		
	}
	
	/**
	 * <p>Discription:获取门卡解析数据方法</p>
	 */
	private void parseResultCard(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {

		// Status 2 still opens the door screen, with an empty card list stored.
		case 2:
			setStringShareValue("card_list", "");
			startActivity(OpenDoorActivity.class);
			break;
		case 3:
			showToast(getResources().getString(R.string.error_server_msg));
			break;
		case 4:
			showToast(errorMsg);
			break;
		case 5:
			showToast(getResources().getString(R.string.error_net_msg));
			break;

		case 6:
			String cardNo = (String) datas.get("result_data");
			setStringShareValue("card_list", cardNo);
			startActivity(OpenDoorActivity.class);
			break;
		default:
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}

	private void initData() {
		mlist = new ArrayList<ImageView>();
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			final int w = CommonToolUtils.getWidth(mContext);
			final int h = CommonToolUtils.dip2px(mContext, 150);
			// The appended query requests an image sized to the screen width by 150dp.
			ImgUtils.displayImage(bannerImages[i] + "?imageView2/1/w/" + w
					+ "/h/" + h, img);
			mlist.add(img);

			View view = new View(mContext);
			// Each image gets a 10x10 pixel dot with a 10 pixel left gap, disabled until its page
			// is selected.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 10;
			view.setBackgroundResource(R.drawable.point_background);
			view.setLayoutParams(params);
			view.setEnabled(false);
			mLinearLayout.addView(view);

		}
		mAdapter = new BannerAdapter(mlist);
		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * 初始化事件
	 * 
	 */
	private void initAction() {
		bannerListener = new BannerListener();
		mViewPager.setOnPageChangeListener(bannerListener);
		// With no images there are no dots, so this return avoids calling setEnabled on a missing
		// child.
		if (mlist.isEmpty())
			return;
		int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mlist.size();
		mViewPager.setCurrentItem(0);
		// pointIndex is still 0 here, so the first dot starts enabled to match page 0.
		mLinearLayout.getChildAt(pointIndex).setEnabled(true);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// initData must run first, because initAction reads mlist and the dots, and the scroll
			// thread starts only after the pager has its adapter.
			initData();
			initAction();
			initThread();
		}

	};

	/**
	 * 轮播页切换监听，同步指示点
	 * 
	 */
	class BannerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Maps pager positions onto dots: with 4 images, position 5 selects dot 1, enabling it
			// and disabling the previous one.
			position = position % bannerImages.length;
			mLinearLayout.getChildAt(position).setEnabled(true);
			mLinearLayout.getChildAt(pointIndex).setEnabled(false);
			pointIndex = position;
		}

	}

	private void initThread() {
		serive.submit(new Runnable() {

			@Override
			public void run() {
				while (!isStop) {
					SystemClock.sleep(2000);
					// A null activity means the fragment is detached, so the loop stops itself and
					// shuts down its executor.
					if (getActivity() == null) {
						serive.shutdownNow();
						isStop = true;
						break;
					}
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!isTouchAdv)
							{
								if (bannerImages.length == 1)
								{
									// With a single image the pager is set to its own current
									// item, so it does not move.
									mViewPager.setCurrentItem(mViewPager.getCurrentItem());
								}else{
									mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
								}
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the scroll loop at its next check and shuts down the executor.
		isStop = true;
		if (serive != null)
			serive.shutdownNow();

	}
}
