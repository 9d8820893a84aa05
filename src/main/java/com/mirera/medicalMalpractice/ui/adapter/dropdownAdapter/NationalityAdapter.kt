/*
 * Shows Nationality entries in a dropdown, putting each entry's nationality_descr into the tvName
 * view of a list_spinner row. The widget calls getCount, then getView for each visible index,
 * reusing rows where it can. Index zero is drawn in the hint color and all others in grey.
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
import com.mirera.medicalMalpractice.data.model.response.getNationalityResponse.Nationality

data class NationalityAdapter(
    private val context: Context,
    private val nationalityList: ArrayList<Nationality>,
) : BaseAdapter() {
    override fun getCount(): Int {
        return nationalityList.size
    }

    override fun getItem(position: Int): Any {
        return nationalityList[position]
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

        val nationality = nationalityList.get(position)

        // If the layout holds no tvName view, this is null. The text and color steps below are
        // then skipped, and the row shows whatever the layout holds.
        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        tvName?.setText(nationality.nationality_descr)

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
            // Resetting the grey color is needed because a reused row may come from index zero.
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
