/*
 * Loads the native protocol library when the class is first used, then passes each event number
 * and JSON text to it, sending the text "null" in place of a null JSON.
 */
package com.ixdavo.smart.jni;

import com.ixdavo.ifationhome.tool.MyLogger;

public class jni {
    private static MyLogger log = new MyLogger("gui-nat");

    static {
        System.loadLibrary("SmartHomeProtocol");
    }

    public static int request(int event, String json) {
        log.info("msg_s:event " + event + " :" + json);
        return to(event, json == null ? "null" : json);
    }

    public native static int to(int event, String json);
}
