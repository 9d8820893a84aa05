/*
 * RecyclerView adapter that binds each HistoryMedicine in dataSet to an inflated row and turns the
 * row's two button taps into DawaeCancelListener calls. The index passed on is read from the
 * holder's adapterPosition at tap time, which follows the adapter's notify calls rather than
 * dataSet itself.
 */
package com.mirera.adapters.dawae

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirera.R
import com.mirera.interfaces.DawaeCancelListener
import com.mirera.model.dawae.history.response.HistoryMedicine

/**
 * Approved delivery requests, one row each with its approval number, submit date and medicine.
 * "Change to pickup" hands the row's request to onCancelClick; "Ignore" hands its approval number
 * to onIgnoreClick. Both pass the row's current position in dataSet.
 */
class CancelAdapter(
    private val context: Context,
    private val dataSet: ArrayList<HistoryMedicine>,
    private val listener: DawaeCancelListener
) : RecyclerView.Adapter<CancelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params from XML take effect.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dawae_cancel_item, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item: HistoryMedicine = dataSet[position]
        // Every field is set on each bind because holders are reused for other rows; a null value
        // shows as empty text.
        viewHolder.reqNoTxt.text = item.dawaeApprovalNo
        viewHolder.dateTxt.text = item.dawaeSubmittedDate
        viewHolder.medicineText.text = item.medicineName

        viewHolder.pickupBtn.setOnClickListener {
            // Read at tap time, not captured from position, since rows shift after removals
            // without being rebound; NO_POSITION means the row is being removed or not laid out
            // yet, and the tap is then dropped.
            val index = viewHolder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onCancelClick(index, dataSet[index])
        }
        viewHolder.ignoreBtn.setOnClickListener {
            val index = viewHolder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onIgnoreClick(index, dataSet[index].dawaeApprovalNo)
        }
    }

    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reqNoTxt: TextView = view.findViewById(R.id.reqNoTxt)
        val dateTxt: TextView = view.findViewById(R.id.dateTxt)
        val medicineText: TextView = view.findViewById(R.id.medicineText)
        val pickupBtn: Button = view.findViewById(R.id.pickupBtn)
        val ignoreBtn: Button = view.findViewById(R.id.ignoreBtn)
    }
}
