/*
 * Reads the app's own version name and version code from the package manager, picking the
 * version-code accessor by platform level.
 */
package com.ixnebex.csap.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AppVersion {
    public static final AppVersion instance = new AppVersion();

    private AppVersion() {};

    /**
     * Get Application version name
     */
    public final String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler's return
            // check.
            throw sneakyThrow(e);
        }
    }

    public final long getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo;
        // From API 28 the long version code is read. Older releases give the int versionCode,
        // widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.getLongVersionCode();
        } else{
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return  pInfo.versionCode;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked exception escapes
        // without being declared.
        throw (T) thrown;
    }
}
