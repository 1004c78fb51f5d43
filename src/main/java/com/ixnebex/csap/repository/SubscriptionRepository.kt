/*
 * Connects server endpoints, a local database DAO, two preference stores and a file store that
 * together hold a subscriber's offering and package selection. Each network call builds its URL
 * from the operator id, an endpoint name and a parameter map through ServerApiHelper. It sends the
 * stored session as the authorization value and runs synchronously with execute(), so callers need
 * a background thread. fetchOfferings writes the downloaded offering catalogue to DAO tables, and
 * loadOfferings reads it back as Bouquet and Channel models. The user's selection lists (current,
 * new, removed, optimized, extra free channels) live in the file store. hasNoSubscriptionChange,
 * checkUnknownBouquetChannels, checkMissingUserSelectionChannels and submitSubscription compare or
 * package those lists. Drafts and the stored user key use the operator id plus the selected
 * subscriber's ids, so the selected subscriber row decides which draft is read or written.
 */
package com.ixnebex.csap.repository

import android.content.Context

import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.ChannelMismatchException
import com.ixnebex.csap.core.UnknownBouquetException
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.api.ServerApi
import com.ixnebex.csap.api.ServerApiHelper
import com.ixnebex.csap.request.SubscriptionSubmitRequestFull
import com.ixnebex.csap.response.CurrentSubscriptionResponse
import com.ixnebex.csap.response.GeneralResponse
import com.ixnebex.csap.response.OptimizedSubscriptionResponse
import com.ixnebex.csap.response.SubscriberResponse
import com.ixnebex.csap.response.SubscriptionPackResponse
import com.ixnebex.csap.response.SubscriptionStatusResponse
import com.ixnebex.csap.response.SubscriptionSubmitResponse
import com.ixnebex.csap.data.local.db.DatabaseService
import com.ixnebex.csap.data.local.db.dao.AppDao
import com.ixnebex.csap.data.local.db.entity.AckNoEntity
import com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity
import com.ixnebex.csap.data.local.db.entity.BouquetEntity
import com.ixnebex.csap.data.local.db.entity.ChannelEntity
import com.ixnebex.csap.data.local.db.entity.SubscriberEntity
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetCompact
import com.ixnebex.csap.model.BouquetCompactOptimization
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.ChannelCompact
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.model.Session
import com.ixnebex.csap.model.Subscriber
import com.ixnebex.csap.model.SubscriptionDraft
import com.ixnebex.csap.model.SubscriptionItemCount
import com.ixnebex.csap.model.Summary
import com.ixnebex.csap.model.User
import com.ixnebex.csap.subscription.cache.SubscriptionFileStore
import com.ixnebex.csap.preferences.PrefsStore
import com.ixnebex.csap.preferences.UserPreferences

import retrofit2.Response

import java.util.Locale

/**
 * saveAcknowledgement stores nothing when countMappingsByDpo() is above this value; a count of exactly
 * 20 still saves.
 */
const val MAX_OFFERING_COUNT = 20

/**
 * Holds no mutable state beyond the DAO reference. All persistent data lives in the injected
 * stores and the database, so instances sharing those stores see the same data.
 */
class SubscriptionRepository(
    private val networkService: ServerApi,
    private val databaseService: DatabaseService,
    private val serverApiHelper: ServerApiHelper,
    private val userPreferences: UserPreferences,
    private val settingPreferences: PrefsStore,
    private val fileService: SubscriptionFileStore,
    private val appAnalytics: AppAnalytics,
    traiApiKey: String
) {

    /**
     * Every database read and write in this class goes through this one DAO, taken once from
     * databaseService.bouquetDao at construction.
     */
    private val subscriptionDao: AppDao = databaseService.bouquetDao

    /**
     * Writes the backup copy of the summary, which getSavedOfferingSummary reads.
     * saveOfferingSummary and getCurrentOfferingSummary use a separate current copy.
     */
    fun saveCachedOfferingSummary(summary: Summary) {
        fileService.saveCurrentSubscriptionBackup(summary)
    }

    fun updateSubscriptionDetails(
        subscriptionId: String,
        subscriptionResponse: CurrentSubscriptionResponse
    ) {
        // The row is found by subscriptionId. A null activationDate is stored as an empty string,
        // replacing the empty value toSubscriberEntity inserts.
        subscriptionDao.updateSubscriberDetails(
            subscriptionId,
            subscriptionResponse.availbalance,
            subscriptionResponse.subscriptionPrice,
            subscriptionResponse.activationDate ?: ""
        )
    }

    fun fetchCurrentSubscription(subscriptionId: String): Response<CurrentSubscriptionResponse> {
        // The !! makes a missing operator id throw before any request is built;
        // fetchSubscriptionStatus, requestOffering and submitSubscription share this precondition.
        val dpoId = userPreferences.dthOperatorId!!
        // Both analytics values get userUniqueId, which deleteOfferingIfDifferentUser sets to the
        // composite user key, for example "7_S1_X9".
        appAnalytics.setDpoName(settingPreferences.userUniqueId ?: "")
        appAnalytics.setDpoUserProperty(settingPreferences.userUniqueId ?: "")

        val parameterMap = mapOf(
            "_dpo" to dpoId.toString(),
            "_subscriptionId" to subscriptionId
        )

        // ServerApiHelper turns the operator id, the endpoint name and the parameter map into the
        // request URL. The status, otp_validate, offering and submit calls build their URLs the
        // same way.
        val url = serverApiHelper.getApi(dpoId, "subscription", parameterMap).url
        // execute() blocks the calling thread and returns the raw Response, so HTTP error codes
        // reach the caller unparsed.
        return networkService.fetchSubscription(
            url,
            getSessionKey()
        )
            .execute()
    }

    /**
     * Stored in isShowOptimizationPopUp, which hasSavedOffering reads back.
     */
    fun setOfferingChanged(value: Boolean) {
        userPreferences.isShowOptimizationPopUp = value
    }

    /**
     * Returns 0 when nothing is stored. saveOfferingsResponse writes 0 while saving and 1 once
     * every insert is done, and deleteOfferingIfDifferentUser resets it to 0.
     */
    fun getOfferingVersion(): Int = userPreferences.offeringsDbStatus ?: 0

    /**
     * Writes restoreDraftCurrentSubscriptionChanged; isAutoRenewEnabled reads the same flag and
     * resetSettingPreferences clears it.
     */
    fun setAutoRenew(value: Boolean) {
        settingPreferences.restoreDraftCurrentSubscriptionChanged = value
    }

    /**
     * Backed by restoreDraftShownOnSubscriptionChanged, which isPromoEnabled reads.
     */
    fun setPromoEnabled(value: Boolean) {
        settingPreferences.restoreDraftShownOnSubscriptionChanged = value
    }

    /**
     * Backed by restoreDraftOfferingChanged, which isNewsletterEnabled reads.
     */
    fun setNewsletterEnabled(value: Boolean) {
        settingPreferences.restoreDraftOfferingChanged = value
    }

    /**
     * Backed by autoRestoreDraft, which isPinEnabled reads.
     */
    fun setPinEnabled(value: Boolean) {
        settingPreferences.autoRestoreDraft = value
    }

    fun saveSubscriberResponse(subscriberResponse: SubscriberResponse) {
        // Tokens are stored first so that getSessionKey can build the authorization value for
        // every later call.
        saveSessionCredentials(
            Session(subscriberResponse.accessToken, subscriberResponse.tokenType)
        )

        // A lone subscriber is marked selected (1) before insert, so a single-subscriber account
        // has a current subscriber without a separate selection step. With two or more, the
        // selected values stay as the server sent them.
        subscriberResponse.subscriber.also { list ->
            if (list.size == 1) list[0].selected = 1
            // All existing rows are deleted first, so afterwards the table holds exactly this
            // response's subscribers.
            subscriptionDao.deleteAllSubscribers()
            subscriptionDao.insertSubscribers(list.map { toSubscriberEntity(it) })
        }
    }

    /**
     * Paired with getPaymentDetails. The optimized copy uses saveUpdatedPaymentDetails and
     * getSavedPaymentDetails instead.
     */
    fun savePaymentDetails(paymentDetails: PaymentDetails) {
        fileService.savePaymentDetails(paymentDetails)
    }

    fun saveUpdatedPaymentDetails(paymentDetails: PaymentDetails) {
        fileService.savePaymentDetailsOptimized(paymentDetails)
    }

    /**
     * Paired with getSavedItemCount. saveSubscriptionItemCount and getItemCount keep the
     * non-optimized copy.
     */
    fun saveSelectedItemCount(subscriptionItemCount: SubscriptionItemCount) {
        fileService.saveSubscriptionItemCountOptimized(subscriptionItemCount)
    }

    fun saveSubscriptionItemCount(subscriptionItemCount: SubscriptionItemCount) {
        fileService.saveSubscriptionItemCount(subscriptionItemCount)
    }

    /**
     * Read back by getOptimizedCurrentList. hasNoSubscriptionChange and
     * buildOptimizedSubmitRequest use that list in their optimized paths.
     */
    fun saveOptimizedSubscription(listOptimizedSubscription: List<BouquetModel>) {
        fileService.saveOptimizedSubscription(listOptimizedSubscription)
    }

    /**
     * Read back by getCurrentSubscriptionList. Together with the new subscription list it forms
     * the user's selection in the non-optimized checks and in buildSubmitRequest.
     */
    fun saveModifiedSubscription(listCurrentSubscriptionModified: List<BouquetModel>) {
        fileService.saveCurrentSubscriptionModified(listCurrentSubscriptionModified)
    }

    /**
     * Read back by getExtraFreeChannels. appendExtraFreeChannels adds these to every submit
     * request, and hasNoSubscriptionChange counts them in both of its paths.
     */
    fun saveSelectedExtraFreeChannels(listSelectedExtraFreeChannels: List<Channel>) {
        fileService.saveExtraFreeChannels(listSelectedExtraFreeChannels)
    }

    fun saveRemovedSubscription(listRemovedSubscription: List<BouquetModel>) {
        fileService.saveRemovedSubscription(listRemovedSubscription)
    }

    fun saveNewSubscription(listNewSubscription: List<BouquetModel>) {
        fileService.saveNewSubscription(listNewSubscription)
    }

    /**
     * This summary's subscriptionList is the reference set for hasNoSubscriptionChange. Its
     * menuUpdateOn feeds hasOfferingUpdateDateChanged and updateOfferingDownloadDate.
     */
    fun saveOfferingSummary(summary: Summary) {
        fileService.saveCurrentSubscription(summary)
    }

    fun saveSubscriptionDraft(subscriptionDraft: SubscriptionDraft) {
        // The draft is stamped with the operator id (0 when absent), the selected subscriber's ids
        // ("NA" when none is selected) and the current time. It is then stored under the per-user
        // key from getDraftKey.
        subscriptionDraft.apply {
            setDpoId(userPreferences.dthOperatorId ?: 0L)
            setSubscriberId(getSubscriptionCode())
            setSubscriptionId(getSubscriptionToken())
            time = System.currentTimeMillis()

            fileService.saveSubscriptionDraft(this, getDraftKey())
        }
    }

    fun saveUserName(user: User) {
        // Only the operator's customer-care value is kept, with null stored as an empty string.
        userPreferences.dthOperatorCustomerCare = user.dthOperator.customerCare ?: ""
    }

    fun selectSubscriber(subscriber: Subscriber) {
        // getCurrentSubscriber, getSubscriptionCode and getSubscriptionToken read
        // subscriptionDao.currentSubscriber, so the draft key and user key follow the row selected
        // here.
        subscriptionDao.setSelectedSubscription(subscriber.subscriptionId)
    }

    fun getOptimizedCurrentList(): List<BouquetModel>? {
        return fileService.getOptimizedSubscription()
    }

    fun getNewSubscriptionList(): List<BouquetModel>? {
        return fileService.getNewSubscription()
    }

    fun getRemovedSubscriptionList(): List<BouquetModel>? {
        return fileService.getRemovedSubscription()
    }

    fun getCurrentSubscriber(): SubscriberEntity? = subscriptionDao.currentSubscriber

    /**
     * Returns an empty list while countChannels() is 0. Otherwise every row of allSubscribers is
     * mapped through toSubscriber.
     */
    fun getSubscribers(): List<Subscriber> = subscriptionDao.run {
        var list = listOf<Subscriber>()
        if (countChannels() > 0) {
            list = allSubscribers.map { toSubscriber(it) }
        }
        list
    }

    fun getCurrentSubscriptionList(): List<BouquetModel>? {
        return fileService.getCurrentSubscriptionModified()
    }

    fun getExtraFreeChannels(): List<Channel>? {
        return fileService.getExtraFreeChannels()
    }

    fun getSavedPaymentDetails(): PaymentDetails? {
        return fileService.getPaymentDetailsOptimized()
    }

    fun getItemCount(): SubscriptionItemCount? {
        return fileService.getSubscriptionItemCount()
    }

    fun getCurrentOfferingSummary(): Summary? {
        return fileService.getCurrentSubscription()
    }

    fun getPaymentDetails(): PaymentDetails? {
        return fileService.getPaymentDetails()
    }

    fun getSavedItemCount(): SubscriptionItemCount? {
        return fileService.getSubscriptionItemCountOptimized()
    }

    fun getSubscriptionDraft(): SubscriptionDraft? {
        return fileService.getSubscriptionDraft(getDraftKey())
    }

    fun getSavedOfferingSummary(): Summary? {
        return fileService.getCurrentSubscriptionBackup()
    }

    /**
     * The "NA" fallback for a missing current subscriber flows into the draft key and the stored
     * user key.
     */
    fun getSubscriptionCode(): String {
        return subscriptionDao.currentSubscriber?.subscriberId ?: "NA"
    }

    fun getSubscriptionToken(): String {
        return subscriptionDao.currentSubscriber?.subscriptionId ?: "NA"
    }

    // Key of the logged-in user: operator id, subscriber id and subscription id.
    private fun getSubscriptionKey(): String =
        "${userPreferences.dthOperatorId ?: 0L}_${getSubscriptionCode()}_${getSubscriptionToken()}"

    /**
     * Example: operator 7, subscriber "S1" and subscription "X9" give
     * "subscription_draft_7_S1_X9". With no operator and no subscriber the key is
     * "subscription_draft_0_NA_NA".
     */
    private fun getDraftKey(): String {
        return "subscription_draft_${getSubscriptionKey()}"
    }

    /**
     * Removes only the current user's draft file; clearAllDrafts calls clearAllFiles instead.
     */
    fun deleteSubscriptionDraft() {
        fileService.removeFile(getDraftKey())
    }

    /**
     * True only when the selection and the current offering summary hold the same bouquet ids and
     * the same channel ids. Each pair is compared as sorted lists, so order is ignored but
     * duplicates count. Optimized mode takes the optimized list plus extra free channels;
     * otherwise the current, new and extra free lists are used. Example: selection bouquets [5,3]
     * with channel [9] against summary bouquets [3,5] with channel [9] gives true. [3,3] against
     * [3] fails at the count check. Any item that is not a Bouquet is cast to Channel.
     */
    fun hasNoSubscriptionChange(isOptimizedCall: Boolean): Boolean {

        val currentBouquetIdList = mutableListOf<Long>()
        val currentChannelIdList = mutableListOf<Long>()
        val offeringBouquetIdList = mutableListOf<Long>()
        val offeringChannelIdList = mutableListOf<Long>()

        if (isOptimizedCall) {
            Logger.instance.logError(
                "SubscriptionRepository",
                "isNoChangeInSubscription() - optimized list."
            )

            (getOptimizedCurrentList() ?: emptyList()).plus(
                getExtraFreeChannels() ?: emptyList()
            ).forEach { subscription ->
                if (subscription is Bouquet) {
                    currentBouquetIdList.add(subscription.bouquetId)
                } else {
                    currentChannelIdList.add((subscription as Channel).channelId)
                }
            }
        } else {
            getCurrentSubscriptionList()
                .orEmpty()
                .plus(getNewSubscriptionList().orEmpty())
                .plus(
                    getExtraFreeChannels() ?: emptyList()
                )
                .forEach { subscription ->
                    if (subscription is Bouquet) {
                        currentBouquetIdList.add(subscription.bouquetId)
                    } else {
                        currentChannelIdList.add((subscription as Channel).channelId)
                    }
                }
            Logger.instance.logError(
                "SubscriptionRepository",
                "isNoChangeInSubscription() - non-optimized list."
            )
        }

        // A missing summary yields empty offering lists, so any non-empty selection then returns
        // false.
        getCurrentOfferingSummary()?.subscriptionList.orEmpty().forEach { subscription ->
            if (subscription is Bouquet) {
                offeringBouquetIdList.add(subscription.bouquetId)
            } else {
                offeringChannelIdList.add((subscription as Channel).channelId)
            }
        }

        //Bouquet count check
        if (currentBouquetIdList.size != offeringBouquetIdList.size)
            // The size checks are early exits; the sorted comparisons below would also catch these
            // cases.
            return false

        //Channel count check
        if (currentChannelIdList.size != offeringChannelIdList.size)
            return false

        //Bouquet ids compared regardless of order
        if (currentBouquetIdList.sorted() != offeringBouquetIdList.sorted())
            return false

        //Channel ids compared regardless of order
        return currentChannelIdList.sorted() == offeringChannelIdList.sorted()
    }

    /**
     * Any inequality counts, including a missing summary (null) against a stored string. After
     * clearOfferingSummary, any summary date that is not null differs, so this returns true.
     */
    fun hasOfferingUpdateDateChanged(): Boolean {
        Logger.instance.logError(
            "SubscriptionRepository",
            "isOfferingUpdateDateChange() new date - ${getCurrentOfferingSummary()?.menuUpdateOn}"
        )

        Logger.instance.logError(
            "SubscriptionRepository",
            "isOfferingUpdateDateChange() old date - ${userPreferences.offeringsUpdated}"
        )

        return getCurrentOfferingSummary()?.menuUpdateOn != userPreferences.offeringsUpdated
    }

    /**
     * Builds a full Bouquet whose channel list comes from getChannelsForGroup; returns null when
     * the DAO has no row for the id.
     */
    fun getSubscriptionById(id: Long): Bouquet? =
        subscriptionDao.getOfferingById(id)?.let { toSubscription(it) }

    fun getChannelById(id: Long): Channel? =
        subscriptionDao.getChannelById(id)?.let { toChannel(it) }

    /**
     * Mapped through toChannel, so null text fields become empty strings and prices become
     * strings.
     */
    fun getChannels(): List<Channel> =
        subscriptionDao.channelsSnapshot.map { toChannel(it) }.toMutableList()

    /**
     * True when either countRows() (bouquets) or countOfferings() (channels) is positive.
     */
    fun hasPendingChanges() =
        subscriptionDao.countRows() > 0 || subscriptionDao.countOfferings() > 0

    fun hasUnsyncedChannels() = subscriptionDao.countActive() > 0

    /**
     * Uses the same countChannels() that getSubscribers checks, and is true for two or more.
     */
    fun hasMultipleSubscribers(): Boolean = subscriptionDao.countChannels() > 1

    fun hasSavedOffering(): Boolean = userPreferences.isShowOptimizationPopUp

    fun isNewsletterEnabled(): Boolean = settingPreferences.restoreDraftOfferingChanged

    fun isPinEnabled(): Boolean = settingPreferences.autoRestoreDraft

    fun isAutoRenewEnabled(): Boolean = settingPreferences.restoreDraftCurrentSubscriptionChanged

    fun isPromoEnabled(): Boolean = settingPreferences.restoreDraftShownOnSubscriptionChanged

    /**
     * Each value is lower-cased, given an upper-case first character, trimmed, de-duplicated and
     * sorted. Example: "NEWS" and "news" both become "News" and appear once. Trimming runs last,
     * so " sports" becomes "sports" uncapitalized, because the character changed was the leading
     * space.
     */
    fun getDistinctBouquetNames(): List<String>? =
        subscriptionDao.allSubscriptionIds
            ?.asSequence()
            ?.filterNotNull()
            ?.map { name ->
                name.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() }
                    .trim()
            }
            ?.toSet()?.toList()?.sorted()

    /**
     * Same normalization as getDistinctBouquetNames, applied to the strings from allLanguages.
     */
    fun getDistinctChannelNames(): List<String>? =
        subscriptionDao.allLanguages
            ?.asSequence()
            ?.filterNotNull()
            ?.map { name ->
                name.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() }
                    .trim()
            }
            ?.toSet()?.toList()?.sorted()

    /**
     * Filtered by operator id alone (0 when none is stored), the same id saveAcknowledgement
     * writes into each row.
     */
    fun getAcknowledgements(): List<AckNoEntity> =
        subscriptionDao.getMappingsByBouquet(userPreferences.dthOperatorId ?: 0L)

    fun getChannelIds(): List<Long> = subscriptionDao.allRowIds

    fun getChannelName(id: Long): String? = subscriptionDao.getSubscriptionIdById(id)

    /**
     * Channels with a null name contribute an empty string.
     */
    fun getChannelNames(channelIds: List<Long>): List<String> =
        subscriptionDao.getChannelsByIds(channelIds).map { it.name ?: "" }

    /**
     * Clears the four flags read by isAutoRenewEnabled, isNewsletterEnabled, isPinEnabled and
     * isPromoEnabled.
     */
    fun resetSettingPreferences() {
        setAutoRenew(false)
        setNewsletterEnabled(false)
        setPinEnabled(false)
        setPromoEnabled(false)
    }

    /**
     * Compares the stored userUniqueId with the key of the currently selected subscriber. On a
     * mismatch the offering tables are cleared, offeringsUpdated and prevSubscriptionId are
     * emptied, and getOfferingVersion drops to 0. In both branches the current key is then stored,
     * so a second call for the same user takes the no-delete branch.
     */
    fun deleteOfferingIfDifferentUser() {
        if (settingPreferences.userUniqueId != getSubscriptionKey()) {
            Logger.instance.logError(
                "SubscriptionRepository",
                "deleteOfferingIfDifferentUserLoggedIn() - different user logged in. Deleting offering."
            )

            //Delete previously stored offering....
            clearOfferingData()
            // Clearing offeringsUpdated makes hasOfferingUpdateDateChanged report a change once a
            // dated summary exists.
            clearOfferingSummary()

            userPreferences.prevSubscriptionId = ""
            userPreferences.offeringsDbStatus = 0
        } else {
            Logger.instance.logError(
                "SubscriptionRepository",
                "deleteOfferingIfDifferentUserLoggedIn() - same user log in. No need to delete offering."
            )
        }

        //Store the key of the currently logged-in user.
        settingPreferences.userUniqueId = getSubscriptionKey()
    }

    /**
     * Throws ChannelMismatchException when any channel of the current or new selection is missing
     * from the optimized result; selected bouquets contribute their inner channels. The optimized
     * side is the channels the DAO maps to listBouquetId plus listChannelId. Example: selection
     * {1,2,3}, optimized bouquets mapping to {1,2} and listChannelId [3,4] give {1,2,3,4}, which
     * contains all three, so nothing is thrown. Extra free channels are not checked.
     */
    fun checkMissingUserSelectionChannels(optimizedSubscriptionResponse: OptimizedSubscriptionResponse) {
        //Every channel of the previous selection must be covered by the optimized selection.
        val prevSelectionChannelList = mutableSetOf<Long>()
        val optimizedChannelList = mutableSetOf<Long>()

        getCurrentSubscriptionList().orEmpty().plus(
            getNewSubscriptionList().orEmpty()
        ).forEach {
            if (it is Bouquet) {
                prevSelectionChannelList.addAll(
                    it.channels.map { channel -> channel.channelId }
                )
            } else {
                prevSelectionChannelList.add((it as Channel).channelId)
            }
        }

        // Channel ids of the optimized bouquets come from the local DAO, not from the response.
        val complementaryList = subscriptionDao.getChannelIdsByBouquets(optimizedSubscriptionResponse.listBouquetId)
        complementaryList
            .run {
                optimizedChannelList.addAll(this)
            }

        optimizedChannelList.addAll(optimizedSubscriptionResponse.listChannelId)

        val isContainAll = optimizedChannelList.containsAll(prevSelectionChannelList)
        if (!isContainAll) {
            throw ChannelMismatchException("")
        }
        Logger.instance.logError(
            "SubscriptionRepository",
            "postCheckMissingUserSelectionChannelInOptimizedSelection() - is contain all- $isContainAll"
        )
    }


    /**
     * saveOfferingsResponse also calls clearAllData before inserting a new offering.
     */
    fun clearOfferingData() {
        subscriptionDao.clearAllData()
    }

    /**
     * Throws UnknownBouquetException naming each selected bouquet id that filterExistingIds no
     * longer returns. It also names each channel id that filterAlaCarteChannelIds does not return;
     * these come from direct picks plus the getIdsForGroup channels of every selected bouquet.
     * Example: selected bouquets [10,11] with the DAO keeping only [10] give a message starting
     * "bouquet_ids=[11]".
     */
    fun checkUnknownBouquetChannels() {
        val prevSubscriptionBouquetIdList: MutableList<Long> = mutableListOf()
        // A set, so a channel picked directly and also found inside a selected bouquet is checked
        // once.
        val prevSubscriptionChannelIdList: MutableSet<Long> = mutableSetOf()

        getCurrentSubscriptionList().orEmpty().plus(
            getNewSubscriptionList().orEmpty()
        ).forEach { subscription ->
            if (subscription is Bouquet) {
                prevSubscriptionBouquetIdList.add(subscription.bouquetId)
            } else {
                prevSubscriptionChannelIdList.add((subscription as Channel).channelId)
            }
        }

        val currentlyAvailableBouquetList = subscriptionDao.filterExistingIds(
            prevSubscriptionBouquetIdList
        )

        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Curr Bouquet List     - $prevSubscriptionBouquetIdList"
        )
        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Offering Bouquet List - $currentlyAvailableBouquetList"
        )

        // subtract yields a set, so a bouquet id repeated across the current and new lists is
        // reported once.
        val bouquetListDifference = prevSubscriptionBouquetIdList subtract currentlyAvailableBouquetList
        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Bouquet difference - $bouquetListDifference"
        )

        //Check CurrentBouquet channels
        for (id in prevSubscriptionBouquetIdList) {
            // Channels are gathered for every selected bouquet id, including those just found
            // missing.
            prevSubscriptionChannelIdList.addAll(subscriptionDao.getIdsForGroup(id))
        }

        val currentlyAvailableChannelList = subscriptionDao.filterAlaCarteChannelIds(
            prevSubscriptionChannelIdList.toList()
        )


        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Curr Channel List     - $prevSubscriptionChannelIdList"
        )
        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Offering Channel List - $currentlyAvailableChannelList"
        )


        val channelListDifference = prevSubscriptionChannelIdList subtract currentlyAvailableChannelList.toSet()
        Logger.instance.logError(
            "SubscriptionRepository",
            "isUnknownBouquetChannelFound() - Channel difference - $channelListDifference"
        )

        //if any channel or bouquet has been removed/changed from offering or site.
        if (bouquetListDifference.isNotEmpty() || channelListDifference.isNotEmpty()) {
            "bouquet_ids=$bouquetListDifference, channel_ids=$channelListDifference".run {
                throw UnknownBouquetException(this)
            }
        } else {
            Logger.instance.logError(
                "SubscriptionRepository",
                "isUnknownBouquetChannelFound() - No unknown channel/bouquet found"
            )
        }
    }

    fun clearSubscriberData() {
        subscriptionDao.deleteAllSubscribers()
    }

    fun clearOfferingSummary() {
        userPreferences.offeringsUpdated = ""
    }

    /**
     * deleteSubscriptionDraft removes a single keyed file; this calls clearAllFiles on the file
     * store.
     */
    fun clearAllDrafts() {
        fileService.clearAllFiles()
    }

    /**
     * Upsert keyed on subscription id and operator id. The update's row count decides whether a
     * new AckNoEntity is inserted. Nothing is saved while countMappingsByDpo() exceeds
     * MAX_OFFERING_COUNT.
     */
    fun saveAcknowledgement(subscriptionId: String, acknowledgeNo: String) {

        //if more than 20 items are available, do not save any ackNo..
        if (subscriptionDao.countMappingsByDpo(userPreferences.dthOperatorId ?: 0L) > MAX_OFFERING_COUNT) {
            // The limit is counted per operator id, the same id stored in each new row.
            Logger.instance.logError("SubscriptionRepository", "saveAcknowledgement() - can not save acknowledgement. Max limit reached.")
        } else {
            val operatorId = userPreferences.dthOperatorId ?: 0L

            // A positive result from updateStatusById means a row already exists for this
            // subscription and operator. Its acknowledgement number is then replaced, so no second
            // row is added.
            if (subscriptionDao.updateStatusById(subscriptionId, operatorId) > 0) {
                subscriptionDao.updateMappingChannel(subscriptionId, acknowledgeNo, operatorId)
            } else {
                subscriptionDao.insertMapping(
                    AckNoEntity(
                        0, subscriptionId,
                        acknowledgeNo,
                        operatorId
                    )
                )
            }
        }
    }

    fun fetchSubscriptionStatus(
        subscriptionId: String,
        acknowledgeNo: String
    ): Response<SubscriptionStatusResponse> {
        val dpoId = userPreferences.dthOperatorId!!

        // Sends the subscription id and an acknowledgement number such as one stored by
        // saveAcknowledgement.
        val parameterMap = mapOf(
            "_dpo" to dpoId.toString(),
            "_subscriptionId" to subscriptionId,
            "_acknowledgmentNo" to acknowledgeNo
        )

        val url = serverApiHelper.getApi(dpoId, "status", parameterMap).url

        return networkService.fetchSubscriptionStatus(
            url,
            getSessionKey()
        )
            .execute()
    }

    /**
     * Deletes every stored subscriber before any request, so after a failed call the table stays
     * empty. Neither path saves the result; saveSubscriberResponse does that.
     */
    fun fetchSubscriber(user: User, otp: String?): Response<SubscriberResponse> {
        subscriptionDao.deleteAllSubscribers()
        val dpoId = user.dthOperator.operatorId
        val type = user.idType.toInt()
        val userId = user.userId

        // With an OTP, the user's id type, identifier and OTP go to otp_validate. Without one, the
        // secondary endpoint is queried by user id and operator id, with no session header.
        return if (otp != null) {
            val parameterMap = mapOf(
                "_dpo" to dpoId.toString(),
                "_type" to type.toString(),
                "_consIdentifier" to userId,
                "_otp" to otp
            )
            val url = serverApiHelper.getApi(dpoId, "otp_validate", parameterMap).url
            networkService.fetchSubscriber(url).execute()
        } else {
            networkService.fetchSubscriberByToken(
                serverApiHelper.getSecondaryEndpoint(""),
                user.userId,
                user.dthOperator.operatorId
            ).execute()
        }
    }


    /**
     * When isNetworkCall is false, returns status 200 with the locally stored offerings, whatever
     * getOfferingVersion reports. Otherwise HTTP 200 with body status 200 saves the response and
     * returns 200 with the reloaded list. HTTP 200 with another body status returns -2 with the
     * raw Response, and any other HTTP code returns -1 with it. Example: HTTP 200 with body status
     * 500 gives -2; HTTP 401 gives -1.
     */
    fun fetchOfferings(isNetworkCall: Boolean): GeneralResponse {

        val response = if (!isNetworkCall) {
            Logger.instance.logError(
                "SubscriptionRepository",
                "fetchOfferings() - Only DB call start"
            )
            val localOfferingList = loadOfferings()
            Logger.instance.logError(
                "SubscriptionRepository",
                "fetchOfferings() - Only DB call finish"
            )

            GeneralResponse(
                200,
                "",
                localOfferingList,
            )
        } else {

            Logger.instance.logError(
                "SubscriptionRepository",
                "fetchOfferings() - Network call start"
            )
            val result = requestOfferingResponse()
            Logger.instance.logError("SubscriptionRepository", "fetchOfferings() - Network call end")

            when {
                result.code() == 200 -> {
                    if (result.body()?.status == 200) {
                        // Reloading from the DAO after saving returns the stored form, with prices
                        // as strings, matching the shape of the local path.
                        saveOfferingsResponse(result.body()!!)
                        GeneralResponse(
                            200, //Offering saved successfully...
                            "",
                            loadOfferings(),
                        )
                    } else {
                        GeneralResponse(
                            -2,
                            "",
                            result
                        )
                    }
                }

                else -> {
                    GeneralResponse(
                        -1,
                        "",
                        result,
                    )
                }
            }
        }
        return response
    }


    /**
     * Gathers the selection's bouquet and channel entries, the whole stored offering and every
     * bouquet-channel mapping. All of these go to BouquetOptimizer.optimize with the current
     * subscriber's type, empty when none is selected.
     */
    fun buildSubscriptionPayload(
        context: Context,
        itemCount: SubscriptionItemCount?
    ): OptimizedSubscriptionResponse {
        val (collectionBouquets, collectionChannels) = splitSubscriptionChannels()
        val masterSubscriptionList = loadOfferings()

        val offeringLinks = subscriptionDao.allBouquetChannelMappings
        return BouquetOptimizer.optimize(
            context,
            masterSubscriptionList,
            offeringLinks,
            collectionBouquets,
            collectionChannels,
            appAnalytics,
            getCurrentSubscriber()?.type ?: ""
        )
    }

    /**
     * Needs both a stored operator id and a stored user id; without a current subscriber the
     * subscription id sent is "0".
     */
    private fun requestOffering(): Response<SubscriptionPackResponse> {
        val dpoId = userPreferences.dthOperatorId!!
        val subsId = getCurrentSubscriber()?.subscriptionId ?: "0"
        val userId: String = userPreferences.userId!!

        val parameterMap = mapOf(
            "_dpo" to dpoId.toString(),
            "_subscriptionId" to subsId,
            "_consIdentifier" to userId
        )
        val url = serverApiHelper.getApi(dpoId, "offering", parameterMap).url
        return networkService.fetchOfferingDetails(url, getSessionKey()).execute()
    }

    /**
     * shouldCallGetChannel picks the optimized builder, which reads only the optimized list, or
     * the plain builder, which reads the current and new lists. Extra free channels are appended
     * in both cases. apiType picks the endpoint, "change" by default; fetchFinalPrice passes
     * "finalprice".
     */
    fun submitSubscription(
        extraItemChecked: Boolean,
        itemCount: SubscriptionItemCount?,
        shouldCallGetChannel: Boolean,
        apiType: String = "change"
    ): Response<SubscriptionSubmitResponse> {
        if (shouldCallGetChannel) Logger.instance.logError(
            "SubscriptionRepository",
            "submitSubscription() - Optimized submit."
        )

        val request = if (shouldCallGetChannel) {
            buildOptimizedSubmitRequest(extraItemChecked, itemCount)
        } else {
            buildSubmitRequest(extraItemChecked, itemCount)
        }

        // appendExtraFreeChannels changes request in place and returns that same object, so its
        // return value is not needed here.
        appendExtraFreeChannels(request)

        val dpoId = userPreferences.dthOperatorId!!
        val parameterMap = mapOf("_dpo" to dpoId.toString(),)
        val url = serverApiHelper.getApi(dpoId, apiType, parameterMap).url
        return networkService.submitSubscription(
            url, request, getSessionKey(), "application/json"
        )
            .execute()
    }

    // The price of the same selection: the submit request posted to the "finalprice" API.
    fun fetchFinalPrice(
        extraItemChecked: Boolean,
        itemCount: SubscriptionItemCount?,
        shouldCallGetChannel: Boolean
    ): Response<SubscriptionSubmitResponse> =
        submitSubscription(extraItemChecked, itemCount, shouldCallGetChannel, "finalprice")

    /**
     * Writes status 0 before touching the tables and 1 only after every insert, so a save that
     * stops part way leaves getOfferingVersion() at 0. clearAllData() runs first, so afterwards the
     * tables hold only this response's rows.
     */
    private fun saveOfferingsResponse(response: SubscriptionPackResponse) {
        //Mark the offering as incomplete while saving...
        saveOfferingStatus(0)

        subscriptionDao.run {
            clearAllData()
            // Bouquets are stored without their channels; those go into the channel and mapping
            // tables below.
            insertBouquets(response.bouquets.map { toDbSubscription(it) })
            // Top-level channels are stored with the flag true, while channels inside bouquets get
            // false below.
            insertChannels(response.channels.map { toChannelEntity(it, true) })

            // Collected across all bouquets and inserted in two bulk calls, giving one mapping row
            // per bouquet-channel pair.
            val tempChannels = mutableListOf<ChannelEntity>()
            val tempLinks = mutableListOf<BouquetChannelMappingEntity>()

            //Iterate Bouquet channels.....
            response.bouquets.forEach { current ->
                current.channels.let { privateChannels ->
                    tempChannels.addAll(privateChannels.map { toChannelEntity(it, false) })
                    tempLinks.addAll(privateChannels.map {
                        createBouquetLink(current.bouquetId, it.channelId, it.channelName)
                    })
                }
            }

            insertChannels(tempChannels)
            insertBouquetChannelMappings(tempLinks)
        }

        //Mark the offering as saved...
        saveOfferingStatus(1)

        //Save the old subscriptionId.
        userPreferences.prevSubscriptionId = getCurrentSubscriber()?.subscriptionId ?: "-1"

        // Copies the cached summary's menuUpdateOn into offeringsUpdated, the value
        // hasOfferingUpdateDateChanged compares against.
        updateOfferingDownloadDate()
    }

    /**
     * Bouquets come first, each with its channel list filled by toSubscription through one
     * getChannelsForGroup query per bouquet. Then come the channels from allChannels.
     */
    private fun loadOfferings(): List<BouquetModel> {
        val data = mutableListOf<BouquetModel>().also { list ->
            subscriptionDao.allBouquets.map {
                toSubscription(it)
            }.also {
                list.addAll(it)
            }

            subscriptionDao.allChannels.map {
                toChannel(it)
            }.also { list.addAll(it) }
        }

        return data
    }

    private fun saveSessionCredentials(session: Session) {
        userPreferences.accessToken = session.accessToken
        userPreferences.tokenType = session.tokenType
    }

    private fun getSessionCredentials(): Session? {
        val accessToken = userPreferences.accessToken
        val tokenType = userPreferences.tokenType

        // Both parts must be stored; if either is missing, the whole session is null.
        return if (accessToken != null && tokenType != null) {
            Session(accessToken, tokenType)
        } else {
            null
        }
    }

    private fun splitSubscriptionChannels(): Pair<List<BouquetCompactOptimization>, List<ChannelCompact>> {
        getCurrentSubscriber()
        // offeringList holds the current list and currentOfferingList the new list; both builders
        // put the new list's entries first.
        val offeringList = getCurrentSubscriptionList()
        val currentOfferingList = getNewSubscriptionList()
        val collectionBouquets =
            buildSelectionItems(offeringList, currentOfferingList)
        val collectionChannels = buildChannelEntries(offeringList, currentOfferingList)

        return Pair(collectionBouquets, collectionChannels)
    }

    private fun createBouquetLink(
        bouquetId: Long,
        channelId: Long,
        channelName: String
    ) = BouquetChannelMappingEntity(
        0, bouquetId, channelId, channelName
    )

    private fun toDbSubscription(bouquet: Bouquet) = BouquetEntity(
        0, bouquet.bouquetId,
        bouquet.bouquetName,
        bouquet.bouquetPrice.toDouble(),
        bouquet.totalChannel,
        bouquet.lockInPeriod,
        bouquet.lockInExpire,
        bouquet.broadcaster,
        bouquet.isBasePack,
        bouquet.isVas,
        bouquet.isVasLockIn,
        bouquet.containsDd
    )

    /**
     * Null optional columns become "" or 0.
     */
    private fun toSubscription(entity: BouquetEntity) = Bouquet(
        entity.bouquetId,
        entity.name ?: "",
        entity.price.toString(),
        entity.totalChannel ?: 0,
        entity.lockInPeriod ?: 0, entity.lockInExpire ?: "",
        entity.broadcaster,
        entity.isBasepack,
        entity.isVas,
        entity.isVasLockIn,
        entity.containsDd,
        subscriptionDao.getChannelsForGroup(entity.bouquetId).map {
            toChannel(it)
        }.toMutableList(), false, false
    )

    // Convert Channels to Channel Entity object
    private fun toChannelEntity(channel: Channel, shouldSaveInGeneral: Boolean) = ChannelEntity(
        0, channel.channelId,
        channel.channelName,
        channel.category,
        channel.language,
        channel.price.toDouble(),
        channel.type,
        channel.sdhd,
        channel.imageUrl,
        channel.lockInPeriod,
        channel.lockInExpire,
        channel.broadcaster,
        shouldSaveInGeneral,
        channel.isVas,
        channel.isVasLockIn
    )

    // Convert Channel Entity to Channels
    private fun toChannel(entity: ChannelEntity) = Channel(
        entity.channelId,
        entity.name ?: "",
        entity.category ?: "",
        entity.language ?: "",
        entity.price.toString(), entity.type ?: 0,
        entity.sdhd ?: "",
        entity.imageUrl,
        entity.lockInPeriod ?: 0,
        entity.lockInExpire ?: "",
        entity.broadcaster ?: "",
        entity.isVas,
        entity.isVasLockIn, false, false, true
    )

    // Convert subscriber to SubscriberEntity object
    private fun toSubscriberEntity(subscriber: Subscriber): SubscriberEntity {
        // activationDate starts empty; updateSubscriptionDetails later passes a value to
        // updateSubscriberDetails. isLtp is stored as 1 or 0.
        return SubscriberEntity(
            0, subscriber.subscriberId,
            subscriber.subscriptionId,
            subscriber.amount,
            subscriber.balance,
            subscriber.type ?: "",
            subscriber.status,
            "",
            if (subscriber.isLtp) 1 else 0,
            subscriber.dpoName ?: "NA",
            subscriber.selected
        )
    }

    // Convert SubscriberEntity to subscriber....
    private fun toSubscriber(entity: SubscriberEntity) = Subscriber(
        entity.subscriberRowId,
        entity.subscriberId,
        entity.subscriptionId,
        entity.price,
        entity.balance,
        entity.type,
        entity.status,
        entity.activationDate,
        entity.isLtp == 1,
        entity.dpoName,
        entity.isSelected,
    )

    /**
     * Example: token type "Bearer" and access token "abc" give "Bearer abc".
     */
    private fun getSessionKey(): String {
        val sessionData = getSessionCredentials()
        return "${sessionData?.tokenType} ${sessionData?.accessToken}"
    }

    // Submit request built from the current subscription list and the new subscription list.
    private fun buildSubmitRequest(
        extraItemChecked: Boolean,
        itemCount: SubscriptionItemCount?
    ): SubscriptionSubmitRequestFull {
        // Without a current subscriber the subscription id is "0"; without itemCount every total
        // is 0.
        val subscriberDetails = getCurrentSubscriber()
        val offeringList = getCurrentSubscriptionList()
        val currentOfferingList = getNewSubscriptionList()
        val subscriptionId = subscriberDetails?.subscriptionId ?: "0"
        val totalBouquet = itemCount?.totalBouquet ?: 0
        val totalChannels = itemCount?.totalChannels ?: 0
        val totalFreeChannels = itemCount?.totalFreeChannels ?: 0
        val totalPaidChannels = itemCount?.totalPaidChannels ?: 0
        val totalAlacarteChannels = itemCount?.totalAlacarteChannel ?: 0
        // Bouquet ids from the new list precede those from the current list, and duplicates across
        // the two lists are kept.
        val collectionId =
            buildChannelIds(offeringList, currentOfferingList)
        val collectionChannels =
            buildChannelEntries(offeringList, currentOfferingList)

        return SubscriptionSubmitRequestFull(
            subscriptionId,
            extraItemChecked,
            totalChannels,
            totalFreeChannels,
            totalPaidChannels,
            totalBouquet,
            totalAlacarteChannels,
            collectionId,
            collectionChannels
        )
    }

    // Submit request built from the optimized subscription list only.
    private fun buildOptimizedSubmitRequest(
        extraItemChecked: Boolean,
        itemCount: SubscriptionItemCount?
    ): SubscriptionSubmitRequestFull {
        val subscriberDetails = getCurrentSubscriber()

        val bouquetCompacts: MutableList<BouquetCompact> = mutableListOf()
        val channelCompacts: MutableList<ChannelCompact> = mutableListOf()

        // A missing optimized list leaves both lists empty while the totals still come from
        // itemCount.
        getOptimizedCurrentList()?.let { list ->
            bouquetCompacts.addAll(list.filterIsInstance<Bouquet>().map {
                BouquetCompact(it.bouquetId)
            })

            channelCompacts.addAll(list.filterIsInstance<Channel>().map {
                ChannelCompact(it.channelId)
            })
        }

        val subscriptionId = subscriberDetails?.subscriptionId ?: "0"
        val totalBouquet = itemCount?.totalBouquet ?: 0
        val totalChannels = itemCount?.totalChannels ?: 0
        val totalFreeChannels = itemCount?.totalFreeChannels ?: 0
        val totalPaidChannels = itemCount?.totalPaidChannels ?: 0
        val totalAlacarteChannels = itemCount?.totalAlacarteChannel ?: 0

        return SubscriptionSubmitRequestFull(
            subscriptionId,
            extraItemChecked,
            totalChannels,
            totalFreeChannels,
            totalPaidChannels,
            totalBouquet,
            totalAlacarteChannels,
            bouquetCompacts,
            channelCompacts
        )
    }

    private fun buildSelectionItems(
        offeringList: List<BouquetModel>?,
        currentOfferingList: List<BouquetModel>?
    ): List<BouquetCompactOptimization> {
        // A null isVas counts as not VAS (0), the same as false.
        val collection =
            currentOfferingList?.filterIsInstance<Bouquet>()
                ?.map { bouquetModel ->
                    BouquetCompactOptimization(
                        bouquetModel.bouquetId,
                        if (bouquetModel.isVas == true) 1 else 0
                    )
                }
                .orEmpty()
        val collectionBouquets = collection.plus(
            offeringList?.filterIsInstance<Bouquet>()
                ?.map { bouquetModel ->
                    BouquetCompactOptimization(
                        bouquetModel.bouquetId,
                        if (bouquetModel.isVas == true) 1 else 0
                    )
                }
                .orEmpty()
        )
        return collectionBouquets
    }

    private fun buildChannelIds(
        offeringList: List<BouquetModel>?,
        currentOfferingList: List<BouquetModel>?
    ): List<BouquetCompact> {
        val collection =
            currentOfferingList?.filterIsInstance<Bouquet>()
                ?.map { BouquetCompact(it.bouquetId) }
                .orEmpty()
        val collectionId = collection.plus(
            offeringList?.filterIsInstance<Bouquet>()
                ?.map { BouquetCompact(it.bouquetId) }
                .orEmpty()
        )
        return collectionId
    }

    private fun buildChannelEntries(
        offeringList: List<BouquetModel>?,
        currentOfferingList: List<BouquetModel>?
    ): MutableList<ChannelCompact> {
        val collection = currentOfferingList?.filterIsInstance<Channel>()
            ?.map { ChannelCompact(it.channelId) }
            .orEmpty()
        // The result is a MutableList, and appendExtraFreeChannels later calls addAll on
        // request.channels.
        return collection.plus(
            offeringList?.filterIsInstance<Channel>()
                ?.map { ChannelCompact(it.channelId) }
                .orEmpty()
        ).toMutableList()
    }

    /**
     * With no stored extra free channels the request comes back unchanged. Example: totals of 40
     * channels, 10 free and 5 a-la-carte plus 3 extra free channels become 43, 13 and 8. The paid
     * and bouquet totals stay as they were.
     */
    private fun appendExtraFreeChannels(
        request: SubscriptionSubmitRequestFull
    ): SubscriptionSubmitRequestFull {
        //Add the selected extra free channels to the request and to its counts.
        getExtraFreeChannels()?.let {
            request.channels.addAll(
                it.map { channel ->
                    ChannelCompact(channel.channelId)
                }
            )
            request.totalChannels = request.totalChannels + it.size
            request.totalFreeChannels = request.totalFreeChannels + it.size
            request.totalAlacarte = request.totalAlacarte + it.size

        }
        return request
    }

    /**
     * fetchOfferings calls this; it only passes through to requestOffering.
     */
    private fun requestOfferingResponse(): Response<SubscriptionPackResponse> {
        return requestOffering()
    }

    private fun saveOfferingStatus(status: Int) {
        userPreferences.offeringsDbStatus = status
    }

    /**
     * Without a cached summary the stored date becomes an empty string.
     */
    private fun updateOfferingDownloadDate() {
        Logger.instance.logError(
            "SubscriptionRepository",
            "updateOfferingDownloadDate() - ${getCurrentOfferingSummary()?.menuUpdateOn}"
        )
        userPreferences.offeringsUpdated = getCurrentOfferingSummary()?.menuUpdateOn ?: ""
    }

}
