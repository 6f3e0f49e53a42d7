/*
 * Shows one repair request passed in through the intent extras and lets the user rate it.
 * initParams shows a loading dialog, wires the listeners and the presenter, and then calls
 * initData, which fills the header fields and image grid and asks the presenter for the handler
 * list. The dialog is dismissed in getRepairPersonResult. That callback uses the last list entry
 * to decide whether the rating bar, text field and submit button become active, marks the reached
 * stage through setColor, and sizes a vertical line to the list. Submitting goes back through the
 * presenter, and getRepairSubmitResult closes the screen on success.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.RepairImgAdapter;
import com.gardarel.community.adapter.RepairPersonAdapter;
import com.gardarel.community.model.RepairDetailBean;
import com.gardarel.community.model.RepairPersonBean;
import com.gardarel.community.module.repair.IRepairPersonView;
import com.gardarel.community.module.repair.IRepairPresenter;
import com.gardarel.community.module.repair.IRepairSubmitView;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.utils.imageloader.ImageLoader;
import com.gardarel.community.view.widget.CircularImage;
import com.gardarel.community.view.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报修详情
 */
public class RepairDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,RatingBar.OnRatingBarChangeListener,IRepairPersonView,IRepairSubmitView{
	@ViewInject(R.id.action_back) private ImageView actionBack;
	@ViewInject(R.id.action_title) private TextView actionTitle;
	
	@ViewInject(R.id.activity_head_ci) private CircularImage headCi;
	@ViewInject(R.id.activity_name_tv) private TextView nameTv;
	@ViewInject(R.id.activity_time_tv) private TextView timeTv;
	@ViewInject(R.id.activity_room_tv) private TextView roomTv;
	@ViewInject(R.id.activity_info_tv) private TextView infoTv;
	@ViewInject(R.id.activity_imgs_gv) private GridView imgsGv;
	
	@ViewInject(R.id.activity_type_tv1) private TextView typeTv1;
	@ViewInject(R.id.activity_type_tv2) private TextView typeTv2;
	@ViewInject(R.id.activity_type_tv3) private TextView typeTv3;
	
	@ViewInject(R.id.activity_deal_person_tv3) private TextView delaPersonTv3;
	@ViewInject(R.id.activity_deal_time_tv3) private TextView delaTimeTv3;
	
	@ViewInject(R.id.activity_circle_tv10) private TextView circleTv10;
	@ViewInject(R.id.activity_circle_tv11) private TextView circleTv11;
	@ViewInject(R.id.activity_circle_tv20) private TextView circleTv20;
	@ViewInject(R.id.activity_circle_tv21) private TextView circleTv21;
	@ViewInject(R.id.activity_circle_tv30) private TextView circleTv30;
	@ViewInject(R.id.activity_circle_tv31) private TextView circleTv31;
	
	@ViewInject(R.id.activity_person_lv) private ListViewForScrollView personLv;
	@ViewInject(R.id.activity_evaluate_rb) private RatingBar evaluateRb;
	@ViewInject(R.id.activity_detail_et) private EditText infoEt;
	@ViewInject(R.id.activity_submit_btn) private Button submitBtn;
	@ViewInject(R.id.line_tv) private TextView lineTv;
	
	private RepairImgAdapter riAdapter;
	
	private RepairPersonAdapter rpAdapter;
	private ArrayList<String> iList;

	private IRepairPresenter mIRepairPresenter;
	
	/**
	 * Holds the last value the rating bar reported, or the stored rating once loaded; it is
	 * truncated to an int on submit, so 3.5 is sent as 3.
	 */
	private float rating;
	/**
	 * Progress flags filled in getRepairPersonResult and read by setColor, where isOk outranks
	 * inDeal and inDeal outranks isFirst.
	 */
	private boolean isFirst=false;
	private boolean inDeal=false;
	private boolean isOk=false;
	
	private String phone,password;
	
	private RepairDetailBean rpBean;
	/**
	 * Gate for the submit button; it is set true only when the last handler entry has no rating
	 * and a CLZT of "4" or "5".
	 */
	private boolean canOnclick;
	
	/**
	 * Height for lineTv, given in pixels and applied after every result branch.
	 */
	private int lineSize;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_repair_detail;
	}

	@Override
	protected void initParams() {
		ShowLoaingViewDialog();
		evaluateRb.setOnRatingBarChangeListener(this);
		imgsGv.setOnItemClickListener(this);
		mIRepairPresenter=new IRepairPresenter(this, this);
		// The text field starts non-focusable, so it cannot be edited until the person list shows
		// the request can be rated.
		infoEt.setFocusable(false);
		iList=new ArrayList<>();
		initData();
	}

	private void initData() {
		canOnclick=false;
		// getExtras returns null when the intent has no extras, so this screen needs rpBean,
		// headImg, phone and password, as RepairPropertyActivity.onItemClick supplies them.
		Bundle bundle=getIntent().getExtras();
		rpBean = (RepairDetailBean) bundle.getSerializable("rpBean");
		String headImg=bundle.getString("headImg");
		phone=bundle.getString("phone");
		password=bundle.getString("password");
		// The request is signed with an MD5 digest of phone, password and this time string, and
		// the same time string is sent alongside it.
		String time=CommonToolUtils.getCurrentFormatTime();
		mIRepairPresenter.requestPersonList(mContext, rpBean.getXMBH(), phone, rpBean.getGDH(), time, MD5.getMessageDigest((phone + password +time).getBytes()));
		ImageLoader imageLoader=new ImageLoader(mContext);
		imageLoader.DisplayImage(headImg, headCi);
		nameTv.setText(rpBean.getFYR());
		// TJSJ is read as a 14-character compact timestamp, turning yyyyMMddHHmmss into yyyy-MM-dd
		// HH:mm:ss; a shorter value throws from substring.
		timeTv.setText(rpBean.getTJSJ().substring(0, 4)+"-"+rpBean.getTJSJ().substring(4, 6)+"-"+rpBean.getTJSJ().substring(6, 8)
				+"  "+rpBean.getTJSJ().substring(8, 10)+":"+rpBean.getTJSJ().substring(10, 12)+":"+rpBean.getTJSJ().substring(12, 14));
		roomTv.setText(rpBean.getFWBH());
		infoTv.setText(EmojiUtils.UnfilterEmoji(rpBean.getSJMS()));
		rpBean.getTP2();
		// Only non-empty picture fields are added, so the grid and the pager get a list with no
		// gaps of at most four entries.
		if(!"".equals(rpBean.getTP1())){
			iList.add(rpBean.getTP1());
		}
		if(!"".equals(rpBean.getTP2())){
			iList.add(rpBean.getTP2());
		}
		if(!"".equals(rpBean.getTP3())){
			iList.add(rpBean.getTP3());
		}
		if(!"".equals(rpBean.getTP4())){
			iList.add(rpBean.getTP4());
		}
		riAdapter=new RepairImgAdapter(mContext, iList);
		imgsGv.setAdapter(riAdapter);
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setVisibility(View.VISIBLE);
		actionTitle.setText("报修详情");
	}

	@OnClick({R.id.action_back,R.id.activity_submit_btn})
	private void onclick(View v){
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.activity_submit_btn:
			
			// Presses are ignored without feedback while canOnclick is false, which covers both
			// already rated requests and requests in other states.
			if(canOnclick){
				if(rating>0){
					if(infoEt.getText().toString().trim().length()>100&&infoEt.getText().toString().trim().length()!=0){
						showToast("请输入小于100字符的评价内容");
					}else{
						String time=CommonToolUtils.getCurrentFormatTime();
						int ratingNum=(int)rating;
						mIRepairPresenter.requestEvaluateSubmit(mContext, rpBean.getXMBH(), rpBean.getFYRSJH(), rpBean.getGDH(), ratingNum+"", infoEt.getText().toString().trim(), time, phone, MD5.getMessageDigest((phone + password +time).getBytes()));
					}
				}else{
					showToast("请选择评论星级");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position indexes iList directly because the adapter was built from that same
		// list.
		Intent intent = new Intent(mContext,ImagePagerActivity.class);
		intent.putStringArrayListExtra("urlImages", iList);
		intent.putExtra("imgPosition", position);
		intent.putExtra("id", rpBean.getXMBH());
		startActivity(intent);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		this.rating=rating;
	}

	@Override
	public void getRepairPersonResult(Map<String, Object> datas) {
		String code=(String) datas.get("isSuccess");
		switch (code) {
		case "1":
			List<RepairPersonBean> mList=(List<RepairPersonBean>) datas.get("result_data");
			// The last entry decides the rating state, while the first entry supplies the handler
			// name and time and is then removed before the rest reach the list adapter.
			if(mList.size()>0){
				if(!"".equals(mList.get(mList.size()-1).getPJDJ())){//评价过
					rating=Float.parseFloat(mList.get(mList.size()-1).getPJDJ());
					evaluateRb.setRating(rating);
					infoEt.setText(mList.get(mList.size()-1).getPJNR());
					infoEt.setFocusable(false);
					submitBtn.setBackgroundColor(getResources().getColor(R.color.dark_gray_second));
					canOnclick=false;
				}else{//未评价，status为4，5 可以评价，其余不可以评价
					if("4".equals(mList.get(mList.size()-1).getCLZT())||"5".equals(mList.get(mList.size()-1).getCLZT())){
						canOnclick=true;
						infoEt.setFocusable(true);
						infoEt.setEnabled(true);
						infoEt.setFocusableInTouchMode(true);
						infoEt.requestFocus();
						submitBtn.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
					}
				}
				delaPersonTv3.setText(mList.get(0).getCLR());
				// CLSJ uses the same 14-character layout and formatting as TJSJ.
				delaTimeTv3.setText(mList.get(0).getCLSJ().substring(0, 4)+"-"+mList.get(0).getCLSJ().substring(4, 6)+"-"+mList.get(0).getCLSJ().substring(6, 8)
						+"  "+mList.get(0).getCLSJ().substring(8, 10)+":"+mList.get(0).getCLSJ().substring(10, 12)+":"+mList.get(0).getCLSJ().substring(12, 14));
				isFirst=true;
				mList.remove(0);
				if(mList.size()>0){
					for (int i = 0; i < mList.size(); i++) {
						// Every remaining entry is checked: a CLZT of at least 2 sets inDeal and
						// at least 4 sets isOk. CLZT must parse as an integer.
						if(Integer.parseInt(mList.get(i).getCLZT())>=2){
							inDeal=true;
						}
						if(Integer.parseInt(mList.get(i).getCLZT())>=4){
							isOk=true;
						}
					}
					setColor();
					// setColor runs first and clears inDeal when isOk is set, so in that case the
					// adapter receives false.
					rpAdapter=new RepairPersonAdapter(mContext, mList,inDeal);
					personLv.setAdapter(rpAdapter);
					// The line grows 35 dp per remaining entry on a 20 dp base; three entries give
					// 20+105=125 dp, which dip2px converts to pixels.
					lineSize=dip2px(mContext, 20+35*mList.size());
				}else{
					setColor();
					lineSize=dip2px(mContext, 50);
				}
			}
			break;
		case "2":
			showToast((String)datas.get("result_msg"));
			// Failure codes fall back to the fixed 50 dp line.
			lineSize=dip2px(mContext, 50);
			break;
		case "3":
			showToast((String)datas.get("result_msg"));
			lineSize=dip2px(mContext, 50);
			break;
		case "4":
			showToast((String)datas.get("result_msg"));
			lineSize=dip2px(mContext, 50);
			break;
		default:
			break;
		}
		// With an unknown code or an empty list, lineSize keeps its earlier value, which is zero
		// on the first load.
		lineTv.setHeight(lineSize);
		disLoadingViewDialog();
	}

	/**
	 * Highlights one stage marker, the furthest reached: isOk colors typeTv1 and swaps circleTv10
	 * for circleTv11, otherwise inDeal acts on the second pair and isFirst on the third. When isOk
	 * holds it also resets inDeal.
	 */
	private void setColor() {
		if(isOk){
			inDeal=false;
			typeTv1.setTextColor(getResources().getColor(R.color.title_bg_color));
			circleTv11.setVisibility(View.VISIBLE);
			circleTv10.setVisibility(View.GONE);
		}else if(inDeal){
			typeTv2.setTextColor(getResources().getColor(R.color.title_bg_color));
			circleTv21.setVisibility(View.VISIBLE);
			circleTv20.setVisibility(View.GONE);
		}else if(isFirst){
			typeTv3.setTextColor(getResources().getColor(R.color.title_bg_color));
			circleTv31.setVisibility(View.VISIBLE);
			circleTv30.setVisibility(View.GONE);
		}
	}

	@Override
	public void getRepairSubmitResult(Map<String, Object> datas) {
		String code=(String) datas.get("isSuccess");
		switch (code) {
		case "1":
			showToast("评价成功");
			canOnclick=false;
			submitBtn.setBackgroundColor(getResources().getColor(R.color.dark_gray_second));
			finish();
			break;
		case "2":
			// Failure codes only show the message from the result map and leave the form active
			// for another attempt.
			showToast((String)datas.get("result_msg"));
			break;
		case "3":
			showToast((String)datas.get("result_msg"));
			break;
		case "4":
			showToast((String)datas.get("result_msg"));
			break;
		default:
			break;
		}
	}

}
