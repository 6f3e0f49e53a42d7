/*
 * Deletes a file or a whole directory tree, children before parents, since a directory can only be
 * deleted once it is empty.
 */
package com.dalsavo.ixdavo.utils;

import java.io.File;

public class OperationFileHelper {
	/**
	 * 递归删除文件和文件夹
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles returns null when the directory cannot be read.
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			file.delete();
		}
	}
}
