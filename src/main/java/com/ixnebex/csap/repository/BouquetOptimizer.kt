/*
 * Finds a cheaper set of bouquets and single channels that still gives the user every channel they
 * asked for, using scratch tables in the SQLite database from SubscriptionDatabaseHelper. optimize
 * is the only entry point. Inside one transaction it loads the catalogue bouquets, channels,
 * bouquet-to-channel mappings and the user's picks. It then derives the wanted channels and the
 * bouquets that cover them. Next it picks bouquets one at a time while one still costs no more
 * than the wanted channels it covers, and buys any uncovered channels singly. Each call opens and
 * closes the database itself, and any exception yields a response with two empty lists.
 */
package com.ixnebex.csap.repository

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetCompactOptimization
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.ChannelCompact
import com.ixnebex.csap.response.OptimizedSubscriptionResponse
import com.ixnebex.csap.utils.common.getColumnValue
import java.util.Locale

object BouquetOptimizer {

    /**
     * Each row is id, price and a base-pack flag stored as 1 or 0. A null isBasePack counts as 0.
     */
    private fun insertPackages(database:SQLiteDatabase,bouquetModelList: List<Bouquet>){
        bouquetModelList.forEach{ bouquet->
            database.execSQL("insert into packages values(${bouquet.bouquetId},${bouquet.bouquetPrice},${if(bouquet.isBasePack==true) 1 else 0})")
        }
    }
    /**
     * Names are trimmed, upper-cased with the default locale and bound as a parameter, the same
     * way insertChannels does it, so that updateChannelIds can match them by text.
     */
    private fun insertPackageChannels(database:SQLiteDatabase, list:List<BouquetChannelMappingEntity>){
        list.forEach{ p->
            database.execSQL("insert into packages_channels values(${p.bouquetId},${p.channelId},?)",
                arrayOf<Any>(p.channelName.trim().uppercase(Locale.getDefault())))
        }
    }
    private fun insertChannels(database:SQLiteDatabase, channelList:List<Channel>){
        channelList.forEach{ channel->
            database.execSQL("insert into channels values(${channel.channelId},${channel.price},?)",
                arrayOf<Any>(channel.channelName.trim().uppercase(Locale.getDefault())))
        }
    }
    /**
     * Channel ids in the mapping are resolved by name rather than taken from the mapping entity.
     * For example, " hbo " in the mapping and "Hbo" in the catalogue both become "HBO" and match.
     * A mapping name with no matching channel gets a null ch_id, which the later queries filter
     * out or fail to join.
     */
    private fun updateChannelIds(database:SQLiteDatabase){
        database.execSQL("update packages_channels set ch_id = (select ch_id from channels ch where ch.ch_name = packages_channels.ch_name)")
    }
    private fun insertSelectedBouquets(database:SQLiteDatabase, list:List<BouquetCompactOptimization>){
        list.forEach{
            database.execSQL("insert into sel_packages values(${it.bouquetId},${it.isBasePack})")
            Logger.instance.logDebug("Optimizer","insert into sel_packages values(${it.bouquetId},${it.isBasePack})")
        }
    }
    private fun insertSelectedChannels(database:SQLiteDatabase, list:List<ChannelCompact>){
        list.forEach{
            database.execSQL("insert into sel_channels values(${it.channelId})")
            Logger.instance.logDebug("Optimizer","insert into sel_channels values(${it.channelId})")
        }
    }
    /**
     * This accepts a null or already closed cursor, so both the normal path and the catch block in
     * optimize can call it without tracking the cursor state.
     */
    private fun closeCursor(cursor: Cursor?){
        if(cursor!=null && !cursor.isClosed)
            cursor.close()
    }
    private fun closeDatabase(database:SQLiteDatabase){
        database.close()
    }
    /**
     * Returns -1 if the query yields no row. The result feeds only the debug logging in
     * logRowCount.
     */
    private fun countRows(database: SQLiteDatabase,table:String):Int{
        val cursor: Cursor =database.rawQuery("select count(*) as count from ${table}",null)
        var rowCount=-1
        try{
            while(cursor.moveToNext()){
                rowCount=cursor.getColumnValue("count",Int::class.java)
            }
        }   finally {
            closeCursor(cursor)
        }
        return rowCount
    }
    private fun logRowCount(database:SQLiteDatabase,table: String){
        Logger.instance.logDebug("Optimizer","getOptimizedSubscription() - row count (${table}) - ${countRows(database,table)}")
    }

    fun optimize(context: Context, offerings:List<BouquetModel>,bouquetChannelMapping:List<BouquetChannelMappingEntity>,
    userSelectedBouquets: List<BouquetCompactOptimization>,userSelectedChannels: List<ChannelCompact>,appAnalytics: AppAnalytics,dpoName:String): OptimizedSubscriptionResponse {
        val database= SubscriptionDatabaseHelper(context).writableDatabase
        var cursor:Cursor?=null
        try{
            // The bulk inserts are committed together. Everything after endTransaction, including
            // the greedy loop, runs without an explicit transaction.
            database.beginTransaction()
            insertPackages(database,offerings.filterIsInstance<Bouquet>())
            insertChannels(database,offerings.filterIsInstance<Channel>())
            insertPackageChannels(database,bouquetChannelMapping)
            updateChannelIds(database)
            insertSelectedBouquets(database,userSelectedBouquets)
            insertSelectedChannels(database,userSelectedChannels)
            database.setTransactionSuccessful()
            database.endTransaction()
            logRowCount(database,"packages")
            logRowCount(database,"channels")
            logRowCount(database,"packages_channels")
            logRowCount(database,"sel_packages")
            logRowCount(database,"sel_channels")
            // The wanted channels are those in any selected bouquet plus those picked singly. They
            // are de-duplicated by the union and distinct, and unresolved null ids are dropped.
            database.execSQL("insert into sel_distinct_channel select distinct ch_id from (select ch_id from packages_channels where pkg_id in (select pkg_id from sel_packages) union select ch_id from sel_channels) tbl where ch_id is not null")
            logRowCount(database,"sel_distinct_channel")
            // This writes one row per (bouquet, wanted channel) pair, carrying both prices. Every
            // bouquet containing at least one wanted channel takes part, not only the selected
            // ones.
            database.execSQL("insert into detected_packages select packages.pkg_id,channels.ch_id,ch_price,pkg_price,packages.is_basepack from (packages_channels inner join packages on packages_channels.pkg_id = packages.pkg_id) inner join channels on packages_channels.ch_id = channels.ch_id where packages_channels.ch_id in (select ch_id from sel_distinct_channel)")
            logRowCount(database,"detected_packages")
            // Greedily take the bouquet with the largest saving over its channels' prices until none pays off
            while(true){
                // Per bouquet, max(pkg_price) just recovers the single bouquet price, and ch_sum
                // totals the wanted channels it still covers. For example, a bouquet priced 50
                // covering channels at 20, 25 and 15 has ch_sum 60 and saving 10, so it qualifies.
                // A bouquet priced 30 covering 10 and 10 is dropped. The first row is the largest
                // saving, and the order between equal savings is not fixed.
                cursor=database.rawQuery("select *,ch_sum-pkg_price from (select pkg_id,max(pkg_price) pkg_price,sum(ch_price) ch_sum,count(*),is_basepack  from detected_packages group by pkg_id) tbl where ch_sum >= pkg_price  order by ch_sum-pkg_price desc",null)
                if(!cursor.moveToNext()){
                    break
                }
                val pkgId:Long =cursor.getColumnValue("pkg_id",Long::class.java)
                val isBasePack:Int=cursor.getColumnValue("is_basepack", Int::class.java)
                Logger.instance.logDebug("Optimizer","adding into optimized bouquet list - bouquet id : $pkgId | is basepack : $isBasePack")
                database.execSQL("insert into opt_packages values(${pkgId},${isBasePack})")
                // Every channel of the chosen bouquet is removed from all bouquets' rows, so the
                // same channel is not counted twice. This also removes all of the chosen bouquet's
                // own rows, so each pass shrinks the table and the loop ends.
                database.execSQL("delete from detected_packages where ch_id in (select ch_id from packages_channels where pkg_id = $pkgId)")
                if(isBasePack==1){
                    // At most one base pack is chosen, because every other base pack is dropped
                    // once one is taken.
                    database.execSQL("delete from detected_packages where is_basepack = 1")
                    Logger.instance.logDebug("Optimizer","one base pack added. deleting all other base packs from detected packages.")
                }
            }
            closeCursor(cursor)
            logRowCount(database,"opt_packages")
            logRowCount(database,"detected_packages")
            // Wanted channels not covered by any chosen bouquet are bought individually.
            database.execSQL("insert into opt_channels select ch_id from sel_distinct_channel where ch_id not in (select distinct packages_channels.ch_id from opt_packages inner join packages_channels on opt_packages.pkg_id = packages_channels.pkg_id inner join channels on channels.ch_id = packages_channels.ch_id where packages_channels.ch_id is not null)")
            logRowCount(database,"opt_channels")
            cursor=database.rawQuery("select * from opt_packages",null)
            val bouquetIds:MutableList<Long> = mutableListOf()
            while(cursor.moveToNext()){
                val bouquetId:Long = cursor.getColumnValue("pkg_id",Long::class.java)
                bouquetIds.add(bouquetId)
            }
            closeCursor(cursor)

            cursor=database.rawQuery("select * from opt_channels",null)
            val channelIds:MutableList<Long> = mutableListOf()
            while(cursor.moveToNext()){
                val channelId:Long = cursor.getColumnValue("pkg_id",Long::class.java)
                channelIds.add(channelId)
            }
            closeCursor(cursor)
            closeDatabase(database)
            return OptimizedSubscriptionResponse(bouquetIds,channelIds)
        }   catch (ex:Exception){
            Logger.instance.logDebug("Optimizer","getOptimizedSubscription() - $ex")
            appAnalytics.recordException(ex)
            ex.printStackTrace()
            closeCursor(cursor)
            closeDatabase(database)
        }
        return OptimizedSubscriptionResponse(mutableListOf(),mutableListOf())
    }
}
