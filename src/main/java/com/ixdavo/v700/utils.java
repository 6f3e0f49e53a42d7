/*
 * Copies files bundled in the app assets into a directory, and sets permissions on files in the
 * app's private files directory. Both use the context stored by setContext and return false while
 * it is unset.
 */
package com.ixdavo.v700;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 解包assets中的程序文件到私有目录并加执行权限。
 */
public class utils {
	private static Context mContext = null;

	public static void setContext(Context c) {
		mContext = c;
	}

	/** 把 assets/assetDir/name 复制为 destDir/name，失败返回false **/
	public static boolean unpackSingleFile(String assetDir, String name, String destDir) {
		if (mContext == null)
			return false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = mContext.getAssets().open(assetDir + "/" + name);
			// An existing file with the same name is overwritten, and destDir must already exist.
			out = new FileOutputStream(new File(destDir, name));
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	/** name 为私有目录下的文件名，设为 rwxrwxr-x **/
	public static boolean chmod775(String name) {
		if (mContext == null)
			return false;
		File f = new File(mContext.getFilesDir(), name);
		if (!f.exists())
			return false;
		// Read and execute are granted to all users and write to the owner only. The result is
		// true only if all three calls succeed.
		boolean ok = f.setReadable(true, false);
		ok &= f.setExecutable(true, false);
		ok &= f.setWritable(true, true);
		return ok;
	}
}
