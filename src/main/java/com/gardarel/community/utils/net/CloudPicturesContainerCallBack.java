/*
 * Callback with one method that receives a FileInfo from the upload library.
 */
package com.gardarel.community.utils.net;

import com.tencent.upload.task.data.FileInfo;

public interface CloudPicturesContainerCallBack {
	public void listCallBack(FileInfo success);
}
