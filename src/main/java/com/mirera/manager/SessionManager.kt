/*
 * Wraps one private SharedPreferences file holding login, pre-login, remember-me, username and
 * session-timeout values, plus arbitrary string keys. The typed properties read straight from the
 * preferences and write through one shared editor with apply, while setString and clear use
 * commit. getAppManager builds an instance from the application object. clearPreference wipes
 * everything and then restores the username only when remember-me was set.
 */
package com.mirera.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.mirera.MireraApplication

/**
 * The lint warning is suppressed because the editor is created once and reused, so not every
 * edit() is followed by a commit or apply in the same place.
 */
@SuppressLint("CommitPrefEdits")
class SessionManager(context: MireraApplication?) {

    /* Shared Preferences Editor Mode */
    private var PRIVATE_MODE = 0

    // Shared Preferences
    private val pref: SharedPreferences = context!!.getSharedPreferences(
        "MireraConsumerPreference",
        PRIVATE_MODE

    )
    /**
     * A single editor is shared by every setter. Each put is therefore batched with any pending
     * edits and flushed by that setter's apply or commit.
     */
    private val editor: SharedPreferences.Editor = pref.edit()

    private fun clear() {
        editor.clear()
        editor.commit()
    }
    /**
     * Both values are read before clear(). For example, with remember-me true and username
     * "user1", the wipe removes them and both are written back; with remember-me false, both stay
     * cleared.
     */
    fun clearPreference(){
        val isRemembered = isRemembered
        val userName = userName
        clear()
        if (isRemembered){
            this.userName = userName
            this.isRemembered = isRemembered
        }
    }
    var isLogin: Boolean
        get() = pref.getBoolean("is.logged.in.taw", false)
        set(login) {
            editor.putBoolean("is.logged.in.taw", login).apply()
        }
    var preLoginKeyStatus: Boolean
        get() = pref.getBoolean("pre.login.api.taw", false)
        set(login) {
            editor.putBoolean("pre.login.api.taw", login).apply()
        }
    var userName: String
        get() = pref.getString("username.taw","") ?: ""
        set(userValue) {
            editor.putString("username.taw", userValue).apply()
        }
    var isRemembered: Boolean
        get() = pref.getBoolean("remember.me.taw",false)
        set(value) {
            editor.putBoolean("remember.me.taw", value).apply()
        }
    var isSessionTimeout: Boolean
        get() = pref.getBoolean("is.session.timeout.taw", false)
        set(login) {
            editor.putBoolean("is.session.timeout.taw", login).apply()
        }
    fun createLoginSession() {
        isLogin = true
    }

    /**
     * commit writes synchronously, so the value is on disk before this returns. getString gives ""
     * for absent keys.
     */
    fun setString(key: String?, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }
    fun getString(key: String?): String? {
        return pref.getString(key, "")
    }




    companion object {
        private lateinit var appManager: SessionManager
        private fun initialize(context: MireraApplication) {
            appManager= SessionManager(context)
        }
        /**
         * Every call runs initialize, so each call returns a newly built SessionManager over the
         * same preference file rather than a cached one.
         */
        @JvmStatic
        fun getAppManager(): SessionManager {
            initialize(MireraApplication.getInstance())
            return appManager
        }
    }


}
