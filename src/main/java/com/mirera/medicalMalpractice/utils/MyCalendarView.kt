package com.mirera.medicalMalpractice.utils

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * A Hijri date picker shown as a dialog: a day, a month and a year wheel, plus optional hour,
 * minute and AM/PM wheels. The picked date goes to the OnDateSetListener with a 1-based month, so
 * 5 Rabi' al-awwal 1410 arrives as 1410, 3, 5.
 *
 * Dates are converted with the arithmetic (tabular) Islamic calendar, which can differ by a day or
 * two from the Umm al-Qura calendar. The years offered are the Hijri years that overlap the
 * Gregorian years set with setMinMaxGregorianYear.
 */
class MyCalendarView private constructor(private val context: Context?) {

    enum class Mode {
        Hijri
    }

    enum class Language {
        English,
        Arabic
    }

    interface OnDateSetListener {
        fun onDateSet(
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hour: Int,
            minute: Int,
            seconds: Int,
            AmOrPm: String?
        )
    }

    private var onDateSetListener: OnDateSetListener? = null
    private var mode = Mode.Hijri
    private var uiLanguage = Language.English
    private var minGregorianYear = Calendar.getInstance().get(Calendar.YEAR) - 100
    private var maxGregorianYear = Calendar.getInstance().get(Calendar.YEAR)
    private var enableScrolling = true
    private var timePickerVisible = true

    fun setOnDateSetListener(listener: OnDateSetListener) {
        onDateSetListener = listener
    }

    fun setMinMaxGregorianYear(minYear: Int, maxYear: Int) {
        minGregorianYear = minYear
        maxGregorianYear = maxYear
    }

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    fun setUILanguage(language: Language) {
        uiLanguage = language
    }

    /**
     * With scrolling off, the wheels stop at their first and last values instead of wrapping.
     */
    fun setEnableScrolling(enable: Boolean) {
        enableScrolling = enable
    }

    fun setTimePickerVisibility(visible: Boolean) {
        timePickerVisible = visible
    }

    /**
     * Opens on today's Hijri date, moved into the allowed years when today lies outside them. A
     * context that is null shows nothing.
     */
    fun showDialog() {
        val context = context ?: return
        val minHijriYear = jdnToHijri(gregorianToJdn(minGregorianYear, 1, 1))[0]
        val maxHijriYear = jdnToHijri(gregorianToJdn(maxGregorianYear, 12, 31))[0]
        val now = Calendar.getInstance()
        val today = jdnToHijri(
            gregorianToJdn(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        )

        val yearPicker = NumberPicker(context)
        yearPicker.minValue = minHijriYear
        yearPicker.maxValue = maxHijriYear
        yearPicker.value = today[0].coerceIn(minHijriYear, maxHijriYear)

        val monthPicker = NumberPicker(context)
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.displayedValues =
            if (uiLanguage == Language.Arabic) MONTHS_ARABIC else MONTHS_ENGLISH
        monthPicker.value = today[1]

        val dayPicker = NumberPicker(context)
        dayPicker.minValue = 1
        dayPicker.maxValue = daysInHijriMonth(yearPicker.value, monthPicker.value)
        dayPicker.value = today[2].coerceAtMost(dayPicker.maxValue)

        // Month lengths change with the month and the year, so the day wheel follows both.
        val updateDays = NumberPicker.OnValueChangeListener { _, _, _ ->
            dayPicker.maxValue = daysInHijriMonth(yearPicker.value, monthPicker.value)
        }
        yearPicker.setOnValueChangedListener(updateDays)
        monthPicker.setOnValueChangedListener(updateDays)

        val hourPicker = NumberPicker(context)
        hourPicker.minValue = 1
        hourPicker.maxValue = 12
        hourPicker.value = if (now.get(Calendar.HOUR) == 0) 12 else now.get(Calendar.HOUR)
        val minutePicker = NumberPicker(context)
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = now.get(Calendar.MINUTE)
        val amPmPicker = NumberPicker(context)
        amPmPicker.minValue = 0
        amPmPicker.maxValue = 1
        amPmPicker.displayedValues = arrayOf("AM", "PM")
        amPmPicker.value = now.get(Calendar.AM_PM)

        val pickers = ArrayList<NumberPicker>()
        // Arabic reads right to left, so the year comes first on the left there.
        if (uiLanguage == Language.Arabic) {
            pickers.add(yearPicker); pickers.add(monthPicker); pickers.add(dayPicker)
        } else {
            pickers.add(dayPicker); pickers.add(monthPicker); pickers.add(yearPicker)
        }
        if (timePickerVisible) {
            pickers.add(hourPicker); pickers.add(minutePicker); pickers.add(amPmPicker)
        }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER
        for (picker in pickers) {
            picker.wrapSelectorWheel = enableScrolling
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            layout.addView(
                picker,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }

        AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (timePickerVisible) {
                    onDateSetListener?.onDateSet(
                        yearPicker.value, monthPicker.value, dayPicker.value,
                        hourPicker.value, minutePicker.value, 0,
                        if (amPmPicker.value == 0) "AM" else "PM"
                    )
                } else {
                    onDateSetListener?.onDateSet(
                        yearPicker.value, monthPicker.value, dayPicker.value, 0, 0, 0, null
                    )
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {

        private val MONTHS_ENGLISH = arrayOf(
            "Muharram", "Safar", "Rabi' al-awwal", "Rabi' al-thani", "Jumada al-awwal",
            "Jumada al-thani", "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhu al-Qi'dah",
            "Dhu al-Hijjah"
        )
        private val MONTHS_ARABIC = arrayOf(
            "محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى", "جمادى الآخرة",
            "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"
        )

        /**
         * Julian day number of 1 Muharram 1 AH in the arithmetic Islamic calendar.
         */
        private const val HIJRI_EPOCH = 1948440

        /**
         * A new picker each time; the settings made on one do not carry over to the next.
         */
        fun getInstance(context: Context?): MyCalendarView {
            return MyCalendarView(context)
        }

        private fun gregorianToJdn(year: Int, month: Int, day: Int): Int {
            val a = (14 - month) / 12
            val y = year + 4800 - a
            val m = month + 12 * a - 3
            return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
        }

        private fun hijriToJdn(year: Int, month: Int, day: Int): Int {
            // Months alternate 30 and 29 days, starting with 30; 11 years in every 30 are leap
            // years, when the last month has 30 days.
            return day + Math.ceil(29.5 * (month - 1)).toInt() + (year - 1) * 354 +
                    Math.floorDiv(3 + 11 * year, 30) + HIJRI_EPOCH - 1
        }

        /**
         * Returns year, month (1-based) and day.
         */
        private fun jdnToHijri(jdn: Int): IntArray {
            val year = Math.floorDiv(30 * (jdn - HIJRI_EPOCH) + 10646, 10631)
            var month = 1
            while (month < 12 && jdn >= hijriToJdn(year, month + 1, 1)) {
                month++
            }
            val day = jdn - hijriToJdn(year, month, 1) + 1
            return intArrayOf(year, month, day)
        }

        private fun daysInHijriMonth(year: Int, month: Int): Int {
            val next = if (month == 12) hijriToJdn(year + 1, 1, 1) else hijriToJdn(year, month + 1, 1)
            return next - hijriToJdn(year, month, 1)
        }
    }
}
