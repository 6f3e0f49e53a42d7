/*
 * Converts dp to pixels by screen density, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5 =
 * 5.0, so 5 px.
 */
package com.ixdavo.ifationhome.tool;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
