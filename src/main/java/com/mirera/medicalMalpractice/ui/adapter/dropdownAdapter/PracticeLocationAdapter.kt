/*
 * Fills a dropdown with EmploymentLocations entries, showing each entry's e_name in the tvName
 * view of a list_spinner row. The widget sizes the list through getCount and draws rows through
 * getView, handing back old rows for reuse. Index zero is shown in the hint color and every other
 * row in grey.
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
import com.mirera.medicalMalpractice.data.model.response.practiceLocationsResponse.EmploymentLocations

class PracticeLocationAdapter(private val context: Context, private val practiceLocationsArrayList: ArrayList<EmploymentLocations>) :
    BaseAdapter() {

    override fun getCount(): Int {
        return practiceLocationsArrayList.size
    }

    /**
     * This returns Any, so callers must cast the result to EmploymentLocations to read its fields.
     */
    override fun getItem(position: Int): Any {
        return practiceLocationsArrayList[position]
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

        val locations: EmploymentLocations = practiceLocationsArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)
        tvName?.setText(locations.e_name)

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
            // The grey color is set again for every non-zero row. Without this, a reused row that
            // once held index zero would keep the hint color.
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
