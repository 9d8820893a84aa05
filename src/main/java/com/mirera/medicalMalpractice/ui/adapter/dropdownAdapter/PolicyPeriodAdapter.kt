/*
 * Shows PolicyPeriod entries in a dropdown, reading each entry's PERIOD_NAME into a list_spinner
 * row. getView reuses any row the widget passes back, sets its text, then colors it. Index zero
 * gets the hint color and the rest grey.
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
import com.mirera.medicalMalpractice.data.model.response.policyPeriodResponse.PolicyPeriod

class PolicyPeriodAdapter(
    private val context: Context,
    private val policyPeriodArrayList: ArrayList<PolicyPeriod>
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return policyPeriodArrayList.size
    }

    override fun getItem(position: Int): Any {
        return policyPeriodArrayList[position]
    }

    /**
     * The id equals the index, so index 4 has id 4.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * For position 3, the fourth entry's PERIOD_NAME is shown and the grey branch runs. For
     * position 0, the first entry is shown in the hint color.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewVar = convertView

        if (convertViewVar == null) {
            convertViewVar =
                LayoutInflater.from(context).inflate(R.layout.list_spinner, null)
        }

        val policyPeriods: PolicyPeriod = policyPeriodArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        tvName?.setText(policyPeriods.PERIOD_NAME)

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
            // This branch must run for every non-zero row, since a reused row can still hold the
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
