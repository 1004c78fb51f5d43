/*
 * Declares the queries and writes over channel, bouquet, bouquet-channel mapping, subscriber and
 * acknowledgement-number entities, plus lookups by id and counts. Two default methods chain
 * abstract calls in a fixed order on whatever implementation backs the interface, and they open no
 * transaction of their own.
 */
package com.ixnebex.csap.data.local.db.dao;

import com.ixnebex.csap.data.local.db.entity.AckNoEntity;
import com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity;
import com.ixnebex.csap.data.local.db.entity.BouquetEntity;
import com.ixnebex.csap.data.local.db.entity.ChannelEntity;
import com.ixnebex.csap.data.local.db.entity.SubscriberEntity;

import java.util.List;

public interface AppDao {
    List<Long> getChannelIdsByBouquets(List<Long> bouquetIds);

    void clearMappings();

    List<Long> getIdsForGroup(long bouquetIndex);

    List<Long> filterExistingIds(List<Long> ids);

    List<Long> getAllRowIds();

    int countEntries();

    int deleteBySubscription(String prefix);

    List<ChannelEntity> getChannelsForGroup(long bouquetIndex);

    List<AckNoEntity> getMappingsByBouquet(long prefix);

    List<String> getAllSubscriptionIds();

    void insertMapping(AckNoEntity mapping);

    void insertSubscribers(List<SubscriberEntity> list);

    void deleteAllMappings();

    void insertBouquets(List<BouquetEntity> result);

    int countMappings();

    void updateSubscriberDetails(String subscriptionId, double balance, double price, String activationDate);

    BouquetEntity getOfferingById(long id);

    int countMappingsByDpo(long dpoId);

    List<ChannelEntity> getAllChannels();

    List<SubscriberEntity> getAllSubscribers();

    List<BouquetEntity> getAllBouquets();

    int countChannels();

    int countRows();

    List<Long> filterAlaCarteChannelIds(List<Long> ids);

    void updateMappingChannel(String id, String channelName,long mappingId);

    int countOfferings();

    int countActive();

    List<String> getAllLanguages();

    List<BouquetChannelMappingEntity> getAllBouquetChannelMappings();

    List<ChannelEntity> getChannelsByIds(List<Long>ids);

    List<ChannelEntity> getChannelsSnapshot();

    String getSelectedSubscriberId();

    int updateStatusById(String dpoId, long id);

    ChannelEntity getChannelById(long id);

    SubscriberEntity getCurrentSubscriber();

    void insertChannels(List<ChannelEntity> result);

    void insertBouquetChannelMappings(List<BouquetChannelMappingEntity> list);

    void deleteAll();

    String getSubscriptionIdById(long id);

    // Runs the three clearing calls one after another.
    default void clearAllData() {
        // No transaction wraps the three calls here, so if a later one throws, the work of the
        // earlier ones stays in place.
        clearMappings();
        deleteAllMappings();
        deleteAll();
    }

    /**
     * The two calls run one after the other with no shared transaction around them.
     */
    default void setSelectedSubscription(String subscriptionId) {
        // Despite their names, both calls are updates: the first clears every selection, the
        // second selects this subscriber.
        countEntries();
        // The int returned here is dropped, so the caller cannot tell whether any row matched
        // subscriptionId.
        deleteBySubscription(subscriptionId);
    }

    void deleteAllSubscribers();

    void deleteById(String subscriptionId);
}
