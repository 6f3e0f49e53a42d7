/*
 * Declares the app's custom permission names as string constants, each under the package's
 * permission prefix, for code that refers to them.
 */
package com.gardarel.community;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.gardarel.community.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.gardarel.community.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.gardarel.community.permission.MIPUSH_RECEIVE";
  }
}
