/*
 * Lists the ValueList entries of one indemnity group as check boxes and restores each box from
 * isSelect. A user toggle is reported to OnValueChange with the item position, the group index
 * positionMain and the item. The adapter never writes isSelect itself, so the receiver must update
 * the model and then call dataChanged for the boxes to reflect it.
 */
package com.mirera.medicalMalpractice.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.mirera.R
import com.mirera.medicalMalpractice.data.model.response.indemnityResponse.ValueList

data class IndemnityRadioSelection(
    val context: Context, val positionMain: Int,
    val radioValueList: ArrayList<ValueList>, val onValueChange: OnValueChange
) : RecyclerView.Adapter<IndemnityRadioSelection.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ckAgree: CheckBox = view.findViewById(R.id.rdRadio)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.radio_medical, parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return radioValueList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val valueList = radioValueList[position]
        holder.ckAgree.text = valueList.perAnnualValue
        // Detach the listener so restoring the state below doesn't report a change
        holder.ckAgree.setOnCheckedChangeListener(null)
        holder.ckAgree.isSelected = valueList.isSelect
        holder.ckAgree.isChecked = valueList.isSelect
        // The new isChecked value is ignored. The position is the one captured at bind time, so it
        // is only correct until the list changes without a rebind.
        holder.ckAgree.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onValueChange.valueChange(
                position,
                positionMain,
                valueList
            )
        }
        // This runs after the listener is attached, but the state was already restored above while
        // detached, so it does not call valueChange.
        holder.ckAgree.isChecked = valueList.isSelect
    }

    interface OnValueChange {
        fun valueChange(position: Int, positionMainClass: Int, valueList: ValueList)
    }

    /**
     * Rebinds every row, which reapplies isSelect to each box.
     * IndemnityAdapter.notifySelectionAdapter calls this.
     */
    fun dataChanged(){
        this.notifyDataSetChanged()
    }
}
