/*
 * Shows a list of earlier medicine requests, each row with a checkbox and a detail section that an
 * arrow icon hides or shows. Selection lives on each HistoryMedicine's isSelected flag, while
 * hidden rows are tracked in the adapter's own set. Both survive row recycling because
 * onBindViewHolder rewrites every view from them. Callers read the ticked rows back through
 * getSelectedMedicine.
 */
package com.mirera.adapters.dawae

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections
import java.util.IdentityHashMap

import com.mirera.R
import com.mirera.model.dawae.history.response.HistoryMedicine

class PreMedAdapter(private val dataSet: ArrayList<HistoryMedicine>) :
    RecyclerView.Adapter<PreMedAdapter.ViewHolder>() {

    /**
     * Rows the user has collapsed, compared by reference rather than equals, so two equal entries
     * fold independently; rows not in the set show their details.
     */
    private val collapsedItems: MutableSet<HistoryMedicine> =
        Collections.newSetFromMap(IdentityHashMap())


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.dawae_prev_medicine_item, viewGroup, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item: HistoryMedicine = dataSet[position]
        viewHolder.med_checkbox.isChecked = item.isSelected
        viewHolder.reqNoTxt.text = item.dawaeApprovalNo
        viewHolder.dateTxt.text = item.dawaeSubmittedDate
        viewHolder.diagnosisText.text = item.diagnosisCode
        viewHolder.medicineText.text = item.medicineName
        viewHolder.quauntityText.text = item.quantity
        viewHolder.refillText.text = item.refillPreriod

        // Recycled holders keep the previous row's visibility and arrow flip, so both are reset
        // here from the set on every bind.
        val collapsed = collapsedItems.contains(item)
        viewHolder.detailLayout.visibility = if (collapsed) View.GONE else View.VISIBLE
        viewHolder.icon1.scaleY = if (collapsed) -1F else 1F

        viewHolder.icon1.setOnClickListener {
            // The current visibility decides the direction: a visible section is hidden, the arrow
            // is drawn upside down with scaleY -1 and the item is recorded as collapsed, and the
            // other branch undoes all three.
            if (viewHolder.detailLayout.visibility == View.VISIBLE) {
                viewHolder.detailLayout.visibility = View.GONE
                viewHolder.icon1.scaleY = -1F // Flip the arrow vertically
                collapsedItems.add(item)
            } else {
                viewHolder.detailLayout.visibility = View.VISIBLE
                viewHolder.icon1.scaleY = 1F // Restore the arrow's original orientation
                collapsedItems.remove(item)
            }
        }

        // The position stored in the tag at bind time picks which entry the click toggles.
        viewHolder.med_checkbox.tag = position

        viewHolder.med_checkbox.setOnClickListener {
            val index = it.tag as Int
            val item = dataSet[index]
            item.isSelected = dataSet[index].isSelected.not()
        }
    }

    override fun getItemCount() = dataSet.size


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val med_checkbox: CheckBox = view.findViewById(R.id.med_checkbox)

        val reqNoTxt: TextView = view.findViewById(R.id.reqNoTxt)
        val dateTxt: TextView = view.findViewById(R.id.dateTxt)
        val icon1: ImageView = view.findViewById(R.id.icon1)
        val detailLayout: LinearLayout = view.findViewById(R.id.detailLayout)


        val diagnosisText: TextView = view.findViewById(R.id.diagnosisText)
        val medicineText: TextView = view.findViewById(R.id.medicineText)
        val quauntityText: TextView = view.findViewById(R.id.quauntityText)
        val refillText: TextView = view.findViewById(R.id.refillText)
    }

    /**
     * Walks the list in order and returns a new list of the ticked entries, which is empty when
     * none are ticked.
     */
    fun getSelectedMedicine(): ArrayList<HistoryMedicine> {
        val medList = arrayListOf<HistoryMedicine>()
        for (index in 0 until dataSet.size) {
            val item = dataSet[index]
            if (item.isSelected) medList.add(item)
        }
        return medList
    }

}
