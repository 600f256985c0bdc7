/*
 * Converts between dp and px with the application's display density, rounding by adding 0.5 before
 * truncating.
 */
package com.belveria.dbg.common.util;

import com.belveria.dbg.common.BaseApplication;

public class ScreenUtil {
    public static int dp2px(float dp) {
        float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Example: density 1.5 and 11 dp give 16.5 + 0.5, so 17 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(float px) {
        float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
