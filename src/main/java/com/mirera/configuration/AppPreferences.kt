package com.mirera.configuration

import android.content.Context
import android.content.SharedPreferences
import com.mirera.MireraApplication

/**
 * The app's own settings (language, first start, session flags), kept in one preferences file.
 * Keys are the callers' literals, e.g. "settings.language" and "app.first.start.taw".
 */
object AppPreferences {

    private const val PREFERENCES_NAME = "MireraAppPreferences"

    private val preferences: SharedPreferences
        get() = MireraApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getFromPrefs(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun saveToPrefs(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun isFromPref(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun setBooleanToPref(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
