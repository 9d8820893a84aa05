/*
 * OkHttp interceptor that adds API-key and user headers to every request, then checks the response
 * code. A 401 clears the session and opens NavigationActivity, while the 401 response itself still
 * goes back to the caller.
 */
package com.mirera.utils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.mirera.MireraApplication
import com.mirera.activity.menu.NavigationActivity
import com.mirera.database.UserORM
import com.mirera.manager.SessionManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        setHeaders(requestBuilder)

        val request = requestBuilder.build()
        val response = chain.proceed(request)
        val statusCode = response.code
        if (statusCode == 401) {
            performSessionTimeout()
        }
        return response
    }

    private fun setHeaders(requestBuilder: Request.Builder) {
        // With the pre-login flag set, only the pre-login key is sent. Otherwise the post-login
        // key, userID and bearer token are sent only when a token is stored, so a user with no
        // token gets no headers at all.
        if (SessionManager.getAppManager().preLoginKeyStatus) {
            requestBuilder.header("twanapikey", "<PRE_LOGIN_API_KEY>")
        } else {
            val userObject =
                UserORM.getUser(MireraApplication.getInstance())
            if (!TextUtils.isEmpty(userObject.token)) {
                requestBuilder.header("twanapikey", "<POST_LOGIN_API_KEY>")
                val encodeUserId = Utility.encodeValueToUTF8(userObject.userID)
                requestBuilder.header("userID", encodeUserId)
                requestBuilder.header("Authorization", "Bearer " + userObject.token)
            }
        }
    }

    private fun performSessionTimeout() {
        Utility.performSessionLogoutActivities()
        SessionManager.getAppManager().isSessionTimeout = true
        val intent = Intent()
        val bundle = Bundle()
        intent.setClass(
            MireraApplication.getInstance(),
            NavigationActivity::class.java
        )
        intent.addCategory(Intent.CATEGORY_HOME)
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK; this runs on whichever thread is executing the request.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(bundle)
        MireraApplication.getInstance().startActivity(intent)
    }
}
