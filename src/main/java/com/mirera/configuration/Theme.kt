package com.mirera.configuration

import android.graphics.Typeface
import com.mirera.MireraApplication

/**
 * The app's fonts, loaded once each from assets (e.g. "fonts/OpenSans-CondBold.ttf").
 */
object Theme {

    const val REGULAR_FONT = "fonts/OpenSans-Regular.ttf"

    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(path: String): Typeface =
        typefaces.getOrPut(path) { Typeface.createFromAsset(MireraApplication.getInstance().assets, path) }
}
