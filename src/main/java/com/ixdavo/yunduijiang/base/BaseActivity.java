/*
 * Base activity that gives subclasses a presenter delivered by a loader, a layout bound in
 * onCreate, and shared helpers for toasts, a loading dialog, preference access, navigation with
 * slide animations and per-table SQLite access. onCreate registers the activity with two app
 * managers, inflates and binds the layout, starts the presenter loader, and sets up the context,
 * dialog and a five-thread executor. It then builds one SQLite helper per table. The subclass
 * hooks initParams and initView run once, on the first onResume after onCreate. Each open*Database
 * method writes the shared db field, so callers pair it with the matching close method and use db
 * in between. onDestroy unregisters the activity, stops the executor and detaches the presenter.
 */
package com.ixdavo.yunduijiang.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.VersionBean;
import com.ixdavo.ifationhome.service.observer.SingletonObserver;
import com.ixdavo.ifationhome.service.observer.SubjectImp;
import com.ixdavo.ifationhome.tool.PermitJoinTimeOutUtils;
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
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.yunduijiang.utils.ThreadPoolUtils;
import com.ixdavo.yunduijiang.view.LoadingViewDialog;
import com.lzy.okgo.OkGo;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.utils.SharedPreUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own LoaderCallbacks for the presenter of type P, and it passes itself to the
 * presenter's attachView, so it serves as the MVP view.
 */
public abstract class BaseActivity<P extends Presenter<V>, V extends BaseMvpView> extends FragmentActivity implements BaseMvpView, LoaderManager.LoaderCallbacks<P> {
    /**
     * Set by onLoadFinished and cleared by onLoaderReset, so it may be null until the loader
     * delivers it; onStart and onDestroy check for null for that reason.
     */
    protected P presenter;
    /**
     * Holds this activity but is only assigned in initBaseData, so it is null for anything in
     * onCreate that runs before that call.
     */
    protected Context mContext;
    protected ThreadPoolUtils manager;
    /**
     * A pool of five threads per activity instance, created in initBaseData and stopped in
     * onDestroy.
     */
    protected ExecutorService mExcutorService;
    protected BaseApplication mApplication;
    private LoadingViewDialog mLoadingViewDialog;
    private WindowManager wManager;
    /**
     * Set to true in onCreate and consumed by the first onResume, which makes initParams and
     * initView a one-time step per created instance.
     */
    private boolean isCreate = false;
    // 屏幕设置的宽高度
    public int Width, Height;
    // 保存界面缓存数据
    protected Bundle savedInstanceState;
    /**
     * Id of the presenter loader in this activity's LoaderManager.
     */
    private final int BASE_LODER_ID = 1000;
    /**
     * Static, so all activities share it, and it is overwritten with the status bar height each
     * time any subclass runs onCreate.
     */
    public static int mStatusHeight = 0;
    /**
     * Created on the first showToast call and reused afterwards; cancelToast hides it.
     */
    private Toast mToast;
    // PermitJoin检测倒计时
    protected PermitJoinTimeOutUtils mCtrlCounterDown;
    protected SqliteHelperFloor mSqliteHelper;
    /**
     * Shared handle written by every open*Database method; it points at whichever table's database
     * was opened last, so two tables cannot be used through it at the same time.
     */
    protected SQLiteDatabase db;
    protected SqliteHelperVersion mSqliteVersionHelper;
    protected SqliteHelperHouse mSqliteHouseHelper;
    protected SqliteHelperZone mSqliteZoneHelper;
    protected SqliteHelperDeviceNo mSqliteDevNoHelper;
    protected SqliteHelperDevice mSqliteDeviceHelper;
    protected SqliteHelperScene mSqliteSceneHelper;
    protected SqliteHelperSceneDevice mSqliteSceneDeviceHelper;
    /**
     * Built with the same "devno" name as mSqliteDevNoHelper but as a separate helper object;
     * openDevNoDatabase and openDeviceNoDatabase each pass their own helper.
     */
    protected SqliteHelperDeviceNo mSqliteDeviceNoHelper;
    protected SqliteHelperGateway mSqliteGatewayHelper;
    protected SqliteHelperLinkage mSqliteLinkageHelper;

    // 注册一个全局的单例
    protected SubjectImp subjectImp = SingletonObserver.getInstance().getSubjectImp();
    /**
     * Layout resource given to setContentView in onCreate, before ButterKnife binds the views.
     */
    protected abstract int getLayoutId();
    protected abstract void initView();
    /**
     * Called once, on the first onResume, and always before initView, so initView can use what it
     * prepares.
     */
    protected abstract void initParams();
    protected Intent serviceIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        AppManagerUtil.getAppManager().addActivity(this);
        // The activity is registered with both app managers here, and onDestroy removes it from
        // both.
        com.gardarel.community.utils.AppManagerUtil.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view to exist, so it must follow setContentView.
        ButterKnife.bind(this);
        this.savedInstanceState = savedInstanceState;
        // Creates the presenter loader through onCreateLoader, or reconnects to one kept across a
        // configuration change; the presenter itself arrives later in onLoadFinished.
        getSupportLoaderManager().initLoader(BASE_LODER_ID, null, this);
        mStatusHeight = CommonToolUtils.getStatusHeight(this);
        // Must run before the config calls and helper constructors below, because they read
        // mContext and this call assigns it.
        initBaseData();
        SharedPreUtils.config(mContext);
        com.ixdavo.yunduijiang.utils.SharedPreUtils.config(mContext);
        // One helper per table, each named after its table and at schema version 1; no database is
        // opened here until an open*Database method is called.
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
        com.gardarel.community.utils.SharedPreUtils.config(mContext);
    }

    private void initBaseData() {
        mApplication = (BaseApplication) getApplication();
        mContext = this;
        // The dialog is built with the activity context, which is why it can only be created after
        // mContext is set.
        mLoadingViewDialog = new LoadingViewDialog(mContext);
        isCreate = true;
        manager = ThreadPoolUtils.getInstance();
        mExcutorService = Executors.newFixedThreadPool(5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the view again on every start when the presenter is already present; on first
        // delivery, onLoadFinished attaches it instead.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
            // Runs before initView.
            initParams();
            initView();
        }
    }

    /**
     * Adds the fragment on top of whatever the container already holds and records the transaction
     * under tag, so Back removes the fragment again.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        // A fragment already registered under tag is not created again. Instead, the back stack is
        // popped down to the entry named tag, and flag 0 keeps that entry itself.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment, tag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } else {
            getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    /**
     * Reads the default display width on every call and caches it in the public Width field;
     * getHeight does the same for Height.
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

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<P>(this, null);
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        // Stores the delivered presenter and attaches this activity at once, because onStart may
        // already have run while presenter was still null.
        presenter = data;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        // Only drops the reference; detachView is called in onDestroy, not here.
        presenter = null;
    }

    /**
     * Uses the application context for the cached toast. When a toast already exists, its text and
     * duration are reset and it is shown again, so a rapid series of calls replaces the text
     * instead of queueing several toasts.
     */
    public void showToast(final String text) {
        if (mToast == null) {
            mToast = Toast.makeText(
                    getApplicationContext(),
                    text,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }


    /**
     * Shows the loading dialog and installs a dismiss listener, so closing the dialog by any means
     * cancels the OkGo requests tagged with this activity.
     */
    public void ShowDialog() {
        if (mLoadingViewDialog != null) {
            mLoadingViewDialog.show();
            onDismissListene();
        }
    }

    @Override
    public void showLoding(String msg) {
        ShowDialog();
    }

    @Override
    public void hideLoding() {
        disDialog();
    }

    @Override
    public void showErr(String err) {
        // Null or empty errors produce no toast.
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void disDialog() {
        // Dismisses only when the dialog exists and is showing, so a call while it is hidden, or
        // after onDestroy cleared the field, does nothing.
        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
        }
    }

    public void onDismissListene() {
        if (mLoadingViewDialog != null) {
            mLoadingViewDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Cancels every OkGo request whose tag is this activity, the same
                            // object held in mContext.
                            OkGo.getInstance().cancelTag(mContext);
                        }
                    });
        }
    }
    // 存储宅和iHome App中的一些数据操作
    protected void setStringShareIHomeValue(String id, String value) {
        // Arguments go to SharedPreUtils in the order value, file name, key. The two methods here
        // use the "dubracelet_dfkj" file, and the helpers below use "ixdavo_yunduijiang".
        com.gardarel.community.utils.SharedPreUtils.setString(value, "dubracelet_dfkj", id);
    }

    protected String getStringShareIHomeValue(String keyword) {
        return com.gardarel.community.utils.SharedPreUtils.getString("dubracelet_dfkj", keyword);
    }
    // 存储一些常用的信息的工具方法
    protected void setStringShareValue(String id, String value) {
        SharedPreUtils.setString(value, "ixdavo_yunduijiang", id);
    }

    protected String getStringShareValue(String keyword) {
        return SharedPreUtils.getString("ixdavo_yunduijiang", keyword);
    }

    protected void setIntShareValue(String id, int value) {
        SharedPreUtils.setInt(value, "ixdavo_yunduijiang", id);
    }

    protected int getIntShareValue(String keyword) {
        return SharedPreUtils.getInt("ixdavo_yunduijiang", keyword);
    }

    protected void setBooleanShareValue(String id, Boolean value) {
        SharedPreUtils.setBoolean(value, "ixdavo_yunduijiang", id);
    }

    protected boolean getBooleanShareValue(String keyword) {
        // A missing key reads as false.
        return SharedPreUtils.getBoolean(false, "ixdavo_yunduijiang", keyword);
    }

    protected void setLongShareValue(String id, long value) {
        SharedPreUtils.setLong(value, "ixdavo_yunduijiang", id);
    }

    protected long getLongShareValue(String keyword) {
        return SharedPreUtils.getLong("ixdavo_yunduijiang", keyword);
    }
    // 全部数据清空
    protected void cleanAllData() {
        // Clears only the "ixdavo_yunduijiang" file; the other preference file is kept.
        SharedPreUtils.clearAllData("ixdavo_yunduijiang");
    }
    // 启动新界面的方法
    protected void startActivity(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
    }

    /**
     * Starts the target and then closes this activity through defaultFinish with the back
     * animation, the same as startActivityAndFinish(Class).
     */
    protected void startActivitys(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        defaultFinish();
    }

    protected void startActivityWithCode(Class<?> cla, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityWithCodeAndBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityAndFinish(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(this, cla);
        startActivity(intent);
        defaultFinish();
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityWithCode(Class<?> cls, Bundle bundle, int requestCode) {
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
        // Uses the overridden finish, which ends with the same back animation as defaultFinish.
        finish();
    }

    protected void startActivityWithCode(Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityWithCode(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }



    protected void startActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    protected void startActivityWithIntent(Intent intent) {
        startActivity(intent);
        // Plays the push_left_in/push_left_out pair, the forward counterpart of the back pair that
        // finish applies.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * Every finish of a subclass, including the ones inside the start helpers, plays the
     * back_left_in/back_right_out pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }
    protected void startActivityWithIntentAndFinish(Intent intent) {
        startActivity(intent);
        finish();
        // finish has already requested the back pair, and the push pair is requested after it.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * Calls the framework finish directly, skipping this class's override, and then applies the
     * same back pair itself, so the result matches finish.
     */
    public void defaultFinish() {
        super.finish();
        overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }

    /**
     * Teardown runs in this order: unregister the activity, close the dialog, stop the executor,
     * detach the presenter, and then call the framework's onDestroy.
     */
    @Override
    protected synchronized void onDestroy() {
        //结束Activity&从堆栈中移除
        AppManagerUtil.getAppManager().finishActivity(this);
        com.gardarel.community.utils.AppManagerUtil.getAppManager().finishActivity(this);


        // The dialog reference is cleared only when the dialog was showing; a hidden dialog keeps
        // its reference.
        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
            mLoadingViewDialog = null;
        }
        if (mExcutorService != null && !mExcutorService.isShutdown()) {
            // shutdownNow interrupts running tasks and drops queued ones; the isShutdown check
            // skips the call when the pool is already shut down.
            mExcutorService.shutdownNow();
        }
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroy();

    }
    // /////////////////////////////////////////// 数据库操作
    // ////////////////////////////////

    // 楼层表格
    protected void openDatabase() {
        // Opens the floor table through its manager and keeps the handle in db; call closeDatabase
        // when done, and every table below follows the same pattern.
        db = (DatabaseManagerFloor.getInstance(mSqliteHelper)).openDatabase();
    }

    protected void closeDatabase() {
        DatabaseManagerFloor.getInstance(mSqliteHelper).closeDatabase();
    }

    // 版本表格
    protected void openVersionDatabase() {
        db = (DatabaseManageVersion.getInstance(mSqliteVersionHelper)).openDatabase();
    }

    protected void closeVersionDatabase() {
        DatabaseManageVersion.getInstance(mSqliteVersionHelper).closeDatabase();
    }

    // 房间表格
    protected void openHouseDatabase() {
        db = (DatabaseManageHouse.getInstance(mSqliteHouseHelper)).openDatabase();
    }

    protected void closeHouseDatabase() {
        DatabaseManageHouse.getInstance(mSqliteHouseHelper).closeDatabase();
    }

    // 区表格
    protected void openZoneDatabase() {
        db = (DatabaseManageZone.getInstance(mSqliteZoneHelper)).openDatabase();
    }

    protected void closeZoneDatabase() {
        DatabaseManageZone.getInstance(mSqliteZoneHelper).closeDatabase();
    }

    // 设备数量表格
    protected void openDevNoDatabase() {
        db = (DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper))
                .openDatabase();
    }

    protected void closeDevNoDatabase() {
        DatabaseManageDeviceNo.getInstance(mSqliteDevNoHelper)
                .closeDatabase();
    }

    // 设备表格
    protected void openDeviceDatabase() {
        db = (DatabaseManageDevice.getInstance(mSqliteDeviceHelper))
                .openDatabase();
    }

    protected void closeDeviceDatabase() {
        DatabaseManageDevice.getInstance(mSqliteDeviceHelper)
                .closeDatabase();
    }

    // 场景表格
    protected void openSceneDatabase() {
        db = (DatabaseManageScene.getInstance(mSqliteSceneHelper))
                .openDatabase();
    }

    protected void closeSceneDatabase() {
        DatabaseManageScene.getInstance(mSqliteSceneHelper)
                .closeDatabase();
    }

    // 场景设备表格
    protected void openSceneDeviceDatabase() {
        db = (DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper))
                .openDatabase();
    }

    protected void closeSceneDeviceDatabase() {
        DatabaseManageSceneDevice.getInstance(mSqliteSceneDeviceHelper)
                .closeDatabase();
    }

    // 设备数量表
    protected void openDeviceNoDatabase() {
        db = (DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper))
                .openDatabase();
    }

    protected void closeDeviceNoDatabase() {
        DatabaseManageDeviceNo.getInstance(mSqliteDeviceNoHelper)
                .closeDatabase();
    }

    // 网关设备表
    protected void openGatewayDatabase() {
        db = (DatabaseManageGateway.getInstance(mSqliteGatewayHelper))
                .openDatabase();
    }

    protected void closeGatewayDatabase() {
        DatabaseManageGateway.getInstance(mSqliteGatewayHelper)
                .closeDatabase();
    }

    // 联动表
    protected void openLinkageDatabase() {
        db = (DatabaseManageLinkage.getInstance(mSqliteLinkageHelper))
                .openDatabase();
    }

    protected void closeLinkageDatabase() {
        DatabaseManageLinkage.getInstance(mSqliteLinkageHelper)
                .closeDatabase();
    }

    // 更新设备操作的的监控
    protected int updateGatewayDeviceVersion(UserInfoBean mUserInfoBean) {
        // Starts at 0, so when no row is stored the local version counts as 0.
        int gatewayDeviceVersion = 0;
        // 网关设备开始+1
        openVersionDatabase();
        // Reads the locally stored version rows for this account and the gateway's house; only the
        // first row is used.
        List<VersionBean> mVersionBean = SqliteDatabaseMethod.getAllVersionData(db, "" + mUserInfoBean.getAccountId(),
                mUserInfoBean.getGatewayInfo().getHouseId());
        if (mVersionBean.size() > 0) {
            gatewayDeviceVersion = mVersionBean.get(0).getGatewayDeviceVersion();
        }
        // The local version goes up by one only while it is not ahead of the bean's version. Local
        // 3 with bean 5 stores and returns 4; local 6 with bean 5 writes nothing and returns 6; no
        // row with bean 0 stores and returns 1.
        if (gatewayDeviceVersion <= mUserInfoBean
                .getGatewayDeviceVersion()) {
            gatewayDeviceVersion += 1;
            SqliteDatabaseMethod.editGatewayDeviceVersionLocal(db, gatewayDeviceVersion,
                    "" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
        }
        closeVersionDatabase();
        // Returns the local version after any increment, not the bean's version.
        return gatewayDeviceVersion;
    }


    public void ShowLoaingViewDialog(){
        try{
            // Shows the dialog only when it is not already visible and swallows any exception from
            // show. It installs no dismiss listener of its own, unlike ShowDialog.
            if(mLoadingViewDialog != null && !mLoadingViewDialog.isShowing()){
                mLoadingViewDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void disLoadingViewDialog(){
        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
        }
    }
}
