/*
 * Pages through electronic cards in a ViewPager, each page showing an image decoded from the
 * card's Base64 front image. Each page's inflated view is itself the key object, which
 * instantiateItem adds to the pager and destroyItem removes again.
 */
package com.mirera.adapters.ecard

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mirera.R
import com.mirera.model.ecard.ECard

class CardsPagerAdapter(private val mContext: Context, private val cards: ArrayList<ECard>) :
    PagerAdapter() {


    override fun getCount(): Int {
        return cards.size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.ecard_item, null)
        val cardImg = layout.findViewById<View>(R.id.cardImg) as ImageView
        // Flag 0 is Base64.DEFAULT, and badly formed input makes decode throw
        // IllegalArgumentException before Glide is reached.
        val imageBytes = Base64.decode(cards[position].frontImage, 0)
        val criclePlaceholder = R.drawable.white_logo
        // Rounds the corners with a 10 pixel radius and shows the white logo while loading and
        // when the bytes fail to load as an image.
        Glide.with(mContext).load(imageBytes)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .placeholder(
                criclePlaceholder
            ).error(criclePlaceholder).into(cardImg)
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
        parent.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }
}
