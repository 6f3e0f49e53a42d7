// Stand-in for the Tencent cloud upload SDK (com.tencent.upload) UploadManager. There is no
// Tencent cloud here: every upload fails, reported to its listener on the main thread.
package com.tencent.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class UploadManager {

    private static final int ERROR_NO_SERVICE = -1;

    public UploadManager(Context context, String persistenceId) {
    }

    /** The credentials would be checked by the cloud; there is none to check them. */
    public static boolean authorize(String appId, String userId, String sign) {
        return false;
    }

    /** Accepts the task; it then fails. */
    public boolean upload(ITask task) {
        final IUploadTaskListener listener = task.getListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadStateChange(ITask.TaskState.FAILED);
                    listener.onUploadFailed(ERROR_NO_SERVICE, "no upload service");
                }
            });
        }
        return true;
    }
}
