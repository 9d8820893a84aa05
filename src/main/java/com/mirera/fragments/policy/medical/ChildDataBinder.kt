/*
 * Binds one attachment group row: the fragment's hashMap maps each group key to its attachment
 * list, and each row gets a horizontal RecyclerView whose adapter reads that group's list. Attach
 * clicks store the clicked position and key on the fragment before calling uploadImage, so
 * uploadImage can read them; delete clicks remove from the map and refresh the expandable list.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirera.R
import com.mirera.adapters.AttachmentsAdapter
import com.mirera.adapters.FTADataBinder
import com.mirera.model.dawae.Attachment

class ChildDataBinder(val fragment: ApplyReimbursementFragment) : FTADataBinder<Attachment>() {

    private fun findTextViewIDs(convertView: View) {
    }

    override fun bind(attachmentKey: Attachment, view: View) {
        findTextViewIDs(view)

        // Only the first bind of a group key seeds its list with the bound attachment; later binds
        // reuse the stored list and its edits.
        if (!fragment.hashMap.containsKey(attachmentKey.groupKey)) {
            val attachmentArrayList = ArrayList<Attachment>()
            attachmentArrayList.add(attachmentKey)
            fragment.hashMap.put(attachmentKey.groupKey, attachmentArrayList)
        }

        // The fragment's attachmentArrayList is overwritten with a copy of the bound group's list
        // on each bind.
        fragment.attachmentArrayList.clear()
        fragment.attachmentArrayList.addAll(fragment.hashMap[attachmentKey.groupKey]!!)

        val recyclerView = view.findViewById<RecyclerView>(R.id.childRecylerView)
        recyclerView.setLayoutManager(LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false))
        // The adapter on the fragment is replaced each bind and refers to the latest group; each
        // row's adapter keeps its own group's list from the map.
        fragment.attachmentsAdapter = AttachmentsAdapter(attachmentKey.groupKey, fragment.hashMap[attachmentKey.groupKey]!!, fragment.baseActivity)
        recyclerView.adapter = fragment.attachmentsAdapter
        fragment.attachmentsAdapter?.let {
            it.setOnAttachmentIconClickListener(object : AttachmentsAdapter.OnAttachmentIconClickListener {
                override fun onAttachmentIconClicked(itemView: View, adapterPosition: Int, attachmentKey: String) {
                    fragment.adapterPositionFromAdapter = adapterPosition
                    fragment.attachmentKeyFromAdapter = attachmentKey

                    fragment.uploadImage()
                }

                override fun onDeleteIconClicked(itemView: View, position: Int, attachmentKey: String) {
                    // The map's list is the same one the row adapter holds, so removing by
                    // position here and refreshing the outer list makes the rows rebind without
                    // it.
                    fragment.hashMap[attachmentKey]!!.removeAt(position)
                    fragment.expandableListAdaptor!!.notifyDataSetChanged()
                }
            })
        }
    }
}
