package com.mirera.medicalMalpractice.utils

/**
 * State of one request as the view models post it: LOADING before the call, then SUCCESS or ERROR.
 * OFFLINE is for a call that was not made because there is no connection.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    OFFLINE
}
