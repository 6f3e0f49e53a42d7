/*
 * Base activity for the app's screens. onCreate sets the layout, registers the activity with
 * AppManagerUtil, injects views and builds one SQLite helper per local table; the first onResume
 * then runs initView and initParams, and every resume reports the network state. It also provides
 * toast, loading-dialog and shared-preference helpers, activity launches with slide animations,
 * runtime permission requests answered through an OnPermissionListener, and a ten-second
 * countdown. Paired open/close wrappers put each opened database into the single db field. The
 * version helpers read or raise counters kept per account and house. Callers must read db only
 * between an open and its matching close, because every open overwrites the same field.
 */
package com.ixdavo.ifationhome.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.VersionBean;
import com.ixdavo.ifationhome.service.OnPermissionListener;
import com.ixdavo.ifationhome.service.observer.SingletonObserver;
import com.ixdavo.ifationhome.service.observer.SubjectImp;
import com.ixdavo.ifationhome.tool.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.yunduijiang.utils.ThreadPoolUtils;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDeviceNo;
import com.ixdavo.ifationhome.tool.database.DatabaseManageGateway;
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
import com.ixdavo.ifationhome.tool.database.SqliteHelperGateway;
import com.ixdavo.ifationhome.tool.database.SqliteHelperHouse;
import com.ixdavo.ifationhome.tool.database.SqliteHelperLinkage;
import com.ixdavo.ifationhome.tool.database.SqliteHelperScene;
import com.ixdavo.ifationhome.tool.database.SqliteHelperSceneDevice;
import com.ixdavo.ifationhome.tool.database.SqliteHelperVersion;
import com.ixdavo.ifationhome.tool.database.SqliteHelperZone;
import com.ixdavo.ifationhome.view.DialogLoadingView;
import com.lidroid.xutils.ViewUtils;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;

import java.util.List;

/**
 * Abstract, so the PermitJoinTimeOutUtils.OnCounterListener callbacks are left to concrete
 * subclasses; startCounterDown passes this activity to the counter as its listener.
 */
public abstract class BaseActivity extends FragmentActivity implements PermitJoinTimeOutUtils.OnCounterListener {
    private int Height;
    /**
     * Set to true in initBaseData and cleared on the first onResume, so initView and initParams
     * run once per instance. A recreated activity is a new instance and runs them again.
     */
    private boolean isCreate = false;
    protected Bundle savedInstanceState;
    protected Context mContext;
    private Toast mToast;

    private AlertDialog dialog;
    private WindowManager wManager;
    protected int Width;

    protected boolean isWifiConnected=false;
    /**
     * Static, so it is shared by every activity, and each onCreate overwrites it with the current
     * status bar height.
     */
    public static int mStatusHeight = 0;

    protected ThreadPoolUtils manager;
    /**
     * Taken from the singleton when the field is initialised, so every activity subclass holds the
     * same subject object.
     */
    protected SubjectImp subjectImp = SingletonObserver.getInstance().getSubjectImp();

    protected Intent serviceIntent = null;
    protected BaseApplication mApplication;

    private DialogLoadingView mLoadingViewDialog;

    protected PermitJoinTimeOutUtils mCtrlCounterDown;

    /**
     * Shared target of every open* method below; whichever open ran last decides which table's
     * database this field refers to.
     */
    protected SQLiteDatabase db;

    protected SqliteHelperFloor mSqliteHelper;
    protected SqliteHelperVersion mSqliteVersionHelper;
    protected SqliteHelperHouse mSqliteHouseHelper;
    protected SqliteHelperZone mSqliteZoneHelper;
    protected SqliteHelperDeviceNo mSqliteDevNoHelper;
    protected SqliteHelperDevice mSqliteDeviceHelper;
    protected SqliteHelperScene mSqliteSceneHelper;
    protected SqliteHelperSceneDevice mSqliteSceneDeviceHelper;
    protected SqliteHelperDeviceNo mSqliteDeviceNoHelper;
    protected SqliteHelperGateway mSqliteGatewayHelper;
    protected SqliteHelperLinkage mSqliteLinkageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ViewUtils.inject, which looks up the annotated views in
        // the inflated content.
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        AppManagerUtil.getAppManager().addActivity(this);

        ViewUtils.inject(this);
        this.savedInstanceState = savedInstanceState;
        // initBaseData assigns mContext, which SharedPreUtils.config and every helper constructor
        // below receive; moving this call later would hand them null.
        initBaseData();
        mStatusHeight = CommonToolUtils.getStatusHeight(this);

        SharedPreUtils.config(mContext);

        // Every helper is built with a table name and version 1; the open* methods pass them to
        // the matching manager singletons. mSqliteDevNoHelper and mSqliteDeviceNoHelper are both
        // built with the name "devno".
        mSqliteHelper = new SqliteHelperFloor(mContext, "floor", null, 1);
        mSqliteVersionHelper = new SqliteHelperVersion(mContext, "version", null, 1);
        mSqliteHouseHelper = new SqliteHelperHouse(mContext, "house", null, 1);
        mSqliteZoneHelper = new SqliteHelperZone(mContext, "zone", null, 1);
        mSqliteDevNoHelper = new SqliteHelperDeviceNo(mContext, "devno", null, 1);
        mSqliteDeviceHelper = new SqliteHelperDevice(mContext, "device", null, 1);
        mSqliteSceneHelper = new SqliteHelperScene(mContext, "scene", null, 1);
        mSqliteSceneDeviceHelper = new SqliteHelperSceneDevice(mContext, "sdevice", null, 1);
        mSqliteDeviceNoHelper = new SqliteHelperDeviceNo(mContext, "devno", null, 1);
        mSqliteGatewayHelper = new SqliteHelperGateway(mContext, "gateway", null, 1);
        mSqliteLinkageHelper = new SqliteHelperLinkage(mContext, "linkage", null, 1);
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. A default Configuration has a font scale of 1, so
        // applying it keeps the system font-size setting from changing this app's text sizes.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Runs from onCreate after setContentView and before any use of mContext, the loading dialog
     * or the thread pool.
     */
    private void initBaseData() {
        mApplication = (BaseApplication) getApplication();
        mContext = this;
        mLoadingViewDialog = new DialogLoadingView(mContext);
        isCreate = true;
        manager = ThreadPoolUtils.getInstance();
    }

    /**
     * Read once in onCreate as the content view resource.
     */
    protected abstract int getLayoutId();

    /**
     * Called once, right after initView, on the first onResume, so views already exist when
     * parameters are applied.
     */
    protected abstract void initParams();

    protected abstract void initView();

    /**
     * Called on every onResume with the current network state and the network type string.
     */
    protected abstract void isWifiConnect(boolean isNetConnected, String networkName);

    @Override
    protected void onResume() {
        super.onResume();
        // Deferring setup to the first resume rather than onCreate means subclasses see fully
        // injected views and a set mContext.
        if (isCreate) {
            isCreate = false;
            initView();
            initParams();
        }

        // Any type other than the literal string "null" counts as connected, and that same string
        // is passed as the network name. getCurrentNetType is queried again for the field below,
        // so the two reads can differ if the network changes in between.
        isWifiConnect(!"null".equals(CommonToolUtils.getCurrentNetType(mContext)), CommonToolUtils.getCurrentNetType(mContext));
        isWifiConnected = !"null".equals(CommonToolUtils.getCurrentNetType(mContext));
    }

    public void showNotifyToast() {

    }


    /**
     * Does nothing after onDestroy has dismissed and nulled the loading dialog.
     */
    public void RefreshDialog() {
        if (mLoadingViewDialog != null) {
            mLoadingViewDialog.refreshTime();
        }
    }

    /**
     * Queries the display on every call and caches the result in Width, which subclasses can also
     * read directly.
     */
    public int getWidth() {
        wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Width = wManager.getDefaultDisplay().getWidth();
        return Width;
    }

    public int getHeight() {
        wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Height = wManager.getDefaultDisplay().getHeight();
        return Height;
    }

    /**
     * Reuses one Toast, so quick successive calls replace the text instead of queueing several
     * toasts. The application context keeps the toast from holding this activity.
     */
    public void showToast(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * ShowDialog and disDialog act only when the dialog field is non-null; nothing in this class
     * assigns it.
     */
    public void ShowDialog() {
        if (dialog != null) dialog.show();
    }

    /**
     * The isShowing check prevents a second show. Any exception from show, for example when the
     * window is already gone, is printed and swallowed.
     */
    public void ShowLoaingViewDialog() {
        try {
            if (mLoadingViewDialog != null && !mLoadingViewDialog.isShowing())
                mLoadingViewDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void disDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void disLoadingViewDialog() {
        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
        }
    }

    /**
     * All preference helpers use the same preferences name, so keys share one namespace across
     * every activity. SharedPreUtils receives the value first, then the name, then the key.
     */
    protected void setStringShareValue(String id, String value) {
        SharedPreUtils.setString(value, "dubracelet_dfkj", id);
    }

    protected String getStringShareValue(String keyword) {
        return SharedPreUtils.getString("dubracelet_dfkj", keyword);
    }

    protected void setIntShareValue(String id, int value) {
        SharedPreUtils.setInt(value, "dubracelet_dfkj", id);
    }

    protected int getIntShareValue(String keyword) {
        return SharedPreUtils.getInt("dubracelet_dfkj", keyword);
    }

    protected void setBooleanShareValue(String id, Boolean value) {
        SharedPreUtils.setBoolean(value, "dubracelet_dfkj", id);
    }

    protected boolean getBooleanShareValue(String keyword) {
        return SharedPreUtils.getBoolean(true, "dubracelet_dfkj", keyword);
    }

    /**
     * Clears the whole preferences file, removing every key written through these helpers by any
     * activity.
     */
    protected void cleanAllData() {
        SharedPreUtils.clearAllData("dubracelet_dfkj");
    }

    /**
     * overridePendingTransition comes after startActivity so the push-left slide applies to this
     * launch.
     */
    protected void startActivity(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * defaultFinish skips the back animation of the overridden finish, so the push-left animation
     * requested afterwards is the one used.
     */
    protected void startActivitys(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        defaultFinish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The result returns to onActivityResult with the given code; the same slide animation is
     * applied.
     */
    protected void startActivityWithCode(Class<?> cla, int code) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityWithCodeAndBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * finish() requests the back animation, and the overridePendingTransition call after it
     * replaces that request with the push-left slide.
     */
    protected void startActivityAndFinish(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Unlike the other launchers, this overload sets no transition, so the default activity
     * animation plays.
     */
    protected void startActivityWithCode(Class<?> cls, Bundle bundle,
                                         int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);
    }

    protected void startActivityAndFinish(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Puts a single string extra under key before launching for a result.
     */
    protected void startActivityWithCode(Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityWithCode(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityWithIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Changes the caller's intent in place by setting mCls as its target.
     */
    protected void startActivityWithIntent(Class<?> mCls, Intent intent) {
        if (intent != null) {
            intent.setClass(mContext, mCls);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivityWithIntentAndFinish(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }

    /**
     * Closes without the custom back animation; used by startActivitys.
     */
    public void defaultFinish() {
        super.finish();
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        AppManagerUtil.getAppManager().finishActivity(this);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
            mLoadingViewDialog = null;
        }
    }

    /**
     * Only one pending listener is held, so a second request before the first result arrives
     * replaces the first callback.
     */
    private OnPermissionListener onPermissionListener;

    /**
     * If the permission is already granted, the listener is called at once with true. Otherwise a
     * request with code 1 is made, and the answer reaches onRequestPermissionsResult. Both
     * branches request the same permission the same way.
     */
    public void onPermissionRequests(String requestPermissions, OnPermissionListener onBooleanListener) {
        this.onPermissionListener = onBooleanListener;
        if (ContextCompat.checkSelfPermission(this, requestPermissions) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requestPermissions)) {
                ActivityCompat.requestPermissions(this, new String[]{requestPermissions}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{requestPermissions}, 1);
            }
        } else {
            onPermissionListener.onPermissionRequest(true);
            Log.d("MainActivity", "2" + ContextCompat.checkSelfPermission(this, requestPermissions));
        }
    }

    /**
     * Static probe: opens the default camera and reads its parameters back to it. Any exception
     * gives false. Camera.open returns null when there is no back-facing camera, and the null
     * dereference that follows is caught, so the result is false. The camera is released whenever
     * it was opened.
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches onPermissionRequests; any other code goes to super so requests from other
        // sources are still dispatched.
        if (requestCode == 1) {
            // An interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result is checked because onPermissionRequests asks for one
                // permission at a time.
                if (onPermissionListener != null) {
                    onPermissionListener.onPermissionRequest(true);
                }
            } else {
                if (onPermissionListener != null) {
                    onPermissionListener.onPermissionRequest(false);
                }
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each open* stores its manager's database in db, replacing whatever an earlier open left
     * there. Pair every open with its own close before opening another.
     */
    protected void openDatabase() {
        db = DatabaseManagerFloor.getInstance(mSqliteHelper).openDatabase();
    }

    protected void closeDatabase() {
        DatabaseManagerFloor.getInstance(mSqliteHelper).closeDatabase();
    }

    protected void openVersionDatabase() {
        db = DatabaseManageVersion.getInstance(mSqliteVersionHelper).openDatabase();
    }

    protected void closeVersionDatabase() {
        DatabaseManageVersion.getInstance(mSqliteVersionHelper).closeDatabase();
    }

    protected void openHouseDatabase() {
        db = DatabaseManageHouse.getInstance(mSqliteHouseHelper).openDatabase();
    }

    protected void closeHouseDatabase() {
        DatabaseManageHouse.getInstance(mSqliteHouseHelper).closeDatabase();
    }

    protected void openZoneDatabase() {
        db = DatabaseManageZone.getInstance(mSqliteZoneHelper).openDatabase();
    }

    protected void closeZoneDatabase() {
        DatabaseManageZone.getInstance(mSqliteZoneHelper).closeDatabase();
    }

    /**
     * The DevNo pair and the DeviceNo pair below both go through DatabaseManageDeviceNo, each with
     * its own helper instance.
     */
    protected void openDevNoDatabase() {
        db = DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper).openDatabase();
    }

    protected void closeDevNoDatabase() {
        DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper).closeDatabase();
    }

    protected void openDeviceDatabase() {
        db = DatabaseManageDevice.getInstance(mSqliteDeviceHelper).openDatabase();
    }

    protected void closeDeviceDatabase() {
        DatabaseManageDevice.getInstance(mSqliteDeviceHelper).closeDatabase();
    }

    protected void openSceneDatabase() {
        db = DatabaseManageScene.getInstance(mSqliteSceneHelper).openDatabase();
    }

    protected void closeSceneDatabase() {
        DatabaseManageScene.getInstance(mSqliteSceneHelper).closeDatabase();
    }

    protected void openSceneDeviceDatabase() {
        db = DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper).openDatabase();
    }

    protected void closeSceneDeviceDatabase() {
        DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper).closeDatabase();
    }

    protected void openDeviceNoDatabase() {
        db = DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper).openDatabase();
    }

    protected void closeDeviceNoDatabase() {
        DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper).closeDatabase();
    }

    protected void openGatewayDatabase() {
        db = DatabaseManageGateway.getInstance(mSqliteGatewayHelper).openDatabase();
    }

    protected void closeGatewayDatabase() {
        DatabaseManageGateway.getInstance(mSqliteGatewayHelper).closeDatabase();
    }

    protected void openLinkageDatabase() {
        db = DatabaseManageLinkage.getInstance(mSqliteLinkageHelper).openDatabase();
    }

    protected void closeLinkageDatabase() {
        DatabaseManageLinkage.getInstance(mSqliteLinkageHelper).closeDatabase();
    }

    /**
     * Cancels any running counter and clears the static instance before getInstance, so that call
     * has no existing counter to reuse. The new counter spans 10000 ms and ticks every 1000 ms,
     * giving ten ticks.
     */
    protected void startCounterDown() {
        cancelCounterDown();
        PermitJoinTimeOutUtils.instance = null;
        mCtrlCounterDown = PermitJoinTimeOutUtils.getInstance(this, 10000L, 1000L);
        mCtrlCounterDown.start();
    }

    protected void cancelCounterDown() {
        if (mCtrlCounterDown != null) {
            mCtrlCounterDown.cancel();
        }
    }

    /**
     * Sets the result flag before cancelling. onPause calls this, so leaving the screen stops the
     * countdown; onResume does not restart it.
     */
    protected void stopCounter() {
        if (mCtrlCounterDown != null) {
            mCtrlCounterDown.setResult(true);
            mCtrlCounterDown.cancel();
        }
    }

    /**
     * Reads the first version row for the account id, turned into a string, and the house id; 0 is
     * used if there is no row. The local value is raised and written only when it does not exceed
     * the user's. For example, local 3 and user 5 writes and returns 4. Local 6 and user 5 returns
     * 6 with no write. No row and user 0 writes 1.
     */
    protected int updateGatewayDeviceVersion(UserInfoBean mUserInfoBean) {
        int deviceVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            deviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
        }

        if (deviceVersion <= mUserInfoBean.getGatewayDeviceVersion()) {
            deviceVersion++;
            SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db, deviceVersion, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        }
        closeVersionDatabase();
        return deviceVersion;
    }

    /**
     * Read-only version of the device-version lookup; it logs the fetched rows and returns 0 when
     * there are none. getCurrentVersion below returns the same value.
     */
    protected int getCurrentDeviceVersion(UserInfoBean mUserInfoBean) {
        int deviceVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        // getGatewayInfo must be non-null here and in every version helper, because the house id
        // is taken from it.
        Log.e("所有版本", mVersionBean.toString() + " " + mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            deviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
        }
        closeVersionDatabase();
        return deviceVersion;
    }

    protected int getCurrentVersion(UserInfoBean mUserInfoBean) {
        int deviceVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            deviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
        }
        closeVersionDatabase();
        return deviceVersion;
    }

    /**
     * Same rule as the device version, applied to the scene counter: local 2 and user 2 writes and
     * returns 3.
     */
    protected int updateGatewaySceneVersion(UserInfoBean mUserInfoBean) {
        int sceneVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            sceneVersion = mVersionBean.get(0).getSceneVersion();
        }

        if (sceneVersion <= mUserInfoBean.getSceneVersion()) {
            sceneVersion++;
            SqliteDatabaseMethod.editSceneVersionLocal(db, sceneVersion, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        }

        closeVersionDatabase();
        return sceneVersion;
    }

    /**
     * Same compare-and-raise rule for the linkage counter; the local value is kept unchanged when
     * it already exceeds the user's.
     */
    protected int updateGatewayLinkageVersion(UserInfoBean mUserInfoBean) {
        int linkageVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            linkageVersion = mVersionBean.get(0).getLinkageVersion();
        }

        if (linkageVersion <= mUserInfoBean.getLinkageVersion()) {
            linkageVersion++;
            SqliteDatabaseMethod.editLinkageVersionLocal(db, linkageVersion, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        }

        closeVersionDatabase();
        return linkageVersion;
    }

    /**
     * Writes the given device number for the gateway's house, opening and closing the
     * device-number database around the edit.
     */
    protected void updateGatewayDeviceNo(UserInfoBean mUserInfoBean, int currentDevicenNo) {
        openDeviceNoDatabase();
        SqliteDatabaseMethod.editDeviceNoLocalByHouseId(db, mUserInfoBean.getGatewayInfo().getHouseId(), currentDevicenNo);
        closeDeviceNoDatabase();
    }

    protected int getCurrentSceneVersion(UserInfoBean mUserInfoBean) {
        int sceneVersion = 0;
        List<VersionBean> mVersionBean = null;
        openVersionDatabase();
        mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, mUserInfoBean.getAccountId() + "", mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            sceneVersion = mVersionBean.get(0).getSceneVersion();
        }
        closeVersionDatabase();
        return sceneVersion;
    }

    /**
     * The database is closed before the list is inspected, which works because the list already
     * holds its values. A null or empty result yields 0.
     */
    protected int getCurrentDeviceNo(UserInfoBean mUserInfoBean) {
        openDeviceNoDatabase();
        List<Integer> devNumList = SqliteDatabaseMethod.getMaxDevNum(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeDeviceNoDatabase();
        if (devNumList != null && devNumList.size() > 0) {
            return devNumList.get(0);
        } else {
            return 0;
        }
    }

    /**
     * Deletes the house's rows from the device table, then the scene-device table, closing each
     * database before the next open because both use db.
     */
    protected void clearAllDevicesDataBaseTable(String accountID, String houseId) {
        //设备相关信息
        openDeviceDatabase();
        SqliteDatabaseMethod.clearDeviceDataBaseWithHouseId(db, houseId);
        closeDeviceDatabase();

        //场景相关信息
        openSceneDeviceDatabase();
        SqliteDatabaseMethod.clearSceneDeviceDataBaseWithHouseId(db, houseId);
        closeSceneDeviceDatabase();
        //版本相关信息
        openVersionDatabase();
        closeVersionDatabase();

    }

    /**
     * Deletes devices matching the wifi flag and house, then removes that house's device-number
     * rows as well.
     */
    protected void clearGatewayDeviceDataBaseTable(String isWifiDevice, String houseId) {
        //设备相关信息
        openDeviceDatabase();
        SqliteDatabaseMethod.deleteDeviceLocalByIsWifi(db, isWifiDevice, houseId);
        closeDeviceDatabase();
        clearGatewayDeviceNoDataBaseTable(houseId);
    }

    protected void clearGatewayDeviceNoDataBaseTable(String houseId) {
        openDevNoDatabase();
        SqliteDatabaseMethod.deleteDeviceNoLocal(db, houseId);
        closeDevNoDatabase();
    }

    /**
     * Removes the house's scenes first, then their scene-device rows, each in its own open/close
     * pair.
     */
    protected void clearGatewaySceneDataBaseTable(String houseId) {
        openSceneDatabase();
        SqliteDatabaseMethod.deleteSceneLocalByHouseId(db, houseId);
        closeSceneDatabase();
        openSceneDeviceDatabase();
        SqliteDatabaseMethod.deleteSceneDeviceLocalByHouseId(db, houseId);
        closeSceneDeviceDatabase();
    }

    protected void clearGatewayLinkageDataBaseTable(String houseId) {
        openLinkageDatabase();
        SqliteDatabaseMethod.deleteLinkageLocalByHouseId(db, houseId);
        closeLinkageDatabase();
    }

    /**
     * Clears floors, then the house record, then zones for houseId; each close comes before the
     * next open, since all three write db.
     */
    protected void clearHouseDataBaseTable(String houseId) {
        //楼层相关信息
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

    @Override
    protected void onPause() {
        super.onPause();
        disLoadingViewDialog();
        stopCounter();
    }

}
