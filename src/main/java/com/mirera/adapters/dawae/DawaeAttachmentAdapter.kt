/*
 * Adapter that binds each Attachment in dataSet to an inflated row, loading its image with Glide
 * and sending delete taps to AttachmentListener.onDeleteClicked with the position current at tap
 * time.
 */
package com.mirera.adapters.dawae

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mirera.R
import com.mirera.interfaces.AttachmentListener
import com.mirera.model.dawae.Attachment

/**
 * The images picked for a Dawae request: a thumbnail of each attachment's Uri (fileBytes) with its
 * name (groupKey) and a delete icon that reports the row's position in dataSet to the listener.
 */
class DawaeAttachmentAdapter(
    private val context: Context,
    private val dataSet: ArrayList<Attachment>,
    private val listener: AttachmentListener
) : RecyclerView.Adapter<DawaeAttachmentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dawae_attachment_item, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item: Attachment = dataSet[position]
        viewHolder.attachmentName.text = item.groupKey
        // Glide ties the load to the context's lifecycle, and loading into a reused ImageView
        // cancels that view's earlier request, so a recycled row does not end up showing another
        // attachment's image; centerCrop fills the view and crops the overflow.
        Glide.with(context)
            .load(item.fileBytes)
            .centerCrop()
            .into(viewHolder.attachmentImg)

        viewHolder.deleteAttachment.setOnClickListener {
            // NO_POSITION (-1) means the row is leaving the list; such taps are dropped instead of
            // indexing dataSet with -1.
            val index = viewHolder.adapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onDeleteClicked(index)
        }
    }

    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val attachmentImg: ImageView = view.findViewById(R.id.attachmentImg)
        val attachmentName: TextView = view.findViewById(R.id.attachmentName)
        val deleteAttachment: ImageView = view.findViewById(R.id.deleteAttachment)
    }
}
