// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task) ITask: one upload job.
package com.tencent.upload.task;

public abstract class ITask {

    public enum TaskState {
        WAITING, SENDING, SUCCEED, FAILED, CANCEL
    }

    private final String filePath;
    private final IUploadTaskListener listener;
    private String bucket;

    protected ITask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
