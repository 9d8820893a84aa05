/*
 * Feeds a spinner with Regions entries, showing each e_Region_name in a list_spinner row. Row 0 is
 * drawn in the hint colour and every later row in the grey text colour, so the list is expected to
 * start with a placeholder entry.
 */
package com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.regionCodeResponse.Regions

data class RegionAdapter(
    private val context: Context,
    private val regionsList: ArrayList<Regions>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return regionsList.size
    }

    override fun getItem(position: Int): Any {
        return regionsList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they move when the list's order or contents change.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused and only relabelled and recoloured; only a null convertView
        // inflates a new row, with no parent attached.
        var view: View? = convertView
        if (view == null) {
            val layoutInflator = LayoutInflater.from(context)
            view = layoutInflator.inflate(R.layout.list_spinner, null)
        }
        var reg: Regions = regionsList[position]

        val mRegionName = view?.findViewById<TextView>(R.id.tvName)
        mRegionName?.setText(reg.e_Region_name)
        // The first entry acts as the hint
        if (position == 0){
            mRegionName?.setTextColor(ContextCompat.getColor(context, R.color.hint_color))
        }else{
            mRegionName?.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color))
        }


        return view!!
    }
}
