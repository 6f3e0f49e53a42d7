/*
 * Base for fragments in the MVP layer. onCreateView inflates getLayoutId, binds views with Butter
 * Knife and creates the loading dialog; onActivityCreated starts a loader whose result becomes
 * presenter; and the first onResume after each view creation runs initParams, then initView. A
 * delivered presenter is attached to this fragment and detached in onDestroy, while onDestroyView
 * dismisses the dialog and unbinds the views. The class also implements the BaseMvpView callbacks
 * with one reused toast and the loading dialog, and wraps shared-preference access under a single
 * file name.
 */
package com.ixdavo.yunduijiang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdavo.yunduijiang.view.LoadingViewDialog;
import com.gardarel.community.R;
import com.gardarel.community.utils.SharedPreUtils;

/**
 * MVP 碎片基类，与 BaseActivity 对应：加载布局并绑定控件，用 Loader 取得 Presenter，
 * 第一次 onResume 时先 initParams 再 initView；另有共用的首选项、提示和加载框方法。
 */
public abstract class BaseFragment<P extends Presenter<V>, V extends BaseMvpView> extends Fragment implements BaseMvpView, LoaderManager.LoaderCallbacks<P> {
    protected P presenter;
    protected Context mContext;
    protected Activity mActivity;
    private LoadingViewDialog mLoadingViewDialog;
    private Unbinder unbinder;
    private Toast mToast;
    /**
     * Set on every view creation and cleared by the next onResume, so the two init steps run once
     * per view rather than on every resume.
     */
    private boolean isCreate = false;
    /**
     * initLoader with an id that already exists reuses that loader instead of creating a new one.
     */
    private final int BASE_LODER_ID = 1001;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initParams();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mLoadingViewDialog = new LoadingViewDialog(mContext);
        isCreate = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(BASE_LODER_ID, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
            initParams();
            initView();
        }
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        // The loader gets no factory, so unless a subclass overrides this method it delivers null,
        // presenter stays null and attachView is skipped.
        return new PresenterLoder<P>(mContext, null);
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        // The reference is dropped when the loader resets, so no presenter from a discarded loader
        // is kept.
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disLoadingViewDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Detaching happens here rather than in onDestroyView, so the presenter stays attached
        // while bound views are already unbound, between onDestroyView and a later onCreateView.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showToast(String text) {
        if (mToast == null) {
            // The toast is built once from the application context and then reused, so each new
            // message replaces the text of the current toast.
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    @Override
    public void showLoding(String msg) {
        // msg is ignored; the dialog is shown as it is.
        ShowLoaingViewDialog();
    }

    @Override
    public void hideLoding() {
        disLoadingViewDialog();
    }

    @Override
    public void showErr(String err) {
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        }
    }

    public void ShowLoaingViewDialog() {
        // Any exception thrown by show is only logged.
        try {
            if (mLoadingViewDialog != null && !mLoadingViewDialog.isShowing()) {
                mLoadingViewDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disLoadingViewDialog() {
        if (mLoadingViewDialog != null && mLoadingViewDialog.isShowing()) {
            mLoadingViewDialog.dismiss();
        }
    }

    public int getWidth() {
        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth gives the display width in pixels.
        return wManager.getDefaultDisplay().getWidth();
    }

    protected void startActivity(Class<?> cla) {
        Intent intent = new Intent();
        intent.setClass(mContext, cla);
        startActivity(intent);
    }

    public void defaultFinish() {
        // overridePendingTransition must come right after finish for the back animation to apply
        // to this exit.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
    }

    // 存储一些常用的信息的工具方法(与 BaseActivity 同一个文件 ixdavo_yunduijiang)
    protected void setStringShareValue(String id, String value) {
        // The SharedPreUtils argument order is value, file name, key.
        SharedPreUtils.setString(value, "ixdavo_yunduijiang", id);
    }

    protected String getStringShareValue(String keyword) {
        return SharedPreUtils.getString("ixdavo_yunduijiang", keyword);
    }

    protected void setBooleanShareValue(String id, Boolean value) {
        SharedPreUtils.setBoolean(value, "ixdavo_yunduijiang", id);
    }

    protected boolean getBooleanShareValue(String keyword) {
        // A missing key reads as false.
        return SharedPreUtils.getBoolean(false, "ixdavo_yunduijiang", keyword);
    }
}
