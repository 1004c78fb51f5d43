/*
 * Wraps one SharedPreferences in typed properties. Each getter reads its key on every access, and
 * each setter writes the key with an asynchronous apply(), so the class keeps no cached copy. The
 * url pair and the user key read as null until first written, and all four restore-draft flags
 * read as false. Every property has its own constant key in the companion object, so no two
 * properties ever share a stored value.
 */
package com.ixnebex.csap.preferences

import android.content.SharedPreferences

/**
 * App settings kept in the encrypted "settings_pref" file: the two base urls, the draft-restore
 * flags and the key of the user the stored offering belongs to.
 */
class PrefsStore(private val preferences: SharedPreferences) {

    /**
     * A null written here reads back as null, the same as a key that was never set.
     */
    var primaryBaseUrl: String?
        get() = preferences.getString(KEY_PRIMARY_BASE_URL, null)
        set(value) = preferences.edit().putString(KEY_PRIMARY_BASE_URL, value).apply()

    var secondaryBaseUrl: String?
        get() = preferences.getString(KEY_SECONDARY_BASE_URL, null)
        set(value) = preferences.edit().putString(KEY_SECONDARY_BASE_URL, value).apply()

    var autoRestoreDraft: Boolean
        get() = preferences.getBoolean(KEY_AUTO_RESTORE_DRAFT, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_RESTORE_DRAFT, value).apply()

    var restoreDraftCurrentSubscriptionChanged: Boolean
        get() = preferences.getBoolean(KEY_RESTORE_DRAFT_CURRENT_SUBSCRIPTION_CHANGED, false)
        set(value) = preferences.edit().putBoolean(KEY_RESTORE_DRAFT_CURRENT_SUBSCRIPTION_CHANGED, value).apply()

    var restoreDraftOfferingChanged: Boolean
        get() = preferences.getBoolean(KEY_RESTORE_DRAFT_OFFERING_CHANGED, false)
        set(value) = preferences.edit().putBoolean(KEY_RESTORE_DRAFT_OFFERING_CHANGED, value).apply()

    var restoreDraftShownOnSubscriptionChanged: Boolean
        get() = preferences.getBoolean(KEY_RESTORE_DRAFT_SHOWN_ON_SUBSCRIPTION_CHANGED, false)
        set(value) = preferences.edit().putBoolean(KEY_RESTORE_DRAFT_SHOWN_ON_SUBSCRIPTION_CHANGED, value).apply()

    /** "<dpo>_<subscriber>_<subscription>" of the user the stored offering and drafts belong to. */
    var userUniqueId: String?
        get() = preferences.getString(KEY_USER_UNIQUE_ID, null)
        set(value) = preferences.edit().putString(KEY_USER_UNIQUE_ID, value).apply()

    /**
     * Renaming any of these strings leaves the value saved under the old name unread, so the
     * property falls back to its default.
     */
    companion object {
        private const val KEY_PRIMARY_BASE_URL = "primary_base_url"
        private const val KEY_SECONDARY_BASE_URL = "secondary_base_url"
        private const val KEY_AUTO_RESTORE_DRAFT = "auto_restore_draft"
        private const val KEY_RESTORE_DRAFT_CURRENT_SUBSCRIPTION_CHANGED = "restore_draft_current_subscription_changed"
        private const val KEY_RESTORE_DRAFT_OFFERING_CHANGED = "restore_draft_offering_changed"
        private const val KEY_RESTORE_DRAFT_SHOWN_ON_SUBSCRIPTION_CHANGED = "restore_draft_shown_on_subscription_changed"
        private const val KEY_USER_UNIQUE_ID = "user_unique_id"
    }
}
