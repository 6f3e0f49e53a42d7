/*
 * Shows the profile passed in the launching Intent (nickname, phone, first house address, avatar)
 * and lets the user replace the avatar from the gallery or camera, or open it full size. A picked
 * or captured image is decoded from a local path, passed through CommonToolUtils.improveImage and
 * handed to presenter.uploadToQiNiu under a fresh UUID name. showUploadResult then posts handler
 * message 1, which after 500 ms calls presenter.updateHeadImg with that name, and showResult
 * reloads the avatar from the local file. The fields imgurl and locatImg carry the image between
 * these steps, so each new pick overwrites the previous one's values. onDestroy drops pending
 * handler messages and cancels tagged Picasso loads.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.bean.HouseListBean;
import com.ixdavo.yunduijiang.bean.UserInfoBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.UpdataUserInfoPresenter;
import com.ixdavo.yunduijiang.ui.fragment.MePage;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.yunduijiang.utils.UuidUtils;
import com.ixdavo.yunduijiang.utils.photo.FileStorage;
import com.ixdavo.yunduijiang.utils.photo.FileUtils;
import com.ixdavo.yunduijiang.utils.photo.ImageUtils;
import com.ixdavo.yunduijiang.view.CameraListent;
import com.ixdavo.yunduijiang.view.alertview.AlertView;
import com.ixdavo.yunduijiang.view.alertview.OnItemClickListener;
import com.ixdavo.yunduijiang.views.UpdataUserInfoView;
import com.gardarel.community.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 修改和查看个人信息
 */
public class UserInfoActivity extends BaseActivity<UpdataUserInfoPresenter, UpdataUserInfoView>
        implements CameraListent, UpdataUserInfoView {
    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;

    @BindView(R.id.user_info_nickname_tv)
    TextView user_info_nickname_tv;
    @BindView(R.id.user_info_tel_tv)
    TextView user_info_tel_tv;
    @BindView(R.id.user_info_adress_tv)
    TextView user_info_adress_tv;
    @BindView(R.id.user_info_view)
    View user_info_view;
    @BindView(R.id.user_info_head_cimg)
    CircleImageView user_info_head_cimg;

    /**
     * Profile read from the "user_inof_key" extra; when it is null every view keeps its layout
     * default.
     */
    private UserInfoBean userInfoBean;
    /**
     * Domain plus image name; opened by bigPictureClickListener and rebuilt from the new name
     * after a successful update.
     */
    private String bigImgUrl;//大图
    /**
     * Taken from userInfoBean and prefixed to image names to form bigImgUrl.
     */
    private String domain;//域名
    /**
     * Read from shared preferences and sent with updateHeadImg.
     */
    private String qiniuDomain;
    private String appuserID;
    /**
     * Every Picasso request here carries this tag so onDestroy can cancel them all at once.
     */
    private final String PICASSO_TAG = "user_info_head_tag";
    /**
     * Request codes: 1 for the permission request, 2 for the camera result, 5 for the gallery
     * pick; onActivityResult only dispatches on 2 and 5.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PICTURE = 5;
    /**
     * Output URI handed to the camera; read back in onActivityResult once the capture succeeds.
     */
    private Uri imageUri;// 返回的拍照的图片
    /**
     * Set only on the FileProvider branch, because a content URI's path is not a file path that
     * BitmapFactory can decode.
     */
    private String cameraFilePath;// 拍照文件的本地路径
    private String authorization = "";
    /**
     * Local file of the last chosen image, shown in the avatar once the server confirms the
     * update.
     */
    private String locatImg = "";
    String picturePath;
    /**
     * UUID name of the last uploaded image; sent to updateHeadImg and joined to domain for
     * bigImgUrl.
     */
    String imgurl;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so
     * handleMessage runs there and can touch views and show toasts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://上传成功，更新我的页面信息
                    // Uses imgurl as it stands when the delayed message arrives.
                    if (presenter != null) {
                        presenter.updateHeadImg(mContext, appuserID, qiniuDomain, imgurl, authorization);
                    }
                    break;
                case 2://上传失败
                    showToast("上传失败");
                    break;
                case 3://上传成功
                    showToast("头像上传成功");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initParams() {
        // Credentials and ids come from shared preferences, not from the Intent.
        authorization = getStringShareValue("ixdavo_app_authorization");
        appuserID = getStringShareValue("ixdavo_share_app_user_id");
        qiniuDomain = getStringShareValue("qiniu_domain");

        Bundle b = getIntent().getExtras();
        userInfoBean = (UserInfoBean) b.getSerializable("user_inof_key");
        if (userInfoBean != null) {
            //设置信息
            String nickName = userInfoBean.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                user_info_nickname_tv.setText(nickName);
            }

            // The phone comes from preferences rather than the bean and is set even when empty.
            String tel = getStringShareValue("ixdavo_share_app_user_tel");
            user_info_tel_tv.setText(tel);

            List<HouseListBean> lists = userInfoBean.getHouseList();
            // Only the first house is shown and null parts become empty: building "3", unit null,
            // room "201" gives "3--201".
            if (lists != null && lists.size() > 0) {
                HouseListBean houseListBean = lists.get(0);
                String buildingName = houseListBean.getBuildingName() == null ? "" : houseListBean.getBuildingName();
                String unitName = houseListBean.getUnitName() == null ? "" : houseListBean.getUnitName();
                String roomName = houseListBean.getRoomNum() == null ? "" : houseListBean.getRoomNum();
                String adress = buildingName + "-" + unitName + "-" + roomName;
                user_info_adress_tv.setText(adress);
            }
            domain = userInfoBean.getDomain();
            String imgUrlMini = userInfoBean.getImgUrl();
            bigImgUrl = domain + imgUrlMini;
            // Resized to 200x200, with the default head shown while loading and on error.
            Picasso.with(mContext)
                    .load(bigImgUrl)
                    .resize(200, 200)
                    .tag(PICASSO_TAG)
                    .placeholder(R.mipmap.icon_def_head)
                    .error(R.mipmap.icon_def_head)
                    .into(user_info_head_cimg);
        }
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("个人信息");
    }

    @OnClick({R.id.action_back, R.id.user_info_head_click})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.user_info_head_click:
                // Positions 0, 1 and 2 follow the array order: gallery, camera, big image; cancel
                // calls none of them.
                new AlertView("头像", null, "取消", null, new String[]{"相册", "拍照", "查看大图"}, this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            photoClickListener();
                        } else if (position == 1) {
                            cameraClickListener();
                        } else if (position == 2) {
                            bigPictureClickListener();
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    public void photoClickListener() {
        // The result comes back to onActivityResult with REQUEST_PICTURE.
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//打开相册
        startActivityForResult(photoIntent, REQUEST_PICTURE);
    }

    @Override
    public void cameraClickListener() {
        // The camera opens only when both permissions are already held.
        checkPremission();
    }

    //检查权限
    private void checkPremission() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; otherwise both are requested
        // together under CAMERA_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            //判断是否需要向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
            }
        }
    }

    private void openCamera() {
        Intent captureIntent = new Intent();
        FileStorage mFileStore = new FileStorage();
        File file = mFileStore.createIconFile();
        // From M on, the file is shared through FileProvider and its path is saved; below M a file
        // URI is used and cameraFilePath is not set, so setBitmap reads the URI's own path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, "com.ddz.demo", file);
            cameraFilePath = file.getAbsolutePath();
        } else {
            try {
                imageUri = Uri.fromFile(ImageUtils.createFile(FileUtils.getInst().getPhotoPathForLockWallPaper(), true));
            } catch (IOException e) {
                // If file creation throws, imageUri keeps its previous value, null on the first
                // attempt.
                e.printStackTrace();
            }
        }
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to imageUri, so the result Intent's data
        // is not read for captures.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, REQUEST_CAPTURE);
    }

    /**
     * 处理拍照和相册选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE:// 调用相机拍照
                    if (imageUri != null) {
                        setBitmap(imageUri);
                    }
                    break;
                case REQUEST_PICTURE:
                    Uri photoPath = data.getData();
                    // A URI with an authority is queried for its DATA column; one without, such as
                    // a plain file URI, is used as a path directly.
                    if (!TextUtils.isEmpty(photoPath.getAuthority())) {//解析路径
                        Cursor cursor = getContentResolver().query(photoPath, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor == null) {
                            showToast("图片没找到");
                            break;
                        }
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // An empty cursor or a missing column closes the cursor, shows a toast and
                        // skips the upload.
                        if (!cursor.moveToFirst() || dataIndex < 0) {
                            cursor.close();
                            showToast("图片没找到");
                            break;
                        }
                        picturePath = cursor.getString(dataIndex);
                        cursor.close();
                    } else {
                        picturePath = photoPath.getPath();
                    }
                    setPicture(picturePath);
                    break;
            }
        }
    }

    /**
     * 选择相册后图片的处理
     */
    private void setPicture(String path) {
        // Saved before uploading so showResult can later show this local file.
        this.locatImg = path;
        String token = getStringShareValue("qiniu_token");
        // A new UUID per pick gives each upload its own name.
        imgurl = UuidUtils.getUUID();//图片的名字
        Bitmap decodeFile = BitmapFactory.decodeFile(path);
        //进行亮度调节
        decodeFile = CommonToolUtils.improveImage(decodeFile, path);
        presenter.uploadToQiNiu(mContext, decodeFile, imgurl, token);
    }

    /**
     * 相机拍照图片的转换处理
     */
    private void setBitmap(Uri imageUri) {
        //imgurl是服务器要存储的值，locatImg是本地的路径
        if (imageUri != null) {//获取图片路径
            // A content scheme means the FileProvider branch, so the saved cameraFilePath is used;
            // a file scheme's path is the file itself.
            locatImg = "content".equals(imageUri.getScheme()) ? cameraFilePath : imageUri.getPath();
            Log.e("拍照", locatImg);
            String token = getStringShareValue("qiniu_token");
            imgurl = UuidUtils.getUUID();//图片的名字
            Bitmap decodeFile = BitmapFactory.decodeFile(locatImg);

            //进行亮度调节
            decodeFile = CommonToolUtils.improveImage(decodeFile, locatImg);
            // From here the flow matches setPicture: upload, then the handler triggers the server
            // update.
            presenter.uploadToQiNiu(mContext, decodeFile, imgurl, token);
        }
    }

    @Override
    public Loader<UpdataUserInfoPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds the presenter around a new IUserAllMode; PresenterLoder decides when
        // crate is called.
        return new PresenterLoder<UpdataUserInfoPresenter>(this, new PresenterFactory<UpdataUserInfoPresenter>() {
            @Override
            public UpdataUserInfoPresenter crate() {
                return new UpdataUserInfoPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    public void bigPictureClickListener() {//跳转大图界面
        Bundle b = new Bundle();
        // Before any update this is the bean's URL; after a successful update it points to the new
        // name.
        b.putString("user_check_big_img_key", bigImgUrl);
        startActivity(CheckDetailsImgActivity.class, b);
    }

    @Override
    public void showResult(Map<String, Object> map) {
        // Handles the updateHeadImg reply: a non-success tag posts the failure toast, while a
        // success tag with isSuccess false changes nothing.
        if (map == null) return;
        String resultTag = (String) map.get("ixdavo_resultTag");
        if (!TextUtils.isEmpty(resultTag)) {
            if (resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                CommonBean result = (CommonBean) map.get("ixdavo_result_data");
                boolean isSuccess = result.getIsSuccess();
                if (isSuccess) {//更新成功，重新刷新界面
                    bigImgUrl = domain + imgurl;//大图的地址
                    Picasso.with(mContext)
                            .load("file://" + locatImg)
                            .resize(200, 200)
                            .tag(PICASSO_TAG)
                            .placeholder(R.mipmap.icon_def_head)
                            .error(R.mipmap.icon_def_head)
                            .into(user_info_head_cimg);
                    // Static flag raised on MePage; nothing in this class lowers it.
                    MePage.isUpdataPhoto = true;
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void showUploadResult(Map<String, Object> map) {
        // A null map or an empty tag is ignored without any toast.
        if (map == null) return;
        String resultTag = (String) map.get("ixdavo_resultTag");
        if (!TextUtils.isEmpty(resultTag)) {
            // A success tag triggers the server update after 500 ms; any other tag shows the failure toast.
            if (resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                mHandler.sendEmptyMessageDelayed(1, 500);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a delayed message 1 still queued here
        // never calls updateHeadImg.
        mHandler.removeCallbacksAndMessages(null);
        // Stops in-flight avatar loads from writing into the destroyed activity's view.
        Picasso.with(mContext).cancelTag(PICASSO_TAG);
    }
}
