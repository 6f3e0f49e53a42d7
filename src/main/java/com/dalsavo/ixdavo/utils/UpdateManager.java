/*
 * Offers an app update, then downloads the package and launches its installer. checkUpdateInfo
 * shows the prompt; its download button opens a progress dialog and starts a worker thread. That
 * thread streams apkUrl into saveFileName and reports through mHandler, which runs on the main
 * looper, so every view change happens on the UI thread. The worker and the dialogs share progress
 * and interceptFlag: the cancel button sets the flag, and the download loop checks it before each
 * read. apkUrl starts empty and must be assigned before downloading; otherwise new URL fails with
 * MalformedURLException, an IOException, which ends in DOWN_ERROR.
 */
package com.dalsavo.ixdavo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本，下载 apkUrl 到 saveFileName 后安装
 */
public class UpdateManager {
	/** 安装包下载地址 */
	public static String apkUrl = "";
	/** 下载包存放目录 */
	public static String savePath = Environment.getExternalStorageDirectory().getPath() + "/SmartHome/update/";
	/** 下载包文件 */
	public static String saveFileName = savePath + "SmartHome.apk";

	/**
	 * Message codes the worker thread sends to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private Context mContext;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;
	private boolean interceptFlag = false;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					// progress is written by the worker thread before it sends this message.
					mProgress.setProgress(progress);
					break;
				case DOWN_OVER:
					if (downloadDialog != null) {
						downloadDialog.dismiss();
					}
					// The dialog closes before the installer starts.
					installApk();
					break;
				case DOWN_ERROR:
					if (downloadDialog != null) {
						downloadDialog.dismiss();
					}
					break;
				default:
					break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 提示有新版本
	 */
	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("有最新的软件包，请下载！");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Builds a horizontal progress bar on a 0–100 scale inside a dialog, then starts the download
	 * thread.
	 */
	private void showDownloadDialog() {
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setView(mProgress);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download loop sees this before its next read and stops; because the flag is
				// set, no DOWN_OVER follows and nothing is installed.
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		new Thread(mdownApkRunnable).start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// getContentLength is -1 when the server gives no length; the length > 0 guard
				// below then leaves progress at 0.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File apkFile = new File(saveFileName);
				File dir = apkFile.getParentFile();
				// mkdirs creates every missing folder along the path to the download file.
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				while (!interceptFlag && (numread = is.read(buf)) > 0) {
					count += numread;
					if (length > 0) {
						// The float cast avoids integer division: 512000 of 1024000 bytes gives
						// 0.5 × 100 = 50.
						progress = (int) (((float) count / length) * 100);
					}
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					fos.write(buf, 0, numread);
				}
				fos.close();
				is.close();
				// Only an uncancelled download proceeds to install.
				if (!interceptFlag) {
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * 安装下载的包
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		// Nothing happens if the downloaded file is missing.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity run from a context that is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package-archive MIME type makes the system open the file with its package installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
