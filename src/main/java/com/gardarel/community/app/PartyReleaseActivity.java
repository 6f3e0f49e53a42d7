/*
 * Lets a signed-in user publish an activity with a title, a description, start and end dates and
 * one to three photos. Account fields come from the JSON stored under "user_data" in shared
 * preferences. Each photo goes from camera or album to a request for upload parameters, then to
 * decoding and upload. The presenters answer through the callbacks, which all lead into
 * parseResult, whose status code picks the next step. Uploaded image URLs collect in imageData in
 * step with the bitmaps in mBeans, and submitSuggestion sends them with the form once every check
 * passes.
 */
package com.gardarel.community.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;
import com.gardarel.community.adapter.PhotoGVAdapter;
import com.gardarel.community.config.AppConfig;
import com.gardarel.community.model.ImageItemBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.module.complaint.suggestion.ComplaintSuggestionPresenter;
import com.gardarel.community.module.complaint.suggestion.IActivityReleaseView;
import com.gardarel.community.module.qiniu.image.IQiNiuImageView;
import com.gardarel.community.module.qiniu.image.QiNiuImagePresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.EmojiEditText;
import com.gardarel.community.view.widget.PropertyFeeTimeDialog;
import com.gardarel.community.view.widget.SetPhotoDialog;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PartyReleaseActivity extends BaseActivity implements
		SetPhotoDialog.OnPhotoClickListener, PhotoGVAdapter.OnPhotoDelListener,
		IActivityReleaseView, IQiNiuImageView,
		PropertyFeeTimeDialog.PropertyTimeDialogListener {
	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.release_title_et)
	private EmojiEditText titleEt;
	@ViewInject(R.id.release_content_et)
	private EmojiEditText mContentEt;
	@ViewInject(R.id.release_img_gv)
	private GridView mGridView;
	@ViewInject(R.id.action_right)
	private TextView mRightTitle;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.start_date_tv)
	private TextView startTv;
	@ViewInject(R.id.end_date_tv)
	private TextView endTv;
	private PhotoGVAdapter mPhotoAdapter; // GV图片的适配器
	private PropertyFeeTimeDialog mTimeDialog;// 选择时间dialog
	private SetPhotoDialog mPhotoDialog; // 设置照片的dialog
	/**
	 * Bitmaps shown in the grid. This list is kept index-aligned with imageData, because a photo
	 * is appended to both only after its upload succeeds and is removed from both in onPhotoDel.
	 */
	private List<ImageItemBean> mBeans = new ArrayList<ImageItemBean>();
	private List<UserInfoBean> beans;// 登陆的用户信息
	private String code; // 小区编号
	private String phone; // 手机号码
	private String pwd; // 密码
	private String mPictureFile; // 图片名称
	private String filePath; // 文件路径
	/**
	 * Holds the photo being processed between decoding and the upload callback; parseResult case
	 * 200 appends it to mBeans.
	 */
	private ImageItemBean bean; // 将用户选择好的图片添加到列表中的实体类
	private ComplaintSuggestionPresenter mPresenter; // P层
	private QiNiuImagePresenter mQiNiuPresenter; // 七牛上传P层
	/**
	 * Grid cell last tapped. A new photo is uploaded only when this equals getDataSize(), the cell
	 * just past the existing photos.
	 */
	private int position = 0; // 用户选择照片的位置
	private ArrayList<String> imageData = new ArrayList<String>();// 保存图片url
	/**
	 * Filled by the time dialog callbacks with no separators; an empty value means the date is not
	 * chosen yet and blocks submission.
	 */
	private String beginTime = ""; // 开始时间
	private String endTime = ""; // 结束时间
	private boolean isHelp = false;// 是否申请协助
	private boolean isCommunity = false;// 是否通知社区

	@Override
	protected int getLayoutId() {
		return R.layout.activity_activity_release;
	}

	@Override
	protected void initParams() {
		mTimeDialog = new PropertyFeeTimeDialog(mContext, true, this);
		mPhotoAdapter = new PhotoGVAdapter(mContext, mBeans, this);
		mGridView.setAdapter(mPhotoAdapter);
		mPhotoAdapter.setList(mBeans);
		mPhotoDialog = new SetPhotoDialog(mContext, this);
		mPresenter = new ComplaintSuggestionPresenter(this);
		mQiNiuPresenter = new QiNiuImagePresenter(this);
	}

	@Override
	protected void initView() {
		// Parses the stored account list and keeps fields of its first entry; submitSuggestion
		// reuses phone and pwd to build the request digest.
		String userData = getStringShareValue("user_data");
		beans = JSON.parseArray(userData, UserInfoBean.class);
		code = beans.get(0).getXMBH();
		phone = beans.get(0).getZHSJH();
		pwd = beans.get(0).getDLMM();

		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mRightTitle.setVisibility(View.VISIBLE);
		mTitle.setText(beans.get(0).getXQMC());
		mRightTitle.setText(R.string.publish_text);
	}

	/** 点击添加图片 **/
	@OnItemClick(R.id.release_img_gv)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembered so the photo callbacks know which cell the new picture targets.
		this.position = position;
		mPhotoDialog.show();
	}

	@OnClick({ R.id.action_back, R.id.action_right, R.id.action_right_img, R.id.start_date_tv, R.id.end_date_tv })
	public void onClick(View v) {
		System.currentTimeMillis();
		// The dialog opens on today's date unless the field already shows one.
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int date = mCalendar.get(Calendar.DATE);
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.start_date_tv:// 开始日期设置
			String beginDate = startTv.getText().toString().trim();
			if (!TextUtils.isEmpty(beginDate)) {
				// Splits the year-month-day text written by ensureStartTimeSet. The month is
				// lowered by one because Calendar months start at zero, so a shown month of 5
				// opens the dialog on Calendar month 4.
				year = Integer.parseInt(beginDate.split("-")[0]);
				month = Integer.parseInt(beginDate.split("-")[1]) - 1;
				date = Integer.parseInt(beginDate.split("-")[2]);
			}
			// Tag 0 marks this dialog run as the start date; the end-date branch below uses tag 1.
			mTimeDialog.setTag(0);
			mTimeDialog.show();
			mTimeDialog.setValue(year, month, date);
			break;
		case R.id.end_date_tv:// 结束日期设置
			String endDate = endTv.getText().toString().trim();
			if (!TextUtils.isEmpty(endDate)) {
				year = Integer.parseInt(endDate.split("-")[0]);
				month = Integer.parseInt(endDate.split("-")[1]) - 1;
				date = Integer.parseInt(endDate.split("-")[2]);
			}
			mTimeDialog.setTag(1);
			mTimeDialog.show();
			mTimeDialog.setValue(year, month, date);
			break;
		case R.id.action_right:
			submitSuggestion();
			break;
		}
	}

	/** 提交信息 **/
	private void submitSuggestion() {
		try {
			// The real name is URL-encoded as UTF-8; the catch at the end covers only this
			// encoding call.
			String publisher = URLEncoder.encode(beans.get(0).getZHXM(),
					"UTF-8"); // 实名姓名
			String nick = beans.get(0).getZHNC(); // 昵称
			String title = titleEt.getText().toString();
			String eventDesc = mContentEt.getText().toString();
			String currentTime = CommonToolUtils.getCurrentFormatTime();
			// The request signature is the MD5 digest of phone, password and the formatted current
			// time joined together, and the same currentTime is passed alongside it.
			String md5 = MD5.getMessageDigest((phone + pwd + currentTime)
					.getBytes());
			// Checks run in order and stop at the first failure: the title, then a description of
			// at most 200 characters, then both dates, then at least one uploaded image.
			if (TextUtils.isEmpty(title)) {
				showToast("请输入活动标题");
				return;
			} else if (TextUtils.isEmpty(eventDesc)) {
				showToast(getString(R.string.suggestion_empty_error_msg));
				return;
			} else if (eventDesc.length() > 200) {
				showToast(getString(R.string.max_suggestion_length_text));
				return;
			} else if (TextUtils.isEmpty(beginTime)) {
				showToast("请选择开始日期");
				return;
			} else if (TextUtils.isEmpty(endTime)) {
				showToast("请选择结束日期");
				return;
			} else if (imageData.size() > 0) {
				if (isHelp || !isCommunity) {

				}
				String img1 = "";
				String img2 = "";
				String img3 = "";
				// Copies up to the first three URLs into fixed slots. With two images, img1 and
				// img2 are set and img3 stays empty; any URL past the third is not sent.
				for (int i = 0; i < imageData.size(); i++) {
					if (i == 0) {
						img1 = imageData.get(i);
					} else if (i == 1) {
						img2 = imageData.get(i);
					} else if (i == 2) {
						img3 = imageData.get(i);
					}
				}
				// This loading dialog is closed in getActivityReleaseResult.
				ShowLoaingViewDialog();
				mPresenter.requestActivityRelease(mContext, code, phone, nick,
						publisher, phone, title, eventDesc, img1, img2, img3,
						beginTime, endTime, currentTime, md5);
			} else {
				showToast("请至少上传一张图片");
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/** 跳转摄像头 **/
	@Override
	public void onCameraClick() {
		startCamera();
		mPhotoDialog.dismiss();
	}

	/** 启动相机 **/
	private void startCamera() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// Names the capture by local time in the pattern yyyyMMdd_HHmmss.jpg under DCIM. filePath
		// is kept so that setCameraPhoto can decode the file the camera writes there.
		mPictureFile = DateFormat.format("yyyyMMdd_HHmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		filePath = getPhotoPath() + mPictureFile;
		File file = new File(filePath);
		Uri imageUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 600 sends the result to the camera branch of onActivityResult; the album
		// uses 601.
		startActivityForResult(intent, 600);
	}

	/** 获取图片路径 **/
	private String getPhotoPath() {
		return Environment.getExternalStorageDirectory() + "/DCIM/";
	}

	/** 打开相册 **/
	@Override
	public void onAlbumClick() {
		startAlbum();
		mPhotoDialog.dismiss();
	}

	/** 启动相册 **/
	private void startAlbum() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 601);
	}

	/** 取消dialog **/
	@Override
	public void onCancle() {
		mPhotoDialog.dismiss();
	}

	@Override
	/** 横竖切换时保存文件路径 **/
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the capture path if the activity is recreated while the camera app is in front,
		// since setCameraPhoto decodes from it.
		outState.putString("filePath", filePath);
		Log.e("photo", "onSaveInstanceState");
	}

	@Override
	/** 横竖切换回来还原 **/
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A path still held in memory takes precedence over the saved one.
		if (TextUtils.isEmpty(filePath)) {
			filePath = savedInstanceState.getString("filePath");
		}
		Log.e("photo", "onRestoreInstanceState");
	}

	/** 选择相片之后的回调 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 600:
			if (resultCode == RESULT_OK) {
				ShowLoaingViewDialog();
				// Both branches first fetch upload parameters, passing flag 1 for the camera or 2
				// for the album. parseResult case 11 reads result_flag 1 or 2 back to choose
				// setCameraPhoto or setAlbumPhoto.
				mQiNiuPresenter.requestQiNiuParams(mContext, data, 1);
			}
			break;
		case 601:
			if (resultCode == RESULT_OK) {
				ShowLoaingViewDialog();
				mQiNiuPresenter.requestQiNiuParams(mContext, data, 2);
			}
			break;
		}
	}

	/** 通过相机设置照片 **/
	private void setCameraPhoto() {
		// Decodes the file the camera wrote and passes it through CommonToolUtils.improveImage
		// with the same path.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		bitmap = CommonToolUtils.improveImage(bitmap, filePath);
		bean = new ImageItemBean();
		bean.setmBitmap(bitmap);

		// Only a tap on the cell just past the existing photos uploads. Any other position closes
		// the loading dialog, and the new bitmap is not added.
		if (position == getDataSize()) {// 上传图片
			// The key and token were stored by parseResult case 11 just before this call.
			String key = getStringShareValue(AppConfig.QINIU_KEY);
			String token = getStringShareValue(AppConfig.QINIU_TOKEN);
			mQiNiuPresenter.requestQiNiuUpload(mContext, bitmap, key, token);
		} else {
			disLoadingViewDialog();
		}
	}

	/** 通过相册设置照片 **/
	private void setAlbumPhoto(Intent data) {
		InputStream is = null;
		try {
			ContentResolver cr = getContentResolver();
			Uri uri = data.getData();
			is = cr.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			bean = new ImageItemBean();
			bean.setmBitmap(bitmap);
			if (position == getDataSize()) {
				String key = getStringShareValue(AppConfig.QINIU_KEY);
				String token = getStringShareValue(AppConfig.QINIU_TOKEN);
				mQiNiuPresenter.requestQiNiuUpload(mContext, bitmap, key, token);
			} else {
				disLoadingViewDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			disLoadingViewDialog();
			showToast("上传失败");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/** 获取列表数据 **/
	private int getDataSize() {
		// Returns 0 when the list is absent, so the position check then compares against zero.
		return mBeans == null ? 0 : mBeans.size();
	}

	/** 返回活动发布结果 **/
	@Override
	public void getActivityReleaseResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}

	/** 返回七牛配置 **/
	@Override
	public void getQiNiuParamsResult(Map<String, Object> datas) {
		// Nothing is dismissed here: the loading dialog stays up through decoding and upload, and
		// getQiNiuUploadResult or an error branch closes it.
		parseResult(datas);
	}

	/** 返回七牛上传结果 **/
	@Override
	public void getQiNiuUploadResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
		Log.e("getQiNiuUploadResult", datas.toString());
	}

	/** 解析返回结果 **/
	private void parseResult(Map<String, Object> datas) {
		String errorMsg = (String) datas.get("result_msg");
		// isSuccess arrives as a numeric string. All three presenter results pass through this
		// switch: 1 means the release succeeded, 11 carries upload parameters and 200 confirms an
		// uploaded image.
		int status = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case -1:// 上传失败
			showToast("上传失败");
			break;
		case 1:// 提交成功
			disLoadingViewDialog();
			showToast("提交成功!");
			finish();
			break;
		case 2:// 提示msg
			disLoadingViewDialog();
			showToast(errorMsg);
			break;
		case 3:
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_server_msg));
			break;
		case 4:
			disLoadingViewDialog();
			showToast(errorMsg);
			break;
		case 5:// 网络异常
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_net_msg));
			break;
		case 11:// 七牛配置返回
			// Stores the key and token in shared preferences, where setCameraPhoto and
			// setAlbumPhoto read them for the upload.
			setStringShareValue(AppConfig.QINIU_KEY,
					(String) datas.get(AppConfig.QINIU_KEY));
			setStringShareValue(AppConfig.QINIU_TOKEN,
					(String) datas.get(AppConfig.QINIU_TOKEN));
			Intent data = (Intent) datas.get("result_data");
			int flag = (Integer) datas.get("result_flag");
			if (flag == 1) {
				setCameraPhoto();
			} else if (flag == 2) {
				setAlbumPhoto(data);
			}
			break;
		case 200:// 七牛上传返回
			showToast("上传成功");
			// Uploads run only when position equals the list size, so bean lands at index position
			// in mBeans and imageData stays aligned with it.
			mBeans.add(bean);
			String key = (String) datas.get("result_data");
			imageData.add(position, "http://images.cdn.example/" + key);
			mPhotoAdapter.setList(mBeans);
			break;
		default:
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}

	@Override
	public void ensureStartTimeSet(String year, String month, String day) {
		// The year, month and day strings are joined directly for the request. The field shows
		// them joined by dashes, which onClick splits back apart.
		beginTime = year + month + day;
		startTv.setText(year + "-" + month + "-" + day);
		mTimeDialog.dismiss();
	}

	@Override
	public void ensureEndTimeSet(String year, String month, String day) {
		endTime = year + month + day;
		endTv.setText(year + "-" + month + "-" + day);
		mTimeDialog.dismiss();
	}

	@Override
	public void cancleTimeSet() {
		mTimeDialog.dismiss();
	}

	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		// Recycles every bitmap still held when the screen goes away.
		for (int i = 0; i < mBeans.size(); i++) {
			if (mBeans.get(i).getmBitmap() != null
					&& !mBeans.get(i).getmBitmap().isRecycled()) {
				mBeans.get(i).getmBitmap().recycle();
				System.gc();
			}
		}
	}

	@Override
	public void onPhotoDel(int position) {
		// Frees the bitmap, then removes the same index from mBeans and imageData so the two lists
		// stay aligned.
		if (mBeans.get(position).getmBitmap() != null
				&& !mBeans.get(position).getmBitmap().isRecycled()) {
			mBeans.get(position).getmBitmap().recycle();
			System.gc();
		}
		mBeans.remove(position);
		imageData.remove(position);
		mPhotoAdapter.setList(mBeans);
	}

}
