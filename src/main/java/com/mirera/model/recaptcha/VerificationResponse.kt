/*
 * Holds a verification reply whose JSON fields Gson fills from the annotated keys, and turns its
 * error codes into one prefixed, comma-separated message.
 */
package com.mirera.model.recaptcha

import com.google.gson.annotations.SerializedName

data class VerificationResponse(
        @SerializedName("challenge_ts")
        var challengeTime: String? = null,
        @SerializedName("apk_package_name")
        var packageName: String? = null,
        @SerializedName("success")
        var success: Boolean = false,
        @SerializedName("error-codes")
        var errorCodes: ArrayList<String> = ArrayList()
) {
    fun extractErrorCode(): String {
        // An empty list gives an empty string; ["a", "b"] gives "Google Captcha: a, b", with no
        // limit on how many codes are joined.
        return if (!errorCodes.isNullOrEmpty()) {
            "Google Captcha: " +
                    errorCodes.joinToString(separator = ", ", prefix = "", postfix = "", limit = -1, truncated = "...")
        } else {
            ""
        }
    }
}
