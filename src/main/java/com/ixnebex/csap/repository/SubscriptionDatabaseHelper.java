/*
 * Creates the SQLite tables for subscription data: channels, packages, package-to-channel links,
 * and the sel_, detected_ and opt_ tables. Passing a null name gives an in-memory database, so
 * these tables exist only while the helper's database stays open, and onCreate runs again when a
 * new one is opened.
 */
package com.ixnebex.csap.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SubscriptionDatabaseHelper extends SQLiteOpenHelper {
  public SubscriptionDatabaseHelper(Context context) {
    super(context, null, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if (db != null) {
      // By SQLite's rules, the long, double and varchar(64) declarations set column affinity only,
      // so value types and the 64 length are not enforced.
      db.execSQL("create table channels (ch_id long,ch_price double,ch_name varchar(64))");
    }

    if (db != null) {
      db.execSQL("create table packages (pkg_id long,pkg_price double,is_basepack int)");
    }

    if (db != null) {
      db.execSQL("create table packages_channels (pkg_id long,ch_id long,ch_name varchar(64))");
    }

    if (db != null) {
      db.execSQL("create table sel_channels (ch_id long)");
    }

    if (db != null) {
      db.execSQL("create table sel_packages (pkg_id long,is_basepack int)");
    }

    if (db != null) {
      db.execSQL("create table sel_distinct_channel(ch_id long)");
    }

    if (db != null) {
      db.execSQL("create table detected_packages (pkg_id long,ch_id long,ch_price double,pkg_price double,is_basepack int)");
    }

    if (db != null) {
      db.execSQL("create table opt_packages(pkg_id long,is_basepack int)");
    }

    if (db != null) {
      db.execSQL("create table opt_channels(pkg_id long)");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
