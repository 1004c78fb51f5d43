package com.ixnebex.csap.utils.common;

import com.ixnebex.csap.core.log.Logger;

public final class AuthUtils {
    public static final AuthUtils instance = new AuthUtils();

    private AuthUtils() {};

    /**
     * Create Authorization header using Auth token and timestamp
     */
    public final String createAuthHeader(String key, long timestamp) {
        // The timestamp's decimal text is encoded. For example, 1700000000 gives "Bearer " + key +
        // ".MTcwMDAwMDAwMA==".
        String timestampBase64 = CommonExtensionsKt.base64Encode(String.valueOf(timestamp));
        Logger.instance.logError("Utils", "timestamp : " + timestamp);
        Logger.instance.logError("Utils", "timestampBase64 : " + timestampBase64);
        Logger.instance.logError("Utils", "Auth : Bearer ***." + timestampBase64);
        return "Bearer " + key + "." + timestampBase64;
    }

    /**
     * Returns true when the mobile number is not empty and shorter than 10 characters
     */
    public final boolean isMobileLengthInvalid(String mobileNo) {
        return mobileNo.length() > 0 && mobileNo.length() < 10;
    }

    /**
     * Returns true when the mobile number starts with a digit from 0 to 5
     */
    public final boolean hasInvalidMobilePrefix(String mobileNo) {
        // Only the first character is checked, and an empty string returns false.
        return (mobileNo.startsWith("0")
                || mobileNo.startsWith("1")
                || mobileNo.startsWith("2")
                || mobileNo.startsWith("3")
                || mobileNo.startsWith("4")
                || mobileNo.startsWith("5"));
    }
}
