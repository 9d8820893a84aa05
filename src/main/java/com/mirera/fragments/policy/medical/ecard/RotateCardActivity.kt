/*
 * Shows a card image that arrives as Base64 text, with rounded corners, a 90-degree
 * RotateTransformation and pinch-to-zoom. onCreate inflates the layout, sets up the toolbar,
 * decodes the intent extra and hands the bytes to Glide. The only click it handles is the toolbar
 * back arrow, which closes the screen.
 */
package com.mirera.fragments.policy.medical.ecard

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mirera.R
import com.mirera.base.BaseActvity
import com.mirera.configuration.AppPreferences
import com.mirera.utils.RotateTransformation

class RotateCardActivity : BaseActvity(), View.OnClickListener {
    private var toolbar: Toolbar? = null
    private lateinit var imgBack: ImageView
    private lateinit var cardImg: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ecard_rotate)
        setCustomToolbar()
        // The launching intent must carry extras; without them this non-null assertion throws
        // before anything is shown.
        val extras = intent.extras!!
        cardImg = findViewById(R.id.cardImg)
        // The "imageUrl" extra is decoded as Base64 text rather than fetched as a link, and Glide
        // loads the resulting byte array.
        val decodedString = Base64.decode(extras.getString("imageUrl"), Base64.DEFAULT)

        // MultiTransformation applies its parts in order: RoundedCorners(10) runs first, then
        // RotateTransformation with 90f. The white logo is shown while loading and again if the
        // load fails.
        Glide.with(this)
            .load(decodedString)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(RoundedCorners(10), RotateTransformation(this,90f))))
            .placeholder(R.drawable.white_logo)
            .error(R.drawable.white_logo)
            .into(cardImg)
        // The matrix touch handler takes over touch events on the image so the user can pinch-zoom
        // and pan it.
        cardImg.setOnTouchListener(ImageMatrixTouchHandler(this))
    }
    private fun setCustomToolbar() {
        toolbar = findViewById(R.id.toolbar)
        imgBack = toolbar!!.findViewById(R.id.imgBack)
        imgBack.setOnClickListener(this)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The back arrow is flipped horizontally only when the stored language is exactly "ar".
        // With nothing stored, the default "en_US" leaves it as is.
        val currentLanguage = AppPreferences.getFromPrefs("settings.language", "en_US")
        if (currentLanguage == "ar") {
            imgBack.scaleX = -1f
        }
    }

    /**
     * Only imgBack is registered with this listener; any other id falls through the when and does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack -> finish()
        }
    }


}
