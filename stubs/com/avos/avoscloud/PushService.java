// Stand-in for the LeanCloud push SDK (com.avos.avoscloud) PushService. No push arrives here; the
// activity a push would open is only remembered.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    private static Class<? extends Activity> defaultPushCallback;

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
