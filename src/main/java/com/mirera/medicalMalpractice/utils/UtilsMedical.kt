package com.mirera.medicalMalpractice.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and text helpers for the medical malpractice requests. Locale.ENGLISH keeps the digits ASCII
 * whatever the app language is.
 */
object UtilsMedical {

    private const val DATE_FORMAT = "yyyy-MM-dd"
    private const val TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Today, as the policy start date ("yyyy-MM-dd").
     */
    val currentDate: String
        get() = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(Date())

    /**
     * The policy end date for the chosen insurance period: today plus that many years
     * ("yyyy-MM-dd"). A code that is not a whole number counts as one year.
     */
    fun getCurrentDateTONextDate(periodCode: String?): String {
        val years = periodCode?.trim()?.toIntOrNull() ?: 1
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, years)
        return SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(calendar.time)
    }

    /**
     * The time a request is made, sent as consumerInitiatedTimeStamp.
     */
    fun getCurrentTime(): String {
        return SimpleDateFormat(TIME_STAMP_FORMAT, Locale.ENGLISH).format(Date())
    }

    /**
     * Mobile numbers are stored with a leading "+" (for example "+9665..."), while the mobile field
     * shows them without it. A null number gives "".
     */
    fun getMobileNumberFilterPrefixPlusIcon(mobileNumber: String?): String {
        if (mobileNumber == null) return ""
        return mobileNumber.trim().removePrefix("+")
    }
}
