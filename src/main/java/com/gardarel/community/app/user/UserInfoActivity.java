/*
 * Shows the current user's profile and lets them change their avatar. A photo from the camera or
 * gallery passes through a chain of callbacks. onActivityResult asks mQiNiuPresenter for upload
 * parameters tagged 1 or 2, and parseResult case 11 stores the returned key and token, decodes the
 * image and uploads it. Case 200 builds the avatar URL and sends a signed profile update, and a
 * success code in getUpdataUserInfoViewResult lets the handler write the new values into the
 * cached user list, the preferences and the views. initParams must run first, since it fills the
 * ids, the signing seed and the image loader.
 */
package com.gardarel.community.app.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.config.AppConfig;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.model.UserLoginInfoBean;
import com.gardarel.community.module.qiniu.image.IQiNiuImageView;
import com.gardarel.community.module.qiniu.image.QiNiuImagePresenter;
import com.gardarel.community.module.userinfo.IUpdataUserInfoView;
import com.gardarel.community.module.userinfo.UpdataUserInfoPresenter;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.MD5;
import com.gardarel.community.view.widget.CircularImage;
import com.gardarel.community.view.widget.SetPhotoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户个人资料
 */
public class UserInfoActivity extends BaseActivity implements
		SetPhotoDialog.OnPhotoClickListener, IUpdataUserInfoView,IQiNiuImageView {

	@ViewInject(R.id.action_back)
	private ImageView actionBack;
	@ViewInject(R.id.action_title)
	private TextView actionTitle;
	@ViewInject(R.id.user_info_sex_right_tv) 		private TextView   user_info_sex_right_tv;
	@ViewInject(R.id.user_info_head_iv) 		private CircularImage  user_info_head_iv;
	
	
	/**
	 * Records which row opened the shared dialog: 1 for the avatar, where its buttons mean camera
	 * and album, or 2 for sex, where they mean male and female. onCameraClick and onAlbumClick
	 * branch on it.
	 */
	private int index;
	private SetPhotoDialog mPhotoDialog;
	private String mPictureFile;
	/**
	 * Full path the camera writes to. onSaveInstanceState keeps it so setCameraPhoto can still
	 * find the photo after the activity is recreated.
	 */
	private String filePath;
	
	private ImageLoader imageLoader ;
	private DisplayImageOptions options;
	
	/**
	 * Last processed camera bitmap, held in a field so onDestroy can recycle it.
	 */
	private Bitmap bitmaps;
	
	/**
	 * "1" shows as 男 and "2" as 女. The value is sent as is in the update request and written back
	 * to the cache on success.
	 */
	private String sex="1";
	/**头像保存的路径*/
	private String phontUrl ;
	private UserLoginInfoBean loginInfoBean;
	private List<UserInfoBean> userBeans;
	private String  id ;
	private String  phone ;
	/**
	 * Phone number followed by the stored password. The update signature hashes this string with
	 * the request time appended.
	 */
	private String  md5Code ;
	//修改用户资料
	private UpdataUserInfoPresenter updataUserInfoPresenter;
	//七牛上传图片
	private QiNiuImagePresenter  mQiNiuPresenter;
	@Override
	protected int getLayoutId() {
		return R.layout.acitivity_user_info;
	}

	
	
	@Override
	protected void initParams() {		
		updataUserInfoPresenter = new UpdataUserInfoPresenter(this);
		mQiNiuPresenter = new QiNiuImagePresenter(this);
		mPhotoDialog  = new SetPhotoDialog(mContext, this);
		 // user_data：UserInfoBean列表，第一项为当前用户（项目编号、手机号、密码）
		 userBeans = JSON.parseArray(getStringShareValue("user_data"), UserInfoBean.class);
		 // Index 0 is read here, so the stored list must hold at least one entry.
		 id = userBeans.get(0).getXMBH();
		 phone = userBeans.get(0).getZHSJH();
		 md5Code = phone + userBeans.get(0).getDLMM();
		 initImageLoader();
		 Intent  mIntent = getIntent();
		 if(null !=mIntent){
			 Bundle mBundle = mIntent.getBundleExtra("data_beans");
			 if(null !=mBundle ){
				 // The bean and the sex label are set up only when the "data_beans" bundle is
				 // present.
				 loginInfoBean =(UserLoginInfoBean) mBundle.get("user_data");
				 sex = loginInfoBean.getSex();
				 phontUrl = loginInfoBean.getAvatar();
				 imageLoader.displayImage(phontUrl, user_info_head_iv, options);
				 if (sex.equals("1")) {
					 user_info_sex_right_tv.setText("男");
				} else	if (sex.equals("2")) {
					 user_info_sex_right_tv.setText("女");
				}
			 }
		 }
		
	}
	
	/**
	 * Initialises the shared loader singleton with default settings. The options show the me_head
	 * placeholder while loading, for an empty URI and on failure, and cache in memory and on disk.
	 */
	private void  initImageLoader(){
		 imageLoader = ImageLoader.getInstance();
		 imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		 
		 options = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.mipmap.me_head)	
			.showImageForEmptyUri(R.mipmap.me_head)
			.showImageOnFail(R.mipmap.me_head)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	@Override
	protected void initView() {
		actionBack.setVisibility(View.VISIBLE);
		actionTitle.setText("个人资料");
		
		
	}

	@OnClick({ R.id.action_back,R.id.user_info_head_click_rrly,R.id.user_info_sex_click_rrly })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_back:
			finish();
			break;
		case R.id.user_info_head_click_rrly:
			// Set before the dialog is shown, so the dialog callbacks know which meaning its
			// buttons carry.
			index = 1 ;
			if (mPhotoDialog !=null) {
				mPhotoDialog.setText("拍照", "从手机相册选择");
				mPhotoDialog.show();
			}
			
			break;

		case R.id.user_info_sex_click_rrly:
			index = 2 ;
			if (mPhotoDialog !=null) {
				mPhotoDialog.setText("男","女");
				mPhotoDialog.show();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCameraClick() {
		mPhotoDialog.dismiss();
		switch (index) {
		case 1:
			startCamera();
			break;
			
		case 2:
			sex = "1";
			if (!"男".equals(user_info_sex_right_tv.getText().toString())) {
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onAlbumClick() {
		mPhotoDialog.dismiss();
		switch (index) {
		case 1:
			startAlbum();
			break;
			
		case 2:
			sex = "2";
			if (!"女".equals(user_info_sex_right_tv.getText().toString())) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCancle() {
		mPhotoDialog.dismiss();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Fills filePath only when it is empty, so a value already set in this instance is kept.
		if (TextUtils.isEmpty(filePath))
			filePath = savedInstanceState.getString("filePath");
	}

	/** 启动相机拍照，照片保存到DCIM目录 */
	private void startCamera() {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The name comes from the current time with the 24-hour kk field, for example
		// 20xx…_133005.jpg. setCameraPhoto later reads this exact path back.
		mPictureFile = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		filePath = getPhotoPath() + mPictureFile;
		Uri imageUri = Uri.fromFile(new File(filePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 600 marks a camera result, and onActivityResult maps it to upload flag 1.
		startActivityForResult(intent, 600);
	}

	private String getPhotoPath() {
		return Environment.getExternalStorageDirectory() + "/DCIM/";
	}

	private void startAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 601 marks a gallery pick, mapped to flag 2.
		startActivityForResult(intent, 601);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results start nothing. The flag comes back in result_flag so parseResult can
		// pick the decoder, and the picker Intent travels with it for the album case.
		switch (requestCode) {
		case 600:
			if (resultCode == RESULT_OK) {
				ShowLoaingViewDialog();
				mQiNiuPresenter.requestQiNiuParams(mContext,data, 1);
			}
			break;
		case 601:
			if (resultCode == RESULT_OK) {
				ShowLoaingViewDialog();
				mQiNiuPresenter.requestQiNiuParams(mContext,data, 2);
			}
			break;
		}
	}

	/** 修改拍照之后的头像 */
	private void setCameraPhoto() {
		// The photo is read from filePath, where EXTRA_OUTPUT told the camera to save it, not from
		// the result Intent.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		 bitmaps = CommonToolUtils.improveImage(bitmap, filePath);
		 // parseResult case 11 saved this key and token to preferences just before calling here.
		 String key = getStringShareValue(AppConfig.QINIU_KEY);
		 String token = getStringShareValue(AppConfig.QINIU_TOKEN);
		 mQiNiuPresenter.requestQiNiuUpload(mContext, bitmaps,key,token);
	}

	/** 修改相册之后的头像 */
	private void setAlbumPhoto(Intent data) {
		try {
			ContentResolver cr = this.getContentResolver();
			Uri uri = data.getData();
			// The stream is closed in finally even if decoding throws.
			InputStream is = cr.openInputStream(uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			String key = getStringShareValue(AppConfig.QINIU_KEY);
			String token = getStringShareValue(AppConfig.QINIU_TOKEN);
			mQiNiuPresenter.requestQiNiuUpload(mContext, bitmap,key,token);
		} catch (Exception e) {
			e.printStackTrace();
			disLoadingViewDialog();
			showToast("上传失败");
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the activity. It applies an update the server has confirmed.
	 */
	Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			disLoadingViewDialog();
			showToast("提交成功!");
			if (loginInfoBean != null) {
				loginInfoBean.setSex(sex);
				loginInfoBean.setAvatar(phontUrl);
			}
			// The new sex and avatar go into the cached "user_data" list so other screens read the
			// new values.
			userBeans.get(0).setXB(sex);
			userBeans.get(0).setZHTXURL(phontUrl);
			setStringShareValue("user_data",
					JSON.toJSONString(userBeans));
			
			// Any value other than "1" shows as 女.
			if ("1".equals(sex)) {
				user_info_sex_right_tv.setText("男");
			} else {
				user_info_sex_right_tv.setText("女");
			}
			
			 imageLoader.displayImage(phontUrl, user_info_head_iv, options);
			 // The avatar URL is also stored on its own under user_headurl.
			 setStringShareValue("user_headurl",phontUrl);
			
		}
	};


	@Override
	public void getUpdataUserInfoViewResult(Map<String, Object> datas) {
		disLoadingViewDialog();
		String  code =(String) datas.get("isSuccess");
		// The code must be a non-null String or the switch throws. Codes "2" to "4" show the
		// server message, and any other code only closes the dialog.
		switch (code) {
		
		case "1":
			handler.sendEmptyMessage(1);
			break;
		case "2": 	
			showToast((String) datas.get("result_msg"));
			break;

		case "3":
			showToast((String) datas.get("result_msg"));
			break;
		case "4":
			showToast((String) datas.get("result_msg"));
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	public void getQiNiuParamsResult(Map<String, Object> datas) {
		parseResult(datas);	
	}

	@Override
	public void getQiNiuUploadResult(Map<String, Object> datas) {
		parseResult(datas);
	}
	
	/**
	 * Serves both the parameter and the upload callbacks, and isSuccess must parse as an integer.
	 * Codes -1 to 5 close the loading dialog with a message, and unknown codes close it with the
	 * unknown-error text. Codes 11 and 200 leave it open because more network work follows.
	 */
	private void parseResult(Map<String, Object> datas){
		String errorMsg =(String) datas.get("result_msg");
		int status  = Integer.parseInt((String) datas.get("isSuccess"));
		switch (status) {
		case -1:
			disLoadingViewDialog();
			showToast("上传失败");
			break;
		case 2:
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
		case 5:
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_net_msg));
			break;
			
		case 11:{
			// 已获取七牛上传参数，开始上传图片
			setStringShareValue(AppConfig.QINIU_KEY, (String)datas.get(AppConfig.QINIU_KEY));
			setStringShareValue(AppConfig.QINIU_TOKEN, (String)datas.get(AppConfig.QINIU_TOKEN));
			Intent   data = (Intent)datas.get("result_data");
			// Flag 1 came from request 600 and flag 2 from request 601.
			int flag = (Integer)datas.get("result_flag");
			Log.e("123---------------->", ""+flag);
			if (flag == 1) {
				setCameraPhoto();
			}else if(flag == 2){
				setAlbumPhoto(data);
			}
			break;
		}
		// result_data holds the uploaded file key, which is appended to a fixed base address to
		// form the avatar URL.
		case 200:
			String key = (String) datas.get("result_data");
			String  time = CommonToolUtils.getCurrentFormatTime();
			phontUrl = "http://images.example/"+key;
			// The signature is the MD5 of phone + password + time. For phone a, password b and
			// time t it hashes the bytes of "abt", and the same time string is also sent as its
			// own parameter.
			updataUserInfoPresenter.requestUpdataInfo(mContext,id,phone,phontUrl,sex,time,MD5.getMessageDigest((md5Code +time).getBytes()));
			showToast("上传成功");
			break;
			
		default:
			disLoadingViewDialog();
			showToast(getResources().getString(R.string.error_unknow_msg));
			break;
		}
	}
	
	@Override
	protected  synchronized void onDestroy() {
		super.onDestroy();
		/**当本界面销毁时bitmap也手动回收掉*/
		if (null != bitmaps) {
			bitmaps.recycle();
		}
	}


	

}
