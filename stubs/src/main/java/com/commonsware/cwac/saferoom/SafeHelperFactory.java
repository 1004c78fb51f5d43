/*
 * Every database this factory opens is a plain SQLite file through androidx.sqlite's framework
 * helper; the passphrase is kept but never used to encrypt, unlike SafeRoom, which opens
 * SQLCipher-encrypted databases.
 */
package com.commonsware.cwac.saferoom;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Arrays;

/**
 * Stand-in for CWAC SafeRoom's SafeHelperFactory (a SQLCipher-backed open-helper factory; neither
 * SafeRoom nor SQLCipher is served here, and SQLCipher has no JVM build for Robolectric).
 * It keeps the passphrase it is given and hands every open on to androidx.sqlite's framework
 * helper, so the database file itself is a plain SQLite file. With clearPassphrase set the
 * passphrase array is wiped once the first helper has been created.
 */
public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final char[] passphrase;
    private final Options options;
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SafeHelperFactory(char[] passphrase, Options options) {
        this.passphrase = passphrase;
        this.options = options;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = delegate.create(configuration);
        if (options.clearPassphrase) {
            Arrays.fill(passphrase, '\0');
        }
        return helper;
    }

    /** Settings of the factory; built with {@link #builder()}. */
    public static final class Options {
        final boolean clearPassphrase;

        private Options(boolean clearPassphrase) {
            this.clearPassphrase = clearPassphrase;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean clearPassphrase = true;

            public Builder setClearPassphrase(boolean clearPassphrase) {
                this.clearPassphrase = clearPassphrase;
                return this;
            }

            public Options build() {
                return new Options(clearPassphrase);
            }
        }
    }
}
