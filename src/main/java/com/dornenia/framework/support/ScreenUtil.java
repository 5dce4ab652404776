package com.dornenia.framework.support;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dornenia.framework.app.QSTApplication;

/**
 * Screen size and conversion of density-independent pixels (DP) to pixels.
 */
public final class ScreenUtil {
    /** Screen width */
    private static final int screenWidth;
    /** Screen height */
    private static final int screenHeight;
    /** Display density (dpi / 160) */
    private static final float density;

    static {
        // This runs on first use of the class, so the application instance must already exist.
        DisplayMetrics dm = QSTApplication.getInstance().getResources().getDisplayMetrics();
        density = dm.density;
        float scaledDensity = dm.scaledDensity;
        // Width and height are captured once and are not updated after rotation.
        screenWidth = ((WindowManager)QSTApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        
        screenHeight = ((WindowManager)QSTApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }


    /**
     * Returns the screen height.
     *
     * @return screen height in pixels.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Returns the value in pixels of a supplied dp value.
     *
     * @param dps dp value.
     * @return value in pixels.
     */
    public static int dpToPx(float dps) {
        // Adding 0.5 rounds a positive result to nearest. Example: 3dp at density 1.5 gives 4.5 +
        // 0.5, which is 5px.
        return (int)(dps * density + 0.5F);
    }
}
