/*
 * Runs a command as an AsyncTask that waits for a reply flag rather than a returned value.
 * doInBackground starts a thread to send the command, then polls RecvMsg.results every 50 ms. It
 * stops when the flag turns true, 15 seconds pass, or the task is cancelled through the static
 * flag or AsyncTask cancellation. On success the result is the command string itself, otherwise
 * null. onPostExecute then hands it to the callback on the main thread.
 */
package com.ixdavo.smart.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixdavo.ifationhome.tool.MyLogger;
import com.google.gson.Gson;

public class SendMsg extends AsyncTask<String, String, String> {

    private Context context;

    private static final int HANDLE_SHOW_WAIT_DIALOG = 0;
    private static final int HANDLE_STOP_WAIT_DIALOG = 1;

    private long startTime = 0;
    private int timeOut = 0; // 毫秒
    private String result;

    private IfQueryCallback callback = null;
    private MyLogger log = new MyLogger("gui-sjn");

    /**
     * Static, so it is shared by every instance. Setting it ends the wait loop of every task that
     * is running.
     */
    public static boolean isCancelled = false;

    public interface IfQueryCallback {
        public void callback(String result);
    }

    private String cmd;

    public SendMsg(Context context, IfQueryCallback callback, String cmd, boolean showDialog) {
        log.info("SendMsg2Jni()");

        this.callback = callback;
        this.cmd = cmd;
        this.context = context;
        // Both fields are static, so building a new task also resets them for any other SendMsg
        // still polling.
        RecvMsg.results = false;
        isCancelled = false;

        if (showDialog && showWaitDialog != null) {
            showWaitDialog.sendEmptyMessage(HANDLE_SHOW_WAIT_DIALOG);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        log.info("doInBackground()");
        result = null;
        startTime = System.currentTimeMillis();
        // 15 * 1000 = 15000 ms, so the loop sleeps at most about 300 times at 50 ms each.
        timeOut = 15 * 1000;
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }).start();

        while (RecvMsg.results == false && (System.currentTimeMillis() - startTime) < timeOut && !isCancelled && !isCancelled()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt status before leaving the loop. The result stays null
                // unless the flag was already true.
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (RecvMsg.results == true) {
            result = cmd;
            log.info("query result: " + result);
        } else {
            log.warning("query timeout!!");
        }

        // Cleared so that the next task does not stop at once.
        isCancelled = false;

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // 结果处理
        log.info("onPostExecute()");
        showWaitDialog.sendEmptyMessage(HANDLE_STOP_WAIT_DIALOG);

        // The callback gets null after a timeout or a stop through the static flag. After
        // cancel(), AsyncTask calls onCancelled instead, so the callback is skipped.
        callback.callback(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        log.info("onCancelled()");
        if (showWaitDialog != null) {
            showWaitDialog.sendEmptyMessage(HANDLE_STOP_WAIT_DIALOG);
        }
    }

    private void init() {
        // Only this command sends anything; for any other command nothing is sent from here.
        if (cmd.equals("/wifi/info/get")) {
            sendImsgQueryDevInfo();
        }
    }

    private void sendImsgQueryDevInfo() {
        new Gson();
        log.info("msg_s:");
    }

    @SuppressLint("HandlerLeak")
    public Handler showWaitDialog = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_SHOW_WAIT_DIALOG:
                    break;
                case HANDLE_STOP_WAIT_DIALOG:
                    break;
            }

        }
    };

}
