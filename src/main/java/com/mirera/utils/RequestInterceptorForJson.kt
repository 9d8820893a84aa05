/*
 * OkHttp interceptor that adds only a bearer Authorization header, and only once past pre-login
 * with a stored non-empty token. Otherwise requests pass unchanged, and responses, including 401s,
 * are returned without session handling.
 */
package com.mirera.utils

import android.text.TextUtils

import com.mirera.MireraApplication
import com.mirera.database.UserORM
import com.mirera.manager.SessionManager
import com.mirera.model.login.response.LoginResponseData

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptorForJson : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        setHeaders(requestBuilder)

        val request = requestBuilder.build()
        val response:Response = chain.proceed(request)
        response.code
        return response
    }

    private fun setHeaders(requestBuilder: Request.Builder) {
        // Unlike RequestInterceptor, no API key or userID header is sent in either state.
        if (!SessionManager.getAppManager().preLoginKeyStatus) {

            val userObject: LoginResponseData = UserORM.getUser(MireraApplication.getInstance())
            if (!TextUtils.isEmpty(userObject.token)) {
                requestBuilder.header("Authorization", "Bearer " + userObject.token)
            }
        }
    }
}
