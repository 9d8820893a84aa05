/*
 * Defines the preferences file name and the key strings for its entries as compile-time constants,
 * which Kotlin inlines into each caller.
 */
package com.mirera.utils.constant

object SharedPreferencesConstants {

    const val PREFS_NAME = "MireraConsumerPreference"
    /**
     * Renaming any key leaves values already stored under the old string unread.
     */
    const val PRE_LOGIN = "pre.login.api.taw"
    const val IS_LOGIN = "is.logged.in.taw"
    const val KEY_FIRST_START = "app.first.start.taw"

    const val KEY_REMEMBER_ME = "remember.me.taw"
    const val PREFS_LOGIN_USERNAME_KEY = "username.taw"
    const val PREFS_LOGIN_PASSWORD_KEY = "password.taw"
    const val KEY_PREF_LANG = "settings.language.taw"
    const val KEY_FINGERPRINT_ENABLED = "fingerprint.taw"
    const val IS_SESSION_TIMEOUT = "is.session.timeout.taw"
    const val KEY_SESSION_START = "session.taw"
    const val KEY_BRANCHES_CACHE_DATE = "branches.cache.date.taw"
}
