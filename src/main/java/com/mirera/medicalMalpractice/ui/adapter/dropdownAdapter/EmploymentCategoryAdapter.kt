/*
 * Shows EmploymentCategory entries in a dropdown, reading each entry's employment text into the
 * tvName view of a list_spinner row. getView colors index zero as the hint and every later index
 * grey. The class keeps no state beyond the context and the list it was given, so changes to that
 * list show up on the next redraw.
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
import com.mirera.medicalMalpractice.data.model.response.employmentCategoryResponse.EmploymentCategory

class EmploymentCategoryAdapter(
    private val context: Context,
    private val employmentCategoryArrayList: ArrayList<EmploymentCategory>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return employmentCategoryArrayList.size
    }

    override fun getItem(position: Int): Any {
        return employmentCategoryArrayList[position]
    }

    /**
     * The id is only the index. If the list is reordered or an entry removed, the same id points
     * at a different entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewVar = convertView

        // A row passed in by the widget is used as it is, and list_spinner is inflated only when
        // none is offered. The text and color below must therefore be set on every call, or old
        // values would stay.
        if (convertViewVar == null) {
            convertViewVar =
                LayoutInflater.from(context).inflate(R.layout.list_spinner, null)
        }

        val employments: EmploymentCategory = employmentCategoryArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        tvName?.setText(employments.employment)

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
            // For position 2 this grey branch runs. A reused row that showed the hint before would
            // otherwise keep the hint color.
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
