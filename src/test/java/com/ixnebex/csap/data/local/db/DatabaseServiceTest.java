/*
 * Exercises csap_db through the DatabaseService that the app's component hands out, so the real
 * migrations and DAO queries run rather than a test database. The first test writes a version-1
 * file by hand, then opens it through the service and checks that rows survive up to version 8.
 * The second drives each DAO the way the jobs do, in order: session record, subscribers,
 * acknowledgements, offerings and the API log queue. All database work goes through offMain
 * because Room refuses the main thread.
 */
package com.ixnebex.csap.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.data.local.db.dao.*;
import com.ixnebex.csap.data.local.db.entity.*;

import org.junit.Test;

import java.io.File;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/** csap_db through the app's own DatabaseService (DI, migrations, open-helper factory) and the DAOs the jobs call. */
public class DatabaseServiceTest extends AppTest {

    /** Room refuses the main thread, so each test body runs on a worker thread. */
    private interface Body { void run() throws Exception; }

    /**
     * The ExecutionException is unwrapped so an assertion failure inside the body surfaces with
     * its own type and message.
     */
    private static void offMain(Body body) throws Throwable {
        try { Executors.newSingleThreadExecutor().submit(() -> { body.run(); return null; }).get(); }
        catch (ExecutionException e) { throw e.getCause(); }
    }

    private static DatabaseService db() { return app().getApplicationComponent().getDatabaseService(); }

    /**
     * The results are compared as sets so the checks do not depend on row order.
     */
    private static Set<Long> ids(List<Long> list) { return new HashSet<>(list); }

    private static Set<Long> channelIds(List<ChannelEntity> list) { return ids(list.stream().map(ChannelEntity::getChannelId).collect(Collectors.toList())); }

    @Test
    public void installedVersion1DatabaseMigratesTo8AndKeepsItsRows() throws Throwable {
        // The file must exist before db() first opens csap_db, because the service decides on
        // migrations from the file's stored version when it opens it.
        File file = app().getDatabasePath("csap_db");
        file.getParentFile().mkdirs();
        // try-with-resources closes this handle before the service opens the same file.
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // Version 1 = the version-8 tables the migrations don't create, mapping rows without channel_name.
            v1.execSQL("CREATE TABLE `dummy_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
            v1.execSQL("CREATE TABLE `bouquet_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bouquet_id` INTEGER NOT NULL, `name` TEXT, `bouquet_price` REAL, `total_channel` INTEGER, `lockInPeriod` INTEGER, `lockInExpire` TEXT, `broadcaster` TEXT, `is_basepack` INTEGER, `is_vas` INTEGER, `is_vaslockin` INTEGER, `contains_dd` INTEGER)");
            v1.execSQL("CREATE UNIQUE INDEX `index_bouquet_entity_bouquet_id` ON `bouquet_entity` (`bouquet_id`)");
            v1.execSQL("CREATE TABLE `channel_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `channel_name` TEXT, `category` TEXT, `language` TEXT, `price` REAL, `type` INTEGER, `sdhd` TEXT, `imageurl` TEXT, `lockInPeriod` INTEGER, `lockInExpire` TEXT, `broadcaster` TEXT, `a_la_carte` INTEGER NOT NULL, `is_vas` INTEGER, `is_vaslockin` INTEGER)");
            v1.execSQL("CREATE UNIQUE INDEX `index_channel_entity_channel_id` ON `channel_entity` (`channel_id`)");
            v1.execSQL("CREATE TABLE `bouquet_channel_mapping_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bouquet_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL)");
            v1.execSQL("CREATE TABLE `subscriber_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriber_id` TEXT NOT NULL, `subscription_id` TEXT NOT NULL, `price` REAL NOT NULL, `balance` REAL NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `activation_date` TEXT NOT NULL, `isltp` INTEGER NOT NULL, `dpo_name` TEXT NOT NULL, `is_selected` INTEGER NOT NULL)");
            v1.execSQL("CREATE UNIQUE INDEX `index_subscriber_entity_subscription_id` ON `subscriber_entity` (`subscription_id`)");
            v1.execSQL("CREATE TABLE `dth_operator_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `img_url` TEXT)");
            v1.execSQL("CREATE UNIQUE INDEX `index_dth_operator_entity_id` ON `dth_operator_entity` (`id`)");
            v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This room_master_table row is written along with the version-1 tables below.
            v1.execSQL("INSERT INTO room_master_table VALUES (42, 'version-1-hash')");
            // Two subscribers are written, and only SUB-B has is_selected set to 1.
            v1.execSQL("INSERT INTO subscriber_entity (subscriber_id, subscription_id, price, balance, type, status, activation_date, isltp, dpo_name, is_selected)"
                    + " VALUES ('1001', 'SUB-A', 250.0, 40.5, 'prepaid', 'Active', '2023-01-01', 0, 'Op', 0), ('1001', 'SUB-B', 300.0, 10.0, 'prepaid', 'Active', '2023-02-01', 1, 'Op', 1)");
            v1.execSQL("INSERT INTO channel_entity (channel_id, channel_name, price, a_la_carte) VALUES (70, 'News', 0.0, 1)");
            // The mapping row has no channel_name column here, which the migrations must add.
            v1.execSQL("INSERT INTO bouquet_channel_mapping_entity (bouquet_id, channel_id) VALUES (7, 70)");
            // Setting the file's version to 1 makes the open run every migration up to 8.
            v1.setVersion(1);
        }
        offMain(() -> {
            AppDao dao = db().getBouquetDao();
            // The current subscriber is the one with is_selected = 1.
            assertEquals("SUB-B", dao.getCurrentSubscriber().getSubscriptionId());
            // The count is 2 although only one channel row exists; the same count is also
            // unchanged by clearAllData in the second test.
            assertEquals(2, dao.countChannels());
            assertEquals(70L, dao.getAllChannels().get(0).getChannelId());
            BouquetChannelMappingEntity link = dao.getAllBouquetChannelMappings().get(0);
            assertEquals(7L, link.getBouquetId());
            // The migrated mapping row gets an empty channel_name rather than null.
            assertEquals("", link.getChannelName());
            // Tables of later versions are there and empty.
            assertEquals(0, db().getChannelDao().getAll().size());
            assertEquals(0, db().getSubscriberDao().countUserDetails());
            // Opening the file moved its version from 1 to 8.
            assertEquals(8, db().getOpenHelper().getWritableDatabase().getVersion());
        });
    }

    @Test
    public void jobsReadAndWriteThroughTheDaos() throws Throwable {
        offMain(() -> {
            // Session record (UserPreferences.ensureDefaultRecord, then its setters).
            UserDetailsDao user = db().getSubscriberDao();
            // insertDefault creates the single session row; the setters then change it in place,
            // so the count stays 1.
            user.insertDefault(null, 1, null);
            user.setUserId("9876543210");
            user.setDthId(101L);
            assertEquals(1, user.countUserDetails());
            assertEquals("9876543210", user.getUserDetails().getUserId());
            assertEquals(Long.valueOf(101L), user.getUserDetails().getDthId());
            // Passing null clears the operator id, so the column accepts nulls.
            user.setDthId(null);
            assertNull(user.getUserDetails().getDthId());

            // Subscribers: one selected at a time; updateSubscriberDetails(subscription, balance, price, date).
            AppDao dao = db().getBouquetDao();
            // Both subscribers are inserted with is_selected 0, so none is current until
            // setSelectedSubscription is called.
            dao.insertSubscribers(Arrays.asList(
                    new SubscriberEntity(0, "1001", "SUB-A", 250.0, 40.5, "prepaid", "Active", "2023-01-01", 0, "Op", 0),
                    new SubscriberEntity(0, "1001", "SUB-B", 300.0, 10.0, "prepaid", "Active", "2023-02-01", 0, "Op", 0)));
            assertNull(dao.getCurrentSubscriber());
            dao.setSelectedSubscription("SUB-B");
            // Selecting SUB-B and then SUB-A leaves only SUB-A selected, as countActive shows.
            dao.setSelectedSubscription("SUB-A");
            assertEquals(1, dao.countActive());
            // The arguments are in the order subscription, balance, price, date, which the checks
            // below confirm.
            dao.updateSubscriberDetails("SUB-A", 12.5, 199.0, "2024-01-01");
            SubscriberEntity current = dao.getCurrentSubscriber();
            assertEquals("SUB-A", current.getSubscriptionId());
            assertEquals(12.5, current.getBalance(), 0.0);
            assertEquals(199.0, current.getPrice(), 0.0);
            assertEquals("2024-01-01", current.getActivationDate());

            // Acknowledgements are counted per operator; an existing pair is updated.
            dao.insertMapping(new AckNoEntity(0, "SUB-A", "ACK1", 101));
            dao.insertMapping(new AckNoEntity(0, "SUB-B", "ACK2", 101));
            dao.insertMapping(new AckNoEntity(0, "SUB-Z", "ACK3", 102));
            // Counts are per operator: SUB-A and SUB-B under 101 make 2, SUB-Z under 102 makes 1.
            assertEquals(2, dao.countMappingsByDpo(101));
            assertEquals(1, dao.countMappingsByDpo(102));
            // updateStatusById returns the number of rows it changed: 1 for the pair SUB-A and
            // 101, 0 for SUB-A and 102, which does not exist.
            assertEquals(1, dao.updateStatusById("SUB-A", 101));
            assertEquals(0, dao.updateStatusById("SUB-A", 102));
            // The pair SUB-A and 101 already exists, so its acknowledgement becomes ACK9 rather
            // than a new row being added.
            dao.updateMappingChannel("SUB-A", "ACK9", 101);
            assertEquals(new HashSet<>(Arrays.asList("ACK9", "ACK2")), dao.getMappingsByBouquet(101).stream().map(AckNoEntity::getAcknowledgeNo).collect(Collectors.toSet()));

            // Offerings: bouquets (base pack first, a repeated id ignored), channels, links.
            dao.insertBouquets(Arrays.asList(
                    new BouquetEntity(0, 1, "Sports", 50.0, 2, 0, null, "B", false, false, false, false),
                    new BouquetEntity(0, 2, "Base", 150.0, 1, 0, null, "B", true, false, false, false),
                    new BouquetEntity(0, 1, "Sports again", 60.0, 2, 0, null, "B", false, false, false, false)));
            dao.insertChannels(Arrays.asList(
                    new ChannelEntity(0, 10, "Free", "News", "Hindi", 0.0, 1, "SD", "img10", 0, null, "B", true, false, false),
                    new ChannelEntity(0, 11, "Paid", "Sports", "English", 19.0, 1, "HD", "img11", 0, null, "B", true, false, false),
                    new ChannelEntity(0, 12, "Pack only", "News", "Tamil", 5.0, 1, "SD", "img12", 0, null, "B", false, false, false)));
            dao.insertBouquetChannelMappings(Arrays.asList(
                    new BouquetChannelMappingEntity(0, 1, 12, "Pack only"),
                    new BouquetChannelMappingEntity(0, 1, 10, "Free"),
                    new BouquetChannelMappingEntity(0, 2, 11, "Paid")));
            // Counts the two bouquets left after the repeated id was ignored.
            assertEquals(2, dao.countRows());
            // The base pack (id 2) comes first, although it was inserted second.
            assertEquals(2L, dao.getAllBouquets().get(0).getBouquetId());
            // Only the a-la-carte channels 10 and 11 are listed; channel 12 is sold only inside a
            // bouquet.
            assertEquals(ids(Arrays.asList(10L, 11L)), channelIds(dao.getAllChannels()));
            // The snapshot holds only channel 10, the zero-priced a-la-carte channel.
            assertEquals(ids(Arrays.asList(10L)), channelIds(dao.getChannelsSnapshot()));
            // getAllRowIds returns 12, the channel that is not sold a-la-carte.
            assertEquals(ids(Arrays.asList(12L)), ids(dao.getAllRowIds()));
            // Of the three ids asked for, only channel 12 comes back.
            assertEquals(ids(Arrays.asList(12L)), channelIds(dao.getChannelsByIds(Arrays.asList(10L, 11L, 12L))));
            // 10 is kept; 12 is not a-la-carte and 99 is not stored, so both are dropped.
            assertEquals(ids(Arrays.asList(10L)), ids(dao.filterAlaCarteChannelIds(Arrays.asList(10L, 12L, 99L))));
            // The ids are checked against the bouquets: 1 is stored, 3 is not.
            assertEquals(ids(Arrays.asList(1L)), ids(dao.filterExistingIds(Arrays.asList(1L, 3L))));
            // Bouquet 1 links channels 12 and 10.
            assertEquals(ids(Arrays.asList(10L, 12L)), ids(dao.getIdsForGroup(1)));
            // The channel ids of bouquets 1 and 2 are merged: 10 and 12 from 1 and 11 from 2.
            assertEquals(ids(Arrays.asList(10L, 11L, 12L)), ids(dao.getChannelIdsByBouquets(Arrays.asList(1L, 2L))));
            assertEquals(ids(Arrays.asList(11L)), channelIds(dao.getChannelsForGroup(2)));
            // The result is compared as a list, so its order matters: the distinct categories News
            // and Sports, in that order.
            assertEquals(Arrays.asList("News", "Sports"), dao.getAllSubscriptionIds());
            // clearAllData empties bouquets, offerings and links, but the count read by
            // countChannels stays 2.
            dao.clearAllData();
            assertEquals(0, dao.countRows() + dao.countOfferings() + dao.getAllBouquetChannelMappings().size());
            assertEquals(2, dao.countChannels());

            // API log queue (CommonRepository.saveLog / sendPendingLogs): dropped once failed more than 10 times.
            ApiLogDao logs = db().getChannelDao();
            // Both log rows start with a failed counter of 0.
            logs.insert(new ApiLogEntity(0, "{\"a\":1}", 0));
            logs.insert(new ApiLogEntity(0, "{\"b\":2}", 0));
            List<ApiLogEntity> queued = logs.getAll();
            assertEquals(2, queued.size());
            long failing = queued.get(0).getLogId();
            // Each round counts a failure and then applies the deletion rule, as sendPendingLogs
            // does; the row survives all ten rounds.
            for (int i = 0; i < 10; i++) {
                logs.incrementFailedCounter(failing);
                logs.deleteIfFailedOver(failing);
            }
            assertEquals(10, logs.getAll().get(0).getFailedCounter());
            // The eleventh failure takes the counter to 11, past the limit, so deleteIfFailedOver
            // removes the row.
            logs.incrementFailedCounter(failing);
            logs.deleteIfFailedOver(failing);
            // The other row is removed by id, as it is after a successful send, which leaves the
            // queue empty.
            logs.delete(queued.get(1).getLogId());
            assertEquals(0, logs.getAll().size());
        });
    }
}
