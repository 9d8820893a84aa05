/*
 * Fills a dropdown with ExperiencePeriod entries, showing each one's experience text in a
 * list_spinner row. The widget sizes the list with getCount and asks getView for each row, often
 * passing back a row it already built. Index zero is colored as the hint and all other rows in
 * grey.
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
import com.mirera.medicalMalpractice.data.model.response.experiencePeriodResponse.ExperiencePeriod

class ExperiencePeriodAdapter(
    private val context: Context,
    private val experiencePeriodArrayList: ArrayList<ExperiencePeriod>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return experiencePeriodArrayList.size
    }

    override fun getItem(position: Int): Any {
        // Positions outside 0 until size throw IndexOutOfBoundsException from the ArrayList.
        return experiencePeriodArrayList[position]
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

        val qualifications: ExperiencePeriod = experiencePeriodArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        tvName?.setText(qualifications.experience)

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
            // Every non-zero row resets its color here, because a reused row may still carry the
            // hint color from index zero.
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
