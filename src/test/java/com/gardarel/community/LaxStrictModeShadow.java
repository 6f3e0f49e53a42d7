package com.gardarel.community;

import android.os.StrictMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests keep StrictMode's VM policy lax: the home screens set penaltyDeath for leaked SQLite
 * objects, and all tests share one JVM, so a leak collected during a later test would end the
 * whole run instead of failing one test.
 */
@Implements(StrictMode.class)
public class LaxStrictModeShadow {

    @Implementation
    protected static void setVmPolicy(StrictMode.VmPolicy policy) {
    }
}
