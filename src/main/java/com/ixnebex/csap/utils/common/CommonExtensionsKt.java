/*
 * Static helpers written as extension functions, with the receiver as the first parameter. They
 * cover view sizing and text styling, number and price formatting, Base64, asset reading,
 * debounced clicks and typed cursor reads. The overloads that take mask and marker fill in a
 * default argument when bit 0 of mask is set, then call the full method.
 */
package com.ixnebex.csap.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixnebex.csap.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class CommonExtensionsKt {

    public static final void collapse(CardView $this$collapse) {
        ViewGroup.LayoutParams layoutParams = $this$collapse.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the card sizes to its content. The layout
        // params object is changed in place.
        layoutParams.height = -2;
    }

    public static final void expand(CardView $this$expand) {
        ViewGroup.LayoutParams layoutParams = $this$expand.getLayoutParams();
        layoutParams.height = 0;
    }

    public static final String formatTwoDecimals(double $this$formatTwoDecimals) {
        // Rounds to two places using the default locale, so the decimal separator follows that
        // locale. For example, 3.14159 gives 3.14 and 2.0 gives 2.00.
        String format = String.format("%.2f", java.util.Arrays.copyOf(new Object[]{Double.valueOf($this$formatTwoDecimals)}, 1));
        return format;
    }

    public static final void smallHeading(TextView $this$smallHeading, float size) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so size is in density-independent pixels.
        $this$smallHeading.setTextSize(1, size);
    }

    // Uses a size of 16 when bit 0 of mask is set
    public static void smallHeading(TextView view, float size, int mask, Object marker) {
        if ((mask & 1) != 0) {
            size = 16.0F;
        }
        smallHeading(view, size);
    }

    public static final String toPriceFormat(String $this$toPriceFormat) {
        double value;
        try {
            // Text that is not a number, such as abc, is returned unchanged, while 12.5 becomes
            // 12.50.
            value = Double.parseDouble($this$toPriceFormat);
        } catch (NumberFormatException e) {
            return $this$toPriceFormat;
        }
        return formatTwoDecimals(value);
    }

    public static final void underline(TextView $this$underline) {
        // The OR keeps the view's existing paint flags and adds only underlining.
        $this$underline.setPaintFlags($this$underline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static final void underlineBlue(TextView $this$underlineBlue, Context context) {
        $this$underlineBlue.setPaintFlags($this$underlineBlue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        $this$underlineBlue.setTextColor(ContextCompat.getColor(context, R.color.link));
    }

    public static final String base64Encode(String $this$base64Encode) {
        byte[] bytes = $this$base64Encode.getBytes(Charsets.UTF_8);
        // NO_WRAP leaves out line breaks, so the result is a single line. For example, abc gives
        // YWJj.
        String encodeToString = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encodeToString;
    }

    public static final String readTextFromAsset(Context $this$readTextFromAsset, String fileName) {
        try {
            InputStream openFile = $this$readTextFromAsset.getAssets().open(fileName);
            // Reads the whole asset as UTF-8 text with an 8192-character buffer.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFile, Charsets.UTF_8), 8192);
            String readText;
            try {
                readText = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // closeFinally closes the reader while keeping e as the exception that
                    // propagates.
                    CloseableKt.closeFinally(bufferedReader, e);
                }
            }
            CloseableKt.closeFinally(bufferedReader, null);
            return readText;
        } catch (IOException e) {
            // A failure opening or reading the asset leaves as an undeclared IOException.
            throw sneakyThrow(e);
        }
    }

    public static final void setOnClickListenerDebounce(View $this$setOnClickListenerDebounce, long intervalMs, Function0<Unit> action) {
        $this$setOnClickListenerDebounce.setOnClickListener(new View.OnClickListener() {
            // Time of the last handled click, from SystemClock.elapsedRealtime()
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // lastClickTime starts at zero, so the first click passes. A click within
                // intervalMs of the last handled one is dropped without resetting the timer.
                if (SystemClock.elapsedRealtime() - lastClickTime < intervalMs) {
                    return;
                }
                action.invoke();
                // The time is taken after action runs, so the interval counts from its end. For
                // example, with 1000 ms, a click handled and finished at 5010 blocks clicks until
                // 6010.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        });
    }

    // Uses an interval of 1000 ms when bit 0 of mask is set
    public static void setOnClickListenerDebounce(View view, long intervalMs, Function0 action, int mask, Object marker) {
        if ((mask & 1) != 0) {
            intervalMs = 1000;
        }
        setOnClickListenerDebounce(view, intervalMs, action);
    }

    public static final <T> T getData(Cursor $this$getData, String columnName, Class<T> t) {
        Object valueOf;
        // Integer.TYPE is int.class, so only primitive class objects select the numeric getters.
        // Any other class, including Integer.class, reads the column as a string.
        if (t.isAssignableFrom(Integer.TYPE)) {
            valueOf = Integer.valueOf($this$getData.getInt($this$getData.getColumnIndex(columnName)));
        } else if (t.isAssignableFrom(Long.TYPE)) {
            valueOf = Long.valueOf($this$getData.getLong($this$getData.getColumnIndex(columnName)));
        } else if (t.isAssignableFrom(Double.TYPE)) {
            valueOf = Double.valueOf($this$getData.getDouble($this$getData.getColumnIndex(columnName)));
        } else {
            valueOf = $this$getData.getString($this$getData.getColumnIndex(columnName));
        }
        return (T) valueOf;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
