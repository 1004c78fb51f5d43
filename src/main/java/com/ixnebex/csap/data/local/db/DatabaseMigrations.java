/*
 * Defines Room schema migrations, one per version step from 1 to 8, and hands them out through one
 * shared instance. Each step is an anonymous Migration holding its start and end version. Its
 * migrate method runs DDL on the open database and then writes one log line. Room chains the steps
 * by version: a database at version 5 opened at version 8 runs the 5→6, 6→7 and 7→8 objects in
 * that order, and each step relies on the tables the step before it left.
 */
package com.ixnebex.csap.data.local.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixnebex.csap.core.log.Logger;

public final class DatabaseMigrations {

    /**
     * The private constructor means this is the only instance, so callers reach the migrations
     * only through its getters.
     */
    public static final DatabaseMigrations INSTANCE = new DatabaseMigrations();

    /**
     * Step 1→2 changes no schema and only writes a log line, so the version moves forward with
     * every table left as it was.
     */
    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.instance.logError("Migrations", "MIGRATION_1_2 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite accepts a NOT NULL column in ALTER TABLE ADD COLUMN only if it has a non-null
            // default; the empty-string default also fills channel_name in rows that already
            // exist.
            database.execSQL("ALTER TABLE bouquet_channel_mapping_entity ADD COLUMN channel_name TEXT NOT NULL DEFAULT ''");
            // The log call comes after execSQL, so the message appears only when the statement did
            // not throw.
            Logger.instance.logError("Migrations", "MIGRATION_2_3 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_3_4 = new androidx.room.migration.Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step run on a database that already has the table without
            // failing, but it leaves that table's columns unchanged.
            database.execSQL("CREATE TABLE IF NOT EXISTS api_log_entity (row_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, log_data TEXT NOT NULL DEFAULT '')");
            Logger.instance.logError("Migrations", "MIGRATION_3_4 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_4_5 = new androidx.room.migration.Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing log rows start with failed_counter 0, the value that ApiLogDaoImpl later
            // raises and compares against 10.
            database.execSQL("ALTER TABLE api_log_entity ADD COLUMN failed_counter INTEGER DEFAULT 0 NOT NULL");
            Logger.instance.logError("Migrations", "MIGRATION_4_5 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_5_6 = new androidx.room.migration.Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both text columns are NOT NULL with no default, so every insert into ack_no_entity
            // must supply subscription_id and acknowledge_no.
            database.execSQL("CREATE TABLE IF NOT EXISTS ack_no_entity (row_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subscription_id TEXT NOT NULL, acknowledge_no TEXT NOT NULL)");
            Logger.instance.logError("Migrations", "MIGRATION_5_6 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_6_7 = new androidx.room.migration.Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ack_no_entity ADD COLUMN dpo_id INTEGER DEFAULT 0 NOT NULL");
            Logger.instance.logError("Migrations", "MIGRATION_6_7 done...");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_7_8 = new androidx.room.migration.Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every column except row_id is nullable with a NULL default, so a row can be inserted
            // with only its id and filled in later through the single-column setters in
            // UserDetailsDaoImpl.
            database.execSQL("CREATE TABLE IF NOT EXISTS user_details_entity (row_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, user_id TEXT DEFAULT NULL, dth_id INTEGER DEFAULT NULL, access_token TEXT DEFAULT NULL, prev_subscription_id TEXT DEFAULT NULL, user_id_type TEXT DEFAULT NULL, dth TEXT DEFAULT NULL, dth_cust_care TEXT DEFAULT NULL, offering_update_date TEXT DEFAULT NULL, token_type TEXT DEFAULT NULL, offering_db_status INTEGER DEFAULT NULL)");
            Logger.instance.logError("Migrations", "MIGRATION_7_8 done...");
        }
    };

    private DatabaseMigrations() {}

    /**
     * Each getter returns the same static Migration object on every call.
     */
    public final androidx.room.migration.Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public final androidx.room.migration.Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public final androidx.room.migration.Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public final androidx.room.migration.Migration getMigration4To5() {
        return MIGRATION_4_5;
    }

    public final androidx.room.migration.Migration getMigration5To6() {
        return MIGRATION_5_6;
    }

    public final androidx.room.migration.Migration getMigration6To7() {
        return MIGRATION_6_7;
    }

    public final androidx.room.migration.Migration getMigration7To8() {
        return MIGRATION_7_8;
    }
}
