/*
 * Adapter that shows filteredList, which starts as dataSet and is replaced by each filter run.
 * getFilter's Filter builds the matches in performFiltering and swaps them in through
 * publishResults, after which every row is redrawn. Positions always refer to filteredList, not
 * dataSet.
 */
package com.mirera.adapters.dawae

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirera.R
import com.mirera.interfaces.MedicineCallbackListener
import com.mirera.model.reimburse.apply.description.response.Keyvalue

/**
 * Medicine names to choose from, shown by value. The filter keeps the names that contain the
 * typed text, ignoring case; an empty or null text shows them all. A tap hands the item to the
 * listener.
 */
class MedNameAdapter(
    private val dataSet: ArrayList<Keyvalue>,
    private val listener: MedicineCallbackListener
) : RecyclerView.Adapter<MedNameAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as dataSet, not a copy.
     */
    private var filteredList: List<Keyvalue> = dataSet

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.spinner_item_layout, viewGroup, false) as TextView

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = filteredList[position]
        viewHolder.nameText.text = item.value
        // The tap hands over the item captured at bind time, so it is the one this row shows even
        // after filtering.
        viewHolder.nameText.setOnClickListener { listener.onDataReceived(item) }
    }

    override fun getItemCount() = filteredList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // The query is trimmed first, e.g. "  para " becomes "para", which matches
                // "Paracetamol"; a null value never matches because "== true" turns its null
                // result into false.
                val query = constraint?.toString()?.trim() ?: ""
                // Filter runs this off the UI thread, so it only reads dataSet and builds a new
                // list; filteredList itself changes only in publishResults.
                val list = if (query.isEmpty()) dataSet
                else dataSet.filter { it.value?.contains(query, ignoreCase = true) == true }
                val results = FilterResults()
                results.values = list
                results.count = list.size
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Null results, or values that are not a List, fall back to the whole dataSet; the
                // cast does not check the elements.
                filteredList = (results?.values as? List<Keyvalue>) ?: dataSet
                // A whole-list notify, since any set of rows may appear or vanish between two
                // queries.
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val nameText: TextView) : RecyclerView.ViewHolder(nameText)
}
