/*
 * Two independent static helpers: one reads the default display's width in pixels, the other
 * checks a password string against a fixed character and length rule.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc  : 屏幕工具类
 * </pre>
 */
public class ScreenUtils {

    /**
     * @param context Context
     * @return 当前屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place, which is why it is created empty just before this
        // call.
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }
  /**
   * 验证字母数字特殊字符的合法性
   * @param passward string 密码
   * @return boolean
   */
  public static boolean isPwd(String passward) {
		
	    // The whole input must be 6 to 20 characters, each a letter, digit or one of - ~ @ _ . ;
	    // for example "abc_12" passes, while "ab12" (too short) and "abc 123" (space) fail.
	    String regex = "^([a-zA-Z0-9]|[-~@_.]){6,20}$";
	    Pattern p = Pattern.compile(regex);
	    // A null password makes matcher throw NullPointerException, so callers must pass a string.
	    Matcher m = p.matcher(passward);
	    return m.matches();
	  }
}
