/*
 * Settings screen that opens other setting activities from row taps and handles logout and manual
 * upload of the gateway's local data. On the logout and upload taps, the local device, scene and
 * linkage versions are compared with those recorded in the cached user info. Each newer kind is
 * read from SQLite inside an AsyncTask and sent to the server, one kind at a time: devices, then
 * scenes, then linkages. Each step's listener reads the three shared flags to pick the next step
 * and posts a code to mHandler. The dialog chain (Upload*AsyncTask with upload*Listener) ends in
 * logout, while the button chain (doUpload*AsyncTask with doupload*Listener) ends in a toast.
 * Logout itself is the code 2 message, whose listener clears the saved password and opens
 * NeighborMainActivity.
 */
package com.ixdavo.ifationhome.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseFragment;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.LinkageListBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.DeviceListBean;
import com.ixdavo.ifationhome.bean.local.SceneDeviceBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.SceneListBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.LocalManagerHttp;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.ui.activity.AccountActivity;
import com.ixdavo.ifationhome.ui.activity.AlarmListActivity;
import com.ixdavo.ifationhome.ui.activity.DeviceListActivity;
import com.ixdavo.ifationhome.ui.activity.FloorManageActivity;
import com.ixdavo.ifationhome.ui.activity.LinkageListActivity;
import com.ixdavo.ifationhome.ui.activity.MyHomeSettingActivity;
import com.ixdavo.ifationhome.ui.activity.OtherSettingActivity;
import com.ixdavo.ifationhome.ui.activity.PanelsManageMainActivity;
import com.ixdavo.ifationhome.ui.activity.PushMessageActivity;
import com.ixdavo.ifationhome.ui.activity.SceneListActivity;
import com.ixdavo.ifationhome.ui.activity.SmartWirteCodeActivity;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.app.NeighborMainActivity;

import java.util.List;

/**
 * 设置界面
 *
 **/
public class SettingPageFragment extends BaseFragment implements
		DialogGotoPair.OnLearnClickListener {

	/**
	 * Bound by xUtils view injection from the layout returned by getLayoutId; its text is set once
	 * in initView.
	 */
	@ViewInject(com.gardarel.community.R.id.action_title)
	private TextView mTitle;

	/**
	 * Shows the mobile number of the cached user, only when user info could be parsed from shared
	 * preferences.
	 */
	@ViewInject(com.gardarel.community.R.id.account_text)
	private TextView mUserAccount;
	// 当前用户信息

	private UserInfoBean mUserInfoBean = null;

	/**
	 * Rewritten by initMsgDesc on every onResume with the enabled alert kinds.
	 */
	@ViewInject(com.gardarel.community.R.id.push_message_text)
	private TextView mPushMsg;

	/**
	 * Built in initParams with this fragment as its listener, so its two buttons land in
	 * onSureClick and onCancleClick.
	 */
	private DialogGotoPair mUploadDialog;
	/**
	 * The three flags are recomputed in onClick, on the logout and upload taps, before either
	 * chain starts; afterwards they are only read, by onSureClick and by the listeners, to choose
	 * the next step.
	 */
	private boolean isLinkageUpload = false;
	private boolean isDeviceUpload;
	/**
	 * Read by both device listeners: true makes scenes the next step before linkages are
	 * considered.
	 */
	private boolean isSceneUpload;
	// 退出监听器
	private CommonResultListener getLoginListener = new CommonResultListener() {

		@Override
		public void onSuccess() {
			// After the server logout succeeds, the saved password is blanked and the shared
			// subject list emptied, and then this screen is replaced by NeighborMainActivity.
			disLoadingViewDialog();
			setStringShareValue(KeyConfig.USER_PWD, "");
			subjectImp.getList().clear();
			startActivityAndFinish(NeighborMainActivity.class);
		}

		@Override
		public void onObjectData(JSONObject data, JSONObject sourceData) {
		}

		@Override
		public void onError(String message, String errorCode) {
			// On a failed logout the saved password is kept, and only the server message is shown
			// for 1000 ms.
			super.onError(message, errorCode);
			disLoadingViewDialog();
			ToolToast.showToast(mContext, message, 1000);
		}

	};

	/**
	 * Result of the first step of the dialog chain; the loading dialog is left up on success so it
	 * covers the next step.
	 */
	private CommonResultListener uploadDeviceListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			// The message is stored in errorMsg before code 8 is posted, because the handler reads
			// it from that field when showing the toast.
			errorMsg = message;
			mHandler.sendEmptyMessage(8);
		}

		@Override
		public void onNetworkError() {
			// A network failure only hides the loading dialog; nothing is posted, so the chain
			// stops here and no logout follows.
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			Log.e("http设备", "done");
			// Next step by priority: scenes pending gives code 1, else linkages pending gives code
			// 6, else code 3. Example: isSceneUpload false and isLinkageUpload true gives code 6,
			// which starts UploadLinkageAsyncTask.
			if (!isSceneUpload) {
				if (!isLinkageUpload) {
					// 上传完成，退出登录
					mHandler.sendEmptyMessage(3);
				} else {
					// 上传联动
					mHandler.sendEmptyMessage(6);
				}
			} else {
				// 上传场景
				mHandler.sendEmptyMessage(1);
			}
		}
	};
	/**
	 * Scene step of the dialog chain; it can be reached from the device listener via code 1 or
	 * directly from onSureClick.
	 */
	private CommonResultListener uploadSceneListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			errorMsg = message;
			mHandler.sendEmptyMessage(8);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			Log.e("http场景2", "done");
			// With no linkages pending this is the last step, so it toasts and calls logout itself
			// instead of posting code 3; otherwise code 6 starts the linkage upload.
			if (!isLinkageUpload) {
				disLoadingViewDialog();
				ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
				
				logout();
			} else {
				mHandler.sendEmptyMessage(6);
			}

		}

	};

	/**
	 * Linkage step is always the last of the dialog chain, so success always ends in a toast and
	 * logout.
	 */
	private CommonResultListener uploadLinkageListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			errorMsg = message;
			mHandler.sendEmptyMessage(8);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			Log.e("http联动3", "done");
			disLoadingViewDialog();
			
			ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
			logout();
		}

	};
	/**
	 * Routes the upload and logout steps. Codes 1, 6 and 3 belong to the chain started from the
	 * logout dialog, which ends in logging out. Codes 4, 7 and 5 belong to the chain started by
	 * the upload button, which ends in a toast only. Code 8 handles a failure from the logout-dialog chain,
	 * and code 2 performs the server logout. The Handler is tied to the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every case returns false below, so the Handler still calls its own handleMessage,
			// which is the default no-op here.
			switch (msg.what) {
			case 1:
				Log.e("场景上传22222222222222", "222222222222222");
				new UploadSceneAsyncTask().execute();
				break;
			// 退出登录
			case 2:
				// The server logout uses the cached user info; getLoginListener handles both its
				// outcomes.
				ShowLoaingViewDialog();
				new UserManagerHttp(mContext, getLoginListener, "")
						.outlogin(mUserInfoBean);
				break;
			case 3:
				// Code 3 is posted only by the device listener, when neither scenes nor linkages
				// are pending after a successful device upload.
				showToast(getString(R.string.upload_success_msg));
			
				logout();
				break;
			case 4:
				new doUploadSceneAsyncTask().execute();
				
				break;
			case 5:
				showToast(getString(R.string.upload_success_msg));
			
				break;
			case 6:
				new UploadLinkageAsyncTask().execute();
				break;
			case 7:
				new doUploadLinkageAsyncTask().execute();
				break;
				
			case 8:
				// Every onError in the logout-dialog chain ends here, so a failed step logs out.
				ToolToast.showToast(mContext, "同步失败,"+errorMsg, 1000);
				logout();
				break;

			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Last error message from any upload listener; only the code 8 branch reads it, so the button
	 * chain just overwrites it.
	 */
	private String errorMsg="";

	/**
	 * Device step of the button chain; errors only show a toast and never log out.
	 */
	private CommonResultListener douploadDeviceListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			errorMsg = message;
			ToolToast.showToast(mContext, "同步失败,"+errorMsg, 1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			// Unlike the dialog chain, the loading dialog is dismissed before the next step is
			// chosen: scenes give code 4, else linkages give code 7, else code 5 shows the success
			// toast.
			disLoadingViewDialog();
			if (!isSceneUpload) {
				if (!isLinkageUpload) {
					mHandler.sendEmptyMessage(5);
				} else {
					mHandler.sendEmptyMessage(7);
				}
			} else {
				mHandler.sendEmptyMessage(4);
			}
		}
	};

	/**
	 * Scene step of the button chain, reached from code 4 or straight from the upload tap.
	 */
	private CommonResultListener douploadSceneListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			errorMsg = message;
			ToolToast.showToast(mContext, "同步失败,"+errorMsg, 1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			// No linkages pending ends the chain with a toast; otherwise code 7 runs
			// doUploadLinkageAsyncTask.
			if (!isLinkageUpload) {
				disLoadingViewDialog();
				ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
			} else {
				mHandler.sendEmptyMessage(7);
			}
		}
	};

	/**
	 * Final step of the button chain; success shows a toast only.
	 */
	private CommonResultListener douploadLinkageListener = new CommonResultListener() {

		@Override
		public void onError(String message, String errorCode) {
			super.onError(message, errorCode);
			disLoadingViewDialog();
			errorMsg = message;
			ToolToast.showToast(mContext, "同步失败,"+errorMsg, 1000);
		}

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			disLoadingViewDialog();
		}

		@Override
		public void onSuccess() {
			disLoadingViewDialog();
			ToolToast.showToast(mContext, getString(R.string.upload_success_msg), 1000);
		}
	};

	/**
	 * 同步联动
	 *
	 */
	private class UploadLinkageAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... arg0) {
			// Runs on a background thread: the linkage database is opened through the shared db
			// field, every linkage of the current house is read, and the database is closed before
			// any network call.
			openLinkageDatabase();
			List<LinkageItemBean> mItemBeans = SqliteDatabaseMethod
					.getAllLinkages(db, mUserInfoBean
							.getGatewayInfo().getHouseId());
			closeLinkageDatabase();
			Log.e("联动", "完成--------");
			// Task ids and condition ids are set to null on every linkage before the list is
			// wrapped for upload; an empty list is still sent.
			for (int i = 0; i < mItemBeans.size(); i++) {
				mItemBeans.get(i).setTaskIds(null);
				mItemBeans.get(i).setConditionIds(null);
			}
			LinkageListBean mListBean = new LinkageListBean();
			mListBean.setLinkageList(mItemBeans);
			// 同步联动
			new LocalManagerHttp(mContext, uploadLinkageListener)
					.synGatewayLinkages(
							mUserInfoBean, mListBean,
							getCurrentLinkageVersion(mUserInfoBean));
			return "";
		}
	}

	/**
	 * 同步场景
	 *
	 */
	private class UploadSceneAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... arg0) {
			// The scene database stays open for the whole loop, while the scene-device database is
			// opened and closed around each single query. Example: three scenes open and close it
			// three times; zero scenes skip the loop and an empty list is still uploaded.
			openSceneDatabase();
			List<SceneItemBean> mItemBeans = SqliteDatabaseMethod
					.getAllSceneDataLocal(db, mUserInfoBean
							.getGatewayInfo().getHouseId());
			for (int i = 0; i < mItemBeans.size(); i++) {
				openSceneDeviceDatabase();
				List<SceneDeviceBean> mItemSceneBeans = SqliteDatabaseMethod
						.getAllSceneDeviceDataLocalById(
								db,
								mUserInfoBean.getGatewayInfo().getHouseId(),
								mItemBeans.get(i).getSceneId());
				closeSceneDeviceDatabase();
				// Each scene carries its own device rows, looked up by house id and scene id, as
				// its config list.
				mItemBeans.get(i).setSceneConfigList(mItemSceneBeans);
			}
			closeSceneDatabase();
			SceneListBean mListBean = new SceneListBean();
			mListBean.setSceneList(mItemBeans);
			Log.e("场景", "完成--------");
			// 同步场景
			new LocalManagerHttp(mContext, uploadSceneListener)
					.synGatewayScenes(
							mUserInfoBean, mListBean,
							getCurrentSceneVersion(mUserInfoBean));
			return "";
		}
	}

	/**
	 * 同步联动
	 *
	 */
	private class doUploadLinkageAsyncTask extends AsyncTask<Void, Void, String> {

		/**
		 * Same reading and clearing as UploadLinkageAsyncTask, but the result goes to
		 * douploadLinkageListener, so success shows a toast and does not log out.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			openLinkageDatabase();
			List<LinkageItemBean> mItemBeans = SqliteDatabaseMethod
					.getAllLinkages(db, mUserInfoBean
							.getGatewayInfo().getHouseId());;
			closeLinkageDatabase();
			Log.e("联动", "完成--------");
			for (int i = 0; i < mItemBeans.size(); i++) {
				mItemBeans.get(i).setTaskIds(null);
				mItemBeans.get(i).setConditionIds(null);
			}
			LinkageListBean mListBean = new LinkageListBean();
			mListBean.setLinkageList(mItemBeans);
			// 同步联动
			new LocalManagerHttp(mContext, douploadLinkageListener)
					.synGatewayLinkages(
							mUserInfoBean, mListBean,
							getCurrentLinkageVersion(mUserInfoBean));
			return "";
		}
	}

	/**
	 * First step of the button chain: all devices of the current house are read and sent with the
	 * current device version; douploadDeviceListener picks the next step.
	 */
	private class doUploadDeviceAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			openDeviceDatabase();
			List<DeviceItemBean> mItemBeans = SqliteDatabaseMethod
					.getDeviceWithHouseId(db, mUserInfoBean
							.getGatewayInfo().getHouseId());
			closeDeviceDatabase();
			DeviceListBean mListBean = new DeviceListBean();
			mListBean.setDeviceList(mItemBeans);
			Log.e("同步设备", mListBean.toString());
			new LocalManagerHttp(mContext, douploadDeviceListener)
					.synGatewayDevices(mUserInfoBean,
							mListBean, getCurrentDeviceVersion(mUserInfoBean));
			return result;
		}

	}
	/**
	 * Same scene and scene-device reading as UploadSceneAsyncTask, reporting to
	 * douploadSceneListener.
	 */
	private class doUploadSceneAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			openSceneDatabase();
			List<SceneItemBean> mItemBeans = SqliteDatabaseMethod
					.getAllSceneDataLocal(db, mUserInfoBean
							.getGatewayInfo().getHouseId());
			for (int i = 0; i < mItemBeans.size(); i++) {
				openSceneDeviceDatabase();
				List<SceneDeviceBean> mItemSceneBeans = SqliteDatabaseMethod
						.getAllSceneDeviceDataLocalById(
								db,
								mUserInfoBean.getGatewayInfo().getHouseId(),
								mItemBeans.get(i).getSceneId());
				closeSceneDeviceDatabase();
				mItemBeans.get(i).setSceneConfigList(mItemSceneBeans);
			}
			closeSceneDatabase();
			SceneListBean mListBean = new SceneListBean();
			mListBean.setSceneList(mItemBeans);
			// 同步场景
			new LocalManagerHttp(mContext, douploadSceneListener)
					.synGatewayScenes(
							mUserInfoBean, mListBean,
							getCurrentSceneVersion(mUserInfoBean));
		
			return "";
		}

	}

	/**
	 * First step of the dialog chain, started from onSureClick when devices are pending.
	 */
	private class UploadDeviceAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			openDeviceDatabase();
			List<DeviceItemBean> mItemBeans = SqliteDatabaseMethod
					.getDeviceWithHouseId(db, mUserInfoBean
							.getGatewayInfo().getHouseId());
			closeDeviceDatabase();
			DeviceListBean mListBean = new DeviceListBean();
			mListBean.setDeviceList(mItemBeans);
			Log.e("同步设备", mListBean.toString());
			new LocalManagerHttp(mContext, uploadDeviceListener)
					.synGatewayDevices(mUserInfoBean,
							mListBean, getCurrentDeviceVersion(mUserInfoBean));
			return result;
		}

	}

	@Override
	protected int getLayoutId() {
		return com.gardarel.community.R.layout.fragment_setting_isj;
	}

	@Override
	protected void initParams() {
		// The cached user info is loaded here, as well as in onResume.
		initData();
		mUploadDialog = new DialogGotoPair(mContext, this);
	}

	@Override
	protected void initView() {
		mTitle.setText(R.string.fragment_setting);
		// Without stored user info, the account text keeps whatever the layout gives it.
		if (mUserInfoBean != null)
			mUserAccount.setText(mUserInfoBean.getMobile());

	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is parsed again on each resume, so the push summary follows the value stored
		// when the screen returns.
		initMsgDesc();
	}

	private void initMsgDesc() {
		initData();
		// Notify status 0 gives an empty summary; otherwise each enabled kind adds its label plus
		// "、", and the last character is cut. Example: voice 1 and shock 1 gives "声音、震动", voice
		// only gives "声音", neither gives "".
		String str = "";
		if (mUserInfoBean.getNotifyStatus() == 0) {
			mPushMsg.setText("");
		} else {
			if (mUserInfoBean.getVoiceStatus() == 1)
				str += "声音、";
			if (mUserInfoBean.getShockStatus() == 1)
				str += "震动、";
			if (str.length() > 0) {
				mPushMsg.setText(str.substring(0, str.length() - 1));
			} else {
				mPushMsg.setText("");
			}
		}
	}

	private void initData() {
		String string = getStringShareValue(KeyConfig.USER_INFO);
		// A missing or empty USER_INFO value leaves mUserInfoBean as it was, null on first load.
		if (!TextUtils.isEmpty(string))
			mUserInfoBean = JSON.parseObject(string, UserInfoBean.class);
	}

	@OnClick({ com.gardarel.community.R.id.logout_rel, com.gardarel.community.R.id.system_setting_account_rel, com.gardarel.community.R.id.system_setting_linkage_rel, com.gardarel.community.R.id.system_setting_scene_rel, com.gardarel.community.R.id.system_setting_updata_rel,
			com.gardarel.community.R.id.system_setting_push_rel, com.gardarel.community.R.id.system_setting_other_rel, com.gardarel.community.R.id.system_setting_myhome_rel, com.gardarel.community.R.id.system_setting_floor_rel, com.gardarel.community.R.id.system_alarm_other_rel,
			com.gardarel.community.R.id.system_setting_panels_rel, com.gardarel.community.R.id.system_setting_getsmartwirte_rel, 2131233080, com.gardarel.community.R.id.system_setting_redcode_rel })
	public void onClick(View v) {
		if (BtnClickUtils.isFastDoubleClick() == true) {
			Intent mIntent = null;
			switch (v.getId()) {
			// 用户管理
			case com.gardarel.community.R.id.system_setting_account_rel:
				startActivity(AccountActivity.class);

				break;
			// 面板管理
			case com.gardarel.community.R.id.system_setting_panels_rel:
				startActivity(PanelsManageMainActivity.class);
				break;
			// 红外设备
			case com.gardarel.community.R.id.system_setting_redcode_rel:
				// Opens the device list filtered by the device type string, with a localized
				// title, both passed as extras.
				mIntent = new Intent();
				mIntent.putExtra("deviceType", "0500");
				mIntent.putExtra("deviceTitle",
						getString(com.gardarel.community.R.string.device_name_red));
				startActivityWithIntent(DeviceListActivity.class, mIntent);

				break;
			// 场景设置
			case com.gardarel.community.R.id.system_setting_scene_rel:
				startActivity(SceneListActivity.class);
				break;
			// 联动设置
			case com.gardarel.community.R.id.system_setting_linkage_rel:
				startActivity(LinkageListActivity.class);
				break;
			// 推送管理
			case com.gardarel.community.R.id.system_setting_push_rel:
				startActivity(PushMessageActivity.class);
				break;
			// 我的家
			case com.gardarel.community.R.id.system_setting_myhome_rel:
				startActivity(MyHomeSettingActivity.class);

				break;
			// 楼层管理
			case com.gardarel.community.R.id.system_setting_floor_rel:
				startActivity(FloorManageActivity.class);
				break;
			case com.gardarel.community.R.id.system_setting_other_rel:

				startActivity(OtherSettingActivity.class);
				break;
			case com.gardarel.community.R.id.logout_rel:

				int deviceVersion = getCurrentDeviceVersion(mUserInfoBean);
				int sceneVersion = getCurrentSceneVersion(mUserInfoBean);
				int linkageVersion = getCurrentLinkageVersion(mUserInfoBean);
				Log.e("当前版本deviceVersion=",deviceVersion+" "+mUserInfoBean.getGatewayDeviceVersion()+"  sceneVersion="+sceneVersion+" "+mUserInfoBean.getSceneVersion());
				// A role "3" user logs out at once, without the version checks or the upload
				// dialog below.
				if ("3".equals(mUserInfoBean.getRoleType())) {
					logout();
					break;
				}
				// A local version above the one recorded in the user info marks that kind of data
				// as pending upload. These flags are recomputed on every tap.
				isDeviceUpload = isSceneUpload = isLinkageUpload = false;
				// Example: local device version 5 against recorded 4 sets the flag; equal or lower
				// versions leave it false.
				if (deviceVersion > mUserInfoBean.getGatewayDeviceVersion()) {
					isDeviceUpload = true;
				}
				if (sceneVersion > mUserInfoBean.getSceneVersion()) {
					isSceneUpload = true;
				}
				if (linkageVersion > mUserInfoBean.getLinkageVersion()) {
					isLinkageUpload = true;
				}

				// When anything is pending the user chooses in the dialog; when nothing is
				// pending, logout follows at once with no upload.
				if (isDeviceUpload || isSceneUpload || isLinkageUpload) {

					
					mUploadDialog.show();
					mUploadDialog.setTitle(getString(R.string.notice),
							getString(R.string.dialog_upload_msg));
				} else {
					logout();
				}
				break;
			case com.gardarel.community.R.id.system_alarm_other_rel:
				startActivity(AlarmListActivity.class);
				break;

			case com.gardarel.community.R.id.system_setting_getsmartwirte_rel:
				// 进入获取智能匹配码
				if (mUserInfoBean != null) {
					if (mUserInfoBean.getIsMasterAccount() == 1) {
						startActivity(SmartWirteCodeActivity.class);
					}else {
						showToast("无权限！");
					}
				}
				break;
			case com.gardarel.community.R.id.system_setting_updata_rel:
				// 升级上传
				if ("3".equals(mUserInfoBean.getRoleType())) {
					logout();
					break;
				}
				int deviceVersionUpdata = getCurrentDeviceVersion(mUserInfoBean);
				int sceneVersionUpdata = getCurrentSceneVersion(mUserInfoBean);
				int linkageVersionUpdata = getCurrentLinkageVersion(mUserInfoBean);
				isDeviceUpload = isSceneUpload = isLinkageUpload = false;
				if (deviceVersionUpdata > mUserInfoBean.getGatewayDeviceVersion()) {
					isDeviceUpload = true;
				}
				if (sceneVersionUpdata > mUserInfoBean.getSceneVersion()) {
					isSceneUpload = true;
				}
				if (linkageVersionUpdata > mUserInfoBean.getLinkageVersion()) {
					isLinkageUpload = true;
				}
				// Only the first pending kind is started here, in the order devices, scenes,
				// linkages; the button-chain listeners chain the rest. Example: scenes and
				// linkages pending gives doUploadSceneAsyncTask, then code 7 runs the linkage
				// upload.
				if(isDeviceUpload){
					ShowLoaingViewDialog();
					new doUploadDeviceAsyncTask().execute();
					
				}
				else if(isSceneUpload){
					Log.e("场景上传1111111","1111111111");
					
					ShowLoaingViewDialog();
					new doUploadSceneAsyncTask().execute();
				}
				else if(isLinkageUpload){
					
					ShowLoaingViewDialog();
					new doUploadLinkageAsyncTask().execute();
				}
				else {
					
					showToast("暂无最新上传");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Logout goes through code 2 on mHandler; with no user info the user only sees an error toast
	 * and stays on this screen.
	 */
	private void logout() {
		if (mUserInfoBean != null) {
			
			mHandler.sendEmptyMessage(2);
		} else
			showToast(getString(R.string.error_account));

	}

	/**
	 * Inherited hook with no action on this screen.
	 */
	@Override
	public void devControlTimeOut() {

	}

	@Override
	public void onSureClick() {
		// Starts the dialog chain at the first pending kind, using the flags from the last logout
		// tap; the loading dialog shown here stays up across the chained steps.
		mUploadDialog.dismiss();

		ShowLoaingViewDialog();
		// 上传设备
		if (isDeviceUpload) {
			Log.e("上传设备1", "-----------------------------------》");
			new UploadDeviceAsyncTask().execute();
		} else if (isSceneUpload) {
			Log.e("上传场景2", "----------------------------------》");

			new UploadSceneAsyncTask().execute();
		} else if (isLinkageUpload) {
			Log.e("上传联动3", "----------------------------------》");
			new UploadLinkageAsyncTask().execute();
		}
	}

	@Override
	public void onCancleClick() {
		// Cancel skips every pending upload and logs out, so newer local data is not sent.
		mUploadDialog.dismiss();
		logout();
	}

}
