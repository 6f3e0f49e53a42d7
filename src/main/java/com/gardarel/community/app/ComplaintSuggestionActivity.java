/*
 * Lets the user write a complaint or, when started with a non-empty "formClass" extra, a repair
 * request, attach photos from the camera or gallery, and submit it. Each photo takes two
 * asynchronous steps. QiNiuImagePresenter first fetches upload parameters and then uploads the
 * bitmap. Both answers, like the submit answer from ComplaintSuggestionPresenter, arrive as maps
 * handled by the one shared parseResult switch keyed on "isSuccess". mBeans holds the bitmaps
 * shown in the grid, imageData holds the uploaded URLs at the same indexes and is what the
 * submission sends, and the fields bean and position carry the pending photo and its target cell
 * between the callbacks.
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
import com.gardarel.community.module.complaint.suggestion.ISubmitSuggestionView;
import com.gardarel.community.module.qiniu.image.IQiNiuImageView;
import com.gardarel.community.module.qiniu.image.QiNiuImagePresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.EmojiEditText;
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

/**
 * 投诉举报&家居报修页面
 * 
 */
public class ComplaintSuggestionActivity extends BaseActivity implements SetPhotoDialog.OnPhotoClickListener,PhotoGVAdapter.OnPhotoDelListener,ISubmitSuggestionView,IQiNiuImageView {

	@ViewInject(R.id.action_back)
	private ImageView mBack;
	@ViewInject(R.id.action_title)
	private TextView mTitle;
	@ViewInject(R.id.action_right)
	private TextView mRightTitle;
	@ViewInject(R.id.action_right_img)
	private ImageView mRightTitleImg;
	@ViewInject(R.id.photo_gv)
	private GridView mGridView;
	@ViewInject(R.id.photocontent)
	private EmojiEditText mContentEt;

	/**
	 * Bitmaps shown in the photo grid, kept index-aligned with imageData: both grow in case 200 of
	 * parseResult and shrink together in onPhotoDel.
	 */
	private List<ImageItemBean> mBeans = new ArrayList<ImageItemBean>();
	private SetPhotoDialog mPhotoDialog;
	private PhotoGVAdapter mPhotoAdapter;
	private String mPictureFile;
	/**
	 * Photo decoded in setCameraPhoto or setAlbumPhoto and held until the upload succeeds, when
	 * case 200 of parseResult appends it to mBeans.
	 */
	private ImageItemBean bean;
	private ComplaintSuggestionPresenter mPresenter;
	private QiNiuImagePresenter mQiNiuPresenter;
	/**
	 * Grid cell last tapped; a new photo is uploaded only when this equals the current photo
	 * count, that is, when the tap was on the cell after the last photo.
	 */
	private int position = 0;
	/**
	 * Uploaded image URLs sent with the submission; a repair request ("2") needs at least one.
	 */
	private ArrayList<String> imageData = new ArrayList<String>();
	/**
	 * Full path the camera writes to; it is saved in instance state because the activity may be
	 * recreated while the camera app is in front.
	 */
	private String filePath;
	/**
	 * Non-empty when the page is opened as a repair request; it decides the titles in initView and
	 * submitType in submitSuggestion.
	 */
	private String formClass;
	private String submitType;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_complaint_suggestion;
	}

	/**
	 * The adapter gets this activity as its delete listener, so deleting a cell calls onPhotoDel.
	 */
	@Override
	protected void initParams() {
		mPhotoAdapter = new PhotoGVAdapter(mContext, mBeans, this);
		mGridView.setAdapter(mPhotoAdapter);
		mPhotoAdapter.setList(mBeans);
		mPhotoDialog = new SetPhotoDialog(mContext, this);
		mPresenter = new ComplaintSuggestionPresenter(this);
		mQiNiuPresenter = new QiNiuImagePresenter(this);
	}
	
	

	@Override
	protected void initView() {
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mRightTitle.setVisibility(View.VISIBLE);
		// A null or empty extra selects complaint mode; any other value selects repair mode, with
		// the repair title, the repair hint and the publish label.
		formClass = getIntent().getStringExtra("formClass");
		if(formClass!=null&&!"".equals(formClass)){
			mTitle.setText(getResources().getString(R.string.fragment_home_new_repair_text));
			mContentEt.setHint(getResources().getString(R.string.input_repair_text));
			mRightTitle.setText(R.string.publish_text);
		}else{
			mTitle.setText(getResources().getString(R.string.complaint_suggestion_text));
			mRightTitle.setText(getResources().getString(R.string.complaint_suggestion_submit_text));
		}
	}

	@OnItemClick(R.id.photo_gv)
	public void onItemClick(AdapterView<?> parent, View view, int index, long arg) {
		// Remembered before the dialog opens so that setCameraPhoto and setAlbumPhoto can later
		// compare it with getDataSize.
		position = index;
		mPhotoDialog.show();
	}

	@OnClick({ R.id.action_back, R.id.action_right, R.id.action_right_img })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.action_right:
			submitSuggestion();
			break;
		case R.id.action_right_img:
			submitSuggestion();
			break;
		default:
			break;
		}
	}

	// 提交
	private void submitSuggestion() {
		// Builds the request from the first stored user record and its first house: project code,
		// phone, the URL-encoded name and the house id, plus a digest of phone, password and the
		// current formatted time, which is sent along with that same time. A UTF-8 encoding
		// failure is only printed.
		try {
			String userData = getStringShareValue("user_data");
			List<UserInfoBean> beans = JSON.parseArray(userData,UserInfoBean.class);
			String code = beans.get(0).getXMBH();
			String phone = beans.get(0).getZHSJH();
			String pwd = beans.get(0).getDLMM();
			String publisher = URLEncoder.encode(beans.get(0).getZHXM(),"UTF-8");
			List<UserInfoBean.DATA> houseData = beans.get(0).getDATA();
			String houseId = houseData.get(0).getFWBH();
			String eventDesc = mContentEt.getText().toString();
			String currentTime = CommonToolUtils.getCurrentFormatTime();
			String md5 = MD5.getMessageDigest((phone+pwd+currentTime).getBytes());
			Log.e("------>photo", imageData.toString());
			// Checks run in order: empty text, then more than 200 characters, then, in repair mode
			// only, no uploaded image; each failure shows a toast and sends nothing.
			if(!TextUtils.isEmpty(eventDesc)){
				if(!(eventDesc.length()>200)){
					if(formClass!=null&&!"".equals(formClass)){
						// "2" marks a repair request and "3" a complaint; for example, repair mode
						// with imageData empty shows the at-least-one-image toast instead of
						// submitting.
						submitType = "2";
					}else{
						submitType = "3";
					}
					if("2".equals(submitType)&&imageData.size()==0){
						showToast("请至少上传一张图片");
					}else{
						// The loading dialog stays up until getSuggestionResult closes it.
						ShowLoaingViewDialog();
						mPresenter.requestSubmitSuggetion(mContext, code, phone, publisher, houseId, submitType, eventDesc, imageData, "", currentTime, phone, md5);
					}
				}else{
					showToast(getString(R.string.max_suggestion_length_text));
				}
			}else{
				showToast(getString(R.string.suggestion_empty_error_msg));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Photo count, used to tell whether a tapped cell is the empty slot after the last photo.
	 */
	private int getDataSize() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public void onCameraClick() {
		startCamera();
		mPhotoDialog.dismiss();
	}

	@Override
	public void onAlbumClick() {
		startAlbum();
		mPhotoDialog.dismiss();
	}

	@Override
	public void onCancle() {
		mPhotoDialog.dismiss();
	}

	/**
	 * The camera writes the full image under DCIM to a file named from the current time as
	 * yyyyMMdd_HHmmss.jpg; the result comes back with request code 600.
	 */
	private void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		mPictureFile = DateFormat.format("yyyyMMdd_HHmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		filePath = getPhotoPath() + mPictureFile;
		Uri imageUri = Uri.fromFile(new File(filePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 600);
	}

	/**
	 * Gallery pick; the result comes back with request code 601 and carries the chosen image's
	 * content URI.
	 */
	private void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 601);
	}

	private String getPhotoPath() {
		return Environment.getExternalStorageDirectory() + "/DCIM/";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
		Log.e("photo", "onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A path still held in the field is kept; the saved one is used only when the field was
		// lost with the old instance.
		if (TextUtils.isEmpty(filePath)) {
			filePath = savedInstanceState.getString("filePath");
		}
		Log.e("photo", "onRestoreInstanceState");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes first ask for upload parameters, passing the result intent and a flag
		// (1 camera, 2 gallery) that comes back in case 11 of parseResult to choose the decode
		// path; a cancelled pick does nothing.
		switch (requestCode) {
		case 600:
			if (resultCode == RESULT_OK) {
				ShowLoaingViewDialog();
				mQiNiuPresenter.requestQiNiuParams(mContext, data, 1);
			}
			break;
		case 601:
			if (resultCode == RESULT_OK) {
                ShowLoaingViewDialog();
                mQiNiuPresenter.requestQiNiuParams(mContext, data,2);
            }
			break;
		default:
			break;
		}
	}

	private void setCameraPhoto() {
		// Decodes the file the camera wrote rather than the result intent, because the camera was
		// given EXTRA_OUTPUT.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		bitmap = CommonToolUtils.improveImage(bitmap, filePath);
		bean = new ImageItemBean();
		bean.setmBitmap(bitmap);
		// Only the empty slot uploads: with two photos, tapping cell 2 uploads, while tapping cell
		// 0 or 1 only closes the loading dialog and adds nothing.
		if (position == getDataSize()) {
			// The key and token were stored by case 11 of parseResult just before this call.
			String key = getStringShareValue(AppConfig.QINIU_KEY);
			String token = getStringShareValue(AppConfig.QINIU_TOKEN);
			mQiNiuPresenter.requestQiNiuUpload(mContext, bitmap, key, token);
		} else {
			disLoadingViewDialog();
		}
	}

	/**
	 * Reads the picked image through the content resolver; any failure to open or decode it closes
	 * the loading dialog and shows an upload-failed toast.
	 */
	private void setAlbumPhoto(Intent data) {
		try {
			ContentResolver cr = this.getContentResolver();
			Uri uri = data.getData();
			InputStream is = cr.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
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
		}
	}

	/**
	 * Recycles each grid bitmap not yet recycled, freeing its pixel memory when the page closes.
	 */
	@Override
	protected synchronized void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < mBeans.size(); i++) {
			if(mBeans.get(i).getmBitmap() != null && !mBeans.get(i).getmBitmap().isRecycled()){
				mBeans.get(i).getmBitmap().recycle();
				System.gc();
			}
		}
	}

	/**
	 * Removes the same index from mBeans and imageData so the two lists stay aligned, recycling
	 * that bitmap first.
	 */
	@Override
	public void onPhotoDel(int position) {
		if(mBeans.get(position).getmBitmap() != null && !mBeans.get(position).getmBitmap().isRecycled()){
			mBeans.get(position).getmBitmap().recycle();
			System.gc();
		}
		mBeans.remove(position);
		imageData.remove(position);
		mPhotoAdapter.setList(mBeans);
	}

	@Override
	public void getSuggestionResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
	}
	
	/**
	 * Handles the answers from all three callbacks: 1 closes the page after a successful submit,
	 * 200 records an uploaded image, 11 continues the photo flow, and the other codes show a
	 * toast.
	 */
	private void parseResult(Map<String, Object> datas) {
        String errorMsg = (String) datas.get("result_msg");
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
        case 1:// 提交
        	 disLoadingViewDialog();
             showToast("提交成功!");
             finish();
             break;
        case 2:// 显示接口获取错误信息
			disLoadingViewDialog();
			showToast(errorMsg);
			break;
		case 3:// 显示服务端返回信息
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_server_msg));
			break;
		case 4:// 请求七牛服务器获取数据失败
			disLoadingViewDialog();
			showToast(errorMsg);
			break;
		case 5:// 显示网络访问错误信息
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_net_msg));
			break;
		case 200:// 上传成功
			showToast("上传成功");
			 mBeans.add(bean);
			 String key = (String) datas.get("result_data");
			 // Stores the URL at the tapped cell's index; it is built from a fixed prefix and the
			 // key the upload returned.
			 imageData.add(position, "http://images.example/"+key);
			 mPhotoAdapter.setList(mBeans);
			break;
		case -1:
			showToast("上传失败");
            break;
		case 11:// 获取上传凭证成功
			// Saves the upload key and token, then resumes the photo flow with the intent and flag
			// echoed back from onActivityResult; the loading dialog stays open until
			// getQiNiuUploadResult closes it.
			setStringShareValue(AppConfig.QINIU_KEY,(String) datas.get(AppConfig.QINIU_KEY));
			setStringShareValue(AppConfig.QINIU_TOKEN,(String) datas.get(AppConfig.QINIU_TOKEN));
			Intent data = (Intent) datas.get("result_data");
			int flag = (Integer) datas.get("result_flag");
			if (flag == 1) {
				setCameraPhoto();
			} else if (flag == 2) {
				setAlbumPhoto(data);
			}
			break;
        default:
        	disLoadingViewDialog();
        	showToast(getResources().getString(R.string.error_unknow_msg));
            break;
        }
    }

	/**
	 * Leaves the loading dialog open because a success continues into the upload; the error cases
	 * close it inside parseResult.
	 */
	@Override
	public void getQiNiuParamsResult(Map<String, Object> datas) {
		parseResult(datas);
	}

	@Override
	public void getQiNiuUploadResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		parseResult(datas);
		Log.e("getQiNiuUploadResult", datas.toString());
	}

}
