// Stand-in for the Tencent cloud upload SDK (com.tencent.upload.task.data) FileInfo: where an
// uploaded file landed.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
    public String fileId;
}
