// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.impl) PhotoUploadTask: the
// upload of one picture file.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class PhotoUploadTask extends ITask {

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        super(filePath, listener);
    }
}
