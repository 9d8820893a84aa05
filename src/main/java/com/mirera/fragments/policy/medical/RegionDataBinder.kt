/*
 * Binds a region to a list row by looking up the row's desc text view on every call and setting it
 * to the region name.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import android.widget.TextView

import com.mirera.R
import com.mirera.adapters.FTADataBinder
import com.mirera.model.dawae.region.response.Regions

class RegionDataBinder : FTADataBinder<Regions>() {
    var desc: TextView? = null

    override fun bind(model: Regions?, view: View?) {
        findTextViewIDs(view!!)
        desc!!.text = model!!.regionName
    }

    private fun findTextViewIDs(convertView: View) {
        desc = convertView.findViewById(R.id.desc) as TextView
    }
}
