/*
 * Shows Qualification entries in a dropdown, putting each entry's qualification text into a
 * list_spinner row. getCount gives the list size, hint included, and getView fills one row per
 * call, reusing any row the widget offers. Index zero is colored as the hint and all other rows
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
import com.mirera.medicalMalpractice.data.model.response.gualificationResponse.Qualification

class QualificationAdapter(private val context: Context, private val qualificationArrayList: ArrayList<Qualification>) :
    BaseAdapter() {

    /**
     * The hint entry is part of the list, so three qualifications plus the hint give a count of 4.
     */
    override fun getCount(): Int {
        return qualificationArrayList.size
    }

    override fun getItem(position: Int): Any {
        return qualificationArrayList[position]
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

        val qualifications: Qualification = qualificationArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)
        tvName?.setText(qualifications.qualification)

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
            if (tvName != null)
                // A reused row may come from index zero, so the grey color must be set again here.
                tvName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.spinner_grey_text_color
                    )
                )
        }




        // The returned row may be passed back later as convertView for a different position.
        return convertViewVar!!
    }

}
