/*
 * Keeps one capture thread per process. The singleton holds the directory fixed by the first
 * getInstance call; start launches a LogThread that runs logcat and copies each line to a new file
 * named by the time; stop signals the thread and kills the logcat process. start and stop are
 * synchronized, so repeated calls of either do nothing until the other one runs.
 */
package com.ixdavo.yunduijiang.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本应用的 logcat 输出写进文件(默认在应用的 files/log 目录)，start 开始，stop 结束。
 */
public class LogCatHelper {
    private static LogCatHelper instance;
    private final String dirPath;
    private LogThread logThread;

    private LogCatHelper(Context context, String path) {
        if (path == null || path.length() == 0) {
            // A null or empty path falls back to a 'log' folder in the app's private files
            // directory.
            dirPath = new File(context.getFilesDir(), "log").getAbsolutePath();
        } else {
            dirPath = path;
        }
        // mkdirs creates any missing parent folders and its result is not checked; a failure shows
        // up later, when the log file cannot be opened.
        new File(dirPath).mkdirs();
    }

    public static synchronized LogCatHelper getInstance(Context context, String path) {
        if (instance == null) {
            // Only the first call's context and path are used; arguments to later calls are
            // ignored.
            instance = new LogCatHelper(context, path);
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while a thread exists does nothing, so only one file is written at a
        // time.
        if (logThread == null) {
            logThread = new LogThread(dirPath);
            logThread.start();
        }
    }

    public synchronized void stop() {
        if (logThread != null) {
            logThread.stopLogs();
            // Dropping the reference lets the next start create a fresh thread and a new file.
            logThread = null;
        }
    }

    private static class LogThread extends Thread {
        private final String dir;
        /**
         * volatile, so the flag that stop sets on another thread is seen by the read loop.
         */
        private volatile boolean running = true;
        /**
         * Set by the capture thread and read by stopLogs; if stop runs before exec, process is
         * still null and the loop exits at its first check on the flag.
         */
        private Process process;

        LogThread(String dir) {
            this.dir = dir;
        }

        void stopLogs() {
            running = false;
            if (process != null) {
                // Killing logcat closes its output, so a readLine that is waiting for a line
                // returns null and the loop ends.
                process.destroy();
            }
        }

        @Override
        public void run() {
            // Each run opens a new file named by the current time to the second; an existing file
            // with the same name is overwritten.
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".log";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(dir, name));
                // '-v time' puts a timestamp in front of each log line.
                process = Runtime.getRuntime().exec("logcat -v time");
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while (running && (line = reader.readLine()) != null) {
                    // getBytes uses the platform's default charset, and each line goes straight to
                    // the unbuffered file stream.
                    out.write((line + "\n").getBytes());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // This runs after a normal end, after stop, and after an I/O error, so a started
                // logcat process is destroyed when the thread ends.
                if (process != null) {
                    process.destroy();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
