/*
 * Shows a list of indemnity groups, each row with its per-claim value, a radio group built from
 * the group's value list, and a details panel that an icon opens and closes. Selection changes
 * reported by the nested IndemnityRadioSelection adapter arrive through OnValueChange and are
 * passed unchanged to the host's OnIndemnityChange. notifySelectionAdapter asks that nested
 * adapter to rebind.
 */
package com.mirera.medicalMalpractice.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.GroupIndemnityChangedModel
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.ValueList

/**
 * Because this is a data class, equals and hashCode are built from the context, the list and the
 * listener, not from adapter state.
 */
data class IndemnityAdapter(
    val context: Context, val indemnityList: ArrayList<GroupIndemnityChangedModel>,
    val onIndemnityChange: OnIndemnityChange
) : RecyclerView.Adapter<IndemnityAdapter.MyViewHolder>(), IndemnityRadioSelection.OnValueChange {
    /**
     * Must be assigned before notifySelectionAdapter is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indemnityRadioSelection: IndemnityRadioSelection
    private var lastCheckedRadioGroup: RadioGroup? = null

    /**
     * Caches the lookups from medical_raw_indemnity once per inflated row, so rebinding does not
     * search the layout again.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvClaimPrice: AppCompatTextView = view.findViewById(R.id.tvClaimPrice)
        val icOpenClose: AppCompatImageView = view.findViewById(R.id.icAdd1)
        val llClaimDetails: LinearLayout = view.findViewById(R.id.llClaimDetails)
        val radioIndemnity: RadioGroup = view.findViewById(R.id.radioIndemnity)
        val rvValue: RecyclerView = view.findViewById(R.id.rvValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.medical_raw_indemnity, parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return indemnityList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = indemnityList[position]
        holder.tvClaimPrice.text = model.perClaimValue
        // A fresh layout manager is created on every bind, including when the holder is recycled.
        holder.rvValue.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // One radio button per value, using the value's numeric key as the view id
        holder.radioIndemnity.removeAllViews()
        for (i in model.valueList) {
            val ckValue = RadioButton(context)
            // Each key must parse as an Int, or toInt throws NumberFormatException. Two equal keys
            // in one group would give two buttons the same id.
            ckValue.id = i.key.toInt()
            ckValue.text = i.perAnnualValue
            holder.radioIndemnity.addView(ckValue)
        }

        // Collapsing a row clears isSelect on every value of that group, so the model has no
        // selection while the panel is hidden. Expanding it only changes the icon and visibility.
        holder.icOpenClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (holder.llClaimDetails.visibility == View.VISIBLE) {
                    holder.llClaimDetails.visibility = View.GONE
                    holder.icOpenClose.setImageResource(R.drawable.add)
                    for (item in model.valueList) {
                        item.isSelect = false
                    }

                } else {
                    holder.icOpenClose.setImageResource(R.drawable.close_dark)
                    holder.llClaimDetails.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Bridges the nested adapter's callback to the host, keeping the value's position, the group
     * index and the item.
     */
    override fun valueChange(position: Int, positionMainArray: Int, valueList: ValueList) {
        onIndemnityChange.valueChange(position, positionMainArray, valueList)
    }

    /**
     * Implemented by the host screen. valueChange carries the same arguments as
     * IndemnityRadioSelection.OnValueChange.
     */
    interface OnIndemnityChange {
        fun valueChange(position: Int, positionMainClass: Int, valueList: ValueList)
        fun removeChange(position: Int, groupIndemnityChangedModel: GroupIndemnityChangedModel)

    }

    fun notifySelectionAdapter(){
        indemnityRadioSelection.dataChanged()
    }
}
