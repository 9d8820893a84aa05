/*
 * Shows a list of Cities in a dropdown, one row per entry, each drawn from the list_spinner
 * layout. The widget calls getCount to size the list, then getView for each visible row, passing
 * back rows it built earlier. Row zero is drawn in the hint color and all other rows in the grey
 * text color.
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
import com.mirera.medicalMalpractice.data.model.response.getCityResponse.Cities

data class CityAdapter(
    private val context: Context,
    private var cityList: ArrayList<Cities>,
) : BaseAdapter() {
    /**
     * Index zero, the hint, is counted too. A list holding only the hint gives one row, and an
     * empty list gives none, so getView is never called.
     */
    override fun getCount(): Int {
        return cityList.size
    }

    override fun getItem(position: Int): Any {
        return cityList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewVar = convertView

        if (convertViewVar == null) {
            convertViewVar =
                LayoutInflater.from(context).inflate(R.layout.list_spinner, null)
        }

        val cities = cityList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        tvName?.setText(cities.e_city_name)

        // The first entry acts as the hint
        if (position == 0) {
            if (tvName != null)
                tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.hint_color
                    )
                )
        } else {
            // A reused row may last have shown index zero. Without this branch it would keep the
            // hint color.
            if (tvName != null)
                tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.spinner_grey_text_color
                    )
                )
        }


        return convertViewVar!!
    }
}
