/*
 * Shared file-picker settings: the result key, plus two separate 0–2 code sets for back-icon style
 * and icon colour.
 */
package com.ixdavo.ifationhome.tool.lfilepickerlibrary;

public class Constant {
    public static String RESULT_INFO="paths";

    public static final int BACKICON_STYLEONE =0;
    public static final int BACKICON_STYLETWO =1;
    public static final int BACKICON_STYLETHREE =2;

    public static final int ICON_STYLE_YELLOW =0;
    public static final int ICON_STYLE_BLUE =1;
    public static final int ICON_STYLE_GREEN =2;


}
