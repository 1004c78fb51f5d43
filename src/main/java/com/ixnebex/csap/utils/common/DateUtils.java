/*
 * Date helpers for the current time, for converting timestamps in seconds or milliseconds to Date,
 * and for picking lock-in period text by count. They also format timestamps in seconds as
 * dd/MM/yyyy in GMT, through one formatter shared by every call to formatTimestamp.
 */
package com.ixnebex.csap.utils.common;

import android.content.Context;

import com.ixnebex.csap.R;
import com.ixnebex.csap.core.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateUtils {
    private static SimpleDateFormat dateFormatter;
    public static final DateUtils instance = new DateUtils();

    static {
        try {
            // The formatter is built once at class load and set to GMT, so formatted dates do not
            // depend on the device time zone.
            dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            if (dateFormatter != null) {
                dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private DateUtils() {}

    /**
     * Get current time in milliseconds
     */
    public final long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Convert timestamp to date; values with more than 10 digits are taken as
     * milliseconds, shorter ones as seconds
     */
    public final Date toDate(long timestamp) {
        // Decides the unit by digit count. For example, 1700000000 has ten digits, so it is taken
        // as seconds and multiplied by 1000, while 1700000000000 is used as milliseconds.
        if (String.valueOf(timestamp).length() > 10) {
            return new Date(timestamp);
        }
        return new Date(timestamp * 1000);
    }

    public final String getLockInPeriodText(Context context, int period) {
        // One gives the singular text, above one the count is formatted in, and zero or negative
        // gives the not-applicable text.
        if (period == 1) {
            return context.getString(R.string.lock_in_period_one_day);
        } else if (period > 1) {
            return context.getString(R.string.lock_in_period, period);
        } else {
            return context.getString(R.string.validity_not_applicable);
        }
    }

    /**
     * Format a timestamp in seconds as dd/MM/yyyy, or "NA" when it is missing, invalid or not positive
     */
    public final String formatTimestamp(String timestamp) {
        String expDateText = "NA";
        try {
            // Null, non-numeric text and any other failure are caught below and logged, leaving
            // NA. For example, 86400 formats as 02/01/1970.
            long longTimestamp = Long.parseLong(Objects.requireNonNull(timestamp));
            if (longTimestamp <= 0) {
                return expDateText;
            }

            Calendar calender = Calendar.getInstance(Locale.ENGLISH);
            calender.setTimeInMillis(longTimestamp * 1000);
            expDateText = Objects.requireNonNull(dateFormatter).format(calender.getTime());
        } catch (Exception e) {
            Logger.instance.logError("DateUtils", "parseDate() - " + e);
        }
        return expDateText;
    }
}
