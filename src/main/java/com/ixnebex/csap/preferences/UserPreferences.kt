/*
 * Maps each user and session property onto a column of the user details row through
 * UserDetailsDao. Getters read the whole row and take one field, setters call a one-column DAO
 * update, and the clear functions write null through those same updates. Only
 * isShowOptimizationPopUp lives in SharedPreferences, and it reads as true until first written.
 * Every access goes to the database again, so reading several properties runs several queries and
 * may see changes made between them.
 */
package com.ixnebex.csap.preferences

import android.content.SharedPreferences
import com.ixnebex.csap.data.local.db.DatabaseService
import com.ixnebex.csap.data.local.db.dao.UserDetailsDao

/**
 * The signed-in user, the operator and the session, kept in the single user_details_entity row
 * (plus one flag in plain preferences). The DAO is synchronous: call off the main thread.
 * Writes update the row made by ensureDefaultRecord.
 */
class UserPreferences(
    private val databaseService: DatabaseService,
    private val preferences: SharedPreferences
) {

    /**
     * Looked up from databaseService on each use rather than held, so nothing here is cached.
     */
    private val userDetailsDao: UserDetailsDao
        get() = databaseService.subscriberDao

    /**
     * Reads as null both when the column is empty and when no row exists yet, because userDetails
     * is then null.
     */
    var userId: String?
        get() = userDetailsDao.userDetails?.userId
        set(value) = userDetailsDao.setUserId(value)

    var userIdType: String?
        get() = userDetailsDao.userDetails?.userIdType
        set(value) = userDetailsDao.setUserIdType(value)

    /** Operator name. */
    var dthOperator: String?
        get() = userDetailsDao.userDetails?.dth
        set(value) = userDetailsDao.setDth(value)

    var dthOperatorId: Long?
        get() = userDetailsDao.userDetails?.dthId
        set(value) = userDetailsDao.setDthId(value)

    var dthOperatorCustomerCare: String?
        get() = userDetailsDao.userDetails?.dthCustomerCare
        set(value) = userDetailsDao.setDthCustCare(value)

    var accessToken: String?
        get() = userDetailsDao.userDetails?.accessToken
        set(value) = userDetailsDao.setAccessToken(value)

    var tokenType: String?
        get() = userDetailsDao.userDetails?.tokenType
        set(value) = userDetailsDao.setTokenType(value)

    var prevSubscriptionId: String?
        get() = userDetailsDao.userDetails?.prevSubscriptionId
        set(value) = userDetailsDao.setPrevSubscriptionId(value)

    var offeringsUpdated: String?
        get() = userDetailsDao.userDetails?.offeringUpdateDate
        set(value) = userDetailsDao.setOfferingUpdateDate(value)

    var offeringsDbStatus: Int?
        get() = userDetailsDao.userDetails?.offeringDbStatus
        set(value) = userDetailsDao.setOfferingDbStatus(value)

    /**
     * Unlike the other properties, this one survives changes to the database row because it is
     * stored in preferences.
     */
    var isShowOptimizationPopUp: Boolean
        get() = preferences.getBoolean(KEY_SHOW_OPTIMIZATION_POP_UP, true)
        set(value) = preferences.edit().putBoolean(KEY_SHOW_OPTIMIZATION_POP_UP, value).apply()

    fun clearUserId() = userDetailsDao.setUserId(null)

    fun clearUserIdType() = userDetailsDao.setUserIdType(null)

    fun clearDthOperator() = userDetailsDao.setDth(null)

    fun clearDthOperatorId() = userDetailsDao.setDthId(null)

    fun clearDthOperatorCustomerCare() = userDetailsDao.setDthCustCare(null)

    fun clearAccessToken() = userDetailsDao.setAccessToken(null)

    fun clearTokenType() = userDetailsDao.setTokenType(null)

    /** Inserts the empty row the setters update, when there is none yet. */
    fun ensureDefaultRecord() {
        // The count check means repeated calls insert at most one row, so this can run on every
        // start.
        if (userDetailsDao.countUserDetails() == 0) {
            userDetailsDao.insertDefault(null, 1, null)
        }
    }

    companion object {
        private const val KEY_SHOW_OPTIMIZATION_POP_UP = "show_optimization_pop_up"
    }
}
