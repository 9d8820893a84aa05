package com.mirera.adapters.dawae

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirera.R
import com.mirera.interfaces.DawaeMedicineListener
import com.mirera.model.dawae.MedicineData

/**
 * The medicines added to a Dawae request, one row each with its diagnosis, name, quantity and
 * refill period. Edit and delete report the row's position in dataSet to the listener.
 */
class MedAdapter(
    private val dataSet: ArrayList<MedicineData>,
    private val listener: DawaeMedicineListener
) : RecyclerView.Adapter<MedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.dwaee_medicine_list_item, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item: MedicineData = dataSet[position]
        viewHolder.diagnosisText.text = item.diagnosisCode?.value
        viewHolder.medicineText.text = item.medicineCode?.value
        viewHolder.quauntityText.text = item.quantity?.toString()
        viewHolder.refillText.text = item.refilperiod?.value

        // The position is read at click time, so a row moved by an earlier delete reports its
        // current index.
        viewHolder.edit_item.setOnClickListener {
            val index = viewHolder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onEditClick(index)
        }
        viewHolder.delete_item.setOnClickListener {
            val index = viewHolder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onDeleteClick(index)
        }
    }

    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val diagnosisText: TextView = view.findViewById(R.id.diagnosisText)
        val medicineText: TextView = view.findViewById(R.id.medicineText)
        val quauntityText: TextView = view.findViewById(R.id.quauntityText)
        val refillText: TextView = view.findViewById(R.id.refillText)
        val edit_item: ImageButton = view.findViewById(R.id.edit_item)
        val delete_item: ImageButton = view.findViewById(R.id.delete_item)
    }
}
