/*
 * Singleton of screen helpers. It converts dp to pixels from the system display metrics, switches
 * an activity to a title-less full-screen window, and builds a vertical list divider from the
 * theme's listDivider drawable with optional left and right insets.
 */
package com.ixnebex.csap.core.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.ixnebex.csap.core.log.Logger;

import kotlin.math.MathKt;

public final class ScreenUtils {

    public static final ScreenUtils instance;

    static {
        instance = new ScreenUtils();
    }

    private ScreenUtils() { }

    public final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        // Scales by horizontal dpi over the 160 baseline and rounds; e.g. 10 dp at xdpi 320 gives
        // 20 px. The physical xdpi can differ from the density bucket.
        return MathKt.roundToInt(((float) dp) * (((float) system.getDisplayMetrics().xdpi) / ((float) 160)));
    }

    public final void enableFullScreen(Activity activity) {
        // requestWindowFeature throws once content has been set, so this must run before
        // setContentView; any failure is only logged.
        try {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception eFull) {
            Logger.instance.logError("ScreenUtils", "enableFullScreen() - " + eFull);
        }
    }


    // Default-argument bridge: bit 2 of the mask selects no horizontal inset.
    public static DividerItemDecoration createDivider$default(
            ScreenUtils screenUtils,
            Context context,
            Integer num, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            num = null;
        }
        return screenUtils.createDivider(context, num);
    }

    public final DividerItemDecoration createDivider(Context context, Integer num) {
        int[] attrs = new int[]{android.R.attr.listDivider};
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        Drawable drawable = styledAttributes.getDrawable(0);
        // num is a dimension resource ID whose pixel size insets both ends of the divider; null
        // means no inset.
        InsetDrawable ensetDrawable = new InsetDrawable(
                drawable, num != null ? context.getResources().getDimensionPixelSize(num) : 0,
                0,
                num != null ? context.getResources().getDimensionPixelSize(num) : 0, 0);
        styledAttributes.recycle();
        // Orientation 1 is VERTICAL, which draws dividers between rows.
        DividerItemDecoration marginDe = new DividerItemDecoration(context, 1);
        marginDe.setDrawable(ensetDrawable);
        return marginDe;
    }
}
