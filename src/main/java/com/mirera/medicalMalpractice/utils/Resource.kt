package com.mirera.medicalMalpractice.utils

/**
 * One value posted by a view model: the state of the request, the response body when there is one,
 * and the message to show on error (the server's resultMessage or the exception message, either of
 * which may be null).
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(data: T?, message: String?): Resource<T> {
            return Resource(Status.ERROR, data, message)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
