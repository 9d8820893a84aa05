/*
 * Shows Profession entries in a dropdown, putting each entry's trade_desc into a list_spinner row.
 * When isArabic is true, the row's text is aligned to the start edge. Index zero is colored as the
 * hint and every other index grey. The flag is fixed when the adapter is built, so every row this
 * adapter draws gets the same alignment choice.
 */
package com.mirera.medicalMalpractice.ui.adapter.dropdownAdapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.professionResponse.Profession

class GetProfessionAdapter(
    private val context: Context,
    private val professionArrayList: ArrayList<Profession>,
    private val isArabic: Boolean
) : BaseAdapter() {

    override fun getCount(): Int {
        return professionArrayList.size
    }

    override fun getItem(position: Int): Any {
        return professionArrayList[position]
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

        val profession: Profession = professionArrayList.get(position)

        val tvName = convertViewVar?.findViewById<TextView>(R.id.tvName)

        // Gravity.START follows layout direction, so in a right-to-left layout the text sits at
        // the right. When isArabic is false, gravity is left as the layout defines it.
        if (isArabic && tvName != null) {
            tvName.gravity = Gravity.START
        }
        tvName?.setText(profession.trade_desc)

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
            // Any index other than zero lands here. For example, index 1 gets the grey color even
            // if its reused row last showed the hint.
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
