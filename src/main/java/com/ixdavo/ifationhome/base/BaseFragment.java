/*
 * Gives fragments a common base: onCreateView inflates the subclass layout, injects its views and
 * builds one SQLite helper per local table, and showData runs the subclass's initParams then
 * initView once per inflated view, as soon as the view exists and the fragment is marked visible.
 * Subclasses reach each table through open and close pairs that all store their handle in the
 * shared db field. Around that it offers toast and loading-dialog wrappers, preference access,
 * activity launches with custom transitions, a countdown timer, and helpers that clear house data
 * or read and bump gateway version numbers.
 */
package com.ixdavo.ifationhome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.VersionBean;
import com.ixdavo.ifationhome.service.observer.SingletonObserver;
import com.ixdavo.ifationhome.service.observer.SubjectImp;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDeviceNo;
import com.ixdavo.ifationhome.tool.database.DatabaseManageHouse;
import com.ixdavo.ifationhome.tool.database.DatabaseManageLinkage;
import com.ixdavo.ifationhome.tool.database.DatabaseManageScene;
import com.ixdavo.ifationhome.tool.database.DatabaseManageSceneDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManageVersion;
import com.ixdavo.ifationhome.tool.database.DatabaseManageZone;
import com.ixdavo.ifationhome.tool.database.DatabaseManagerFloor;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDeviceNo;
import com.ixdavo.ifationhome.tool.database.SqliteHelperFloor;
import com.ixdavo.ifationhome.tool.database.SqliteHelperHouse;
import com.ixdavo.ifationhome.tool.database.SqliteHelperLinkage;
import com.ixdavo.ifationhome.tool.database.SqliteHelperScene;
import com.ixdavo.ifationhome.tool.database.SqliteHelperSceneDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperVersion;
import com.ixdavo.ifationhome.tool.database.SqliteHelperZone;
import com.ixdavo.ifationhome.view.DialogLoadingView;
import com.lidroid.xutils.ViewUtils;
import com.gardarel.community.R;

import java.util.List;

public abstract class BaseFragment extends Fragment implements PermitJoinTimeOutUtils.OnCounterListener{
	/**
	 * Set by the one-argument constructor or by onAttach; the launch and finish helpers below use
	 * it, so they need the fragment attached or built with an activity.
	 */
	protected Activity mActivity;
	/**
	 * Assigned only in onAttach, so the loading dialog, the database helpers and
	 * startActivityWithIntent depend on the fragment being attached first.
	 */
	protected Context mContext;
	private Toast mToast;
	private DialogLoadingView mLoadingViewDialog;
	/**
	 * True after every onCreateView and reset by showData, so initParams and initView run once per
	 * inflated view even if visibility toggles.
	 */
	public boolean isInitData;
	protected int width;
	/**
	 * Fetched from SingletonObserver.getInstance() as each fragment is constructed, for subclasses
	 * to use.
	 */
	protected SubjectImp subjectImp = SingletonObserver.getInstance().getSubjectImp();
	
	public BaseFragment() {}

	public BaseFragment(Activity mActivitys) {
		this.mActivity = mActivitys;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container, as a Fragment returns its root unattached;
		// ViewUtils.inject then fills the subclass's @ViewInject fields from this view.
		View view = inflater.inflate(getLayoutId(), container, false);
		ViewUtils.inject(this, view);
		isInitData = true;
		this.mLoadingViewDialog = new DialogLoadingView(mContext);
		// Each helper is built with database version 1 and a fixed name; mSqliteDevNoHelper and
		// mSqliteDeviceNoHelper are separate helpers over the same "devno" name.
		mSqliteHelper = new SqliteHelperFloor(mContext, "floor", null, 1);
		mSqliteVersionHelper = new SqliteHelperVersion(mContext, "version", null, 1);
		mSqliteHouseHelper = new SqliteHelperHouse(mContext, "house", null, 1);
		mSqliteZoneHelper = new SqliteHelperZone(mContext, "zone", null, 1);
		mSqliteDevNoHelper = new SqliteHelperDeviceNo(mContext, "devno", null, 1);
		mSqliteDeviceHelper = new SqliteHelperDevice(mContext, "device", null, 1);
		mSqliteSceneHelper = new SqliteHelperScene(mContext, "scene", null, 1);
		mSqliteSceneDeviceHelper = new SqliteHelperSceneDevice(mContext, "sdevice", null, 1);
		mSqliteDeviceNoHelper = new SqliteHelperDeviceNo(mContext, "devno", null, 1);
		mSqliteLinkageHelper = new SqliteHelperLinkage(mContext, "linkage", null, 1);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers the case where the fragment was marked visible before its view existed: showData
		// ran then with isInitData still false and did nothing.
		if(getUserVisibleHint()) showData();
	}

	protected void showData() {
		// Guard so a repeated visible hint does not rebuild parameters and views; initParams
		// always runs before initView.
		if(isInitData) {
			isInitData = false;
			initParams();
			initView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a visible hint triggers loading; hiding the fragment leaves its loaded state
		// untouched.
		if(isVisibleToUser) {
			showData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initParams();

	public void ShowLoaingViewDialog() {
		// Shows only when not already showing; any exception thrown while showing is caught and
		// dropped, so callers need not guard the call.
		try {
			if (mLoadingViewDialog != null && !mLoadingViewDialog.isShowing()) {
				mLoadingViewDialog.show();
			}
		} catch (Exception e) {

		}
	}

	public void disLoadingViewDialog() {
		if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
			mLoadingViewDialog.dismiss();
		}
	}

	public void showToast(String text) {
		// One Toast is kept and its text replaced, so consecutive calls update the message on
		// screen instead of queuing separate toasts.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		if(mToast != null) {
			mToast.cancel();
		}
	}

	// 在存储区域以键值对方式保存数据
	protected void setStringShareValue(String id, String value) {
		// SharedPreUtils takes the value first, then the preference file name, then the key; every
		// preference helper here uses the same file name.
		SharedPreUtils.setString(value, "dubracelet_dfkj", id);
	}

	// 从存储区域以键值对方式读取数据
	protected String getStringShareValue(String keyword) {
		return SharedPreUtils.getString("dubracelet_dfkj", keyword);
	}

	// 在存储区域以键值对方式保存数据
	protected void setIntShareValue(String id, int value) {
		SharedPreUtils.setInt(value, "dubracelet_dfkj", id);
	}

	// 从存储区域以键值对方式读取数据
	protected int getIntShareValue(String keyword) {
		return SharedPreUtils.getInt("dubracelet_dfkj", keyword);
	}

	// 在存储区域以键值对方式保存数据
	protected void setBooleanShareValue(String id, boolean value) {
		SharedPreUtils.setBoolean(value, "dubracelet_dfkj", id);
	}

	// 从存储区域以键值对方式读取数据
	protected boolean getBooleanShareValue(String id) {
		return SharedPreUtils.getBoolean(false,"dubracelet_dfkj", id);
	}

	// 清除所有的SharedPreferences数据
	protected void cleanAllData() {
		SharedPreUtils.clearAllData("dubracelet_dfkj");
	}

	/**
	 * Every launch helper starts the target and then calls overridePendingTransition, which takes
	 * effect only when called right after startActivity or finish, to apply the push_left
	 * animations.
	 */
	protected void startActivity(Class<?> cla) {
	    Intent intent = new Intent();
	    intent.setClass(mActivity, cla);
	    startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityWithCode(Class<?> cla, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cla);
		startActivityForResult(intent, requestCode);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * The host activity is finished right after launching, and the transition set afterwards
	 * covers both the new screen and the closing one.
	 */
	protected void startActivityAndFinish(Class<?> cla) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cla);
		startActivity(intent);
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		// A null bundle is allowed and simply adds no extras.
		if (bundle != null) intent.putExtras(bundle);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityWithCode(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		if (bundle != null) intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityWithIntent(Class<?> cls, Intent intent) {
		// Keeps the caller's intent and its extras, only setting the target class, and resolves it
		// against mContext rather than mActivity.
		if (intent != null) intent.setClass(mContext, cls);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityAndFinish(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		if (bundle != null) intent.putExtras(bundle);
		startActivity(intent);
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivityWithCode(Class<?> cls, String key, String value, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		intent.putExtra(key, value);
		startActivityForResult(intent, requestCode);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivity(Class<?> cls, String key, String value) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		intent.putExtra(key, value);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Closes the host activity with the back animations; defaultFinish below closes it with the
	 * system default transition.
	 */
	public void finish() {
		mActivity.finish();
		mActivity.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
	}

	public void defaultFinish() {
		mActivity.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog reference is cleared only when it was still showing; an idle dialog keeps its
		// reference.
		if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()){
			mLoadingViewDialog.dismiss();
			mLoadingViewDialog = null;
		}
	}

	/**
	 * Single handle shared by every open method below: each open overwrites it, so code should
	 * finish with one table and close it before opening the next, as the clear helpers do.
	 */
	protected SQLiteDatabase db;
	protected SqliteHelperFloor mSqliteHelper;

	protected void openDatabase(){
		// The manager instance is fetched per call with this fragment's helper, and its open and
		// close calls are paired in every helper of this class.
		db = DatabaseManagerFloor.getInstance(mSqliteHelper).openDatabase();
	}

	protected void closeDatabase(){
		DatabaseManagerFloor.getInstance(mSqliteHelper).closeDatabase();
	}

	protected SqliteHelperVersion mSqliteVersionHelper;

	protected void openVersionDatabase(){
		db = DatabaseManageVersion.getInstance(mSqliteVersionHelper).openDatabase();
	}

	protected void closeVersionDatabase(){
		DatabaseManageVersion.getInstance(mSqliteVersionHelper).closeDatabase();
	}

	protected SqliteHelperHouse mSqliteHouseHelper;

	protected void openHouseDatabase(){
		db = DatabaseManageHouse.getInstance(mSqliteHouseHelper).openDatabase();
	}

	protected void closeHouseDatabase(){
		DatabaseManageHouse.getInstance(mSqliteHouseHelper).closeDatabase();
	}

	protected SqliteHelperZone mSqliteZoneHelper;

	protected void openZoneDatabase(){
		db = DatabaseManageZone.getInstance(mSqliteZoneHelper).openDatabase();
	}

	protected void closeZoneDatabase(){
		DatabaseManageZone.getInstance(mSqliteZoneHelper).closeDatabase();
	}

	protected SqliteHelperDeviceNo mSqliteDevNoHelper;

	protected void openDevNoDatabase(){
		db = DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper).openDatabase();
	}

	protected void closeDevNoDatabase(){
		DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper).closeDatabase();
	}

	protected SqliteHelperDevice mSqliteDeviceHelper;

	protected void openDeviceDatabase(){
		db = DatabaseManageDevice.getInstance(mSqliteDeviceHelper).openDatabase();
	}

	protected void closeDeviceDatabase(){
		DatabaseManageDevice.getInstance(mSqliteDeviceHelper).closeDatabase();
	}

	protected SqliteHelperScene mSqliteSceneHelper;

	protected void openSceneDatabase(){
		db = DatabaseManageScene.getInstance(mSqliteSceneHelper).openDatabase();
	}

	protected void closeSceneDatabase(){
		DatabaseManageScene.getInstance(mSqliteSceneHelper).closeDatabase();
	}

	protected SqliteHelperSceneDevice mSqliteSceneDeviceHelper;

	protected void openSceneDeviceDatabase(){
		db = DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper).openDatabase();
	}

	protected void closeSceneDeviceDatabase(){
		DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper).closeDatabase();
	}

	protected SqliteHelperDeviceNo mSqliteDeviceNoHelper;

	protected void openDeviceNoDatabase(){
		db = DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper).openDatabase();
	}

	protected void closeDeviceNoDatabase(){
		DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper).closeDatabase();
	}

	protected SqliteHelperLinkage mSqliteLinkageHelper;

	protected void openLinkageDatabase(){
		db = DatabaseManageLinkage.getInstance(mSqliteLinkageHelper).openDatabase();
	}

	protected void closeLinkageDatabase(){
		DatabaseManageLinkage.getInstance(mSqliteLinkageHelper).closeDatabase();
	}

	private PermitJoinTimeOutUtils mCtrlCounterDown;

	/**
	 * Cancels any countdown this fragment started and clears the static
	 * PermitJoinTimeOutUtils.instance before calling getInstance with this fragment as listener,
	 * 15000 ms total and a 1000 ms interval.
	 */
	protected void startCounterDown(){
		cancelCounterDown();
		PermitJoinTimeOutUtils.instance = null;
		mCtrlCounterDown =PermitJoinTimeOutUtils.getInstance(this, 15000L, 1000L);
		mCtrlCounterDown.start();
	}

	protected void startCounterDown(int delayedTime){
		cancelCounterDown();
		PermitJoinTimeOutUtils.instance = null;
		// delayedTime is in the same unit as the 15000L default, e.g. 30000 for twice as long; the
		// int is widened to long.
		mCtrlCounterDown =PermitJoinTimeOutUtils.getInstance(this, delayedTime, 1000L);
		mCtrlCounterDown.start();
	}

	protected void cancelCounterDown(){
		if(mCtrlCounterDown != null){
			mCtrlCounterDown.cancel();
		}
	}

	protected void stopCounter(){
		// Unlike cancelCounterDown, records a true result on the timer before cancelling it.
		if(mCtrlCounterDown != null){
			mCtrlCounterDown.setResult(true);
			mCtrlCounterDown.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen dismisses the loading dialog and stops the countdown, so neither
		// outlives the paused fragment.
		disLoadingViewDialog();
		stopCounter();
	}

	/**
	 * 清理房间数据库及相关本地信息
	 * @param houseId
	 */
	protected void clearHouseDataBaseTable(String houseId){
		// Floor, house and zone rows for houseId are cleared in turn, each table closed before the
		// next opens because they share db.
		openDatabase();
		SqliteDatabaseMethod.clearFloorDataBase(db, houseId);
		closeDatabase();
		openHouseDatabase();
		SqliteDatabaseMethod.clearHouseDataBase(db, houseId);
		closeHouseDatabase();
		openZoneDatabase();
		SqliteDatabaseMethod.clearZoneDataBase(db, houseId);
		closeZoneDatabase();
	}

	/**
	 * 删除单前网关上的所有设备和本地编号
	 * @param isWifiDevice
	 * @param houseId
	 */
	protected void clearGatewayDeviceDataBaseTable(String isWifiDevice, String houseId){
		// Removes device rows matching the isWifiDevice flag and houseId, then the device numbers
		// stored for the same house.
		openDeviceDatabase();
		SqliteDatabaseMethod.deleteDeviceLocalByIsWifi(db, isWifiDevice, houseId);
		closeDeviceDatabase();
		clearGatewayDeviceNoDataBaseTable(houseId);
	}

	/**
	 * 删除单前网关上的所有场景
	 * @param houseId
	 */
	protected void clearGatewaySceneDataBaseTable(String houseId){
		openSceneDatabase();
		SqliteDatabaseMethod.deleteSceneLocalByHouseId(db, houseId);
		closeSceneDatabase();
		openSceneDeviceDatabase();
		SqliteDatabaseMethod.deleteSceneDeviceLocalByHouseId(db, houseId);
		closeSceneDeviceDatabase();
	}

	/**
	 * 删除单前网关上的所有设备的本地编号
	 * @param houseId
	 */
	protected void clearGatewayDeviceNoDataBaseTable(String houseId){
		openDevNoDatabase();
		SqliteDatabaseMethod.deleteDeviceNoLocal(db, houseId);
		closeDevNoDatabase();
	}

	/**
	 * 更新网关设备版本号
	 */
	protected int updateGatewayDeviceVersion(UserInfoBean mUserInfoBean){
		int deviceVersion;
		openVersionDatabase();
		// Version rows are looked up by the account id turned into a string plus the gateway's
		// house id; only the first row is used.
		List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean.size()>0){
			deviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
		}else{
			// No stored row counts as version 0.
			deviceVersion = 0;
		}
		// Bumps and stores the local version only when it is not ahead of the bean's value: local
		// 3 with bean 5 becomes 4 and is saved, while local 6 with bean 5 is returned as 6 with no
		// write.
		if(deviceVersion <= mUserInfoBean.getGatewayDeviceVersion()){
			deviceVersion++;
			SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db,deviceVersion,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		}
		closeVersionDatabase();
		return deviceVersion;
	}

	/**
	 * 获取当前网关的设备版本号
	 * @param mUserInfoBean
	 * @return
	 */
	protected int getCurrentDeviceVersion(UserInfoBean mUserInfoBean){
		int deviceVersion;
		openVersionDatabase();
		// Same lookup as the update method but read-only: returns the first row's device version,
		// or 0 when none.
		List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean.size()>0){
			deviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
		}else{
			deviceVersion = 0;
		}
		closeVersionDatabase();
		return deviceVersion;
	}

	/**
	 * 更新网关场景版本号
	 */
	protected int updateGatewaySceneVersion(UserInfoBean mUserInfoBean){
		int sceneVersion;
		openVersionDatabase();
		List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean.size()>0){
			sceneVersion = mVersionBean.get(0).getSceneVersion();
		}else{
			sceneVersion = 0;
		}
		// Same rule as the device version: e.g. local 0 with bean 0 becomes 1 and is stored, while
		// a local value above the bean's is returned unchanged.
		if(sceneVersion <= mUserInfoBean.getSceneVersion()){
			sceneVersion++;
			SqliteDatabaseMethod.editSceneVersionLocal(db,sceneVersion,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		}
		closeVersionDatabase();
		return sceneVersion;
	}

	/**
	 * 获取当前网关的场景版本号
	 * @param mUserInfoBean
	 * @return
	 */
	protected int getCurrentSceneVersion(UserInfoBean mUserInfoBean){
		int sceneVersion;
		openVersionDatabase();
		// Read-only: the first row's scene version, or 0 when the account and house have no row.
		List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean.size()>0){
			sceneVersion = mVersionBean.get(0).getSceneVersion();
		}else{
			sceneVersion = 0;
		}
		closeVersionDatabase();
		return sceneVersion;
	}

	/**
	 * 获取当前网关的联动版本号
	 * @param mUserInfoBean
	 * @return
	 */
	protected int getCurrentLinkageVersion(UserInfoBean mUserInfoBean){
		int linkageVersion;
		openVersionDatabase();
		// Reads the linkage version the same way, 0 when no row exists; there is no matching
		// update method here.
		List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db,mUserInfoBean.getAccountId()+"",mUserInfoBean.getGatewayInfo().getHouseId());
		if(mVersionBean.size()>0){
			linkageVersion = mVersionBean.get(0).getLinkageVersion();
		}else{
			linkageVersion = 0;
		}
		closeVersionDatabase();
		return linkageVersion;
	}

	/**
	 * 获取当前网关的本地编号
	 * @param mUserInfoBean
	 * @return
	 */
	protected int getCurrentDeviceNo(UserInfoBean mUserInfoBean){
		int devNo = 0;
		openDeviceNoDatabase();
		// The database is closed before the list is inspected; a null or empty result yields 0,
		// otherwise the first element is returned.
		List<Integer> devNumList = SqliteDatabaseMethod.getMaxDevNum(db,mUserInfoBean.getGatewayInfo().getHouseId().toString());
		closeDeviceNoDatabase();
		if(devNumList!=null){
			if(devNumList.size()>0) devNo = devNumList.get(0);
		}
		return devNo;
	}
}
