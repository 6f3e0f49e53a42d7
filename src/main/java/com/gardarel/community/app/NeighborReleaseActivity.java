/*
 * Lets the user compose a neighbourhood post with a type, up to 200 characters of text and
 * pictures, and submit it through the presenter. Picking a picture runs in several steps. A grid
 * tap stores the cell index and opens the photo dialog. The camera (request 600) or album (request
 * 601) result first triggers a request for upload parameters. Its answer, status 11, stores the
 * storage key and token and decodes the bitmap. The bitmap is uploaded only when the tapped cell
 * is the next free slot. A successful upload, status 200, adds the bitmap to mBeans and its URL to
 * imageData at the same index. Those two lists are what the grid shows and what submitSuggestion
 * sends. One parseResult handles release, parameter and upload answers by status code.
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
import com.gardarel.community.module.complaint.suggestion.INeighborReleaseView;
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
 * 发布帖子
 */
public class NeighborReleaseActivity extends BaseActivity implements SetPhotoDialog.OnPhotoClickListener, PhotoGVAdapter.OnPhotoDelListener, INeighborReleaseView, IQiNiuImageView{

    @ViewInject(R.id.action_back)
    private ImageView mBack;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_right)
    private TextView mRightTitle;

    @ViewInject(R.id.release_help_iv)
    private ImageView helpIv;
    /**
     * The help and share icon/text pairs are restyled together by setBtnUi, so that one type reads
     * as selected.
     */
    @ViewInject(R.id.release_help_tv)
    private TextView helpTv;

    @ViewInject(R.id.release_community_iv)
    private ImageView communityIv;
    @ViewInject(R.id.release_community_tv)
    private TextView communityTv;

    @ViewInject(R.id.release_content_et)
    private EmojiEditText mContentEt; //文本

    @ViewInject(R.id.release_img_gv)
    private GridView mGridView;
    //上传照片适配器
    private PhotoGVAdapter mPhotoAdapter;
    //存放照片的集合
    private List<ImageItemBean> mBeans = new ArrayList<ImageItemBean>();
    //上传照片的弹框
    private SetPhotoDialog mPhotoDialog;

    private String mPictureFile;
    /**
     * Full path the camera writes its picture to; setCameraPhoto decodes this file instead of
     * reading the returned intent, so it is saved in onSaveInstanceState.
     */
    private String filePath;

    /**
     * Grid cell last tapped; after an upload it is also the index at which the image URL is
     * inserted into imageData.
     */
    private int position = 0; //记录是上传那张图片

    private ComplaintSuggestionPresenter mPresenter;

    private String code;
    private String phone;
    private String pwd;
    /**
     * Bitmap decoded for the pending upload, held here until status 200 adds it to mBeans.
     */
    private ImageItemBean bean;
    private List<UserInfoBean> beans;
    //存放上传图片的地址的集合
    private ArrayList<String> imageData = new ArrayList<>();

    private QiNiuImagePresenter mQiNiuPresenter;

    /**
     * At most one of these flags is true after a type button is pressed; both false means no type
     * is chosen yet and submission is refused.
     */
    private boolean isHelp = false;
    private boolean isCommunity = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_release;
    }

    @Override
    protected void initParams() {
        mPhotoAdapter = new PhotoGVAdapter(mContext, mBeans,this);
        mGridView.setAdapter(mPhotoAdapter);
        // The adapter is built on mBeans and setList is called again after every add or remove, so
        // the grid redraws from that list.
        mPhotoAdapter.setList(mBeans);
        mPhotoDialog = new SetPhotoDialog(mContext, this);
        mPresenter = new ComplaintSuggestionPresenter(this);
        mQiNiuPresenter = new QiNiuImagePresenter(this);
    }

    @Override
    protected void initView() {
        String userData = getStringShareValue("user_data");
        // Needs at least one stored user entry; its fields supply the credentials sent with the
        // post, and its XQMC value becomes the screen title.
        beans = JSON.parseArray(userData,UserInfoBean.class);
        code = beans.get(0).getXMBH();
        phone = beans.get(0).getZHSJH();
        pwd = beans.get(0).getDLMM();
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.VISIBLE);

        mTitle.setText(beans.get(0).getXQMC());
        mRightTitle.setText(R.string.publish_text);
    }

    /**
     * 点击上传照片
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     */
    @OnItemClick(R.id.release_img_gv)
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Records which cell was tapped before the dialog opens, because the photo result later
        // checks it against the image count.
        position = arg2;
        mPhotoDialog.show();
    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.action_right_img, R.id.release_community_ll,R.id.release_help_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                //提交
                submitSuggestion();
                break;
            case R.id.release_community_ll:
                //邻里共享
                setBtnUi(1);
                break;
            case R.id.release_help_ll:
                //邻里互助
                setBtnUi(0);
                break;
        }
    }

    /**
     * 设置帖子类型按钮UI
     * @param type 0 邻里互助  1 邻里共享
     */
    private void setBtnUi(int type){
        switch (type){
            case 0:
                isHelp = true;
                isCommunity = false;
                helpIv.setImageResource(R.mipmap.post_help_in);
                helpTv.setTextColor(getResources().getColor(R.color.title_bg_color));
                communityIv.setImageResource(R.mipmap.post_share);
                communityTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                break;
            case 1:
                isHelp = false;
                isCommunity = true;
                helpIv.setImageResource(R.mipmap.post_help);
                helpTv.setTextColor(getResources().getColor(R.color.dark_gray_second));
                communityIv.setImageResource(R.mipmap.post_share_in);
                communityTv.setTextColor(getResources().getColor(R.color.title_bg_color));
                break;
        }
    }

    /**
     * 提交帖子
     */
    private void submitSuggestion() {
        try {
            // Only the publisher name is URL-encoded (UTF-8); the nickname and the description are
            // passed as they are.
            String publisher = URLEncoder.encode(beans.get(0).getZHXM(),"UTF-8");
            String nick = beans.get(0).getZHNC();
            String eventDesc = mContentEt.getText().toString();
            String currentTime = CommonToolUtils.getCurrentFormatTime();
            // The request signature is the MD5 of phone+pwd+time, and currentTime is sent
            // alongside it.
            String md5 = MD5.getMessageDigest((phone+pwd+currentTime).getBytes());
            Log.e("123",eventDesc);
            // The checks run in order: a type must be chosen, then the text must be non-empty and
            // at most 200 characters, and only then does the loading dialog open.
            if (!isHelp&&!isCommunity) {
                showToast("请选择帖子类型");
                return;
            } else {
                if (!TextUtils.isEmpty(eventDesc)) {
                    if (eventDesc.length() <= 200) {
                        ShowLoaingViewDialog();
                        //上传要提的数据和服务器交互
                        String type = "";
                        if(isHelp){
                            type = "1"; //邻里互助
                        }else if(isCommunity){
                            type = "2"; //邻里共享
                        }
                        String img1 = "";
                        String img2 = "";
                        String img3 = "";
                        String img4 = "";
                        // Spreads the uploaded URLs over four fields by index, so indexes 0 to 2
                        // fill img1 to img3 and any index of 3 or more writes img4, leaving the
                        // last such URL there. Slots with no image stay "".
                        for(int i=0;i<imageData.size();i++){
                            if(i == 0){
                                img1 = imageData.get(i);
                            }else if(i == 1){
                                img2 = imageData.get(i);
                            }else if(i == 2){
                                img3 = imageData.get(i);
                            }else{
                                img4 = imageData.get(i);
                            }
                        }

                        // The phone number fills two parameters and currentTime two more; the
                        // empty string sits in one fixed slot of the presenter's signature.
                        mPresenter.requestNeighborRelease(mContext,code, phone, publisher,nick,phone,currentTime, type,"",eventDesc,img1,img2,img3,img4,currentTime,md5);
                    } else {
                        showToast(getString(R.string.max_suggestion_length_text));
                    }
                } else {
                    showToast(getString(R.string.suggestion_empty_error_msg));
                }
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * 使用相机上传照片
     */
    @Override
    public void onCameraClick() {
        startCamera();
        mPhotoDialog.dismiss();
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The file name is the current local time down to the second plus ".jpg", placed in the
        // DCIM folder of external storage, and the camera is told to write its output there.
        mPictureFile = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        filePath = getPhotoPath() + mPictureFile;
        Uri imageUri = Uri.fromFile(new File(filePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 600);
    }

    private String getPhotoPath() {
        return Environment.getExternalStorageDirectory() + "/DCIM/";
    }

    /**
     * 从相册选取照片
     */
    @Override
    public void onAlbumClick() {
        startAlbum();
        mPhotoDialog.dismiss();
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 601);
    }

    @Override
    public void onCancle() {
        mPhotoDialog.dismiss();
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
        // Keeps a path already set in this instance and takes the saved one only when the field is
        // empty.
        if(TextUtils.isEmpty(filePath)){
            filePath = savedInstanceState.getString("filePath");
        }
        Log.e("photo", "onRestoreInstanceState");
    }

    /**
     * 选择照片的回调方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 600:
                if (resultCode == RESULT_OK) {
                    ShowLoaingViewDialog();
                    //调用相机拍摄
                    mQiNiuPresenter.requestQiNiuParams(mContext,data,1);
                }
                break;
            case 601:
                if (resultCode == RESULT_OK) {
                    ShowLoaingViewDialog();
                    //调用相册选取
					mQiNiuPresenter.requestQiNiuParams(mContext,data,2);
				}
            break;
        }
    }

    /**
     * 设置相机拍摄后的图片
     */
    private void  setCameraPhoto(){
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        bitmap = CommonToolUtils.improveImage(bitmap,filePath);
        bean = new ImageItemBean();
        bean.setmBitmap(bitmap);
        // An upload starts only when the tapped index equals the number of images held. For
        // example, with two images, tapping cell 2 uploads, while tapping cell 0 only closes the
        // loading dialog.
        if (position == getDataSize()) {
            //调用上传图片接口
            String key = getStringShareValue(AppConfig.QINIU_KEY);
            String token = getStringShareValue(AppConfig.QINIU_TOKEN);
            // Uses the key and token that parseResult stored under status 11 just before calling
            // this method.
            mQiNiuPresenter.requestQiNiuUpload(mContext,bitmap,key,token);
        } else {
            disLoadingViewDialog();
        }
    }

    /**
     * 设置相册选取后的图片
     * @param data
     */
    private void setAlbumPhoto(Intent data){
        InputStream is = null;
        try {
            ContentResolver cr = getContentResolver();
            // Any failure while opening or decoding the picked URI closes the loading dialog and
            // shows the generic error; the stream is closed in finally.
            Uri uri = data.getData();
            is = cr.openInputStream(uri); // 根据uri读取到输入流
            Bitmap bitmap = BitmapFactory.decodeStream(is); // 解析成位图
            bean = new ImageItemBean();
            bean.setmBitmap(bitmap);
            if (position == getDataSize()) {
                String key = getStringShareValue(AppConfig.QINIU_KEY);
                String token = getStringShareValue(AppConfig.QINIU_TOKEN);
                mQiNiuPresenter.requestQiNiuUpload(mContext,bitmap,key,token);
            } else {
                disLoadingViewDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            disLoadingViewDialog();
            showToast(getResources().getString(R.string.error_unknow_msg));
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

    /**
     * 获取集合长度
     *
     * @return
     */
    private int getDataSize() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public void getNeighborReleaseResult(Map<String, Object> datas) {
        // The loading dialog, opened in submitSuggestion, is closed here; parseResult closes it
        // again for most statuses.
        disLoadingViewDialog();
        parseResult(datas);
    }

    @Override
    public void getQiNiuParamsResult(Map<String, Object> datas) {
        // No dialog is closed here: for status 11 the loading dialog stays up while the photo is
        // decoded and uploaded.
        parseResult(datas);
    }

    @Override
    public void getQiNiuUploadResult(Map<String, Object> datas) {
        disLoadingViewDialog();
        parseResult(datas);
        Log.e("getQiNiuUploadResult",datas.toString());
    }

    private void parseResult(Map<String,Object> datas){
        String errorMsg = (String) datas.get("result_msg");
        // The "isSuccess" string is parsed to an int and shared by all three callbacks: 1 to 5 are
        // release and general outcomes, 11 means upload parameters arrived, 200 and -1 are upload
        // success and failure, and any other value is an unknown error.
        int status = Integer.parseInt((String) datas.get("isSuccess"));
        switch (status) {
            case 1:
                disLoadingViewDialog();
                showToast("提交成功!");
                // Status 1 closes the screen after the success toast.
                finish();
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

            case 11:
                //获取ptoken成功
                setStringShareValue(AppConfig.QINIU_KEY,(String) datas.get(AppConfig.QINIU_KEY));
                setStringShareValue(AppConfig.QINIU_TOKEN,(String) datas.get(AppConfig.QINIU_TOKEN));
                Intent data = (Intent) datas.get("result_data");
                int flag = (Integer) datas.get("result_flag");
                //flag 1  拍照  2 相册
                if(flag == 1){
                    setCameraPhoto();
                }else if(flag == 2){
                    setAlbumPhoto(data);
                }
                break;

            case 200:
                //上传图片成功
                showToast("上传成功");
                mBeans.add(bean);
                //获取七牛图片在空间的名称
                String key = (String)datas.get("result_data");
                // Inserting at the tapped index keeps imageData aligned with mBeans, which
                // appends, whenever position equals the count, the only case in which an upload
                // starts.
                imageData.add(position,"http://images.example/"+key);
                mPhotoAdapter.setList(mBeans);
                break;
            case -1:
                //上传图片失败
                showToast("上传失败");
                break;
            default:
                disLoadingViewDialog();
                showToast(getResources().getString(R.string.error_unknow_msg));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Recycles every grid bitmap that is still live when the screen is destroyed.
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).getmBitmap() != null && !mBeans.get(i).getmBitmap().isRecycled()) {
                mBeans.get(i).getmBitmap().recycle();
                System.gc();
            }
        }
    }

    @Override
    public void onPhotoDel(int position) {
        // Recycles the bitmap and then removes the same index from mBeans and imageData, so the
        // grid and the URLs sent on submit stay aligned.
        if (mBeans.get(position).getmBitmap() != null && !mBeans.get(position).getmBitmap().isRecycled()) {
            mBeans.get(position).getmBitmap().recycle();
            System.gc();
        }
        mBeans.remove(position);
        imageData.remove(position);
        mPhotoAdapter.setList(mBeans);
    }
}
