/*
 * Declares the Room database type, which exposes three data-access objects that the generated
 * subclass creates lazily and caches for reuse.
 */
package com.ixnebex.csap.data.local.db;

import androidx.room.RoomDatabase;

import com.ixnebex.csap.data.local.db.dao.ApiLogDao;
import com.ixnebex.csap.data.local.db.dao.AppDao;
import com.ixnebex.csap.data.local.db.dao.UserDetailsDao;

public abstract class DatabaseService extends RoomDatabase {

    public abstract AppDao getBouquetDao();
    public abstract ApiLogDao getChannelDao();
    public abstract UserDetailsDao getSubscriberDao();

}
